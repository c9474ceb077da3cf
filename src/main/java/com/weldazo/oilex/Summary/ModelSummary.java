/*
 * Gson maps the summary response onto Stockvalue. The same type serves as the outer response,
 * through its "list" array, and as each row, through idesc, qty and value. Summary reads the rows
 * through getSummaryList.
 */
package com.weldazo.oilex.Summary;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelSummary {
    public class Stockvalue {
        @SerializedName("idesc")
        String idesc;

        @SerializedName("qty")
        String qty;


        @SerializedName("value")
        String value;

        /**
         * Rows are nested objects of the same class, so the top-level object's idesc, qty and
         * value normally go unused.
         */
        @SerializedName("list")
        public ArrayList<Stockvalue> summaryList = new ArrayList<Stockvalue>();

        public ArrayList<Stockvalue> getSummaryList() {
            return summaryList;
        }

        public String getQty() {
            return qty;
        }

        public String getValue() {
            return value;
        }

        public String getIdesc() {
            return idesc;
        }
    }
}
