/*
 * Shows the user's point total and lets them request to redeem part of it. On creation it reads
 * the stored preferences to decide whether the user is a customer (type "3", identified by account
 * number) or a salesman (type "2", identified by salesman name). Those same three identity fields
 * go into both the total query and the redeem request. The redeem button opens a dialog whose text
 * watcher keeps redeemPoint rounded down to a hundred. The raw entry is then checked against 100
 * and the displayed total, and the redeem request is sent followed by a fresh total query.
 */
package com.weldazo.oilex.CustomerActivity.Point;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.weldazo.oilex.R;
import com.weldazo.oilex.Retrofit_Classes.APIClient;
import com.weldazo.oilex.Retrofit_Classes.APiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Totalpoint extends AppCompatActivity {

    /**
     * point holds the total text captured when a view is tapped; redeemPoint holds the rounded
     * amount that redeem() sends.
     */
    String point, acno, smanname, type, sman, redeemPoint;
    EditText editText;
    Button btnRedeem;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    ProgressDialog pdialog;
    APiInterface aPiInterface;
    TextView txtTotalPoint;
    boolean check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_totalpoint);
        try {
            // setStatusBarColor exists only from API 21, hence the version guard; any failure
            // while colouring the bar is only logged and the screen still opens.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is non-null here because the toolbar was installed as the support action
        // bar on the previous line.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        sman = sp.getString("smanid", "");
        // An empty salesman id means a customer login, so the account number is sent with an empty
        // name; otherwise the salesman name is sent with an empty account number.
        if (sman.equals("")) {
            type = "3";
            smanname = "";
            acno = sp.getString("acno", "");
        } else {
            acno = "";
            type = "2";
            smanname = sp.getString("smanname", "");
        }
        btnRedeem = findViewById(R.id.btnRedeem);
        txtTotalPoint = findViewById(R.id.txtTotalPoint);
        // The total is fetched asynchronously, so the text view keeps its layout text until the
        // response arrives.
        totalPoint();
        txtTotalPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                point = txtTotalPoint.getText().toString().trim();
                // Tapping the total opens the point summary screen; no extras are put on the
                // intent.
                Intent i = new Intent(Totalpoint.this, SummaryPoint.class);
                startActivity(i);
            }
        });

        btnRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The total is captured at tap time and becomes the upper bound checked later in
                // sendDialogDataToActivity.
                point = txtTotalPoint.getText().toString().trim();
                AlertDialog.Builder builder = new AlertDialog.Builder(Totalpoint.this);
                builder.setTitle("Point Feed in Multiple Of 100");
                View view = getLayoutInflater().inflate(R.layout.custom_redeem, null);
                builder.setView(view);
                editText = view.findViewById(R.id.etPoint);
                // Runs after every edit, so redeemPoint always mirrors the latest text by the time
                // OK is pressed.
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        redeemPoint = editText.getText().toString().trim();
                        String redeem = editText.getText().toString();
                        // Empty text skips parsing, leaving redeemPoint as the empty trimmed
                        // string.
                        if (editText.getText().toString().length() != 0) {
                            int enteredPoint = Integer.parseInt(redeem);
                            // Round the requested points down to a multiple of 100
                            if (enteredPoint % 100 != 0) {
                                // Integer division drops the remainder: an entry of 250 gives 250
                                // / 100 = 2, so redeemPoint becomes "200"; an entry of 300 is kept
                                // as typed.
                                int hundreds = enteredPoint / 100;
                                redeemPoint = String.valueOf(hundreds * 100);
                            }
                            check = true;
                        }
                    }
                });
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A blank entry just closes the dialog; otherwise the raw, unrounded text
                        // is handed on for validation.
                        if (editText.getText().toString().trim() != null && !editText.getText().toString().trim().equals("")) {
                            sendDialogDataToActivity(editText.getText().toString());
                        } else {
                            dialogInterface.dismiss();
                        }
                    }
                });
                builder.create().show();
            }

            // Validates the raw entry rather than redeemPoint: against a total of 300, an entry of
            // 250 passes both checks, but the request sends "200". Entries below 100 or above the
            // total each get their own message and nothing is sent.
            private void sendDialogDataToActivity(String data) {
                int pointData = Integer.parseInt(data);
                // The total is parsed from the text captured when the redeem button was tapped, so
                // it reflects whatever the last total response wrote there.
                Double totalPoints = Double.parseDouble(point);
                if (pointData < 100) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Totalpoint.this);
                    builder.setMessage("Redeem points less than 100");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create().show();
                } else if (pointData > totalPoints) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Totalpoint.this);
                    builder.setMessage("Redeem point can not be more than Total Points");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    // Both requests are enqueued back to back and their callbacks can complete in
                    // either order, so the refreshed total may arrive before the redemption is
                    // processed.
                    redeem();
                    totalPoint();
                }
            }
        });
    }

    /**
     * Sends the stored connection details, the swid value, the identity fields set in onCreate and
     * redeemPoint. Only a success of "1" shows a confirmation dialog; any other value, a network
     * failure or an exception in the callback shows nothing.
     */
    public void redeem() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        aPiInterface = APIClient.getApiClient().create(com.weldazo.oilex.Retrofit_Classes.APiInterface.class);
        Call<ModelTotalPoint> call = aPiInterface.redeemset(sp.getString("ip", ""), sp.getString("username", ""), sp.getString("password", ""), sp.getString("database", ""), sp.getString("swid", ""), acno, smanname, type, redeemPoint);
        call.enqueue(new Callback<ModelTotalPoint>() {
            @Override
            public void onResponse(Call<ModelTotalPoint> call, Response<ModelTotalPoint> response) {
                // A null body or a missing success field throws inside the try and is dropped, so
                // no dialog appears.
                try {
                    ModelTotalPoint modelTotalPoint = response.body();
                    if (modelTotalPoint.getSuccess().equals("1")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Totalpoint.this);
                        builder.setMessage("Your points redemption request send successfully");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ModelTotalPoint> call, Throwable t) {
            }
        });
    }

    /**
     * Queries the current total for the same identity. On success "1" the points string replaces
     * the text view content, which the redeem button later reads as the upper bound.
     */
    public void totalPoint() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        aPiInterface = APIClient.getApiClient().create(com.weldazo.oilex.Retrofit_Classes.APiInterface.class);
        // Unlike redeemset, this call carries no swid value.
        Call<ModelTotalPoint> call = aPiInterface.totalPoint(sp.getString("ip", ""), sp.getString("username", ""), sp.getString("password", ""), sp.getString("database", ""), acno, smanname, type);
        call.enqueue(new Callback<ModelTotalPoint>() {
            @Override
            public void onResponse(Call<ModelTotalPoint> call, Response<ModelTotalPoint> response) {
                // Any failure in reading the body leaves the previously shown total in place.
                try {
                    ModelTotalPoint modelTotalPoint = response.body();
                    if (modelTotalPoint.getSuccess().equals("1")) {
                        txtTotalPoint.setText(modelTotalPoint.getPoints());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ModelTotalPoint> call, Throwable t) {
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
