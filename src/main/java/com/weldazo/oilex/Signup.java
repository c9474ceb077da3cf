/*
 * Reads the mobile from the launching intent's "mobile" extra and wires the button to signup().
 * signup() shows a progress dialog, then sends one Retrofit request. The request carries the
 * Firebase regId, the connection settings stored in default shared preferences (swid, ip,
 * username, password, database), the mobile and the trimmed form fields. The answer's message is
 * shown as a toast, and the activity finishes only when success parses to 1.
 */
package com.weldazo.oilex;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.weldazo.oilex.Retrofit_Classes.APIClient;
import com.weldazo.oilex.Retrofit_Classes.APiInterface;
import com.weldazo.oilex.Retrofit_Classes.Getter_Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers a mobile that the station does not know as a new customer, then returns to Login.
 */
public class Signup extends AppCompatActivity {
    EditText txtname, txtemail, txtadd1, txtadd2, txtadd3;
    Button btnsignup;
    SharedPreferences sp;
    ProgressDialog pdialog;
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Null when the launching intent carries no "mobile" extra.
        mobile = getIntent().getStringExtra("mobile");

        txtname = findViewById(R.id.txtname);
        txtemail = findViewById(R.id.txtemail);
        txtadd1 = findViewById(R.id.txtadd1);
        txtadd2 = findViewById(R.id.txtadd2);
        txtadd3 = findViewById(R.id.txtadd3);
        btnsignup = findViewById(R.id.btnsignup);

        btnsignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signup();
            }
        });
    }

    public void signup() {
        // Each click builds a new dialog and keeps it in the field so the callback can dismiss it.
        // Because it is cancelable, back closes it while the request keeps running.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // Null when the "ah_firebase" preferences hold no "regId" entry.
        String regId = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE).getString("regId", null);
        APiInterface aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        // Missing preference keys are sent as empty strings. The argument order must match the
        // parameter order of APiInterface.signup.
        Call<Getter_Login> call = aPiInterface.signup(regId, sp.getString("swid", ""), mobile,
                sp.getString("ip", ""), sp.getString("username", ""), sp.getString("password", ""), sp.getString("database", ""),
                txtname.getText().toString().trim(), txtemail.getText().toString().trim(),
                txtadd1.getText().toString().trim(), txtadd2.getText().toString().trim(), txtadd3.getText().toString().trim());
        call.enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                // Dismissed before the body is read, so the dialog closes even when parsing below
                // fails.
                pdialog.dismiss();
                // A null body or a non-numeric success value ends in the empty catch: no further
                // toast appears and the form stays open.
                try {
                    Toast.makeText(Signup.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    if (Integer.parseInt(response.body().getSuccess()) == 1) {
                        finish();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                // On a transport failure only the dialog closes; no message is shown and the form
                // can be sent again.
                pdialog.dismiss();
            }
        });
    }
}
