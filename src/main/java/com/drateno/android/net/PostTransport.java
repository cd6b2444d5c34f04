package com.drateno.android.net;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/** Sends every request as POST, with its body when it has one. */
public class PostTransport extends Transport {
    @Override
    protected void prepare(HttpURLConnection conn, NetRequest request) throws IOException {
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        OutputStream os = conn.getOutputStream();
        if (request.getBody() != null) {
            os.write(request.getBody());
        }
        os.close();
    }
}
