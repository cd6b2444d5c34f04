/*
 * Stand-in for the more-games, app-version and like side of the maker's API server, part of
 * ApiServer, with its own data: the list of games (games), the latest and lowest accepted version
 * of the app (version) and the clients who liked each app. Icons come from a second loopback
 * server standing in for the image host: a plain square in each game's colour.
 */
package com.drateno.stub;

import com.drateno.stub.ApiServer.ApiError;
import com.drateno.stub.ApiServer.Endpoint;
import com.drateno.stub.ApiServer.Request;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameService {
    private static final String[] TITLES = {"Desert Rails", "Gold Rush", "Canyon Run", "Sheriff Star",
            "River Boat", "Prairie Fire", "Iron Horse", "Ghost Town", "Cactus Jump", "Dust Devil"};

    private final ApiServer server;
    private final HttpServer images;
    /** The games the list answers, in order. */
    public final JSONArray games = new JSONArray();
    /** The app's version facts as the app-version call answers them. */
    public final JSONObject version = new JSONObject();
    /** app key -> client ids that liked it */
    private final Map<String, Set<String>> likes = new HashMap<String, Set<String>>();

    GameService(ApiServer server) throws Exception {
        this.server = server;
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/icon/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                String path = ex.getRequestURI().getPath();
                BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.HSBtoRGB(Integer.parseInt(path.substring(6)) / 10f, 0.7f, 0.9f);
                for (int i = 0; i < 48 * 48; i++) {
                    img.setRGB(i % 48, i / 48, rgb);
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(img, "png", png);
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.size());
                ex.getResponseBody().write(png.toByteArray());
                ex.close();
            }
        });
        images.start();
        String host = "http://127.0.0.1:" + images.getAddress().getPort();
        for (int i = 0; i < TITLES.length; i++) {
            games.put(new JSONObject().put("title", TITLES[i]).put("description", TITLES[i] + ", a western game")
                    .put("thumbnail", host + "/icon/" + i).put("images", new JSONArray().put(host + "/icon/" + i))
                    .put("link", host + "/game/" + i));
        }
        version.put("current_version_name", "1.0").put("current_version_code", 1)
                .put("min_version_name", "1.0").put("min_version_code", 1)
                .put("description", "").put("download_url", host + "/download/app.apk");
    }

    void mount() {
        server.mount("games/more_games", new Endpoint() {
            public Object serve(Request r) throws Exception {
                server.appOf(r);
                require(r, "platform");
                return new JSONObject().put("games", games);
            }
        });
        server.mount("games/app_version", new Endpoint() {
            public Object serve(Request r) throws Exception {
                server.appOf(r);
                require(r, "os");
                return version;
            }
        });
        server.mount("games/like", new Endpoint() {
            public Object serve(Request r) throws Exception {
                Set<String> set = likers(server.appOf(r));
                set.add(require(r, "client_id"));
                return new JSONObject().put("like_counts", set.size());
            }
        });
        server.mount("games/like_counts", new Endpoint() {
            public Object serve(Request r) throws Exception {
                return new JSONObject().put("like_counts", likers(server.appOf(r)).size());
            }
        });
    }

    private synchronized Set<String> likers(String appKey) {
        if (!likes.containsKey(appKey)) {
            likes.put(appKey, new HashSet<String>());
        }
        return likes.get(appKey);
    }

    private static String require(Request r, String name) throws ApiError {
        String value = r.param(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(10002, name + " is required");
        }
        return value;
    }
}
