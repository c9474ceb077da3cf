/*
 * Screen that fetches per-party outstanding rows from the server using the stored swid, lists
 * them, and narrows the list by party name as the user types in a search box. onCreate sets up the
 * toolbar, preferences, Retrofit service and RecyclerView, then calls getOutstanding. Its callback
 * stores the rows in myList and builds a new adapter. Each query change filters myList into a new
 * list for the adapter, and collapsing search hands back myList itself, so myList stays the
 * unfiltered source.
 */
package com.weldazo.oilex.MyOutStanding_Two;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.MyDividerItemDecoration;
import com.weldazo.oilex.R;
import com.weldazo.oilex.Retrofit_Classes.APIClient;
import com.weldazo.oilex.Retrofit_Classes.APiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OutStanding_Two extends AppCompatActivity implements SearchView.OnQueryTextListener
{
    SharedPreferences.Editor editor;
    SharedPreferences sp;

    private APiInterface aPiInterface;
    RecyclerView recyclerView;
    ProgressDialog pdialog;
    OutStanding_Two_Adapter reAdapter;
    /**
     * Unfiltered rows from the last successful response; empty until then, so searching before the
     * load finishes shows nothing.
     */
    ArrayList<Model_Deal_Two.Deal_Value> myList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status-bar colouring runs only on API 21 and up; any exception there is logged and the
        // screen still opens.
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(OutStanding_Two.this, R.color.colorAccent));
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        setContentView(R.layout.out_standing__tow);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        // The service must exist before getOutstanding runs, because that method uses it without
        // creating one.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList=new ArrayList<>();
        recyclerView=findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(OutStanding_Two.this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(OutStanding_Two.this,DividerItemDecoration.VERTICAL,16));
        // Called last, once sp, aPiInterface and recyclerView are all set, since the request and
        // its callback read them.
        getOutstanding();

    }

    private void getOutstanding()
    {
        pdialog=new ProgressDialog(OutStanding_Two.this);
        // The user can cancel the dialog; both callbacks dismiss it when the request ends.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // Null when nothing is stored under swid; it is sent as is.
        String swid=sp.getString("swid",null);

        Call<Model_Deal_Two> call=aPiInterface.get_outstaning_two(swid);
        // Runs off the main thread; Retrofit on Android delivers the callbacks on the main thread,
        // so they can touch views.
        call.enqueue(new Callback<Model_Deal_Two>() {
            @Override
            public void onResponse(Call<Model_Deal_Two> call, Response<Model_Deal_Two> response)
            {

                Model_Deal_Two model=response.body();
                pdialog.dismiss();
                // error responses carry no body
                if (model == null)
                {
                    return;
                }
                // Replaces myList with the server's list and builds a fresh adapter on each load,
                // so the filter and collapse handlers see the new rows.
                myList=model.item;
                reAdapter=new OutStanding_Two_Adapter(myList,OutStanding_Two.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<Model_Deal_Two> call, Throwable t)
            {
                // The dialog closes and the list keeps whatever it showed before.
                Toast.makeText(OutStanding_Two.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar,menu);
        final MenuItem item=menu.findItem(R.id.action_search);
        // The cast assumes the menu's search item uses a SearchView as its action view.
        SearchView searchView= (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search view puts back the full unfiltered list, once loaded.
                if (reAdapter != null) {
                    reAdapter.setFilter(myList);
                }
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Example: the query "AB" matches "ABC Fuels" and "Cabco" but not "Delta", because filter
        // lowercases both sides.
        ArrayList<Model_Deal_Two.Deal_Value> filteredList=filter(myList,query);
        // The adapter exists only once the list has loaded
        if (reAdapter != null) {
            reAdapter.setFilter(filteredList);
        }
        return true;
    }

    /**
     * Builds a new list of rows whose cname contains the query, ignoring case; an empty query
     * matches every row, since every string contains the empty string.
     */
    private ArrayList<Model_Deal_Two.Deal_Value> filter(List<Model_Deal_Two.Deal_Value> models, String query) {
        query = query.toLowerCase();
        final ArrayList<Model_Deal_Two.Deal_Value> modelList = new ArrayList<>();
        for (Model_Deal_Two.Deal_Value model : models) {
            final String text = model.getCname().toLowerCase();
            if (text.contains(query)) {
                modelList.add(model);
            }
        }
        return modelList;
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        // Returning false leaves the submit to SearchView's default handling; filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // The toolbar's Up button acts like the back button.
        onBackPressed();
        return true;
    }

}
