/*
 * Shows the splash layout, then after a 2000 ms delay routes the user on. If the "pin_login"
 * preference is non-empty it goes to PinActivity, and otherwise it goes to Login. The splash is
 * finished afterwards, so Back does not return to it.
 */
package com.weldazo.oilex.SplashActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.weldazo.oilex.Package_UserLogin.Login;
import com.weldazo.oilex.Package_UserLogin.PinActivity;
import com.weldazo.oilex.R;

public class SplashActivity extends AppCompatActivity {

    /**
     * The delay is in milliseconds and is passed to Handler.postDelayed.
     */
    private static int SPLASH_TIME_OUT = 2000;

    SharedPreferences sp;
    SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        sp = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
        editor = sp.edit();

        // Read once before the delay, with "" as the default, so a missing key sends the user to
        // Login.
        final String pin_login=sp.getString("pin_login","");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pin_login.isEmpty()){

                    Intent i = new Intent(SplashActivity.this, Login.class);
                    startActivity(i);
                }else {
                    Intent i = new Intent(SplashActivity.this, PinActivity.class);
                    startActivity(i);
                }
                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

}
