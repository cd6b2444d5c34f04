/*
 * Builds request bodies from a map of fields, either as a query string of key=value pairs joined
 * by ampersands or as a multipart form body with one part per field followed by a single file
 * part.
 */
package com.drateno.android.net;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Set;

public class UrlEncoder {

    /**
     * Keys and values are appended as they are, in the map's iteration order; a null value leaves
     * the value empty, so {a=1, b=null} gives a=1&b= or b=&a=1.
     */
    public final static String toQueryString(HashMap<String, Object> data) {
        StringBuffer buf = new StringBuffer();
        Set<String> set = data.keySet();

        for (String key : set) {
            Object val = data.get(key);
            // The separator goes before every pair except the first.
            if (buf.length() > 0) {
                buf.append('&');
            }
            buf.append(key);
            buf.append('=');
            if (val != null) {
                buf.append(val.toString());
            }
        }
        return buf.toString();
    }

    /**
     * Writes each field as its own part, then a file part named by name with filename f and the
     * given content type, then the bytes and the closing boundary that ends in two dashes; the
     * request's Content-Type header must declare the same boundary literal.
     */
    public final static void writeMultipart(OutputStream os,
                                            HashMap<String, Object> post, byte[] contents, String name,
                                            String type) throws IOException {
        Set<String> set = post.keySet();

        for (String key : set) {
            StringBuilder buf = new StringBuilder(10);
            buf.setLength(0);
            buf.append("--7cd4a6d158c").append("\r\n");
            buf.append("content-disposition: form-data; name=\"").append(key)
                    .append("\"\r\n\r\n");
            // StringBuilder.append(Object) writes a null value as the text null.
            buf.append(post.get(key)).append("\r\n");
            // Headers and field values are encoded with the platform default charset.
            os.write(buf.toString().getBytes());
        }

        StringBuilder buf = new StringBuilder();
        buf.append("--7cd4a6d158c").append("\r\n");
        buf.append(
                "Content-Disposition: form-data; name=\"" + name
                        + "\"; filename=\"").append("f").append("\"\r\n");
        buf.append("Content-Type: ").append(type).append("\r\n\r\n");
        os.write(buf.toString().getBytes());

        os.write(contents);
        os.write("\r\n".getBytes());
        os.write("\r\n--7cd4a6d158c--".getBytes());

    }

}
