/*
 * Gson model for the point-summary reply: the JSON array "list" fills item, and each element maps
 * tdate, narr and points into a Ledger_Value.
 */
package com.weldazo.oilex.CustomerActivity.Point;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public  class ModelSummaryPoint {
    @SerializedName("list")
    public ArrayList<ModelSummaryPoint.Ledger_Value> item = new ArrayList<>();

    public class Ledger_Value{
        @SerializedName("tdate")
        String tdate;

        @SerializedName("narr")
        String narr;

        @SerializedName("points")
        String points;

        public String getTdate() {
            return tdate;
        }

        public String getNarr() {
            return narr;
        }

        /**
         * Returns the JSON "points" value, kept as text.
         */
        public String getSmpoints() {
            return points;
        }

    }
}
