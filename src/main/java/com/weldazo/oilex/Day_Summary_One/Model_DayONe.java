/*
 * Gson model for the day-summary response: entries arrive under the JSON key "dbk" and fill item,
 * each entry a Day_One_Value with seven string fields read through getters.
 */
package com.weldazo.oilex.Day_Summary_One;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_DayONe {

    /**
     * Package-private, so Day_One reads it directly; the initial empty list remains when the
     * response has no "dbk" key.
     */
    @SerializedName("dbk")
    ArrayList<Day_One_Value> item = new ArrayList<Day_One_Value>();




    public class Day_One_Value {
        public String getCname() {
            return cname;
        }

        public String getRefno() {
            return refno;
        }

        public String getGrwt() {
            return grwt;
        }

        public String getFine1() {
            return fine1;
        }

        public String getFine2() {
            return fine2;
        }

        public String getAmount() {
            return amount;
        }

        public String getNarr() {
            return narr;
        }

        /**
         * Every field is a string, including grwt, fine1, fine2 and amount, so nothing is parsed
         * or formatted between the JSON and the screen.
         */
        @SerializedName("cname")
        String cname;
        @SerializedName("refno")
        String refno;
        @SerializedName("grwt")
        String grwt;
        @SerializedName("fine1")
        String fine1;
        @SerializedName("fine2")
        String fine2;
        @SerializedName("amount")
        String amount;
        @SerializedName("narr")
        String narr;
    }
}
