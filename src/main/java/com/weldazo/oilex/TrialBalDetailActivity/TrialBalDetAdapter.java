/*
 * Binds the rows of one trial-balance group into a RecyclerView. The activity hands over a list of
 * ModelTrialbalDet.Day_Summary_Vale, and each row inflates single_daysummary and shows that row's
 * group, debit and credit strings unformatted.
 */
package com.weldazo.oilex.TrialBalDetailActivity;

import android.content.Context;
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

import java.util.ArrayList;

public class TrialBalDetAdapter extends RecyclerView.Adapter<TrialBalDetAdapter.MyViewHolder> {

    /**
     * Held by reference from the activity, so getItemCount and onBindViewHolder read the same list
     * and its size sets the row count.
     */
    ArrayList<ModelTrialbalDet.Day_Summary_Vale> myList;
    Context context;
    SharedPreferences sp;

    public TrialBalDetAdapter(ArrayList<ModelTrialbalDet.Day_Summary_Vale> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @NonNull
    @Override
    public TrialBalDetAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_daysummary, parent, false);
        return new TrialBalDetAdapter.MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull TrialBalDetAdapter.MyViewHolder holder, int position) {
        final ModelTrialbalDet.Day_Summary_Vale getter = myList.get(position);

        holder.txtgroup.setText(getter.getGroup());
        holder.txtdebit.setText(getter.getDebit());
        holder.txtcredit.setText(getter.getCredit());

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }


    @Override
    public int getItemCount() {
        // The activity only builds this adapter for a non-empty list and shows a toast otherwise,
        // so this is at least one.
        return myList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtgroup, txtdebit, txtcredit;
        LinearLayout ll;

        /**
         * Looks up the three text views and the row container once per inflated view, so each
         * later bind only sets text and the listener.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            txtgroup = itemView.findViewById(R.id.txtgroup);
            txtdebit = itemView.findViewById(R.id.txtdebit);
            txtcredit = itemView.findViewById(R.id.txtcredit);
            ll = itemView.findViewById(R.id.ll);


        }
    }

}
