// Part of the stand-in backend (see StubServer): ledgers, outstanding balances, approvals and the points master.
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Date;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Ledger {
    private static final List<String> MONTHS = Arrays.asList("JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC");
    private static final String PARTIES = " FROM account a WHERE a.grp IN ('SUNDRY DEBTORS', 'SUNDRY CREDITORS') ORDER BY a.cname";
    // an account's balance, debit-positive
    private static final String BALANCE = "a.obal + COALESCE((SELECT SUM(CASE WHEN v.drcr = 'D' THEN v.amount ELSE -v.amount END)"
            + " FROM voucher v WHERE v.acno = a.acno), 0)";
    private static final String QTY = "COALESCE((SELECT SUM(l.qty) FROM voucher_line l JOIN voucher v ON v.vono = l.vono WHERE ";

    static void register(StubServer s) {
        Db db = s.db;

        // per party its closing balance, as a debit or a credit
        s.on("outstand1", form -> {
            List<Map<String, String>> rows = db.rows("SELECT a.acno, a.grp AS \"group\", a.cname, COALESCE(a.phone, '') AS phone, "
                    + BALANCE + " AS debit, '0.00' AS credit" + PARTIES);
            for (Map<String, String> row : rows) {
                BigDecimal balance = new BigDecimal(row.get("debit"));
                if (balance.signum() < 0) {
                    row.put("debit", "0.00");
                    row.put("credit", money(balance.negate(), 2));
                } else {
                    row.put("debit", money(balance, 2));
                }
            }
            return StubServer.list("outstandings", rows);
        });

        // swid family: the signed balance, and the fuel quantity in the legacy weight column
        s.on("outstand2", form -> StubServer.list("outstandings", fix(db.rows(
                "SELECT a.cname, " + BALANCE + " AS amount, " + QTY + "v.acno = a.acno), 0) AS total" + PARTIES))));

        // swid family: a party's entries by name, newest first, ending with its opening balance
        s.on("ledger_details2", form -> {
            Map<String, String> account = db.row("SELECT acno, obal FROM account WHERE cname = ?", form.getOrDefault("cname", ""));
            if (account == null) {
                return StubServer.list("ledger", new ArrayList<>());
            }
            List<Map<String, String>> rows = db.rows("SELECT x.refno, " + QTY + "l.vono = x.vono), 0) AS total,"
                    + " CASE WHEN x.drcr = 'D' THEN x.amount ELSE -x.amount END AS amount, FORMATDATETIME(x.tdate, 'dd-MM-yyyy') AS \"date\", x.narr"
                    + " FROM voucher x WHERE x.acno = ? ORDER BY x.tdate DESC, x.vono DESC", account.get("acno"));
            if (new BigDecimal(account.get("obal")).signum() != 0) {
                String date = rows.isEmpty() ? String.format("%1$td-%1$tm-%1$tY", LocalDate.now()) : rows.get(rows.size() - 1).get("date");
                rows.add(row("refno", "", "total", "0", "amount", account.get("obal"), "date", date, "narr", "OPENING BALANCE"));
            }
            return StubServer.list("ledger", fix(rows));
        });

        s.on("get_ledgermnt1", form -> months(db, form.get("acno"), "Previous Year".equals(form.get("ord_type"))));

        // the vouchers of one month ("APR-2026", as get_ledgermnt1 labels it) in date order
        s.on("ledger_details1", form -> {
            String[] mnt = form.getOrDefault("mnt", "").split("-");
            LocalDate month = LocalDate.of(Integer.parseInt(mnt[1]), MONTHS.indexOf(mnt[0].toUpperCase()) + 1, 1);
            return StubServer.list("ledger", db.rows("SELECT v.acno, v.vono AS trnid, v.vtype,"
                    + " v.amount || CASE WHEN v.drcr = 'D' THEN ' Dr' ELSE ' Cr' END AS amount, FORMATDATETIME(v.tdate, 'dd-MM-yyyy') AS tdate, v.narr, a.cname"
                    + " FROM voucher v JOIN account a ON a.acno = v.acno WHERE v.acno = CAST(? AS INT) AND v.tdate >= ? AND v.tdate < ?"
                    + " ORDER BY v.tdate, v.vono", form.get("acno"), Date.valueOf(month), Date.valueOf(month.plusMonths(1))));
        });

        // the oldest pending delete/modify request with its voucher
        s.on("get_dmreq", form -> {
            Map<String, String> request = db.row("SELECT d.reqid, COALESCE(a.cname, 'CASH') AS cname, COALESCE(v.rname, '') AS rname, v.refno, v.vono,"
                    + " v.amount AS prvamt, d.newamt, d.dmtype FROM dm_request d JOIN voucher v ON v.vono = d.vono LEFT JOIN account a ON a.acno = v.acno"
                    + " WHERE d.status = 'P' ORDER BY d.reqid");
            if (request == null) {
                return StubServer.answer("0", "No pending request");
            }
            Map<String, Object> answer = StubServer.answer("1", "");
            answer.putAll(request);
            return answer;
        });

        // status "1" applies the request to its voucher, "2" drops it
        s.on("insert_status", form -> {
            Map<String, String> request = db.row("SELECT d.reqid, d.vono, d.dmtype, d.newamt, v.refno FROM dm_request d JOIN voucher v ON v.vono = d.vono"
                    + " WHERE d.reqid = CAST(? AS INT) AND d.status = 'P'", form.get("reqid"));
            String status = form.get("status");
            if (request == null || !("1".equals(status) || "2".equals(status))) {
                return StubServer.answer("0", "The request is not pending");
            }
            db.update("UPDATE dm_request SET status = ? WHERE reqid = ?", "1".equals(status) ? "A" : "R", request.get("reqid"));
            if ("2".equals(status)) {
                return StubServer.answer("1", "Request rejected");
            }
            if ("D".equalsIgnoreCase(request.get("dmtype"))) {
                db.update("DELETE FROM voucher WHERE vono = ?", request.get("vono"));
                return StubServer.answer("1", "Voucher " + request.get("refno") + " deleted");
            }
            db.update("UPDATE voucher SET amount = ? WHERE vono = ?", new BigDecimal(request.get("newamt")), request.get("vono"));
            return StubServer.answer("1", "Voucher " + request.get("refno") + " amount changed to " + request.get("newamt"));
        });

        // redemptions waiting for the admin: the points asked, on the customer's or the salesman's side
        s.on("get_redeem_pending", form -> StubServer.list("list", db.rows(
                "SELECT p.trnid, COALESCE(a.cname, '') AS cname, COALESCE(p.sman, '') AS sman, FORMATDATETIME(p.tdate, 'dd-MM-yyyy') AS tdate,"
                        + " CASE WHEN p.acno IS NULL THEN 0 ELSE -p.points END AS points, CASE WHEN p.acno IS NULL THEN -p.points ELSE 0 END AS smpoints"
                        + " FROM points_entry p LEFT JOIN account a ON a.acno = p.acno WHERE p.status = 'P' ORDER BY p.tdate, p.trnid")));

        s.on("redeem_approved", form -> db.update("UPDATE points_entry SET status = 'A' WHERE trnid = CAST(? AS INT) AND status = 'P'",
                form.get("trnid")) == 1 ? StubServer.answer("1", "Approved") : StubServer.answer("0", "The request is not pending"));

        // the points rules of every item group
        s.on("get_item_group", form -> StubServer.list("list", db.rows(
                "SELECT g.igroup AS \"group\", COALESCE(r.pqty, '') AS pqty, COALESCE(r.pvalue, '') AS pvalue, COALESCE(r.smpqty, '') AS smpqty,"
                        + " COALESCE(r.smpvalue, '') AS smpvalue FROM (SELECT igroup FROM item UNION SELECT igroup FROM points_rule) g"
                        + " LEFT JOIN points_rule r ON r.igroup = g.igroup ORDER BY g.igroup")));

        // list1 as PointsMaster sends it: "[pqty, pvalue, group, smpqty, smpvalue:, pqty, ...:,]"
        s.on("insert_pointgrp", form -> {
            int saved = 0;
            for (String[] f : Salesman.records(form.getOrDefault("list1", ""))) {
                if (f.length == 5 && !f[2].isEmpty()) {
                    saved += db.update("MERGE INTO points_rule (igroup, pqty, pvalue, smpqty, smpvalue) KEY (igroup) VALUES (?, ?, ?, ?, ?)",
                            f[2], f[0], f[1], f[3], f[4]);
                }
            }
            return saved == 0 ? StubServer.answer("0", "No points rule to save") : StubServer.answer("1", "Points rules saved");
        });
    }

    /** The months of a financial year (April to March; the current one up to this month), debit-positive. */
    static Map<String, Object> months(Db db, String acno, boolean previousYear) throws Exception {
        Map<String, String> account = db.row("SELECT obal FROM account WHERE acno = CAST(? AS INT)", acno);
        List<Map<String, String>> months = new ArrayList<>();
        List<Map<String, String>> ledmon = new ArrayList<>();
        if (account != null) {
            List<Map<String, String>> vouchers = db.rows("SELECT tdate, amount, drcr FROM voucher WHERE acno = CAST(? AS INT)", acno);
            LocalDate today = LocalDate.now();
            LocalDate start = LocalDate.of(today.getMonthValue() >= 4 ? today.getYear() : today.getYear() - 1, 4, 1);
            LocalDate end = today.withDayOfMonth(1).plusMonths(1);
            if (previousYear) {
                end = start;
                start = start.minusYears(1);
            }
            BigDecimal balance = new BigDecimal(account.get("obal")).add(sum(vouchers, LocalDate.MIN, start, "D")).subtract(sum(vouchers, LocalDate.MIN, start, "C"));
            for (LocalDate month = start; month.isBefore(end); month = month.plusMonths(1)) {
                BigDecimal debit = sum(vouchers, month, month.plusMonths(1), "D");
                BigDecimal credit = sum(vouchers, month, month.plusMonths(1), "C");
                BigDecimal closing = balance.add(debit).subtract(credit);
                String mnt = MONTHS.get(month.getMonthValue() - 1) + "-" + month.getYear();
                months.add(row("mnt", mnt, "debit", money(debit, 2), "credit", money(credit, 2)));
                ledmon.add(row("ledmonid", String.valueOf(ledmon.size() + 1), "mnt", mnt, "debit", money(debit, 2), "credit", money(credit, 2),
                        "obal", money(balance, 2), "cbal", money(closing, 2)));
                balance = closing;
            }
        }
        Map<String, Object> answer = StubServer.list("ledgermntlist", months);
        answer.put("ledmonlist", ledmon);
        return answer;
    }

    private static String money(BigDecimal value, int scale) {
        return value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** Formats the amount ("%.2f") and total ("%.3f") columns. */
    private static List<Map<String, String>> fix(List<Map<String, String>> rows) {
        for (Map<String, String> row : rows) {
            row.put("amount", money(new BigDecimal(row.get("amount")), 2));
            row.put("total", money(new BigDecimal(row.get("total")), 3));
        }
        return rows;
    }

    /** The debits (drcr "D") or credits ("C") of the vouchers dated from..before to. */
    private static BigDecimal sum(List<Map<String, String>> vouchers, LocalDate from, LocalDate to, String drcr) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, String> v : vouchers) {
            LocalDate date = LocalDate.parse(v.get("tdate"));
            if (v.get("drcr").equals(drcr) && !date.isBefore(from) && date.isBefore(to)) {
                sum = sum.add(new BigDecimal(v.get("amount")));
            }
        }
        return sum;
    }

    private static Map<String, String> row(String... keysAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }
}
