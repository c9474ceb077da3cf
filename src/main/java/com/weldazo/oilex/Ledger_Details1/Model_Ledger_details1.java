/*
 * Gson builds this from a ledger reply: the JSON array under "ledger" becomes item_details1, and
 * each element fills one Ledger_Value whose five string fields the ledger adapter reads through
 * getters.
 */
package com.weldazo.oilex.Ledger_Details1;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_Ledger_details1 {

    /**
     * Starts empty, so a reply without a "ledger" key gives an empty list instead of null.
     */
    @SerializedName("ledger")
    public ArrayList<Ledger_Value> item_details1 = new ArrayList<>();

    public class Ledger_Value{

        public String getRefno() {
            return refno;
        }

        public String getTotal() {
            return total;
        }

        public String getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        public String getNarr() {
            return narr;
        }

        /**
         * Each field stays null when its key is missing from the element.
         */
        @SerializedName("refno")
        String refno;
        @SerializedName("total")
        String total;
        @SerializedName("amount")
        String amount;
        @SerializedName("date")
        String date;
        @SerializedName("narr")
        String narr;


    }
}
