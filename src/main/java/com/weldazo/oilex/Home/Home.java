/*
 * Shows today's totals per voucher type and offers a tile for each admin screen, plus a PIN
 * setting. onCreate fixes the date once, wires each card through open, and calls getDashboard. The
 * reply from getDashboard becomes the list's DashboardAdapter together with that same date. setPin
 * reads and writes the pin_login preference through the shared editor, and the request's
 * connection settings come from the default shared preferences.
 */
package com.weldazo.oilex.Home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.DashboardActivity.DashboardAdapter;
import com.weldazo.oilex.DashboardActivity.ModelDashboard;
import com.weldazo.oilex.IndentAdminActivity.IndentAdminActivity;
import com.weldazo.oilex.MeterReadActivity.MeterReadActivity;
import com.weldazo.oilex.MyDividerItemDecoration;
import com.weldazo.oilex.MyOutStanding.OutStanding;
import com.weldazo.oilex.MyOutStanding_Two.OutStanding_Two;
import com.weldazo.oilex.Notification.Notification;
import com.weldazo.oilex.PendingApproval.PendingApproval;
import com.weldazo.oilex.PointApproval.PointApproval;
import com.weldazo.oilex.PointMaster.PointsMaster;
import com.weldazo.oilex.R;
import com.weldazo.oilex.Retrofit_Classes.APIClient;
import com.weldazo.oilex.Retrofit_Classes.APiInterface;
import com.weldazo.oilex.TrialbalanceActivity.TrialbalanceActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The admin's home: today's totals per voucher type, a tile for each admin screen and the PIN
 * that SplashActivity and PinActivity ask for.
 */
public class Home extends AppCompatActivity {
    SharedPreferences sp;
    /**
     * One editor reused for every PIN save; each save applies it.
     */
    SharedPreferences.Editor editor;
    ProgressDialog pdialog;
    RecyclerView recyclerView;
    TextView txtdate;
    /**
     * Set once in onCreate, so a screen left open past midnight keeps asking for the earlier day's
     * totals.
     */
    String tdate;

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
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();

        // Formats with the device's default locale, in the same dd-MM-yyyy form that is shown and
        // sent to the server.
        tdate = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
        txtdate = findViewById(R.id.txtdate);
        txtdate.setText(tdate);

        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));

        // Each tile just opens its screen with no extras. findViewById is inferred as CardView
        // here, so the layout's view with that id must be a CardView or this call throws.
        open(findViewById(R.id.cardIndent), IndentAdminActivity.class);
        open(findViewById(R.id.cardMeterRead), MeterReadActivity.class);
        open(findViewById(R.id.cardOutstanding), OutStanding.class);
        open(findViewById(R.id.cardOutstandingTwo), OutStanding_Two.class);
        open(findViewById(R.id.cardPendingApproval), PendingApproval.class);
        open(findViewById(R.id.cardPointApproval), PointApproval.class);
        open(findViewById(R.id.cardPointsMaster), PointsMaster.class);
        open(findViewById(R.id.cardTrialBalance), TrialbalanceActivity.class);
        open(findViewById(R.id.cardNotification), Notification.class);

        findViewById(R.id.cardPin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPin();
            }
        });

        getDashboard();
    }

    /**
     * screen is final so the click listener can capture it; each card gets its own listener.
     */
    private void open(CardView card, final Class<?> screen) {
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Home.this, screen));
            }
        });
    }

    private void setPin() {
        final EditText txt_pin = new EditText(this);
        // Numeric keypad with the digits masked.
        txt_pin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Pre-filled with the current PIN, so Save without edits keeps it, and clearing the field
        // saves an empty PIN.
        txt_pin.setText(sp.getString("pin_login", ""));
        new AlertDialog.Builder(this)
                .setTitle("PIN (empty for none)")
                .setView(txt_pin)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed before storing. apply updates the in-memory preferences at once
                        // and writes to disk in the background.
                        editor.putString("pin_login", txt_pin.getText().toString().trim());
                        editor.apply();
                        Toast.makeText(Home.this, "PIN saved", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void getDashboard() {
        pdialog = new ProgressDialog(this);
        // Cancelable, so the user can hide the dialog while the request keeps running and later
        // fills the list.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        APiInterface aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        // Asks for the totals of tdate with the stored server settings.
        Call<ModelDashboard> call = aPiInterface.getStock(tdate, sp.getString("ip", ""), sp.getString("username", ""),
                sp.getString("password", ""), sp.getString("database", ""));
        call.enqueue(new Callback<ModelDashboard>() {
            @Override
            public void onResponse(Call<ModelDashboard> call, Response<ModelDashboard> response) {
                // Dismissed first, so the dialog closes whatever the body holds.
                pdialog.dismiss();
                try {
                    ModelDashboard model = response.body();
                    // An empty list still gets an adapter and shows no rows. A null body throws
                    // here and is ignored, leaving the list without an adapter.
                    if (model.item.size() == 0) {
                        Toast.makeText(Home.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    }
                    recyclerView.setAdapter(new DashboardAdapter(model.item, tdate, Home.this));
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ModelDashboard> call, Throwable t) {
                // A failed request closes the dialog without any message.
                pdialog.dismiss();
            }
        });
    }
}
