/*
 * Screen that fetches the detail rows for one dashboard entry and lists them. The launching intent
 * supplies vtype and tdate. onCreate shows the date, builds the list view and then calls
 * getDashDetail, which sends those two values together with the server and login settings kept in
 * default SharedPreferences. The asynchronous callback dismisses the progress dialog and installs
 * a fresh DashAdapter over the returned sublist, or shows a toast for an empty list, a failed
 * response or a network failure.
 */
package com.weldazo.oilex.DashboardDetailActivity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashDetActivity extends AppCompatActivity {
    private APiInterface aPiInterface;
    String tdate,vtype;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    ArrayList<ModelDash.StockValue> myList;
    ProgressDialog pdialog;
    RecyclerView recyclerView;
    Calendar calendar;
    SimpleDateFormat dateFormat;
    TextView txtdate,txtall;

    DashAdapter  reAdapter;
    ImageButton left,right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar tinting runs only on API 21 and above, where setStatusBarColor exists; any
        // exception is printed and layout setup continues.
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorAccent));
            }
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_dashboard_detail);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran just above;
        // swapping the order would leave it null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Both extras come from the launching intent and stay null if the caller did not put them.
        vtype=getIntent().getStringExtra("vtype");
        tdate=getIntent().getStringExtra("tdate");

        txtdate=findViewById(R.id.txtdate);

        txtdate.setText(tdate);

        left=findViewById(R.id.left);
        right=findViewById(R.id.right);


        sp= PreferenceManager.getDefaultSharedPreferences(this);
        editor=sp.edit();



        // The Retrofit service has to exist before getDashDetail runs at the end of onCreate.
        aPiInterface= APIClient.getApiClient().create(APiInterface.class);

        myList = new ArrayList<>();

        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));

        // Runs last because it uses the preferences, the API service and the recycler set up
        // above.
        getDashDetail();






    }

    /**
     * Shows a cancelable progress dialog, then queues the request in the background; on Android,
     * Retrofit delivers onResponse or onFailure on the main thread, so the callbacks can touch
     * views. Cancelling the dialog only hides it, and the request keeps running and still fills
     * the list.
     */
    private void getDashDetail() {


        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // Arguments follow the interface's order: tdate, server address, username, password,
        // database name, then vtype. Missing preference keys default to an empty string, not null.
        Call<ModelDash> call = aPiInterface.get_DashDetail(tdate,sp.getString("ip","")  , sp.getString("username", ""), sp.getString("password", ""), sp.getString("database", "")  ,vtype);

        call.enqueue(new Callback<ModelDash>() {
            @Override
            public void onResponse(Call<ModelDash> call, Response<ModelDash> response) {
                // body() is null for a non-success status; reading DayModel.item then throws
                // inside the try, and the user sees the generic toast instead.
                ModelDash DayModel = response.body();
                pdialog.dismiss();
                try{

                    // The field is replaced by the parsed list rather than filled, so the adapter
                    // ends up holding the response's own list object.
                    myList = DayModel.item;
                    // An empty result still gets a new adapter, so any rows shown before are
                    // cleared as well as the toast being shown.
                    if(myList.size()==0){
                        Toast.makeText(DashDetActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    }

                    reAdapter = new DashAdapter(myList, DashDetActivity.this);
                    recyclerView.setAdapter(reAdapter);
                    reAdapter.notifyDataSetChanged();


                }catch (Exception e){
                    Toast.makeText(DashDetActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ModelDash> call, Throwable throwable) {
                Toast.makeText(DashDetActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });


    }

    /**
     * The toolbar's up arrow behaves exactly like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
