/*
 * Gson mapping for the outstanding-balances reply: the "outstandings" array becomes item, a list
 * of Deal_Value rows holding party name, amount and total as strings.
 */
package com.weldazo.oilex.MyOutStanding_Two;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_Deal_Two
{
    /**
     * Starts empty, so item stays non-null when the key is absent.
     */
    @SerializedName("outstandings")
    public ArrayList<Deal_Value> item=new ArrayList<>();

    public class Deal_Value
    {
        @SerializedName("cname")
        String cname;

        @SerializedName("amount")
        String amount;

        @SerializedName("total")
        String total;

        public String getCname()
        {
            return cname;
        }

        public String getTotal()
        {
            return total;
        }

        public String getAmount()
        {
            return amount;
        }
    }
}
