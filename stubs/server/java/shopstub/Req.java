package shopstub;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request: parameters from the query string, then a form body (URL-encoded or multipart),
 * then a request header of the same name; the session; the state. Values "", "null" and missing
 * are all "absent" (null).
 */
final class Req {

    /** A file part of a multipart body. */
    static final class Part {
        final String name;
        final String filename;
        final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    final State st;
    final String host;
    final String path;
    State.Session session;
    boolean newCookie;
    final List<Part> files = new ArrayList<>();
    private final Map<String, String> params = new HashMap<>();
    private final HttpExchange ex;

    Req(HttpExchange ex, byte[] body, State st) {
        this.ex = ex;
        this.path = ex.getRequestURI().getRawPath();
        this.st = st;
        String h = ex.getRequestHeaders().getFirst("Host");
        this.host = h == null ? "m.shop.example" : h.replaceAll(":.*", "");
        parseQuery(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            if (type != null && type.toLowerCase().contains("multipart")) {
                parseMultipart(body, type);
            } else {
                parseQuery(new String(body, StandardCharsets.ISO_8859_1));
            }
        }
    }

    String path() {
        return path;
    }

    /** The parameter, or null when it is missing, empty or the text "null". */
    String p(String name) {
        String v = params.get(name);
        if (v == null) {
            v = ex.getRequestHeaders().getFirst(name);
        }
        if (v == null || v.isEmpty() || "null".equals(v)) {
            return null;
        }
        return v;
    }

    String p(String name, String def) {
        String v = p(name);
        return v == null ? def : v;
    }

    int i(String name, int def) {
        String v = p(name);
        if (v == null) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The logged-in member of this session, or null. */
    Model.Member member() {
        return session.member == null ? null : st.members.get(session.member);
    }

    private void parseQuery(String raw) {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue; // bare keys such as "_1700000000" or "Sex" carry nothing
            }
            String key = decode(pair.substring(0, eq));
            if (!params.containsKey(key)) {
                params.put(key, decode(pair.substring(eq + 1)));
            }
        }
    }

    /** Lenient UTF-8 URL decoding: %XX escapes, '+' as space, raw bytes kept, bad escapes kept. */
    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            if (c == '%' && k + 2 < s.length() && hex(s.charAt(k + 1)) >= 0 && hex(s.charAt(k + 2)) >= 0) {
                out.write(hex(s.charAt(k + 1)) * 16 + hex(s.charAt(k + 2)));
                k += 2;
            } else if (c == '+') {
                out.write(' ');
            } else if (c < 256) {
                out.write(c);
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(char c) {
        return Character.digit(c, 16);
    }

    /**
     * Lenient multipart: a delimiter is any line that, stripped of surrounding dashes, equals the
     * boundary stripped of its dashes (the app's boundary is "--my_boundary--").
     */
    private void parseMultipart(byte[] body, String type) {
        String b = type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1").trim();
        String token = b.replaceAll("^-+|-+$", "");
        List<int[]> lines = new ArrayList<>();
        int start = 0;
        for (int k = 0; k <= body.length; k++) {
            if (k == body.length || body[k] == '\n') {
                lines.add(new int[]{start, k});
                start = k + 1;
            }
        }
        int partStart = -1;
        for (int[] line : lines) {
            String text = new String(body, line[0], line[1] - line[0], StandardCharsets.ISO_8859_1).trim();
            if (!token.isEmpty() && text.replaceAll("^-+|-+$", "").equals(token)) {
                if (partStart >= 0) {
                    int end = line[0];
                    if (end > partStart && body[end - 1] == '\n') {
                        end--;
                    }
                    if (end > partStart && body[end - 1] == '\r') {
                        end--;
                    }
                    readPart(body, partStart, end);
                }
                partStart = line[1] + 1;
            }
        }
    }

    private void readPart(byte[] body, int from, int to) {
        int k = from;
        String name = null;
        String filename = null;
        while (k < to) {
            int nl = k;
            while (nl < to && body[nl] != '\n') {
                nl++;
            }
            String header = new String(body, k, nl - k, StandardCharsets.UTF_8).trim();
            k = nl + 1;
            if (header.isEmpty()) {
                break;
            }
            if (header.toLowerCase().startsWith("content-disposition")) {
                name = attr(header, "name");
                filename = attr(header, "filename");
            }
        }
        byte[] data = new byte[Math.max(0, to - k)];
        System.arraycopy(body, Math.min(k, to), data, 0, data.length);
        if (filename != null) {
            files.add(new Part(name, filename, data));
        } else if (name != null && !params.containsKey(name)) {
            params.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static String attr(String header, String key) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) {
                return t.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }
}
