/*
 * Gson mapping for the ledger response. The JSON array under "ledger" becomes item_details, and
 * each element becomes a Ledger_Value whose fields match the JSON keys. Every value, the amount
 * and date included, is kept as a string; LedgerDetails parses the amount text itself.
 */
package com.weldazo.oilex.Ledger_Details;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_Ledger_details {

    /**
     * The empty initial list means code reading this field before any data is filled in gets an
     * empty list.
     */
    @SerializedName("ledger")
    public ArrayList<Ledger_Value> item_details = new ArrayList<>();



    public class Ledger_Value {

        public String getAcno() {
            return acno;
        }

        @SerializedName("acno")
        String acno;
        @SerializedName("trnid")
        String trnid;

        public String getTrnid() {
            return trnid;
        }

        @SerializedName("vtype")
        String vtype;

        public String getVtype() {
            return vtype;
        }

        /**
         * The amount text carries a " Cr" or " Dr" suffix, which createPdf uses to decide whether
         * to subtract or add the number.
         */
        @SerializedName("amount")
        String amount;

        public String getAmount() {
            return amount;
        }

        @SerializedName("tdate")
        String tdate;

        public String getTdate() {
            return tdate;
        }

        @SerializedName("narr")
        String narr;
        @SerializedName("cname")
        String cname;
        
        public String getNarr() {
            return narr;
        }

        public String getCname() {
            return cname;
        }


    }

}
