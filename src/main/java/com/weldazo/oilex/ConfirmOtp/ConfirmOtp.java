/*
 * Checks a one-time code that the user types in, and on success opens the home screen that matches
 * the role passed in the starting intent. onCreate reads that role from the "admin" extra,
 * normalises it, and uses it to decide which preference key fills acno or smanid. The button calls
 * login_user only when the field is non-empty. login_user posts the code, the messaging regId and
 * the stored ids through varify_user, and its callback either writes the role flag to preferences
 * and navigates, or shows a toast.
 */
package com.weldazo.oilex.ConfirmOtp;

import android.app.ProgressDialog;
import android.content.Context;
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

import com.weldazo.oilex.CustomerActivity.CusHomeActivity;
import com.weldazo.oilex.Home.Home;
import com.weldazo.oilex.R;
import com.weldazo.oilex.Retrofit_Classes.APIClient;
import com.weldazo.oilex.Retrofit_Classes.APiInterface;
import com.weldazo.oilex.Retrofit_Classes.Getter_Login;
import com.weldazo.oilex.SalesmanHome.SalesmanHome;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmOtp extends AppCompatActivity {

    Button vrfy;
    EditText txtotp;

    private APiInterface aPiInterface;
    SharedPreferences sp;
    SharedPreferences.Editor editor;

    ProgressDialog pdialog;

    /**
     * When role is "sman", onCreate fills only smanid, so acno stays null and is sent as null by
     * login_user.
     */
    String acno,role,mobile,sman, smanid;

    Intent intent;

    private static final String TAG = "Logg"; // tag for logcat window


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_otp);

        sp = PreferenceManager.getDefaultSharedPreferences(ConfirmOtp.this);
        editor = sp.edit();
        mobile = sp.getString("mobile", "");

        intent = getIntent();
        // The role comes from the extra named "admin". Null values are turned into "" so the
        // equals checks below never throw, and a missing role falls to the customer branch.
        role = intent.getStringExtra("admin");
        sman = intent.getStringExtra("sman");
        if (role == null) {
            role = "";
        }
        if (sman == null) {
            sman = "";
        }

        // Role "admin" reads key "cinfoid" into acno, role "sman" reads "smanid" into smanid, and
        // any other role, including "", reads "acno" into acno.
        if (role.equals("admin")) {
            acno = sp.getString("cinfoid", "");
        } else if (role.equals("sman")){
            smanid = sp.getString("smanid", "");
        } else {
            acno = sp.getString("acno", "");
        }

        txtotp = findViewById(R.id.txtotp);

        vrfy = findViewById(R.id.vrfy);

        vrfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected; a code of spaces still reaches login_user.
                if (TextUtils.isEmpty(txtotp.getText().toString())) {
                    Toast.makeText(ConfirmOtp.this, "Please enter OTP", Toast.LENGTH_SHORT).show();
                } else {
                    login_user();
                }
            }
        });
    }

    public void login_user() {
        // A new dialog is made on every call. It is cancelable, so the user can close it while the
        // request runs, and every callback path dismisses it.
        pdialog = new ProgressDialog(ConfirmOtp.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String otp = txtotp.getText().toString();
        // regId comes from the separate "ah_firebase" preferences file and is "" if it was never
        // stored.
        String regId = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", "");

        // The value sent is the "smanid" intent extra, which replaces whatever onCreate read from
        // preferences. It is null if the extra is absent.
        smanid = intent.getStringExtra("smanid");

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        aPiInterface.varify_user(regId, sp.getString("swid",""),otp, acno, smanid, mobile).enqueue(new Callback<Getter_Login>() {

            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                try {
                    // A null body or a non-numeric success value throws here and ends in the
                    // "Something Went Wrong" toast.
                    int success = Integer.parseInt(response.body().getSuccess());
                    if (success == 1) {
                        pdialog.dismiss();
                        if (role.equals("admin")){
                            editor.putString("admin", "1");
                            startActivity(new Intent(ConfirmOtp.this, Home.class));
                            finish();
                        } else if (role.equals("sman")){
                            editor.putString("sman", "1");
                            startActivity(new Intent(ConfirmOtp.this, SalesmanHome.class));
                        }
                        else {
                            editor.putString("admin", "0");
                            startActivity(new Intent(ConfirmOtp.this, CusHomeActivity.class));
                            finish();
                        }
                        // These puts go into the same editor as the role flag, so one apply saves
                        // both together.
                        editor.putString("swidsave",sp.getString("swid",""));
                        editor.apply();
                    } else {
                        pdialog.dismiss();
                        // The server message is joined to the code with no space; for example
                        // "Wrong OTP" and 0 show "Wrong OTP0".
                        Toast.makeText(ConfirmOtp.this, response.body().getMessage() + success, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    pdialog.dismiss();
                    Toast.makeText(ConfirmOtp.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                pdialog.dismiss();
                Toast.makeText(ConfirmOtp.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
