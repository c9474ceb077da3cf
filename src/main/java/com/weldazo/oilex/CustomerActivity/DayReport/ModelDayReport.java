/*
 * Gson model for the day-report response, holding the list under "dayreportlist" and one
 * StockValue per entry. Every StockValue field is a string read only through its getter, so the
 * adapter shows amounts and dates exactly as the server sent them.
 */
package com.weldazo.oilex.CustomerActivity.DayReport;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelDayReport {

    @SerializedName("dayreportlist")
    public ArrayList<StockValue> item;

    /**
     * Starts item as an empty list, so a response without the "dayreportlist" key still gives a
     * list to iterate.
     */
    public ModelDayReport() {
        item = new ArrayList<>();
    }

    public ArrayList<StockValue> getItem() {
        return item;
    }

    public void setItem(ArrayList<StockValue> item) {
        this.item = item;
    }

    /**
     * Has no SerializedName, so Gson matches it by its field name "values". The day-report screen
     * reads item, not this list.
     */
    public ArrayList<StockValue> values = new ArrayList<>();

    public ArrayList<StockValue> getValues() {
        return values;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing ModelDayReport.
     */
    public class StockValue {

        @SerializedName("acno")
        String acno;
        @SerializedName("trnid")
        String trnid;
        @SerializedName("vtype")
        String vtype;
        @SerializedName("amount")
        String amount;
        @SerializedName("tdate")
        String tdate;
        @SerializedName("narr")
        String narr;
        @SerializedName("cname")
        String cname;

        public String getAcno() {
            return acno;
        }

        public String getTrnid() {
            return trnid;
        }

        public String getVtype() {
            return vtype;
        }

        public String getAmount() {
            return amount;
        }

        public String getTdate() {
            return tdate;
        }

        public String getNarr() {
            return narr;
        }

        public String getCname() {
            return cname;
        }
    }
}
