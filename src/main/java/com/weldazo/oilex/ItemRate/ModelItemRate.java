/*
 * Gson model of an answer whose "list" array holds items, each with a number, a description and a
 * rate, all kept as strings; only the rate has a setter, so it can be changed after parsing.
 */
package com.weldazo.oilex.ItemRate;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelItemRate {
    /**
     * Gson runs the default constructor, so when the answer has no "list" key this field keeps its
     * empty list.
     */
    @SerializedName("list")
    public ArrayList<Stockvalue> item = new ArrayList<Stockvalue>();

    public class Stockvalue {
        @SerializedName("ino")
        String ino;
        @SerializedName("idesc")
        String idesc;
        @SerializedName("rate")
        String rate;

        public String getIno() {
            return ino;
        }

        public String getIdesc() {
            return idesc;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }
}
