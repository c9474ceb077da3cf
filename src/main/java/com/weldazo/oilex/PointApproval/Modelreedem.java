/*
 * Gson target for the approval reply: success holds "1" when the entry was approved, and message
 * is shown to the user.
 */
package com.weldazo.oilex.PointApproval;

import com.google.gson.annotations.SerializedName;

public class Modelreedem {
    @SerializedName("success")
    String success;
    @SerializedName("message")
    String message;

    public String getSuccess() {
        return success;
    }
    public String getMessage() {
        return message;
    }
}
