/*
 * Shows a customer's out-slips for one date or for all dates, fetched through Retrofit and listed
 * with AdapterOutSlip. The first load asks for "ALL". When a response has rows, the first row's
 * date goes into the date label, and the left and right arrows are wired to step that date by one
 * day, with each step reloading. Tapping the label opens a date picker whose choice also reloads.
 * A toolbar SearchView filters the last loaded list by rname without another request.
 */
package com.weldazo.oilex.CustomerActivity.OutSlipActivity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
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
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OutSlipActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    AdapterOutSlip reAdapter;
    private APiInterface aPiInterface;
    String acno;
    ArrayList<ModelOutSlip.StockValue> myList;
    RecyclerView recyclerView;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    ProgressDialog pdialog;
    TextView txtall;
    String strtdate;
    Calendar calendar;
    SimpleDateFormat dateFormat;
    ImageButton left, right;
    TextView txtdate;
    private int mYear;
    private int mMonth;
    private int mDay;
    static final int DATE_DIALOG_ID = 0;
    /**
     * Stays "NO" until the date label is tapped; DateText_popup reloads only when it is "YES".
     */
    String str_datepopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(OutSlipActivity.this, R.color.colorAccent));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        setContentView(R.layout.activity_out_slip);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        txtdate = findViewById(R.id.txtdate);
        str_datepopup="NO";
        txtdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                str_datepopup="YES";
                showDialog(DATE_DIALOG_ID);
            }
        });
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);
        sp = PreferenceManager.getDefaultSharedPreferences(OutSlipActivity.this);
        editor = sp.edit();
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(OutSlipActivity.this, DividerItemDecoration.VERTICAL, 16));
        // The first request asks for every date; later requests send a dd-MM-yyyy string instead.
        strtdate = "ALL";
        getOutSlips();

        // Seeds the picker with today's date before any tap can open it.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };
    private void updateDisplay() {
        // Calendar months are zero-based, hence mMonth + 1. Fields carry no leading zero and a
        // space trails: day 5, month index 2 gives "5-3-<year> ", which DateText_popup rewrites as
        // "05-03-<year>".
        txtdate.setText(
                new StringBuilder().append(mDay).append("-").append(mMonth + 1).append("-").append(mYear)
                        .append(" "));
        DateText_popup();
    }
    /**
     * The Activity caches the managed dialog for DATE_DIALOG_ID, so mYear, mMonth and mDay set the
     * picker's start date only on its first opening. Other ids give null.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }
        return null;
    }

    /**
     * Parses the label with dd-MM-yyyy, which accepts single-digit fields and ignores the trailing
     * space. It then formats the date back to padded form, stores it as the request date and
     * reloads.
     */
    private void DateText_popup() {
        String f_date = txtdate.getText().toString();
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date d = null;
        try {
            d = dateFormat.parse(f_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar = Calendar.getInstance();
        calendar.setTime(d);

        if(str_datepopup.equals("YES")){
            strtdate = dateFormat.format(calendar.getTime());
            txtdate.setText(strtdate);
            getOutSlips();
        }
    }

    /**
     * Runs after each non-empty response, once the label holds the first row's date. That date is
     * parsed into the shared calendar field. Both arrow listeners are replaced on every call and
     * move that same calendar.
     */
    private void DateText() {
        String f_date = txtdate.getText().toString();
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date d = null;
        try {
            d = dateFormat.parse(f_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar = Calendar.getInstance();
        calendar.setTime(d);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding -1 to DAY_OF_MONTH rolls month and year back as needed, e.g. day 1 of
                // month index 2 becomes the last day of month index 1.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                strtdate = dateFormat.format(calendar.getTime());
                txtdate.setText(strtdate);
                getOutSlips();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.add(Calendar.DAY_OF_MONTH, +1);
                strtdate = dateFormat.format(calendar.getTime());
                txtdate.setText(strtdate);
                getOutSlips();
            }
        });
    }

    /**
     * Shows a cancelable progress dialog, then sends acno and strtdate with the ip, username,
     * password and database stored in default preferences; a missing key is sent as null. Each
     * result gets a new adapter.
     */
    private void getOutSlips() {
        pdialog = new ProgressDialog(OutSlipActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        Call<ModelOutSlip> call = aPiInterface.getOutSlip(
                sp.getString("acno", null),
                strtdate,
                sp.getString("ip", null),
                sp.getString("username", null),
                sp.getString("password", null),
                sp.getString("database", null));
        call.enqueue(new Callback<ModelOutSlip>() {
            @Override
            public void onResponse(Call<ModelOutSlip> call, Response<ModelOutSlip> response) {
                ModelOutSlip ItemResponse = response.body();
                pdialog.dismiss();
                try {
                    // A null body, which Retrofit gives for an unsuccessful HTTP status, counts as
                    // an empty list. myList keeps the full result so search and collapse can
                    // filter from it.
                    myList = ItemResponse != null ? ItemResponse.item : new ArrayList<ModelOutSlip.StockValue>();
                    if (myList.size() != 0) {
                        // The label takes the first record's tdate, which DateText then parses as
                        // dd-MM-yyyy.
                        txtdate.setText(myList.get(0).getTdate());
                        DateText();
                    } else {
                        Toast.makeText(OutSlipActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    }
                    reAdapter = new AdapterOutSlip(myList, OutSlipActivity.this);
                    recyclerView.setAdapter(reAdapter);
                    reAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Toast.makeText(OutSlipActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelOutSlip> call, Throwable t) {
                Toast.makeText(OutSlipActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
                // On a network failure an empty adapter replaces the old one, so rows from the
                // previous date are cleared.
                myList = new ArrayList<>();
                reAdapter = new AdapterOutSlip(myList, OutSlipActivity.this);
                recyclerView.setAdapter(reAdapter);
            }
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        MenuItem search = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);
        searchView.setOnQueryTextListener(this);
        MenuItemCompat.setOnActionExpandListener(search, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Collapsing the search restores the full last-loaded list.
                if (reAdapter != null) reAdapter.setFilter(myList);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling, since filtering
        // already runs on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering always starts from the full myList, so deleting characters widens the result
        // again. An empty query matches every row, because every string contains the empty string.
        ArrayList<ModelOutSlip.StockValue> models = filter(myList, newText);
        if (reAdapter != null) reAdapter.setFilter(models);
        return true;
    }

    /**
     * Case-insensitive substring match on rname only, lowercased with the default locale; matches
     * keep the source order.
     */
    private ArrayList<ModelOutSlip.StockValue> filter(List<ModelOutSlip.StockValue> models, String querys) {
        String newquery = querys.toLowerCase();
        final ArrayList<ModelOutSlip.StockValue> filteredModeList = new ArrayList<>();
        for (ModelOutSlip.StockValue model : models) {
            final String rname = model.getRname().toLowerCase();
            if (rname.contains(newquery)) {
                filteredModeList.add(model);
            }
        }
        return filteredModeList;
    }
    /**
     * The toolbar's up arrow acts like the back button.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
