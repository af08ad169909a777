// Stand-in for the app's backend API (BaseRequest.BASE_URL + "logiapp/..."): a loopback HTTP server
// with in-memory state. Accounts, app-level endpoints and the HTTP plumbing live here; orders in OrderApi.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    /** The reply codes this server uses besides "SUCCESS" and "FAIL" (which the app routes to onFailure). */
    public static final String NOT_LOGGED_IN = "NOT_LOGIN", CODE_ERROR = "CODE_ERROR", NO_NEW_VERSION = "NO_NEW_VERSION", REFUSED = "REFUSED";

    // ---- State: public and plainly named, so tests can read and change it directly. ----
    /** Drivers by phone number. */
    public final Map<String, Driver> drivers = new ConcurrentHashMap<>();
    /** Issued login tokens (the snInfo header) → phone. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Last SMS code sent per phone; a code is used up by a successful login. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** One-click sign-in: operator tokens exchanged so far → phone (the number each stands for); a token is good once. */
    public final Map<String, String> oneClickPhones = new ConcurrentHashMap<>();
    /** Every order by id, sub-orders of combined orders included. The pool is the root orders without a driver. */
    public final Map<String, Order> orders = Collections.synchronizedMap(new LinkedHashMap<String, Order>());
    /** Uploaded files by name, served at baseUrl() + "upload/" + name. */
    public final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    /** "path body" of every API call, in order of arrival. */
    public final List<String> requestLog = Collections.synchronizedList(new ArrayList<String>());

    /** Audit status given to a driver on first login (0 not certified, 1 under review, 2 approved). */
    public int defaultAuditStatus = 2;
    public double defaultBalance = 0;

    /** The app version this server offers. */
    public String versionName = "1.3.1";
    public String versionContent = "1. 优化订单列表\n2. 修复已知问题";
    public int mandatoryUpdate = 0;
    /** The package served at download/app.apk; null: a package generated for versionName. */
    public byte[] apkBytes;

    public final List<Ad> ads = new ArrayList<>();
    public final List<Ad> orderBackgrounds = new ArrayList<>();
    public String splashImgUrl, splashLinkUrl;

    /** Centre for the pool when no position has been given yet. */
    public double centreLatitude = 39.908700, centreLongitude = 116.397500;
    /** Pool orders farther than this from the asking driver are not listed. */
    public double poolRadiusMeters = 50_000;
    /** Set once the pool has been seeded (by the first pool query, or by seedPool). */
    public boolean poolSeeded;

    public static class Ad {
        public String urlImg, urlPath;

        public Ad(String urlImg, String urlPath) { this.urlImg = urlImg; this.urlPath = urlPath; }
    }

    public static class Upload {
        public String name, originalName, contentType;
        public byte[] data;
    }

    // ---- Plumbing ----
    interface Endpoint { JsonObject answer(Req r); }

    static final class Req {
        final JsonObject body;
        final String token;
        final Driver driver;
        List<Media.Part> parts; // multipart/form-data calls only

        Req(JsonObject body, String token, Driver driver) { this.body = body; this.token = token; this.driver = driver; }

        String str(String k) {
            JsonElement e = body.get(k);
            return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
        }

        Double num(String k) {
            String s = str(k);
            try {
                return s == null || s.trim().isEmpty() ? null : Double.valueOf(s.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        int integer(String k, int def) { Double d = num(k); return d == null ? def : d.intValue(); }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Set<String> needLogin = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private int userSeq;
    private final HttpServer http;
    private final ExecutorService pool;
    final OrderApi orderApi;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        String base = baseUrl();
        ads.add(new Ad(base + "img/ad1.png", "aftd://web?url=" + base + "logiweb/index.html#/drive/activity?id=1"));
        ads.add(new Ad(base + "img/ad2.png", "aftd://web?url=" + base + "logiweb/index.html#/drive/activity?id=2"));
        orderBackgrounds.add(new Ad(base + "img/order_empty.png", ""));
        splashImgUrl = base + "img/splash.png";
        splashLinkUrl = "aftd://web?url=" + base + "logiweb/index.html#/drive/activity?id=splash";
        registerAccountEndpoints();
        orderApi = new OrderApi(this);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** The value for the app's debug_api_url setting; the app appends "logiapp/..." to it. */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in listening at " + s.baseUrl());
        Thread.currentThread().join();
    }

    /** Seeds the order pool around a position (see OrderApi.seed); tests may call it up front. */
    public void seedPool(double latitude, double longitude) {
        synchronized (this) { orderApi.seed(latitude, longitude); }
    }

    /** The driver behind a token, or null. */
    public Driver driverByToken(String token) {
        String phone = token == null ? null : tokens.get(token);
        return phone == null ? null : drivers.get(phone);
    }

    void on(String name, boolean login, Endpoint e) {
        endpoints.put(name, e);
        if (login) needLogin.add(name);
    }

    static JsonObject reply(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("resultMsg", msg);
        o.add("data", data);
        return o;
    }

    static JsonObject ok(JsonElement data) { return reply("SUCCESS", "成功", data); }

    /** A request the app's code takes as failed: only a "FAIL" reaches its onFailure path. */
    static JsonObject fail(String msg) { return reply("FAIL", msg, null); }

    /** A business refusal (taken order, wrong state, bad input): the screen's onResponse shows resultMsg. */
    static JsonObject refuse(String msg) { return reply(REFUSED, msg, null); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/"); // repeated slashes count as one, as web servers take them
            String method = ex.getRequestMethod();
            if (path.startsWith("/logiapp/")) {
                api(ex, path.substring("/logiapp/".length()));
            } else if (!"GET".equals(method) && !"HEAD".equals(method)) {
                send(ex, 405, "text/plain", new byte[0]);
            } else if (path.equals("/download/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apkBytes != null ? apkBytes : Media.apk(versionName));
            } else if (path.startsWith("/img/") && path.length() > 5) {
                send(ex, 200, "image/png", Media.png(64, 64, Media.colourOf(path.substring(5))));
            } else if (path.startsWith("/upload/") && uploads.containsKey(path.substring(8))) {
                Upload u = uploads.get(path.substring(8));
                send(ex, 200, u.contentType, u.data);
            } else if (path.startsWith("/logiweb/")) {
                send(ex, 200, "text/html;charset=utf-8", Media.webPage().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/pay/")) {
                send(ex, 200, "text/html;charset=utf-8", orderApi.payPage(path.substring(5)).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String name) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", new byte[0]);
            return;
        }
        Endpoint ep = endpoints.get(name);
        if (ep == null) {
            sendJson(ex, 404, fail("接口不存在: " + name));
            return;
        }
        byte[] raw = readAll(ex.getRequestBody());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject body = new JsonObject();
        boolean multipart = contentType != null && contentType.startsWith("multipart/");
        List<Media.Part> parts = multipart ? Media.multipart(raw, contentType) : null;
        if (!multipart && raw.length > 0) {
            try {
                JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) body = e.getAsJsonObject();
                else if (!e.isJsonNull()) throw new IllegalArgumentException("not an object");
            } catch (RuntimeException e) {
                sendJson(ex, 200, fail("请求格式错误"));
                return;
            }
        }
        String token = ex.getRequestHeaders().getFirst("snInfo");
        JsonObject answer;
        synchronized (this) {
            requestLog.add(name + " " + (multipart ? "<multipart " + raw.length + " bytes>" : body));
            Driver driver = driverByToken(token);
            Req req = new Req(body, token, driver);
            req.parts = parts;
            answer = needLogin.contains(name) && driver == null
                    ? reply(NOT_LOGGED_IN, "用户未登录", null) // not "FAIL": the app reads this message in onResponse
                    : ep.answer(req);
        }
        sendJson(ex, 200, answer);
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject o) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : data.length == 0 ? -1 : data.length);
        if (!head && data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) { out.write(data); }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- Accounts and app-level endpoints ----
    private void registerAccountEndpoints() {
        on("getVerificationCode", false, r -> {
            String phone = r.str("phoneNo");
            if (phone == null || !phone.matches("\\d{11}")) return refuse("请输入11位手机号");
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
            smsCodes.put(phone, code);
            System.out.println("[SMS to " + phone + "] 【货运司机】验证码 " + code + "，用于登录，请勿泄露。");
            return reply("SUCCESS", "验证码已发送", null);
        });
        on("smsLogin", false, r -> {
            String phone = r.str("phoneNo"), code = r.str("code");
            if (phone == null || code == null || !code.equals(smsCodes.get(phone))) return reply(CODE_ERROR, "验证码错误", null);
            smsCodes.remove(phone);
            return login(phone);
        });
        on("thirdParty/oneClickLogin", false, r -> { // the operator's token: Base64 of "number:nonce", good once
            String once = r.str("onceToken"), phone;
            try {
                phone = new String(Base64.getUrlDecoder().decode(once == null ? "" : once), StandardCharsets.UTF_8).split(":")[0];
            } catch (IllegalArgumentException e) {
                phone = "";
            }
            if (!phone.matches("\\d{11}") || oneClickPhones.putIfAbsent(once, phone) != null) return refuse("一键登录失败，请使用验证码登录");
            return login(phone);
        });
        on("user/homeUserInfo", true, r -> {
            JsonObject d = new JsonObject();
            d.addProperty("userId", r.driver.userId);
            d.addProperty("phone", r.driver.phone);
            d.addProperty("certName", r.driver.certName);
            d.addProperty("headImgurl", r.driver.headImgurl);
            return ok(d);
        });
        on("driverRegister/driverInfo", true, r -> {
            Driver d = r.driver;
            JsonObject o = new JsonObject();
            o.addProperty("userId", d.userId);
            o.addProperty("phone", d.phone);
            o.addProperty("certName", d.certName);
            o.addProperty("headImgurl", d.headImgurl);
            o.addProperty("auditStatus", d.auditStatus);
            o.addProperty("auditTime", d.auditTime);
            o.addProperty("havePass", d.havePass);
            o.addProperty("token", r.token);
            return ok(o);
        });
        on("operation/getAppVersionInfo", false, r -> {
            if (compareVersions(r.str("appVersion"), versionName) >= 0) return reply(NO_NEW_VERSION, "已是最新版本", null);
            JsonObject v = new JsonObject();
            v.addProperty("appVersion", versionName);
            v.addProperty("versionContent", versionContent);
            v.addProperty("downloadUrl", baseUrl() + "download/app.apk");
            v.addProperty("mandatoryUpdate", mandatoryUpdate);
            return ok(new com.google.gson.JsonPrimitive(GSON.toJson(v))); // the app's field is a String holding JSON
        });
        on("driver/status/refreshPosition", true, r -> {
            Double lng = r.num("longitude"), lat = r.num("dimension");
            if (lng == null || lat == null || Math.abs(lat) > 90 || Math.abs(lng) > 180) return refuse("位置信息无效");
            moveDriver(r.driver, lat, lng);
            r.driver.positionReports++;
            return ok(null);
        });
        on("operation/getAdListValid", false, r -> ok(adBean(ads)));
        on("operation/getOrderBackGround", false, r -> ok(adBean(orderBackgrounds)));
        on("operation/getStartBackGround", false, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("imgUrl", splashImgUrl);
            o.addProperty("linkUrl", splashLinkUrl);
            return ok(o);
        });
        on("wallet/getSmallChange", true, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("totalBalance", String.format(Locale.ROOT, "%.2f", r.driver.balance));
            return ok(o);
        });
    }

    private JsonObject adBean(List<Ad> list) {
        JsonObject o = new JsonObject();
        o.add("adInfos", GSON.toJsonTree(new ArrayList<>(list)));
        return o;
    }

    /** Signs a phone in, creating the driver on first login; data {token, havePass}. */
    private JsonObject login(String phone) {
        Driver d = drivers.get(phone);
        if (d == null) {
            d = new Driver();
            d.phone = phone;
            d.userId = "U" + (10001 + userSeq++);
            d.certName = "司机" + phone.substring(phone.length() - 4);
            d.headImgurl = baseUrl() + "img/avatar_" + d.userId + ".png";
            d.auditStatus = defaultAuditStatus;
            d.auditTime = defaultAuditStatus == 0 ? "" : now();
            d.balance = defaultBalance;
            drivers.put(phone, d);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("havePass", d.havePass);
        return reply("SUCCESS", "登录成功", o);
    }

    static void moveDriver(Driver d, double lat, double lng) {
        d.lastLatitude = lat;
        d.lastLongitude = lng;
        d.lastPositionTime = System.currentTimeMillis();
    }

    /** Dotted version comparison; text that is not a version counts as oldest. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int part(String[] p, int i) {
        try {
            return i < p.length ? Integer.parseInt(p[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }
}
