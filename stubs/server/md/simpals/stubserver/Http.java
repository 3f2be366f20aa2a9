/*
 * Turns raw HTTP/1.1 input into a Req and describes the answer as a Resp. line and body read the
 * stream, read splits off the service prefix and fills params, files or json, and Req.is matches a
 * route, saving its capture groups in m for the handler.
 */
package md.simpals.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request as the routes see it, and one answer. */
final class Http {

    static final class Req {
        String method, service, path;                   // path relative to the service base, no slashes at the ends
        final Map<String, List<String>> params = new LinkedHashMap<>();   // query, then form / multipart fields
        final Map<String, byte[]> files = new LinkedHashMap<>();
        JsonObject json;                                // a JSON body (PATCH user/settings)
        String cookie, contentType;
        String[] m;                                     // groups of the last matched route

        String p(String key) {
            List<String> v = params.get(key);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String p(String key, String def) {
            String v = p(key);
            return v == null || v.isEmpty() ? def : v;
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(p(key));
            } catch (RuntimeException e) {
                return def;
            }
        }

        List<String> all(String key) {
            List<String> v = params.get(key);
            return v == null ? new ArrayList<>() : v;
        }

        /** A JSON body field or a form/query parameter. */
        String field(String key) {
            if (json != null && json.has(key) && !json.get(key).isJsonNull()) return json.get(key).getAsString();
            return p(key);
        }

        /** The session token: token / auth_token parameter, or the "auth" cookie. */
        String token() {
            String t = p("token", p("auth_token"));
            if (t == null && cookie != null)
                for (String part : cookie.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("auth")) t = kv[1];
                }
            return t;
        }

        boolean is(String verb, String pattern) {
            if (!method.matches(verb)) return false;
            java.util.regex.Matcher x = java.util.regex.Pattern.compile(pattern).matcher(path);
            if (!x.matches()) return false;
            m = new String[x.groupCount() + 1];
            for (int g = 0; g <= x.groupCount(); g++) m[g] = x.group(g);
            return true;
        }
    }

    static final class Resp {
        final int code;
        final byte[] body;
        final String type;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int code, byte[] body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }

        Resp header(String k, String v) {
            headers.put(k, v);
            return this;
        }
    }

    static Resp json(int code, JsonElement body) {
        return new Resp(code, body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static Resp json(JsonElement body) {
        return json(200, body);
    }

    /** Reads the exchange into a Req: service prefix split off, query and body parameters parsed. */
    static Req read(String method, URI uri, Map<String, String> headers, byte[] body, String[] services) throws IOException {
        Req r = new Req();
        r.method = method.toUpperCase();
        String full = uri.getRawPath();
        r.service = "";
        r.path = full;
        for (String s : services)
            if (full.startsWith(s)) {
                r.service = s;
                r.path = full.substring(s.length());
                break;
            }
        // Leading and trailing slashes are trimmed first, so /api/x/ under service /api gives x. A
        // literal + is escaped before decoding so URLDecoder keeps it as + instead of turning it
        // into a space.
        r.path = URLDecoder.decode(r.path.replaceAll("^/+|/+$", "").replace("+", "%2B"), "UTF-8");
        parseForm(r, uri.getRawQuery());
        r.cookie = headers.get("cookie");
        r.contentType = String.valueOf(headers.get("content-type"));
        if (body.length == 0) return r;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (text.startsWith("--")) {
            parseMultipart(r, body, text.substring(0, text.indexOf("\r\n")));
        } else if (text.trim().startsWith("{")) {
            try {
                r.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException ignored) {
            }
        } else {
            parseForm(r, new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    static void parseForm(Req r, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            r.params.computeIfAbsent(decode(kv[0]), k -> new ArrayList<>()).add(kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** multipart/form-data: text parts become parameters, parts with a filename become files. */
    private static void parseMultipart(Req r, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int pos = 0;
        while (true) {
            int start = text.indexOf(boundary, pos);
            if (start < 0) break;
            start += boundary.length();
            if (text.startsWith("--", start)) break;
            int headEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + boundary, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = text.substring(start, headEnd);
            String name = attr(head, "name"), filename = attr(head, "filename");
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            if (filename != null) r.files.put(name == null ? "file" : name, data);
            else if (name != null)
                r.params.computeIfAbsent(name, k -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8));
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher x = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return x.find() ? x.group(1) : null;
    }

    /** One header or request line, without its CRLF ("" at the end of the headers). */
    static String line(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) if (b != '\r') out.write(b);
        return out.toString("ISO-8859-1");
    }

    /** The request body: Content-Length bytes, or the chunks of a chunked body. */
    static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int size = Integer.parseInt(line(in).split(";")[0].trim(), 16); size > 0;
                 size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) {
                out.write(in.readNBytes(size));
                line(in);
            }
            // Trailer lines after the last chunk are read and dropped; they never reach the
            // headers map.
            while (!line(in).isEmpty()) {
                // trailers
            }
        } else if (headers.containsKey("content-length")) {
            out.write(in.readNBytes(Integer.parseInt(headers.get("content-length"))));
        }
        return out.toByteArray();
    }

    static String reason(int code) {
        switch (code) {
            case 200: return "OK";
            case 201: return "Created";
            case 204: return "No Content";
            case 400: return "Bad Request";
            case 402: return "Payment Required";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 409: return "Conflict";
            // Codes not listed get a generic phrase: OK below 400 and Error from 400 up. This
            // differs from the standard HTTP phrases; for example, 500 gives Error here, where
            // HTTP names it Internal Server Error.
            default: return code < 400 ? "OK" : "Error";
        }
    }

}
