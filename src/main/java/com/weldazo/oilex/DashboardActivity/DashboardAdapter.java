/*
 * Binds each voucher-type total into a row and routes taps to three detail screens. Rows are
 * filled in onBindViewHolder from the list given to the constructor. Every click builds an Intent
 * from that row's model and starts it through the stored context.
 */
package com.weldazo.oilex.DashboardActivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.DBK3.Dbk3Activity;
import com.weldazo.oilex.DashboardDetailActivity.DashDetActivity;
import com.weldazo.oilex.Day_Summary_One.Day_One;
import com.weldazo.oilex.R;

import java.util.ArrayList;

/**
 * One row per voucher type with the day's total. The row opens that type's vouchers of the day;
 * its two buttons open the type's day books.
 */
public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.MyViewHolder> {

    /**
     * Held as given, so positions and count follow the caller's list.
     */
    ArrayList<ModelDashboard.StockValue> myList;
    Context context;
    /**
     * The date of the totals; only the row tap forwards it, while the two buttons send the voucher
     * type alone.
     */
    String tdate;

    public DashboardAdapter(ArrayList<ModelDashboard.StockValue> myList, String tdate, Context context) {
        this.myList = myList;
        this.tdate = tdate;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView vtype, amount;
        Button btn_dbk2, btn_dbk3;
        LinearLayout ll;

        public MyViewHolder(View view) {
            super(view);
            vtype = view.findViewById(R.id.vtype);
            amount = view.findViewById(R.id.amount);
            btn_dbk2 = view.findViewById(R.id.btn_dbk2);
            btn_dbk3 = view.findViewById(R.id.btn_dbk3);
            ll = view.findViewById(R.id.ll);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_dashboard, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Final so the listeners below capture this row's model. The listeners are replaced on
        // every bind, so a recycled holder never opens a previous row's type.
        final ModelDashboard.StockValue model = myList.get(position);
        holder.vtype.setText(model.getVtype());
        holder.amount.setText(model.getAmount());
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, DashDetActivity.class);
                i.putExtra("vtype", model.getVtype());
                i.putExtra("tdate", tdate);
                context.startActivity(i);
            }
        });
        holder.btn_dbk2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Day_One.class);
                i.putExtra("vtype", model.getVtype());
                context.startActivity(i);
            }
        });
        holder.btn_dbk3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Dbk3Activity.class);
                i.putExtra("vtype", model.getVtype());
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }
}
