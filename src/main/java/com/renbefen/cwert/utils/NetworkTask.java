/*
 * Runs one GET off the main thread. doInBackground opens the first URL argument, reads the whole
 * body into memory in 8192-byte chunks and decodes it as UTF-8. On an IOException it logs the URL
 * and returns null. The connection is disconnected on every path. The optional title is only
 * stored and read back through getTitle.
 */
package com.renbefen.cwert.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 后台 GET 请求，返回响应正文；失败时返回 null。title 为请求的频道代码
 */
public class NetworkTask extends AsyncTask<String, Void, String> {
    private String title;

    /**
     * Used when no channel code is needed, as for the satellite request in HomeFragment.
     */
    public NetworkTask() {
    }

    public NetworkTask(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            // Only urls[0] is used. Extra arguments are ignored, and calling with none throws
            // ArrayIndexOutOfBoundsException.
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // HttpURLConnection throws from getInputStream for error statuses such as 404, so
            // those end in the catch and yield null.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // All bytes are gathered before decoding, so a multi-byte character split across
                // two reads is decoded whole.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            Log.e("NetworkTask", "request failed: " + urls[0], e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
