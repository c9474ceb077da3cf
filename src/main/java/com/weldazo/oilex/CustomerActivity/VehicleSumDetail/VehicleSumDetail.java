/*
 * Shows the item-level vehicle summary for one month of the logged-in account. The month key and
 * the four ledger totals arrive as intent extras and are displayed as given. The rows are fetched
 * once from the server in getMonthDetails and handed to VehiSumDetailAdapter. Connection details,
 * account number and customer name come from the default shared preferences. A progress dialog
 * covers the request and is dismissed on both success and failure.
 */
package com.weldazo.oilex.CustomerActivity.VehicleSumDetail;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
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

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleSumDetail extends AppCompatActivity {
    private APiInterface aPiInterface;
    TextView ledgerdetails, obal, closebal, credit, debit;
    String cname;

    SharedPreferences sp;
    SharedPreferences.Editor editor;
    ProgressDialog pdialog;
    LinearLayoutManager mLayoutManager;
    RecyclerView recyclerView;
    String acno, debitm, creditm, obalm, cbalm, mnt;
    VehiSumDetailAdapter reAdapter;
    ArrayList<String> list_date;
    ArrayList<ModelVehSumDetail.Ledger_Value> closing_data, opening_data, range_data;
    ArrayList<ModelVehSumDetail.Ledger_Value> myList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // setStatusBarColor exists only from API 21; any failure is only logged and the screen
            // continues to load.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_vehicle_sum_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        // mnt selects the month sent to the server, while the four balance extras are only
        // displayed, with no calculation here.
        mnt = getIntent().getStringExtra("mnt");
        debitm = getIntent().getStringExtra("debitm");
        creditm = getIntent().getStringExtra("creditm");
        obalm = getIntent().getStringExtra("obalm");
        cbalm = getIntent().getStringExtra("cbalm");
        obal = findViewById(R.id.obal);
        closebal = findViewById(R.id.closebal);
        credit = findViewById(R.id.credit);
        debit = findViewById(R.id.debit);
        obal.setText(obalm);
        debit.setText(debitm);
        credit.setText(creditm);
        closebal.setText(cbalm);
        // A missing preference yields null here, and that null is passed straight into the
        // request.
        acno = sp.getString("acno", null);
        ledgerdetails = findViewById(R.id.ledgerdetails);
        cname = sp.getString("cname", null);
        ledgerdetails.setText(cname);
        range_data = new ArrayList<>();
        opening_data = new ArrayList<>();
        closing_data = new ArrayList<>();
        list_date = new ArrayList<>();
        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter's content
        // changes.
        recyclerView.setHasFixedSize(true);

        // No adapter is attached until the response arrives, so the list stays empty until then.
        getMonthDetails();
    }

    /**
     * Fetches rows for acno and mnt. A non-empty list gets a new adapter; an empty list or a null
     * body shows "No Record Found"; a transport failure shows a different message.
     */
    private void getMonthDetails() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        Call<ModelVehSumDetail> call = aPiInterface.getVehicleSummery(
                sp.getString("ip", null),
                sp.getString("username", null),
                sp.getString("password", null),
                sp.getString("database", null), acno,mnt);
        call.enqueue(new Callback<ModelVehSumDetail>() {
            @Override
            public void onResponse(Call<ModelVehSumDetail> call, Response<ModelVehSumDetail> response) {
                ModelVehSumDetail model = response.body();
                // Dismissed before the body is inspected, so the dialog closes even when the code
                // below throws.
                pdialog.dismiss();
                try {
                    // Replaces the empty list created in onCreate with the response's list; a null
                    // body makes this line throw, and the catch turns that into the same "No
                    // Record Found" toast.
                    myList = model.item_details;
                    if(myList.size()!=0){
                        reAdapter = new VehiSumDetailAdapter(myList, VehicleSumDetail.this);
                        recyclerView.setAdapter(reAdapter);
                        reAdapter.notifyDataSetChanged();
                    }else {
                        Toast.makeText(VehicleSumDetail.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(VehicleSumDetail.this, "No Record Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelVehSumDetail> call, Throwable t) {
                // Retrofit reaches onFailure on network or conversion errors, not on HTTP error
                // codes, which arrive in onResponse with a null body.
                Toast.makeText(VehicleSumDetail.this, "No record found for this account", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
