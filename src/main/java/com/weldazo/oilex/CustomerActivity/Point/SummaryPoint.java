/*
 * Fetches the logged-in account's point history through Retrofit and shows it in a RecyclerView
 * with AdapterSummaryPoint. onCreate styles the status bar and toolbar, reads the account number
 * and salesman name from default preferences, and derives the request type from them. It then
 * calls getPoint, which sends the stored server settings and fills the list when the reply
 * arrives.
 */
package com.weldazo.oilex.CustomerActivity.Point;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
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

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SummaryPoint extends AppCompatActivity {
    RecyclerView summaryPointRecycler;
    APiInterface aPiInterface;
    ProgressDialog pdialog;
    AdapterSummaryPoint reAdapter;
    ArrayList<ModelSummaryPoint.Ledger_Value> myList;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * All three are set in onCreate before getPoint runs, and getPoint passes them to the API.
     */
    String sman, acno, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_point);
        // The status-bar colour call exists only from Lollipop on, hence the version check; any
        // exception here is only logged, so the screen still opens.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();

        sman = sp.getString("smanname", "");
        acno = sp.getString("acno", "");

        // An empty or missing salesman name selects type "3", and any stored name selects "2"; for
        // example, smanname "" gives type "3".
        if (sman.equals("")) {
            type = "3";
        } else {
            type = "2";
        }

        summaryPointRecycler = findViewById(R.id.summaryPointRecycler);
        summaryPointRecycler.setLayoutManager(new LinearLayoutManager(this));
        summaryPointRecycler.setHasFixedSize(true);
        summaryPointRecycler.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));

        getPoint();

    }

    /**
     * Shows a cancellable progress dialog, then queues the summaryPoint call asynchronously; both
     * callbacks run after this method has returned, and each dismisses the dialog.
     */
    public void getPoint() {

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        Call<ModelSummaryPoint> call = aPiInterface.summaryPoint(sp.getString("ip", null), sp.getString("username", null), sp.getString("password", null), sp.getString("database", null), acno, sman, type);
        call.enqueue(new Callback<ModelSummaryPoint>() {
            @Override
            public void onResponse(Call<ModelSummaryPoint> call, Response<ModelSummaryPoint> response) {
                ModelSummaryPoint modelSummaryPoint = response.body();
                pdialog.dismiss();
                try {
                    // A reply without a body, such as an error status, becomes an empty list, so
                    // it reaches the "No Record Found" toast instead of a null access.
                    myList = modelSummaryPoint != null ? modelSummaryPoint.item : new ArrayList<ModelSummaryPoint.Ledger_Value>();
                    if (myList.size() != 0) {
                        // A new adapter is attached on each load that returns rows, replacing any
                        // earlier one.
                        reAdapter = new AdapterSummaryPoint(myList, SummaryPoint.this);
                        summaryPointRecycler.setAdapter(reAdapter);
                        reAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(SummaryPoint.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ModelSummaryPoint> call, Throwable t) {
                // Runs for transport failures such as no connection; HTTP error replies go to
                // onResponse instead.
                Toast.makeText(SummaryPoint.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button and closes the screen.
        onBackPressed();
        return true;
    }
}
