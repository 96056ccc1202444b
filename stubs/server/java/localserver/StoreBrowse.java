// Local server (test stand-in for the app's back-end servers): the store's browsing calls, computed from the
// store state (Store): the store home (por 100), the categories (114), the goods list with search, category,
// sort, price filters and paging (101) and a flash sale's goods (601).
package localserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class StoreBrowse {
    private StoreBrowse() {
    }

    public static void install() {
        BackEnd.STORE.calls.put("100", StoreBrowse::home);
        BackEnd.STORE.calls.put("114", StoreBrowse::categories);
        BackEnd.STORE.calls.put("101", StoreBrowse::goodsList);
        BackEnd.STORE.calls.put("601", StoreBrowse::flashSale);
    }

    /** por 100: banners, category icons, specials, and per flash sale its goods on now or to come. */
    static Object home(Request r) {
        JSONObject home = Store.home();
        JSONObject answer = Store.ok();
        answer.put("server_time", String.valueOf(Store.now()));
        for (String key : new String[] {"lunbo", "fenlei", "module"}) answer.put(key, home.get(key));
        Map<String, JSONArray> sales = new LinkedHashMap<>();
        for (JSONObject sale : notEnded(null)) {
            sales.computeIfAbsent(sale.getString("act_id"), k -> new JSONArray()).add(Json.of("id", sale.get("id"),
                    "img", sale.get("img"), "status", sale.get("status"), "start_time", sale.get("start_time"),
                    "end_time", sale.get("end_time")));
        }
        JSONArray activity = new JSONArray();
        for (Map.Entry<String, JSONArray> e : sales.entrySet()) {
            activity.add(Json.of("type", "1", "id", e.getKey(), "list", e.getValue()));
        }
        answer.put("activity", activity);
        return answer;
    }

    /** The flash-sale rows of ACT (every act when null) that have not ended, the first to start first; status 2
     *  while on, 1 before. An ended sale is never offered. */
    static List<JSONObject> notEnded(String act) {
        long now = Store.now();
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : Store.flashSales()) {
            JSONObject sale = (JSONObject) o;
            if (sale.getLongValue("end_time") <= now || act != null && !act.equals(sale.getString("act_id"))) continue;
            JSONObject row = new JSONObject(true);
            row.putAll(sale);
            row.put("status", sale.getLongValue("start_time") <= now ? 2 : 1);
            rows.add(row);
        }
        rows.sort(Comparator.comparingLong(s -> s.getLongValue("start_time")));
        return rows;
    }

    /** por 601: the goods of flash sale `id`, on now or to come, with the goods' name, picture and price. */
    static Object flashSale(Request r) {
        JSONArray list = new JSONArray();
        for (JSONObject sale : notEnded(r.get("id"))) {
            JSONObject goods = Store.goods(sale.getString("goods_id"));
            if (goods == null) continue;
            sale.put("name", goods.getString("name"));
            sale.put("img_url", goods.getString("img_url"));
            sale.put("cash", goods.getString("cash"));
            list.add(sale);
        }
        JSONObject answer = Store.ok();
        answer.put("list", list);
        return answer;
    }

    /** por 114: cate_id 0 gives the first level ("index") and the first one's second level; another id its
     *  second level ("list"), each with its third level ("json"). */
    static Object categories(Request r) {
        JSONObject answer = Store.ok();
        int id = r.getInt("cate_id", 0);
        JSONArray first = children(0);
        if (id == 0) {
            answer.put("index", first);
            id = first.isEmpty() ? 0 : first.getJSONObject(0).getIntValue("id");
        }
        JSONArray second = children(id);
        for (Object o : second) {
            JSONObject c = (JSONObject) o;
            c.put("json", children(c.getIntValue("id")));
        }
        answer.put("list", second);
        return answer;
    }

    private static JSONArray children(int parent) {
        JSONArray out = new JSONArray();
        for (Object o : Store.categories()) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("parent_id") == parent) {
                out.add(Json.of("id", c.getIntValue("id"), "name", c.getString("name"), "url", c.getString("url")));
            }
        }
        return out;
    }

    /** The ids of category ID and all below it; null for "0" or "" (every category). */
    private static Set<String> subtree(String id) {
        if (id.isEmpty() || "0".equals(id)) return null;
        Set<String> ids = new HashSet<>();
        ids.add(id);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (Object o : Store.categories()) {
                JSONObject c = (JSONObject) o;
                if (ids.contains(c.getString("parent_id"))) grew |= ids.add(c.getString("id"));
            }
        }
        return ids;
    }

    /** por 101: the goods on sale in cate_id whose name holds `name`; filter 2 a cash price from filter1 to
     *  filter2 (empty: no limit), 3 a points price in that range, 4 cash and points; sorted by sort_by (1 sold,
     *  2 points, 5 cash, 6 newest; others as listed) up (sort_type 2) or down (1); page pageNum (from 0) of
     *  pageSize; `collections` are the lowest categories within cate_id, to narrow the list. */
    static Object goodsList(Request r) {
        Set<String> categories = subtree(r.get("cate_id"));
        String name = r.get("name").trim().toLowerCase();
        String filter = r.get("filter");
        double low = number(r.get("filter1"), 0);
        double high = number(r.get("filter2"), Double.MAX_VALUE);
        List<JSONObject> found = new ArrayList<>();
        for (Object o : Store.goods()) {
            JSONObject g = (JSONObject) o;
            double cash = g.getDoubleValue("cash");
            double points = g.getDoubleValue("price");
            if (!Store.onSale(g) || categories != null && !categories.contains(g.getString("cate_id"))
                    || !g.getString("name").toLowerCase().contains(name)
                    || "2".equals(filter) && !(cash > 0 && cash >= low && cash <= high)
                    || "3".equals(filter) && !(points > 0 && points >= low && points <= high)
                    || "4".equals(filter) && !(cash > 0 && points > 0)) continue;
            found.add(g);
        }
        String key = r.get("sort_by");
        Comparator<JSONObject> order = "1".equals(key) ? Comparator.comparingDouble(g -> g.getDoubleValue("bum_convert"))
                : "2".equals(key) ? Comparator.comparingDouble(g -> g.getDoubleValue("price"))
                : "5".equals(key) ? Comparator.comparingDouble(g -> g.getDoubleValue("cash"))
                : "6".equals(key) ? Comparator.comparingDouble(g -> g.getDoubleValue("id")) : null;
        if (order != null && "1".equals(r.get("sort_type"))) found.sort(order.reversed());
        if (order != null && "2".equals(r.get("sort_type"))) found.sort(order);

        int size = Math.max(1, r.getInt("pageSize", 60));
        JSONArray list = new JSONArray();
        for (int i = r.getInt("pageNum", 0) * size; i >= 0 && i < found.size() && list.size() < size; i++) {
            list.add(Store.row(found.get(i)));
        }
        JSONArray collections = new JSONArray();
        for (Object o : Store.categories()) {
            JSONObject c = (JSONObject) o;
            if ((categories == null || categories.contains(c.getString("id"))) && children(c.getIntValue("id")).isEmpty()) {
                collections.add(Json.of("cate_id", c.getString("id"), "cate_name", c.getString("name")));
            }
        }
        JSONObject answer = Store.ok();
        answer.put("list", list);
        answer.put("pages", String.valueOf(Json.pages(found.size(), size)));
        answer.put("count", String.valueOf(found.size()));
        answer.put("collections", collections);
        return answer;
    }

    private static double number(String text, double otherwise) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
