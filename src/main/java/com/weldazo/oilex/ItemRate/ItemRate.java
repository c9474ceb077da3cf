/*
 * Loads the item rates into an editable list and sends them back in one update call. getRates
 * creates the adapter from the reply. The save button then turns the adapter's current rows into
 * one string and hands it to saveRates. Both calls share the same API interface, the stored
 * connection settings and the progress dialog field.
 */
package com.weldazo.oilex.ItemRate;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.R;
import com.weldazo.oilex.Retrofit_Classes.APIClient;
import com.weldazo.oilex.Retrofit_Classes.APiInterface;
import com.weldazo.oilex.Retrofit_Classes.Getter_Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The salesman's item rates: the items with their selling rates, edited in place and saved together.
 */
public class ItemRate extends AppCompatActivity {
    RecyclerView recyclerView;
    Button btn_save;
    SharedPreferences sp;
    ProgressDialog pdialog;
    APiInterface aPiInterface;
    /**
     * Null until the first successful load, so Save does nothing before then or after a failed
     * load.
     */
    AdapterItemRate adapter;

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
        setContentView(R.layout.activity_item_rate);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        recyclerView = findViewById(R.id.recycler_item_rate);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    // The list's toString joins entries with a comma and a space inside brackets,
                    // so two items are sent as [12, 95.5:, 13, 80:].
                    saveRates(adapter.get_item().toString());
                }
            }
        });
        getRates();
    }

    private void showProgress() {
        // Builds a new dialog each time, stored in the shared field that the callbacks dismiss.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
    }

    private void getRates() {
        showProgress();
        aPiInterface.get_item_rate(sp.getString("ip", ""), sp.getString("username", ""), sp.getString("password", ""),
                sp.getString("database", "")).enqueue(new Callback<ModelItemRate>() {
            @Override
            public void onResponse(Call<ModelItemRate> call, Response<ModelItemRate> response) {
                pdialog.dismiss();
                try {
                    // The adapter is set before the size check, so an empty reply still shows an
                    // empty list. A null body throws and is ignored, leaving adapter null.
                    adapter = new AdapterItemRate(response.body().item);
                    recyclerView.setAdapter(adapter);
                    if (response.body().item.size() == 0) {
                        Toast.makeText(ItemRate.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ModelItemRate> call, Throwable t) {
                pdialog.dismiss();
                Toast.makeText(ItemRate.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void saveRates(String list) {
        showProgress();
        // Sends the whole list, not just the edited rows, with the stored server settings.
        aPiInterface.update_rate(sp.getString("ip", ""), sp.getString("username", ""), sp.getString("password", ""),
                sp.getString("database", ""), list).enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                pdialog.dismiss();
                try {
                    // Shows the server's message whatever the outcome; a null body throws, and
                    // then no message appears.
                    Toast.makeText(ItemRate.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                // Failures close the dialog silently, and the edits stay in the list for another
                // Save.
                pdialog.dismiss();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation acts as back, so unsaved edits are dropped with the screen.
        onBackPressed();
        return true;
    }
}
