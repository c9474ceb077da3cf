/*
 * Shows day book entries for one voucher type. onCreate reads swid from default preferences and
 * vtype from the intent. It attaches a Dbk3_adapter to an empty entryList and calls getDayBook.
 * That method POSTs both values as form fields to dbk3.php through Volley. Rows from the reply's
 * "dbk" array become Dbk3_model objects appended to the same list the adapter holds, and the
 * adapter is then told to redraw.
 */
package com.weldazo.oilex.DBK3;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.weldazo.oilex.R;
import com.weldazo.oilex.Retrofit_Classes.APIClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dbk3Activity extends AppCompatActivity{
    RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    JSONObject jsonObject;
    JSONArray jsonArray;
    private RecyclerView recyclerView;
    /**
     * The adapter holds this exact list object, so after onCreate the code clears and adds to it
     * rather than assigning a new one.
     */
    private List<Dbk3_model> entryList = new ArrayList<>();
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    String swid,vtype;
    ProgressDialog pdialog;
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
        setContentView(R.layout.activity_outstanding);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // displaying the back button on toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        swid = sp.getString("swid", null);
        vtype = getIntent().getStringExtra("vtype");
        entryList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        layoutManager = new LinearLayoutManager(Dbk3Activity.this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts over an empty list, so the screen is blank until the reply arrives.
        adapter = new Dbk3_adapter(Dbk3Activity.this, entryList);
        recyclerView.setAdapter(adapter);

        getDayBook();
    }

    /**
     * Shows a cancelable progress dialog and builds the request. Cancelling the dialog does not
     * stop the request, so the listeners still run.
     */
    private void getDayBook() {
        pdialog=new ProgressDialog(Dbk3Activity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        // The endpoint is APIClient's server base URL with the script name appended.
        String url = APIClient.SERVER_URL + "dbk3.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject obj = new JSONObject(response);
                            jsonArray = obj.getJSONArray("dbk");
                            // An empty array only shows the toast. A non-empty one first clears
                            // old entries, so a repeated load does not append duplicates.
                            if (jsonArray.length()==0){
                                Toast.makeText(Dbk3Activity.this,"No Record Found",Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }else{
                                entryList.clear();
                                adapter.notifyDataSetChanged();
                            }

                            // getString throws JSONException when a key is missing. The catch
                            // below then stops parsing, and rows already added stay in the list.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Dbk3_model model = new Dbk3_model();
                                jsonObject = jsonArray.getJSONObject(i);
                                model.setCname(jsonObject.getString("cname"));
                                model.setRefno(jsonObject.getString("refno"));
                                model.setTotal(jsonObject.getString("total"));
                                model.setAmount(jsonObject.getString("amount"));
                                model.setNarr(jsonObject.getString("narr"));
                                entryList.add(model);
                                // The dialog is first dismissed once the first row is parsed.
                                pdialog.dismiss();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Dbk3Activity.this,"Something Went Wrong",Toast.LENGTH_SHORT).show();
                            pdialog.dismiss();
                        }
                        // Redraws after both success and parse failure, so the list shows whatever
                        // was added.
                        adapter.notifyDataSetChanged();
                        recyclerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                            }
                        });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog.dismiss();
                        Toast.makeText(Dbk3Activity.this,"please check internet",Toast.LENGTH_SHORT).show();
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                // Volley sends this map form-encoded as the POST body.
                Map<String, String> params = new HashMap<String, String>();
                params.put("swid",swid );
                params.put("vtype",vtype);
                return params;
            }
        };
        // Each call builds its own request queue.
        RequestQueue requestQueue = Volley.newRequestQueue(Dbk3Activity.this);
        // 10 s first timeout, one retry, backoff multiplier 1.0. Volley adds timeout × multiplier
        // on retry, so the retry waits 20 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
