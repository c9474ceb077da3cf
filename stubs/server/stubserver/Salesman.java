// Part of the stand-in backend (see StubServer): the salesman screens' endpoints.
package stubserver;

import java.util.ArrayList;
import java.util.List;

class Salesman {
    static void register(StubServer s) {
        Db db = s.db;

        // type "all": every item; type "fuel": the fuels the connected vehicle rname may draw, by its flags
        s.on("get_cash_sale", form -> {
            String sql = "SELECT i.idesc, CAST(i.ino AS VARCHAR) AS ino, CAST(i.rate AS VARCHAR) AS rate, '0' AS \"value\","
                    + " '0' AS vqty, '0' AS vamt, CAST(i.sno AS VARCHAR) AS sno FROM item i";
            if (!"fuel".equals(form.get("type"))) {
                return StubServer.list("list", db.rows(sql + " ORDER BY i.sno"));
            }
            return StubServer.list("list", db.rows(sql + " JOIN vehicle v ON v.rname = ? AND v.stopdt IS NULL"
                    + " AND CASE i.fuel_slot WHEN 'field1' THEN v.field1 WHEN 'field2' THEN v.field2"
                    + " WHEN 'field5' THEN v.field5 WHEN 'field6' THEN v.field6 END = 'Y' ORDER BY i.fuel_slot",
                    form.getOrDefault("rname", "").trim().toUpperCase()));
        });

        // list1 lines: qty, ino, rate, amount; the voucher's amount is their sum
        s.on("save_cash_sale", form -> {
            List<String[]> lines = records(form.getOrDefault("list1", "[]"));
            if (lines.isEmpty()) {
                return StubServer.answer("0", "Please add an item to the sale");
            }
            double total = 0;
            for (String[] line : lines) {
                if (line.length != 4 || !line[1].matches("\\d+") || db.row("SELECT ino FROM item WHERE ino = CAST(? AS INT)", line[1]) == null) {
                    return StubServer.answer("0", "Unknown item " + (line.length > 1 ? line[1] : line[0]));
                }
                total += Double.parseDouble(line[3]);
            }
            String rname = form.getOrDefault("rname", "").trim().toUpperCase();
            long vono = db.insert("INSERT INTO voucher (vtype, tdate, acno, rname, sman, narr, amount, drcr)"
                            + " VALUES (?, CURRENT_DATE, (SELECT acno FROM vehicle WHERE rname = ?), ?, ?, ?, ?, 'D')",
                    form.getOrDefault("vtype", "SALE"), rname, rname.isEmpty() ? null : rname, form.get("sman"),
                    form.getOrDefault("narr", ""), total);
            db.update("UPDATE voucher SET refno = ? WHERE vono = ?", "CS" + vono, vono);
            for (String[] line : lines) {
                db.insert("INSERT INTO voucher_line (vono, ino, qty, rate, amount) VALUES (?, CAST(? AS INT), ?, ?, ?)",
                        vono, line[1], Double.parseDouble(line[0]), Double.parseDouble(line[2]), Double.parseDouble(line[3]));
            }
            return StubServer.answer("1", String.format("Sale saved, bill CS%d of %.2f", vono, total));
        });

        // items sold by the salesman from fdate to tdate, both days included
        s.on("sman_summary", form -> StubServer.list("list", db.rows(
                "SELECT i.idesc, CAST(SUM(l.qty) AS DECIMAL(12,2)) AS qty, CAST(SUM(l.amount) AS DECIMAL(12,2)) AS \"value\""
                        + " FROM voucher v JOIN voucher_line l ON l.vono = v.vono JOIN item i ON i.ino = l.ino"
                        + " WHERE v.sman = ? AND v.tdate BETWEEN ? AND ? GROUP BY i.ino, i.idesc, i.sno ORDER BY i.sno",
                form.get("sman"), StubServer.day(form.get("fdate")), StubServer.day(form.get("tdate")))));

        s.on("getcname", form -> StubServer.list("cnamelist", db.rows(
                "SELECT cname, CAST(acno AS VARCHAR) AS acno, phone FROM account WHERE grp = 'SUNDRY DEBTORS' ORDER BY cname")));

        s.on("get_item_rate", form -> StubServer.list("list", db.rows(
                "SELECT CAST(ino AS VARCHAR) AS ino, idesc, CAST(rate AS VARCHAR) AS rate FROM item ORDER BY sno")));

        // list1 entries: ino, rate
        s.on("update_rate", form -> {
            List<String[]> rates = records(form.getOrDefault("list1", "[]"));
            for (String[] rate : rates) {
                if (rate.length != 2 || !rate[0].matches("\\d+") || !rate[1].matches("\\d+(\\.\\d*)?|\\.\\d+")
                        || db.row("SELECT ino FROM item WHERE ino = CAST(? AS INT)", rate[0]) == null) {
                    return StubServer.answer("0", "Please enter a valid rate for every item");
                }
            }
            for (String[] rate : rates) {
                db.update("UPDATE item SET rate = ? WHERE ino = CAST(? AS INT)", Double.parseDouble(rate[1]), rate[0]);
            }
            return StubServer.answer("1", "Rates updated");
        });
    }

    /** The records of a list1 text such as "[2, 17, 95.50, 191.00:, 1, 4, 90.00, 90.00:,]": each its trimmed fields. */
    static List<String[]> records(String list1) {
        String text = list1.trim();
        if (text.startsWith("[")) text = text.substring(1);
        if (text.endsWith("]")) text = text.substring(0, text.length() - 1);
        List<String[]> records = new ArrayList<>();
        for (String piece : text.split(":")) {
            String record = piece.trim();
            if (record.startsWith(",")) record = record.substring(1);
            if (record.trim().isEmpty()) continue;
            String[] fields = record.split(",", -1);
            for (int i = 0; i < fields.length; i++) fields[i] = fields[i].trim();
            records.add(fields);
        }
        return records;
    }
}
