/*
 * Shows a salesman's stock summary between two dates. onCreate sets up the status bar and toolbar
 * and reads "sman" from the intent. It pre-fills both date fields with today's date and fetches
 * the data at once. Picking either date rewrites that field's text and fetches again. get_summary
 * sends the credentials stored in preferences, the two date strings and sman to the sman_summary
 * endpoint through Retrofit. It then swaps in a new adapter over the returned list. A failed
 * request only hides the progress dialog.
 */
package com.weldazo.oilex.Summary;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.R;
import com.weldazo.oilex.Retrofit_Classes.APIClient;
import com.weldazo.oilex.Retrofit_Classes.APiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Summary extends AppCompatActivity {
    SharedPreferences sp;
    SharedPreferences.Editor editor;

    RecyclerView recyclerView_summary;

    AdapterSummary adapterSummary;
    ArrayList<ModelSummary.Stockvalue> summaryList;
    APiInterface aPiInterface;
    ProgressDialog pdialog;
    LinearLayout ll_from_date, ll_todate;
    TextView text_fromdate, text_todate;
    String sman;

    /**
     * These hold today's date, refreshed on each date-field tap, and are used only as the picker's
     * starting values.
     */
    private int mYear, mMonth, mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);

        // setStatusBarColor needs API 21. Any exception from it is printed and ignored, so the
        // screen still loads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //enabling action bar app icon as up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        summaryList = new ArrayList<>();
        recyclerView_summary = findViewById(R.id.recyclerview_summary);

        sp = PreferenceManager.getDefaultSharedPreferences(Summary.this);
        editor = sp.edit();
        // This is null if the caller did not put the extra, and it is sent to the server as is.
        sman = getIntent().getStringExtra("sman");

        ll_from_date = findViewById(R.id.ll_from_date);
        text_fromdate = findViewById(R.id.text_fromdate);
        ll_todate = findViewById(R.id.ll_to_date);
        text_todate = findViewById(R.id.text_todadte);
        recyclerView_summary.setLayoutManager(new LinearLayoutManager(Summary.this));

        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        // Zero-padded day and month, so day 5 of month 3 shows as 05-03 followed by the four-digit
        // year.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String formattedDate = df.format(c);

        text_fromdate.setText(formattedDate);
        text_todate.setText(formattedDate);

        ll_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens on today, not on the date currently shown in the field.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(Summary.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // monthOfYear is 0-based, hence the +1. Nothing is zero-padded, so
                                // day 5 of month 3 becomes 5-3 followed by the year. That is a
                                // different shape from the initial 05-03 text, and the server
                                // receives whichever text is shown.
                                text_fromdate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                get_summary();

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        ll_todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(Summary.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                text_todate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                get_summary();

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        // Both fields were set to today just above, so this goes to the else branch and loads
        // immediately. The toast shows only when both texts are empty.
        if (text_fromdate.getText().toString().equals("") && text_todate.getText().toString().equals("")) {
            Toast.makeText(Summary.this, "Please Fill Date", Toast.LENGTH_SHORT).show();
        } else {
            get_summary();
        }


    }

    /**
     * Each call creates a new dialog in the shared pdialog field. If calls overlap, a callback
     * dismisses whichever dialog the field holds at that moment.
     */
    public void get_summary() {

        pdialog = new ProgressDialog(Summary.this);
        // A cancelable dialog can be dismissed with Back, but that does not cancel the request.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // These are null when not stored. They are sent with every request along with the dates as
        // displayed.
        String ip = sp.getString("ip", null);
        String username = sp.getString("username", null);
        String password = sp.getString("password", null);
        String database = sp.getString("database", null);
        String from_date = text_fromdate.getText().toString();
        String to_date = text_todate.getText().toString();

        // The Retrofit service is rebuilt on every call.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        Call<ModelSummary.Stockvalue> call = aPiInterface.sman_summary(ip, username, password, database, from_date, to_date, sman);
        call.enqueue(new Callback<ModelSummary.Stockvalue>() {
            @Override
            public void onResponse(Call<ModelSummary.Stockvalue> call, Response<ModelSummary.Stockvalue> response) {
                // body() is null for a non-success response. getSummaryList then throws, and the
                // empty catch swallows it, leaving the previous list on screen. Any other
                // exception in the block is swallowed the same way.
                ModelSummary.Stockvalue stockvalue = response.body();
                pdialog.dismiss();
                try {
                    summaryList = stockvalue.getSummaryList();
                    // Each response gets a fresh adapter over the returned list, instead of
                    // updating the old adapter's data.
                    adapterSummary = new AdapterSummary(summaryList, Summary.this);
                    recyclerView_summary.setAdapter(adapterSummary);
                    adapterSummary.notifyDataSetChanged();
                    Toast.makeText(Summary.this, (CharSequence) stockvalue, Toast.LENGTH_SHORT).show();

                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(Call<ModelSummary.Stockvalue> call, Throwable t) {
                // Network or parse failures leave the list unchanged and show no message.
                pdialog.dismiss();
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // The toolbar's up arrow behaves like Back, and returning true marks the navigation as
        // handled.
        onBackPressed();
        return true;
    }


}
