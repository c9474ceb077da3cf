// Part of the stand-in backend (see StubServer): the customer screens' endpoints (day report, indents, out-slips, notifications), and those that
// the salesman and admin screens share with them.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Customer {
    static void register(StubServer s) {
        Db db = s.db;

        s.on("noti", form -> StubServer.list("list", db.rows(
                "SELECT FORMATDATETIME(sent, 'dd-MM-yyyy HH:mm') AS datetime, message FROM notification"
                        + " WHERE mobile = ? OR mobile IS NULL ORDER BY sent DESC", form.get("mobile"))));

        // acno "" lists every customer's indents; tdate "ALL" (or none) every day's, newest first
        s.on("get_indentlist", form -> {
            String acno = form.getOrDefault("acno", "");
            String tdate = form.getOrDefault("tdate", "ALL");
            List<Object> args = new ArrayList<>();
            String where = "";
            if (!acno.isEmpty()) {
                where += " AND i.acno = ?";
                args.add(Integer.valueOf(acno));
            }
            if (!tdate.equals("ALL")) {
                where += " AND i.tdate = ?";
                args.add(StubServer.day(tdate));
            }
            return StubServer.list("dayreportlist", db.rows(
                    "SELECT i.indid, i.acno, a.cname, i.rname, i.buy, i.dieselqty, i.dieselval, i.petrolqty, i.petrolval,"
                            + " i.cash, i.remarks, FORMATDATETIME(i.tdate, 'dd-MM-yyyy') AS tdate, i.posted"
                            + " FROM indent i JOIN account a ON a.acno = i.acno WHERE 1 = 1" + where
                            + " ORDER BY i.tdate DESC, i.indid DESC", args.toArray()));
        });

        // the account's entries of a day; tdate "ALL" the latest day that has any
        s.on("get_dayreport", form -> {
            String acno = form.get("acno");
            String tdate = form.getOrDefault("tdate", "ALL");
            Object day = tdate.equals("ALL")
                    ? db.value("SELECT MAX(tdate) FROM voucher WHERE acno = CAST(? AS INT)", acno) : StubServer.day(tdate);
            return StubServer.list("dayreportlist", db.rows(
                    "SELECT CAST(v.acno AS VARCHAR) AS acno, CAST(v.vono AS VARCHAR) AS trnid, v.vtype, CAST(v.amount AS VARCHAR) AS amount,"
                            + " FORMATDATETIME(v.tdate, 'dd-MM-yyyy') AS tdate, v.narr, a.cname FROM voucher v JOIN account a ON a.acno = v.acno"
                            + " WHERE v.acno = CAST(? AS INT) AND v.tdate = CAST(? AS DATE) ORDER BY v.vono", acno, day));
        });

        // only the customer's own indent, and only while it is not posted
        s.on("remove_indent", form -> db.update("DELETE FROM indent WHERE indid = CAST(? AS INT) AND acno = CAST(? AS INT) AND posted = 'N'",
                form.get("indid"), form.get("acno")) == 1
                ? StubServer.answer("1", "Indent deleted") : StubServer.answer("0", "Only your own unposted indent can be deleted"));

        // indid "" is a new indent, else an update of the customer's own unposted one
        s.on("save_indent", form -> {
            String indid = form.getOrDefault("indid", "");
            String acno = form.get("acno");
            if (db.row("SELECT rnameid FROM vehicle WHERE rname = ? AND acno = CAST(? AS INT)", form.get("rname"), acno) == null) {
                return StubServer.answer("0", "Please pick one of your vehicles");
            }
            if (!indid.isEmpty()) {
                Map<String, String> indent = db.row("SELECT acno, posted FROM indent WHERE indid = CAST(? AS INT)", indid);
                if (indent == null || !indent.get("acno").equals(acno)) {
                    return StubServer.answer("0", "This indent is not yours");
                }
                if (indent.get("posted").equals("Y")) {
                    return StubServer.answer("0", "This indent is posted and can't be changed");
                }
            }
            Object[] values = {StubServer.day(form.get("tdate")), form.get("rname"), form.get("buy"), form.get("dieselqty"), form.get("dieselval"),
                    form.get("petrolqty"), form.get("petrolval"), form.get("cash"), form.getOrDefault("remarks", ""), acno, indid};
            if (indid.isEmpty()) {
                db.insert("INSERT INTO indent (tdate, rname, buy, dieselqty, dieselval, petrolqty, petrolval, cash, remarks, acno)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", java.util.Arrays.copyOf(values, 10));
            } else {
                db.update("UPDATE indent SET tdate = ?, rname = ?, buy = ?, dieselqty = ?, dieselval = ?, petrolqty = ?, petrolval = ?, cash = ?,"
                        + " remarks = ? WHERE acno = CAST(? AS INT) AND indid = CAST(? AS INT)", values);
            }
            return StubServer.answer("1", "Indent saved");
        });

        // tdate "ALL" (or none) every day's out-slips, newest first, else that day's
        s.on("get_outslip", form -> {
            String tdate = form.getOrDefault("tdate", "ALL");
            boolean all = tdate.equals("ALL");
            return StubServer.list("bblist", db.rows(
                    "SELECT CAST(o.bbid AS VARCHAR) AS bbid, CAST(o.acno AS VARCHAR) AS acno, a.cname, CAST(o.amount AS VARCHAR) AS amount, o.refno,"
                            + " o.rname, FORMATDATETIME(o.tdate, 'dd-MM-yyyy') AS tdate FROM outslip o JOIN account a ON a.acno = o.acno"
                            + " WHERE o.acno = CAST(? AS INT) AND (? OR o.tdate = CAST(? AS DATE)) ORDER BY o.tdate DESC, o.bbid DESC",
                    form.get("acno"), all, all ? null : StubServer.day(tdate)));
        });

        // the fuels, in the order of the vehicle flags field1, field2, field5, field6
        s.on("get_item", form -> StubServer.list("list", db.rows(
                "SELECT CAST(sno AS VARCHAR) AS sno, idesc FROM item WHERE fuel_slot IS NOT NULL ORDER BY fuel_slot LIMIT 4")));

        // new (check absent or "0"), or check "1" updates vehicle rnameid
        s.on("add_vehicle", form -> {
            String rname = form.getOrDefault("rname", "").trim().toUpperCase();
            if (rname.isEmpty()) {
                return StubServer.answer("0", "Please enter the vehicle number");
            }
            boolean edit = "1".equals(form.get("check"));
            String rnameid = edit ? form.get("rnameid") : "0";
            if (db.row("SELECT rnameid FROM vehicle WHERE rname = ? AND rnameid <> CAST(? AS INT)", rname, rnameid) != null) {
                return StubServer.answer("0", "Vehicle " + rname + " is already registered");
            }
            Object[] values = {rname, StubServer.day(form.get("sdate")), flag(form, "field1"), flag(form, "field2"),
                    flag(form, "field5"), flag(form, "field6"), form.get("acno"), rnameid};
            if (edit) {
                db.update("UPDATE vehicle SET rname = ?, startdt = ?, field1 = ?, field2 = ?, field5 = ?, field6 = ?"
                        + " WHERE acno = CAST(? AS INT) AND rnameid = CAST(? AS INT)", values);
            } else {
                db.insert("INSERT INTO vehicle (rname, startdt, field1, field2, field5, field6, acno) VALUES (?, ?, ?, ?, ?, ?, ?)",
                        java.util.Arrays.copyOf(values, 7));
            }
            return StubServer.answer("1", "Vehicle " + rname + " saved");
        });

        s.on("total_points", form -> {
            Map<String, Object> answer = StubServer.answer("1", "");
            answer.put("points", db.value("SELECT CAST(COALESCE(SUM(points), 0) AS VARCHAR) FROM points_entry WHERE status = 'A' AND "
                    + owner(form), ownerId(form)));
            return answer;
        });

        // a redemption waits for the admin; what is already waiting can't be asked for again
        s.on("redeem_points", form -> {
            double points = Double.parseDouble(form.get("points"));
            double available = Double.parseDouble(db.value("SELECT CAST(COALESCE(SUM(points), 0) AS VARCHAR) FROM points_entry WHERE "
                    + owner(form), ownerId(form)));
            if (points <= 0 || points > available) {
                return StubServer.answer("0", "Only " + available + " points can be redeemed");
            }
            boolean customer = "3".equals(form.get("type"));
            db.insert("INSERT INTO points_entry (tdate, acno, sman, narr, points, status) VALUES (CURRENT_DATE, ?, ?, 'REDEEM REQUEST', ?, 'P')",
                    customer ? form.get("acno") : null, customer ? null : form.get("sman"), -points);
            return StubServer.answer("1", "Redemption requested");
        });

        s.on("points_summary", form -> StubServer.list("list", db.rows(
                "SELECT FORMATDATETIME(tdate, 'dd-MM-yyyy') AS tdate, narr || CASE WHEN status = 'P' THEN ' (PENDING)' ELSE '' END AS narr,"
                        + " CAST(points AS VARCHAR) AS points FROM points_entry WHERE " + owner(form) + " ORDER BY points_entry.tdate DESC, trnid DESC",
                ownerId(form))));
    }

    private static String flag(Map<String, String> form, String field) {
        return "Y".equals(form.get(field)) ? "Y" : "0";
    }

    // type "3": a customer by acno; "2": a salesman by name
    private static String owner(Map<String, String> form) {
        return "3".equals(form.get("type")) ? "acno = CAST(? AS INT)" : "sman = ?";
    }

    private static String ownerId(Map<String, String> form) {
        return "3".equals(form.get("type")) ? form.get("acno") : form.get("sman");
    }
}
