/*
 * Binds each ledger entry of a list into one row of the single_ledger_details layout, filling the
 * type, amount, narration and date text views. The adapter keeps the list it is given, so the row
 * count and contents follow that list.
 */
package com.weldazo.oilex.Ledger_Details;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.R;

import java.util.ArrayList;

public class LedgerDetail_Adapter extends RecyclerView.Adapter<LedgerDetail_Adapter.MyViewHolder> {
    ArrayList<Model_Ledger_details.Ledger_Value> myList;
    SharedPreferences sp;
    Context context;
    String deal;

    /**
     * Keeps a reference to the caller's list. LedgerDetails passes the list it received from the
     * server response.
     */
    public LedgerDetail_Adapter(ArrayList<Model_Ledger_details.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView type,amount,narr,date;


        /**
         * Looks up the four row views once, so binding a row does no further lookups.
         */
        public MyViewHolder(View view) {
            super(view);
            type = view.findViewById(R.id.type);
            amount = view.findViewById(R.id.amount);
            narr = view.findViewById(R.id.narr);
            date = view.findViewById(R.id.date);

        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_ledger_details, parent, false);
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        deal = sp.getString("deal",null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position indexes the shared list directly, so the list must not change size without
        // the adapter being notified.
        Model_Ledger_details.Ledger_Value data = myList.get(position);
        try{
            holder.type.setText(data.getVtype());
            holder.amount.setText(data.getAmount());
            holder.narr.setText(data.getNarr());
            holder.date.setText(data.getTdate());
        }catch (Exception e){

        }
    }
    @Override
    public int getItemCount() {
        // The count is the list's size, so an empty list shows no rows.
        return myList.size();
    }
}
