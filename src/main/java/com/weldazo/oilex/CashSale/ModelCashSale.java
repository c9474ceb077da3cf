/*
 * Gson mapping of the item-list response: the JSON array under "list" fills item, and each element
 * becomes a Ledger_Value whose fields are matched by their JSON keys. Every field is text,
 * including rate, value, vqty and vamt, so numbers are parsed only where they are used.
 */
package com.weldazo.oilex.CashSale;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelCashSale {

    @SerializedName("list")
    public ArrayList<Ledger_Value> item =   new ArrayList<>();

    /**
     * One entry per item; message and success are kept per entry too. AdapterItem reads idesc, ino
     * and rate, and the setters let an entry be changed after parsing.
     */
    public class Ledger_Value{

        @SerializedName("idesc")
      String  idesc;
        @SerializedName("ino")
        String  ino;
        @SerializedName("sno")
       String   sno;
        @SerializedName("message")
         String  message;
        @SerializedName("success")
        String  success;
        @SerializedName("rate")
         String rate;
        @SerializedName("value")
         String value;

        public String getMessage() {
            return message;
        }

        public String getSuccess() {
            return success;
        }

        public String getVqty() {
            return vqty;
        }

        @SerializedName("vqty")
        String vqty;

        @SerializedName("vamt")
        String vamt;

        public String getVamt() {
            return vamt;
        }

        public void setVamt(String vamt) {
            this.vamt = vamt;
        }

        public void setVqty(String vqty) {
            this.vqty = vqty;
        }

        public String getValue() {
            return value;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setSno(String sno) {
            this.sno = sno;
        }

        public void setIdesc(String idesc) {
            this.idesc = idesc;
        }

        public void setIno(String ino) {
            this.ino = ino;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getSno() {
            return sno;
        }

        public String getIno() {
            return ino;
        }

        public String getIdesc() {
            return idesc;
        }
    }
}
