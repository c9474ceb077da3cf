/*
 * Adapter for Get_Outstanding1 rows that shows name, amount and total, plus dial and SMS buttons
 * that appear only when a mobile number is present. The SMS button opens a messaging app prefilled
 * with a payment reminder built from the row. setFilter swaps in a copy of the given rows, as in
 * OutstandingAdapter.
 */
package com.weldazo.oilex.MyOutStanding;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.R;

import java.util.ArrayList;

public class OutstandingAdapter1 extends RecyclerView.Adapter<OutstandingAdapter1.MyViewHolder>
{
	ArrayList<Get_Outstanding1.Outstanding_Value> myList1;
	Context context;
	SharedPreferences sp;
	String deal;

	public OutstandingAdapter1(ArrayList<Get_Outstanding1.Outstanding_Value> myList1,Context context)
	{
		this.myList1=myList1;
		this.context=context;
	}

	@Override
	public OutstandingAdapter1.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_outstanding1, parent,false);

		sp = PreferenceManager.getDefaultSharedPreferences(context);
		deal=sp.getString("deal", null);

		return new OutstandingAdapter1.MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(OutstandingAdapter1.MyViewHolder holder, final int position)
	{
		final Get_Outstanding1.Outstanding_Value model1 = myList1.get(position);

		holder.cname.setText(model1.getCname());
		holder.amount.setText(model1.getAmount());
		holder.fine1.setText(model1.getTotal());

		// Only an empty string hides the buttons, so a mobile made only of spaces still shows
		// them. Visibility is set in both branches because recycled holders keep their previous
		// state.
		if(model1.getMobile().length()==0)
		{
			holder.call.setVisibility(View.GONE);
			holder.sms.setVisibility(View.GONE);
		}
		else
		{
			holder.call.setVisibility(View.VISIBLE);
			holder.sms.setVisibility(View.VISIBLE);
		}

		holder.call.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The number is read at click time from the current list, using the position
				// captured when the row was bound.
				String mob=myList1.get(position).getMobile();

				Intent intent = new Intent(Intent.ACTION_DIAL);
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call, so no call permission is needed.
				intent.setData(Uri.parse("tel:"+mob));
				context.startActivity(intent);
			}
		});

		holder.sms.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Spaces are stripped from the number, so "98 76 54" becomes "987654".
				String mobs=myList1.get(position).getMobile().replace(" ", "");

				String cnames=myList1.get(position).getCname();

				String metals=myList1.get(position).getTotal();

				String amts=myList1.get(position).getAmount();

				// The metal part is left out only when total is exactly "0.000". For example, name
				// A, total "1.250" and amount "500" give "Dear A, Please pay balance of Metal
				// 1.250, Amount 500". With total "0.000" the message is "Dear A, Please pay
				// balance of Amount 500".
				String message  = "Dear "+cnames+", Please pay balance of "+(!metals.equals("0.000")?"Metal "+metals+", ":"")+"Amount "+amts;
				try
				{
					Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
					// The smsto URI carries the encoded number and the sms_body extra prefills the
					// text. If no app handles the intent, startActivity throws and the catch
					// prints the stack trace.
					smsIntent.setData(Uri.parse("smsto:" + Uri.encode(mobs)));
					smsIntent.putExtra("sms_body", message);
					context.startActivity(smsIntent);

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public int getItemCount()
	{
		return myList1.size();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder
	{
		TextView fine1,cname,amount,fine2;
		Button call,sms;
		public MyViewHolder(View itemView)
		{
			super(itemView);
			cname=itemView.findViewById(R.id.cname);
			fine1=itemView.findViewById(R.id.fine1);
			amount=itemView.findViewById(R.id.amount);
			call=itemView.findViewById(R.id.call);
			sms=itemView.findViewById(R.id.sms);
		}
	}

	public void setFilter(ArrayList<Get_Outstanding1.Outstanding_Value> rows)
	{
		// Copying into a new list means later changes to rows do not alter what the adapter holds.
		// notifyDataSetChanged then redraws every row.
		myList1=new ArrayList<>();
		myList1.addAll(rows);
		notifyDataSetChanged();
	}
}
