/*
 * Stand-in for the ad servers of com.braneNix (uyun ads) and com.selrorio (Suizong ads), which can't be had:
 * a plain HTTP server on 127.0.0.1 (ephemeral port). Everything it serves is built from the request:
 *   /ads?appkey&appid&type   the ad list (one ad of each style: banner image/download, text, small image
 *                            with reporting, animation), urls pointing back at this server
 *   /image?w&h&c             a PNG of that size and colour
 *   /apk/NAME.apk            an APK (zip) naming the package
 *   /report?...              any report; kept in reports()
 *   /enter?appid&appkey      the app-wall page
 *   /suizong?key&aw&ah       a Suizong ad of that size; status "1" for a key of letters, digits and '_'
 * Point the SDKs at it with the system properties "uyun.server" and "suizong.server" set to url().
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class AdServer implements HttpHandler {

	private final HttpServer server;
	private final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

	public static AdServer start() throws IOException {
		return new AdServer();
	}

	private AdServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** The queries of the reports received, oldest first. */
	public List<String> reports() {
		return reports;
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = LocationServer.query(exchange.getRequestURI().getRawQuery());
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
		String type = "application/json";
		byte[] body;
		if (path.equals("/ads")) {
			String app = q.get("appid");
			String enc = URLEncoder.encode(app, "UTF-8");
			String pkg = "com.example." + app.replaceAll("[^A-Za-z0-9]", "").toLowerCase() + ".game";
			body = ("{\"ads\":["
					+ "{\"style\":2,\"jumpType\":0,\"title\":\"" + app + " news\",\"imageUrl\":\"" + base + "/image?w=320&h=50&c=3366cc\","
					+ "\"clickUrl\":\"" + base + "/enter?appid=" + enc + "\"},"
					+ "{\"style\":0,\"jumpType\":1,\"title\":\"Play " + app + " game\",\"appName\":\"" + app + " game\","
					+ "\"imageUrl\":\"" + base + "/image?w=320&h=50&c=cc3333\",\"bannerUrl\":\"" + base + "/image?w=48&h=48&c=33cc33\","
					+ "\"packageName\":\"" + pkg + "\",\"apkUrl\":\"" + base + "/apk/" + pkg + ".apk\",\"directDownload\":0},"
					+ "{\"style\":11,\"jumpType\":0,\"slot\":0,\"title\":\"" + app + " offer\",\"textContent\":\"" + app + " offer\","
					+ "\"iconUrl\":\"" + base + "/image?w=48&h=48&c=cccc33\",\"clickUrl\":\"" + base + "/enter?appid=" + enc + "\"},"
					+ "{\"style\":3,\"jumpType\":0,\"title\":\"" + app + " clip\",\"videoUrl\":\"" + base + "/image?w=320&h=50&c=9933cc\","
					+ "\"iconUrl\":\"" + base + "/image?w=320&h=50&c=9933cc\",\"clickUrl\":\"" + base + "/enter?appid=" + enc + "\"}],"
					+ "\"records\":[\"" + base + "/report?event=slot&slot=0&appid=" + enc + "\"]}").getBytes("UTF-8");
		} else if (path.equals("/image")) {
			BufferedImage image = new BufferedImage(Integer.parseInt(q.get("w")), Integer.parseInt(q.get("h")), BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < image.getWidth(); x++)
				for (int y = 0; y < image.getHeight(); y++)
					image.setRGB(x, y, Color.decode("#" + q.get("c")).getRGB());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			body = out.toByteArray();
			type = "image/png";
		} else if (path.startsWith("/apk/")) {
			String pkg = path.substring(5).replace(".apk", "");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(out);
			zip.setLevel(0);
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			zip.write(("<manifest package=\"" + pkg + "\"/>").getBytes("UTF-8"));
			zip.putNextEntry(new ZipEntry("classes.dex"));
			zip.write(new byte[256 * 1024]);
			zip.close();
			body = out.toByteArray();
			type = "application/vnd.android.package-archive";
		} else if (path.equals("/report")) {
			reports.add(exchange.getRequestURI().getRawQuery());
			body = "ok".getBytes("UTF-8");
			type = "text/plain";
		} else if (path.equals("/enter")) {
			body = ("<html><body><h1>Apps for " + q.get("appid") + "</h1><a href=\"" + base + "/ads?appid="
					+ URLEncoder.encode(String.valueOf(q.get("appid")), "UTF-8") + "\">all ads</a></body></html>").getBytes("UTF-8");
			type = "text/html";
		} else if (path.equals("/suizong")) {
			String key = String.valueOf(q.get("key"));
			boolean ok = key.matches("\\w+");
			body = ("{\"status\":\"" + (ok ? "1" : "0") + "\",\"text\":\"Suizong ad " + key + "\",\"imageUrl\":\"" + base
					+ "/image?w=" + q.get("aw") + "&h=" + q.get("ah") + "&c=33aacc\",\"clickUrl\":\"" + base + "/enter?appid=" + key
					+ "\"}").getBytes("UTF-8");
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
