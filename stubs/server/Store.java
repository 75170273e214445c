// Stand-in of the app's backend server for local runs and tests: the in-memory data store,
// loaded from seed.json (table name -> array of row objects), plus the login sessions.
package server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONObject;

public class Store {
    static JSONObject db = new JSONObject();
    static final Map<String, Integer> SESSIONS = new HashMap<>();

    /** Loads seed.json and every seed-*.json beside it (one per area), their tables merged. */
    public static synchronized void load(File dir) {
        db = new JSONObject();
        File[] seeds = dir.listFiles((d, n) -> n.startsWith("seed") && n.endsWith(".json"));
        Arrays.sort(seeds);
        for (File seed : seeds) {
            try {
                JSONObject part = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
                for (java.util.Iterator<String> it = part.keys(); it.hasNext(); ) { String name = it.next(); db.put(name, part.get(name)); }
            } catch (Exception e) {
                throw new RuntimeException("cannot load " + seed, e);
            }
        }
        SESSIONS.clear();
    }

    public static synchronized JSONArray table(String name) {
        JSONArray t = db.optJSONArray(name);
        if (t == null) try { db.put(name, t = new JSONArray()); } catch (Exception e) { throw new RuntimeException(e); }
        return t;
    }

    public static synchronized JSONObject find(String table, String field, Object value) {
        List<JSONObject> l = where(table, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    public static synchronized List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> l = new ArrayList<>();
        JSONArray t = table(table);
        for (int i = 0; i < t.length(); i++) {
            JSONObject row = t.optJSONObject(i);
            if (row != null && row.has(field) && String.valueOf(row.opt(field)).equals(String.valueOf(value))) l.add(row);
        }
        return l;
    }

    public static synchronized JSONObject insert(String table, JSONObject row) {
        JSONArray t = table(table);
        try {
            if (!row.has("id")) {
                int max = 0;
                for (int i = 0; i < t.length(); i++) max = Math.max(max, t.getJSONObject(i).optInt("id"));
                row.put("id", max + 1);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        t.put(row);
        return row;
    }

    public static synchronized boolean delete(String table, String field, Object value) {
        JSONArray t = table(table);
        boolean any = false;
        for (int i = t.length() - 1; i >= 0; i--) {
            JSONObject row = t.optJSONObject(i);
            if (row != null && String.valueOf(row.opt(field)).equals(String.valueOf(value))) { t.remove(i); any = true; }
        }
        return any;
    }

    public static synchronized String login(int userId) {
        String id = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(id, userId);
        return id;
    }

    public static synchronized Integer userOf(String sessionId) {
        return sessionId == null ? null : SESSIONS.get(sessionId);
    }
}
