/*
 * Shows the point groups fetched from the server in a list, lets the adapter collect the edited
 * rows, and posts them back. `get_item_group` runs from `onCreate` and installs an
 * `AdapterPointsMaster` on the `RecyclerView` only when the response parses. The Save button reads
 * the rows from that adapter and passes them to `save_pointsMaster`. Both network methods read the
 * same four connection settings from the default `SharedPreferences` and reuse the one `pdialog`
 * field for their progress dialogs. A successful save restarts `Home` in a cleared task.
 */
package com.weldazo.oilex.PointMaster;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.Home.Home;
import com.weldazo.oilex.R;
import com.weldazo.oilex.Retrofit_Classes.APIClient;
import com.weldazo.oilex.Retrofit_Classes.APiInterface;
import com.weldazo.oilex.Retrofit_Classes.Getter_Login;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers as the adapter's `customButtonListener`, so `onButtonClickListner` can push the
 * adapter's row list into the static `list`.
 */
public class PointsMaster extends AppCompatActivity implements AdapterPointsMaster.customButtonListener {
    String url_item_group="http://server.example/apps/points/get_item_group.php";
    SharedPreferences.Editor editor;
    RecyclerView recyclerView;
    ProgressDialog pdialog;
    Button btn_save,btn_cancel;
    EditText txt_pqty,txt_pvalue;
    TextView text_group;
    SharedPreferences sp;
    /**
     * Replaced by the server's rows on each successful load; the adapter is built on this list.
     */
    ArrayList<ModelPointsMaster.Stockvalue> recyclerList;
APiInterface aPiInterface;
    AdapterPointsMaster adapter;
    /**
     * Static, so all instances of this screen share it. The Save handler resets it on every click.
     */
    public static List<String> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_master);
        try
        {
            // `setStatusBarColor` exists only from API 21. The try lets the screen still build if
            // styling the bar throws.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorAccent));
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enables the toolbar's up arrow, which `onSupportNavigateUp` turns into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        btn_save=findViewById(R.id.btn_save);
        btn_cancel=findViewById(R.id.btn_cancel);
        // Holds the `ip`, `username`, `password` and `database` values that both network methods
        // read.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        recyclerView = findViewById(R.id.recycler_points_master);
        recyclerList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Runs after `sp` and the layout manager are set, because it reads `sp` and later attaches
        // an adapter to `recyclerView`.
        get_item_group();
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list = new ArrayList<String>();
                // no adapter when the items failed to load: nothing to save
                if (recyclerView.getAdapter() != null)
                    list = ((AdapterPointsMaster) recyclerView.getAdapter()).get_item();
                // `pdialog` still refers to the load dialog here; calling `dismiss` on a dialog
                // that is already closed has no effect.
                if (list.size()==0){
                    Toast.makeText(PointsMaster.this, "Please Update Item", Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();
                }
                else {
                    // `ArrayList.toString` joins the rows as `[a, b]`, so two rows `a` and `b` are
                    // posted as the single text `[a, b]` in the `list1` field.
                    save_pointsMaster(list.toString());
                }

            }
        });

    }

    /**
     * Shows a cancelable progress dialog, then enqueues the request so it runs off the main
     * thread. Missing settings fall back to empty strings, so every form field is still sent.
     */
    public void get_item_group() {
        pdialog = new ProgressDialog(PointsMaster.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String ip = sp.getString("ip", "");
        String username = sp.getString("username", "");
        String password = sp.getString("password", "");
        String database = sp.getString("database", "");
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        Call<ModelPointsMaster> call = aPiInterface.get_points_master(ip, username, password, database);
        call.enqueue(new Callback<ModelPointsMaster>() {
            @Override
            public void onResponse(@NonNull Call<ModelPointsMaster> call, @NonNull Response<ModelPointsMaster>
                    response) {
                // `body()` is null for a non-2xx status. The dereference inside the try then lands
                // in the catch, leaving the list with no adapter, which the Save handler checks
                // for.
                ModelPointsMaster modelSummary = response.body();
                // Dismissed before parsing, so the dialog closes whether or not the body can be
                // read.
                pdialog.dismiss();
                try {
                recyclerList = modelSummary.getRecyclerList();
                        adapter = new AdapterPointsMaster(recyclerList, PointsMaster.this);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(PointsMaster.this, (CharSequence) modelSummary, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(@NonNull Call<ModelPointsMaster> call, @NonNull Throwable t) {
                // No adapter is set on failure, so a later Save shows the "Please Update Item"
                // toast.
                pdialog.dismiss();
            }
        });

    }

    @Override
    public void onButtonClickListner(ArrayList<String> data, String result) {
        list = data;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * Replaces `pdialog` with a new dialog, then posts the row text with the same connection
     * settings as the load.
     */
    public void save_pointsMaster(String list) {
        pdialog = new ProgressDialog(PointsMaster.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String ip = sp.getString("ip", "");
        String username = sp.getString("username", "");
        String password = sp.getString("password", "");
        String database = sp.getString("database", "");
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        Call<Getter_Login> call = aPiInterface.save_points(ip, username, password, database,list);
        call.enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(@NonNull Call<Getter_Login> call, @NonNull Response<Getter_Login> response) {
                try {
                    // `success` must be numeric text: `"1"` takes the success branch and `"0"`
                    // shows the server message. A null body or non-numeric text throws and ends in
                    // the "Something Went Wrong" toast.
                    int success = Integer.parseInt(response.body().getSuccess());
                    String msg = response.body().getMessage();
                    if (success == 1) {
                        Toast.makeText(PointsMaster.this, msg, Toast.LENGTH_SHORT).show();
                        pdialog.dismiss();
                        // `NEW_TASK` with `CLEAR_TASK` makes `Home` the only activity in a fresh
                        // task; `finish` also closes this screen.
                        Intent i = new Intent(PointsMaster.this, Home.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    } else {
                        Toast.makeText(PointsMaster.this, msg, Toast.LENGTH_SHORT).show();
                        pdialog.dismiss();
                    }
                } catch (Exception e) {
                    Toast.makeText(PointsMaster.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Getter_Login> call, @NonNull Throwable t) {
                // Reached on transport errors, when no HTTP response arrived at all.
                Toast.makeText(PointsMaster.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    }
