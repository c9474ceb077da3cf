/*
 * Gson model for the ledger reply, holding two lists that map to the JSON keys "ledgermntlist" and
 * "ledmonlist". Every amount is kept as a string and is only parsed where it is used. The activity
 * sums the second list and takes its opening balance from the first entry, while the adapter
 * displays the first list.
 */
package com.weldazo.oilex.LedgerMntActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelLedgermnt {

    @SerializedName("ledgermntlist")
    public ArrayList<Ledger_Value> item_details = new ArrayList<>();

    @SerializedName("ledmonlist")
    public ArrayList<Ledger_ledmon> item_ledmonlist = new ArrayList<>();

    /**
     * One displayed month row: the month name with its debit and credit text.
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
     * One month's balance entry, with opening and closing balance as well as debit and credit; the
     * adapter passes these four values to the detail screen.
     */
    public class Ledger_ledmon{
        @SerializedName("ledmonid")
        String ledmonid;

        @SerializedName("mnt")
        String mnt;

        @SerializedName("debit")
        String debit;

        @SerializedName("credit")
        String credit;

        @SerializedName("obal")
        String obal;

        @SerializedName("cbal")
        String cbal;

        public String getLedmonid() {
            return ledmonid;
        }

        public String getMnt() {
            return mnt;
        }

        public String getDebit() {
            return debit;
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
