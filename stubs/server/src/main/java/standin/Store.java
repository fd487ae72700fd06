// Part of the stand-in web service (see StandInServer).
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data the service holds: named tables of JSON rows, loaded from every seed/*.json file (each
 * an object of table name to array of rows) and changed by uploads. Callers synchronize on the
 * store when they read and then write.
 */
public class Store {
    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();

    Store(File seedDir) throws IOException {
        File[] files = seedDir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IOException("no seed folder " + seedDir.getAbsolutePath());
        }
        Arrays.sort(files);
        try {
            for (File f : files) {
                JSONObject o = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                    String name = it.next();
                    JSONArray rows = o.getJSONArray(name);
                    for (int i = 0; i < rows.length(); i++) {
                        table(name).add(rows.getJSONObject(i));
                    }
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The rows of a table (created empty on first use). */
    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Rows whose field equals the value (compared as strings). */
    public synchronized List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (String.valueOf(value).equals(row.optString(field, null))) {
                out.add(row);
            }
        }
        return out;
    }

    /** The first row whose field equals the value, or null. */
    public synchronized JSONObject first(String table, String field, Object value) {
        List<JSONObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The rows as a JSON array. */
    public static JSONArray array(List<JSONObject> rows) {
        JSONArray a = new JSONArray();
        for (JSONObject r : rows) {
            a.put(r);
        }
        return a;
    }
}
