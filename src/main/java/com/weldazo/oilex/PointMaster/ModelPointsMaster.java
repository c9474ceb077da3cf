/*
 * Gson target for the points-master response: the array under "list" becomes recyclerList, and
 * each element becomes a Stockvalue holding text fields for a group and four figures. The setters
 * are called by the adapter's text watchers, so after editing these objects hold the user's input
 * instead of the values the server sent, and get_item reads them from here.
 */
package com.weldazo.oilex.PointMaster;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelPointsMaster {
    @SerializedName("list")
    public ArrayList<Stockvalue> recyclerList = new ArrayList <>();

    public ArrayList<Stockvalue> getRecyclerList() {
        return recyclerList;
    }
    public class Stockvalue {
        @SerializedName("group")
        String group;
        @SerializedName("pqty")
        String pqty;
        @SerializedName("pvalue")
        String pvalue;
        @SerializedName("smpqty")
        String smpqty;
        @SerializedName("smpvalue")
        String smpvalue;
        /**
         * Each list element's own JSON object maps onto success and message, alongside that row's
         * data.
         */
        @SerializedName("success")
        String success;
        @SerializedName("message")
        String message;

        public String getPqty() {
            return pqty;
        }

        public void setPqty(String pqty) {
            this.pqty = pqty;
        }

        public String getPvalue() {
            return pvalue;
        }

        public void setPvalue(String pvalue) {
            this.pvalue = pvalue;
        }

        public String getSmpqty() {
            return smpqty;
        }

        public void setSmpqty(String smpqty) {
            this.smpqty = smpqty;
        }

        public String getSmpvalue() {
            return smpvalue;
        }

        public void setSmpvalue(String smpvalue) {
            this.smpvalue = smpvalue;
        }

        public String getGroup() {
            return group;
        }

        public String getSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }
}
