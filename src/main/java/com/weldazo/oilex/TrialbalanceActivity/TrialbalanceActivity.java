/*
 * Loads the trial balance for the stored connection and shows it with column totals. onCreate
 * styles the status bar and toolbar, binds the debit, credit and total views, prepares the
 * RecyclerView and starts getTrialBalance. Its callback hands the returned list to a
 * TrialBalanceAdapter and sums the non-empty debit and credit strings into two footer views. It
 * then derives the net total from the text of those views. getDaySum1 follows the same display
 * path but queries only by the stored "swid" value and sums every cell without skipping blanks or
 * formatting.
 */
package com.weldazo.oilex.TrialbalanceActivity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrialbalanceActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    TrialBalanceAdapter reAdapter;
    private APiInterface aPiInterface;
    ProgressDialog pdialog;
    SharedPreferences.Editor editor;
    SharedPreferences sp;
    String swid;
    ArrayList<GeterTrialbalance.Day_Summary_Vale> myList;
    /**
     * Footer views holding the sums of the debit column and the credit column, and their
     * difference.
     */
    TextView txtdebit, txtcredit, txt_total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Same status-bar styling as the detail screen, applied only from Lollipop on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.trial_balance);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        swid = sp.getString("swid", null);

        txtdebit = findViewById(R.id.txtdebit);
        txtcredit = findViewById(R.id.txtcredit);
        txt_total = findViewById(R.id.txt_total);

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();

        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));

        getTrialBalance();
    }

    private void getDaySum1() {

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // Queried by the stored "swid" value alone; a missing preference is sent as null.
        aPiInterface.getDaySummary1(swid).enqueue(new Callback<GeterTrialbalance>() {
            @Override
            public void onResponse(Call<GeterTrialbalance> call, Response<GeterTrialbalance> response) {

                GeterTrialbalance trialBalance = response.body();
                pdialog.dismiss();

                try {

                    myList = trialBalance.getDbk();
                    if (myList.size() != 0) {
                        reAdapter = new TrialBalanceAdapter(myList, TrialbalanceActivity.this);
                        recyclerView.setAdapter(reAdapter);
                        reAdapter.notifyDataSetChanged();
                        double sum_debitamt = 0.0;
                        double sum_creditamt = 0.0;
                        // Each pass writes the running sums to the footer, so after the loop the
                        // footer holds the full column totals, written by String.valueOf (1250.0
                        // shows as "1250.0").
                        for (int i = 0; i < myList.size(); i++) {

                            GeterTrialbalance.Day_Summary_Vale getter = myList.get(i);

                            // Every cell must parse as a number. An empty or non-numeric cell
                            // throws NumberFormatException, which the empty catch swallows,
                            // leaving the footers at the sums of the rows before it.
                            sum_debitamt += Double.parseDouble(getter.getDebit());
                            sum_creditamt += Double.parseDouble(getter.getCredit());


                            String debitamt = String.valueOf(sum_debitamt);
                            String creditamt = String.valueOf(sum_creditamt);
                            txtdebit.setText(debitamt);
                            txtcredit.setText(creditamt);
                        }
                    } else {
                        Toast.makeText(TrialbalanceActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(Call<GeterTrialbalance> call, Throwable t) {
                pdialog.dismiss();


            }
        });

    }

    private void getTrialBalance() {

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // Sends the four connection settings from preferences and no group; a missing key is sent
        // as null.
        aPiInterface.getTrialBalance(sp.getString("ip", null), sp.getString("username", null), sp.getString("password", null), sp.getString("database", null)).enqueue(new Callback<GeterTrialbalance>() {
            @Override
            public void onResponse(Call<GeterTrialbalance> call, Response<GeterTrialbalance> response) {

                GeterTrialbalance trialBalance = response.body();
                pdialog.dismiss();
                // error responses carry no body
                if (trialBalance == null) {
                    Toast.makeText(TrialbalanceActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Replaces the empty list made in onCreate, and the adapter below receives this
                // same list instance.
                myList = trialBalance.getDbk();
                if (myList.size() != 0) {
                    reAdapter = new TrialBalanceAdapter(myList, TrialbalanceActivity.this);
                    recyclerView.setAdapter(reAdapter);
                    reAdapter.notifyDataSetChanged();
                    // The sums stay unrounded doubles and only the displayed text is rounded, so
                    // rounding does not build up across rows.
                    double sum_debit = 0.0, sum_credit = 0.0;
                    double total = 0.0;

                    for (int i = 0; i < myList.size(); i++) {

                        GeterTrialbalance.Day_Summary_Vale getter = myList.get(i);
                        // Empty cells are skipped, so a row with only a credit adds nothing to the
                        // debit sum and parseDouble never sees an empty string.
                        if (!getter.getDebit().equals("")) {

                            sum_debit += Double.parseDouble(getter.getDebit());

                            // "0.###" drops trailing zeros and keeps at most three decimals, e.g.
                            // 1250.0 shows as 1250 and 12.34567 as 12.346, always with '.' so
                            // that the total below reads it back.
                            DecimalFormat df = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US));
                            txtdebit.setText(df.format(sum_debit));

                        }

                        if (!getter.getCredit().equals("")) {

                            sum_credit += Double.parseDouble(getter.getCredit());

                            DecimalFormat df = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US));
                            txtcredit.setText(df.format(sum_credit));

                        }


                    }
                    // Total is the debit sum minus the credit sum taken without its sign
                    String cred = txtcredit.getText().toString().replace("-", "");
                    // Example: debit cells "1200.5" and "300" with credit cells "-800" and "" give
                    // txtdebit "1500.5" and txtcredit "-800". Stripping the minus leaves "800", so
                    // the total is 700.5. Because the shown text is read back, the total uses the
                    // sums already rounded to three decimals.
                    total = Double.parseDouble(txtdebit.getText().toString()) - Double.parseDouble(cred);
                    DecimalFormat df = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US));

                    // Formatted like the columns, so a negative result keeps its minus sign, for
                    // example -12.5.
                    txt_total.setText(df.format(total));
                } else {
                    Toast.makeText(TrialbalanceActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<GeterTrialbalance> call, Throwable t) {
                // On a network or conversion failure only the dialog closes; the list and footers
                // keep their layout values and no message is shown.
                pdialog.dismiss();


            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like back, and returning true marks the navigation as
        // handled.
        onBackPressed();
        return true;
    }
}
