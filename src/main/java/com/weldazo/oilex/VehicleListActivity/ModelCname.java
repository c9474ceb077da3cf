/*
 * Mutable holder of a single siteid string with plain accessors.
 */
package com.weldazo.oilex.VehicleListActivity;

public class ModelCname {
    String siteid;

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }
}
