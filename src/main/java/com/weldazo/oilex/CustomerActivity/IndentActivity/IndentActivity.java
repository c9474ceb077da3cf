/*
 * Lets a customer fill in an indent and post it as a form request. The form starts from today's
 * date or, when editing, from the intent extras. onCreate wires the widgets and starts
 * getVehicles, which fills the shared vehicleList in the background. showVehicles later builds a
 * searchable picker over that same list, so the picker holds only what has arrived by the time the
 * field is tapped. saveIndent reads the chosen buy mode and the fields, sends them with the stored
 * account and server settings, and on success replaces this screen with the indent list.
 */
package com.weldazo.oilex.CustomerActivity.IndentActivity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldazo.oilex.CustomerActivity.OwnVehicleActivity.ModelOwnVehicle;
import com.weldazo.oilex.R;
import com.weldazo.oilex.Retrofit_Classes.APIClient;
import com.weldazo.oilex.Retrofit_Classes.APiInterface;
import com.weldazo.oilex.WebServices;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * A customer's indent (fuel order): new when the "indent" extra is "", else the list's indent
 * given in the extras. Buy modes: "0" no fuel, "1" diesel litres, "2" diesel rupees,
 * "3" petrol litres, "4" petrol rupees.
 */
public class IndentActivity extends AppCompatActivity {
    /**
     * Radio button ids indexed by buy mode, so the index 0 to 4 is the mode code sent as buy.
     * saveIndent and the edit branch both rely on this order, so reordering it changes what each
     * code means.
     */
    private static final int[] BUY_IDS = {R.id.rd_none, R.id.rd_diesel_qty, R.id.rd_diesel_val, R.id.rd_petrol_qty, R.id.rd_petrol_val};

    TextView txt_date, txt_vehicle;
    EditText txt_qty, txt_cash, txt_remarks;
    RadioGroup radio_buy;
    Button btn_save, btn_list;
    SharedPreferences sp;
    ProgressDialog pdialog;
    /**
     * Stays empty unless the screen was opened with the indent extra, and is sent unchanged as
     * indid on save.
     */
    String indid = "";
    /**
     * Filled asynchronously by getVehicles and handed to every picker adapter that showVehicles
     * creates.
     */
    ArrayList<Register_cityObject> vehicleList = new ArrayList<>();
    /**
     * Shared by the initial date, the date picker and its parser, so text read back from the field
     * must be in dd-MM-yyyy form to parse.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
    /**
     * One Calendar kept across picker openings; it is reset from the field's text before each
     * dialog and updated on each pick.
     */
    Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colouring the status bar is cosmetic, so any failure is only logged and setup continues.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_indent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // These calls act on the toolbar installed just above, so they must stay after
        // setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        txt_date = findViewById(R.id.txt_date);
        txt_vehicle = findViewById(R.id.txt_vehicle);
        txt_qty = findViewById(R.id.txt_qty);
        txt_cash = findViewById(R.id.txt_cash);
        txt_remarks = findViewById(R.id.txt_remarks);
        radio_buy = findViewById(R.id.radio_buy);
        btn_save = findViewById(R.id.btn_save);
        btn_list = findViewById(R.id.btn_list);

        // Defaults for a new indent are today's date and the no-fuel mode; the edit branch below
        // overwrites them.
        txt_date.setText(dateFormat.format(calendar.getTime()));
        radio_buy.check(R.id.rd_none);

        Intent intent = getIntent();
        // Only the literal value indent switches to edit mode; a missing or different value leaves
        // the defaults.
        if ("indent".equals(intent.getStringExtra("indent"))) {
            indid = intent.getStringExtra("indid");
            txt_date.setText(intent.getStringExtra("date"));
            txt_vehicle.setText(intent.getStringExtra("vehicle"));
            txt_cash.setText(intent.getStringExtra("cash"));
            txt_remarks.setText(intent.getStringExtra("remarks"));
            // The buy extra must parse as a number from 0 to 4, since it indexes BUY_IDS; anything
            // else throws here before the form is shown.
            int buy = Integer.parseInt(intent.getStringExtra("buy"));
            radio_buy.check(BUY_IDS[buy]);
            // Index-aligned with BUY_IDS, so the quantity field shows only the amount for the
            // saved mode. For example, buy 3 loads the petrolqty extra, and buy 0 leaves the field
            // empty.
            String[] values = {"", intent.getStringExtra("dieselqty"), intent.getStringExtra("dieselval"),
                    intent.getStringExtra("petrolqty"), intent.getStringExtra("petrolval")};
            txt_qty.setText(values[buy]);
        }

