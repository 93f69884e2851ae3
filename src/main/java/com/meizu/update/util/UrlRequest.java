/*
 * Sends form-encoded POST requests and returns the response body as text. requestBase opens the
 * connection and sets a custom User-Agent from Utility. It then writes the parameters built by
 * encodePostParameters as UTF-8 and reads the body only on HTTP 200. Any other status or any
 * exception is logged and returns an empty string, the same result as a reply with no body.
 */
package com.meizu.update.util;

import android.content.Context;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class UrlRequest
{
  public static byte[] encodePostParameters(List<Pair<String, String>> params, String charset)
  {
    StringBuilder builder = new StringBuilder();
    try
    {
      // Each pair becomes key=value& with both sides URL-encoded and the trailing & kept:
      // [(a,1),(b,x y)] gives a=1&b=x+y&. Null or empty params give zero bytes.
      if ((params != null) && (params.size() > 0))
      {
        for (Pair<String, String> pair : params)
        {
          builder.append(URLEncoder.encode(pair.first, charset));
          builder.append('=');
          builder.append(URLEncoder.encode(pair.second, charset));
          builder.append('&');
        }
      }
      return builder.toString().getBytes(charset);
    }
    catch (UnsupportedEncodingException unsupportedEncodingException)
    {
      throw new RuntimeException("Encoding not supported: " + charset, unsupportedEncodingException);
    }
  }

  public static String requestBase(Context context, String url, List<Pair<String, String>> params)
  {
    HttpURLConnection urlConnection= null;
      InputStream readStream = null;
      OutputStream writeSteam = null;

    try {
        urlConnection = (HttpURLConnection) new URL(url).openConnection();
        urlConnection.setRequestProperty("User-Agent",
                Utility.getOtaCustomUserAgent(context));
        // Sets a connect timeout of 30 seconds; no read timeout is set here.
        urlConnection.setConnectTimeout(30000);
        urlConnection.setRequestMethod("POST");
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        urlConnection.setUseCaches(false);

        writeSteam = urlConnection.getOutputStream();
        writeSteam.write(encodePostParameters(params, "UTF-8"));
        // Reading the response code sends the written body and waits for the status line.
        int responseCode = urlConnection.getResponseCode();

        if (responseCode == 200) {
            readStream = urlConnection.getInputStream();

            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(readStream, "UTF-8"));
            StringBuffer sb = new StringBuffer();

            String line = "";
            // readLine drops line endings, so each line is re-terminated with \n and a non-empty
            // body always ends with one.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            return sb.toString();
        } else {
            UpdateLog.error("UrlRequest --> Server response code : " + responseCode);
        }

    } catch (Exception exception) {
        UpdateLog.error("UrlRequest --> requestBase Error: " + exception.getMessage());
    } finally {
        // The streams and the connection are released on every path, including the early return of
        // the body.
        try {
            if (readStream != null) {
                readStream.close();
            }

            if (writeSteam != null) {
                writeSteam.close();
            }

            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
    }
      return "";
  }
}
