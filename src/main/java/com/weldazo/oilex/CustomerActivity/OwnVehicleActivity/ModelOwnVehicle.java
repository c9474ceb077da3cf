/*
 * Gson target for a JSON object whose "vehiclelist" array becomes Ledger_Value entries. Each entry
 * exposes start and stop dates, cname, rname and rnameid as strings through getters.
 */
package com.weldazo.oilex.CustomerActivity.OwnVehicleActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelOwnVehicle {

    /**
     * Starts empty, so a response without the key leaves an empty list rather than null.
     */
    @SerializedName("vehiclelist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    /**
     * Dates stay raw strings with no parsing, so callers get whatever format the server sends.
     */
    public class Ledger_Value {

        @SerializedName("startdt")
        String startdt;

        @SerializedName("cname")
        String cname;

        @SerializedName("rname")
        String rname;

        @SerializedName("rnameid")
        String rnameid;

        @SerializedName("stopdt")
        String stopdt;

        public String getStartdt() {
            return startdt;
        }

        public String getRnameid() {
            return rnameid;
        }

        public String getRname() {
            return rname;
        }

        public String getCname() {
            return cname;
        }

        public String getStopdt() {
            return stopdt;
        }
    }
}
