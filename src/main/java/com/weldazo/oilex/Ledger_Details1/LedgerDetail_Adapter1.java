/*
 * Shows a list of ledger entries in a RecyclerView, with one row for each entry in the list passed
 * to the constructor. Each row inflates single_ledger_details1 and copies the entry's reference
 * number, total, amount, narration and date text into its views. The adapter reads the caller's
 * list directly, so the caller's changes to it appear only after the caller notifies the adapter.
 */
package com.weldazo.oilex.Ledger_Details1;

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

public class LedgerDetail_Adapter1 extends RecyclerView.Adapter<LedgerDetail_Adapter1.MyViewHolder> {
    ArrayList<Model_Ledger_details1.Ledger_Value> myList;
    Context context;
    SharedPreferences sp;
    String deal;

    /**
     * Keeps the given list reference instead of copying it. getItemCount and binding both read
     * that list, so it must not be null.
     */
    public LedgerDetail_Adapter1(ArrayList<Model_Ledger_details1.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_ledger_details1, parent, false);
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // position stays within 0 to getItemCount()-1 as long as the list is changed only together
        // with a notify call.
        Model_Ledger_details1.Ledger_Value item = myList.get(position);

        // Any exception while setting the texts is caught and ignored. Views set before it keep
        // their new text, and the rest keep what the holder showed before.
        try {

            holder.refno.setText(item.getRefno());
            // The entry's total text is shown in the view with id gold.
            holder.gold.setText(item.getTotal());
            holder.amount.setText(item.getAmount());
            holder.narr.setText(item.getNarr());
            holder.date.setText(item.getDate());
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView amount, gold, silver, refno, date, narr;

        /**
         * Looks up the row's views once per holder, so binding does not search the view tree
         * again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            refno = itemView.findViewById(R.id.refno);
            gold = itemView.findViewById(R.id.gold);
            amount = itemView.findViewById(R.id.amount);
            narr = itemView.findViewById(R.id.narr);
            date = itemView.findViewById(R.id.date);
        }
    }

}
