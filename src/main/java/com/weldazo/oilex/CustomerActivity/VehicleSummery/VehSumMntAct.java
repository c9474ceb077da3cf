/*
 * Shows one account's vehicle summary month by month. onCreate saves the account name and number
 * from the intent into default shared preferences, prepares the list, and calls getMonthlySummary.
 * That method sends a Retrofit request built from the server, login and database values already
 * held in those preferences. On reply it fills the header with opening balance, total debit, total
 * credit and closing balance. It then hands both month lists to VehSumMntAdapter, whose rows open
 * a detail screen.
 */
package com.weldazo.oilex.CustomerActivity.VehicleSummery;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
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

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehSumMntAct extends AppCompatActivity {
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    ArrayList<String> list_date;
    float fdebit=0;
    TextView open_title, close_title, debit, credit,obal,closebal;
    ArrayList<ModelVehSumMnt.Ledger_Value> myList;
    ArrayList<ModelVehSumMnt.Ledger_Value> closing_data;
    ArrayList<ModelVehSumMnt.Ledger_Value> opening_data;
    ArrayList<ModelVehSumMnt.Ledger_Value> range_data;
    LinearLayoutManager mLayoutManager;
    TextView ledgerdetails;
    String cname;
    String acno;
    private APiInterface aPiInterface;
    RecyclerView recyclerView;
    VehSumMntAdapter reAdapter;
    ArrayList<ModelVehSumMnt.Ledger_ledmon> ledmonList;
    ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour call needs Lollipop or later; any exception here is only printed
        // and the screen still loads.
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_veh_sum_mnt);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // displaying the back button on toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Home-as-up shows the back arrow, and onSupportNavigateUp turns its tap into a normal
        // back press.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        obal=findViewById(R.id.obal);
        closebal=findViewById(R.id.closebal);
        credit=findViewById(R.id.credit);
        debit=findViewById(R.id.debit);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        cname=getIntent().getStringExtra("cname");
        acno=getIntent().getStringExtra("acno");
        // The name and number are stored so other screens can read them from preferences; commit
        // writes them synchronously before the request starts.
        editor.putString("cname",cname);
        editor.putString("acno",acno);

        editor.commit();
        ledgerdetails=findViewById(R.id.ledgerdetails);
        ledgerdetails.setText(cname);
        range_data = new ArrayList<>();
        opening_data = new ArrayList<>();
        closing_data = new ArrayList<>();
        list_date = new ArrayList<>();
        // Placeholder lists; the reply replaces myList and ledmonList with the lists Gson built.
        myList = new ArrayList<>();
        ledmonList = new ArrayList<>();


        recyclerView = findViewById(R.id.recycle);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setReverseLayout(false);
        mLayoutManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Vertical divider between rows, passed 16 as its extra argument.
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));

        getMonthlySummary();
    }

    /**
     * Shows a cancelable progress dialog, then queues the summary request. Cancelling the dialog
     * only hides it, because nothing ties it to the call, so the callbacks still run later.
     */
    private void getMonthlySummary() {
        pdialog=new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // Preference values are read at call time, and a key never saved is sent as null; acno
        // comes from the intent.
        aPiInterface.getVehiclesummnt(sp.getString("ip", null),sp.getString("username", null),sp.getString("password", null),sp.getString("database", null),acno).enqueue(new Callback<ModelVehSumMnt>() {
            @Override
            public void onResponse(Call<ModelVehSumMnt> call, Response<ModelVehSumMnt> response) {


                ModelVehSumMnt summary = response.body();
                // Retrofit gives a null body both for an empty reply and for a non-success HTTP
                // status, so either case ends with the toast.
                if (summary == null) {
                    Toast.makeText(VehSumMntAct.this,"No record found for this account",Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();
                    return;
                }
                myList = summary.item_details;
                ledmonList = summary.item_ledmonlist;
                pdialog.dismiss();
                try{
                    // Totals are filled only when the month list has rows, but the sums run over
                    // ledmonList, not myList.
                    if (myList.size()!=0){
                        double totalDebit = 0;
                        double totalCredit = 0;
                        for (int i = 0; i < ledmonList.size(); i++) {
                            ModelVehSumMnt.Ledger_ledmon ld = ledmonList.get(i);

                            // Only the first balance row supplies the opening balance shown in the
                            // header.
                            if (i == 0) {
                                obal.setText(ld.getObal());
                            }
                            totalDebit += Double.parseDouble(ld.getDebit());
                            totalCredit += Double.parseDouble(ld.getCredit());
                        }
                        debit.setText(String.format("%.2f",totalDebit));
                        credit.setText(String.format("%.2f",totalCredit));
                        // The closing balance is opening plus debits minus credits, with the
                        // opening value read back from the TextView. Example: obal "100.00",
                        // debits 50 and 30, credits 20 gives 100 + 80 − 20 = 160.00.
                        double cbal=Double.parseDouble(obal.getText().toString())+totalDebit-totalCredit;
                        closebal.setText(String.format("%.2f",cbal));
                    }
                }catch (NumberFormatException e){

                }


                // A new adapter is built for each reply, sharing the same list objects from the
                // parsed summary.
                reAdapter = new VehSumMntAdapter(myList, ledmonList,VehSumMntAct.this);

                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ModelVehSumMnt> call, Throwable t) {
                Toast.makeText(VehSumMntAct.this,"No record found for this account",Toast.LENGTH_SHORT).show();
                pdialog.dismiss();

            }
        });

    }
    /**
     * The up arrow behaves like the back button, closing this screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
