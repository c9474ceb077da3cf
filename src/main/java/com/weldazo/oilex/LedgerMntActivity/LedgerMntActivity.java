/*
 * Shows a month-by-month ledger for one account over the current or previous year. It keeps the
 * account name, number and phone from the launching intent in default preferences, and shows the
 * name as a header. It then fetches the ledger through the Retrofit interface, using connection
 * details read from those preferences. Each reply fills the header totals (opening, debit, credit,
 * closing) and replaces the list adapter. The filter dialog saves the chosen year label under
 * "data_year" and repeats the fetch with it.
 */
package com.weldazo.oilex.LedgerMntActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.MyDividerItemDecoration;
import com.weldazo.oilex.R;
import com.weldazo.oilex.Retrofit_Classes.APIClient;
import com.weldazo.oilex.Retrofit_Classes.APiInterface;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LedgerMntActivity extends AppCompatActivity{

    RecyclerView recyclerView;
    LinearLayoutManager mLayoutManager;
    LedgermntAdapter reAdapter;
    String str_type, acno, cname, phone;
    ArrayList<String> list_date;
    /**
     * myList holds the rows the list displays; ledmonList holds the per-month balance entries used
     * for the totals and passed to the detail screen.
     */
    ArrayList<ModelLedgermnt.Ledger_Value> myList, opening_data, closing_data, range_data;
    ArrayList<ModelLedgermnt.Ledger_ledmon> ledmonList;
    private APiInterface aPiInterface;
    ProgressDialog pdialog;
    TextView ledgerdetails, obal, closebal, credit, debit;
    ImageButton btn_filter;
    SharedPreferences sp;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The status bar is only recoloured on API 21 and later; any exception is just
            // printed, so the layout still loads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_ledger_mnt);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        obal = findViewById(R.id.obal);
        closebal = findViewById(R.id.closebal);
        credit = findViewById(R.id.credit);
        debit = findViewById(R.id.debit);
        btn_filter = findViewById(R.id.btn_filter);
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowAlert_UP();
            }
        });
        sp = PreferenceManager.getDefaultSharedPreferences(LedgerMntActivity.this);
        editor = sp.edit();
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        cname = getIntent().getStringExtra("cname");
        acno = getIntent().getStringExtra("acno");
        phone = getIntent().getStringExtra("phone");

        // Stored with a synchronous commit, so the values are on disk before the first request is
        // made.
        editor.putString("cname", cname);
        editor.putString("acno", acno);
        editor.putString("phone", phone);
        editor.commit();

        ledgerdetails = findViewById(R.id.ledgerdetails);
        // With an empty phone only the name is shown and tapping does nothing; otherwise a tap
        // opens the dialer with the number filled in, which does not place the call.
        if (phone.isEmpty()) {
            ledgerdetails.setText(cname);
        } else {
            ledgerdetails.setText(cname + " (" + phone + ")");
            ledgerdetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + phone));
                    startActivity(callIntent);
                }
            });
        }
        // Every list starts empty; the reply handler swaps myList and ledmonList for the lists in
        // the response.
        range_data = new ArrayList<>();
        opening_data = new ArrayList<>();
        closing_data = new ArrayList<>();
        list_date = new ArrayList<>();
        myList = new ArrayList<>();
        ledmonList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        mLayoutManager = new LinearLayoutManager(this);
        // Rows run top-down in the order the server returns them.
        mLayoutManager.setReverseLayout(false);
        mLayoutManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        // The year is reset to "Current Year" each time the screen is created, so both the first
        // fetch and the dialog's default match it.
        editor.putString("data_year", "Current Year");
        editor.apply();
        getLedgerMonths("Current Year");
    }

    private void ShowAlert_UP() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.popup_item, null);
        builder.setView(view);
        final AlertDialog alert_show = builder.show();
        TextView btn_apply = view.findViewById(R.id.btn_apply);
        TextView btn_no = view.findViewById(R.id.btn_no);
        final RadioGroup groupradio = view.findViewById(R.id.groupradio);
        final RadioButton radia_cur_year = view.findViewById(R.id.radia_cur_year);
        final RadioButton radia_prvs_year = view.findViewById(R.id.radia_prvs_year);

        // The saved label picks the radio button; any value other than "Current Year", including
        // an empty one, checks the previous-year option.
        if (sp.getString("data_year", "").equals("Current Year")) {
            radia_cur_year.setChecked(true);
            radia_prvs_year.setChecked(false);
        } else {
            radia_cur_year.setChecked(false);
            radia_prvs_year.setChecked(true);
        }
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert_show.dismiss();

                // The label chosen here is saved, sent to the server as the year parameter and
                // handed to the adapter, so these two exact strings are what the server receives.
                if (radia_cur_year.isChecked()) {
                    str_type = "Current Year";
                } else
                    str_type = "Previous Year";
                editor.putString("data_year", str_type);
                editor.apply();
                getLedgerMonths(str_type);
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears str_type but leaves the saved year and the shown data as they
                // were.
                str_type = "";
                alert_show.dismiss();
            }
        });
        alert_show.show();
    }

    private void getLedgerMonths(final String data_year) {
        // A new dialog is created for each load and kept in the field; the callbacks dismiss
        // whatever dialog the field holds when they run.
        pdialog = new ProgressDialog(LedgerMntActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // Server address, credentials and database name are read from preferences with a null
        // default; the account number comes from the intent.
        Call<ModelLedgermnt> call1 = aPiInterface.getLedgermnt(sp.getString("ip", null), sp.getString("username", null), sp.getString("password", null),sp.getString("database",null),
                acno, data_year);
        call1.enqueue(new Callback<ModelLedgermnt>() {
            @Override
            public void onResponse(Call<ModelLedgermnt> call, Response<ModelLedgermnt> response) {
                Double value;
                String cbal_str;
                ModelLedgermnt modelLedgermnt = response.body();
                // The dialog is dismissed before parsing, so it closes even when the body is null
                // on a non-2xx reply. The NullPointerException from that case is caught with a
                // message, and the adapter is left as it was.
                pdialog.dismiss();
                try {
                    myList = modelLedgermnt.item_details;
                    ledmonList = modelLedgermnt.item_ledmonlist;
                    // Whether any rows exist is judged on item_details, but the totals and the
                    // opening balance come from item_ledmonlist.
                    if (myList.size() != 0) {
                        double debit_data = 00, credit_data = 00;
                        // The opening balance is the first entry's obal, and debits and credits
                        // are summed across every entry, e.g. debits "100.00" and "50.5" give
                        // 150.5. A value that is not a number throws NumberFormatException, which
                        // the catch below reports as "Something Went Wrong".
                        for (int i = 0; i < ledmonList.size(); i++) {
                            ModelLedgermnt.Ledger_ledmon ledmon = ledmonList.get(i);
                            if (i == 0) {
                                obal.setText(ledmon.getObal());
                            }
                            debit_data = debit_data + Double.parseDouble(ledmon.getDebit());
                            credit_data = credit_data + Double.parseDouble(ledmon.getCredit());
                        }

                        DecimalFormat precision = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                        // Rounding to two decimals with "#.##" and then formatting with "0.###"
                        // drops trailing zeros, e.g. 1234.567 shows as "1234.57" and 1234.50 as
                        // "1234.5". Both use '.' whatever the device locale, so the rounded text
                        // reads back with Double.valueOf.
                        final Double roundedDebit = Double.valueOf(precision.format(debit_data));
                        DecimalFormat df = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US));
                        final String df_debit = df.format(roundedDebit);
                        final Double roundedCredit = Double.valueOf(precision.format(credit_data));
                        final String df_credit = df.format(roundedCredit);

                        debit.setText(df_debit);
                        credit.setText(df_credit);

                        // Closing balance is opening + debit − credit, using the unrounded sums
                        // and the opening text shown above, e.g. 100 + 250.5 − 80.25 = 270.25. A
                        // blank or non-numeric opening throws here, and the catch then shows a
                        // message and leaves the list unchanged.
                        value = Double.parseDouble(obal.getText().toString()) + debit_data - credit_data;
                        final Double roundedClosing = Double.valueOf(precision.format(value));
                        cbal_str = df.format(roundedClosing);

                        closebal.setText(cbal_str);
                    } else {
                        // A year with no rows shows no figures of the year shown before it.
                        obal.setText("0");
                        debit.setText("0");
                        credit.setText("0");
                        closebal.setText("0");
                    }
                    // The adapter is rebuilt on every successful reply, even an empty one, so the
                    // list always reflects the year last loaded; an empty myList shows no rows.
                    reAdapter = new LedgermntAdapter(myList, ledmonList, data_year, LedgerMntActivity.this);
                    recyclerView.setAdapter(reAdapter);
                    reAdapter.notifyDataSetChanged();
                } catch (NumberFormatException nfe) {
                    Toast.makeText(LedgerMntActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                } catch (NullPointerException npe) {
                    Toast.makeText(LedgerMntActivity.this, "No record found for this account", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelLedgermnt> call, Throwable t) {
                // A network or parsing failure shows the same message as an account with no
                // records, and the previous list and totals stay on screen.
                Toast.makeText(LedgerMntActivity.this, "No record found for this account", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button.
        onBackPressed();
        return true;
    }
}
