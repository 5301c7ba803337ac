// Stand-in for the AdsMogo SDK's HTTP helper: plain GET requests.
package com.adsmogo.controller;

import com.adsmogo.util.L;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AdsMogoNetWorkHelper {
    public String getContentByGetType(String url) {
        HttpURLConnection connection = null;
        try {
            connection = open(url);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            L.e("AdsMOGO SDK", "GET " + url + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public int getStatusCodeByGetType(String url) {
        HttpURLConnection connection = null;
        try {
            connection = open(url);
            return connection.getResponseCode();
        } catch (IOException e) {
            L.e("AdsMOGO SDK", "GET " + url + " failed: " + e);
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        return connection;
    }
}
