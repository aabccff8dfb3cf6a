package com.fentazo.auctions.svc.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The HTTP calls of the controllers, made on the caller's (background) thread. A session token,
 * when given, goes as "Authorization: Token <token>". A network failure throws an IOException;
 * an answer other than 2xx throws a plain Exception naming its status.
 */
public class ApiClient {
    private static final int TIMEOUT_MILLIS = 15000;

    /** The body of a GET. */
    public static String get(String url, String sessionToken) throws Exception {
        return request("GET", url, sessionToken, null);
    }

    /** POSTs a JSON body and returns the answer's body. */
    public static String post(String url, String sessionToken, String json) throws Exception {
        return request("POST", url, sessionToken, json);
    }

    private static String request(String method, String url, String sessionToken, String json)
            throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if (sessionToken != null) {
                connection.setRequestProperty("Authorization", "Token " + sessionToken);
            }
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new Exception("HTTP " + status + " for " + url);
            }
            return read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
