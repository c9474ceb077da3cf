/*
 * Binds a list of ModelSummary.Stockvalue rows to a RecyclerView. Each row is inflated from
 * single_summary and shows the item description, quantity and value. The adapter keeps the
 * caller's list by reference, so the row count and contents follow that list. A changed list must
 * be reported through a notify call, or replaced with a new adapter as Summary does.
 */
package com.weldazo.oilex.Summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.R;

import java.util.ArrayList;

public class AdapterSummary extends RecyclerView.Adapter<AdapterSummary.myViewHolder> {

    ArrayList<ModelSummary.Stockvalue> summaryList = new ArrayList<>();
    Context context;

    /**
     * Stores the caller's list directly, replacing the empty list from the field initializer. A
     * null list would make getItemCount throw.
     */
    public AdapterSummary(ArrayList<ModelSummary.Stockvalue> summaryList, Context context) {
        this.summaryList = summaryList;
        this.context = context;
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflates with attachToRoot false, so the row gets the parent's layout params without
        // being added to it. RecyclerView adds the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_summary, viewGroup, false);
        return new myViewHolder(v);
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {

        ModelSummary.Stockvalue stockvalue = summaryList.get(position);
        holder.txt_perticular.setText(stockvalue.getIdesc());
        // qty and value are Strings, so the CharSequence overload of setText is used. An int here
        // would be taken as a resource id.
        holder.txt_qty.setText(stockvalue.getQty());
        holder.txt_value.setText(stockvalue.getValue());

    }

    @Override
    public int getItemCount() {
        return summaryList.size();
    }

    public class myViewHolder extends RecyclerView.ViewHolder {

        TextView txt_perticular,txt_qty,txt_value;

        public myViewHolder(View itemView) {
            super(itemView);
            txt_perticular = itemView.findViewById(R.id.txt_particular);
            txt_qty = itemView.findViewById(R.id.txt_qty);
            txt_value = itemView.findViewById(R.id.txt_value);
        }
    }
}
