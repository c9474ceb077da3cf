/*
 * Shows out-slip records in a RecyclerView. Each holder inflates one row layout, and binding
 * copies four string fields of a ModelOutSlip.StockValue into its text views. The activity passes
 * in the list at construction. It may later swap in a filtered copy through setFilter, which
 * redraws every row.
 */
package com.weldazo.oilex.CustomerActivity.OutSlipActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.R;

import java.util.ArrayList;

public class AdapterOutSlip extends RecyclerView.Adapter<AdapterOutSlip.MyViewHolder> {


    ArrayList<ModelOutSlip.StockValue> myList;
    private Activity activity;
    SharedPreferences sp;
    ProgressDialog pdialog;

    public AdapterOutSlip(ArrayList<ModelOutSlip.StockValue> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        sp = PreferenceManager.getDefaultSharedPreferences(activity);
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_outslip, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Field-to-view mapping does not follow the view names: the vehicle view shows rname and
        // the cash view shows refno.
        final ModelOutSlip.StockValue modelStockValue = myList.get(position);
        holder.txt_date.setText(modelStockValue.getTdate());
        holder.txt_vehicle.setText(modelStockValue.getRname());
        holder.txt_cash.setText(modelStockValue.getRefno());
        holder.txt_amount.setText(modelStockValue.getAmount());

    }

    @Override
    public int getItemCount() {
        return myList.size();
    }
    /**
     * Copies newList into a fresh ArrayList, so the activity's full list is never altered while a
     * filtered subset is shown. notifyDataSetChanged then rebinds every row.
     */
    public void setFilter(ArrayList<ModelOutSlip.StockValue> newList) {
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_date, txt_vehicle, txt_amount, txt_cash,txt_s_qty;
        LinearLayout ll;
        LinearLayout linear_cash;
        LinearLayout linear_amount;
        LinearLayout linear_remarks;
        LinearLayout linear_pname;

        public MyViewHolder(View view) {
            super(view);
            txt_date = view.findViewById(R.id.txt_date);
            txt_vehicle = view.findViewById(R.id.txt_vehicle);
            txt_amount = view.findViewById(R.id.txt_amount);
            txt_cash = view.findViewById(R.id.txt_cash);
            txt_s_qty = view.findViewById(R.id.txt_s_qty);
            ll = view.findViewById(R.id.ll);
            linear_cash = view.findViewById(R.id.linear_cash);
            linear_amount = view.findViewById(R.id.linear_amount);
            linear_remarks = view.findViewById(R.id.linear_remarks);
            linear_pname = view.findViewById(R.id.linear_pname);
            // The product-name row is hidden in every holder when it is created, so binding never
            // has to touch it.
            linear_pname.setVisibility(View.GONE);


        }
    }


}
