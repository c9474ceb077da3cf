/*
 * Shows a date-filtered list of indent records loaded from a Retrofit API. The first load sends
 * "ALL", and later loads send a dd-MM-yyyy date held in strtdate. That date is chosen from a
 * DatePickerDialog or stepped a day at a time with the left and right buttons, and each change
 * calls getIndents again. Account and connection values come from default SharedPreferences. After
 * a non-empty response, the header shows the first record's tdate and DateText anchors the arrow
 * buttons on that date, so the arrows get listeners only after such a load.
 */
package com.weldazo.oilex.CustomerActivity.IndentActivity;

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

public class IndentListActivity extends AppCompatActivity {

    TextView txtdate;
    SimpleDateFormat dateFormat;
    Calendar calendar;
    ImageButton left, right;
    /**
     * Sent as the date argument of every request, either "ALL" or zero-padded dd-MM-yyyy text.
     */
    String strtdate;
    /**
     * Set to "YES" once the date text is tapped; DateText_popup reloads only when it holds "YES".
     */
    String str_datepopup;
    TextView txtall;
    ProgressDialog pdialog;
    SharedPreferences sp;
    /**
     * Seed values for the date picker; mMonth is zero-based like Calendar.MONTH.
     */
    private int mYear, mDay, mMonth;
    /**
     * Passed to showDialog and matched in onCreateDialog to build the date picker.
     */
    static final int DATE_DIALOG_ID = 0;
    String acno;
    private APiInterface aPiInterface;
    RecyclerView recyclerView;
    ArrayList<ModelIndentlist.StockValue> myList;
    AdpaterIndentList reAdapter;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour is set only on API 21 and above; any exception is logged so the
        // layout setup still runs.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_indent_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        txtdate = findViewById(R.id.txtdate);


        str_datepopup="NO";

        txtdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_datepopup="YES";
                showDialog(DATE_DIALOG_ID);
            }
        });



        left = findViewById(R.id.left);
        right = findViewById(R.id.right);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor=sp.edit();
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        myList = new ArrayList<>();
        recyclerView=findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));




        // The first request asks for "ALL" rather than a single date.
        strtdate="ALL";

        getIndents();

        // Until a date is picked, the picker opens on today's date.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Writes the date unpadded with a trailing space, so day 5 and month index 2 give text
     * starting "5-3-". DateText_popup then re-parses it, because a dd pattern also accepts one
     * digit, and rewrites it zero-padded as "05-03-".
     */
    private void updateDisplay()
    {
        txtdate.setText(
                new StringBuilder()
                        .append(mDay).append("-")
                        .append(mMonth + 1).append("-")
                        .append(mYear).append(" "));
        DateText_popup();


    }

    /**
     * Copies the picked day, month and year back into the seed fields, so the next picker opens on
     * them and the header is refreshed.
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
                return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);

        }
        return null;
    }
    /**
     * Converts the header text to a zero-padded date, stores it in strtdate and reloads, but only
     * when the picker was opened by the user.
     */
    private void DateText_popup() {
        String string = txtdate.getText().toString();
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date = null;
        try {
            date = dateFormat.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        calendar = Calendar.getInstance();
        calendar.setTime(date);

        if (str_datepopup.equals("YES")) {
            strtdate = dateFormat.format(calendar.getTime());
            txtdate.setText(strtdate);
            getIndents();
        }

    }

    /**
     * Parses the header, which holds the first record's tdate, into the shared calendar, then
     * attaches the arrow listeners that move that calendar. The header text must match dd-MM-yyyy
     * for this to work.
     */
    private void DateText() {
        String string = txtdate.getText().toString();
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date = null;
        try {
            date = dateFormat.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        calendar = Calendar.getInstance();
        calendar.setTime(date);

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Calendar.add rolls across month and year ends, so stepping back from day 01
                // lands on the last day of the previous month.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                strtdate = dateFormat.format(calendar.getTime());
                txtdate.setText(strtdate);

                getIndents();
            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                strtdate = dateFormat.format(calendar.getTime());
                txtdate.setText(strtdate);
                getIndents();

            }
        });

    }

    /**
     * Shows a cancelable progress dialog and enqueues the request asynchronously. Values missing
     * from preferences are sent as null.
     */
    private void getIndents()
    {
        pdialog = new ProgressDialog(IndentListActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Call<ModelIndentlist> call =aPiInterface.getIndent(sp.getString("acno", null), strtdate, sp.getString("ip", null),sp.getString("username", null),sp.getString("password", null),sp.getString("database", null));

        call.enqueue(new Callback<ModelIndentlist>() {
            @Override
            public void onResponse (Call<ModelIndentlist> call, Response<ModelIndentlist> response)
            {
                // The body is null for unsuccessful responses, and that case is then treated as an
                // empty list.
                ModelIndentlist resource = response.body();
               pdialog.dismiss();

                try{

                    myList = resource != null ? resource.getItem() : new ArrayList<ModelIndentlist.StockValue>();

                    // Replaces the picker-formatted header with the server's date for the records.
                    if (myList.size() != 0) {
                        txtdate.setText(myList.get(0).getTdate());


                        DateText();



                    }
                    else {
                        // The adapter is still replaced below, so rows from an earlier date are
                        // cleared.
                        Toast.makeText(IndentListActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    }


                    reAdapter = new AdpaterIndentList(myList,IndentListActivity.this);
                    recyclerView.setAdapter(reAdapter);
                    reAdapter.notifyDataSetChanged();


                    }catch (Exception e)
                    {
                        // Any exception while applying the result, including one from DateText,
                        // leaves the previous adapter in place and only shows this toast.
                        Toast.makeText(IndentListActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
            }

            @Override
            public void onFailure(Call<ModelIndentlist> call, Throwable t) {
                Toast.makeText(IndentListActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
                // On a failed call, an empty list replaces any rows shown before.
                myList = new ArrayList<>();
                reAdapter = new AdpaterIndentList(myList, IndentListActivity.this);
                recyclerView.setAdapter(reAdapter);
            }
        });
    }


    @Override
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return true;
    }
}
