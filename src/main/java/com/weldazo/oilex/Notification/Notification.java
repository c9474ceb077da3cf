/*
 * Screen that loads notifications from the server and lists them. onCreate sets up the status bar,
 * toolbar and preferences. getNotifications then reads five stored settings, sends them through
 * get_noti and, on a reply, builds a new AdapterNotification over the received list. A progress
 * dialog covers the request and closes in both callbacks.
 */
package com.weldazo.oilex.Notification;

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

import com.weldazo.oilex.R;
import com.weldazo.oilex.Retrofit_Classes.APIClient;
import com.weldazo.oilex.Retrofit_Classes.APiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Notification extends AppCompatActivity {

    AdapterNotification adapter;
    ProgressDialog pdialog;
    ArrayList<ModelNotification.Stockvalue> notificationList;
    SharedPreferences.Editor editor;
    SharedPreferences sp;
    APiInterface aPiInterface;
    RecyclerView recyclerNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        // Colours the status bar on API 21 and up; an exception there is only logged.
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(Notification.this, R.color.colorAccent));
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // Set the Toolbar to use as the ActionBar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // sp must be set before getNotifications reads the stored settings.
        sp= PreferenceManager.getDefaultSharedPreferences(Notification.this);
        editor=sp.edit();

        recyclerNotification=findViewById(R.id.recyclerNotification);
        // Empty until the reply arrives; the RecyclerView has no adapter before then.
        notificationList=new ArrayList<>();
/*setRecycleView*/
        recyclerNotification.setLayoutManager(new LinearLayoutManager(Notification.this));
        getNotifications();
    }

    public void getNotifications()
    {
        pdialog=new ProgressDialog(Notification.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // Each value is null when no setting is stored under its key, and is passed on unchanged.
        String ip,username,password,database,mobile;
        ip=sp.getString("ip",null);
        username=sp.getString("username",null);
        password=sp.getString("password",null);
        database=sp.getString("database",null);
        mobile=sp.getString("mobile",null);

        // A new service instance is made on every call to this method.
        aPiInterface= APIClient.getApiClient().create(APiInterface.class);
        Call<ModelNotification> call=aPiInterface.get_noti(ip,username,password,database,mobile);

        // Asynchronous; Retrofit on Android runs these callbacks on the main thread.
        call.enqueue(new Callback<ModelNotification>() {
            @Override
            public void onResponse(Call<ModelNotification> call, Response<ModelNotification> response)
            {
                // Null when the server answers with an error status.
                ModelNotification modelNotification=response.body();
                // Dismissed before the try, so the dialog closes even if the code below throws.
                pdialog.dismiss();
                try
                {
                    // The list from the reply replaces the empty one from onCreate, and the new
                    // adapter holds it by reference.
                    notificationList=modelNotification.getRecyclerList();
                    adapter=new AdapterNotification(notificationList,Notification.this);
                    recyclerNotification.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(Notification.this,(CharSequence) modelNotification,Toast.LENGTH_SHORT).show();
                }catch ( Exception e)
                {

                }
            }
            @Override
            public void onFailure(Call<ModelNotification> call, Throwable t)
            {
                // Only the dialog closes; the list stays as it was and no message is shown.
                pdialog.dismiss();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // Up in the toolbar behaves like the back button.
        onBackPressed();
        return true;
    }
}
