/*
 * Lists one day's meter readings, fetched with Retrofit using the ip, username, password and
 * database values stored in the default shared preferences. The first request sends "ALL" as the
 * date. Each successful reply with readings writes the first reading's tdate into txtdate and
 * calls DateText, which parses that text into the shared calendar and lets the left and right
 * buttons step it one day back or forward and fetch again. Tapping txtdate opens a date picker,
 * and str_datepopup decides whether a date change starts a fetch. Every reply replaces the list's
 * adapter.
 */
package com.weldazo.oilex.MeterReadActivity;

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

public class MeterReadActivity extends AppCompatActivity {

    private APiInterface aPiInterface;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    String strtdate;
    TextView txtdate;
    RecyclerView recyclerView;
    ArrayList<ModelMeterRead.StockValue> myList;
    ProgressDialog pdialog;
    MeterReadAdapter reAdapter;
    ImageButton left, right;
    Calendar calendar;
    SimpleDateFormat dateFormat;
    String str_datepopup;
    /**
     * Id passed to showDialog and matched in onCreateDialog to build the date picker.
     */
    static final int DATE_DIALOG_ID = 0;
    /**
     * mYear, mMonth and mDay hold the date shown in the picker and in txtdate; mMonth is 0-based,
     * like Calendar.MONTH.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_meter_read);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        txtdate = findViewById(R.id.txtdate);
        // Stays "NO" until the user taps the date. Because of this, the updateDisplay call at the
        // end of onCreate only sets the text and does not start a second request.
        str_datepopup = "NO";
        txtdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_datepopup = "YES";
                showDialog(DATE_DIALOG_ID);
            }
        });
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);
        sp = PreferenceManager.getDefaultSharedPreferences(MeterReadActivity.this);
        editor = sp.edit();
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(MeterReadActivity.this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(MeterReadActivity.this, LinearLayoutManager.VERTICAL, 16));
        // "ALL" is the date value sent with the first request, before any day has been chosen.
        strtdate = "ALL";
        // Starts before today's date is written to txtdate. When the reply arrives, it overwrites
        // that text with the first reading's tdate.
        getMeterReadings();

        final Calendar cal = Calendar.getInstance();
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);

        // Shows today's date. Since str_datepopup is still "NO", DateText_popup only parses it
        // here.
        updateDisplay();


    }
    /**
     * Also called from the picker callback. At that point str_datepopup is already "YES", so
     * DateText_popup fetches the chosen day.
     */
    private void updateDisplay() {
        txtdate.setText(
                new StringBuilder()
                        // Month is 0 based so add 1
                        .append(mDay).append("-").append(mMonth + 1).append("-").append(mYear)
                        .append(" "));
        // The text written above has an unpadded day and month and a trailing space. The
        // dd-MM-yyyy parser still reads it, and reformatting pads the numbers, so day 5 of month
        // index 2 is sent as text starting "05-03-".
        DateText_popup();

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
        }
        return null;
    }
    /**
     * Copies the picked date into the fields and rebuilds the display. It runs only from the
     * dialog opened by tapping txtdate, so str_datepopup is "YES" by then.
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

    /**
     * Reads the date back from txtdate instead of the fields, so it relies on updateDisplay having
     * just written that text.
     */
    private void DateText_popup() {
        String date_ = txtdate.getText().toString();
        Date d  = null;
        //Instantiating the SimpleDateFormat class
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        //Parsing the given String to Date object
        try {
            d = dateFormat.parse(date_);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar = Calendar.getInstance();
        calendar.setTime(d);

        // With "YES", the chosen day in dd-MM-yyyy form becomes the request date and is fetched.
        if (str_datepopup.equals("YES")) {
            strtdate = dateFormat.format(calendar.getTime());
            txtdate.setText(strtdate);
            getMeterReadings();
        }
    }
    /**
     * Called only after a successful reply with readings, so the step buttons do nothing before
     * such a reply. Each call replaces both listeners.
     */
    private void DateText() {
        String date_ = txtdate.getText().toString();
        Date d = null;
        //Instantiating the SimpleDateFormat class
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        //Parsing the given String to Date object
        try {
            d = dateFormat.parse(date_);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The listeners below read this field when clicked. They start from the date parsed here,
        // or from the result of earlier steps if no newer reply has parsed it again.
        // DateText_popup also reassigns this field.
        calendar = Calendar.getInstance();
        calendar.setTime(d);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calendar.add carries across month and year ends, so stepping back from the 1st
                // gives the previous month's last day.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                strtdate = dateFormat.format(calendar.getTime());
                txtdate.setText(strtdate);
                getMeterReadings();
            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                strtdate = dateFormat.format(calendar.getTime());
                txtdate.setText(strtdate);
                getMeterReadings();
            }
        });

    }

    /**
     * Shows a cancelable loading dialog, then queues the call asynchronously. Retrofit delivers
     * the reply callbacks on the main thread, which is where they change the views.
     */
    private void getMeterReadings() {
        pdialog = new ProgressDialog(MeterReadActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        // Preference keys that are missing are sent as null.
        Call<ModelMeterRead> call = aPiInterface.getMeterRead(strtdate, sp.getString("ip", null),
                sp.getString("username", null), sp.getString("password", null), sp.getString("database", null));
        call.enqueue(new Callback<ModelMeterRead>() {
            @Override
            public void onResponse(Call<ModelMeterRead> call, Response<ModelMeterRead> response) {
                ModelMeterRead modelDayRecord = response.body();
                // Dismissed before the body is checked. A null body or list, or a tdate that does
                // not parse, throws inside the try: the previous adapter stays and the user is told.
                pdialog.dismiss();
                try {
                    myList = modelDayRecord.item;
                    // Only the first reading's tdate is used for the date header.
                    if (myList.size() != 0) {
                        ModelMeterRead.StockValue item = myList.get(0);
                        txtdate.setText(item.getTdate());
                        DateText();
                    } else {
                        Toast.makeText(MeterReadActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    }
                    // The new adapter is set even when the list is empty, which clears the
                    // previous day's rows.
                    reAdapter = new MeterReadAdapter(myList, MeterReadActivity.this);
                    recyclerView.setAdapter(reAdapter);
                    reAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Toast.makeText(MeterReadActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelMeterRead> call, Throwable t) {
                // Shows only a toast; the list and the date text keep their previous values.
                Toast.makeText(MeterReadActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();

            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow act like back, closing this screen.
        onBackPressed();
        return true;
    }
}
