/*
 * Shows one account's ledger, named by the cname intent extra, in a RecyclerView, with amount,
 * silver and gold balances for an opening row and a closing row. onCreate builds the views and
 * starts getLedgerDetails. Its Retrofit callback fills myList, attaches the adapter and sums the
 * whole list into the closing fields. The filter menu opens showDialog, which keeps the chosen
 * dates in from_date and to_date. OK then runs add_list, which splits myList through sting_to_date
 * and shows the range with recomputed sums. The shared preference "order" sets both the list
 * direction and which label row holds which balance, and the up and down buttons rewrite it.
 */
package com.weldazo.oilex.Ledger_Details1;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Filtering never changes myList. It only changes which list the adapter is given, so the full
 * ledger stays loaded for the life of the screen.
 */
public class LedgerDetails1 extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * The open_* and close_* labels form two rows of balances. When order is "1", their contents
     * and their titles are swapped between the rows.
     */
    TextView ledgerdetails, opn_amt, open_gold, open_sil, close_amt, close_gold, close_sil, close_title, open_title;
    ImageButton up, down;
    LinearLayoutManager mLayoutManager;
    LedgerDetail_Adapter1 reAdapter;
    /**
     * Entries from the server, read as newest first: index 0 is treated as the latest date and the
     * last index as the earliest. The list starts empty, so until the load succeeds the filter
     * only shows a toast.
     */
    ArrayList<Model_Ledger_details1.Ledger_Value> myList;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    private APiInterface aPiInterface;
    String cname;
    ProgressDialog pdialog;
    Button from, to;
    /**
     * Empty until the filter dialog first opens. After that they hold dd-MM-yyyy text, and
     * add_list filters by them.
     */
    String from_date = "", to_date = "";
    /**
     * Initial date for a picker, with the month counted from 0 as DatePickerDialog expects.
     */
    private int mYear, mMonth, mDay;
    /**
     * Last chosen filter dates as numbers, with the month counted from 1 when parsed from entry
     * text or taken from a picker. A day of 0 means not set.
     */
    int from_year = 0, from_month = 0, from_day = 0, to_year = 0, to_month = 0, to_day = 0;
    /**
     * Running sums. add_list zeroes them before use, while getLedgerDetails adds onto whatever they
     * hold.
     */
    float open_bal_amount = 0, open_bal_gold = 0, open_bal_silver = 0, close_bal_amount = 0, close_bal_gold = 0, close_bal_silver = 0;
    ArrayList<String> list_date;
    /**
     * Filled by sting_to_date on each OK. range_data goes to the adapter, while opening_data and
     * closing_data only feed the sums. One entry can sit in more than one of these lists.
     */
    ArrayList<Model_Ledger_details1.Ledger_Value> range_data, opening_data, closing_data;
    int temp_var = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar tint is applied only from Lollipop on. Any failure here is printed and
        // the screen carries on.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_ledger_deatils1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the back arrow, which onSupportNavigateUp handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        // cname names the account in the request and is also shown as the heading.
        cname = getIntent().getStringExtra("cname");
        ledgerdetails = findViewById(R.id.ledgerdetails);
        ledgerdetails.setText(cname);

        // Created once and reused. add_list clears them before each filter.
        range_data = new ArrayList<Model_Ledger_details1.Ledger_Value>();
        opening_data = new ArrayList<Model_Ledger_details1.Ledger_Value>();
        closing_data = new ArrayList<Model_Ledger_details1.Ledger_Value>();
        list_date = new ArrayList<String>();

        opn_amt = findViewById(R.id.open_amt);
        open_sil = findViewById(R.id.open_sil);
        open_gold = findViewById(R.id.open_gold);

        close_amt = findViewById(R.id.clos_amt);
        close_sil = findViewById(R.id.clos_sil);
        up = findViewById(R.id.up);
        down = findViewById(R.id.down);
        close_gold = findViewById(R.id.clos_gold);
        open_title = findViewById(R.id.open_title);
        close_title = findViewById(R.id.close_title);
        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        mLayoutManager = new LinearLayoutManager(this);
        // A missing order value counts as "1", giving a reverse layout with stack-from-end that
        // puts index 0 at the bottom. Because index 0 is read as the latest entry, the newest rows
        // end up at the bottom. Any other stored value lays the list out top-down with the newest
        // first.
        if (sp.getString("order", null) != null && !sp.getString("order", null).equals("1")) {
            mLayoutManager.setReverseLayout(false);
            mLayoutManager.setStackFromEnd(false);
        } else {
            mLayoutManager.setReverseLayout(true);
            mLayoutManager.setStackFromEnd(true);
        }
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        // The request is asynchronous. reAdapter and the contents of myList are set only once
        // onResponse runs with a body.
        getLedgerDetails();

        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local manager shadows the field, so mLayoutManager keeps the one from
                // onCreate. Each tap attaches a new reversed manager.
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(LedgerDetails1.this);
                ((LinearLayoutManager) mLayoutManager).setReverseLayout(true);
                ((LinearLayoutManager) mLayoutManager).setStackFromEnd(true);
                recyclerView.setLayoutManager(mLayoutManager);
                // The adapter exists only once the ledger has loaded
                if (reAdapter != null) {
                    reAdapter.notifyDataSetChanged();
                }
                // commit writes synchronously, so the read just below sees the new value.
                editor.putString("order", "1");
                editor.commit();
                // With "1" just stored, this check takes the else branch. The top row then shows
                // the closing sums under the Cl. Bal. title, and the bottom row shows the opening
                // sums under Open Bal.
                if (sp.getString("order", null) != null && !sp.getString("order", "").equals("1")) {
                    close_amt.setText("A " + close_bal_amount);
                    close_sil.setText("S " + " " + close_bal_silver);
                    String str_gold = String.format("%.3f", close_bal_gold);
                    close_gold.setText("G " + str_gold);

                    opn_amt.setText("A " + open_bal_amount);
                    open_sil.setText("S " + " " + open_bal_silver);
                    String str_gold1 = String.format("%.3f", open_bal_gold);
                    open_gold.setText("G " + str_gold1);
                    open_title.setText("Open Bal.");
                    close_title.setText("Cl. Bal.");
                } else {
                    opn_amt.setText("A " + close_bal_amount);
                    open_sil.setText("S " + " " + close_bal_silver);
                    // Gold gets three decimals in the default locale, so 1.5 becomes 1.500.
                    String str_gold = String.format("%.3f", close_bal_gold);
                    open_gold.setText("G " + str_gold);

                    close_amt.setText("A " + open_bal_amount);
                    close_sil.setText("S " + " " + open_bal_silver);
                    String str_gold1 = String.format("%.3f", open_bal_gold);
                    close_gold.setText("G " + str_gold1);
                    close_title.setText("Open Bal.");
                    open_title.setText("Cl. Bal.");
                }
            }
        });
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A default manager lists index 0 first, top-down.
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(LedgerDetails1.this);
                recyclerView.setLayoutManager(mLayoutManager);
                // The adapter exists only once the ledger has loaded
                if (reAdapter != null) {
                    reAdapter.notifyDataSetChanged();
                }
                editor.putString("order", "0");
                editor.commit();
                // With "0" just stored, this check takes the first branch: opening sums on top,
                // closing below, and titles unswapped.
                if (sp.getString("order", null) != null && !sp.getString("order", null).equals("1")) {
                    close_amt.setText("A " + close_bal_amount);
                    close_sil.setText("S " + " " + close_bal_silver);
                    String str_gold = String.format("%.3f", close_bal_gold);
                    close_gold.setText("G " + str_gold);

                    opn_amt.setText("A " + open_bal_amount);
                    open_sil.setText("S " + " " + open_bal_silver);
                    open_gold.setText("G " + open_bal_gold);
                    open_title.setText("Open Bal.");
                    close_title.setText("Cl. Bal.");
                } else {
                    opn_amt.setText("A " + close_bal_amount);
                    open_sil.setText("S " + " " + close_bal_silver);
                    open_gold.setText("G " + close_bal_gold);

                    close_amt.setText("A " + open_bal_amount);
                    close_sil.setText("S " + " " + open_bal_silver);
                    String str_gold1 = String.format("%.3f", open_bal_gold);
                    close_gold.setText("G " + str_gold1);
                    close_title.setText("Open Bal.");
                    open_title.setText("Cl. Bal.");
                }
            }
        });

    }

    private void getLedgerDetails() {
        // The dialog is cancelable, so the user can close it while the request still runs. The
        // callback dismisses it on the empty-body, success and failure paths.
        pdialog = new ProgressDialog(LedgerDetails1.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // The request is made from the stored swid preference and the account name.
        aPiInterface.getLedger_details1(sp.getString("swid", null), cname).enqueue(new Callback<Model_Ledger_details1>() {
            @Override
            public void onResponse(Call<Model_Ledger_details1> call, Response<Model_Ledger_details1> response) {
                Model_Ledger_details1 ledger = response.body();
                // error responses carry no body
                if (ledger == null) {
                    Toast.makeText(LedgerDetails1.this, "No record found for this account", Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();
                    return;
                }

                // The list from the body replaces the empty one from onCreate, and showDialog and
                // add_list read it from then on.
                myList = ledger.item_details1;
                // The adapter is created only here and in add_list. Until one of them runs,
                // reAdapter is null, which the button handlers check.
                reAdapter = new LedgerDetail_Adapter1(myList, LedgerDetails1.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
                pdialog.dismiss();

                // Sums every entry into the closing fields, which start at zero because this runs
                // once from onCreate. An amount holding a minus is subtracted after every minus is
                // stripped, so "-30" takes off 30 and "50" adds 50, ending at 20. A value
                // Float.valueOf cannot parse throws NumberFormatException out of the callback
                // after the list is already shown.
                for (int j = 0; j < myList.size(); j++) {
                    if (myList.get(j).getAmount().contains("-")) {
                        close_bal_amount = close_bal_amount - Float.valueOf(myList.get(j).getAmount().replace("-", ""));
                    } else {
                        close_bal_amount = close_bal_amount + Float.valueOf(myList.get(j).getAmount());
                    }

                    // getTotal is summed the same way into the gold figure. Silver is never
                    // summed, so its labels keep showing 0.0.
                    if (myList.get(j).getTotal().contains("-")) {
                        close_bal_gold = close_bal_gold - Float.valueOf(myList.get(j).getTotal().replace("-", ""));
                    } else {
                        close_bal_gold = close_bal_gold + Float.valueOf(myList.get(j).getTotal());
                    }
                }
                // With the whole list loaded there is no opening balance, so one row gets the sums
                // and the other fixed zeros. order decides which row gets which, as in the button
                // handlers.
                if (sp.getString("order", null) != null && !sp.getString("order", null).equals("1")) {
                    close_amt.setText("A " + close_bal_amount);
                    close_sil.setText("S " + " " + close_bal_silver);
                    String str_gold = String.format("%.3f", close_bal_gold);
                    close_gold.setText("G " + str_gold);

                    opn_amt.setText("A " + "0.0");
                    open_sil.setText("S " + " " + "0.0");
                    open_gold.setText("G " + "0.0");
                    open_title.setText("Open Bal.");
                    close_title.setText("Cl. Bal.");
                } else {
                    opn_amt.setText("A " + close_bal_amount);
                    open_sil.setText("S " + " " + close_bal_silver);
                    open_gold.setText("G " + close_bal_gold);

                    close_amt.setText("A " + "0.0");
                    close_sil.setText("S " + " " + "0.0");
                    close_gold.setText("G " + "0.0");
                    close_title.setText("Open Bal.");
                    open_title.setText("Cl. Bal.");
                }
            }

            @Override
            public void onFailure(Call<Model_Ledger_details1> call, Throwable t) {
                // On a failure, myList stays empty and no adapter is set, so the filter keeps
                // showing its toast.
                Toast.makeText(LedgerDetails1.this, "No record found for this account", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ledger_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.filter) {
            showDialog();
            return true;
        }
        // Let the Up button reach onSupportNavigateUp
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the date filter. The first time, the buttons default to the earliest and latest entry
     * dates, taken from the two ends of myList. Later it reopens with the last accepted dates. With
     * no entries (yet) it only says so.
     */
    private void showDialog() {
        // Checked first because the defaults below index the first and last entries, and get would
        // throw on an empty list.
        if (myList.isEmpty()) {
            Toast.makeText(LedgerDetails1.this, "No record found for this account", Toast.LENGTH_SHORT).show();
            return;
        }

        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.ledger_detail_dialog, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptsView);
        from = promptsView.findViewById(R.id.from);
        to = promptsView.findViewById(R.id.to);
        if (from_date.equals("")) {
            from.setText("" + "" + myList.get(myList.size() - 1).getDate());
            to.setText("" + myList.get(0).getDate());
            String first_date = myList.get(myList.size() - 1).getDate();
            String last_date = myList.get(0).getDate();
            // Entry dates are dd-MM-yyyy text. Splitting on "-" gives the day, then the month
            // counted from 1, then the year, and these seed the picker fields.
            String[] first_parts = first_date.split("-");
            String[] last_parts = last_date.split("-");
            from_day = Integer.parseInt(first_parts[0]);
            from_month = Integer.parseInt(first_parts[1]);
            from_year = Integer.parseInt(first_parts[2]);
            to_day = Integer.parseInt(last_parts[0]);
            to_month = Integer.parseInt(last_parts[1]);
            to_year = Integer.parseInt(last_parts[2]);

        } else {
            from.setText(from_date);
            to.setText(to_date);
        }
        // Copies the shown text into the fields, so OK filters by the defaults even when no date
        // is picked.
        from_date = from.getText().toString();
        to_date = to.getText().toString();
        from.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Process to get Current Date
                final Calendar c = Calendar.getInstance();

                // A day of 0 means no from date has been parsed or picked yet, so today's date is
                // used.
                if (from_day == 0) {
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                    from_year = mYear;
                    from_month = mMonth;
                    from_day = mDay;
                } else {
                    mYear = from_year;
                    // Stored months count from 1 and the picker's from 0, hence the minus one.
                    mMonth = from_month - 1;
                    mDay = from_day;

                }

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(LedgerDetails1.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // Accepts a date only strictly after the earliest entry and
                                // strictly before the latest, since after and before exclude
                                // equality. Picking either end date itself shows the toast. The
                                // text is built without zero padding, which the dd-MM-yyyy pattern
                                // still parses.
                                if (dconverter(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year).after(dconverter(myList.get(myList.size() - 1).getDate())) && dconverter(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year).before(dconverter(myList.get(0).getDate()))) {
                                    from.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                    from_day = dayOfMonth;
                                    from_month = monthOfYear + 1;
                                    from_year = year;
                                    // The pick is stored at once, so Cancel on the filter dialog
                                    // does not undo it. It reappears next time, while the list
                                    // stays as it was until OK.
                                    from_date = from.getText().toString();
                                } else {
                                    Toast.makeText(LedgerDetails1.this, "Please select Date Before " + myList.get(0).getDate() + " and after" + myList.get(myList.size() - 1).getDate(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }, mYear, mMonth, mDay);

                dpd.show();
            }
        });
        to.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Process to get Current Date
                final Calendar c = Calendar.getInstance();
                // As for the from button: a day of 0 means unset, and a stored month is shifted to
                // the picker's 0-based count.
                if (to_day == 0) {
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                    to_year = mYear;
                    to_month = mMonth;
                    to_day = mDay;
                } else {
                    mYear = to_year;
                    mMonth = to_month - 1;
                    mDay = to_day;
                }

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(LedgerDetails1.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Each picker is checked only against the entry range, not against
                                // the other date. A from date later than the to date leaves
                                // range_data empty after OK.
                                if (dconverter(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year).after(dconverter(myList.get(myList.size() - 1).getDate())) && dconverter(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year).before(dconverter(myList.get(0).getDate()))) {
                                    to.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                    to_day = dayOfMonth;
                                    to_month = monthOfYear + 1;
                                    to_year = year;
                                    to_date = to.getText().toString();
                                } else {
                                    Toast.makeText(LedgerDetails1.this, "Please select Date Before " + myList.get(0).getDate() + " and after" + myList.get(myList.size() - 1).getDate(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, mYear, mMonth, mDay);

                dpd.show();
            }
        });
        // Not cancelable, so only OK or Cancel closes it. OK applies from_date and to_date through
        // add_list.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                add_list();
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    private void add_list() {
        // Resetting every sum keeps a repeated filter from adding onto the previous run.
        open_bal_amount = 0;
        open_bal_gold = 0;
        open_bal_silver = 0;
        close_bal_amount = 0;
        close_bal_gold = 0;
        close_bal_silver = 0;

        range_data.clear();
        closing_data.clear();
        opening_data.clear();
        // Sorts each entry by date into the three lists, keeping myList's order. For example,
        // entries of +100 before the from date, -30 inside the range and +50 after the to date
        // give range_data with only the -30 entry, an opening amount of 100 and a closing amount
        // of 70.
        for (int i = 0; i < myList.size(); i++) {
            sting_to_date(from_date, to_date, myList.get(i).getDate(), i);
        }
        // Any exception, such as an amount Float.valueOf cannot parse, silently ends the rest of
        // this work. If it comes from the sums, the adapter and labels keep their previous state.
        try {
            for (int x = 0; x < opening_data.size(); x++) {
                // Same sign handling as the closing sum in getLedgerDetails.
                if (opening_data.get(x).getAmount().contains("-")) {
                    open_bal_amount = open_bal_amount - Float.valueOf(opening_data.get(x).getAmount().replace("-", ""));
                } else {
                    open_bal_amount = open_bal_amount + Float.valueOf(opening_data.get(x).getAmount());
                }

                if (opening_data.get(x).getTotal().contains("-")) {
                    open_bal_gold = open_bal_gold - Float.valueOf(opening_data.get(x).getTotal().replace("-", ""));
                } else {
                    open_bal_gold = open_bal_gold + Float.valueOf(opening_data.get(x).getTotal());
                }
            }

            for (int j = 0; j < closing_data.size(); j++) {
                if (closing_data.get(j).getAmount().contains("-")) {
                    close_bal_amount = close_bal_amount - Float.valueOf(closing_data.get(j).getAmount().replace("-", ""));
                } else {
                    close_bal_amount = close_bal_amount + Float.valueOf(closing_data.get(j).getAmount());
                }

                if (closing_data.get(j).getTotal().contains("-")) {
                    close_bal_gold = close_bal_gold - Float.valueOf(closing_data.get(j).getTotal().replace("-", ""));
                } else {
                    close_bal_gold = close_bal_gold + Float.valueOf(closing_data.get(j).getTotal());
                }
            }

            // The adapter is rebuilt on the filtered list. myList itself is never changed, so the
            // next filter starts from the full ledger.
            reAdapter = new LedgerDetail_Adapter1(range_data, LedgerDetails1.this);
            recyclerView.setAdapter(reAdapter);
            reAdapter.notifyDataSetChanged();


            // Same choice of rows and titles by order as in the button handlers, now with a real
            // opening balance.
            if (sp.getString("order", null) != null && !sp.getString("order", null).equals("1")) {
                close_amt.setText("A " + close_bal_amount);
                close_sil.setText("S " + " " + close_bal_silver);
                String str_gold = String.format("%.3f", close_bal_gold);
                close_gold.setText("G " + str_gold);

                opn_amt.setText("A " + open_bal_amount);
                open_sil.setText("S " + " " + open_bal_silver);
                String str_gold1 = String.format("%.3f", open_bal_gold);
                open_gold.setText("G " + str_gold1);
                open_title.setText("Open Bal.");
                close_title.setText("Cl. Bal.");
            } else {
                opn_amt.setText("A " + close_bal_amount);
                open_sil.setText("S " + " " + close_bal_silver);
                String str_gold = String.format("%.3f", close_bal_gold);
                open_gold.setText("G " + str_gold);

                close_amt.setText("A " + open_bal_amount);
                close_sil.setText("S " + " " + open_bal_silver);
                String str_gold1 = String.format("%.3f", open_bal_gold);
                close_gold.setText("G " + str_gold1);
                close_title.setText("Open Bal.");
                open_title.setText("Cl. Bal.");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Adds entry i to range_data when its date is on or after from and on or before to. It also
     * adds it to opening_data when the date is before from, and to closing_data when it is on or
     * before to. Whenever from is not after to, closing_data is therefore opening_data plus the
     * range. All three strings are parsed afresh on each call. If any fails, the stack trace is
     * printed and the entry lands in no list.
     */
    private void sting_to_date(String from_date, String to_date, String date, int i) {
        SimpleDateFormat sdformat1 = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date d1 = sdformat1.parse(from_date);
            Date d2 = sdformat1.parse(to_date);
            Date d3 = sdformat1.parse(date);
            if ((d3.after(d1) || d3.equals(d1)) && ((d3.before(d2) || d3.equals(d2)))) {
                range_data.add(myList.get(i));
            }
            if (d3.before(d1))
                opening_data.add(myList.get(i));
            if (d3.before(d2)||d3.equals(d2))
                closing_data.add(myList.get(i));
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses dd-MM-yyyy text and returns null when it does not parse.
     */
    private Date dconverter(String str_date) {
        Date date = null;
        SimpleDateFormat sdformat1 = new SimpleDateFormat("dd-MM-yyyy");

        try {
            date = sdformat1.parse(str_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar arrow leaves the screen the same way as the back key.
        onBackPressed();
        return true;
    }
}
