/*
 * Fetches the full item list from the server and shows it in a vertical list. onCreate sets up the
 * RecyclerView and then calls getItem, which shows a cancelable progress dialog and sends an
 * asynchronous Retrofit request built from values in the default shared preferences. The callbacks
 * dismiss the dialog and either attach a new AdapterItem or show a toast.
 */
package com.weldazo.oilex.CashSale;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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

public class ItemList extends AppCompatActivity {

    SharedPreferences sp;
    SharedPreferences.Editor editor;

    ProgressDialog pdialog;

    RecyclerView recyclerView;
    AdapterItem reAdapter;
    private APiInterface aPiInterface;

    ArrayList<ModelCashSale.Ledger_Value> myList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sp = PreferenceManager.getDefaultSharedPreferences(ItemList.this);
        editor = sp.edit();

        setContentView(R.layout.activity_item_list);

        myList = new ArrayList<>();
        recyclerView=findViewById(R.id.itemRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(ItemList.this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(ItemList.this, LinearLayoutManager.VERTICAL, 16));
        getItem();
    }

    public void getItem(){
        pdialog = new ProgressDialog(ItemList.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        // Values come from the keys "ip", "username", "password" and "database", with null for a
        // key never stored; the last two arguments are passed as "all" and an empty string.
        Call<ModelCashSale> call = aPiInterface.item(sp.getString("ip",null),sp.getString("username",null),sp.getString("password",null),sp.getString("database",null),"all","");
        call.enqueue(new Callback<ModelCashSale>() {
            @Override
            public void onResponse(Call<ModelCashSale> call, Response<ModelCashSale> response) {
            ModelCashSale modelCashSale =     response.body();
            pdialog.dismiss();
                // A null body, which Retrofit returns for a non-success HTTP status, makes the
                // field read throw; the catch turns that, like any other error here, into the
                // generic toast.
                try {
                    myList=modelCashSale.item;
                    // An adapter is attached only when the list has entries, so an empty result
                    // leaves the list as it was and just shows a toast.
                    if(myList.size()!=0) {

                        reAdapter = new AdapterItem(myList, ItemList.this);
                        recyclerView.setAdapter(reAdapter);
                        reAdapter.notifyDataSetChanged();
                    }else {
                        Toast.makeText(ItemList.this,"No Record Found",Toast.LENGTH_SHORT).show();

                    }

                }catch (Exception e){
                    Toast.makeText(ItemList.this,"Something Went Wrong",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelCashSale> call, Throwable t) {
            Toast.makeText(ItemList.this,"Network Issues",Toast.LENGTH_SHORT).show();
            pdialog.dismiss();
            }
        });


    }
}
