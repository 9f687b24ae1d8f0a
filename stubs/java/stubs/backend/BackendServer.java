/*
 * Stand-in for the app's own backend server (the real one cannot be had): a small HTTP server on this
 * machine answering the requests that com.synelio.services.Constant builds. Replies are computed from
 * stubs/data/backend.json, stubs/data/accounts.json and in-memory state.
 * This file: HTTP, routing, parameters, state and data loading. The areas are in AccountApi,
 * BrowseApi and WalletApi.
 */
package stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public class BackendServer {

    static final ObjectMapper JSON = new ObjectMapper();

    /** A request: merged query and form parameters, and the base URL the client used. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        String base;

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }
    }

    /** A customer and everything the server keeps about them. */
    static class Customer {
        String id, email, password = "", firstName = "", role = "", facebookId = "", mobile = "", country = "", deviceId = "";
        boolean verified, bonusGiven;
        int cashback, rewards;
        final String apiKey = Long.toHexString(Double.doubleToLongBits(Math.random()));
        final List<Map<String, Object>> transactions = new ArrayList<>();
        final List<Map<String, Object>> payments = new ArrayList<>();
        final List<Map<String, Object>> referrals = new ArrayList<>();
        final List<Map<String, Object>> tickets = new ArrayList<>();
        final List<Map<String, Object>> clicks = new ArrayList<>();
        final Set<String> promoCodes = new LinkedHashSet<>();
    }

    final JsonNode data;
    final JsonNode accounts;
    final Map<String, Customer> customers = new LinkedHashMap<>();
    final Map<String, String> deviceCountry = new HashMap<>();
    final Map<String, String> otps = new HashMap<>();
    /** Devices whose phone was verified before any customer signed in on them. */
    final Set<String> verifiedDevices = new HashSet<>();
    String version;
    int nextId = 5000;

    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private HttpServer http;

    public BackendServer() throws IOException {
        data = JSON.readTree(new File("stubs/data/backend.json"));
        File acc = new File("stubs/data/accounts.json");
        accounts = acc.exists() ? JSON.readTree(acc) : JSON.createObjectNode();
        version = data.path("version").path("version").asText();
        for (JsonNode c : data.path("customers")) {
            Customer cu = new Customer();
            cu.id = c.path("id").asText();
            cu.email = c.path("email").asText();
            cu.password = c.path("password").asText();
            cu.firstName = c.path("firstName").asText();
            cu.role = c.path("role").asText();
            cu.mobile = c.path("mobile").asText();
            cu.verified = c.path("verified").asBoolean();
            cu.bonusGiven = cu.verified;
            cu.country = c.path("country").asText();
            cu.cashback = c.path("cashback").asInt();
            cu.rewards = c.path("rewards").asInt();
            copy(c.path("transactions"), cu.transactions);
            copy(c.path("payments"), cu.payments);
            copy(c.path("referrals"), cu.referrals);
            copy(c.path("tickets"), cu.tickets);
            copy(c.path("clicks"), cu.clicks);
            customers.put(cu.id, cu);
        }
        AccountApi.register(this);
        BrowseApi.register(this);
        WalletApi.register(this);
    }

    /** Data lists are oldest first; the server keeps them newest first. */
    @SuppressWarnings("unchecked")
    private static void copy(JsonNode array, List<Map<String, Object>> into) {
        for (JsonNode n : array) {
            into.add(0, JSON.convertValue(n, LinkedHashMap.class));
        }
    }

    void route(String path, Function<Req, Object> handler) {
        routes.put(path, handler);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer();
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.http.createContext("/", s::handle);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + s.baseUrl());
    }

    // ---- for tests ----

    /** The last OTP generated for this mobile number, or null. */
    public synchronized String lastOtp(String mobile) {
        return otps.get(mobile);
    }

    /** The version the version check replies with (default from the data file: the app's 3.6.1). */
    public synchronized void setVersion(String version) {
        this.version = version;
    }

    /** Balance of a customer as {cashback, rewards}, or null. */
    public synchronized int[] balance(String customerId) {
        Customer c = customers.get(customerId);
        return c == null ? null : new int[]{c.cashback, c.rewards};
    }

    /** A new phone-verified customer in IN with these balances (for tests that spend them); its id. */
    public synchronized String newCustomer(int cashback, int rewards) {
        Customer c = new Customer();
        c.id = newId();
        c.email = "customer" + c.id + "@example.com";
        c.firstName = "Customer " + c.id;
        c.country = "IN";
        c.verified = c.bonusGiven = true;
        c.cashback = cashback;
        c.rewards = rewards;
        customers.put(c.id, c);
        return c.id;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", image(path));
                return;
            }
            Req r = new Req();
            r.base = host != null ? "http://" + host + "/" : baseUrl();
            parse(ex.getRequestURI().getRawQuery(), r.p);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), r.p);
            }
            Function<Req, Object> h = routes.get(path.startsWith("/api/") ? path.substring(5) : path);
            if (h == null) {
                send(ex, 404, "text/plain", ("No such API: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object reply;
            synchronized (this) {
                reply = h.apply(r);
            }
            String body = reply instanceof String ? (String) reply : JSON.writeValueAsString(reply);
            String type = body.startsWith("<") ? "text/html" : "application/json";
            send(ex, 200, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A tiny PNG, its colour taken from the path, for every image URL in the data. */
    private synchronized byte[] image(String path) throws IOException {
        byte[] png = images.get(path);
        if (png == null) {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            images.put(path, png);
        }
        return png;
    }

    // ---- helpers for the API classes ----

    static ObjectNode obj() {
        return JSON.createObjectNode();
    }

    static ObjectNode msg(String message) {
        ObjectNode o = obj();
        o.put("message", message);
        return o;
    }

    static String img(Req r, String name) {
        return r.base + "img/" + name + ".png";
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    Customer customer(Req r, String... keys) {
        for (String k : keys) {
            Customer c = customers.get(r.get(k));
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    /** The request's country if the data knows it, else the first country of the data. */
    String country(Req r) {
        String code = r.get("country");
        for (JsonNode c : data.path("countries")) {
            if (c.path("countryCode").asText().equalsIgnoreCase(code)) {
                return c.path("countryCode").asText();
            }
        }
        return data.path("countries").path(0).path("countryCode").asText();
    }

    JsonNode countryNode(String code) {
        for (JsonNode c : data.path("countries")) {
            if (c.path("countryCode").asText().equalsIgnoreCase(code)) {
                return c;
            }
        }
        return data.path("countries").path(0);
    }

    JsonNode store(String storeId) {
        for (JsonNode s : data.path("stores")) {
            if (s.path("storeId").asText().equals(storeId)) {
                return s;
            }
        }
        return null;
    }

    static boolean hasAnyCat(JsonNode item, String slugs) {
        boolean any = false;
        for (String slug : slugs.split(",")) {
            if (slug.trim().isEmpty()) {
                continue;
            }
            any = true;
            for (JsonNode c : item.path("cats")) {
                if (c.asText().equalsIgnoreCase(slug.trim())) {
                    return true;
                }
            }
        }
        return !any;
    }

    /** Page (1-based) of a list. */
    static <T> List<T> page(List<T> all, String page, int size) {
        int p = 1;
        try {
            p = Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException ignored) {
        }
        int from = Math.min(all.size(), (p - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static ArrayNode arr(ObjectNode o, String key) {
        return o.putArray(key);
    }

    /** Adds the two balances as digit strings. */
    static void balances(ObjectNode o, Customer c) {
        o.put("cashbackPayableAmount", String.valueOf(c == null ? 0 : c.cashback));
        o.put("rewardsPayableAmount", String.valueOf(c == null ? 0 : c.rewards));
    }

    void credit(Customer c, String what, int amount, boolean rewards) {
        if (rewards) {
            c.rewards += amount;
        } else {
            c.cashback += amount;
        }
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("date", today());
        t.put("storeName", what);
        t.put("amount", String.valueOf(amount));
        t.put("status", "Confirmed");
        c.transactions.add(0, t);
    }
}
