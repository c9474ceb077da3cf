// Part of the stand-in backend (see StubServer): the admin screens' endpoints: dashboard, day books, indents, meter readings, trial balance.
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Admin {
    // a voucher's party: its account, or CASH for a cash voucher
    private static final String PARTY = "COALESCE(a.cname, 'CASH') AS cname";

    static void register(StubServer s) {
        Db db = s.db;

        // per voucher type, the day's total
        s.on("get_dashboard", form -> StubServer.list("list", db.rows(
                "SELECT vtype, CAST(SUM(amount) AS DECIMAL(14,2)) AS amount FROM voucher WHERE tdate = ? GROUP BY vtype ORDER BY vtype",
                StubServer.day(form.get("tdate")))));

        s.on("get_dashboarddet", form -> StubServer.list("sublist", db.rows(
                "SELECT " + PARTY + ", v.amount, v.narr FROM voucher v LEFT JOIN account a ON a.acno = v.acno"
                        + " WHERE v.tdate = ? AND v.vtype = ? ORDER BY v.vono",
                StubServer.day(form.get("tdate")), form.get("vtype"))));

        // the day books: today's vouchers of a type at the station; grwt is the quantity of the voucher's lines
        s.on("dbk2", form -> StubServer.list("dbk", dayBook(db, form)));

        // total: the running total of the day's amounts
        s.on("dbk3", form -> {
            BigDecimal total = BigDecimal.ZERO;
            List<Map<String, String>> rows = dayBook(db, form);
            for (Map<String, String> row : rows) {
                row.keySet().removeAll(List.of("grwt", "fine1", "fine2"));
                total = total.add(new BigDecimal(row.get("amount")));
                row.put("total", total.toPlainString());
            }
            return StubServer.list("dbk", rows);
        });

        // "ALL": the latest day with readings
        s.on("get_meterreading", form -> {
            String tdate = form.getOrDefault("tdate", "ALL");
            boolean all = tdate.equals("ALL");
            return StubServer.list("readinglist", db.rows(
                    "SELECT CAST(data_id AS VARCHAR) AS data_id, pno, FORMATDATETIME(tdate, 'dd-MM-yyyy') AS tdate, mread, omread"
                            + " FROM meter_reading WHERE meter_reading.tdate = " + (all ? "(SELECT MAX(tdate) FROM meter_reading)" : "?")
                            + " ORDER BY pno", all ? new Object[0] : new Object[] {StubServer.day(tdate)}));
        });

        // per group, the sum of its debit balances and of its credit balances (negative)
        s.on("gettrialbal", form -> {
            Map<String, BigDecimal[]> groups = new LinkedHashMap<>();
            for (Map<String, String> account : balances(db, "", new Object[0])) {
                BigDecimal[] sums = groups.computeIfAbsent(account.get("grp"), g -> new BigDecimal[2]);
                BigDecimal bal = new BigDecimal(account.get("bal"));
                int side = bal.signum() > 0 ? 0 : 1;
                if (bal.signum() != 0) sums[side] = sums[side] == null ? bal : sums[side].add(bal);
            }
            List<Map<String, String>> rows = new ArrayList<>();
            groups.forEach((group, sums) -> rows.add(row(group, sums[0], sums[1])));
            return StubServer.list("dbk", rows);
        });

        s.on("gettrialbaldet", form -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> account : balances(db, " WHERE a.grp = ?", new Object[] {form.get("group")})) {
                BigDecimal bal = new BigDecimal(account.get("bal"));
                rows.add(row(account.get("cname"), bal.signum() > 0 ? bal : null, bal.signum() < 0 ? bal : null));
            }
            return StubServer.list("dbk", rows);
        });
    }

    private static List<Map<String, String>> dayBook(Db db, Map<String, String> form) throws Exception {
        return db.rows("SELECT " + PARTY + ", v.refno, CAST(COALESCE(SUM(l.qty), 0) AS DECIMAL(14,3)) AS grwt, '0.000' AS fine1,"
                + " '0.000' AS fine2, v.amount, v.narr FROM voucher v LEFT JOIN account a ON a.acno = v.acno"
                + " LEFT JOIN voucher_line l ON l.vono = v.vono"
                + " WHERE v.tdate = CURRENT_DATE AND v.vtype = ? AND EXISTS (SELECT 1 FROM station WHERE swid = ?)"
                + " GROUP BY v.vono, a.cname, v.refno, v.amount, v.narr ORDER BY v.vono", form.get("vtype"), form.get("swid"));
    }

    // each account's balance: opening + debits - credits; cash vouchers count for the CASH account
    private static List<Map<String, String>> balances(Db db, String where, Object[] args) throws Exception {
        return db.rows("SELECT a.cname, a.grp, CAST(a.obal + COALESCE(SUM(CASE v.drcr WHEN 'D' THEN v.amount ELSE -v.amount END), 0)"
                + " AS DECIMAL(14,2)) AS bal FROM account a LEFT JOIN voucher v"
                + " ON COALESCE(v.acno, (SELECT acno FROM account WHERE cname = 'CASH')) = a.acno" + where
                + " GROUP BY a.acno, a.cname, a.grp, a.obal ORDER BY a.grp, a.cname", args);
    }

    private static Map<String, String> row(String group, BigDecimal debit, BigDecimal credit) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("group", group);
        row.put("debit", debit == null ? "" : debit.toPlainString());
        row.put("credit", credit == null ? "" : credit.toPlainString());
        return row;
    }
}
