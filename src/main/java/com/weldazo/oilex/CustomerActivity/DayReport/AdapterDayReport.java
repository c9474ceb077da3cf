/*
 * Shows the rows of a day report in a RecyclerView list. Each row inflates the ledger-detail
 * layout, and four of its text views are filled from one StockValue record: voucher type, amount,
 * narration and date. The activity that owns the list supplies the records through the
 * constructor, and can swap them later with setFilter.
 */
package com.weldazo.oilex.CustomerActivity.DayReport;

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

public class AdapterDayReport extends RecyclerView.Adapter<AdapterDayReport.MyViewHolder> {

    /**
     * The rows in display order; getItemCount and onBindViewHolder both index this list, so they
     * always see the same data.
     */
    ArrayList<ModelDayReport.StockValue> myList;
    SharedPreferences sp;
    Context context;

    public AdapterDayReport(ArrayList<ModelDayReport.StockValue> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView type, amount, narr, date;
        LinearLayout ll;
        LinearLayout linear_dashboard;

        public MyViewHolder(View view) {
            super(view);
            type = view.findViewById(R.id.type);
            amount = view.findViewById(R.id.amount);
            narr = view.findViewById(R.id.narr);
            date = view.findViewById(R.id.date);
            ll = view.findViewById(R.id.ll);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_ledger_details, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Each string from the model is copied as-is into its text view. No formatting or
        // visibility rules apply here, unlike the indent list adapter.
        final ModelDayReport.StockValue model = myList.get(position);

        holder.type.setText(model.getVtype());
        holder.amount.setText(model.getAmount());
        holder.narr.setText(model.getNarr());
        holder.date.setText(model.getTdate());
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies newList into a fresh list rather than keeping the caller's reference, so later edits
     * to newList do not reach the adapter. notifyDataSetChanged then redraws every row, because no
     * per-item change is worked out.
     */
    public void setFilter(ArrayList<ModelDayReport.StockValue> newList) {
        myList = new ArrayList<>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }
}
