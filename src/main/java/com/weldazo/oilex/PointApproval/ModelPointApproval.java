/*
 * Gson target for the pending-approval response: the JSON array under "list" becomes item, and
 * each element becomes a Ledger_Value holding only text fields.
 */
package com.weldazo.oilex.PointApproval;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelPointApproval {

    /**
     * Starts empty, so a reply without a "list" key still gives an empty list rather than null.
     */
    @SerializedName("list")
    public ArrayList<Ledger_Value> item=new ArrayList<Ledger_Value>();

    public class Ledger_Value {

        @SerializedName("trnid")
        String trnid;
        @SerializedName("cname")
        String cname;
        @SerializedName("sman")
        String sman;
        @SerializedName("tdate")
        String tdate;
        /**
         * Points and smpoints stay as strings; the adapter parses and adds them for display.
         */
        @SerializedName("points")
        String points;
        @SerializedName("smpoints")
        String smpoints;

        public String getTrnid() {
            return trnid;
        }

        public String getCname() {
            return cname;
        }
        public String getSman() {
            return sman;
        }

        public String getTdate() {
            return tdate;
        }
        public String getPoints() {
            return points;
        }
        public String getSmpoints() {
            return smpoints;
        }

    }

}
