// Local server (test stand-in for the app's back-end servers): the one state every back end answers from,
// seeded from the data files in stubs/server/data and changed in memory by the requests.
package localserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class State {
    private static final Map<String, Object> kept = new HashMap<>();

    private State() {
    }

    static File dataDir() {
        return new File(System.getProperty("stub.data", "stubs/server/data"));
    }

    private static Object seed(String name) {
        try {
            File file = new File(dataDir(), name + ".json");
            return JSON.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("no seed data " + name + ".json", e);
        }
    }

    /** The table seeded from data/NAME.json (a JSON array), as the requests have changed it since. */
    public static synchronized JSONArray table(String name) {
        return kept("table:" + name, () -> (JSONArray) seed(name));
    }

    /** The object seeded from data/NAME.json, as the requests have changed it since. */
    public static synchronized JSONObject object(String name) {
        return kept("object:" + name, () -> (JSONObject) seed(name));
    }

    /** Whatever a back end keeps under NAME (made on first use). */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T kept(String name, Supplier<T> make) {
        Object value = kept.get(name);
        if (value == null) {
            value = make.get();
            kept.put(name, value);
        }
        return (T) value;
    }

    /** The row of TABLE whose FIELD equals VALUE (compared as text), or null. */
    public static synchronized JSONObject find(String table, String field, Object value) {
        for (Object row : table(table)) {
            JSONObject o = (JSONObject) row;
            if (String.valueOf(value).equals(o.getString(field))) return o;
        }
        return null;
    }

    /** Files the app uploaded, served back under their path. */
    public static Map<String, byte[]> files() {
        return kept("files", HashMap::new);
    }

    /** Back to the seed data: everything the requests changed is forgotten. */
    public static synchronized void reset() {
        kept.clear();
    }
}
