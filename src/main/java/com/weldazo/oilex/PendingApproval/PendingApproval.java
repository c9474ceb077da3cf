/*
 * Shows one pending modify-or-delete request from the server and lets the user approve or reject
 * it. onCreate loads the record at once through Get_RecordAPI, which fills the text fields and
 * sets the reqid field. Both buttons ask for confirmation, then pass that id to UpdateStatus with
 * status "1" to approve or "2" to reject. Both calls send the ip, username, password and database
 * stored in default preferences by the login flow. While reqid is still empty, confirming shows
 * "No Record Found" instead of calling the server.
 */
package com.weldazo.oilex.PendingApproval;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.weldazo.oilex.R;
import com.weldazo.oilex.Retrofit_Classes.APIClient;
import com.weldazo.oilex.Retrofit_Classes.APiInterface;
import com.weldazo.oilex.Retrofit_Classes.Getter_Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingApproval extends AppCompatActivity {
    private APiInterface aPiInterface;
    SharedPreferences sp;
    ProgressDialog pdialog;
    SharedPreferences.Editor editor;
    /**
     * reqid stays empty until a record loads with success 1, and the buttons use that to decide
     * whether anything can be updated.
     */
    String reqid="",swid;
    TextView txt_type;
    EditText txt_cname,txt_rname,txt_refno,txt_vono,txt_amount,txt_newamount;
    Button btn_approve,btn_reject;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21. Any exception is printed and ignored so the
        // layout below still loads.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorAccent));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        setContentView(R.layout.activity_pending_approval);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        txt_type = findViewById(R.id.txt_type);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        swid = sp.getString("swid",null);
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        txt_cname = findViewById(R.id.txt_cname);
        txt_rname = findViewById(R.id.txt_rname);
        txt_refno = findViewById(R.id.txt_refno);
        txt_vono = findViewById(R.id.txt_vono);
        txt_amount = findViewById(R.id.txt_amount);
        txt_newamount = findViewById(R.id.txt_newamount);

        btn_approve = findViewById(R.id.btn_approve);
        btn_reject = findViewById(R.id.btn_reject);
        // The fetch is asynchronous, so the buttons work before it returns. A confirm at that
        // point hits the empty-reqid guard.
        Get_RecordAPI();
        btn_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(PendingApproval.this);
                builder.setTitle("Do you want update");
                builder.setMessage("");

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if(reqid.isEmpty()){

                            AlertDialog.Builder builder = new AlertDialog.Builder(PendingApproval.this);
                            builder.setTitle(null);
                            builder.setMessage("No Record Found");

                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();

                        }else {
                            // Status "1" approves the loaded request.
                            UpdateStatus("1",reqid);
                        }

                    }
                });


                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });

        btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(PendingApproval.this);
                builder.setTitle("Do you want update");
                builder.setMessage("");

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if(reqid.isEmpty()){

                            AlertDialog.Builder builder = new AlertDialog.Builder(PendingApproval.this);
                            builder.setTitle(null);
                            builder.setMessage("No Record Found");

                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();

                        }else {
                            // Status "2" rejects the loaded request.
                            UpdateStatus("2",reqid);
                        }

                    }
                });


                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }


    /**
     * Sends the decision for one request id. Whatever the success value, the server message is
     * shown in an alert. reqid is not reset here, so confirming again sends the same id.
     */
    private void UpdateStatus(String status,String req_id) {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        aPiInterface=APIClient.getApiClient().create(APiInterface.class);
        Call<Getter_Login> call=aPiInterface.Insert_Status(
                sp.getString("ip",null),
                sp.getString("username",null),
                sp.getString("password",null),
                sp.getString("database",null),
                status,
                req_id
        );

        call.enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                // Dismissing before parsing means no path, including the empty catch, leaves the
                // progress dialog showing.
                pdialog.dismiss();
                try {
                    int success = Integer.parseInt(response.body().getSuccess());
                    String message = response.body().getMessage();

                    AlertDialog.Builder builder = new AlertDialog.Builder(PendingApproval.this);
                    builder.setTitle(null);
                    builder.setMessage(message);

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();

                } catch (Exception e) {

                }
            }
            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                Toast.makeText(PendingApproval.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });

    }


    /**
     * Loads the single pending record. On success 1 it fills the fields, sets the type label and
     * only then stores the id in the reqid field. Otherwise it shows the server message and leaves
     * reqid unchanged.
     */
    public void Get_RecordAPI() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        aPiInterface=APIClient.getApiClient().create(APiInterface.class);
        Call<Getter_Login> call=aPiInterface.Get_RecordApi(
                sp.getString("ip",null),
                sp.getString("username",null),
                sp.getString("password",null),
                sp.getString("database",null)
        );
        call.enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                pdialog.dismiss();
                try {
                    int success = Integer.parseInt(response.body().getSuccess());
                    String message = response.body().getMessage();
                    // This local variable shares the field's name. The field is set only through
                    // PendingApproval.this.reqid after every field is filled.
                    String reqid;
                    if(success==1){
                        reqid = response.body().getReqid();

                        txt_cname.setText(response.body().getCname());
                        txt_rname.setText(response.body().getRname());
                        txt_refno.setText(response.body().getRefno());
                        txt_vono.setText(response.body().getVono());
                        txt_amount.setText(response.body().getPrvamt());
                        txt_newamount.setText(response.body().getNewamt());
                        String dmtype = response.body().getDmtype();
                        // "M" or "m" is labelled Modify, and any other value is labelled Delete. A
                        // null dmtype throws into the catch before the id is stored, so the
                        // buttons still report no record.
                        if (dmtype.equals("M")||dmtype.equals("m")){
                            txt_type.setText("Modify");
                        }else {
                            txt_type.setText("Delete");
                        }

                        PendingApproval.this.reqid=reqid;
                    }
                    else {
                        // A non-success response shows the server message, and reqid keeps its
                        // previous value.
                        AlertDialog.Builder builder = new AlertDialog.Builder(PendingApproval.this);
                        builder.setTitle(null);
                        builder.setMessage(message);

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                        builder.show();
                    }
                } catch (Exception e) {

                }
            }
            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                Toast.makeText(PendingApproval.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }
}
