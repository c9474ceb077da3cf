/*
 * Gson target whose "list" array becomes Ledger_Value rows of sno and idesc; the adapter shows
 * each row's idesc as its text.
 */
package com.weldazo.oilex.CustomerActivity.OwnVehicleActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelRecyclerList {

    @SerializedName("list")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    public class Ledger_Value {



        @SerializedName("sno")
        String sno;

        @SerializedName("idesc")
        String idesc;


        public String getSno() {
            return sno;
        }

        public String getIdesc() {
            return idesc;
        }
    }
}
