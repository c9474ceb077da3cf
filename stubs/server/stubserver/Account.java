// Part of the stand-in backend (see StubServer): the customer's vehicles, points and monthly bill.
package stubserver;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Account {
    // the month label that get_ledgermnt gives, e.g. "DEC-2026", read back by getvehiclesumdetail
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

        // the customer's monthly bill: the months of this financial year, as the ledger gives them
        s.on("get_ledgermnt", form -> Ledger.months(db, form.getOrDefault("acno", ""), false));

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
}
