/*
 * Screen that only inflates activity_redeem_point; it holds no state and makes no requests of its
 * own.
 */
package com.weldazo.oilex.CustomerActivity.Point;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.weldazo.oilex.R;

public class RedeemPoint extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_point);
    }

}
