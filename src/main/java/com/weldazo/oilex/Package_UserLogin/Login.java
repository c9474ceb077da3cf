/*
 * Signs a user in and routes them to the right home screen. On start, if a swid is already saved,
 * the screen is skipped and one of three home screens opens, chosen by the saved "admin" and
 * "sman" flags. Otherwise the verify button runs a two-step flow that the check field links
 * together. The first tap calls login_confirm with the typed swid, stores the returned connection
 * details in default shared preferences and reveals the mobile field. Later taps compare the typed
 * mobile with the stored one, then call either the admin login or the account login, each of which
 * opens the OTP screen with extras naming the role.
 */
package com.weldazo.oilex.Package_UserLogin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.weldazo.oilex.ConfirmOtp.ConfirmOtp;
import com.weldazo.oilex.CustomerActivity.CusHomeActivity;
import com.weldazo.oilex.Home.Home;
import com.weldazo.oilex.R;
import com.weldazo.oilex.Retrofit_Classes.APIClient;
import com.weldazo.oilex.Retrofit_Classes.APiInterface;
import com.weldazo.oilex.Retrofit_Classes.Getter_Login;
import com.weldazo.oilex.SalesmanHome.SalesmanHome;
import com.weldazo.oilex.Signup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends AppCompatActivity {
    EditText txtswid, txtmobile;
    Button vrfy, demo;
    private APiInterface aPiInterface;
    SharedPreferences sp;
    ProgressDialog pdialog;
    SharedPreferences.Editor editor;
    /**
     * check starts at "0" and becomes "1" once login_user or login_user_accmast gets success 1.
     * The verify button reads it to decide which step to run.
     */
    String strswid, check;
    private static final String TAG = "Logg";
    TextInputLayout txti_mobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        // A null default means no swid was ever saved. The literal text "null" is treated the same
        // as an absent value, so only a real id skips the login form.
        String swid=sp.getString("swidsave", null);
        String admin= sp.getString("admin","");
        String sman= sp.getString("sman","");
        if (swid!=null && !swid.isEmpty() && !swid.equals("null")) {
            // The admin flag is tested first, so when both "admin" and "sman" are "1", Home opens
            // rather than SalesmanHome. Any other combination goes to the customer home.
            if (admin.equals("1")){
                startActivity(new Intent(Login.this,Home.class));
                // finish removes this screen from the back stack, so pressing back on the home
                // screen does not return here.
                finish();
            } else if (sman.equals("1")) {
                startActivity(new Intent(Login.this, SalesmanHome.class));
                finish();
            }else {
                startActivity(new Intent(Login.this,CusHomeActivity.class));
                finish();
            }
        }

        txtswid = findViewById(R.id.txtswid);
        txtmobile = findViewById(R.id.txtmobile);
        vrfy = findViewById(R.id.vrfy);
        demo = findViewById(R.id.demo);
        txti_mobile = findViewById(R.id.txti_mobile);

        // Every fresh creation begins at step one, even if a mobile is already stored from an
        // earlier run.
        check = "0";

        // login_user sends whatever is in the swid text field, not strswid, so the demo button
        // runs step one with the typed swid, which may be empty.
        demo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strswid ="1";
                login_user();
            }
        });
        vrfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty swid blocks both steps; no network call is made.
                if (TextUtils.isEmpty(txtswid.getText().toString())) {
                    Toast.makeText(Login.this, "Please enter swid", Toast.LENGTH_SHORT).show();
                } else {
                    // Step two is reached only after a success response. The mobile compared below
                    // is the one login_user stored from the server, or the one login_user_accmast
                    // saved from the field.
                    if(check.equals("1")){
                        String typedMobile = txtmobile.getText().toString();
                        String mobile= sp.getString("mobile", "");
                        // This is an exact string match with no trimming. For example, a stored
                        // "9876543210" does not match a typed "9876543210 " with a trailing space,
                        // which goes to the account login instead.
                        if (typedMobile.equals(mobile)){
                            login_admin();
                        }else {
                            login_user_accmast();
                        }

                    }else {
                        login_user();
                    }


                    // The calls above are asynchronous, so this reset runs before any response
                    // arrives.
                    strswid ="0";
                }
            }
        });
    }

    /**
     * Runs the account login. It sends the Firebase regId, the typed swid and mobile, and the ip,
     * username, password and database saved by login_user. The response decides the role:
     * salesman, new user or customer.
     */
    public void login_user_accmast() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        final String sswid = txtswid.getText().toString();
        final String mobile = txtmobile.getText().toString();
        String ip = sp.getString("ip", "");
        String username = sp.getString("username", "");
        String password = sp.getString("password", "");
        String database = sp.getString("database", "");
        // regId comes from a separate private preference file, not the default one, and is null if
        // nothing was ever stored there.
        String regId = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE).getString("regId", null);

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        Call<Getter_Login> call = aPiInterface.login_user(regId,sswid,mobile,ip,username,password,database);
        call.enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                try {
                    // A null body, or a success value that is not numeric, throws here. That lands
                    // in the catch, which shows the generic toast.
                    int success = Integer.parseInt(response.body().getSuccess());

                    String message = response.body().getMessage();
                    if (success == 1) {
                        check="1";
                        txti_mobile.setVisibility(View.VISIBLE);

                        final String acno = response.body().getAcno();
                        final String cname = response.body().getCname();
                        final String userid = response.body().getUserid();
                        final String smanid = response.body().getSmanid();
                        final String sman = response.body().getSman();
                        final String vcldis = response.body().getVcldis();
                        final String vclscan = response.body().getVclscan();
                        // Three cases are possible. No account number with a salesman id means a
                        // salesman; neither value means an unregistered user; any account number
                        // means a customer.
                        if (acno==null && smanid!=null){

                            // The salesman branch saves the trimmed mobile with apply, which
                            // writes in the background, before moving on to OTP.
                            editor.putString("mobile", txtmobile.getText().toString().trim());
                            editor.putString("smanid",smanid);
                            editor.putString("sman",sman);
                            editor.putString("smanname",sman);
                            editor.putString("vclscan",vclscan);
                            editor.apply();
                            Intent intent = new Intent(Login.this, ConfirmOtp.class);
                            // The OTP screen receives "sman" in both the sman and admin extras,
                            // plus smanid, to identify a salesman login.
                            intent.putExtra("sman","sman");
                            intent.putExtra("admin","sman");
                            intent.putExtra("smanid",smanid);
                            startActivity(intent);
                            finish();

                        }else if (smanid==null && acno==null){
                            // The typed mobile is passed to Signup. This screen is not finished,
                            // so back returns to the login form.
                            Intent intent = new Intent(Login.this, Signup.class);
                            intent.putExtra("mobile",txtmobile.getText().toString());
                            startActivity(intent);
                        }else {
                            editor.putString("vcldis", vcldis);
                            editor.putString("acno", acno);
                            editor.putString("cname", cname);
                            editor.putString("userid",userid);
                            editor.putString("mobile",txtmobile.getText().toString());
                            editor.putString("swid",sswid);
                            // commit writes synchronously, so the customer details are on disk
                            // before ConfirmOtp starts.
                            editor.commit();

                            Intent intent = new Intent(Login.this, ConfirmOtp.class);
                            // Empty admin and sman extras mark a customer login for the OTP
                            // screen.
                            intent.putExtra("admin","");
                            intent.putExtra("sman", "");
                            startActivity(intent);
                            finish();
                        }

                        pdialog.dismiss();
                    }else {
                        pdialog.dismiss();
                        Toast.makeText(Login.this, ""+message, Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    pdialog.dismiss();
                    Toast.makeText(Login.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                pdialog.dismiss();
                Toast.makeText(Login.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Step one of the flow: checks only the typed swid with the server. On success it saves the
     * server connection settings that the other calls and screens read back from default
     * preferences.
     */
    public void login_user() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        final String sswid = txtswid.getText().toString();
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        Call<Getter_Login> call = aPiInterface.login_confirm(sswid);
        call.enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                try {
                    int success = Integer.parseInt(response.body().getSuccess());

                    if (success == 1) {
                        // Switches the verify button to step two and shows the mobile field for
                        // the next tap.
                        check="1";
                        txti_mobile.setVisibility(View.VISIBLE);
                        String username = response.body().getUsername();
                        String database = response.body().getDatabase();
                        String ip = response.body().getIp();
                        String mobile = response.body().getMobile();
                        String password = response.body().getPassword();
                        editor.putString("username", username);
                        editor.putString("database", database);
                        editor.putString("ip", ip);
                        // This server-supplied mobile is what the verify button compares the typed
                        // mobile against to choose the admin login.
                        editor.putString("mobile", mobile);
                        editor.putString("password", password);
                        editor.putString("cinfoid", response.body().getCinfo_id());
                        editor.putString("swid", sswid);
                        editor.commit();
                        pdialog.dismiss();
                    }else {
                        pdialog.dismiss();
                        // The failure toast includes the parsed success code, for example
                        // "something went wrong 0".
                        Toast.makeText(Login.this, "something went wrong "+success, Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    pdialog.dismiss();
                    Toast.makeText(Login.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                pdialog.dismiss();
                Toast.makeText(Login.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Used when the typed mobile equals the stored one. It sends regId, swid and mobile to the
     * admin login and, on success, writes no preferences before opening OTP.
     */
    public void login_admin(){
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        final String swid = txtswid.getText().toString();
        final String mobile = txtmobile.getText().toString();
        String regId = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE).getString("regId", null);

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        Call<Getter_Login> call = aPiInterface.admin_login(regId,swid,mobile);
        call.enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                try {
                    int success = Integer.parseInt(response.body().getSuccess());

                    if (success == 1) {
                        Intent intent = new Intent(Login.this, ConfirmOtp.class);
                        // The "admin" extra tells ConfirmOtp that this is an administrator
                        // sign-in; no sman extra is added.
                        intent.putExtra("admin", "admin");
                        startActivity(intent);
                        finish();
                        pdialog.dismiss();
                    }else {
                        pdialog.dismiss();
                        Toast.makeText(Login.this, "something went wrong "+success, Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    pdialog.dismiss();
                    Toast.makeText(Login.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                pdialog.dismiss();
                Toast.makeText(Login.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
