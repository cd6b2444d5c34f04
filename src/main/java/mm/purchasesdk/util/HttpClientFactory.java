/*
 * Makes the HTTP client that talks to the billing server, with connect and read timeouts. Plain
 * HTTP only: the framework's own old org.apache.http.conn.ssl classes stand in the way of the
 * library's TLS socket factory.
 */
package mm.purchasesdk.util;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

public class HttpClientFactory {
    public static HttpClient createHttpClient(Context context) {
        RequestConfig config = RequestConfig.custom().setConnectTimeout(10000).setSocketTimeout(20000).build();
        BasicHttpClientConnectionManager manager = new BasicHttpClientConnectionManager(RegistryBuilder
                .<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
        return HttpClientBuilder.create().setConnectionManager(manager).setDefaultRequestConfig(config).build();
    }
}
