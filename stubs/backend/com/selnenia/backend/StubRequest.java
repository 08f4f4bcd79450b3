package com.selnenia.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One HTTP request as the backend stand-in reads it: method, path (without host and without the
 * /api/v1 or /api/v2 prefix), query, headers, and a body read as JSON, form fields or multipart
 * parts, whatever the Content-Type says.
 */
class StubRequest {

    final String method;
    /** Path segments after the version prefix, percent-decoded ("+" kept as is). */
    final List<String> segments = new ArrayList<>();
    /** 0 when the path had no /api/vN prefix. */
    int apiVersion = 0;
    final Map<String, String> query = new LinkedHashMap<>();
    final Map<String, String> form = new LinkedHashMap<>();
    final List<Part> files = new ArrayList<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    JsonElement json;
    final String rawBody;
    /** Values captured by the wildcards of the last successful {@link #is} match. */
    final List<String> args = new ArrayList<>();

    /** A file part of a multipart body. */
    static class Part {
        String fieldName;
        String fileName;
        String contentType;
        byte[] bytes;
    }

    //region parsing
    StubRequest(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            if (e.getKey() != null && !e.getValue().isEmpty())
                headers.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().get(0));
        }
        String rawPath = exchange.getRequestURI().getRawPath();
        for (String s : rawPath.split("/")) {
            if (!s.isEmpty()) segments.add(decode(s, false));
        }
        if (segments.size() >= 2 && segments.get(0).equalsIgnoreCase("api")
                && segments.get(1).toLowerCase(Locale.ROOT).matches("v\\d+")) {
            apiVersion = Integer.parseInt(segments.get(1).substring(1));
            segments.remove(0);
            segments.remove(0);
        }
        parseFields(exchange.getRequestURI().getRawQuery(), query);

        byte[] body = readAll(exchange.getRequestBody());
        rawBody = new String(body, StandardCharsets.UTF_8);
        String contentType = header("content-type");
        String ct = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (ct.startsWith("multipart/")) {
            parseMultipart(body, contentType);
        } else if (ct.startsWith("application/x-www-form-urlencoded") && !looksLikeJson(rawBody)) {
            parseFields(rawBody, form);
        } else {
            json = parseJson(rawBody);
            if (json == null && rawBody.contains("=") && !rawBody.trim().startsWith("{"))
                parseFields(rawBody, form);
        }
    }

    private static boolean looksLikeJson(String text) {
        String t = text.trim();
        return t.startsWith("{") || t.startsWith("[") || t.startsWith("\"");
    }

    private static JsonElement parseJson(String text) {
        String t = text.trim();
        if (t.isEmpty()) return null;
        try {
            JsonElement e = JsonParser.parseString(t);
            // A body sent through a string converter may arrive as one JSON string literal.
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
                String inner = e.getAsString().trim();
                if (inner.startsWith("{") || inner.startsWith("[")) return JsonParser.parseString(inner);
            }
            return e;
        } catch (Exception ex) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseFields(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k, true), decode(v, true));
        }
    }

    /** Percent-decoding; "+" means a space only in form and query text. */
    static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()) {
                try {
                    out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                    i += 2;
                    continue;
                } catch (NumberFormatException ignored) {
                    // not an escape: keep the character
                }
            }
            if (c == '+' && plusIsSpace) {
                out.write(' ');
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void parseMultipart(byte[] body, String contentType) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) return;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            readPart(body, start, end);
            pos = next;
        }
    }

    private void readPart(byte[] body, int start, int end) {
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int bodyStart;
        if (headerEnd < 0 || headerEnd > end) {
            headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) return;
            bodyStart = headerEnd + 2;
        } else {
            bodyStart = headerEnd + 4;
        }
        String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String name = null, fileName = null, type = null;
        for (String line : head.split("\r?\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                name = headerParam(line, "name");
                fileName = headerParam(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring("content-type:".length()).trim();
            }
        }
        byte[] value = new byte[Math.max(0, end - bodyStart)];
        System.arraycopy(body, bodyStart, value, 0, value.length);
        if (fileName != null) {
            Part part = new Part();
            part.fieldName = name;
            part.fileName = fileName;
            part.contentType = type;
            part.bytes = value;
            files.add(part);
        } else if (name != null) {
            form.put(name, new String(value, StandardCharsets.UTF_8));
        }
    }

    private static String headerParam(String line, String param) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith(param + "=")) {
                return p.substring(param.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') i++;
        if (i < b.length && b[i] == '\n') i++;
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
    //endregion

    //region reading
    String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /** The token of an "Authorization: Bearer ..." header, or null. */
    String bearer() {
        String h = header("authorization");
        if (h == null) return null;
        h = h.trim();
        return h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : null;
    }

    /** The JSON body as an object (an empty one when the body is not a JSON object). */
    JsonObject body() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** A form field, else a query parameter (names compared ignoring case). */
    String param(String name) {
        List<Map<String, String>> sources = new ArrayList<>();
        sources.add(form);
        sources.add(query);
        for (Map<String, String> m : sources) {
            for (Map.Entry<String, String> e : m.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
        }
        return null;
    }

    /**
     * Matches the method and a path pattern of segments, "*" standing for one segment (captured
     * into {@link #args}); segments are compared ignoring case.
     */
    boolean is(String method, String pattern) {
        if (!this.method.equals(method)) return false;
        String[] p = pattern.split("/");
        if (p.length != segments.size()) return false;
        List<String> captured = new ArrayList<>();
        for (int i = 0; i < p.length; i++) {
            if (p[i].equals("*")) captured.add(segments.get(i));
            else if (!p[i].equalsIgnoreCase(segments.get(i))) return false;
        }
        args.clear();
        args.addAll(captured);
        return true;
    }

    String arg(int i) {
        return args.get(i);
    }

    String path() {
        return "/" + String.join("/", segments);
    }
    //endregion
}
