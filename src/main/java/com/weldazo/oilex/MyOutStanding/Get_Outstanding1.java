/*
 * Gson mapping for a second outstanding response whose "outstandings" rows carry amount, mobile,
 * total and customer name as strings. OutstandingAdapter1 binds these rows, uses mobile for its
 * dial and SMS buttons, and uses total as the metal figure in its reminder message.
 */
package com.weldazo.oilex.MyOutStanding;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Get_Outstanding1
{
    /**
     * Same JSON key as Get_Outstanding, but each row has a different set of fields.
     */
    @SerializedName("outstandings")
    public ArrayList<Outstanding_Value> item =new ArrayList<Get_Outstanding1.Outstanding_Value>();

    public ArrayList<Outstanding_Value> getItem()
    {
        return item;
    }

    public void setItem(ArrayList<Outstanding_Value> item)
    {
        this.item=item;
    }

    public class Outstanding_Value
    {
        @SerializedName("amount")
        public String amount;

        @SerializedName("mobile")
        public String mobile;

        @SerializedName("total")
        public String total;

        @SerializedName("cname")
        public String cname;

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

        public String getMobile()
        {
            return mobile;
        }
    }
}
