/*
 * Gson model for a total-points reply with success, points and message fields; only success and
 * points have getters.
 */
package com.weldazo.oilex.CustomerActivity.Point;

import com.google.gson.annotations.SerializedName;

public class ModelTotalPoint {
    @SerializedName("success")
    String success;

    @SerializedName("points")
    String points;

    @SerializedName("message")
    String message;

    public String getSuccess() {
        return success;
    }

    public String getPoints() {
        return points;
    }
    
}
