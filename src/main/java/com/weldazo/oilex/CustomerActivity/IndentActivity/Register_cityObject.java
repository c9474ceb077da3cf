/*
 * Pairs an id with a display name; the vehicle picker builds one per vehicle and shows the name.
 */
package com.weldazo.oilex.CustomerActivity.IndentActivity;

public class Register_cityObject {
    String id, name;

    public Register_cityObject(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
