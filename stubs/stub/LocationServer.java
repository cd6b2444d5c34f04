/*
 * Stand-in for the location service of com.baidu.location, which can't be had: a plain HTTP server on
 * 127.0.0.1 (ephemeral port). GET /location answers with a position computed from the request: the GPS fix
 * it carries, else a point derived from the network it names; "addr=all" adds an address.
 * Point the engine at it with System.setProperty(LocationEngine.SERVER, server.url()).
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocationServer implements HttpHandler {

	private final HttpServer server;

	public static LocationServer start() throws IOException {
		return new LocationServer();
	}

	private LocationServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/location", this);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
		double lat, lng, radius;
		String gps = q.get("gps");
		if (gps != null && gps.contains(",")) {
			lat = Double.parseDouble(gps.split(",")[0]);
			lng = Double.parseDouble(gps.split(",")[1]);
			radius = 10;
		} else {
			int h = String.valueOf(q.get("net")).hashCode();
			lat = 18 + Math.abs(h % 3500) / 100.0;
			lng = 74 + Math.abs((h / 3500) % 5000) / 100.0;
			radius = 500;
		}
		String body = String.format(Locale.US, "{\"error\":0,\"latitude\":%.6f,\"longitude\":%.6f,\"radius\":%.0f,\"coor\":\"%s\"%s}",
				lat, lng, radius, q.getOrDefault("coor", ""),
				"all".equals(q.get("addr")) ? String.format(Locale.US, ",\"addr\":\"near %.2f,%.2f\"", lat, lng) : "");
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null) return q;
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
		return q;
	}
}