        txt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If the text does not parse, the exception is ignored and the picker opens on
                    // the calendar's previous date.
                    calendar.setTime(dateFormat.parse(txt_date.getText().toString()));
                } catch (Exception e) {
                }
                new DatePickerDialog(IndentActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker's month is zero-based, the same as Calendar's, so it can be
                        // set directly.
                        calendar.set(year, month, dayOfMonth);
                        txt_date.setText(dateFormat.format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        txt_vehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVehicles();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveIndent();
            }
        });
        btn_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IndentActivity.this, IndentListActivity.class));
            }
        });

        // Fetched once per screen; until its response arrives, the vehicle picker opens empty.
        getVehicles();
    }

    private void getVehicles() {
        APiInterface aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        // Requests the account's own vehicles, passing the connection settings stored in
        // preferences.
        aPiInterface.getownVehiclelist(sp.getString("acno", ""), null, sp.getString("ip", ""), sp.getString("username", ""),
                sp.getString("password", ""), sp.getString("database", "")).enqueue(new Callback<ModelOwnVehicle>() {
            @Override
            public void onResponse(Call<ModelOwnVehicle> call, retrofit2.Response<ModelOwnVehicle> response) {
                try {
                    // A null body throws inside the try and is ignored, leaving the list empty.
                    // Items are appended, so a second call would add duplicates.
                    for (ModelOwnVehicle.Ledger_Value vehicle : response.body().item) {
                        vehicleList.add(new Register_cityObject(vehicle.getRnameid(), vehicle.getRname()));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ModelOwnVehicle> call, Throwable t) {
                Toast.makeText(IndentActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showVehicles() {
        // A new adapter and dialog are built on every tap, so an earlier search does not carry
        // over.
        final Register_cityAdapter adapter = new Register_cityAdapter(this, 0, vehicleList);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setHint("Search");
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        layout.addView(search);
        layout.addView(listView);
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Vehicle").setView(layout).show();
        search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-filters the adapter; what matches is decided by
                // Register_cityAdapter's filter.
                adapter.getFilter().filter(s);
            }

            public void afterTextChanged(Editable s) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item through the adapter so the position matches the row the list view
                // shows. Only the name is kept; the vehicle id is not sent.
                txt_vehicle.setText(((Register_cityObject) adapter.getItem(position)).getName());
                dialog.dismiss();
            }
        });
    }

    private void saveIndent() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // Maps the checked radio id back to its index in BUY_IDS. If none matches, for instance
        // when nothing is checked, buy stays 0.
        int buy = 0;
        for (int i = 0; i < BUY_IDS.length; i++) {
            if (radio_buy.getCheckedRadioButtonId() == BUY_IDS[i]) buy = i;
        }
        // All five amounts default to 0, and only the chosen mode's slot takes the typed quantity.
        // For example, diesel rupees checked with 500 typed gives buy 2 and values 0,0,500,0,0,
        // while mode 0 ignores the field.
        final String[] values = {"0", "0", "0", "0", "0"};
        String qty = txt_qty.getText().toString().trim();
        if (buy != 0) values[buy] = qty.isEmpty() ? "0" : qty;
        // Mode, amounts and cash are captured now, while date, vehicle and remarks are read from
        // the widgets when Volley asks for the params.
        final String strbuy = String.valueOf(buy);
        final String cash = txt_cash.getText().toString().trim();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.SAVE_INDENT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Toast.makeText(IndentActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            // Only success equal to 1 leaves the screen; any other value just
                            // shows the server's message and keeps the form for another try.
                            if (jsonObject.getString("success").equals("1")) {
                                startActivity(new Intent(IndentActivity.this, IndentListActivity.class));
                                finish();
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged; the dialog is already closed, so
                            // the form stays usable.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors only close the dialog, with no message shown.
                pdialog.dismiss();
            }
        }) {
            // Becomes the form-encoded POST body. An empty cash is sent as 0, and the server
            // settings are sent exactly as stored in preferences.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("indid", indid);
                params.put("acno", sp.getString("acno", ""));
                params.put("tdate", txt_date.getText().toString());
                params.put("rname", txt_vehicle.getText().toString());
                params.put("buy", strbuy);
                params.put("dieselqty", values[1]);
                params.put("dieselval", values[2]);
                params.put("petrolqty", values[3]);
                params.put("petrolval", values[4]);
                params.put("cash", cash.isEmpty() ? "0" : cash);
                params.put("remarks", txt_remarks.getText().toString().trim());
                params.put("ip", sp.getString("ip", ""));
                params.put("username", sp.getString("username", ""));
                params.put("password", sp.getString("password", ""));
                params.put("database", sp.getString("database", ""));
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Allows 10 seconds per attempt, with Volley's default retry count and backoff multiplier,
        // so a timed-out attempt is sent again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back button.
        onBackPressed();
        return true;
    }
}
