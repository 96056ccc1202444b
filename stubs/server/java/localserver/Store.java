// Local server (test stand-in for the app's back-end servers): the store back end's state and the answers the
// store parts share. Goods (pictures, prices in cash and points, stock, purchase limits, specs, parameters),
// categories in three levels, shops (with their pick-up addresses), flash sales and the store home's banners,
// icons and specials come from data/store_*.json; times in the data are given relative to the start
// ("starts_in", "ends_in", "use_starts_in"... in seconds) and become absolute Unix seconds ("start_time",
// "end_time", "use_start_time"...). Every store host, http or https, reaches these calls through BackEnd.STORE
// (the path /app_v1.3.0/); a `sign` parameter is accepted as sent. The store's FAQ page (/index.php/shop/faq)
// shows the questions and answers of data/store_faq.json.
package localserver;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class Store {
    /** The image host every store answer names as "host"; the data's pictures are paths under it. */
    public static final String HOST = "http://img.example/";

    private Store() {
    }

    public static void install() {
        BackEnd.STORE.calls.put("109", Store::recommended);
        LocalServer.PATHS.put("/index.php/shop/faq", r -> {
            StringBuilder page = new StringBuilder("<html><head><title>常见问题</title></head><body>");
            for (Object o : State.table("store_faq")) {
                JSONObject qa = (JSONObject) o;
                page.append("<h3>").append(qa.getString("question")).append("</h3><p>").append(qa.getString("answer")).append("</p>");
            }
            return page.append("</body></html>").toString();
        });
    }

    /** Now, in Unix seconds (the store's times). */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The goods: id, name, cate_id (a third-level category), shop_id, img_url, images, cash, price (points),
     *  bum_convert (sold), nums (stock), restriction (0 = no limit), type (1 goods, 2 voucher), on_sale,
     *  is_shipping, freight, recommend, details, format (parameters), attr_spec (specs with cash and nums). */
    public static JSONArray goods() {
        return table("store_goods");
    }

    public static JSONObject goods(String id) {
        return find(goods(), "id", id);
    }

    /** The categories: id (a number), parent_id (0 for the first level), name, url (picture, third level). */
    public static JSONArray categories() {
        return table("store_categories");
    }

    /** The shops: id, name, phone, tel, addr, introduce, addresses (pick-up points). */
    public static JSONArray shops() {
        return table("store_shops");
    }

    public static JSONObject shop(String id) {
        return find(shops(), "id", id);
    }

    /** The flash sales: id, act_id, goods_id, img, ms_price, nums, restriction, start_time, end_time. */
    public static JSONArray flashSales() {
        return table("store_flash");
    }

    /** The store home: lunbo (banners), fenlei (category icons), module (specials with start and end). */
    public static JSONObject home() {
        return State.kept("store:home", () -> {
            JSONObject home = State.object("store_home");
            for (Object module : home.getJSONArray("module")) absolute((JSONObject) module);
            return home;
        });
    }

    public static boolean onSale(JSONObject goods) {
        return "1".equals(goods.getString("on_sale"));
    }

    /** The start of every store answer: code "0", message, and the image host. */
    public static JSONObject ok() {
        JSONObject o = Json.answer("0", "成功");
        o.put("host", HOST);
        return o;
    }

    /** A goods item as a row of a goods list: id, name, img_url, price, cash, bum_convert. */
    public static JSONObject row(JSONObject goods) {
        return Json.of("id", goods.getString("id"), "name", goods.getString("name"),
                "img_url", goods.getString("img_url"), "price", goods.getString("price"),
                "cash", goods.getString("cash"), "bum_convert", goods.getString("bum_convert"));
    }

    /** por 109: type 1, the recommended goods; type 2, "everyone is buying": the best sellers, six at most. */
    static Object recommended(Request request) {
        List<JSONObject> picked = new ArrayList<>();
        for (Object o : goods()) {
            JSONObject g = (JSONObject) o;
            if (onSale(g) && ("2".equals(request.get("type")) || "1".equals(g.getString("recommend")))) picked.add(g);
        }
        if ("2".equals(request.get("type"))) {
            picked.sort((a, b) -> b.getIntValue("bum_convert") - a.getIntValue("bum_convert"));
            if (picked.size() > 6) picked = picked.subList(0, 6);
        }
        JSONArray list = new JSONArray();
        for (JSONObject g : picked) list.add(row(g));
        JSONObject answer = ok();
        answer.put("list", list);
        return answer;
    }

    private static JSONArray table(String name) {
        return State.kept("store:" + name, () -> {
            JSONArray rows = State.table(name);
            for (Object row : rows) absolute((JSONObject) row);
            return rows;
        });
    }

    /** "starts_in": -3600 becomes "start_time": "<now - 3600>"; likewise every key ending in starts_in / ends_in. */
    private static void absolute(JSONObject row) {
        long now = now();
        for (String key : new ArrayList<>(row.keySet())) {
            if (key.endsWith("starts_in") || key.endsWith("ends_in")) {
                String name = key.replace("starts_in", "start_time").replace("ends_in", "end_time");
                row.put(name, String.valueOf(now + row.getLongValue(key)));
                row.remove(key);
            }
        }
    }

    private static JSONObject find(JSONArray rows, String field, String value) {
        for (Object o : rows) {
            JSONObject row = (JSONObject) o;
            if (String.valueOf(value).equals(row.getString(field))) return row;
        }
        return null;
    }
}
