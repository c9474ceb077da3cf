/*
 * Gson binds each field of a JSON response to the key named in its @SerializedName, and callers
 * read the values back through plain getters. Every value is kept as a String, including flags and
 * amounts, so any numeric or boolean meaning has to be parsed by the caller. The constructor fills
 * only some of the fields. Fields it leaves out stay null unless Gson sets them from JSON.
 */
package com.weldazo.oilex.Retrofit_Classes;

import com.google.gson.annotations.SerializedName;

public class Getter_Login {

    /**
     * Holds the success indicator as text, so callers must compare it as a string rather than as a
     * boolean.
     */
    @SerializedName("success")
    String success;

    @SerializedName("message")
    String message;

    @SerializedName("mobile")
    String mobile;

    @SerializedName("database")
    String database;


    @SerializedName("ip")
    String ip;

    @SerializedName("username")
    String username;

    /**
     * Kept as a plain String with the rest of the response.
     */
    @SerializedName("password")
    String password;

    @SerializedName("acno")
    String acno;


    @SerializedName("sman")
    String sman;

    @SerializedName("smanid")
    String smanid;
    @SerializedName("cname")
    String cname;

    @SerializedName("userid")
    String userid;

    @SerializedName("cinfo_id")
    String cinfo_id;

    @SerializedName("reqid")
    String reqid;

    @SerializedName("rname")
    String rname;

    @SerializedName("refno")
    String refno;

    @SerializedName("vono")
    String vono;

    /**
     * Previous and new amounts arrive as strings, and no arithmetic is done on them in this class.
     */
    @SerializedName("prvamt")
    String prvamt;

    @SerializedName("newamt")
    String newamt;

    @SerializedName("dmtype")
    String dmtype;

    @SerializedName("vcldis")
    String vcldis;

    @SerializedName("vclscan")
    String vclscan;

    /**
     * Sets thirteen fields by hand, so sman, smanid, reqid, rname, refno, vono, prvamt, newamt and
     * dmtype stay null in objects built this way. cname comes right after acno in the parameter
     * list, so callers must pass arguments in exactly this order.
     */
    public Getter_Login(String success, String message, String mobile, String database, String ip, String username, String password, String acno,String cname, String userid,String cinfo_id,String vcldis, String vclscan) {
        this.success = success;
        this.message = message;
        this.mobile = mobile;
        this.database = database;
        this.ip = ip;
        this.username = username;
        this.password = password;
        this.acno = acno;
        this.userid = userid;
        this.cname = cname;
        this.cinfo_id=cinfo_id;
        this.vcldis=vcldis;
        this.vclscan=vclscan;
    }

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDatabase() {
        return database;
    }

    public String getIp() {
        return ip;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getAcno() {
        return acno;
    }

    public String getSman() {
        return sman;
    }

    public String getSmanid() {
        return smanid;
    }


    public String getCname() {
        return cname;
    }

    public String getUserid() {
        return userid;
    }
    public String getCinfo_id() {
        return cinfo_id;
    }

    public String getReqid() {
        return reqid;
    }

    public String getRname() {
        return rname;
    }

    public String getRefno() {
        return refno;
    }

    public String getVono() {
        return vono;
    }

    public String getPrvamt() {
        return prvamt;
    }

    public String getNewamt() {
        return newamt;
    }

    public String getDmtype() {
        return dmtype;
    }
    public String getVcldis() {
        return vcldis;
    }
    public String getVclscan() {
        return vclscan;
    }
}
