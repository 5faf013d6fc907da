package shopstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the shop backend: one in-process HTTP (127.0.0.1:80) and HTTPS (127.0.0.1:443)
 * server answering every host name of the app with one shared state, routed by path only.
 * Plumbing lives here (routing, sessions, parameters, replies); the endpoints are in the *Api
 * classes and the data in {@link State}.
 */
public class ShopServer {

    /** One endpoint: computes the reply from the request. Returns a Map/List (JSON) or a Reply. */
    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** A non-JSON reply (HTML page, PNG image). */
    static final class Reply {
        final String type;
        final byte[] body;

        Reply(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        static Reply html(String html) {
            return new Reply("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Key of the running server in the system properties, shared by every class loader. */
    private static final String RUNNING = "shopstub.server";
    private static ShopServer instance;

    private final Map<String, Route> routes = new HashMap<>();
    private State state;
    /** The server started by another class loader of this JVM (Robolectric sandbox), or null. */
    private final Object remote;

    private ShopServer() {
        remote = null;
        state = State.load();
        CatalogueApi.register(this);
        AccountApi.register(this);
        AddressApi.register(this);
        CartApi.register(this);
        CheckoutApi.register(this);
        OrderApi.register(this);
        PointsApi.register(this);
        Pages.register(this);
    }

    private ShopServer(Object remote) {
        this.remote = remote;
    }

    /**
     * Starts the server once per JVM and returns the running instance. Robolectric may load this
     * class once per sandbox; a later loader gets a handle on the server the first one started.
     */
    public static synchronized ShopServer start() {
        if (instance != null) {
            return instance;
        }
        synchronized (System.getProperties()) {
            Object running = System.getProperties().get(RUNNING);
            if (running != null) {
                instance = new ShopServer(running);
                return instance;
            }
            ShopServer s = new ShopServer();
            // started from a daemon thread, the servers' own threads are daemons too and do not
            // keep the JVM alive after the tests or the start example are done
            RuntimeException[] failure = new RuntimeException[1];
            Thread starter = new Thread(() -> {
                try {
                    s.listen();
                } catch (RuntimeException e) {
                    failure[0] = e;
                }
            }, "shopstub-start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (failure[0] != null) {
                throw failure[0];
            }
            System.getProperties().put(RUNNING, s);
            instance = s;
            return s;
        }
    }

    private void listen() {
        try {
            ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
                Thread t = new Thread(runnable, "shopstub");
                t.setDaemon(true);
                return t;
            });
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            http.createContext("/", this::serve);
            http.setExecutor(pool);
            http.start();
            String store = System.getProperty("javax.net.ssl.trustStore");
            if (store != null) {
                char[] pw = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
                KeyStore ks = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    ks.load(in, pw);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, pw);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                https.createContext("/", this::serve);
                https.setExecutor(pool);
                https.start();
            } else {
                log("javax.net.ssl.trustStore is not set: serving http only");
            }
        } catch (Exception e) {
            throw new IllegalStateException("shop stand-in could not start", e);
        }
        log("listening on 127.0.0.1:80 and :443");
    }

