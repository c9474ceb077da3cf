/*
 * Plain holder for one cash-sale row as AdapterCashSale uses it: idesc, ino and rate describe the
 * item, while vqty, vamt and value are written by the row's text watchers and read back by
 * get_item. Each field stays null until its setter is called.
 */
package com.weldazo.oilex.CashSale;

public class ModelRecord {
    private String idesc;
    private String ino;
    private  String rate;
    private String value,vqty,vamt;

    public String getIdesc() {
        return idesc;
    }

    public void setIdesc(String idesc) {
        this.idesc = idesc;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getIno() {
        return ino;
    }

    public void setIno(String ino) {
        this.ino = ino;
    }


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getVqty() {
        return vqty;
    }

    public void setVqty(String vqty) {
        this.vqty = vqty;
    }

    public String getVamt() {
        return vamt;
    }

    public void setVamt(String vamt) {
        this.vamt = vamt;
    }
}
