/*
 * Shows the signed-in customer's own vehicles in a searchable list, and opens a popup for adding a
 * vehicle or editing one. The list comes from a Retrofit call, and saving posts the popup's form
 * through Volley. Two local broadcast receivers share state with the popup. One records up to four
 * fuel flags. The other switches the popup into edit mode with prefilled values. AlertViewPlus
 * clears the flags, builds the popup and loads the fuel options through get_item. A confirmed save
 * sends every field and, on success, reloads the vehicle list. A separate customer-name dialog
 * (showDialog, getCustomerNames, filterBySiteid) narrows the list to one name.
 */
package com.weldazo.oilex.CustomerActivity.OwnVehicleActivity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.weldazo.oilex.DashboardActivity.AdapterCname;
import com.weldazo.oilex.MyDividerItemDecoration;
import com.weldazo.oilex.R;
import com.weldazo.oilex.Retrofit_Classes.APIClient;
import com.weldazo.oilex.Retrofit_Classes.APiInterface;
import com.weldazo.oilex.VehicleListActivity.ModelCname;
import com.weldazo.oilex.WebServices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements the SearchView listener so typed text filters the list, and View.OnClickListener so a
 * tap on the popup's date field opens the date picker.
 */
public class OwnVehicleActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, View.OnClickListener {
    RecyclerView recyclerView,recyclerList;
    /**
     * acno and cname are read from default shared preferences in onCreate and sent with every
     * save. startDate is filled only by the edit broadcast.
     */
    String acno,admin,cname,startDate="";
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * Full, unfiltered result of the last load. Search, name filtering and collapsing the search
     * view all derive their rows from this list, so replacing it changes what every filter works
     * on.
     */
    ArrayList<ModelOwnVehicle.Ledger_Value> myList;
    private APiInterface aPiInterface;
    ProgressDialog pdialog;
    JSONArray jsonArray;
    JSONObject jsonObject;
    private ListView listView;
    private AdapterCname adapter;
    AlertDialog.Builder sortingBuilder;
    AlertDialog alert;
    String siteid;
    /**
     * Shared with AdapterCname by reference. It is cleared and refilled in place so that the
     * adapter sees the new rows after notifyDataSetChanged.
     */
    private List<ModelCname> cnameList = new ArrayList<>();
    OwnVehicleAdapter reAdapter;
    FloatingActionButton fab;
    EditText txt_date;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;
    String etname="";
    /**
     * check is "0" when the popup is opened from the floating button and takes the edit
     * broadcast's value otherwise. When it is "1", the popup is prefilled, and the value is sent
     * to the server unchanged as "check".
     */
    String position,check="0",rnameid="";
    /**
     * The four flags sent on save. They start at "0", fuelCheckReceiver sets them to "Y" or "0",
     * and AlertViewPlus resets them each time the popup opens.
     */
    String field1="0",field2="0",field5="0",field6="0";
    ArrayList<ModelRecyclerList.Ledger_Value>fuelItems;
    AdapterRecyclerList adapterRecyclerList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            // Status bar colouring needs API 21 or later. The try block means a failure here only
            // logs and the screen still loads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(OwnVehicleActivity.this, R.color.colorAccent));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_own_vehicle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        sp= PreferenceManager.getDefaultSharedPreferences(this);
        editor=sp.edit();
        acno=sp.getString("acno","");
        cname=sp.getString("cname","");
        // When the stored "vcldis" value is "1" the add button is hidden, but the edit broadcast
        // can still open the popup.
        String dis=sp.getString("vcldis","0");

