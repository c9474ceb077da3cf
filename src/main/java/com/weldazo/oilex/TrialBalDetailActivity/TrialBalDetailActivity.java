/*
 * Shows the breakdown of one trial-balance group. onCreate styles the status bar and toolbar,
 * reads the group name from the launching intent and the stored connection settings, prepares the
 * RecyclerView, and then calls getTrialBalDetail. That method posts the settings and the group to
 * the server through Retrofit. On reply it wraps the returned list in a TrialBalDetAdapter, or
 * shows a toast when the list is empty. The preferences, list, adapter and dialog are fields set
 * up in onCreate before the request starts.
 */
package com.weldazo.oilex.TrialBalDetailActivity;

import android.app.ProgressDialog;
import android.content.Intent;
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

public class TrialBalDetailActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    TrialBalDetAdapter reAdapter;
    private APiInterface aPiInterface;
    ProgressDialog pdialog;
    SharedPreferences.Editor editor;
    SharedPreferences sp;
    String swid, group;
    ArrayList<ModelTrialbalDet.Day_Summary_Vale> myList;

    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The status-bar colour can only be set from Lollipop on, and the flag is needed for
            // it to take effect; any failure is printed so the layout still loads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_trial_bal_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        swid = sp.getString("swid", null);
        intent = getIntent();
        // TrialBalanceAdapter puts this value there when a row is tapped; getStringExtra gives
        // null when the extra is absent.
        group = intent.getStringExtra("group");

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();

        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));

        getTrialBalDetail();
    }

    private void getTrialBalDetail() {

        pdialog = new ProgressDialog(this);
        // Cancelable, so back can close the dialog while the request is still running.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // The four connection values come from default preferences under "ip", "username",
        // "password" and "database", and a missing key is sent as null; Retrofit delivers the
        // callbacks on the main thread.
        aPiInterface.getTrialBalDet(sp.getString("ip", null),sp.getString("username", null),sp.getString("password", null),sp.getString("database", null),group).enqueue(new Callback<ModelTrialbalDet>() {
            @Override
            public void onResponse(Call<ModelTrialbalDet> call, Response<ModelTrialbalDet> response) {

                ModelTrialbalDet details = response.body();
                // The dialog is dismissed before parsing, so it closes whatever the body holds. If
                // the body is null, getDbk throws inside the try and the empty catch leaves the
                // list blank with no toast.
                pdialog.dismiss();

                try {

                    myList = details.getDbk();
                    if (myList.size() != 0) {
                        reAdapter = new TrialBalDetAdapter(myList, TrialBalDetailActivity.this);
                        recyclerView.setAdapter(reAdapter);
                        reAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(TrialBalDetailActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(Call<ModelTrialbalDet> call, Throwable t) {
                // On a network or conversion failure only the dialog closes and no message is
                // shown.
                pdialog.dismiss();


            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as back; returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }
}
