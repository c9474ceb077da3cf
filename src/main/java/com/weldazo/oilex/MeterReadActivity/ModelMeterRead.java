/*
 * Gson builds this from a meter-reading reply: the array under "readinglist" becomes item. Each
 * element fills one StockValue, whose string fields the adapter and the activity read through
 * getters.
 */
package com.weldazo.oilex.MeterReadActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelMeterRead {

    /**
     * Starts empty. The activity reads this list directly and shows "No Record Found" when its
     * size is 0.
     */
    @SerializedName("readinglist")
    public ArrayList<StockValue> item = new ArrayList<>();

    public ArrayList<StockValue> getItem() {
        return item;
    }

    public void setItem(ArrayList<StockValue> item) {
        this.item = item;
    }


    /**
     * Has no SerializedName, so Gson fills it from a key named "values" when the reply has one.
     */
    public ArrayList<StockValue> values = new ArrayList<>();

    public ArrayList<StockValue> getValues() {
        return values;
    }

    /**
     * Fields stay null when their key is missing. The activity parses tdate with the dd-MM-yyyy
     * pattern.
     */
    public class StockValue {
        @SerializedName("data_id")
        String data_id;
        @SerializedName("pno")
        String pno;
        @SerializedName("tdate")
        String tdate;
        @SerializedName("mread")
        String mread;
        @SerializedName("omread")
        String omread;

        public String getData_id() {
            return data_id;
        }

        public String getPno() {
            return pno;
        }

        public String getTdate() {
            return tdate;
        }

        public String getMread() {
            return mread;
        }

        public String getOmread() {
            return omread;
        }
    }
}
