/*
 * Buffers the whole request body in memory and writes it only in finish(). Fields can be added in
 * any order before that call. The constructor opens the connection and sets the method, the
 * content type and the caller's headers. addFormField builds parts around the boundary and
 * addFormURLEncode writes the encoded pairs. finish appends the closing boundary, sends the body,
 * checks the status and reads the reply. Use it in that order, and call finish once.
 */
package com.lib.selnenia.push_notification.api.http_handler;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts form fields to one URL, as multipart/form-data or, when enableFormURL is true, as
 * application/x-www-form-urlencoded. Fields and headers are collected first; finish() sends the
 * request and returns the reply lines. A reply status other than 2xx is thrown as IOException.
 */
public class MultipartUtility {
    private static final String LINE_FEED = "\r\n";

    /**
     * Marks the edges of each part; it comes from the current time, so utilities made in different
     * milliseconds get different boundaries.
     */
    private final String boundary;
    private final String charset;
    private final boolean enableFormURL;
    private final HttpURLConnection httpConn;
    /**
     * Collects every part until finish(), which sends the request in one write; large fields
     * therefore sit whole in memory.
     */
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    public MultipartUtility(String requestURL, String charset, HashMap<String, String> headers, Boolean enableFormURL) throws IOException {
        this.charset = charset;
        // Unboxed here, so the caller must pass true or false, never null.
        this.enableFormURL = enableFormURL;
        boundary = "===" + System.currentTimeMillis() + "===";

        httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        // The content type is fixed at construction, so the add method must match the mode:
        // addFormURLEncode for url-encoded, addFormField for multipart.
        if (this.enableFormURL) {
            httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
        } else {
            httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Caller headers are set after Content-Type, so a Content-Type among them replaces
                // the one just set.
                addHeaderField(header.getKey(), header.getValue());
            }
        }
    }

    public void addHeaderField(String name, String value) {
        // Null names or values are skipped rather than set.
        if (name != null && value != null)
            httpConn.setRequestProperty(name, value);
    }

    /**
     * Adds one part of the multipart body; a null value is sent as an empty field.
     */
    public void addFormField(String name, String value) throws IOException {
        StringBuilder part = new StringBuilder();
        // Each part is a boundary line, the Content-Disposition and Content-Type lines, a blank
        // line and then the value, every line ending in CRLF; e.g. name "lang" with value "en"
        // gives five lines.
        part.append("--").append(boundary).append(LINE_FEED);
        part.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_FEED);
        part.append("Content-Type: text/plain; charset=").append(charset).append(LINE_FEED);
        part.append(LINE_FEED);
        part.append(value == null ? "" : value).append(LINE_FEED);
        // Encoded in the same charset that the part's text/plain header declares, so the bytes
        // match the label.
        body.write(part.toString().getBytes(charset));
    }

    /**
     * Writes all fields as one url-encoded body; null values are sent empty.
     */
    public void addFormURLEncode(HashMap<String, String> fields) throws IOException {
        StringBuilder encoded = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // The ampersand goes before every pair but the first, e.g. {a=1, b=x y} becomes
            // a=1&b=x+y; HashMap order decides which pair comes first.
            if (encoded.length() > 0)
                encoded.append('&');
            encoded.append(URLEncoder.encode(field.getKey(), charset)).append('=')
                    .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), charset));
        }
        body.write(encoded.toString().getBytes(charset));
    }

    /**
     * Sends the request and returns the reply, line by line.
     */
    public List<String> finish() throws IOException {
        // Only multipart bodies need the closing --boundary-- line; a url-encoded body simply ends
        // after its last pair.
        if (!enableFormURL)
            body.write(("--" + boundary + "--" + LINE_FEED).getBytes(charset));

        try {
            // Opening the output stream commits the request headers, so every addHeaderField call
            // must come before finish().
            OutputStream outputStream = httpConn.getOutputStream();
            body.writeTo(outputStream);
            outputStream.close();

            // Any status outside 200–299, e.g. 302 or 404, is thrown before the body is read.
            int status = httpConn.getResponseCode();
            if (status < HttpURLConnection.HTTP_OK || status >= HttpURLConnection.HTTP_MULT_CHOICE)
                throw new IOException("Server returned non-OK status: " + status);

            List<String> response = new ArrayList<>();
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), charset));
            String line;
            // readLine strips line endings, so the caller gets lines without CR or LF and must
            // rejoin them if the exact text matters.
            while ((line = reader.readLine()) != null) {
                response.add(line);
            }
            reader.close();
            return response;
        } finally {
            // Runs on success and on every exception, so the connection is released even when the
            // status check throws.
            httpConn.disconnect();
        }
    }
}
