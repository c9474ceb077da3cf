/*
 * Checks a typed PIN against the "pin_login" value in default shared preferences, opening Home on
 * an exact match and showing a dismissible alert otherwise. The forget link clears every default
 * preference, including the saved swid and role flags, and returns to Login, which then shows the
 * full sign-in form.
 */
package com.weldazo.oilex.Package_UserLogin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldazo.oilex.Home.Home;
import com.weldazo.oilex.R;

public class PinActivity extends AppCompatActivity {
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();

        // Read once at creation. If no PIN was ever saved, the default is empty, so submitting an
        // empty field matches.
        String pin_login = sp.getString("pin_login","");
        final EditText txt_pin=findViewById(R.id.txt_pin);
        Button vrfy = findViewById(R.id.vrfy);
        TextView txt_forget = findViewById(R.id.txt_forget);
        txt_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clear removes every key in the default preferences, not just the PIN, so the
                // user must sign in again from step one.
                editor.clear();
                editor.apply();
                startActivity(new Intent(PinActivity.this,Login.class));
                finish();
            }
        });
        vrfy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pin = txt_pin.getText().toString();
                if (pin.equals(pin_login)){
                    startActivity(new Intent(PinActivity.this,Home.class));
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PinActivity.this);
                    builder.setMessage("Wrong pin. please enter right pin");
                    builder.setNegativeButton("OK",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                        }
                    });
                    builder.show();
                }
            }
        });
    }
}
