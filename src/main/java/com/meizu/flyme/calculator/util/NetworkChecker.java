/*
 * Fetches a URL's body over HttpURLConnection, optionally as a conditional request, and checks for
 * an active network. fetchUrl and fetchUrlIfModified both route the address through serverUrl.
 * They return a two-slot array holding the Last-Modified header and the whole body.
 */
package com.meizu.flyme.calculator.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkChecker {
    /**
     * The address a request really goes to. When the system property calculator.data.server is
     * set, for example to http://127.0.0.1:8080 on a test machine, it replaces the url's scheme and
     * host, and a doubled slash after the host is dropped; otherwise the url is used as it is.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("calculator.data.server");
        return TextUtils.isEmpty(server) ? url : url.replaceFirst("^[a-z]+://[^/]+/*", server + "/");
    }

    /**
     * Unconditional fetch: passes no since value.
     */
    public static String[] fetchUrl(String strUrl) {
        return fetchUrlIfModified(strUrl, null);
    }

    public static String[] fetchUrlIfModified(String strUrl, String since) {
        // Both slots stay null on a non-200 answer, which includes 304 Not Modified when since was
        // sent, and on any exception while connecting or reading.
        String[] result = new String[2];
        InputStreamReader reader = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(serverUrl(strUrl)).openConnection();
            // The conditional header is sent only when since is non-empty, so fetchUrl always asks
            // for the full body.
            if (!TextUtils.isEmpty(since)) {
                connection.addRequestProperty("If-Modified-Since", since);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("NetUtil", "连接失败！");
            } else {
                String gmtLastModified = connection.getHeaderField("Last-Modified");
                reader = new InputStreamReader(connection.getInputStream(), "utf-8");
                BufferedReader bufferedReader = new BufferedReader(reader);
                StringBuffer buffer = new StringBuffer();
                // Lines are joined with no separator, so line breaks in the body are lost.
                while (true) {
                    String line = bufferedReader.readLine();
                    if (null == line) {
                        break;
                    }
                    buffer.append(line);
                }
                String body = buffer.toString();
                result[0] = gmtLastModified;
                result[1] = body;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If closing or disconnecting throws, the result becomes two empty strings,
                // replacing even a body that was read.
                result = new String[2];
                result[0] = "";
                result[1] = "";
            }
        }
        return result;
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * the active network's availability.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connm.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }
}
