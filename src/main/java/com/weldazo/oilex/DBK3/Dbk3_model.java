/*
 * Holds one record's five text fields behind plain getters and setters, with no validation.
 */
package com.weldazo.oilex.DBK3;

public class Dbk3_model {
    /**
     * Totals and amounts are kept as strings, so any sums need parsing by the caller.
     */
    String cname, refno, total, amount, narr;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getRefno() {
        return refno;
    }

    public void setRefno(String refno) {
        this.refno = refno;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNarr() {
        return narr;
    }

    public void setNarr(String narr) {
        this.narr = narr;
    }
}
