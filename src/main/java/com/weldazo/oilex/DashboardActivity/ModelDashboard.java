/*
 * Gson maps the reply's list array into item, each entry a voucher type with its amount as text.
 */
package com.weldazo.oilex.DashboardActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelDashboard {
    @SerializedName("list")
    public ArrayList<StockValue> item = new ArrayList<StockValue>();

    public class StockValue {
        @SerializedName("vtype")
        String vtype;
        @SerializedName("amount")
        String amount;

        public String getVtype() {
            return vtype;
        }

        public String getAmount() {
            return amount;
        }
    }
}
