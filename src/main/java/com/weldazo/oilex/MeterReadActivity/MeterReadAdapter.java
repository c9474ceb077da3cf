/*
 * Shows meter readings in a RecyclerView, with one single_meterreading row per entry showing its
 * pno, mread and omread texts. It starts with the list the activity passes to the constructor, and
 * setFilter can swap in a copied list.
 */
package com.weldazo.oilex.MeterReadActivity;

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

public class MeterReadAdapter extends RecyclerView.Adapter<MeterReadAdapter.MyViewHolder> {

    ArrayList<ModelMeterRead.StockValue> myList;
    Context context;
    SharedPreferences sp;

    /**
     * Keeps the given list itself, so the activity and this adapter share one list until setFilter
     * replaces it.
     */
    public MeterReadAdapter(ArrayList<ModelMeterRead.StockValue> dataList, Context context) {
        this.myList = dataList;
        this.context = context;
    }

    /**
     * Copies the given entries into a fresh list. Later changes to readings do not reach the
     * adapter, and it is rebound in full.
     */
    public void setFilter(ArrayList<ModelMeterRead.StockValue> readings) {
        myList = new ArrayList<>();
        myList.addAll(readings);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_meterreading, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // position stays within 0 to getItemCount()-1 as long as the list is not changed without a
        // notify call.
        final ModelMeterRead.StockValue item = myList.get(position);


        holder.pno.setText(item.getPno());
        // mread goes into the opening-reading view, and omread into the closing-reading view.
        holder.opreading.setText(item.getMread());
        holder.closeread.setText(item.getOmread());
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linear_dashboard;
        TextView pno, opreading,closeread;
        LinearLayout ll;

        /**
         * Looks up the row's views once per holder, so rebinding reuses them without searching the
         * layout again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            pno = itemView.findViewById(R.id.pno);
            opreading = itemView.findViewById(R.id.opreading);
            closeread = itemView.findViewById(R.id.closeread);
            ll = itemView.findViewById(R.id.ll);
            linear_dashboard = itemView.findViewById(R.id.linear_dashboard);
        }
    }


}
