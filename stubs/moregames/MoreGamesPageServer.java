/*
 * Stand-in for the publisher's more-games page server (not to be had here).
 * Serves, on loopback, the files of a page folder (index.html), the folder
 * zipped as <name>.zip and that zip's MD5 as <name>.md5, which is what
 * com.hg.android.mg.MoreGamesWebActivity downloads.
 * Run: java moregames.MoreGamesPageServer PORT [FOLDER]; the port is the one
 * that the moregames.* urls of config.plist name.
 */
package moregames;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MoreGamesPageServer {

    private final HttpServer server;
    private final File page;

    public MoreGamesPageServer(int port, File page) throws IOException {
        this.page = page;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/moregames/", this::handle);
        server.start();
    }

    /** @return the address of the page folder, ending in a slash */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/moregames/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath();
        name = name.substring(name.lastIndexOf('/') + 1);
        File file = new File(page, name);
        byte[] body = null;
        if (name.endsWith(".zip")) {
            body = zip();
        } else if (name.endsWith(".md5")) {
            body = md5(zip()).getBytes("US-ASCII");
        } else if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    /** Zips the page folder; entries keep the files' times so that every call gives the same bytes. */
    private byte[] zip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : page.listFiles()) {
                ZipEntry entry = new ZipEntry(file.getName());
                entry.setTime(file.lastModified());
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] data) throws IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        File page = new File(args.length > 1 ? args[1] : "stubs/moregames/page");
        System.out.println("more-games pages at " + new MoreGamesPageServer(Integer.parseInt(args[0]), page).getUrl());
    }
}
