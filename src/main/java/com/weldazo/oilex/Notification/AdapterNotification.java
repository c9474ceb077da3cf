/*
 * Adapter that shows each notification's date-time and message in a single_notification row view.
 */
package com.weldazo.oilex.Notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.R;

import java.util.ArrayList;

public class AdapterNotification extends RecyclerView.Adapter<AdapterNotification.myViewHolder>
{
    /**
     * Held by reference from the constructor, not copied; the row count and the bound rows follow
     * this same list.
     */
    ArrayList<ModelNotification.Stockvalue> notificationList;
    Context context;

    public AdapterNotification(ArrayList<ModelNotification.Stockvalue> notificationList, Context context) {
        this.notificationList = notificationList;
        this.context = context;
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View myView= LayoutInflater.from(parent.getContext()).inflate(R.layout.single_notification,parent,false);
        return new myViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position)
    {
        // RecyclerView passes a position from 0 to getItemCount()-1, so the lookup stays in range.
        final ModelNotification.Stockvalue data=notificationList.get(position);
        holder.datetime.setText(data.getDatetime());
        holder.message.setText(data.getMessage());
    }

    @Override
    public int getItemCount() {
        // Size of the held list; zero draws no rows.
        return notificationList.size();
    }

    /**
     * Looks up the two TextViews once per inflated row, so binding only has to set their text.
     */
    public class myViewHolder extends RecyclerView.ViewHolder
    {
        TextView datetime,message;
        public myViewHolder(View itemView)
        {
            super(itemView);
            datetime=itemView.findViewById(R.id.datetime);
            message=itemView.findViewById(R.id.message);

        }
    }
}
