/*
 * Binds dashboard-detail rows, each a name, narration and amount, into RecyclerView rows inflated
 * from single_dashdet. The activity hands over its list at construction, and onBindViewHolder
 * reads one StockValue per position, leaving the amount blank when it is exactly "0.00". setFilter
 * swaps in a copied list and redraws every row.
 */
package com.weldazo.oilex.DashboardDetailActivity;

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

public class DashAdapter extends RecyclerView.Adapter<DashAdapter.MyViewHolder> {

    /**
     * Holds the same list object the caller passed in until setFilter replaces it with a private
     * copy; positions in onBindViewHolder index into it.
     */
    ArrayList<ModelDash.StockValue> myList;
    Context context;
    SharedPreferences sp;

    public DashAdapter(ArrayList<ModelDash.StockValue> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    /**
     * Caches the row's text views and the ll layout so each bind can skip repeated findViewById
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView cname, amount, narr;
        LinearLayout ll;

        public MyViewHolder(View view) {
            super(view);
            cname = view.findViewById(R.id.cname);
            amount = view.findViewById(R.id.amount);

            narr = view.findViewById(R.id.narr);
            ll = view.findViewById(R.id.ll);

          }


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_dashdet, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ModelDash.StockValue voucher = myList.get(position);
        holder.cname.setText(voucher.getCname());
        holder.narr.setText(voucher.getNarr());

        // This is an exact string match: "0.00" shows blank, while "0" or "0.000" would still be
        // printed as is.
        if(voucher.getAmount().equals("0.00"))
        {
            holder.amount.setText("");
        }
        else
            holder.amount.setText(voucher.getAmount());


    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies listItem into a new list, so later changes to the list passed in do not reach the
     * adapter, then redraws all rows; an empty listItem leaves the list showing no rows.
     */
    public void setFilter(ArrayList<ModelDash.StockValue> listItem) {
        myList = new ArrayList<>();
        myList.addAll(listItem);
        notifyDataSetChanged();
    }
}
