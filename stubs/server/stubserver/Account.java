// Part of the stand-in backend (see StubServer): the customer's vehicles, points and monthly bill.
package stubserver;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Account {
    // the month label of the bill, e.g. "DEC-2026", read back by getvehiclesumdetail
    private static final DateTimeFormatter MONTH = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("MMM-yyyy").toFormatter(Locale.ENGLISH);

    static void register(StubServer s) {
        Db db = s.db;

        // every vehicle of the account; stopdt "0000-00-00" while connected
        s.on("get_ownvehicle", form -> StubServer.list("vehiclelist", db.rows(
                "SELECT FORMATDATETIME(v.startdt, 'dd-MM-yyyy') AS startdt, a.cname, v.rname, CAST(v.rnameid AS VARCHAR) AS rnameid,"
                        + " COALESCE(FORMATDATETIME(v.stopdt, 'dd-MM-yyyy'), '0000-00-00') AS stopdt"
                        + " FROM vehicle v JOIN account a ON a.acno = v.acno WHERE v.acno = CAST(? AS INT) ORDER BY v.rnameid",
                form.getOrDefault("acno", ""))));

        s.on("disconnect_vehicle", form -> connect(db, form, false));
        s.on("active_vehicle", form -> connect(db, form, true));

        // the months of this financial year (April to March) up to this one, balances debit-positive
        s.on("get_ledgermnt", form -> {
            String acno = form.getOrDefault("acno", "");
            LocalDate today = LocalDate.now();
            YearMonth month = YearMonth.of(today.getMonthValue() >= 4 ? today.getYear() : today.getYear() - 1, 4);
            double balance = Double.parseDouble(db.value("SELECT CAST(a.obal + COALESCE((SELECT SUM(CASE WHEN drcr = 'D' THEN amount ELSE -amount END)"
                    + " FROM voucher WHERE acno = a.acno AND tdate < ?), 0) AS VARCHAR) FROM account a WHERE a.acno = CAST(? AS INT)",
                    java.sql.Date.valueOf(month.atDay(1)), acno));
            List<Map<String, String>> months = new ArrayList<>();
            List<Map<String, String>> ledmon = new ArrayList<>();
            for (; !month.isAfter(YearMonth.from(today)); month = month.plusMonths(1)) {
                Map<String, String> sums = db.row("SELECT CAST(COALESCE(SUM(CASE WHEN drcr = 'D' THEN amount END), 0) AS VARCHAR) AS debit,"
                        + " CAST(COALESCE(SUM(CASE WHEN drcr = 'C' THEN amount END), 0) AS VARCHAR) AS credit FROM voucher"
                        + " WHERE acno = CAST(? AS INT) AND tdate BETWEEN ? AND ?",
                        acno, java.sql.Date.valueOf(month.atDay(1)), java.sql.Date.valueOf(month.atEndOfMonth()));
                double debit = Double.parseDouble(sums.get("debit")), credit = Double.parseDouble(sums.get("credit"));
                Map<String, String> row = new LinkedHashMap<>();
                row.put("mnt", MONTH.format(month).toUpperCase());
                row.put("debit", money(debit));
                row.put("credit", money(credit));
                months.add(new LinkedHashMap<>(row));
                row.put("ledmonid", String.valueOf(months.size()));
                row.put("obal", money(balance));
                balance += debit - credit;
                row.put("cbal", money(balance));
                ledmon.add(row);
            }
            Map<String, Object> answer = StubServer.list("ledgermntlist", months);
            answer.put("ledmonlist", ledmon);
            return answer;
        });

        // the month's sale lines per vehicle and item; afterline "1" on each vehicle's first row
        s.on("getvehiclesumdetail", form -> {
            YearMonth month = YearMonth.parse(form.get("mnt"), MONTH);
            List<Map<String, String>> rows = db.rows("SELECT v.rname, i.idesc, CAST(SUM(l.qty) AS VARCHAR) AS qty, CAST(SUM(l.amount) AS VARCHAR) AS amount"
                    + " FROM voucher v JOIN voucher_line l ON l.vono = v.vono JOIN item i ON i.ino = l.ino"
                    + " WHERE v.acno = CAST(? AS INT) AND v.rname IS NOT NULL AND v.tdate BETWEEN ? AND ?"
                    + " GROUP BY v.rname, i.idesc ORDER BY v.rname, i.idesc",
                    form.getOrDefault("acno", ""), java.sql.Date.valueOf(month.atDay(1)), java.sql.Date.valueOf(month.atEndOfMonth()));
            for (int i = 0; i < rows.size(); i++) {
                Map<String, String> row = rows.get(i);
                row.put("vehmonid", String.valueOf(i + 1));
                row.put("afterline", i == 0 || !row.get("rname").equals(rows.get(i - 1).get("rname")) ? "1" : "0");
            }
            return StubServer.list("vehiclesummerylist", rows);
        });
    }

    // only the account's own vehicle; disconnecting sets stopdt to today, connecting clears it
    private static Map<String, Object> connect(Db db, Map<String, String> form, boolean active) throws Exception {
        String rname = db.value("SELECT rname FROM vehicle WHERE rnameid = CAST(? AS INT) AND acno = CAST(? AS INT)",
                form.getOrDefault("rnameid", ""), form.getOrDefault("acno", ""));
        if (rname == null) {
            return StubServer.answer("0", "No such vehicle on this account");
        }
        db.update("UPDATE vehicle SET stopdt = " + (active ? "NULL" : "CURRENT_DATE") + " WHERE rnameid = CAST(? AS INT)", form.get("rnameid"));
        return StubServer.answer("1", "Vehicle " + rname + (active ? " connected" : " disconnected"));
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
