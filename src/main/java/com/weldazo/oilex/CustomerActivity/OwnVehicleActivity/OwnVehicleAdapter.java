/*
 * Shows the customer's own vehicles in a list and lets the user connect, disconnect or edit each
 * one. Each row's lock button chooses between connect and disconnect from the vehicle's stop date
 * and asks for confirmation in an AlertDialog. On Yes it posts the vehicle id and the stored
 * server settings to a web service through Volley. A reply with success "1" reopens
 * OwnVehicleActivity so the list reloads. The edit button sends a local broadcast carrying the
 * vehicle's details instead. Default shared preferences are loaded in onCreateViewHolder, before
 * any holder is built, because the holder constructor reads vcldis and the request bodies read sp.
 */
package com.weldazo.oilex.CustomerActivity.OwnVehicleActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldazo.oilex.R;
import com.weldazo.oilex.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds ModelOwnVehicle.Ledger_Value rows to the singleownvehicle layout; one instance serves
 * every row and shares its sp, pdialog and vcldis fields among them.
 */
public class OwnVehicleAdapter extends RecyclerView.Adapter<OwnVehicleAdapter.MyViewHolder> {
    /**
     * Rows shown, indexed by adapter position; the constructor keeps the caller's list, while
     * setFilter swaps in a copy of its own.
     */
    ArrayList<ModelOwnVehicle.Ledger_Value> myList;
    /**
     * Loaded in onCreateViewHolder, so it is null until the first holder is created; the request
     * bodies read the server settings from it.
     */
    SharedPreferences sp;
    /**
     * A single progress dialog shared by every row; each connect or disconnect request overwrites
     * it, and the callbacks dismiss whichever dialog the field holds at that moment.
     */
    ProgressDialog pdialog;
    /**
     * Preference flag "vcldis", default "0"; a value of "1" hides the edit button in every holder
     * built afterwards.
     */
    String vcldis;


    /**
     * Context for inflating dialogs, building request queues, sending broadcasts and starting the
     * reloaded screen; it is finished after a successful request.
     */
    private Activity activity;

    public OwnVehicleAdapter(ArrayList<ModelOwnVehicle.Ledger_Value> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
    }

