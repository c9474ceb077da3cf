/*
 * Shows each ModelRecyclerList entry as a text row with a checkbox, and turns every checkbox
 * toggle into a local broadcast that other components in the same app can receive.
 * onCreateViewHolder inflates the row layout and stores the default shared preferences and an
 * editor in fields. onBindViewHolder sets the row text, clears the box and attaches a listener.
 * The listener maps the row's adapter position to an index string and sends it with the new
 * checked state under the action "custom-message".
 */
package com.weldazo.oilex.CustomerActivity.OwnVehicleActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.R;

import java.util.ArrayList;

public class AdapterRecyclerList extends RecyclerView.Adapter<AdapterRecyclerList.myViewHolder> {
    /**
     * The item count and each bound row read this list by position, so it must hold at least as
     * many entries as the adapter reports.
     */
    ArrayList<ModelRecyclerList.Ledger_Value> myList;
    private Activity activity;
    /**
     * One field shared by all rows: the last listener to fire sets it, so a row past index 3 sends
     * whatever an earlier toggle left, or null if no earlier toggle happened.
     */
    String selectedIndex;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public AdapterRecyclerList(ArrayList<ModelRecyclerList.Ledger_Value> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
    }

    @Override
    public myViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        editor = prefs.edit();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_recycler_item, parent, false);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final myViewHolder holder, int position) {
        // The description string goes straight to the TextView; a null idesc shows an empty row.
        final ModelRecyclerList.Ledger_Value model = myList.get(position);
        holder.pp_items.setText(model.getIdesc());

        // Resetting before the new listener is attached means the old row's listener sees an
        // uncheck. Checked state is not kept per row, so a rebound row always shows unchecked.
        holder.checkBox.setChecked(false);
        // Each bind replaces the previous listener, so a recycled box reports only for the row it
        // now shows.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking and unchecking a box both send its index and its state.
                {
                    // Only the first four rows map to an index; other rows keep the last one
                    switch (holder.getAdapterPosition()) {
                        // Example: toggling the third row gives adapter position 2, so field1
                        // carries "2".
                        case 0:
                            selectedIndex = "0";
                            break;
                        case 1:
                            selectedIndex = "1";
                            break;
                        case 2:
                            selectedIndex = "2";
                            break;
                        case 3:
                            selectedIndex = "3";
                            break;
                    }

                    // A receiver has to register for "custom-message" to get these; field1 holds
                    // the index string and checked holds the new boolean state.
                    Intent intent = new Intent("custom-message");
                    intent.putExtra("field1",selectedIndex);
                    intent.putExtra("checked",isChecked);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    public class myViewHolder extends RecyclerView.ViewHolder {
        TextView pp_items;
        CheckBox checkBox;

        public myViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both ids must exist in popup_recycler_item, otherwise the lookup returns null and
            // binding throws a NullPointerException.
            pp_items = itemView.findViewById(R.id.pp_items);
            checkBox = itemView.findViewById(R.id.pp_checkbox);
        }
    }
}
