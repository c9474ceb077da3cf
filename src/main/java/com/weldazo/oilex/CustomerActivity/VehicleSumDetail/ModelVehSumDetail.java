/*
 * Gson target for the vehicle summary response: the "vehiclesummerylist" array becomes
 * item_details, one Ledger_Value per row, with every field kept as a string.
 */
package com.weldazo.oilex.CustomerActivity.VehicleSumDetail;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelVehSumDetail {

    /**
     * Initialised empty, so when Gson builds the object through the default constructor, a
     * response lacking this key yields an empty list rather than null.
     */
    @SerializedName("vehiclesummerylist")
    public ArrayList<Ledger_Value> item_details = new ArrayList<Ledger_Value>();

    public class Ledger_Value {
        public String getVehmonid() {
            return vehmonid;
        }

        public String getRname() {
            return rname;
        }

        public String getIdesc() {
            return idesc;
        }

        public String getQty() {
            return qty;
        }

        public String getAmount() {
            return amount;
        }

        public String getAfterline() {
            return afterline;
        }

        @SerializedName("vehmonid")
        String vehmonid;

        @SerializedName("rname")
        String rname;

        @SerializedName("idesc")
        String idesc;

        @SerializedName("qty")
        String qty;

        @SerializedName("amount")
        String amount;

        /**
         * An afterline of "1" marks a row that opens a new name heading in VehiSumDetailAdapter.
         */
        @SerializedName("afterline")
        String afterline;

    }
}
