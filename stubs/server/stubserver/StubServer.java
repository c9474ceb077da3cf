// Stand-in for the app's PHP backend, which can't be had here: one handler per <name>.php on the
// JDK's HttpServer, form-encoded POSTs in, JSON out, from an in-memory H2 store made from
// schema.sql and seed.sql. It also keeps the SMS outbox that the one-time codes go through.
// Started in-process by the tests, or standalone: see README.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {
    public interface Endpoint {
        Object answer(Map<String, String> form) throws Exception;
    }

    private static int instances;
    private final HttpServer http;
    public final Db db;
    private final Map<String, String> codes = Collections.synchronizedMap(new HashMap<>());
    private final List<String> outbox = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger inFlight = new AtomicInteger();
    private final AtomicInteger served = new AtomicInteger();
    private volatile long lastActiveAt;

    private StubServer(int port) throws Exception {
        db = new Db("jdbc:h2:mem:oilex" + (++instances) + ";DB_CLOSE_DELAY=-1");
        db.load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        SignIn.register(this);
        Customer.register(this);
        Account.register(this);
        Salesman.register(this);
        Admin.register(this);
        Ledger.register(this);
        http.start();
    }

    public static StubServer start(int port) throws Exception {
        return new StubServer(port);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(Integer.parseInt(System.getProperty("oilex.port", "8080")));
        System.out.println("Stand-in backend at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void reset() throws Exception {
        db.load();
        codes.clear();
        outbox.clear();
    }

    void on(String name, Endpoint endpoint) {
        http.createContext("/" + name + ".php", exchange -> {
            lastActiveAt = System.currentTimeMillis();
            inFlight.incrementAndGet();
            try {
                String body;
                try {
                    body = new Gson().toJson(endpoint.answer(form(exchange.getRequestBody())));
                } catch (Exception e) {
                    e.printStackTrace();
                    Map<String, String> error = new HashMap<>();
                    error.put("success", "0");
                    error.put("message", "Server error: " + e.getMessage());
                    body = new Gson().toJson(error);
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            } finally {
                lastActiveAt = System.currentTimeMillis();
                served.incrementAndGet();
                inFlight.decrementAndGet();
            }
        });
    }

    private static Map<String, String> form(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString(StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    /** "Sends" a text message: kept in the outbox and printed. */
    void sms(String mobile, String text) {
        outbox.add(mobile + ": " + text);
        System.out.println("SMS to " + mobile + ": " + text);
    }

    /** Makes a fresh one-time code for the mobile and sends it. */
    void sendCode(String mobile) {
        String code = String.format("%04d", new java.security.SecureRandom().nextInt(10000));
        codes.put(mobile, code);
        sms(mobile, "Your one-time code is " + code);
    }

    /** The code in the last text sent to the mobile, as its owner reads it. */
    public String lastCode(String mobile) {
        synchronized (outbox) {
            for (int i = outbox.size() - 1; i >= 0; i--) {
                if (outbox.get(i).startsWith(mobile + ": ")) return outbox.get(i).replaceAll(".*\\D", "");
            }
        }
        return null;
    }

    boolean checkCode(String mobile, String code) {
        return code != null && code.equals(codes.get(mobile)) && codes.remove(mobile) != null;
    }

    public int served() {
        return served.get();
    }

    /** True while a request is being answered, or until quietMillis have passed since both the given moment and the last request. */
    public boolean busy(long since, long quietMillis) {
        return inFlight.get() > 0 || System.currentTimeMillis() - Math.max(since, lastActiveAt) < quietMillis;
    }

    /** A date as the app sends it: dd-MM-yyyy or d-M-yyyy. */
    static java.sql.Date day(String text) {
        return java.sql.Date.valueOf(java.time.LocalDate.parse(text.trim(), java.time.format.DateTimeFormatter.ofPattern("d-M-yyyy")));
    }

    static Map<String, Object> answer(String success, String message) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("success", success);
        answer.put("message", message);
        return answer;
    }

    static Map<String, Object> list(String key, Object rows) {
        Map<String, Object> answer = new HashMap<>();
        answer.put(key, rows);
        return answer;
    }
}
