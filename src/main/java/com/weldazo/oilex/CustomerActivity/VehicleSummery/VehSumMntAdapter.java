/*
 * Binds the summary's month rows to a RecyclerView, one item per Ledger_Value, with the count
 * taken from that list only. A tap opens VehicleSumDetail with the month from that row plus debit,
 * credit, opening and closing balance from the Ledger_ledmon at the same index. The two lists are
 * therefore paired by position.
 */
package com.weldazo.oilex.CustomerActivity.VehicleSummery;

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

import com.weldazo.oilex.CustomerActivity.VehicleSumDetail.VehicleSumDetail;
import com.weldazo.oilex.R;

import java.util.ArrayList;

public class VehSumMntAdapter extends RecyclerView.Adapter<VehSumMntAdapter.MyViewHolder> {
    ArrayList<ModelVehSumMnt.Ledger_Value> myList;
    ArrayList<ModelVehSumMnt.Ledger_ledmon> ledmonList;
    SharedPreferences sp;
    Context context;
    String deal;
    /**
     * Keeps references to the caller's lists, so changes to them show after a notify.
     */
    public VehSumMntAdapter(ArrayList<ModelVehSumMnt.Ledger_Value> myList, ArrayList<ModelVehSumMnt.Ledger_ledmon> ledmonList, Context context) {
        this.myList = myList;
        this.ledmonList = ledmonList;
        this.context = context;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_ledgermnt, parent, false);
        // Preferences are fetched each time a row view is created.
        sp = PreferenceManager.getDefaultSharedPreferences(context);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ModelVehSumMnt.Ledger_Value model = myList.get(position);
        holder.month.setText(model.getMnt());
        // Only the exact text "0.00" is blanked. "0" or "0.0" still show, and a null debit or
        // credit would fail at equals.
        if (model.getDebit().equals("0.00")){
            holder.debit.setText("");
        }else{
            holder.debit.setText(model.getDebit());
        }
        if (model.getCredit().equals("0.00")){
            holder.credit.setText("");
        }else{
            holder.credit.setText(model.getCredit());
        }

        // The click listener captures the bind-time position and this row's model, so a recycled
        // holder gets a fresh listener on each bind.
        holder.ll.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             // The balance row is looked up at tap time, by the
                                             // same index as the month row.
                                             final ModelVehSumMnt.Ledger_ledmon ledmon = ledmonList.get(position);

                                             Intent i = new Intent(context, VehicleSumDetail.class);
                                             // The detail screen reads these extras by the keys
                                             // "mnt", "debitm", "creditm", "obalm" and "cbalm".
                                             i.putExtra("mnt", model.getMnt());
                                             i.putExtra("debitm", ledmon.getDebit());
                                             i.putExtra("creditm", ledmon.getCredit());
                                             i.putExtra("obalm", ledmon.getObal());
                                             i.putExtra("cbalm", ledmon.getCbal());
                                             context.startActivity(i);
                                         }
                                     }
        );
    }



    @Override
    public int getItemCount() {
        // Row count follows myList only, so ledmonList needs at least as many entries for taps to
        // work.
        return myList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView  month, debit, credit;
        LinearLayout ll;


        public MyViewHolder(View view) {
            super(view);
            month = view.findViewById(R.id.month);
            debit = view.findViewById(R.id.debit);
            credit = view.findViewById(R.id.credit);
            ll=view.findViewById(R.id.ll);

        }
    }
}
