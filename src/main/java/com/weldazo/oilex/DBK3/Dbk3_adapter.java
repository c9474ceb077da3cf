/*
 * Fills dbk3_single rows from Dbk3_model entries, copying customer name, reference number, amount,
 * narration and total into five text views. It reads the list that Dbk3Activity passed in at bind
 * time. Clears and additions made there show after the activity calls notifyDataSetChanged.
 */
package com.weldazo.oilex.DBK3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.R;

import java.util.List;

public class Dbk3_adapter extends RecyclerView.Adapter<Dbk3_adapter.ViewHolder> {
    private List<Dbk3_model> DataList;
    private Activity activity;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String str_admin = null;


    public Dbk3_adapter(Activity activity, List<Dbk3_model> DataList) {
        this.activity = activity;
        // Keeps the caller's list reference rather than a copy; the activity relies on this to
        // update rows.
        this.DataList = DataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dbk3_single, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Dbk3_model entry = DataList.get(position);
        // Each bind reads "admin" from the "MyPref" file, a different file from the default
        // preferences the activities use.
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        str_admin = pref.getString("admin", null);

        holder.txt_cname.setText(entry.getCname());
        holder.txt_refno.setText(entry.getRefno());
        holder.txt_amount.setText(entry.getAmount());
        holder.txt_narr.setText(entry.getNarr());
        holder.txt_total.setText(entry.getTotal());

    }

    @Override
    public int getItemCount() {
        // Count tracks the shared list, so it changes as soon as the activity clears or adds, even
        // before a notify.
        return DataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_total;
        public TextView txt_amount;
        public TextView txt_narr;
        public TextView txt_cname;
        public TextView txt_refno;
        /**
         * The five text views are looked up once per holder and reused across binds.
         */
        public  ViewHolder(View view) {
            super(view);
            txt_total = view.findViewById(R.id.txt_total);
            txt_amount = view.findViewById(R.id.txt_amount);
            txt_narr = view.findViewById(R.id.txt_narr);
            txt_cname = view.findViewById(R.id.txt_cname);
            txt_refno = view.findViewById(R.id.txt_refno);

        }
    }
}