    /** Calls the same public method on the server of the other class loader. */
    @SuppressWarnings("unchecked")
    private <T> T remote(String name, Object... args) {
        try {
            for (java.lang.reflect.Method m : remote.getClass().getMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    return (T) m.invoke(remote, args);
                }
            }
            throw new NoSuchMethodException(name);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reloads the seed state: members, carts, orders, sessions and logs start clean. */
    public synchronized void reset() {
        if (remote != null) {
            remote("reset");
            return;
        }
        state = State.load();
        log("state reset to seed data");
    }

    // ---- accessors for tests ----

    /** The last SMS code "sent" to this phone (registration or password reset), or null. */
    public synchronized String lastSmsCode(String phone) {
        if (remote != null) {
            return remote("lastSmsCode", phone);
        }
        State.Sms sms = state.sms.get(phone);
        return sms == null ? null : sms.code;
    }

    /** Makes the last SMS code sent to this phone older than its lifetime, as waiting would. */
    public synchronized void ageSmsCode(String phone) {
        if (remote != null) {
            remote("ageSmsCode", phone);
            return;
        }
        State.Sms sms = state.sms.get(phone);
        if (sms != null) {
            sms.time -= AccountApi.SMS_LIFETIME + 1;
        }
    }

    /** The member's addresses as "name phone prov city area address" texts, the default one marked "(默认)". */
    public synchronized List<String> addresses(String username) {
        if (remote != null) {
            return remote("addresses", username);
        }
        List<String> lines = new ArrayList<>();
        Model.Member m = state.memberByName(username);
        if (m != null) {
            for (Model.Address a : m.addresses) {
                lines.add(a.name + " " + a.phone + " " + a.prov + " " + a.city + " " + a.area + " " + a.address + (a.def ? " (默认)" : ""));
            }
        }
        return lines;
    }

    /** The user name of the member logged in on this session (JSESSIONID value), or null. */
    public synchronized String sessionMember(String sessionId) {
        if (remote != null) {
            return remote("sessionMember", sessionId);
        }
        State.Session s = state.sessions.get(sessionId);
        Model.Member m = s == null || s.member == null ? null : state.members.get(s.member);
        return m == null ? null : m.username;
    }

    /** Marks an order paid, as the payment notify would (the only way besides the seed data). */
    public synchronized void markPaid(String orderId) {
        if (remote != null) {
            remote("markPaid", orderId);
            return;
        }
        Model.Order o = state.orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        state.markPaid(o);
        log("order " + orderId + " marked paid, status " + o.status);
    }

    /** Gives the member exactly this many ledger entries: the oldest go, or daily sign-ins are added. */
    public synchronized void ledgerSize(String username, int entries) {
        if (remote != null) {
            remote("ledgerSize", username, entries);
            return;
        }
        Model.Member m = state.memberByName(username);
        while (m.points.size() > entries) {
            m.points.remove(m.points.size() - 1);
        }
        while (m.points.size() < entries) {
            state.addPoints(m, "签到", "每日签到", 5);
        }
    }

    /** The start-up log records (app_loginfo.jsp): time, session, member, device, model, os, version. */
    public synchronized List<Map<String, String>> startupLogs() {
        if (remote != null) {
            return remote("startupLogs");
        }
        return copy(state.startupLogs);
    }

    /** The page/product-view log records (app_loginfo.jsp with type): time, session, member, device, type, id. */
    public synchronized List<Map<String, String>> viewLogs() {
        if (remote != null) {
            return remote("viewLogs");
        }
        return copy(state.viewLogs);
    }

    /** Every payment request answered (time, odrid, method, amount); none of them pays. */
    public synchronized List<Map<String, String>> payRequests() {
        if (remote != null) {
            return remote("payRequests");
        }
        return copy(state.payRequests);
    }

    /** The paths asked for over plain http, in the order asked. */
    public synchronized List<String> cleartextPaths() {
        if (remote != null) {
            return remote("cleartextPaths");
        }
        return new ArrayList<>(state.cleartextPaths);
    }

    /** The order's status code (-1, 1..5), or null when there is no such order. */
    public synchronized Integer orderStatus(String orderId) {
        if (remote != null) {
            return remote("orderStatus", orderId);
        }
        Model.Order o = state.orders.get(orderId);
        return o == null ? null : o.status;
    }

    /** Ids of the member's orders, newest first (deleted ones included). */
    public synchronized List<String> orderIds(String username) {
        if (remote != null) {
            return remote("orderIds", username);
        }
        List<String> ids = new ArrayList<>();
        Model.Member m = state.memberByName(username);
        if (m != null) {
            for (Model.Order o : state.ordersOf(m)) {
                ids.add(o.id);
            }
        }
        return ids;
    }

    /** The member's cart lines as "gdsid/skuname x count" texts. */
    public synchronized List<String> cartLines(String username) {
        if (remote != null) {
            return remote("cartLines", username);
        }
        List<String> lines = new ArrayList<>();
        Model.Member m = state.memberByName(username);
        if (m != null) {
            for (Model.CartLine l : m.cart) {
                lines.add(l.gdsid + "/" + (l.skuname == null ? "" : l.skuname) + " x" + l.count);
            }
        }
        return lines;
    }

    /** The member's points balance, or -1 for an unknown member. */
    public synchronized int points(String username) {
        if (remote != null) {
            return remote("points", username);
        }
        Model.Member m = state.memberByName(username);
        return m == null ? -1 : state.pointsOf(m);
    }

    /** The goods ids in the member's favourites, newest first (empty for an unknown member). */
    public synchronized List<String> favourites(String username) {
        if (remote != null) {
            return remote("favourites", username);
        }
        Model.Member m = state.memberByName(username);
        return m == null ? new ArrayList<String>() : Collections.unmodifiableList(new ArrayList<>(m.favs));
    }

    /** The review of an order item: star (1..10), text and pictures (how many), or null. */
    public synchronized Map<String, String> review(String orderItemId) {
        if (remote != null) {
            return remote("review", orderItemId);
        }
        for (Model.Comment c : state.seed.comments) {
            if (orderItemId.equals(c.oitemid)) {
                Map<String, String> m = new HashMap<>();
                m.put("star", String.valueOf(c.star));
                m.put("text", c.text);
                m.put("pictures", String.valueOf(c.pics.size()));
                return Collections.unmodifiableMap(m);
            }
        }
        return null;
    }

    private static List<Map<String, String>> copy(List<Map<String, String>> list) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : list) {
            out.add(Collections.unmodifiableMap(new HashMap<>(m)));
        }
        return Collections.unmodifiableList(out);
    }

