/*
 * Screen listing one day-summary book for a vtype chosen by the caller. onCreate sets up the
 * toolbar, reads swid from default SharedPreferences and vtype from the launching intent, prepares
 * the list view, then calls getDayBook. That method shows a progress dialog and queues
 * getDayOne(swid, vtype). Its callback dismisses the dialog and either installs a new
 * DayOne_Adapter over the parsed entries or shows a toast.
 */
package com.weldazo.oilex.Day_Summary_One;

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

public class Day_One extends AppCompatActivity {

    private APiInterface aPiInterface;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    String vtype, swid;
    RecyclerView recyclerView;
    ArrayList<Model_DayONe.Day_One_Value> myList;

    ProgressDialog pdialog;
    DayOne_Adapter reAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar tinting runs only on API 21 and above, where setStatusBarColor exists;
        // failures are printed and the screen still loads.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.day__one);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        sp= PreferenceManager.getDefaultSharedPreferences(this);
        editor=sp.edit();
        // Null when no swid has been stored, and then passed on unchanged to getDayOne.
        swid=sp.getString("swid", null);




        aPiInterface= APIClient.getApiClient().create(APiInterface.class);
        // Null if the launching intent carries no vtype extra.
        vtype=getIntent().getStringExtra("vtype");

        myList = new ArrayList<>();

        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));

        // Called last because it needs the API service, swid, vtype and the recycler set above.
        getDayBook();

    }

    /**
     * The dialog is cancelable, but cancelling it only hides it; the queued call still completes
     * and updates the list.
     */
    private void getDayBook() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // enqueue runs the request in the background, and on Android Retrofit posts both callbacks
        // to the main thread, so they can update views directly.
        Call<Model_DayONe> call = aPiInterface.getDayOne( swid,vtype);

        call.enqueue(new Callback<Model_DayONe>() {
            @Override
            public void onResponse(Call<Model_DayONe> call, Response<Model_DayONe> response) {
                Model_DayONe DayModel = response.body();
                // Dismissed before the null check so the dialog closes on every response, whether
                // or not it has a body.
                pdialog.dismiss();
                // an error status carries no body
                if (DayModel == null) {
                    Toast.makeText(Day_One.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    return;
                }

                // An empty entry list gives an adapter with no rows and, unlike the dashboard
                // detail screen, no message.
                myList = DayModel.item;

                reAdapter = new DayOne_Adapter(myList, Day_One.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<Model_DayONe> call, Throwable throwable) {
                // Shows the throwable's own message, such as a timeout or host lookup error,
                // rather than a fixed text.
                Toast.makeText(Day_One.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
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
