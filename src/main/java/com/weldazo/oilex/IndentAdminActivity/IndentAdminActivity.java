/*
 * Shows indent records fetched from a server, either for one day or for all days, and lets the
 * user change the date and search by cname. getIndents sends strtdate together with connection
 * settings from the default SharedPreferences. On a reply it replaces myList and builds a new
 * AdapterIndentAdmin. The first load sends "ALL". Once a reply has records, the date label takes
 * the first record's date, and DateText wires the left and right buttons to step that date by one
 * day and fetch again. Picking a date in the dialog goes through updateDisplay and DateText_popup,
 * which reformat the date and fetch. Search filters copies of myList, so collapsing the search
 * restores the full list.
 */
package com.weldazo.oilex.IndentAdminActivity;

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

public class IndentAdminActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * The date given to the picker and updated from it. mMonth is zero-based, like Calendar.MONTH.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    static final int DATE_DIALOG_ID = 0;
    /**
     * str_datepopup becomes "YES" once the date label is tapped and gates the fetch in
     * DateText_popup; nothing shown sets it back. strtdate is the date sent to the server, either
     * "ALL" or dd-MM-yyyy.
     */
    String str_datepopup,strtdate;

    /**
     * The last record list received from the server. Search builds filtered copies of it and never
     * changes it.
     */
    ArrayList<ModelIndentAdmin.StockValue> myList;
    RecyclerView recyclerView;
    AdapterIndentAdmin reAdapter;
    ImageButton left,right;
    ProgressDialog pdialog;
    TextView txtdate,txtall;
    private APiInterface aPiInterface;
    SharedPreferences.Editor editor;
    SharedPreferences sp;
    /**
     * calendar and dateFormat are shared by DateText_popup, DateText and the arrow listeners; each
     * parse replaces both.
     */
    Calendar calendar;
    SimpleDateFormat dateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is coloured only on API 21 and above, and any error here is only logged.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_indent_admin);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        txtdate = findViewById(R.id.txtdate);
        str_datepopup = "NO";

        txtdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_datepopup = "YES";
                showDialog(DATE_DIALOG_ID);


            }
        });

        left = findViewById(R.id.left);
        right = findViewById(R.id.right);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();

        // The Retrofit service used by every getIndents call.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList=new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));

        // The first request sends the literal "ALL" instead of a date. The arrow buttons have no
        // listeners until a reply with records arrives.
        strtdate = "ALL";
        getIndents();

        // The picker opens at today's date until the user picks another. Dates loaded from the
        // server never move it.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

    }


    /**
     * Builds "d-M-yyyy " without zero padding and with a trailing space. For example, day 5 and
     * month index 2 give "5-3-" plus the year. DateText_popup parses that back and writes it as
     * "05-03-" plus the year.
     */
    private void updateDisplay() {
        txtdate.setText(new StringBuilder().append(mDay).append("-").append(mMonth + 1).append("-").append(mYear).append(" "));
        DateText_popup();
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        };
    };


    /**
     * Activity's managed dialogs call this only the first time an id is shown. Later opens reuse
     * the same picker, showing the date it last held.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        switch (id) {
            case DATE_DIALOG_ID:

                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);

        }
        return null;
    }

    /**
     * Parses the label written by updateDisplay. SimpleDateFormat.parse reads from the start of
     * the string and ignores the trailing space.
     */
    private void DateText_popup() {
        String dateout = txtdate.getText().toString();
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date = null;
        try {
            date = dateFormat.parse(dateout);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        calendar = Calendar.getInstance();
        calendar.setTime(date);

        // A fetch happens only after the user has opened the picker from the label.
        if (str_datepopup.equals("YES")){
            strtdate = dateFormat.format(calendar.getTime());
            txtdate.setText(strtdate);
            getIndents();
        }
    }

    /**
     * Runs after each reply that has records, once the label holds the first record's tdate. It
     * re-parses that date and replaces both arrow listeners, so the arrows step from the date last
     * loaded.
     */
    private void DateText() {
        String dateout = txtdate.getText().toString();
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date = null;
        try {
            date = dateFormat.parse(dateout);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        calendar = Calendar.getInstance();
        calendar.setTime(date);

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click changes the shared calendar before the reply returns. Calendar.add
                // rolls over month and year boundaries, so one step back from "01-03" gives the
                // last day of February.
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
     * Creates a new cancelable progress dialog on each call, then runs the request asynchronously.
     * Retrofit delivers both callbacks on the main thread.
     */
    private void getIndents() {
        pdialog = new ProgressDialog(IndentAdminActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        // The first argument is always an empty string. A missing preference key is passed as
        // null.
        Call<ModelIndentAdmin> call = aPiInterface.getIndentAdmin("", strtdate, sp.getString("ip", null), sp.getString("username", null), sp.getString("password", null), sp.getString("database", null));
        call.enqueue(new Callback<ModelIndentAdmin>() {
            @Override
            public void onResponse(Call<ModelIndentAdmin> call, Response<ModelIndentAdmin> response) {
                // response.body() is null for a non-success HTTP status, so model.item below
                // throws and the catch shows "Something Went Wrong".
                ModelIndentAdmin model = response.body();
                pdialog.dismiss();
                // Any exception in this block, such as a null body on an error response, leaves
                // the previous list and adapter in place and tells the user.
                try {
                    // myList now points at the new reply's list. Search and collapse use this list
                    // from here on.
                    myList = model.item;
                    if (myList.size() != 0) {
                        ModelIndentAdmin.StockValue currobj = myList.get(0);
                        // This record's tdate must be in dd-MM-yyyy form, because DateText parses
                        // it that way.
                        txtdate.setText(currobj.getTdate());
                        DateText();
                    } else {
                        Toast.makeText(IndentAdminActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    }
                    // A new adapter is built for every reply, including an empty one, so an empty
                    // reply clears the screen.
                    reAdapter = new AdapterIndentAdmin(myList, IndentAdminActivity.this);
                    recyclerView.setAdapter(reAdapter);
                    reAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Toast.makeText(IndentAdminActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelIndentAdmin> call, Throwable t) {
                // On a network failure, myList and the adapter keep the previous records.
                Toast.makeText(IndentAdminActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        searchView.setOnQueryTextListener(this);
        MenuItemCompat.setOnActionExpandListener(myActionMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // reAdapter is null until the first reply arrives, so a search before then does
                // nothing.
                if (reAdapter != null) {
                    reAdapter.setFilter(myList);
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {

                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Runs on every keystroke and always filters the full myList, not the previous result.
        final ArrayList<ModelIndentAdmin.StockValue> filteredModelList = filter(myList, query);
        if (reAdapter != null) {
            reAdapter.setFilter(filteredModelList);
        }
        return true;
    }

    /**
     * Keeps records whose cname contains the query, ignoring case. An empty query keeps every
     * record. For example, "TR" matches the cname "metro tank".
     */
    private ArrayList<ModelIndentAdmin.StockValue> filter(List<ModelIndentAdmin.StockValue> modelList, String query) {
        query = query.toLowerCase();
        final ArrayList<ModelIndentAdmin.StockValue> filteredModelList = new ArrayList<>();
        for (ModelIndentAdmin.StockValue model : modelList) {
            final String text = model.getCname().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView's default handling; filtering has
        // already happened in onQueryTextChange.
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
