/*
 * Stand-in for the billing SDK's servers (auth, order and copyright), which can't be had: a small
 * HTTP server on loopback, port 0. start() points the SDK at it through the setting
 * "mmiap.server". It refuses every copyright (licence) request, and it answers every order, query
 * and unsubscribe as unpaid: an auth check gets "confirm the order" (2) with the products, a
 * payment is refused (1), an order-id query finds no order (1), an unsubscribe finds nothing (2).
 * Only tests may switch it to paid (its field "paid", set from the tests), where it answers with an order id and an unsigned
 * authorisation. Every reply carries RespMd5, the MD5 of the reply without it.
 */
package billing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mm.purchasesdk.util.ResponseValidator;

public class BillingServer {
    private static HttpServer server;
    private static volatile boolean paid = false;

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", BillingServer::handle);
            server.start();
        }
        String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
        System.setProperty("mmiap.server", url);
        return url;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String request = read(exchange.getRequestBody());
        String reply;
        if (exchange.getRequestURI().getPath().equals("/copyright")) {
            reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><CopyrightResp><resultCode>0</resultCode>"
                    + "<message>no copyright for app " + field(request, "AppID") + "</message></CopyrightResp>";
        } else {
            reply = answer(String.valueOf(field(request, "MsgType")), request);
        }
        byte[] bytes = reply.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String answer(String type, String request) {
        String root = type.replace("Req", "Resp");
        String payCode = field(request, "PayCode");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + root + ">");
        if (paid) {
            String orderId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            String notAfter = String.valueOf(System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
            xml.append(tag("ReturnCode", "0")).append(tag("OrderID", orderId)).append(tag("TradeID", "T" + orderId))
                    .append(tag("PayCode", payCode)).append(tag("OnderValidDate", "30"))
                    .append("<Auth>").append(tag("OrderID", orderId)).append(tag("PayCode", payCode))
                    .append(tag("NotAfter", notAfter)).append(tag("Signature", "")).append("</Auth>");
        } else if (type.equals("Trusted2CheckAuthReq")) {
            xml.append(tag("ReturnCode", "2")).append(tag("SessionID", UUID.randomUUID().toString()))
                    .append(tag("CheckID", UUID.randomUUID().toString())).append(tag("CheckCode", "0"))
                    .append(tag("PayPassStatus", "1"))
                    .append("<PaycodeInfo><type id=\"1\"/><mobile id=\"").append(field(request, "UserID")).append("\"/>")
                    .append(item("itemname", "\u5546\u54c1\u540d\u79f0", payCode))
                    .append(item("itemcount", "\u6570\u91cf", "1"))
                    .append(item("totalprice", "\u4ef7\u683c", "2.00"))
                    .append("</PaycodeInfo>");
        } else {
            xml.append(tag("ReturnCode", type.equals("Trusted2UnSubsReq") ? "2" : "1"));
        }
        String close = "</" + root + ">";
        String md5 = ResponseValidator.md5(xml + close);
        return xml + tag("RespMd5", md5) + close;
    }

    private static String tag(String name, String value) {
        return "<" + name + ">" + value + "</" + name + ">";
    }

    private static String item(String id, String name, String value) {
        return "<Item id=\"" + id + "\" name=\"" + name + "\" value=\"" + value + "\"/>";
    }

    private static String field(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
