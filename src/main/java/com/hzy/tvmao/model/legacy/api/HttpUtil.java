/*
 * Sends one URL-encoded form POST and reads the whole reply into memory. Parameters are collected
 * with addParams in the order they were added, encoded by encodeForm and written before the
 * response code is read. A non-200 status and an IOException both end in the same error map
 * instead of an exception. The login cookie lives in a static field, so every HttpUtil shares it:
 * any successful reply carrying Set-Cookie replaces it, while only instances with
 * setLoginCookie(true) send it.
 */
package com.hzy.tvmao.model.legacy.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * One form POST to the programme server. doPostRequest answers a map: "errno" "0" with the
 * reply's text under "content" (and its Set-Cookie under "Cookie"), or "1" with the reason
 * under "content". The session cookie that a reply sets is kept and sent again by requests that
 * ask for the login cookie.
 */
public class HttpUtil {
    /**
     * Used for both the connect and the read timeout, so a stalled server fails the request after
     * about 15 seconds in either phase.
     */
    private static final int TIMEOUT_MS = 15000;
    private static String sLoginCookie;

    private final boolean gzip;
    private boolean loginCookie;
    private boolean encryptData;
    /**
     * LinkedHashMap keeps the order the parameters were added, which is their order in the form
     * body; a later addParams with the same key replaces the earlier value.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    /**
     * @param gzip ask for a gzip-compressed reply
     */
    public HttpUtil(boolean gzip) {
        this.gzip = gzip;
    }

    public void setLoginCookie(boolean loginCookie) {
        this.loginCookie = loginCookie;
    }

    /** The reply's raw bytes are also handed back, under "encrypt_data". */
    public void needEncryptData(boolean encryptData) {
        this.encryptData = encryptData;
    }

    public void addParams(Map<String, String> aParams) {
        params.putAll(aParams);
    }

    public Map doPostRequest(String url, boolean useCaches) {
        Map<String, Object> ret = new HashMap<String, Object>();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setUseCaches(useCaches);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (gzip) {
                conn.setRequestProperty("Accept-Encoding", "gzip");
            }
            // Both conditions are needed: a request that asks for the cookie before any reply has
            // set one goes out without it.
            if (loginCookie && sLoginCookie != null) {
                conn.setRequestProperty("Cookie", sLoginCookie);
            }
            OutputStream out = conn.getOutputStream();
            try {
                out.write(encodeForm().getBytes("UTF-8"));
            } finally {
                Util.closeStream(out);
            }
            // Reading the status sends the request; any status but 200 is reported as, for
            // example, "HTTP 404", and the body is not read.
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                ret.put("errno", "1");
                ret.put("content", "HTTP " + status);
                return ret;
            }
            InputStream in = conn.getInputStream();
            // The reply is unzipped only when the server marks it as gzip, not merely because gzip
            // was asked for.
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            byte[] body;
            try {
                body = readAll(in);
            } finally {
                Util.closeStream(in);
            }
            String cookie = conn.getHeaderField("Set-Cookie");
            if (cookie != null) {
                // Only the name=value part before the first ';' is kept, so "sid=abc; Path=/"
                // becomes "sid=abc".
                cookie = cookie.split(";")[0];
                sLoginCookie = cookie;
                ret.put("Cookie", cookie);
            }
            ret.put("errno", "0");
            // The body is decoded as UTF-8 whatever charset the reply declares.
            ret.put("content", new String(body, "UTF-8"));
            if (encryptData) {
                ret.put("encrypt_data", body);
            }
        } catch (IOException e) {
            ret.put("errno", "1");
            ret.put("content", e.toString());
        } finally {
            // Runs on every path, including the early return for a non-200 status.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return ret;
    }

    private String encodeForm() throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value drops the whole parameter from the form instead of sending it empty.
            if (param.getValue() == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return form.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Stops when read returns -1 at the end of the stream.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
