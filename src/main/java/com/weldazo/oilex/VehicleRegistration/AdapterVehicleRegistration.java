/*
 * Shows each item of a fetched list as a row with a description and a checkbox, and reports every
 * tick or untick through a local broadcast instead of storing the selection itself. Toggling a box
 * sends a "custom-message" intent carrying the row's current adapter position as text and a "Y" or
 * "0" flag. The hosting screen's receiver turns those into its own fields.
 */
package com.weldazo.oilex.VehicleRegistration;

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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.CustomerActivity.OwnVehicleActivity.ModelRecyclerList;
import com.weldazo.oilex.R;

import java.util.ArrayList;

public class AdapterVehicleRegistration extends RecyclerView.Adapter<AdapterVehicleRegistration.myViewHolder> {
    ArrayList<ModelRecyclerList.Ledger_Value> myList;
    ArrayList<String> itemlist = new ArrayList<>();
    private Activity activity;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * Position text of the most recently toggled row, shared by all rows because it lives on the
     * adapter.
     */
    String selectedPosition;

    public static String field1 = "0", field2 = "0", field5 = "0", field6 = "0";

    public AdapterVehicleRegistration(ArrayList<ModelRecyclerList.Ledger_Value> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
    }

    @Override
    public myViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        sp = PreferenceManager.getDefaultSharedPreferences(activity);
        editor = sp.edit();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_vehicle_registration, parent, false);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final myViewHolder holder, final int position) {
        final ModelRecyclerList.Ledger_Value model = myList.get(position);
        holder.pp_items.setText(model.getIdesc());

        // Each bound row starts unticked, so a recycled view never shows another row's tick. The
        // box is not restored from any stored selection.
        holder.checkBox.setChecked(false);

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                {
                    // Cases 0 to 3 give the same text the default branch would, so the result is
                    // always the holder's position at click time as decimal text. For example, the
                    // third row sends "2".
                    switch (holder.getAdapterPosition()) {
                        case 0:
                            selectedPosition = "0";
                            break;
                        case 1:

                            selectedPosition = "1";
                            break;
                        case 2:
                            selectedPosition = "2";
                            break;
                        case 3:
                            selectedPosition = "3";
                            break;
                        default:
                            selectedPosition = String.valueOf(holder.getAdapterPosition());
                            break;
                    }
                    Intent mIntent = new Intent("custom-message");
                    //Put data inside the intent. In this case I added a String.
                    mIntent.putExtra("field1", selectedPosition);
                    // "Y" when ticked and "0" when unticked; the receiver stores this string
                    // unchanged.
                    mIntent.putExtra("flag", isChecked ? "Y" : "0");
                    //Call to broadcast
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(mIntent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Looks up the description text and checkbox once per inflated row, so binding only sets
     * values.
     */
    public class myViewHolder extends RecyclerView.ViewHolder {

        TextView pp_items;
        CheckBox checkBox;

        public myViewHolder(View view) {
            super(view);

            pp_items = view.findViewById(R.id.pp_items);
            checkBox = view.findViewById(R.id.pp_checkbox);
        }
    }

}
