/*
 * Fetches the body of a URL as a string. downloadDataFromUrl opens a GET connection and hands its
 * stream to readInputStream, which decodes it as UTF-8 into one string. A finally block then
 * closes the stream and disconnects. Any IOException from connecting or reading goes to the
 * caller.
 */
package com.obraro.flashlight.libs;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class Http
{
    private static Http instance;
    private static final int MEGABYTE = 1024 * 1024;
    private static String TAG = "Http";

    public static String downloadDataFromUrl(String myurl) throws IOException
    {
        InputStream is = null;
        HttpURLConnection conn = null;
        try
        {
            URL url = new URL(myurl);
            conn = (HttpURLConnection) url.openConnection();
            // A read that stalls for 10 s, or a connect that takes 15 s, throws
            // SocketTimeoutException to the caller.
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            // For a status of 400 or above, getInputStream below throws IOException, so only a
            // successful body is returned.
            conn.getResponseCode();
            is = conn.getInputStream();
            return Http.readInputStream(is);
        }
        finally
        {
            // The connection is disconnected too, which also releases an error response.
            if (is != null)
            {
                is.close();
            }
            if (conn != null)
            {
                conn.disconnect();
            }
        }
    }

    public static String readInputStream(InputStream is) throws IOException
    {
        // Reads 4096 chars at a time until read returns -1, so the whole body is held in memory.
        // The stream isn't closed here; the caller closes it.
        final char[] buffer = new char[4096];
        Reader in = new InputStreamReader(is, "UTF8");
        StringWriter sw = new StringWriter();
        int read = 0;
        do
        {
            read = in.read(buffer);
            if (-1 == read)
            {
                break;
            }
            sw.write(buffer, 0, read);
        }
        while (true);
        return (sw.toString());
    }

    public static Http getInstance()
    {
        if (instance == null) instance = new Http();
        return instance;
    }
}