    // ---- plumbing ----

    void route(String path, Route route) {
        routes.put(path, route);
    }

    static void log(String text) {
        System.out.println("[shopstub] " + text);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getRawPath();
            Object result;
            synchronized (this) {
                Req r = new Req(ex, body, state);
                if (!(ex instanceof HttpsExchange)) {
                    state.cleartextPaths.add(path);
                }
                attachSession(r, ex);
                Route route = routes.get(path);
                if (route == null && path.startsWith("/img/")) {
                    route = routes.get("/img/");
                } else if (route == null && path.startsWith("/upload/")) {
                    route = routes.get("/upload/");
                }
                if (route == null) {
                    log("no endpoint for " + ex.getRequestMethod() + " " + path);
                    result = J.o("success", false, "message", "未知接口");
                } else {
                    result = route.handle(r);
                }
                // A session starts with a login: a request without a cookie that logs nobody in
                // gets none, so the app's parallel anonymous requests cannot replace its session.
                if (r.newCookie && r.session.member != null) {
                    ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + r.session.id + "; Path=/");
                } else if (r.newCookie) {
                    state.sessions.remove(r.session.id);
                }
            }
            Reply reply = result instanceof Reply ? (Reply) result
                    : new Reply("application/json;charset=UTF-8", J.GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(200, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            e.printStackTrace(System.out);
            byte[] b = J.GSON.toJson(J.o("success", false, "message", "服务器忙")).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(b);
            }
        } finally {
            ex.close();
        }
    }

    /** Finds the session by the JSESSIONID cookie (any letter case); adopts unknown ids. */
    private void attachSession(Req r, HttpExchange ex) {
        String id = null;
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!"cookie".equalsIgnoreCase(h.getKey())) {
                continue;
            }
            for (String line : h.getValue()) {
                for (String part : line.split(";")) {
                    String p = part.trim();
                    if (p.regionMatches(true, 0, "JSESSIONID=", 0, 11) && p.length() > 11) {
                        id = p.substring(11);
                    }
                }
            }
        }
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            r.newCookie = true;
        }
        State.Session s = state.sessions.get(id);
        if (s == null) {
            s = new State.Session(id);
            state.sessions.put(id, s);
        }
        s.seen = System.currentTimeMillis();
        r.session = s;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
