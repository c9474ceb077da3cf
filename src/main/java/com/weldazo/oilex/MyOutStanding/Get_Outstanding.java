/*
 * Gson mapping of an outstanding-accounts response. The "outstandings" JSON array is read into
 * item, and each element becomes an Outstanding_Value that holds account number, group, credit,
 * debit, phone and customer name, all as strings. OutStanding takes these rows, sums debit minus
 * credit for its balance, and hands them to OutstandingAdapter for display.
 */
package com.weldazo.oilex.MyOutStanding;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Get_Outstanding {

    /**
     * Starts as an empty list, so an object built through the default constructor has a list to
     * iterate even before any rows are set.
     */
    @SerializedName("outstandings")
    public ArrayList<Outstanding_Value> item =new ArrayList<Get_Outstanding.Outstanding_Value>();

    public ArrayList<Outstanding_Value> getItem()
    {
        return item;
    }

    public void setItem(ArrayList<Outstanding_Value> item)
    {
        this.item=item;
    }

    /**
     * Inner, non-static class. Amounts stay as text, so callers parse them with Double.parseDouble
     * or compare them as strings such as "0.00".
     */
    public class Outstanding_Value
    {
        @SerializedName("acno")
        public String acno;

        @SerializedName("group")
        public String group;

        @SerializedName("credit")
        public String credit;

        @SerializedName("debit")
        public String debit;

        @SerializedName("phone")
        public String phone;

        @SerializedName("cname")
        public String cname;

        public String getCname()
        {
            return cname;
        }

        public String getGroup()
        {
            return group;
        }

        public String getDebit()
        {
            return debit;
        }

        public String getCredit()
        {
            return credit;
        }

        public String getAcno()
        {
            return acno;
        }

        public String getPhone()
        {
            return phone;
        }
    }
}
