/*
 * RecyclerView adapter that shows each outstanding row's party name, amount and total, and opens
 * the ledger-details screen for the tapped party. It starts with the list passed in, and setFilter
 * swaps in a copy of another list.
 */
package com.weldazo.oilex.MyOutStanding_Two;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.Ledger_Details1.LedgerDetails1;
import com.weldazo.oilex.R;

import java.util.ArrayList;

public class OutStanding_Two_Adapter extends RecyclerView.Adapter<OutStanding_Two_Adapter.MyViewHolder>
{
    /**
     * Rows currently shown; after setFilter this is the adapter's own copy, separate from the
     * activity's list.
     */
    ArrayList<Model_Deal_Two.Deal_Value> myList;
    String deal;
    Context context;
    SharedPreferences sp;
    public OutStanding_Two_Adapter(ArrayList<Model_Deal_Two.Deal_Value>dealList,Context context)
    {
        this.myList =dealList;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.single_outstanding_two,parent,false);

        sp=PreferenceManager.getDefaultSharedPreferences(context);
        deal=sp.getString("deal",null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        // Final so the click listener below captures this row's item.
        final Model_Deal_Two.Deal_Value result= myList.get(position);

        holder.cname.setText(result.getCname());
        holder.amount.setText(result.getAmount());
        holder.total.setText(result.getTotal());

        // The listener is set again on every bind, so a recycled row opens the party it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // cname is the extra that identifies the party to LedgerDetails1.
                Intent intent=new Intent(context, LedgerDetails1.class);
                intent.putExtra("cname",result.getCname());
                // The activity is passed in as the context, so no new-task flag is needed to start
                // the screen.
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount()
    {
        return myList.size();
    }

    public void setFilter(ArrayList<Model_Deal_Two.Deal_Value> newList) {
        // Copies newList into a fresh list, so later changes to the caller's list don't reach the
        // shown rows, then redraws every row.
        myList= new ArrayList<Model_Deal_Two.Deal_Value>();
        myList.addAll(newList);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView cname,total,amount;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            cname=itemView.findViewById(R.id.cname);
            total=itemView.findViewById(R.id.total);
            amount=itemView.findViewById(R.id.amount);

        }
    }
}
