/*
 * Gson mapping for the indent list reply. The JSON array "dayreportlist" becomes item, and each
 * element becomes a StockValue whose fields take the JSON keys of the same name. values has no
 * SerializedName, so Gson would fill it only from a "values" key; the shown code never reads it.
 * Every field is a String, including codes, amounts and the cash flag, so callers compare them
 * with string literals such as "0".
 */
package com.weldazo.oilex.IndentAdminActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelIndentAdmin {

    /**
     * Gson runs the implicit no-argument constructor, so a reply without "dayreportlist" leaves
     * this empty list and the activity shows "No Record Found".
     */
    @SerializedName("dayreportlist")
    public ArrayList<StockValue> item = new ArrayList<>();
    public ArrayList<StockValue> values = new ArrayList<>();

    public ArrayList<StockValue> getItem() {
        return item;
    }

    public void setItem(ArrayList<StockValue> item) {
        this.item = item;
    }

    public ArrayList<StockValue> getValues() {
        return values;
    }

    /**
     * One indent record. The adapter shows rname, cname, remarks, tdate, cash and one of the fuel
     * fields chosen by buy. The activity parses tdate as dd-MM-yyyy and searches on cname.
     */
    public class StockValue {


        @SerializedName("indid")
        String indid;

        @SerializedName("acno")
        String acno;

        @SerializedName("rname")
        String rname;

        @SerializedName("cname")
        String cname;

        @SerializedName("remarks")
        String remarks;

        /**
         * The adapter reads "1" and "2" as diesel by litres and by amount, "3" and "4" as petrol
         * by litres and by amount, and "0" as no fuel.
         */
        @SerializedName("buy")
        String buy;

        @SerializedName("dieselqty")
        String dieselqty;

        @SerializedName("dieselval")
        String dieselval;

        @SerializedName("petrolqty")
        String petrolqty;

        @SerializedName("petrolval")
        String petrolval;

        /**
         * The adapter hides the cash section only when this is exactly "0".
         */
        @SerializedName("cash")
        String cash;

        @SerializedName("tdate")
        String tdate;

        @SerializedName("posted")
        String posted;

        public String getIndid() {
            return indid;
        }

        public String getAcno() {
            return acno;
        }

        public String getRname() {
            return rname;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getBuy() {
            return buy;
        }

        public String getDieselqty() {
            return dieselqty;
        }

        public String getDieselval() {
            return dieselval;
        }

        public String getPetrolqty() {
            return petrolqty;
        }

        public String getPetrolval() {
            return petrolval;
        }

        public String getCash() {
            return cash;
        }

        public String getTdate() {
            return tdate;
        }

        public String getPosted() {
            return posted;
        }

        public String getCname() {
            return cname;
        }
    }
}
