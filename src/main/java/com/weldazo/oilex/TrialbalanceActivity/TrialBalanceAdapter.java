/*
 * Lists the trial-balance groups and links each one to its detail screen. Rows inflate
 * single_daysummary with the group, debit and credit strings. Tapping a row starts
 * TrialBalDetailActivity with that row's group name in the "group" extra.
 */
package com.weldazo.oilex.TrialbalanceActivity;

import android.content.Context;
import android.content.Intent;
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
import com.weldazo.oilex.TrialBalDetailActivity.TrialBalDetailActivity;

import java.util.ArrayList;

public class TrialBalanceAdapter extends RecyclerView.Adapter<TrialBalanceAdapter.MyViewHolder> {

    /**
     * Shared with TrialbalanceActivity, which computes its footer totals from this same list.
     */
    ArrayList<GeterTrialbalance.Day_Summary_Vale> myList;
    Context context;
    SharedPreferences sp;

    public TrialBalanceAdapter(ArrayList<GeterTrialbalance.Day_Summary_Vale> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @NonNull
    @Override
    public TrialBalanceAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_daysummary, parent, false);
        return new TrialBalanceAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TrialBalanceAdapter.MyViewHolder holder,  int position) {
        final GeterTrialbalance.Day_Summary_Vale getter = myList.get(position);

        holder.txtgroup.setText(getter.getGroup());
        holder.txtdebit.setText(getter.getDebit());
        holder.txtcredit.setText(getter.getCredit());

        // The listener sits on the whole row container, so a tap anywhere on the row opens the
        // detail.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the row through the position captured when this row was bound, so it picks
                // the group the row showed at bind time.
                final GeterTrialbalance.Day_Summary_Vale getter = myList.get(position);


                // The context is the activity that built this adapter, so startActivity needs no
                // new-task flag.
                Intent i = new Intent(context, TrialBalDetailActivity.class);
                // TrialBalDetailActivity sends this string to the server as the group to fetch
                // rows for.
                i.putExtra("group",getter.getGroup().toString());

                context.startActivity(i);

            }
        });
    }


    @Override
    public int getItemCount() {
        return myList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtgroup, txtdebit, txtcredit;
        LinearLayout ll;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            txtgroup = itemView.findViewById(R.id.txtgroup);
            txtdebit = itemView.findViewById(R.id.txtdebit);
            txtcredit = itemView.findViewById(R.id.txtcredit);
            ll = itemView.findViewById(R.id.ll);


        }
    }
}
