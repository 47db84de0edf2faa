/* Stand-in for ExoPlayer 2.10's DefaultHttpDataSourceFactory (that version is not served): keeps the
   user agent and request headers and opens a plain HttpURLConnection GET with them. */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Connect and read timeouts are 15 seconds here against the library's 8-second defaults, and the
 * TransferListener passed in is ignored.
 */
public final class DefaultHttpDataSourceFactory {

    private static final int TIMEOUT_MS = 15000;

    private final String userAgent;
    private final RequestProperties defaultRequestProperties = new RequestProperties();

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener) {
        this.userAgent = userAgent;
    }

    public RequestProperties getDefaultRequestProperties() {
        return defaultRequestProperties;
    }

    public HttpURLConnection open(Uri uri) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        for (Map.Entry<String, String> entry : defaultRequestProperties.getSnapshot().entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        connection.connect();
        return connection;
    }

    public static final class RequestProperties {

        private final Map<String, String> properties = new HashMap<String, String>();

        public synchronized void set(String name, String value) {
            properties.put(name, value);
        }

        public synchronized Map<String, String> getSnapshot() {
            return new HashMap<String, String>(properties);
        }
    }
}
