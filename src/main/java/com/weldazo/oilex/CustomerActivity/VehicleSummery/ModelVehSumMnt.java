/*
 * Maps the JSON reply of the vehicle monthly summary call through Gson. The reply holds two lists
 * of per-month rows. One list has only month, debit and credit, and the other also carries an id
 * plus opening and closing balances. Every value is kept as a String, so callers parse amounts
 * themselves.
 */
package com.weldazo.oilex.CustomerActivity.VehicleSummery;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelVehSumMnt {
    @SerializedName("ledgermntlist")
    public ArrayList<Ledger_Value> item_details = new ArrayList<>();

    @SerializedName("ledmonlist")
    public ArrayList<Ledger_ledmon> item_ledmonlist = new ArrayList<>();

    /**
     * One month row as listed on screen; the adapter shows its debit or credit blank when the text
     * is exactly "0.00".
     */
    public class Ledger_Value {
        @SerializedName("mnt")
        String mnt;

        @SerializedName("debit")
        String debit;

        @SerializedName("credit")
        String credit;

        public String getDebit() {
            return debit;
        }

        public String getCredit() {
            return credit;
        }

        public String getMnt() {
            return mnt;
        }
    }
    /**
     * Month row with balances; the activity sums debit and credit over all of these and takes obal
     * from the first, and the adapter reads the one at the tapped row's index.
     */
    public class Ledger_ledmon {
        @SerializedName("mnt")
        String mnt;

        @SerializedName("debit")
        String debit;

        @SerializedName("ledmonid")
        String ledmonid;

        @SerializedName("credit")
        String credit;

        @SerializedName("obal")
        String obal;

        @SerializedName("cbal")
        String cbal;

        public String getMnt() {
            return mnt;
        }

        public String getDebit() {
            return debit;
        }

        public String getLedmonid() {
            return ledmonid;
        }

        public String getCredit() {
            return credit;
        }

        public String getObal() {
            return obal;
        }

        public String getCbal() {
            return cbal;
        }
    }


}
