// Part of the stand-in backend (see StubServer): the in-memory H2 store, every value read back as a string.
package stubserver;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Db {
    private final Connection conn;

    Db(String url) throws Exception {
        conn = DriverManager.getConnection(url);
    }

    synchronized void load() throws Exception {
        try (Statement st = conn.createStatement()) {
            st.execute("DROP ALL OBJECTS");
            st.execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
            st.execute("RUNSCRIPT FROM 'classpath:/seed.sql'");
        }
    }

    private PreparedStatement prepare(String sql, Object[] args, boolean keys) throws Exception {
        PreparedStatement ps = keys ? conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS) : conn.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) {
            ps.setObject(i + 1, args[i]);
        }
        return ps;
    }

    /** The rows of a query, each column (by its lower-case label) as a string; null stays null. */
    public synchronized List<Map<String, String>> rows(String sql, Object... args) throws Exception {
        try (PreparedStatement ps = prepare(sql, args, false); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            List<Map<String, String>> rows = new ArrayList<>();
            while (rs.next()) {
                Map<String, String> row = new LinkedHashMap<>();
                for (int c = 1; c <= md.getColumnCount(); c++) {
                    row.put(md.getColumnLabel(c).toLowerCase(), rs.getString(c));
                }
                rows.add(row);
            }
            return rows;
        }
    }

    /** The first row of a query, or null. */
    public Map<String, String> row(String sql, Object... args) throws Exception {
        List<Map<String, String>> rows = rows(sql, args);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The first column of the first row, or null. */
    public String value(String sql, Object... args) throws Exception {
        Map<String, String> row = row(sql, args);
        return row == null ? null : row.values().iterator().next();
    }

    public synchronized int update(String sql, Object... args) throws Exception {
        try (PreparedStatement ps = prepare(sql, args, false)) {
            return ps.executeUpdate();
        }
    }

    /** Runs an INSERT and gives the generated key. */
    public synchronized long insert(String sql, Object... args) throws Exception {
        try (PreparedStatement ps = prepare(sql, args, true)) {
            ps.executeUpdate();
            try (ResultSet keys = ps.getGeneratedKeys()) {
                keys.next();
                return keys.getLong(1);
            }
        }
    }
}
