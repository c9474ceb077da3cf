/*
 * Activity that fetches outstanding accounts over Retrofit, using server credentials read from the
 * default SharedPreferences. It lists the accounts in a RecyclerView through OutstandingAdapter
 * and shows their net balance in closebal. onCreate sets up the views and the API client before
 * calling getOutstanding, whose response callback fills myList and creates the adapter. The
 * toolbar search view filters myList by customer name on each text change and restores the full
 * list when it is collapsed. reAdapter stays null until a non-empty response arrives, so both
 * search paths check it first.
 */
package com.weldazo.oilex.MyOutStanding;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldazo.oilex.MyDividerItemDecoration;
import com.weldazo.oilex.R;
import com.weldazo.oilex.Retrofit_Classes.APIClient;
import com.weldazo.oilex.Retrofit_Classes.APiInterface;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OutStanding extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private APiInterface aPiInterface;
    ProgressDialog pdialog;
    TextView closebal;
    RecyclerView recyclerView;
    OutstandingAdapter reAdapter;

    /**
     * Full, unfiltered rows from the last response. Filtering builds new lists from it and does
     * not change it.
     */
    ArrayList<Get_Outstanding.Outstanding_Value> myList;



    SharedPreferences sp;
    SharedPreferences.Editor editor;
    String swid;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        try
        {
            // setStatusBarColor exists only from Lollipop onward. The try block means a failure
            // here only prints a stack trace and the layout still loads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        setContentView(R.layout.out_standing);

        Toolbar toolbar =findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The action bar is non-null here because the toolbar was set just above. The up arrow
        // leads to onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        sp = PreferenceManager.getDefaultSharedPreferences(OutStanding.this);
        editor = sp.edit();

        // A missing key yields "" rather than null.
        swid = sp.getString("swid", "");

        closebal=findViewById(R.id.closebal);

        // getOutstanding needs both this client and sp, which is why it is called last in
        // onCreate.
        aPiInterface= APIClient.getApiClient().create(APiInterface.class);

        // Starts empty so that a search typed before any response filters an empty list instead of
        // null.
        myList=new ArrayList<>();

        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        getOutstanding();
    }

    private void getOutstanding()
    {
        // A new dialog is made for each call. Because it is cancelable, the user can dismiss it
        // while the request keeps running.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        try
        {
            // Each of the four credentials falls back to "" when absent. enqueue runs the request
            // asynchronously, and Retrofit delivers the callbacks on the main thread, so they can
            // touch views.
            Call<Get_Outstanding> call = aPiInterface.get_outstaning(sp.getString("ip", ""),sp.getString("username", ""),sp.getString("password", ""),sp.getString("database", ""));

            call.enqueue(new Callback<Get_Outstanding>()
            {
                @Override
                public void onResponse(Call<Get_Outstanding> callBack,
                                       Response<Get_Outstanding> response)
                {
                    // For a non-2xx response the body is null, which shows as no record.
                    Get_Outstanding outstanding = response.body();

                    // The dialog is dismissed before any branch, so it closes for null, empty and
                    // failing bodies alike.
                    pdialog.dismiss();
                    if (outstanding == null)
                    {
                        Toast.makeText(OutStanding.this, "No Record Found", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    try
                    {
                        // Replacing the field means later searches filter the newly loaded rows.
                        myList = outstanding.item;

                        // An empty list only shows a toast. closebal and any existing adapter are
                        // left as they were.
                        if (myList.size()!=0)
                        {
                            // The adapter receives the same list object as myList until its first
                            // setFilter call.
                            reAdapter = new OutstandingAdapter(myList,OutStanding.this);
                            recyclerView.setAdapter(reAdapter);
                            reAdapter.notifyDataSetChanged();

                            // The total adds each debit and subtracts each credit. For example,
                            // rows (120.50, 0.00) and (0.00, 30) give 90.5. An amount that cannot
                            // be parsed ends the loop through the catch, which shows no total.
                            double total = 0.00;

                            // The text is set on every pass, so after the last row it shows the
                            // complete total.
                            for(int i=0; i<myList.size(); i++)
                            {
                                Get_Outstanding.Outstanding_Value value = myList.get(i);

                                total=total+(Double.parseDouble(value.getDebit()))-(Double.parseDouble(value.getCredit()));

                                // "0.###" drops trailing zeros and rounds to at most three
                                // decimals. For example, 90.5 shows as "90.5" and 12.34567 shows
                                // as "12.346".
                                DecimalFormat df=new DecimalFormat("0.###");

                                closebal.setText(df.format(total));
                            }

                        }
                        else
                        {
                            Toast.makeText(OutStanding.this, "No Record Found", Toast.LENGTH_SHORT).show();
                        }

                    }
                    catch (Exception e)
                    {
                        // The catch also covers a null debit or credit string, and it clears any
                        // total shown earlier.
                        closebal.setText("");
                        Toast.makeText(OutStanding.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Get_Outstanding> call, Throwable t)
                {
                    // onFailure covers network and conversion errors, and the exception message is
                    // shown as is.
                    Toast.makeText(OutStanding.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();
                }
            });
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);

        MenuItem searchViewItem = menu.findItem(R.id.action_search);

        // The activity itself receives query changes from the search item in menu_toolbar.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchViewItem);

        searchView.setOnQueryTextListener(this);

        MenuItemCompat.setOnActionExpandListener(searchViewItem, new MenuItemCompat.OnActionExpandListener()
        {

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item)
            {
                // The adapter only exists once records have been loaded
                if (reAdapter != null)
                {
                    // Collapsing the search restores the full list loaded from the last response.
                    reAdapter.setFilter(myList);
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        // Runs on each keystroke. An empty query keeps every row, because contains("") is true.
        final ArrayList<Get_Outstanding.Outstanding_Value> filteredList = filter(myList, newText);
        if (reAdapter != null)
        {
            reAdapter.setFilter(filteredList);
        }
        return true;
    }

    private ArrayList<Get_Outstanding.Outstanding_Value> filter(List<Get_Outstanding.Outstanding_Value> rows, String query)
    {
        // Both sides are lower-cased, so matching ignores case. For example, "oil" matches "City
        // Oil Depot".
        query = query.toLowerCase();

        final ArrayList<Get_Outstanding.Outstanding_Value> filteredModelList = new ArrayList<>();

        // Matching rows keep their original order.
        for (Get_Outstanding.Outstanding_Value model : rows)
        {
            final String text = model.getCname().toLowerCase();

            if (text.contains(query))
            {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Same name filter as filter, but for Get_Outstanding1 rows.
     */
    private ArrayList<Get_Outstanding1.Outstanding_Value> filter1(List<Get_Outstanding1.Outstanding_Value> rows, String query)
    {
        query = query.toLowerCase();

        final ArrayList<Get_Outstanding1.Outstanding_Value> filteredModelList = new ArrayList<>();

        for (Get_Outstanding1.Outstanding_Value model : rows)
        {
            final String text = model.getCname().toLowerCase();

            if (text.contains(query))
            {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling. Filtering has
        // already been done in onQueryTextChange.
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves the same as the back button.
        onBackPressed();
        return true;
    }

}
