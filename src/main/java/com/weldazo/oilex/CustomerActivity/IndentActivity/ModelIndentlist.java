/*
 * Gson model of the indent list response. The "dayreportlist" array fills item, and each
 * StockValue holds one record's fields, all kept as JSON strings. values has no annotation, so
 * Gson fills it only from a key named "values".
 */
package com.weldazo.oilex.CustomerActivity.IndentActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelIndentlist
{
    /**
     * Starts empty, so when Gson builds the object with the no-argument constructor and the key is
     * absent, getItem returns an empty list instead of null.
     */
    @SerializedName("dayreportlist")
    public ArrayList<ModelIndentlist.StockValue> item = new ArrayList<>();
    public ArrayList<ModelIndentlist.StockValue> values = new ArrayList<>();

    public ArrayList<ModelIndentlist.StockValue> getItem() {
        return item;
    }

    public ArrayList<ModelIndentlist.StockValue> getValues() {
        return values;
    }

    public void setItem(ArrayList<ModelIndentlist.StockValue> item) {
        this.item = item;
    }

    /**
     * The activity shows tdate in its header and parses it as dd-MM-yyyy, so the server's format
     * for it matters there.
     */
    public class StockValue
    {
        @SerializedName("indid")
        String indid;

        public String getIndid() {
            return indid;
        }

        @SerializedName("acno")
        String acno;

        @SerializedName("cash")
        String cash;



        @SerializedName("remarks")
        String remarks;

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

        @SerializedName("rname")
        String rname;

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


        @SerializedName("tdate")
        String tdate;

        @SerializedName("posted")
        String posted;



    }
}
