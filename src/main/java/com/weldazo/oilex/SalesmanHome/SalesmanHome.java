/*
 * Shows the salesman's home menu as a grid of cards, and each card's click listener starts another
 * activity. The salesman name is read from default shared preferences once in onCreate. It is then
 * passed to most of those activities as the "sman" extra. A tap only launches the next screen and
 * keeps no state in this activity. The notification card is the one target that gets no extra.
 */
package com.weldazo.oilex.SalesmanHome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.weldazo.oilex.CashSale.CashSale;
import com.weldazo.oilex.CustomerActivity.Point.Totalpoint;
import com.weldazo.oilex.ItemRate.ItemRate;
import com.weldazo.oilex.Notification.Notification;
import com.weldazo.oilex.R;
import com.weldazo.oilex.Summary.Summary;
import com.weldazo.oilex.VehicleRegistration.VehicleRegistration;

public class SalesmanHome extends AppCompatActivity {

    /**
     * Holds one field per menu card. The field named Summary shares its name with the imported
     * Summary activity class.
     */
    CardView cardcreditsale, cardcashsale, vehicleRegistration, Summary, cardReedemmPoint,cardNotification,card_itemRate;

    SharedPreferences sp;
    SharedPreferences.Editor editor;
    String sman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salesman_home);
        sp = PreferenceManager.getDefaultSharedPreferences(SalesmanHome.this);
        editor = sp.edit();

        // This is null when "smanname" was never stored. The null is then passed on as the "sman"
        // extra, and receivers reading it with getStringExtra get null.
        sman = sp.getString("smanname", null);


        cardcashsale = findViewById(R.id.cardcashsale);
        cardcreditsale = findViewById(R.id.cardcreditsale);
        vehicleRegistration = findViewById(R.id.vehicleRegistration);
        Summary = findViewById(R.id.Summary);
        cardReedemmPoint = findViewById(R.id.cardReedemmPoint);
        card_itemRate = findViewById(R.id.cardItemRate);
        cardNotification = findViewById(R.id.cardNotification);

        cardReedemmPoint.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
             Intent i=new Intent (SalesmanHome.this, Totalpoint.class);
             i.putExtra ("sman",sman);
             startActivity (i);

            }
        });

        // Summary here resolves to the CardView field, because a variable name takes precedence
        // over a type name in this position.
        Summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Summary.class is a class literal, which always resolves to a type, so this
                // starts the imported Summary activity and not anything about the field.
                Intent i=new Intent(SalesmanHome.this, Summary.class);
                i.putExtra("sman",sman);
                startActivity(i);
            }
        });

        cardcreditsale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SalesmanHome.this, CashSale.class);
                i.putExtra("sman", sman);
                startActivity(i);
            }
        });

        vehicleRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SalesmanHome.this, VehicleRegistration.class);
                i.putExtra("sman", sman);
                startActivity(i);
            }
        });
        cardcashsale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SalesmanHome.this, CashSale.class);
                i.putExtra("sman", sman);
                startActivity(i);
            }
        });

        // Starts Notification without the "sman" extra, unlike the other cards.
        cardNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent (SalesmanHome.this, Notification.class);
                startActivity (i);
            }
        });
        card_itemRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent i=new Intent (SalesmanHome.this, ItemRate.class);
                i.putExtra("sman",sman);
                startActivity (i);
            }
        });

    }
}
