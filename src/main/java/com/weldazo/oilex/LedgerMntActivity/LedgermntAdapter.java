/*
 * Binds one row per month of the ledger reply, showing the month name and that month's debit and
 * credit. Rows are counted from the Ledger_Value list alone. A tap on a row opens the
 * LedgerDetails screen with the month name and the balances of the Ledger_ledmon entry at the same
 * position, plus the year label. It therefore relies on both lists lining up index by index.
 */
package com.weldazo.oilex.LedgerMntActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.Ledger_Details.LedgerDetails;
import com.weldazo.oilex.R;

import java.util.ArrayList;

public class LedgermntAdapter extends RecyclerView.Adapter<LedgermntAdapter.MyViewHolder> {

    ArrayList<ModelLedgermnt.Ledger_ledmon> ledmonList;
    ArrayList<ModelLedgermnt.Ledger_Value> myList;
    String ord_type;
    SharedPreferences sp;
    Context context;

    public LedgermntAdapter(ArrayList<ModelLedgermnt.Ledger_Value> myList, ArrayList<ModelLedgermnt.Ledger_ledmon> ledmonList,String ord_type,Context context) {
        this.myList = myList;
        this.ledmonList=ledmonList;
        this.context=context;
        this.ord_type=ord_type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_ledgermnt, parent, false);
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ModelLedgermnt.Ledger_Value row = myList.get(position);
        holder.month.setText(row.getMnt());
        // The match is on the exact text "0.00", so a zero written as "0" or "0.0" is still shown;
        // a null debit or credit would throw here.
        if(row.getDebit().equals("0.00")){
            holder.debit.setText("");
        }else {
            holder.debit.setText(row.getDebit());
        }

        if(row.getCredit().equals("0.00"))
        {
            holder.credit.setText("");
        }else {
            holder.credit.setText(row.getCredit());
        }

        // The position captured at bind time picks the ledmonList entry, so the detail screen gets
        // the balances at that index of the second list.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModelLedgermnt.Ledger_ledmon ledmon = ledmonList.get(position);
                Intent intent=new Intent(context, LedgerDetails.class);
                intent.putExtra("mnt",row.getMnt());
                intent.putExtra("debitm",ledmon.getDebit());
                intent.putExtra("creditm",ledmon.getCredit());
                intent.putExtra("obalm",ledmon.getObal());
                intent.putExtra("cbalm",ledmon.getCbal());
                // The year label is passed on unchanged, so the detail screen receives the same
                // "Current Year" or "Previous Year" text.
                intent.putExtra("ord_type",ord_type);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView month,debit,credit;
        LinearLayout ll;

        public MyViewHolder(View view) {
            super(view);
            month = view.findViewById(R.id.month);
            debit = view.findViewById(R.id.debit);
            credit = view.findViewById(R.id.credit);
            ll= view.findViewById(R.id.ll);
        }
    }
}
