/*
 * Shows the customer dashboard. onCreate colours the status bar, reads the account values from
 * default preferences once, and gives each card a listener that opens one screen with those values
 * as extras. The back key shows a rating prompt until the "rated" preference holds an answer; the
 * toolbar up arrow leaves without it. The inner GetVersionCode task reads a version string from
 * the app's Play Store page in the background and compares it with the currentVersion field on the
 * main thread. If the online version is higher, it offers an update dialog.
 */
package com.weldazo.oilex.CustomerActivity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.weldazo.oilex.CustomerActivity.DayReport.DayReportActivity;
import com.weldazo.oilex.CustomerActivity.IndentActivity.IndentActivity;
import com.weldazo.oilex.CustomerActivity.OutSlipActivity.OutSlipActivity;
import com.weldazo.oilex.CustomerActivity.OwnVehicleActivity.OwnVehicleActivity;
import com.weldazo.oilex.CustomerActivity.Point.Totalpoint;
import com.weldazo.oilex.CustomerActivity.VehicleSummery.VehSumMntAct;
import com.weldazo.oilex.Home.GetDeal;
import com.weldazo.oilex.LedgerMntActivity.LedgerMntActivity;
import com.weldazo.oilex.Notification.Notification;
import com.weldazo.oilex.R;
import com.weldazo.oilex.Retrofit_Classes.APIClient;
import com.weldazo.oilex.Retrofit_Classes.APiInterface;

import java.io.IOException;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CusHomeActivity extends AppCompatActivity {
    CardView indenting, bill, profile, ledger, dayreport, cardvehicle, cardPoint, cardoffer, cardNotification;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    ProgressDialog pdialog;
    APiInterface aPiInterface;
    List<GetDeal.Deal_Value> myDeal;

    /**
     * onPostExecute parses this field with Float.valueOf inside a try, so a null or non-numeric
     * value throws there and no dialog appears.
     */
    String currentVersion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while colouring the window is only logged, and the layout below is still
        // set.
        try {
            // Colour the status bar with the accent colour
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window w = getWindow();
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_cus_home);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        indenting = findViewById(R.id.indenting);
        bill = findViewById(R.id.bill);
        ledger = findViewById(R.id.ledger);
        dayreport = findViewById(R.id.dayreport);
        cardvehicle = findViewById(R.id.cardvehicle);
        profile = findViewById(R.id.profile);
        cardPoint = findViewById(R.id.cardPoint);
        cardoffer = findViewById(R.id.cardoffer);
        cardNotification = findViewById(R.id.cardNotification);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();
        // These are final so the anonymous listeners can capture them. They are read once here, so
        // preference changes made later are not seen until the activity is recreated.
        final String acno, cname, mobile, vcldis;
        acno = sp.getString("acno", "");
        cname = sp.getString("cname", "");
        mobile = sp.getString("mobile", "");
        vcldis = sp.getString("vcldis", "0");


        aPiInterface = APIClient.getApiClient().create(APiInterface.class);


        cardNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CusHomeActivity.this, Notification.class);
                startActivity(i);
            }
        });
        cardPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CusHomeActivity.this, Totalpoint.class);
                startActivity(i);
            }
        });

        indenting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent ind = new Intent(CusHomeActivity.this, IndentActivity.class);
                ind.putExtra("cname", cname);
                ind.putExtra("acno", acno);
                // IndentActivity gets an empty "indent" extra along with the name and account
                // number.
                ind.putExtra("indent", "");
                startActivity(ind);
            }
        });

        bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CusHomeActivity.this, VehSumMntAct.class);
                intent.putExtra("cname", cname);
                intent.putExtra("acno", acno);
                startActivity(intent);
            }
        });

        ledger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent led = new Intent(CusHomeActivity.this, LedgerMntActivity.class);
                led.putExtra("cname", cname);
                led.putExtra("acno", acno);
                // The ledger screen is the only one here that also receives the stored mobile
                // number, under the key "phone".
                led.putExtra("phone", mobile);
                startActivity(led);
            }
        });
        dayreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent day = new Intent(CusHomeActivity.this, DayReportActivity.class);
                day.putExtra("cname", cname);
                day.putExtra("acno", acno);
                startActivity(day);
            }
        });

        cardvehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CusHomeActivity.this, OwnVehicleActivity.class);
                // It passes "admin" as "0", the same value ConfirmOtp stores for customer logins.
                // The profile card below sends these same two extras to OutSlipActivity.
                intent.putExtra("admin", "0");
                intent.putExtra("acno", acno);
                startActivity(intent);
            }
        });

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CusHomeActivity.this, OutSlipActivity.class);
                intent.putExtra("admin", "0");
                intent.putExtra("acno", acno);
                startActivity(intent);
            }
        });

    }

    /**
     * doInBackground runs off the main thread and returns the scraped version text, or null.
     * onPostExecute then runs on the main thread with that result.
     */
    class GetVersionCode extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {

            String newVersion = null;
            try {
                // The request waits up to 30000 ms (30 s) and sends a desktop browser user agent
                // and a referrer. hl=en requests the English page, so the "Current Version" label
                // can match.
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    // For every element whose own text contains the label, each sibling's text
                    // overwrites newVersion, so the last sibling of the last match wins. For
                    // example, siblings "Updated" then "2.1" give "2.1".
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements sibElemets = ele.siblingElements();
                            for (Element sibElemet : sibElemets) {
                                newVersion = sibElemet.text();
                            }
                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                try {
                    // "1.2" against "1.3" gives 1.2 < 1.3 and shows the dialog. A value like
                    // "1.2.1" throws NumberFormatException, which the empty catch absorbs, so no
                    // dialog is shown.
                    if (Float.valueOf(currentVersion) < Float.valueOf(onlineVersion)) {
                        // This uses the platform AlertDialog, unlike the androidx AlertDialog in
                        // onKeyDown.
                        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(CusHomeActivity.this).create();
                        alertDialog.setTitle("");
                        alertDialog.setMessage("New Version have release please update Jwelly Owner");
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // OK opens the store listing through a market: URI and
                                        // then finishes this activity. Cancel only closes the
                                        // dialog.
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed does not go through onKeyDown, so the up arrow closes the screen without
        // the rating prompt.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling never runs. Every
        // path then either finishes here or waits for a dialog button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog alertDialog;
            // null means the user never answered. "Rate Us" stores "1" and "No,Thanks" stores "0",
            // but "Later" stores nothing, so the prompt returns on the next back press.
            String rated = sp.getString("rated", null);
            if (rated == null) {
                alertDialog = new AlertDialog.Builder(CusHomeActivity.this).create();
                alertDialog.setTitle("Please Rate Our App !");
                alertDialog.setMessage("If you like this app, please take a moment to rate it in play store!");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Later",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Rate Us",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                editor.putString("rated", "1");
                                // commit writes synchronously, so the answer is saved before the
                                // store app takes over.
                                editor.commit();
                                String appPackageName = getPackageName();
                                try {
                                    // Unlike the other two buttons, "Rate Us" does not finish the
                                    // activity, so the user comes back to the dashboard from the
                                    // store.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    // No market app installed, fall back to the web store
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No,Thanks",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                editor.putString("rated", "0");
                                editor.commit();
                                dialog.dismiss();
                                finish();
                            }
                        });
                alertDialog.show();
            } else
                finish();
            return true;

        }
        // All keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

}
