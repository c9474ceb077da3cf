/*
 * Shows day-summary entries as rows inflated from single_dayone, one Day_One_Value per position.
 * Each row fills seven text views straight from the entry's string fields with no formatting, so
 * values appear exactly as the server sent them. The list is the one the activity passes in, and
 * this adapter neither copies nor replaces it.
 */
package com.weldazo.oilex.Day_Summary_One;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.R;

import java.util.ArrayList;

public class DayOne_Adapter extends RecyclerView.Adapter<DayOne_Adapter.MyViewHolder> {

    ArrayList<Model_DayONe.Day_One_Value> myList;
    Context context;
    SharedPreferences sp;
    String deal;

    public DayOne_Adapter(ArrayList<Model_DayONe.Day_One_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views do not all share their field's name: acno receives the entry's cname, and gold and
         * silver receive fine1 and fine2.
         */
        TextView refno, acno, grwt, gold, silver, amount, narr;


        public MyViewHolder(View view) {
            super(view);
            refno = view.findViewById(R.id.refno);
            acno = view.findViewById(R.id.acno);
            grwt = view.findViewById(R.id.grwt);
            gold = view.findViewById(R.id.gold);
            silver = view.findViewById(R.id.silver);
            narr = view.findViewById(R.id.narr);
            amount = view.findViewById(R.id.amount);


        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_dayone, parent, false);
        // Preferences are read again each time a new row view is created, not once per adapter;
        // deal is null when that key was never stored.
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        deal = sp.getString("deal", null);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Model_DayONe.Day_One_Value entry = myList.get(position);
        holder.refno.setText(entry.getRefno());
        holder.acno.setText(entry.getCname());
        holder.grwt.setText(entry.getGrwt());
        holder.gold.setText(entry.getFine1());
        holder.silver.setText(entry.getFine2());
        holder.amount.setText(entry.getAmount());
        holder.narr.setText(entry.getNarr());


    }

    /**
     * Row count equals the size of the list handed over at construction.
     */
    @Override
    public int getItemCount() {
        return myList.size();
    }

}
