package com.weldazo.oilex.CustomerActivity.IndentActivity;

public class Register_cityObject {
    String cityid, cityname;

    public Register_cityObject(String cityid, String cityname) {
        this.cityid = cityid;
        this.cityname = cityname;
    }

    public String getCityid() {
        return cityid;
    }

    public String getCityname() {
        return cityname;
    }
}
