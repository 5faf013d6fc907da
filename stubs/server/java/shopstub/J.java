package shopstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Small helpers for building replies: ordered JSON objects, money texts and dates. */
final class J {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final long DAY = 24L * 3600 * 1000;

    private J() {
    }

    /** An ordered JSON object from key/value pairs; null values are left out. */
    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            if (kv[k + 1] != null) {
                m.put((String) kv[k], kv[k + 1]);
            }
        }
        return m;
    }

    static List<Object> list() {
        return new ArrayList<>();
    }

    /** Money as "12.50". */
    static String m(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** Money rounded to cents, as a JSON number. */
    static double n(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String date(long t, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(t));
    }

    /** "yyyy-MM-dd HH:mm:ss" */
    static String dt(long t) {
        return t == 0 ? "" : date(t, "yyyy-MM-dd HH:mm:ss");
    }

    /** "yyyy-MM-dd" */
    static String d(long t) {
        return date(t, "yyyy-MM-dd");
    }

    static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
