/*
 * Lets the user pick or step through dates and shows the day-report entries that a Retrofit call
 * returns for one account. The first load sends "ALL" as the date. The date text view, the shared
 * calendar and strtdate then hold the selection that drives each later call. Tapping the date
 * opens a picker, which goes through updateDisplay and DateText_popup before fetching. The left
 * and right arrows are only wired after a response with records, inside DateText, and each press
 * moves the shared calendar by one day and fetches again. Every response builds a new
 * AdapterDayReport.
 */
package com.weldazo.oilex.CustomerActivity.DayReport;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.MyDividerItemDecoration;
import com.weldazo.oilex.R;
import com.weldazo.oilex.Retrofit_Classes.APIClient;
import com.weldazo.oilex.Retrofit_Classes.APiInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DayReportActivity extends AppCompatActivity {
    TextView txtall;
    RecyclerView recyclerView;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    private APiInterface aPiInterface;
    ArrayList<ModelDayReport.StockValue> myList;
    AdapterDayReport reAdapter;
    ProgressDialog pdialog;

    String acno;

    TextView txtdate;
    private int mYear;
    private int mMonth;
    private int mDay;
    ImageButton left, right;
    /**
     * Dialog id passed to showDialog and matched in onCreateDialog.
     */
    static final int DATE_DIALOG_ID = 0;
    /**
     * "YES" only after the date text has been tapped. It stops the first updateDisplay in onCreate
     * from fetching a second time.
     */
    String str_datepopup;
    SimpleDateFormat dateFormat;
    /**
     * Date value sent to the server: "ALL" at start, later a dd-MM-yyyy string built from the
     * calendar.
     */
    String strtdate;
    /**
     * Shared between DateText_popup, DateText and the arrow listeners. Each arrow press changes
     * this same instance, so two left presses go back two days from the last parsed date.
     */
    Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        setContentView(R.layout.activity_day_report);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Account number from the launching intent; it is sent with every day-report request.
        acno = getIntent().getStringExtra("acno");

        txtdate = findViewById(R.id.txtdate);

        str_datepopup = "NO";
        txtdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_datepopup = "YES";
                showDialog(DATE_DIALOG_ID);
            }
        });

        left = findViewById(R.id.left);
        right = findViewById(R.id.right);

        sp = PreferenceManager.getDefaultSharedPreferences(DayReportActivity.this);
        editor = sp.edit();
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(DayReportActivity.this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(DayReportActivity.this, DividerItemDecoration.VERTICAL, 16));

        strtdate = "ALL";
        // Fetches all dates before today's date is shown. The asynchronous response may arrive
        // after updateDisplay and then overwrite the date text with the first record's date.
        getDaySum();

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // Runs with str_datepopup still "NO", so it only writes today's date into the text view
        // and does not fetch.
        updateDisplay();
    }

    /**
     * Writes day-month-year from the m fields, adding 1 because Calendar months are zero-based
     * (month 0 shows as 1). The trailing space does no harm: SimpleDateFormat.parse(String) stops
     * once the pattern is matched.
     */
    private void updateDisplay() {
        txtdate.setText(new StringBuilder()
                .append(mDay).append("-")
                .append(mMonth + 1).append("-")
                .append(mYear)
                .append(" "));

        DateText_popup();
    }

    /**
     * Called when the picker is confirmed. It stores the chosen date and goes through
     * updateDisplay, which fetches because str_datepopup is then "YES".
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    updateDisplay();
                }
            };

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
            default:

        }
        return null;
    }

    /**
     * Turns the displayed date back into a Date so that strtdate gets the zero-padded dd-MM-yyyy
     * form, for example "5-3-yyyy" is normalised to "05-03-yyyy".
     */
    private void DateText_popup() {

        String dateStr = txtdate.getText().toString();
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date = null;
        try {
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Only a picker-driven update leads to a fetch. The initial display in onCreate sets the
        // text and stops here.
        if (str_datepopup.equals("YES")) {
            strtdate = dateFormat.format(calendar.getTime());
            txtdate.setText(strtdate);
            getDaySum();
        }
    }

    /**
     * Runs after each non-empty response. It re-reads the date text, which now holds the first
     * record's tdate, so the arrows step from the date the server returned. The click listeners
     * are replaced on every call.
     */
    private void DateText() {

        String dateStr = txtdate.getText().toString();
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date = null;
        try {
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        calendar = Calendar.getInstance();
        calendar.setTime(date);

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves one day back; Calendar.add rolls over month and year boundaries on its
                // own.
                calendar.add(Calendar.DATE, -1);
                strtdate = dateFormat.format(calendar.getTime());
                txtdate.setText(strtdate);

                getDaySum();
            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves one day forward, the mirror of the left button.
                calendar.add(Calendar.DATE, +1);
                strtdate = dateFormat.format(calendar.getTime());
                txtdate.setText(strtdate);

                getDaySum();
            }
        });
    }

    /**
     * Shows a cancelable progress dialog and sends the account, strtdate and the stored connection
     * settings. A missing preference is sent as an empty string.
     */
    private void getDaySum() {
        pdialog = new ProgressDialog(DayReportActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Call<ModelDayReport> modelDayReportCall = aPiInterface.getDayReport(acno, strtdate, sp.getString("ip", ""), sp.getString("username", ""), sp.getString("password", ""), sp.getString("database", ""));

        modelDayReportCall.enqueue(new Callback<ModelDayReport>() {
            @Override
            public void onResponse(Call<ModelDayReport> call, Response<ModelDayReport> response) {

                final ModelDayReport modelDayReport = response.body();
                pdialog.dismiss();
                try {

                    // A null body, such as a non-2xx response, is treated as an empty result, so
                    // the size check below never sees null from this branch.
                    myList = modelDayReport != null ? modelDayReport.item : new ArrayList<ModelDayReport.StockValue>();

                    if (myList.size() != 0) {
                        // Shows the server's date for the returned records in place of the
                        // requested one, and DateText then bases arrow navigation on it.
                        txtdate.setText(myList.get(0).getTdate());

                        DateText();
                    } else {
                        // An empty result leaves the arrow listeners as a previous response set
                        // them.
                        Toast.makeText(DayReportActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    }

                    // A new adapter is built for each response instead of calling setFilter on the
                    // existing one.
                    reAdapter = new AdapterDayReport(myList, DayReportActivity.this);
                    recyclerView.setAdapter(reAdapter);
                    reAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    Toast.makeText(DayReportActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ModelDayReport> call, Throwable t) {
                Toast.makeText(DayReportActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
                myList = new ArrayList<>();
                reAdapter = new AdapterDayReport(myList, DayReportActivity.this);
                recyclerView.setAdapter(reAdapter);
            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
