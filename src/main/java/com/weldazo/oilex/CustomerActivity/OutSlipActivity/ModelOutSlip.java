/*
 * Gson target for the out-slip response. The JSON array under "bblist" fills item, and each
 * element becomes a StockValue whose seven annotated string fields are exposed only through
 * getters.
 */
package com.weldazo.oilex.CustomerActivity.OutSlipActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelOutSlip {
    @SerializedName("bblist")
    public ArrayList<StockValue> item=new ArrayList<>();
    /**
     * Has no SerializedName, so Gson fills it only from a key literally named values; otherwise it
     * stays the empty list set here.
     */
    public ArrayList<StockValue> values=new ArrayList<>();

    public ArrayList<StockValue> getItem() {
        return item;
    }

    public void setItem(ArrayList<StockValue> item) {
        this.item = item;
    }

    public ArrayList<StockValue> getValues() {
        return values;
    }

    /**
     * Every value, amount and date included, stays a raw string and is shown as received.
     */
    public class StockValue{

        @SerializedName("bbid")
        String bbid;
        public String getBbid(){
            return bbid;
        }
        @SerializedName("acno")
        String acno;
        public String getAcno(){
            return acno;
        }

        @SerializedName("cname")
        String cname;
        public String getCname(){
            return cname;
        }
        @SerializedName("amount")
        String amount;
        public String getAmount(){
            return amount;
        }
        @SerializedName("refno")
        String refno;
        public String getRefno(){
            return refno;
        }

        @SerializedName("rname")
        String rname;
        public String getRname(){
            return rname;
        }

        @SerializedName("tdate")
        String tdate;
        public String getTdate(){
            return tdate;
        }



    }
}
