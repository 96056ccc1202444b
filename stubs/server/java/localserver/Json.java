// Local server (test stand-in for the app's back-end servers): small helpers to build the JSON answers.
package localserver;

import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class Json {
    private Json() {
    }

    /** {"code": CODE, "message": MESSAGE} */
    public static JSONObject answer(String code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        return o;
    }

    /** An object from key, value, key, value... */
    public static JSONObject of(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return o;
    }

    /** The rows of page PAGE (counted from 1) of SIZE rows each. */
    public static JSONArray page(JSONArray rows, int page, int size) {
        JSONArray out = new JSONArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < rows.size() && i < from + size; i++) out.add(rows.get(i));
        return out;
    }

    /** The id of a new row of ROWS: one more than the largest number in their FIELD (1 when none has one). */
    public static String nextId(List<?> rows, String field) {
        int max = 0;
        for (Object row : rows) {
            Object id = ((Map<?, ?>) row).get(field);
            if (id != null) max = Math.max(max, (int) Double.parseDouble(String.valueOf(id)));
        }
        return String.valueOf(max + 1);
    }

    /** How many pages of SIZE rows the rows make (at least 1). */
    public static int pages(int rows, int size) {
        return Math.max(1, (rows + size - 1) / size);
    }
}
