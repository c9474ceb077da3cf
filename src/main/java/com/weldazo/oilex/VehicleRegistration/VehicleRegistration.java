/*
 * Registers a vehicle against a customer. On start it loads customer names into a searchable
 * spinner, and its button opens a popup for a registration number, a date and a list of fuel items
 * with checkboxes, then posts a save request. The flags field1, field2, field5 and field6 are
 * shared state: the popup resets them, a local broadcast receiver registered in onCreate sets them
 * from the adapter's checkbox events, and the save request sends them. Customer name and account
 * number come from parallel lists indexed by the spinner position. All three server calls also
 * send connection settings read from default shared preferences.
 */
package com.weldazo.oilex.VehicleRegistration;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldazo.oilex.CustomerActivity.OwnVehicleActivity.ModelRecyclerList;
import com.weldazo.oilex.R;
import com.weldazo.oilex.Retrofit_Classes.APIClient;
import com.weldazo.oilex.Retrofit_Classes.APiInterface;
import com.weldazo.oilex.WebServices;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class VehicleRegistration extends AppCompatActivity {

    Button btn_item;
    AdapterVehicleRegistration adapterRecyclerList;
    RecyclerView recyclerList;
    APiInterface aPiInterface;
    ProgressDialog pdialog;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    String type;
    ArrayAdapter spinner_adapter;
    /**
     * cname_list, acnolist and name are filled together row by row, so one spinner position
     * indexes the same customer in all three.
     */
    ArrayList<String> cname_list, acnolist;
    ArrayList<String> name;
    EditText txt_date;
    SearchableSpinner searchableSpinner;
    String cname, acno;
    /**
     * Row position from the last checkbox broadcast; it is set to "" once a save is queued.
     */
    String position;
    ArrayList<ModelRecyclerList.Ledger_Value> recyclerlist;

    /**
     * Each flag holds "Y" or "0" for one of the first four rows of the fuel list.
     */
    String field1 = "0", field2 = "0", field5 = "0", field6 = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_registration);
        // A failure while colouring the status bar is only printed, so the rest of the screen
        // setup still runs.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        searchableSpinner = findViewById(R.id.spinner_cname);
        btn_item = findViewById(R.id.btn_item);
        type = getIntent().getStringExtra("type");
        cname_list = new ArrayList<>();
        acnolist = new ArrayList<>();
        name = new ArrayList<>();
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        // The customer list arrives asynchronously, so the spinner is empty until the response is
        // handled.
        get_party();

        BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Get extra data included in the Intent
                position = intent.getStringExtra("field1");
                String flag = intent.getStringExtra("flag");
                // Only rows 0 to 3 map to flags ("0"→field1, "1"→field2, "2"→field5, "3"→field6);
                // other positions change nothing. For example, ticking the third row sends "2"
                // with "Y" and sets field5 to "Y".
                switch (position) {
                    case "0":
                        field1 = flag;
                        break;
                    case "1":
                        field2 = flag;
                        break;
                    case "2":
                        field5 = flag;
                        break;
                    case "3":
                        field6 = flag;
                        break;
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-message"));
        btn_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertViewPlus();
            }
        });

    }

    /**
     * Posts the connection settings to GET_CNAME and expects an object whose "cnamelist" array
     * holds rows with cname, acno and phone. The spinner label is "cname phone", while name keeps
     * the bare cname for saving.
     */
    private void get_party() {
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Clearing first keeps the three lists the same length and aligned if this runs again.
        cname_list.clear();
        acnolist.clear();
        name.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_CNAME, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final JSONArray jsonArray = jsonObject.getJSONArray("cnamelist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject row = jsonArray.getJSONObject(i);
                        final String cname = row.getString("cname");
                        final String acno = row.getString("acno");
                        final String phone = row.getString("phone");
                        cname_list.add(cname + " " + phone);
                        acnolist.add(acno);
                        name.add(cname);
                    }
                    spinner_adapter = new ArrayAdapter(VehicleRegistration.this,
                            android.R.layout.simple_spinner_item, cname_list);
                    spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    searchableSpinner.setAdapter(spinner_adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> sp_value = new HashMap<>();

                sp_value.put("ip", sp.getString("ip", null));
                sp_value.put("username", sp.getString("username", null));
                sp_value.put("password", sp.getString("password", null));
                sp_value.put("database", sp.getString("database", null));
                return sp_value;
            }
        };
        RequestQueue requestQueue1 = Volley.newRequestQueue(this);
        // Ten-second first timeout with one retry. With multiplier 1.0, Volley adds 10000 × 1.0 to
        // the timeout, so the retry waits 20 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue1.add(stringRequest);

    }

    /**
     * Each call inflates a fresh popup, resets the flags, starts a new date and reloads the item
     * list. Earlier entries are not carried over.
     */
    private void AlertViewPlus() {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(VehicleRegistration.this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.popup_vehicle_registration, null);
        alertDialog.setView(view);
        final AlertDialog dialog = alertDialog.show();

        // The popup's fuel boxes start unticked, and so do their flags.
        field1 = "0";
        field2 = "0";
        field5 = "0";
        field6 = "0";


        Button save = view.findViewById(R.id.btn_apply);
        final EditText txt_rname = view.findViewById(R.id.txt_rname);

        final EditText txt_date = view.findViewById(R.id.txt_date);
        txt_rname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Switches the keyboard by length: numeric at 2 characters, text at 4, numeric at
                // 6. Typing "ka01ab" gives a number pad after "KA", letters after "KA01" and
                // numbers after "KA01AB". Calling setText inside this callback runs the watcher
                // again; the second pass sees uppercase text and stops, which ends the recursion.
                // Moving the selection keeps the caret at the end.
                String regno = s.toString();
                if (regno.length() == 2) {
                    txt_rname.setInputType(InputType.TYPE_CLASS_NUMBER);
                    if (!regno.equals(regno.toUpperCase())) {
                        regno = regno.toUpperCase();
                        txt_rname.setText(regno);
                        txt_rname.setSelection(txt_rname.length());
                    }

                } else if (regno.length() == 4) {
                    txt_rname.setInputType(InputType.TYPE_CLASS_TEXT);
                    if (!regno.equals(regno.toUpperCase())) {
                        regno = regno.toUpperCase();
                        txt_rname.setText(regno);
                        txt_rname.setSelection(txt_rname.length());
                    }
                } else if (regno.length() == 6) {
                    txt_rname.setInputType(InputType.TYPE_CLASS_NUMBER);
                    if (!regno.equals(regno.toUpperCase())) {
                        regno = regno.toUpperCase();
                        txt_rname.setText(regno);
                        txt_rname.setSelection(txt_rname.length());

                    }
                }
                // Covers every other length. For lengths 2, 4 and 6 the text is already uppercase
                // by here, so this does nothing.
                if (!regno.equals(regno.toUpperCase())) {
                    regno = regno.toUpperCase();
                    txt_rname.setText(regno);
                    txt_rname.setSelection(txt_rname.length());
                }
            }
        });
        Calendar cldr = Calendar.getInstance();
        int day = cldr.get(Calendar.DAY_OF_MONTH);
        int month = cldr.get(Calendar.MONTH);
        int year = cldr.get(Calendar.YEAR);

        // set current date into textview
        txt_date.setText(String.format("%02d-%02d-%d", day, month + 1, year));

        recyclerList = view.findViewById(R.id.recycler_vehicle);
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        // The checkbox list is filled when the Retrofit response arrives, so ticks are only
        // possible after that.
        get_item_group();


        dialog.show();

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(VehicleRegistration.this);
                alertDialog.setTitle("Do you want save?");
                alertDialog.setMessage("");

                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The customer is read from the spinner when "Yes" is pressed, not when
                        // the popup opened.
                        int pos = searchableSpinner.getSelectedItemPosition();
                        // No customer is picked, or the customer list did not load.
                        if (pos < 0) {
                            Toast.makeText(VehicleRegistration.this, "Please select customer", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Because the lists are parallel, the same position picks the matching
                        // name and account number.
                        cname = name.get(pos);
                        acno = acnolist.get(pos);
                        Save_itemAPI();
                        // The request is only queued here; the next checkbox broadcast overwrites
                        // this value.
                        position = "";
                    }
                });

                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertDialog.show();

            }

            // Shows a progress dialog, takes the customer again from the spinner and posts the
            // form to ADD_VEHICLE. A parsed reply closes both the progress dialog and the popup,
            // and shows the server's message only when "success" is not "1". If the reply cannot
            // be parsed, both dialogs stay open and the parse error is shown in a toast.
            private void Save_itemAPI() {

                pdialog = new ProgressDialog(VehicleRegistration.this);
                pdialog.setCancelable(true);
                pdialog.setMessage("Loading...");
                pdialog.setIndeterminate(false);
                pdialog.show();
                int pos = searchableSpinner.getSelectedItemPosition();
                cname = name.get(pos);
                acno = acnolist.get(pos);
                StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.ADD_VEHICLE, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            pdialog.dismiss();
                            dialog.dismiss();
                            if (!jsonObject.getString("success").equals("1")) {
                                Toast.makeText(VehicleRegistration.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(VehicleRegistration.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
                    // A network failure shows the error text in a dialog and closes only the
                    // progress dialog, so the popup stays open for another try.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(VehicleRegistration.this);
                        alertDialogBuilder
                                .setMessage(error.getMessage())
                                .setCancelable(true)
                        ;

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.setTitle("Error!!!");
                        alertDialog.show();
                        pdialog.dismiss();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> sp_value = new HashMap<>();

                        // Sent as shown in the popup, in dd-MM-yyyy form unless the user edited
                        // it.
                        sp_value.put("sdate", txt_date.getText().toString());
                        sp_value.put("rname", txt_rname.getText().toString());
                        sp_value.put("acno", acno);
                        sp_value.put("cname", cname);

                        sp_value.put("field1", field1);
                        sp_value.put("field2", field2);
                        sp_value.put("field5", field5);
                        sp_value.put("field6", field6);

                        sp_value.put("ip", sp.getString("ip", null));
                        sp_value.put("username", sp.getString("username", null));
                        sp_value.put("password", sp.getString("password", null));
                        sp_value.put("database", sp.getString("database", null));

                        return sp_value;

                    }
                };
                RequestQueue requestQueue = Volley.newRequestQueue(VehicleRegistration.this);
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
                requestQueue.add(stringRequest);

            }
        });

        Button cancel = view.findViewById(R.id.btncancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are not reset here; opening the popup again resets them.
                dialog.dismiss();
            }
        });


    }

    /**
     * Calls get_item with the connection settings and the literal "fuel", and shows the returned
     * items in the popup's list.
     */
    public void get_item_group() {

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String ip = sp.getString("ip", null);
        String username = sp.getString("username", null);
        String password = sp.getString("password", null);
        String database = sp.getString("database", null);
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        Call<ModelRecyclerList> call = aPiInterface.get_item(ip, username, password, database, "fuel");
        call.enqueue(new Callback<ModelRecyclerList>() {


            @Override
            public void onResponse(Call<ModelRecyclerList> call, retrofit2.Response<ModelRecyclerList> response) {
                // A null body or a null item list throws inside the try and is absorbed by the
                // empty catch, so the list stays without rows.
                ModelRecyclerList modelRecyclerList = response.body();
                pdialog.dismiss();


                try {
                    recyclerlist = modelRecyclerList.item;


                    if (recyclerlist.size() != 0) {


                        // Passing this activity lets the adapter's broadcasts reach the receiver
                        // registered in onCreate. A new adapter is built on each load.
                        adapterRecyclerList = new AdapterVehicleRegistration(recyclerlist, VehicleRegistration.this);

                        recyclerList.setAdapter(adapterRecyclerList);
                        adapterRecyclerList.notifyDataSetChanged();


                    } else {
                        Toast.makeText(VehicleRegistration.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ModelRecyclerList> call, Throwable t) {

                // A failed call only closes the progress dialog, with no message to the user.
                pdialog.dismiss();
            }
        });

    }


    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }
}
