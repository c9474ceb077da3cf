/*
 * Gson model of an answer whose "dbk" array becomes a list of rows, each holding a group, a debit
 * and a credit as strings read through getters. When the key is absent the list stays empty.
 */
package com.weldazo.oilex.TrialBalDetailActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelTrialbalDet {
    @SerializedName("dbk")
    ArrayList<Day_Summary_Vale> item = new ArrayList<Day_Summary_Vale>();

    /**
     * Returns the field itself, so any change the caller makes alters this model's list.
     */
    public ArrayList<Day_Summary_Vale> getDbk() {
        return item;
    }

    public class Day_Summary_Vale {
        @SerializedName("group")
        String group;
        @SerializedName("debit")
        String debit;
        @SerializedName("credit")
        String credit;

        public String getGroup() {
            return group;
        }

        public String getDebit() {
            return debit;
        }

        public String getCredit() {
            return credit;
        }
    }
}
