/*
 * RecyclerView adapter that shows each Get_Outstanding row as a customer name plus a balance
 * tagged Dr. or Cr. Tapping a row opens LedgerMntActivity with that row's name, account number and
 * phone. setFilter swaps in a copy of the given rows, and OutStanding uses it for search and for
 * restoring the full list.
 */
package com.weldazo.oilex.MyOutStanding;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.LedgerMntActivity.LedgerMntActivity;
import com.weldazo.oilex.R;

import java.util.ArrayList;

public class OutstandingAdapter extends RecyclerView.Adapter<OutstandingAdapter.MyViewHolder>
{
	ArrayList<Get_Outstanding.Outstanding_Value> myList;
	Context context;
	String deal;
	SharedPreferences sp;

	public OutstandingAdapter(ArrayList<Get_Outstanding.Outstanding_Value> myList,Context context)
	{
		this.myList=myList;
		this.context=context;
	}

	@Override
	public OutstandingAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_outstanding, parent,false);

		// The "deal" preference is read again for each new holder and is null when absent.
		sp = PreferenceManager.getDefaultSharedPreferences(context);
		deal=sp.getString("deal", null);

		return new OutstandingAdapter.MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(OutstandingAdapter.MyViewHolder holder, final int position)
	{
		final Get_Outstanding.Outstanding_Value model = myList.get(position);

		holder.vtype.setText(model.getCname());

		// This is an exact string comparison. A debit of "0.00" with credit "30" shows "30 Cr.",
		// while any other debit text, even "0", shows as debit, so "120.50" shows "120.50 Dr.".
		if(model.getDebit().equals("0.00"))
		{
			holder.fine1.setText(model.getCredit()+" Cr.");
		}
		else
		{
			holder.fine1.setText(model.getDebit()+" Dr.");
		}

		// The listener is replaced on every bind, so a recycled holder opens the row it currently
		// shows.
		holder.ll.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(context, LedgerMntActivity.class);
				intent.putExtra("cname",model.getCname());
				intent.putExtra("acno",model.getAcno());
				intent.putExtra("phone",model.getPhone());
				context.startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount()
	{
		return myList.size();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder
	{
		TextView fine1,vtype;
		Button call,sms;
		LinearLayout ll;
		public MyViewHolder(View itemView)
		{
			super(itemView);
			fine1=itemView.findViewById(R.id.fine1);
			vtype=itemView.findViewById(R.id.vtype);
			call=itemView.findViewById(R.id.call);
			sms=itemView.findViewById(R.id.sms);
			ll=itemView.findViewById(R.id.ll);
		}
	}

	public void setFilter(ArrayList<Get_Outstanding.Outstanding_Value> rows)
	{
		// Copying into a new list means later changes to rows, or to the activity's myList, do not
		// alter what the adapter holds. notifyDataSetChanged then redraws every row.
		myList=new ArrayList<>();
		myList.addAll(rows);
		notifyDataSetChanged();
	}
}
