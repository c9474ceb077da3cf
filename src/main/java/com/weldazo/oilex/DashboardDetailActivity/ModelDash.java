/*
 * Gson model for the dashboard-detail response: rows arrive under the JSON key "sublist" and map
 * into item, each row a StockValue holding three strings.
 */
package com.weldazo.oilex.DashboardDetailActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelDash {
    /**
     * Starts as an empty list, so a response without "sublist" still parses to a non-null, empty
     * item.
     */
    @SerializedName("sublist")
    public ArrayList<StockValue> item = new ArrayList<StockValue>();

    public ArrayList<StockValue> getItem() {
        return item;
    }

    public void setItem(ArrayList<StockValue> item) {
        this.item = item;
    }

    public ArrayList<StockValue> getValues() {
        return values;
    }

    public class StockValue {

        public String getCname() {
            return cname;
        }

        public String getAmount() {
            return amount;
        }

        public String getNarr() {
            return narr;
        }

        /**
         * Amount is kept as text; DashAdapter compares it as a string against "0.00".
         */
        @SerializedName("cname")
        String cname;
        @SerializedName("amount")
        String amount;
        @SerializedName("narr")
        String narr;
    }

    public ArrayList<StockValue> values = new ArrayList<StockValue>();
}
