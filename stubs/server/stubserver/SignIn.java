// Part of the stand-in backend (see StubServer): the station check, signing in with a one-time
// code, and signing up.
package stubserver;

import java.util.Map;

class SignIn {
    static void register(StubServer s) {
        Db db = s.db;

        s.on("checkswid", form -> {
            Map<String, String> station = db.row("SELECT * FROM station WHERE swid = ?", form.get("swid"));
            if (station == null) {
                return StubServer.answer("0", "Unknown station");
            }
            Map<String, Object> answer = StubServer.answer("1", "Station found");
            answer.put("ip", station.get("ip"));
            answer.put("username", station.get("username"));
            answer.put("password", station.get("password"));
            answer.put("database", station.get("dbname"));
            answer.put("mobile", station.get("mobile"));
            answer.put("cinfo_id", station.get("cinfo_id"));
            return answer;
        });

        s.on("checkuser", form -> {
            String mobile = form.get("mobile");
            if (db.row("SELECT swid FROM station WHERE swid = ?", form.get("swid")) == null) {
                return StubServer.answer("0", "Unknown station");
            }
            Map<String, String> customer = db.row("SELECT acno, cname, userid, vcldis FROM account WHERE phone = ? AND phone <> ''", mobile);
            Map<String, String> salesman = db.row("SELECT smanid, sman, vclscan FROM salesman WHERE mobile = ?", mobile);
            Map<String, Object> answer = StubServer.answer("1", "New user");
            if (customer != null) {
                answer.putAll(customer);
                answer.put("message", "Code sent");
                s.sendCode(mobile);
            } else if (salesman != null) {
                answer.putAll(salesman);
                answer.put("message", "Code sent");
                s.sendCode(mobile);
            }
            return answer;
        });

        s.on("adminlogin", form -> {
            String mobile = form.get("mobile");
            if (db.row("SELECT swid FROM station WHERE swid = ? AND mobile = ?", form.get("swid"), mobile) == null) {
                return StubServer.answer("0", "Not the admin of this station");
            }
            s.sendCode(mobile);
            return StubServer.answer("1", "Code sent");
        });

        s.on("pin_confirm", form -> {
            if (!s.checkCode(form.get("mobile"), form.get("pin"))) {
                return StubServer.answer("0", "Wrong OTP");
            }
            return StubServer.answer("1", "Signed in");
        });

        s.on("signup", form -> {
            String mobile = form.get("mobile");
            String cname = form.getOrDefault("cname", "").trim();
            if (cname.isEmpty()) {
                return StubServer.answer("0", "Please enter your name");
            }
            if (mobile == null || mobile.isEmpty() || db.row("SELECT acno FROM account WHERE phone = ?", mobile) != null
                    || db.row("SELECT smanid FROM salesman WHERE mobile = ?", mobile) != null) {
                return StubServer.answer("0", "This mobile is already registered");
            }
            db.insert("INSERT INTO account (cname, phone, grp, email, add1, add2, add3) VALUES (?, ?, 'SUNDRY DEBTORS', ?, ?, ?, ?)",
                    cname.toUpperCase(), mobile, form.get("email"), form.get("add1"), form.get("add2"), form.get("add3"));
            return StubServer.answer("1", "Registered, please sign in");
        });
    }
}
