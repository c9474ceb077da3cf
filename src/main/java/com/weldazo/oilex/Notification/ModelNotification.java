/*
 * Gson mapping for the notification reply: the "list" array becomes recyclerList, a list of
 * Stockvalue rows with datetime and message strings.
 */
package com.weldazo.oilex.Notification;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelNotification {
    @SerializedName("list")
    public ArrayList<Stockvalue> recyclerList=new ArrayList<>();


    /**
     * Returns the field itself, not a copy.
     */
    public ArrayList<Stockvalue> getRecyclerList() {
        return recyclerList;
    }
    public class Stockvalue
    {
        @SerializedName("datetime")
        String datetime;
        @SerializedName("message")
        String message;

        public String getDatetime() {
            return datetime;
        }

        public String getMessage() {
            return message;
        }
    }

}
