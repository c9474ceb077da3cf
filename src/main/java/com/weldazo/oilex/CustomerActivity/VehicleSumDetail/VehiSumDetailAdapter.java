/*
 * Binds vehicle summary rows to single_vehivlesumdetail items in a RecyclerView. Each row shows a
 * description, quantity and amount. Rows flagged with afterline "1" also reveal a name heading
 * with its divider, so the rows that follow read as a group under that name.
 */
package com.weldazo.oilex.CustomerActivity.VehicleSumDetail;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.R;

import java.util.ArrayList;

public class VehiSumDetailAdapter extends RecyclerView.Adapter<VehiSumDetailAdapter.MyViewHolder> {
    ArrayList<ModelVehSumDetail.Ledger_Value> myList;
    Context context;
    SharedPreferences sp;
    String deal;

    public VehiSumDetailAdapter(ArrayList<ModelVehSumDetail.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_vehivlesumdetail, parent, false);
        // The "deal" preference is read again each time a holder is inflated and stored on the
        // adapter, defaulting to null.
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        deal = sp.getString("deal", null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ModelVehSumDetail.Ledger_Value item = myList.get(position);

        // A null afterline throws before any text is set, and the catch leaves the recycled holder
        // showing the values of whatever row it held before.
        try {
            // Visibility is set in both branches because holders are recycled; otherwise a heading
            // left visible from an earlier row would appear on a row that has none.
            if (item.getAfterline().equals("1")) {
                holder.rname.setText(item.getRname());
                holder.rname.setVisibility(View.VISIBLE);
                holder.myview.setVisibility(View.VISIBLE);
                holder.linear_rname.setVisibility(View.VISIBLE);
            } else {
                holder.rname.setVisibility(View.GONE);
                holder.myview.setVisibility(View.GONE);
                holder.linear_rname.setVisibility(View.GONE);
            }
            holder.amount.setText(item.getAmount());
            holder.qty.setText(item.getQty());
            holder.idesc.setText(item.getIdesc());

        } catch (Exception e) {

        }

    }

    @Override
    public int getItemCount() {
        // Counts the same list reference passed to the constructor, so that list must not be null.
        return myList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView rname, idesc, qty, amount;
        View myview;
        LinearLayout linear_rname;

        public MyViewHolder(View itemView) {
            super(itemView);
            rname = itemView.findViewById(R.id.rname);
            idesc = itemView.findViewById(R.id.idesc);
            qty = itemView.findViewById(R.id.qty);
            amount = itemView.findViewById(R.id.amount);
            myview = itemView.findViewById(R.id.myview);
            linear_rname = itemView.findViewById(R.id.linear_rname);
        }
    }
}
