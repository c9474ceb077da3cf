/*
 * Screen that loads pending point-redemption entries from the server and hands them to
 * AdapterPointAproval for display and approval. onCreate sets the status bar colour, the toolbar
 * and the list, then calls getItem. getItem sends the connection settings from default shared
 * preferences and fills the list from the reply. The request is kept in call so onDestroy can
 * cancel it, and pdialog holds the progress dialog that both getItem and onDestroy use.
 */
package com.weldazo.oilex.PointApproval;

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

public class PointApproval extends AppCompatActivity {
    private APiInterface aPiInterface;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    RecyclerView recyclerView;
    ArrayList<ModelPointApproval.Ledger_Value> myList;
    ProgressDialog pdialog;
    AdapterPointAproval reAdapter;
    Call<ModelPointApproval> call;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_approval);
        sp = PreferenceManager.getDefaultSharedPreferences( this);
        editor = sp.edit();

        try {
            // setStatusBarColor exists only from Lollipop on, hence the version check; any error
            // here is logged and setup continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar( toolbar );
        // Shows the up arrow; onSupportNavigateUp turns a tap on it into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        myList = new ArrayList<>();
        recyclerView = findViewById( R.id.recycle );
        recyclerView.setLayoutManager( new LinearLayoutManager(this) );
        recyclerView.setHasFixedSize( true );
        recyclerView.addItemDecoration( new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL,16) );
        // getItem has to run here so that call and pdialog are set before onDestroy uses them.
        getItem();
    }

    public void getItem() {
        pdialog = new ProgressDialog( this );
        pdialog.setCancelable( true );
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        aPiInterface = APIClient.getApiClient().create( APiInterface.class );
        call = aPiInterface.reedeemPending(sp.getString("ip",null),sp.getString("username",null),sp.getString("password",null),sp.getString("database",null));
        call.enqueue(new Callback<ModelPointApproval>() {
            @Override
            public void onResponse(Call<ModelPointApproval> call, Response<ModelPointApproval> response) {
                ModelPointApproval redemptions = response.body();
                pdialog.dismiss();
                try {
                    // A null body throws on this line and is caught below, which shows the generic
                    // error toast.
                    myList =redemptions.item;
                    // An adapter is created only for a non-empty list; for an empty one no adapter
                    // is set and a toast says no records were found.
                    if (myList.size()!=0) {
                        // The adapter receives this same list object, so the rows it removes after
                        // approval also leave myList.
                        reAdapter = new AdapterPointAproval(myList, PointApproval.this);
                        recyclerView.setAdapter( reAdapter );
                        reAdapter.notifyDataSetChanged();
                    }else {
                        Toast.makeText( PointApproval.this, "No Record Found", Toast.LENGTH_SHORT ).show();
                    }
                }catch (Exception e){
                    Toast.makeText( PointApproval.this, "Something Went Wrong", Toast.LENGTH_SHORT ).show();
                }
            }
            @Override
            public void onFailure(Call<ModelPointApproval> call, Throwable t) {
                // cancelled as the screen closed
                if (call.isCanceled()) return;
                Toast.makeText( PointApproval.this, "Network Issues", Toast.LENGTH_SHORT ).show();
                pdialog.dismiss();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // a closed or turned screen drops its load and the dialog's window with it
        call.cancel();
        pdialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back button and closes this screen; returning
        // true marks the event as handled.
        onBackPressed();
        return true;
    }
}
