// Stand-in for the navigation SDK's log feedback server (LogUploader's fixed
// https://feedback.example/lbs_feedback/navlog/upload): a loopback HTTP server that checks each
// upload's signed query (ParamSigner over source, reqid, reqtime and file_name, the way the client
// signs it), refuses stale requests and replays of a signed query, and stores the accepted ones
// with their query parameters and body. Answers are JSON {"status", "message", "data"}; status 0 is success.
package stub.feedback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.map.navi.net.auth.sign.ParamSigner;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FeedbackServer {
    public static final String PATH = "/lbs_feedback/navlog/upload";
    /** Longest accepted gap (s) between a request's reqtime and the server's clock. */
    public static final long MAX_SKEW = 300;

    /** One accepted upload. */
    public static final class Upload {
        public final TreeMap<String, String> params;
        public final byte[] body;

        Upload(TreeMap<String, String> params, byte[] body) {
            this.params = params;
            this.body = body;
        }
    }

    public final List<Upload> uploads = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public FeedbackServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::upload);
    }

    public static FeedbackServer start() throws IOException {
        FeedbackServer s = new FeedbackServer(0);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        FeedbackServer s = new FeedbackServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.server.start();
        System.out.println(s.baseUrl());
    }

    private void upload(HttpExchange ex) throws IOException {
        TreeMap<String, String> params = new TreeMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                // '+' is a literal plus here: the client does not form-encode its values.
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        byte[] body = read(ex);
        byte[] out;
        try {
            out = answer(params, body).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    private JSONObject answer(TreeMap<String, String> params, byte[] body) throws JSONException {
        for (String key : new String[]{"source", "reqid", "reqtime", "file_name", "sign"}) {
            String value = params.get(key);
            if (value == null || value.isEmpty()) {
                return result(1, "缺少参数 " + key, null);
            }
        }
        TreeMap<String, String> signed = new TreeMap<>(params);
        String sign = signed.remove("sign");
        if (!ParamSigner.sign(signed).equals(sign)) {
            return result(2, "签名错误", null);
        }
        long reqtime;
        try {
            reqtime = Long.parseLong(params.get("reqtime"));
        } catch (NumberFormatException e) {
            return result(1, "reqtime 无效", null);
        }
        if (Math.abs(System.currentTimeMillis() / 1000L - reqtime) > MAX_SKEW) {
            return result(3, "请求已过期", null);
        }
        synchronized (uploads) {
            for (Upload u : uploads) {
                // The same signed query again (same reqid, reqtime and file name) is a replay.
                if (u.params.get("sign").equals(sign)) {
                    return result(4, "重复请求", null);
                }
            }
            uploads.add(new Upload(params, body));
        }
        JSONObject data = new JSONObject();
        data.put("file_name", params.get("file_name"));
        data.put("id", uploads.size());
        return result(0, "ok", data);
    }

    private static JSONObject result(int status, String message, JSONObject data) throws JSONException {
        JSONObject rsp = new JSONObject();
        rsp.put("status", status);
        rsp.put("message", message);
        if (data != null) {
            rsp.put("data", data);
        }
        return rsp;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] read(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            return buf.toByteArray();
        }
    }
}