    /**
     * Preferences are read before the holder is constructed because MyViewHolder's constructor
     * tests vcldis, which must already hold a string at that point.
     */
    @NonNull
    @Override
    public OwnVehicleAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.singleownvehicle, parent, false);
        sp = PreferenceManager.getDefaultSharedPreferences(activity);

        vcldis = sp.getString("vcldis","0");

        return new OwnVehicleAdapter.MyViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull OwnVehicleAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The row's model is captured as final so the click listeners below act on the vehicle
        // this row was bound to.
        final ModelOwnVehicle.Ledger_Value model = myList.get(position);
        // The bracketed company name is set but the view is hidden right after, so it never shows.
        holder.txtcname.setText("(" + model.getCname() + ")");
        holder.txtrname.setText(model.getRname());
        holder.txtcname.setVisibility(View.GONE);

        // A stop date of exactly 0000-00-00 gets the unlock icon; any other stop date gets the
        // lock icon. getStopdt must return a non-null string here.
        if(model.getStopdt().equals("0000-00-00")){
            holder.ibtndisconnect.setBackgroundResource(R.drawable.ic_unlock);
        }else{
            holder.ibtndisconnect.setBackgroundResource(R.drawable.ic_lock);
        }

        holder.ibtndisconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stop date is tested again at click time on the same model: 0000-00-00 offers
                // to disconnect, anything else offers to connect, matching the icon chosen during
                // binding.
                if(model.getStopdt().equals("0000-00-00")){
                    DisconnectAlert();
                }else{
                    ConnectedAlert();
                }
            }

            // Confirms reconnection; only the Yes button sends a request, while No just cancels
            // the dialog.
            private void ConnectedAlert() {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle("Do you want Connect this vehicle?");
                alertDialogBuilder.setMessage("");
                alertDialogBuilder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                ConnectApi();
                            }

                            // Posts to WebServices.ACTIVE_VEHICLE; the progress dialog is shown
                            // first and is dismissed on each reply path: after parsing, on a JSON
                            // error, and on a Volley error.
                            private void ConnectApi() {
                                pdialog = new ProgressDialog(activity);
                                pdialog.setCancelable(true);
                                pdialog.setMessage("Loading...");
                                pdialog.setIndeterminate(false);
                                pdialog.show();
                                StringRequest request = new StringRequest(Request.Method.POST, WebServices.ACTIVE_VEHICLE, new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {

                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            // Both keys are required: if either is missing a
                                            // JSONException is thrown, and the catch only
                                            // dismisses the dialog, with no message to the user.
                                            String success = jsonObject.getString("success");
                                            String message = jsonObject.getString("message");
                                            pdialog.dismiss();
                                            // Only a success of "1" gives feedback; any other
                                            // value, such as "0", just closes the dialog and
                                            // leaves the row as it was.
                                            if (success.equals("1")) {
                                                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                                // Starting a fresh OwnVehicleActivity and finishing
                                                // the hosting activity reloads the vehicle list, so
                                                // the row is redrawn with its new lock state.
                                                Intent intent = new Intent(activity, OwnVehicleActivity.class);
                                                activity.startActivity(intent);
                                                activity.finish();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            pdialog.dismiss();

                                        }

                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                        pdialog.dismiss();

                                    }
                                }) {
                                    // Volley calls this when it builds the POST body, so the
                                    // values are read from preferences at send time, not at click
                                    // time; a missing preference key gives a null value.
                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {

                                        Map<String, String> params = new HashMap<String, String>();
                                        // The vehicle's rnameid is the only row-specific value;
                                        // the rest are the server address, login, database and
                                        // account number stored in preferences.
                                        params.put("rnameid", model.getRnameid());
                                        params.put("ip", sp.getString("ip",null));
                                        params.put("username", sp.getString("username",null));
                                        params.put("password", sp.getString("password",null));
                                        params.put("database", sp.getString("database",null));
                                        params.put("acno", sp.getString("acno",null));
                                        return params;
                                    }
                                };

                                // A new request queue is built for each request rather than shared
                                // across rows.
                                RequestQueue queue = Volley.newRequestQueue(activity);
                                // A 10000 ms first timeout with one retry; Volley grows the
                                // timeout by itself times the multiplier 1.0, so the retry waits
                                // 10000 + 10000 = 20000 ms before the error listener runs.
                                request.setRetryPolicy(
                                        new DefaultRetryPolicy(10000, 1, 1.0f));
                                queue.add(request);
                            }
                        });

                // Displaying a negative button on alert dialog
                alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                        // Cancelling only closes the dialog; no request is sent and the row stays
                        // unchanged.
                        arg0.cancel();
                    }
                });
                // Showing Alert Dialog
                alertDialogBuilder.show();
            }


            // Mirrors ConnectedAlert for a vehicle whose stop date is 0000-00-00. It differs only
            // in the title and in posting to WebServices.DISCONNECT_VEHICLE, with the same
            // parameters, retry policy and reply handling.
            private void DisconnectAlert() {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle("Do you want disconnect this vehicle?");
                alertDialogBuilder.setMessage("");
                alertDialogBuilder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                DisconnectApi();
                            }

                            private void DisconnectApi() {
                                pdialog = new ProgressDialog(activity);
                                pdialog.setCancelable(true);
                                pdialog.setMessage("Loading...");
                                pdialog.setIndeterminate(false);
                                pdialog.show();
                                // Same success rule as the connect request: only "1" shows the
                                // server's message and reloads the screen.
                                StringRequest request = new StringRequest(Request.Method.POST, WebServices.DISCONNECT_VEHICLE, new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {

                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            String success = jsonObject.getString("success");
                                            String message = jsonObject.getString("message");
                                            pdialog.dismiss();
                                            if (success.equals("1")) {
                                                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                                Intent intent = new Intent(activity, OwnVehicleActivity.class);
                                                activity.startActivity(intent);
                                                activity.finish();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            pdialog.dismiss();

                                        }

                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                        pdialog.dismiss();

                                    }
                                }) {
                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {

                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("rnameid", model.getRnameid());
                                        params.put("ip", sp.getString("ip",null));
                                        params.put("username", sp.getString("username",null));
                                        params.put("password", sp.getString("password",null));
                                        params.put("database", sp.getString("database",null));
                                        params.put("acno", sp.getString("acno",null));
                                        return params;
                                    }
                                };

                                RequestQueue queue = Volley.newRequestQueue(activity);
                                request.setRetryPolicy(
                                        new DefaultRetryPolicy(10000, 1, 1.0f));
                                queue.add(request);
                            }
                        });

                // Displaying a negative button on alert dialog
                alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                        arg0.cancel();
                    }
                });
                // Showing Alert Dialog
                alertDialogBuilder.show();
            }
        });

        // Edit does no network work itself; it hands the vehicle to any component that registered
        // a local receiver for the "Editclick" action.
        holder.ibtnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries the flag edit=1 plus the name, startDate and rnameid taken from this
                // row's model.
                Intent intent = new Intent("Editclick");
                intent.putExtra("edit", "1");
                intent.putExtra("name", model.getRname());
                intent.putExtra("startDate", model.getStartdt());
                intent.putExtra("rnameid", model.getRnameid());
                // Local broadcasts are delivered only within this app's process.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }
        });

    }

    /**
     * Counts whichever list is current, so after setFilter it reports the filtered size.
     */
    @Override
    public int getItemCount() {
        return myList.size();
    }


    /**
     * Replaces the shown rows with a copy of newList. Because a new ArrayList is built, later
     * changes to newList or to the list given to the constructor no longer reach the adapter. An
     * empty newList clears the view.
     */
    public void setFilter(ArrayList<ModelOwnVehicle.Ledger_Value> newList) {
        myList = new ArrayList<>();
        myList.addAll(newList);
        // Redraws every row, since no finer-grained change information is available here.
        notifyDataSetChanged();

    }

    /**
     * Holds one row's views; it is built only through onCreateViewHolder, which sets vcldis first.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtrname, txtcname;
        ImageButton ibtnEdit, ibtndisconnect;


        public MyViewHolder(View itemView) {
            super(itemView);
            txtrname = itemView.findViewById(R.id.txtrname);
            txtcname = itemView.findViewById(R.id.txtcname);
            ibtnEdit = itemView.findViewById(R.id.ibtnEdit);
            ibtndisconnect = itemView.findViewById(R.id.ibtndisconnect);

            // When vcldis is "1" the edit button is hidden for this holder; since holders are
            // recycled, the choice stays with the holder rather than with a position.
            if(vcldis.equals("1")){
                ibtnEdit.setVisibility(View.GONE);
            }

        }
    }
}
