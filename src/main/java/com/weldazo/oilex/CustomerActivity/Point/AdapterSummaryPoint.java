/*
 * Lists point-history entries in a RecyclerView, one single_summary_point row per
 * ModelSummaryPoint.Ledger_Value, showing its date, narration and points as text. SummaryPoint
 * builds it with the parsed list once data arrives.
 */
package com.weldazo.oilex.CustomerActivity.Point;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.R;

import java.util.ArrayList;

public class AdapterSummaryPoint extends RecyclerView.Adapter<AdapterSummaryPoint.MyViewHolder> {
      /**
       * Keeps the caller's list itself, so getItemCount and binding follow that list's size and
       * order.
       */
      ArrayList<ModelSummaryPoint.Ledger_Value> myList;
    private Activity activity;

    public AdapterSummaryPoint(ArrayList<ModelSummaryPoint.Ledger_Value> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public AdapterSummaryPoint.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_summary_point, parent, false);
        return new AdapterSummaryPoint.MyViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterSummaryPoint.MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final ModelSummaryPoint.Ledger_Value model = myList.get(position);

        holder.txtDate.setText(model.getTdate());
        holder.txtNarr.setText(model.getNarr());
        // Points arrive as a string, so setText takes the CharSequence overload rather than
        // treating the value as a resource id.
        holder.txtPoint.setText(model.getSmpoints());

    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtDate,txtNarr,txtPoint;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtNarr = itemView.findViewById(R.id.txtNarr);
            txtPoint = itemView.findViewById(R.id.txtPoint);

        }
    }
}
