// Local server (test stand-in for the app's back-end servers): the store's cart and checkout calls, answered
// from the state. Kept there:
//   "store:cart"      cart rows {id, user_id, goods_id, spec_id, nums} (GoodsDetail.cart(), filled by 111)
//   "store:addresses" addresses {id, user_id, connect_name, connect_tel, area, address, is_default "1"/"0"},
//                     seeded from data/store_addresses.json
//   "store:orders"    orders, in the names the order detail (por 201) answers: {order_num, user_id, name (shop),
//                     status "1" (to pay), create_time (Unix s), connect_name, connect, address, cash_pay_total,
//                     spending_total, freight, note, is_act, invoice {invoice_type, invoice_title,
//                     invoice_category}, goods [{goods_id, spec, spec_id [{key, value}], name, img_url, goods_nums,
//                     cash_spend, spending (unit prices), status}]}
// Rows are read as java.util.Map, so that tests may put plain maps and lists into these tables.
package localserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class Cart {
    private Cart() {
    }

    public static void install() {
        Map<String, Route> calls = BackEnd.STORE.calls;
        calls.put("110", Cart::list);
        calls.put("112", Cart::quantity);
        calls.put("116", Cart::clearInvalid);
        calls.put("5001", Cart::addresses);
        calls.put("5002", Cart::saveAddress);
        calls.put("5003", Cart::deleteOrDefault);
        calls.put("5004", Cart::defaultAddress);
        calls.put("107", Cart::freight);
        calls.put("202", Cart::submit);
        calls.put("605", Cart::submit);
        calls.put("208", r -> Json.of("code", "0", "phone", Store.shop("1").getString("tel")));
        calls.put("500", Cart::shopAddresses);
    }

    public static List<Map<String, Object>> addresses() {
        return State.kept("store:addresses", () -> list(State.table("store_addresses")));
    }

    public static List<Map<String, Object>> orders() {
        return State.kept("store:orders", ArrayList::new);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(List<?> rows) {
        return (List<Map<String, Object>>) rows;
    }

    private static String text(Map<String, Object> row, String key) {
        Object v = row.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private static int number(Object value) {
        try {
            return (int) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<Map<String, Object>> mine(List<Map<String, Object>> rows, String user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) if (user.equals(text(row, "user_id"))) out.add(row);
        return out;
    }

    /** The spec of GOODS with id SPEC, or null (goods without specs). */
    static JSONObject spec(JSONObject goods, String spec) {
        for (Object o : goods.getJSONArray("attr_spec")) {
            if (((JSONObject) o).getString("id").equals(spec)) return (JSONObject) o;
        }
        return null;
    }

    /** How many the stock holds: the spec's stock, or the goods' own. */
    static int stock(JSONObject goods, String spec) {
        JSONObject s = spec(goods, spec);
        return (s == null ? goods : s).getIntValue("nums");
    }

    /** The cash price: the spec's, or the goods' own. */
    static String cash(JSONObject goods, String spec) {
        JSONObject s = spec(goods, spec);
        return (s == null ? goods : s).getString("cash");
    }

    /** What the user may still buy of GOODS under its purchase limit; -1 without a limit. */
    public static int available(String user, JSONObject goods) {
        int limit = goods.getIntValue("restriction");
        return limit > 0 ? Math.max(0, limit - GoodsDetail.bought(user, goods.getString("id"))) : -1;
    }

    /** por 110: the user's cart by shop, each row with its prices, stock and limit; goods off sale last, lapsed. */
    static Object list(Request r) {
        String user = r.get("user_id");
        Map<String, JSONArray> shops = new LinkedHashMap<>();
        JSONArray lapsed = new JSONArray();
        for (Map<String, Object> row : mine(GoodsDetail.cart(), user)) {
            JSONObject goods = Store.goods(text(row, "goods_id"));
            if (goods == null) continue;
            String spec = text(row, "spec_id");
            JSONObject s = spec(goods, spec);
            boolean onSale = Store.onSale(goods);
            JSONObject item = Json.of("id", text(row, "id"), "goods_id", goods.getString("id"),
                    "shop_id", goods.getString("shop_id"), "goods_name", goods.getString("name"),
                    "goods_imgurl", goods.getString("img_url"), "goods_cash", cash(goods, spec),
                    "goods_price", goods.getString("price"), "nums", stock(goods, spec),
                    "goods_nums", number(row.get("nums")), "restriction", goods.getIntValue("restriction"),
                    "available", available(user, goods), "goods_specid", spec,
                    "goods_specarr", s == null ? new JSONArray() : s.getJSONArray("spec_id"),
                    "type", onSale ? 0 : 1, "caption", onSale ? "" : "宝贝已下架");
            if (onSale) {
                shops.computeIfAbsent(Store.shop(goods.getString("shop_id")).getString("name"), k -> new JSONArray()).add(item);
            } else {
                lapsed.add(item);
            }
        }
        JSONArray json = new JSONArray();
        for (Map.Entry<String, JSONArray> shop : shops.entrySet()) json.add(Json.of("shop_name", shop.getKey(), "list", shop.getValue()));
        if (!lapsed.isEmpty()) json.add(Json.of("shop_name", "", "list", lapsed));
        JSONObject answer = Store.ok();
        answer.put("json", json);
        return answer;
    }

    /** por 112: the quantity of the user's row of goods_id / spec_id becomes num (1 up to the stock). */
    static Object quantity(Request r) {
        for (Map<String, Object> row : mine(GoodsDetail.cart(), r.get("user_id"))) {
            if (!text(row, "goods_id").equals(r.get("goods_id")) || !text(row, "spec_id").equals(r.get("spec_id"))) continue;
            int num = r.getInt("num", 0);
            if (num < 1 || num > stock(Store.goods(r.get("goods_id")), r.get("spec_id"))) return Json.answer("1", "库存不足");
            row.put("nums", num);
            return Json.answer("0", "修改成功");
        }
        return Json.answer("1", "购物车中没有该商品");
    }

    /** por 116: the user's rows whose ids cart_id lists go. */
    static Object clearInvalid(Request r) {
        List<String> ids = java.util.Arrays.asList(r.get("cart_id").split(","));
        String user = r.get("user_id");
        GoodsDetail.cart().removeIf(row -> user.equals(text(row, "user_id")) && ids.contains(text(row, "id")));
        return Json.answer("0", "清空成功");
    }

    /** por 5001: the user's addresses. */
    static Object addresses(Request r) {
        JSONObject answer = Store.ok();
        answer.put("list", mine(addresses(), r.get("user_id")));
        return answer;
    }

    /** por 5002: saves the address id (a new one without id; the user's first becomes the default). */
    static Object saveAddress(Request r) {
        String user = r.get("user_id");
        Map<String, Object> row = null;
        for (Map<String, Object> a : mine(addresses(), user)) if (text(a, "id").equals(r.get("id"))) row = a;
        if (row == null) {
            if (!r.get("id").isEmpty()) return Json.answer("1", "地址不存在");
            row = Json.of("id", Json.nextId(addresses(), "id"), "user_id", user,
                    "is_default", mine(addresses(), user).isEmpty() ? "1" : "0");
            addresses().add(row);
        }
        for (String key : new String[] {"connect_name", "connect_tel", "area", "address"}) row.put(key, r.get(key));
        return Json.answer("0", "保存成功");
    }

    /** por 5003: action 1 deletes the address id (the next one becomes the default), action 2 makes it the default. */
    static Object deleteOrDefault(Request r) {
        List<Map<String, Object>> mine = mine(addresses(), r.get("user_id"));
        Map<String, Object> row = null;
        for (Map<String, Object> a : mine) if (text(a, "id").equals(r.get("id"))) row = a;
        if (row == null) return Json.answer("1", "地址不存在");
        if ("1".equals(r.get("action"))) {
            addresses().remove(row);
            mine.remove(row);
            if ("1".equals(text(row, "is_default")) && !mine.isEmpty()) mine.get(0).put("is_default", "1");
        } else {
            for (Map<String, Object> a : mine) a.put("is_default", a == row ? "1" : "0");
        }
        return Json.answer("0", "成功");
    }

    /** por 5004: the user's default address, flat in the answer; none: code 0 without it. */
    static Object defaultAddress(Request r) {
        JSONObject answer = Store.ok();
        for (Map<String, Object> a : mine(addresses(), r.get("user_id"))) {
            if ("1".equals(text(a, "is_default"))) answer.putAll(a);
        }
        return answer;
    }

    /** por 500: the pick-up addresses of the shop shop_id. */
    static Object shopAddresses(Request r) {
        JSONObject shop = Store.shop(r.get("shop_id"));
        if (shop == null) return Json.answer("1", "商家不存在");
        JSONObject answer = Store.ok();
        answer.put("list", shop.getJSONArray("addresses"));
        return answer;
    }

    /** The goods lines of a freight or order request ("goods": [{goods_id, goods_specid, goods_num}]) by shop. */
    private static Map<String, List<JSONObject>> byShop(Request r) {
        Map<String, List<JSONObject>> shops = new LinkedHashMap<>();
        JSONArray goods = JSON.parseArray(r.get("goods"));
        if (goods == null) return shops;
        for (Object o : goods) {
            JSONObject line = (JSONObject) o;
            JSONObject g = Store.goods(line.getString("goods_id"));
            if (g != null) shops.computeIfAbsent(g.getString("shop_id"), k -> new ArrayList<>()).add(line);
        }
        return shops;
    }

    /** The freight of one shop's lines to ADDRESS: each piece of goods without free shipping costs its
     *  freight, twice over outside the shop's province. */
    static double freight(String shopId, List<JSONObject> lines, String address) {
        double freight = 0;
        for (JSONObject line : lines) {
            JSONObject g = Store.goods(line.getString("goods_id"));
            if (!"1".equals(g.getString("is_shipping"))) freight += g.getDoubleValue("freight") * line.getIntValue("goods_num");
        }
        String province = Store.shop(shopId).getString("addr").split("省")[0];
        return address.isEmpty() || address.startsWith(province) ? freight : 2 * freight;
    }

    /** por 107: the freight by shop and in all, with the goods of each shop as the goods list shows them. */
    static Object freight(Request r) {
        double total = 0;
        JSONArray list = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> shop : byShop(r).entrySet()) {
            double freight = freight(shop.getKey(), shop.getValue(), r.get("address"));
            JSONArray goods = new JSONArray();
            for (JSONObject line : shop.getValue()) {
                JSONObject g = Store.goods(line.getString("goods_id"));
                JSONObject sale = "1".equals(r.get("is_act")) ? GoodsDetail.runningFlash(g.getString("id"), null) : null;
                goods.add(Json.of("name", g.getString("name"), "img_url", g.getString("img_url"),
                        "cash", sale != null ? sale.getString("ms_price") : cash(g, line.getString("goods_specid")),
                        "price", sale != null ? "0" : g.getString("price"), "goods_num", line.getIntValue("goods_num")));
            }
            list.add(Json.of("shop_name", Store.shop(shop.getKey()).getString("name"),
                    "freight", String.format("%.2f", freight), "goods", goods));
            total += freight;
        }
        JSONObject answer = Store.ok();
        answer.put("totalFreight", String.format("%.2f", total));
        answer.put("rsa_freight", String.format("%.2f", total));
        answer.put("list", list);
        return answer;
    }

    /** por 202 (is_car 1: from the cart) and 605 (flash sale, on the place grabbed with 604, its ms_sign): checks
     *  stock, limits and sales, then makes the order (to pay), lowers the stock and, from the cart, takes the
     *  bought goods out of it. */
    static Object submit(Request r) {
        String user = r.get("user_id");
        boolean flash = "605".equals(r.get("por"));
        boolean fromCart = "1".equals(r.get("is_car"));
        Map<String, List<JSONObject>> shops = byShop(r);
        if (shops.isEmpty() || user.isEmpty()) return Json.answer("98", "参数有误");
        Map<String, Object> grab = null;
        for (Map<String, Object> g : list(GoodsDetail.grabs())) {
            if (user.equals(text(g, "user_id")) && r.get("ms_sign").equals(text(g, "ms_sign")) && !g.containsKey("order_num")) grab = g;
        }
        if (flash && grab == null) return Json.answer("30", "订单超时");
        double cash = 0, freight = 0;
        long points = 0;
        JSONArray lines = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> shop : shops.entrySet()) {
            freight += freight(shop.getKey(), shop.getValue(), r.get("address"));
            for (JSONObject line : shop.getValue()) {
                JSONObject g = Store.goods(line.getString("goods_id"));
                String spec = java.util.Objects.toString(line.getString("goods_specid"), "");
                int num = line.getIntValue("goods_num");
                JSONObject sale = flash ? GoodsDetail.runningFlash(g.getString("id"), text(grab, "flash_id")) : null;
                if (flash && sale == null) return Json.answer("30", "活动已结束");
                if (!Store.onSale(g)) return Json.answer(fromCart ? "5" : "8", "商品已下架");
                if (num < 1 || num > stock(g, spec)) return Json.answer("8", "库存不足");
                int limit = sale != null ? 0 : g.getIntValue("restriction");
                if (limit > 0 && GoodsDetail.bought(user, g.getString("id")) + num > limit) return Json.answer("26", "超出限购");
                String unitCash = sale != null ? sale.getString("ms_price") : cash(g, spec);
                String unitPoints = sale != null ? "0" : g.getString("price");
                cash += Double.parseDouble(unitCash) * num;
                points += Long.parseLong(unitPoints) * num;
                JSONObject s = spec(g, spec);
                lines.add(Json.of("goods_id", g.getString("id"), "spec", spec, "spec_id", s == null ? new JSONArray() : s.getJSONArray("spec_id"),
                        "name", g.getString("name"), "img_url", g.getString("img_url"), "goods_nums", String.valueOf(num),
                        "cash_spend", unitCash, "spending", unitPoints, "status", "1"));
            }
        }
        for (Object o : lines) {
            JSONObject line = (JSONObject) o;
            JSONObject g = Store.goods(line.getString("goods_id"));
            JSONObject s = spec(g, line.getString("spec"));
            int num = line.getIntValue("goods_nums");
            if (s != null) s.put("nums", String.valueOf(s.getIntValue("nums") - num));
            g.put("nums", String.valueOf(g.getIntValue("nums") - num));
            if (fromCart) GoodsDetail.cart().removeIf(row -> user.equals(text(row, "user_id"))
                    && line.getString("goods_id").equals(text(row, "goods_id")) && line.getString("spec").equals(text(row, "spec_id")));
        }
        String orderNum = String.format("%d%04d", Store.now(), orders().size() + 1);
        orders().add(Json.of("order_num", orderNum, "user_id", user,
                "name", Store.shop(shops.keySet().iterator().next()).getString("name"), "status", "1",
                "create_time", String.valueOf(Store.now()), "connect_name", r.get("connect_name"),
                "connect", r.get("connect"), "address", r.get("address"),
                "cash_pay_total", String.format("%.2f", cash), "spending_total", String.valueOf(points),
                "freight", String.format("%.2f", freight), "note", r.get("note"), "is_act", flash ? "1" : "0",
                "invoice", Json.of("invoice_type", r.get("invoice_type"), "invoice_title", r.get("invoice_title"),
                        "invoice_category", r.get("invoice_category")), "goods", lines));
        if (flash) grab.put("order_num", orderNum);
        JSONObject answer = Store.ok();
        answer.put("order_num", orderNum);
        answer.put("is_act", flash ? "1" : "0");
        return answer;
    }
}
