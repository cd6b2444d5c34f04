/*
 * Stand-in for the maker's API server (api.drateno.com/1.1/), which can't be had: an HTTP server on
 * 127.0.0.1 with an ephemeral port. start() runs one per process and points the SDK at it through
 * the system property drateno.api.url, which sdk/Build.java reads; call it before the SDK is used.
 * Endpoints are mounted by path (relative to /1.1/): this file answers the access token and the
 * app keys, SnsService the social-network calls; other parts mount theirs in start().
 * Parameters come from the query string and from a form or multipart body; replies are JSON, and
 * a failure is {"error_code": n, "error": "..."} with status 400.
 */
package com.drateno.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiServer {

    /** One endpoint: answers a request with a JSONObject, or with a Reply for HTML and redirects. */
    public interface Endpoint {
        Object serve(Request request) throws Exception;
    }

    /** A parsed request: its parameters, and the files of a multipart body by field name. */
    public static class Request {
        public final Map<String, String> params = new HashMap<String, String>();
        public final Map<String, byte[]> files = new HashMap<String, byte[]>();
        public String param(String name) {
            return params.get(name);
        }
    }

    /** A reply other than JSON: a page, or a redirect when location is set. */
    public static class Reply {
        final String html;
        final String location;
        public Reply(String html, String location) {
            this.html = html;
            this.location = location;
        }
    }

    /** A failure the server answers with an error code. */
    public static class ApiError extends Exception {
        final int code;
        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static ApiServer instance;

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final Map<String, String> appSecrets = new HashMap<String, String>();
    /** access token -> app key */
    private final Map<String, String> tokens = new HashMap<String, String>();
    public final SnsService sns = new SnsService(this);
    public GameService games;

    public static synchronized ApiServer start() throws Exception {
        if (instance == null) {
            instance = new ApiServer();
            System.setProperty("drateno.api.url", instance.baseUrl());
            instance.sns.mount();
            instance.games = new GameService(instance);
            instance.games.mount();
            // endpoints of other parts are mounted here
        }
        return instance;
    }

    private ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/1.1/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                answer(ex);
            }
        });
        server.start();
        mount("oauth/access_token", new Endpoint() {
            public Object serve(Request r) throws Exception {
                return accessToken(r);
            }
        });
        mount("apps/keys", new Endpoint() {
            public Object serve(Request r) throws Exception {
                String appKey = appOf(r);
                JSONObject key = new JSONObject().put("type", "sdk").put("os", r.param("os"))
                        .put("app_key", appKey).put("app_secret", appSecrets.get(appKey));
                return new JSONObject().put("keys", new JSONArray().put(key));
            }
        });
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/1.1/";
    }

    public synchronized void mount(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The app key that the request's access_token was issued to; fails for an unknown token. */
    public synchronized String appOf(Request r) throws ApiError {
        String app = tokens.get(r.param("access_token"));
        if (app == null) {
            throw new ApiError(10001, "invalid access_token");
        }
        return app;
    }

    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** An app key is bound to the secret it first comes with; later requests must match it. */
    private synchronized JSONObject accessToken(Request r) throws Exception {
        String key = r.param("app_key");
        String secret = r.param("app_secret");
        if (key == null || secret == null || r.param("client_id") == null) {
            throw new ApiError(10002, "app_key, app_secret and client_id are required");
        }
        if (!appSecrets.containsKey(key)) {
            appSecrets.put(key, secret);
        }
        if (!appSecrets.get(key).equals(secret)) {
            throw new ApiError(10003, "wrong app_secret");
        }
        String token = newToken();
        tokens.put(token, key);
        return new JSONObject().put("access_token", token)
                .put("expiration", System.currentTimeMillis() + 3600 * 1000L);
    }

    private void answer(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            Endpoint endpoint;
            synchronized (this) {
                endpoint = endpoints.get(ex.getRequestURI().getPath().substring("/1.1/".length()));
            }
            if (endpoint == null) {
                throw new ApiError(404, "no such endpoint");
            }
            Object result = endpoint.serve(parse(ex));
            if (result instanceof Reply) {
                Reply reply = (Reply) result;
                if (reply.location != null) {
                    ex.getResponseHeaders().set("Location", reply.location);
                    status = 302;
                }
                type = "text/html; charset=utf-8";
                body = reply.html == null ? "" : reply.html;
            } else {
                body = result.toString();
            }
        } catch (ApiError e) {
            status = 400;
            body = "{\"error_code\":" + e.code + ",\"error\":" + JSONObject.quote(e.getMessage()) + "}";
        } catch (Exception e) {
            status = 500;
            body = "{\"error_code\":500,\"error\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] bytes = body.getBytes("utf-8");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static Request parse(HttpExchange ex) throws IOException {
        Request r = new Request();
        addQuery(r, ex.getRequestURI().getRawQuery());
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        String ctype = ex.getRequestHeaders().getFirst("Content-Type");
        if (ctype != null && ctype.startsWith("multipart/form-data")) {
            addMultipart(r, buf.toByteArray(), ctype.substring(ctype.indexOf("boundary=") + 9));
        } else {
            addQuery(r, buf.toString("utf-8"));
        }
        return r;
    }

    private static void addQuery(Request r, String query) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                r.params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
            }
        }
    }

    /** Parts are "--boundary", headers, a blank line, then the content up to the next boundary. */
    private static void addMultipart(Request r, byte[] body, String boundary) throws IOException {
        String text = new String(body, "ISO-8859-1");
        String dash = "--" + boundary;
        int at = text.indexOf(dash);
        while (at >= 0) {
            int headEnd = text.indexOf("\r\n\r\n", at);
            int next = text.indexOf(dash, at + dash.length());
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = text.substring(at, headEnd);
            // The client ends a field with one CRLF, and the file with two, before the boundary.
            String content = text.substring(headEnd + 4, next - (head.contains("filename=") ? 4 : 2));
            int ni = head.indexOf("name=\"") + 6;
            String name = head.substring(ni, head.indexOf('"', ni));
            if (head.contains("filename=")) {
                r.files.put(name, content.getBytes("ISO-8859-1"));
            } else {
                r.params.put(name, URLDecoder.decode(new String(content.getBytes("ISO-8859-1"), "utf-8"), "utf-8"));
            }
            at = next;
        }
    }
}