        // Both receivers are registered before any popup can exist, so a flag or edit broadcast is
        // never missed. The action strings "custom-message" and "Editclick" must match what the
        // senders use. Both are unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(fuelCheckReceiver,
                new IntentFilter("custom-message"));
        LocalBroadcastManager.getInstance(this).registerReceiver(editReceiver,
                new IntentFilter("Editclick"));

        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<ModelOwnVehicle.Ledger_Value>();
        recyclerView=findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(OwnVehicleActivity.this, DividerItemDecoration.VERTICAL, 16));
        fab=findViewById(R.id.fab);

        if (dis.equals("1")){
            fab.setVisibility(View.GONE);
        }else{
            fab.setVisibility(View.VISIBLE);
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check = "0";
                AlertViewPlus();
            }
        });

        // First load of the list. The same method is called again after a successful save.
        getOwnVehicles();


    }
    /**
     * Maps the "field1" extra to one of four flags: "0" to field1, "1" to field2, "2" to field5
     * and "3" to field6. Any other value changes nothing. Example: extras field1="2",
     * checked=false set field5 to "0". If the "checked" extra is absent it defaults to true, so
     * the flag becomes "Y".
     */
    private BroadcastReceiver fuelCheckReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            position = intent.getStringExtra("field1");
            String flag = intent.getBooleanExtra("checked", true) ? "Y" : "0";

            switch (position){
                case "0": field1 = flag;
                    break;
                case "1": field2 = flag;
                    break;

                case "2": field5 = flag;
                    break;
                case "3": field6 = flag;
                    break;
            }

        }
    };


    /**
     * Copies the vehicle's name, start date and rnameid from the broadcast into fields, so the
     * popup and the later save can read them. The popup opens only when the "edit" extra is "1".
     */
    private BroadcastReceiver editReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            check = intent.getStringExtra("edit");
            etname = intent.getStringExtra("name");
            startDate = intent.getStringExtra("startDate");
            rnameid = intent.getStringExtra("rnameid");

            if (check.equals("1")){
                AlertViewPlus();
            }

        }
    };



    /**
     * Builds and shows the add/edit popup. The flags are cleared first so that checkboxes chosen
     * in an earlier popup are not sent with this save. This also happens in edit mode, so edited
     * flags start from "0".
     */
    private void AlertViewPlus() {
        field1 = "0";
        field2 = "0";
        field5 = "0";
        field6 = "0";
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.popup_addvehicle, null);
        dialogBuilder.setView(dialogView);
        final android.app.AlertDialog vehicleDialog = dialogBuilder.show();


        Button apply=dialogView.findViewById(R.id.btn_apply);
        final EditText txt_rname=dialogView.findViewById(R.id.txt_rname);
        // txt_date and recyclerList are kept in fields rather than locals because
        // setDateTimeField, onClick and get_item reach them outside this method. Each popup
        // replaces them.
        txt_date=dialogView.findViewById(R.id.txt_date);
        recyclerList=dialogView.findViewById(R.id.recyclerList);
        recyclerList.setLayoutManager(new LinearLayoutManager(this));


        txt_rname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes the keyboard as a registration number is typed. It switches to digits
                // after two characters, to letters after four and to digits again after six,
                // upper-casing the text at each step. Example: typing "ab" becomes "AB" with a
                // numeric keyboard.
                String str = s.toString();

                // Switch keyboard between digits and letters as the registration number is typed
                if (str.length() == 2) {
                    txt_rname.setInputType(InputType.TYPE_CLASS_NUMBER);
                    if (!str.equals(str.toUpperCase()))
                    {
                        str = str.toUpperCase();
                        txt_rname.setText(str);
                        // setText resets the cursor, so it is moved back to the end. Calling
                        // setText here fires afterTextChanged again, but the text is already upper
                        // case on that pass, so the recursion stops after one round.
                        txt_rname.setSelection(txt_rname.length());

                    }
                }
                else if (str.length() == 4) {
                    txt_rname.setInputType(InputType.TYPE_CLASS_TEXT);
                    if (!str.equals(str.toUpperCase()))
                    {
                        str = str.toUpperCase();
                        txt_rname.setText(str);
                        txt_rname.setSelection(txt_rname.length());

                    }

                } else if (str.length() == 6) {
                    txt_rname.setInputType(InputType.TYPE_CLASS_NUMBER);
                    if (!str.equals(str.toUpperCase()))
                    {
                        str = str.toUpperCase();
                        txt_rname.setText(str);
                        txt_rname.setSelection(txt_rname.length());

                    }
                }


                // Upper-cases text at the other lengths too. Example: "AB12c" (length 5) becomes
                // "AB12C". The equality check again keeps the nested afterTextChanged from
                // looping.
                if (!str.equals(str.toUpperCase()))
                {
                    str = str.toUpperCase();
                    txt_rname.setText(str);
                    txt_rname.setSelection(txt_rname.length());

                }

            }
        });

        // The date field defaults to today, in the dd-MM-yyyy format that dateFormatter uses for
        // both display and the "sdate" parameter.
        Date c = Calendar.getInstance().getTime();
        String formattedDate = dateFormatter.format(c);
        txt_date.setText(formattedDate);
        // TYPE_NULL keeps the soft keyboard from opening, so the date can only be changed through
        // the picker opened by a tap.
        txt_date.setInputType(InputType.TYPE_NULL);
        txt_date.requestFocus();

        // In edit mode the broadcast values overwrite today's date and the empty name.
        if (check.equals("1")){
            txt_rname.setText(etname);
            txt_date.setText(startDate);
        }


        // Both calls depend on the fields set above: setDateTimeField needs txt_date, and get_item
        // needs recyclerList with its layout manager already set.
        setDateTimeField();
        get_item();

        vehicleDialog.show();

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saving needs a confirmation. Only "Yes" sends the request; "No" closes the
                // confirmation and leaves the popup open.
                AlertDialog.Builder builder = new AlertDialog.Builder(OwnVehicleActivity.this);
                builder.setTitle("Do you want save?");
                builder.setMessage("");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        Save_itemAPI();
                        // position is cleared once the request is queued. The form values
                        // themselves are read later, when Volley calls getParams.
                        position="";

                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.cancel();
                    }
                });

                builder.show();
            }


            // Posts the popup's form to ADD_VEHICLE. The response must be JSON with "success".
            // Once the JSON parses, the popup closes whatever the outcome. "1" reloads the list;
            // any other value shows the server's "message". A parse failure shows the exception
            // text instead.
            private void Save_itemAPI() {
                pdialog = new ProgressDialog(OwnVehicleActivity.this);
                pdialog.setCancelable(true);
                pdialog.setMessage("Loading...");
                pdialog.setIndeterminate(false);
                pdialog.show();
                StringRequest stringRequest= new StringRequest(Request.Method.POST, WebServices.ADD_VEHICLE, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            pdialog.dismiss();

                            vehicleDialog.dismiss();

                            String success = object.getString("success");
                            if (success.equals("1")) {
                                getOwnVehicles();
                            } else {
                                Toast.makeText(OwnVehicleActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(OwnVehicleActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }


                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP error shows the error text in an alert and leaves the
                        // popup open, so the user can try again.
                        AlertDialog.Builder builder = new AlertDialog.Builder(OwnVehicleActivity.this);
                        builder.setMessage(error.getMessage()).setCancelable(true);
                        AlertDialog alert = builder.create();
                        alert.setTitle("Error!!!");
                        alert.show();
                        pdialog.dismiss();
                    }
                }){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        // These values are read when Volley builds the request body, so they
                        // reflect the popup and flags at send time.
                        params.put("sdate",txt_date.getText().toString());
                        params.put("cname",cname);
                        params.put("acno",acno);
                        params.put("rname",txt_rname.getText().toString());
                        params.put("field1",field1);
                        params.put("field2",field2);
                        params.put("field5",field5);
                        params.put("field6",field6);
                        params.put("check",check);
                        params.put("rnameid",rnameid);
                        params.put("ip", sp.getString("ip", ""));
                        params.put("username", sp.getString("username", ""));
                        params.put("password", sp.getString("password", ""));
                        params.put("database", sp.getString("database", ""));
                        return params;
                    }
                };


                // A new request queue is created for each save.
                RequestQueue rq= Volley.newRequestQueue(OwnVehicleActivity.this);
                // 10-second timeout, one retry and a backoff multiplier of 1.0, so each attempt
                // waits about 10 seconds.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1,1.0f));
                rq.add(stringRequest);
            }

        });

        Button cancel = dialogView.findViewById(R.id.btncancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                vehicleDialog.dismiss();
            }
        });
    }

    /**
     * Registers the activity as the date field's click listener and prepares the picker starting
     * on today. It starts on today even in edit mode, whatever date the field shows.
     */
    private void setDateTimeField() {
        txt_date.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            // DatePicker months are zero-based like Calendar's, so monthOfYear is passed straight
            // to Calendar.set.
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                txt_date.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }
    /**
     * Compares against the current txt_date, which is the field of the most recently opened popup.
     */
    @Override
    public void onClick(View view) {

        if (view == txt_date) {
            datePickerDialog.show();
        }
    }

    /**
     * Fetches the vehicle list with the account number and the connection values stored in
     * preferences. A null body becomes an empty list. An empty result only shows "No Record
     * Found", and any rows already on screen stay. myList is still replaced, so later searches run
     * on the empty list. Exceptions in the handler are swallowed.
     */
    private void getOwnVehicles() {
        pdialog = new ProgressDialog(OwnVehicleActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        aPiInterface.getownVehiclelist(acno,admin,sp.getString("ip",""),sp.getString("username",""),sp.getString("password",""),sp.getString("database","")).enqueue(new Callback<ModelOwnVehicle>() {
            @Override
            public void onResponse(Call<ModelOwnVehicle> call, retrofit2.Response<ModelOwnVehicle> response) {
                ModelOwnVehicle modelOwnVehicle = response.body();
                pdialog.dismiss();
                try {
                    // modelOwnVehicle.item is used as the full list without a copy, so the adapter
                    // and myList start from the same object.
                    myList = modelOwnVehicle != null ? modelOwnVehicle.item : new ArrayList<ModelOwnVehicle.Ledger_Value>();

                    if (myList.size() != 0) {
                        reAdapter = new OwnVehicleAdapter(myList, OwnVehicleActivity.this);
                        recyclerView.setAdapter(reAdapter);
                        reAdapter.notifyDataSetChanged();

                    } else {
                        Toast.makeText(OwnVehicleActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ModelOwnVehicle> call, Throwable t) {
                Toast.makeText(OwnVehicleActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    /**
     * Loads the name list from GET_CNAME under the key "cnamelist". Each entry's "cname" is stored
     * through setSiteid. The method relies on listView, adapter and alert, which showDialog
     * creates before calling it.
     */
    private void getCustomerNames() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);

        pdialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_CNAME, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    jsonArray = new JSONObject(response).getJSONArray("cnamelist");

                    if (jsonArray.length() == 0) {
                        Toast.makeText(OwnVehicleActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                        pdialog.dismiss();
                    } else {
                        // Cleared only when new names arrived, so a repeat load does not duplicate
                        // entries. On an empty result the old names stay.
                        cnameList.clear();
                        adapter.notifyDataSetChanged();
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        ModelCname modelCname = new ModelCname();
                        jsonObject = jsonArray.getJSONObject(i);

                        modelCname.setSiteid(jsonObject.getString("cname"));
                        cnameList.add(modelCname);
                        pdialog.dismiss();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();

                // The item listener is attached only after data arrives. A tap takes that row's
                // value as siteid, filters the vehicle list and closes the name dialog.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        siteid = cnameList.get(position).getSiteid();

                        filterBySiteid();



                        alert.dismiss();
                    }
                });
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
                params.put("ip", sp.getString("ip", ""));
                params.put("username", sp.getString("username", ""));
                params.put("password", sp.getString("password", ""));
                params.put("database", sp.getString("database", ""));
                return params;
            }
        };


        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Uses the same substring filter as the search box, so a name shows vehicles whose rname or
     * cname contains it. reAdapter must already exist.
     */
    public void filterBySiteid() {

        ArrayList<ModelOwnVehicle.Ledger_Value>models=filter(myList,siteid);
        reAdapter.setFilter(models);
    }

    /**
     * Builds the name-picker dialog around cnameList and starts loading names at once, so the
     * dialog may open before the names arrive. "ALL" sets siteid to "ALL" and shows every loaded
     * vehicle by building a fresh adapter over myList.
     */
    private void showDialog() {

        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.stockdialog,null);
        sortingBuilder = new AlertDialog.Builder(this);
        sortingBuilder.setView(bottomSheetView);
        sortingBuilder.setCancelable(false);
        listView = bottomSheetView.findViewById(R.id.list);
        adapter = new AdapterCname(this, cnameList);
        listView.setAdapter(adapter);
        getCustomerNames();

        sortingBuilder.setCancelable(false).setPositiveButton("", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {

                alert.dismiss();
                Toast.makeText(OwnVehicleActivity.this,""+siteid,Toast.LENGTH_SHORT).show();
            }

        }).setPositiveButton("ALL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                siteid="ALL";

                reAdapter=new OwnVehicleAdapter(myList,OwnVehicleActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();

                alert.dismiss();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        alert = sortingBuilder.create();
        alert.show();
    }


    /**
     * Connects the toolbar search field to this activity. Collapsing it restores the full list.
     * Both paths skip the adapter when no vehicles have loaded yet.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(this);
        MenuItemCompat.setOnActionExpandListener(menuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {

                if (reAdapter != null) reAdapter.setFilter(myList);
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Each keystroke filters the full myList again rather than the previous result, so deleting
     * characters widens the matches. An empty query matches every vehicle, because contains("") is
     * true.
     */
    @Override
    public boolean onQueryTextChange(String newText) {


        ArrayList<ModelOwnVehicle.Ledger_Value>models=filter(myList,newText);
        if (reAdapter != null) reAdapter.setFilter(models);
        return true;
    }

    /**
     * Case-insensitive substring match on rname, then on cname. The else-if adds each vehicle at
     * most once. Example: query "Ab" becomes "ab" and matches rname "AB12". Lower-casing uses the
     * default locale.
     */
    private ArrayList<ModelOwnVehicle.Ledger_Value> filter(List<ModelOwnVehicle.Ledger_Value> models, String query) {
        query=query.toLowerCase();
        final ArrayList<ModelOwnVehicle.Ledger_Value>filteredModelList=new ArrayList<>();
        for(ModelOwnVehicle.Ledger_Value model:models){
            final  String rname=model.getRname().toLowerCase();
            final String cname=model.getCname().toLowerCase();
            if (rname.contains(query)){
                filteredModelList.add(model);
            } else if (cname.contains(query)){
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Unregisters both receivers so that they do not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fuelCheckReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(editReceiver);
        super.onDestroy();
    }

    /**
     * Loads the options of type "fuel" into the popup's list. fuelCheckReceiver records choices
     * for positions "0" to "3" only.
     */
    private void get_item() {
        pdialog = new ProgressDialog(OwnVehicleActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        aPiInterface.get_item(sp.getString("ip", ""), sp.getString("username", ""), sp.getString("password", ""),sp.getString("database", ""),"fuel").enqueue(new Callback<ModelRecyclerList>() {
            @Override
            public void onResponse(Call<ModelRecyclerList> call, retrofit2.Response<ModelRecyclerList> response) {
                ModelRecyclerList modelRecyclerList = response.body();
                pdialog.dismiss();
                try {
                    // A null body becomes an empty list, which shows "No Record Found" and leaves
                    // the popup's list without an adapter.
                    fuelItems = modelRecyclerList != null ? modelRecyclerList.item : new ArrayList<ModelRecyclerList.Ledger_Value>();

                    if (fuelItems.size() != 0) {
                        adapterRecyclerList = new AdapterRecyclerList(fuelItems, OwnVehicleActivity.this);
                        recyclerList.setAdapter(adapterRecyclerList);
                        adapterRecyclerList.notifyDataSetChanged();

                    } else {
                        Toast.makeText(OwnVehicleActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ModelRecyclerList> call, Throwable t) {
                Toast.makeText(OwnVehicleActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }
}
