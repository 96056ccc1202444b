// Local server (test stand-in for the app's back-end servers): the goods detail's calls on the store state.
// The goods detail (102, or 603 inside a flash sale), its picture-and-text details and parameters (103), its
// comments and questions (104; a question is posted with 105), the cart (111 add and delete, 113 count),
// the collections (505 collect, 506 list, 507 remove) and the flash-sale grab (604). What they change is
// kept in the state, one list each, read by the other store parts too:
//   store:cart         {id, user_id, goods_id, spec_id, nums} (rows as java.util.Map, as the cart part reads them)
//   store:collections  {id, user_id, obj_id}
//   store:grabs        {id, user_id, goods_id, flash_id, ms_sign, my_sign, time}
//   store_comments     {id, goods_id, type (1 comment, 2 question), user_id, nike_name, message, reply, create_time,
//                      order_num}, seeded from data/store_comments.json (the orders part posts comments with 105)
// Comments are kept in plain text; 104 sends a comment's message URL-encoded, as the app decodes it.
package localserver;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class GoodsDetail {
    private GoodsDetail() {
    }

    public static void install() {
        BackEnd.STORE.calls.put("102", GoodsDetail::detail);
        BackEnd.STORE.calls.put("603", GoodsDetail::detail);
        BackEnd.STORE.calls.put("103", GoodsDetail::description);
        BackEnd.STORE.calls.put("104", GoodsDetail::comments);
        BackEnd.STORE.calls.put("105", GoodsDetail::postComment);
        BackEnd.STORE.calls.put("111", GoodsDetail::changeCart);
        BackEnd.STORE.calls.put("113", GoodsDetail::cartCount);
        BackEnd.STORE.calls.put("505", GoodsDetail::collect);
        BackEnd.STORE.calls.put("506", GoodsDetail::collections);
        BackEnd.STORE.calls.put("507", GoodsDetail::uncollect);
        BackEnd.STORE.calls.put("604", GoodsDetail::grab);
    }

    public static List<Map<String, Object>> cart() {
        return State.kept("store:cart", ArrayList::new);
    }

    public static JSONArray collectionList() {
        return State.kept("store:collections", JSONArray::new);
    }

    public static JSONArray grabs() {
        return State.kept("store:grabs", JSONArray::new);
    }

    public static JSONArray commentList() {
        return State.table("store_comments");
    }

    /** How many of GOODS the user has in orders (store:orders, {user_id, status, goods: [{goods_id, goods_nums}]}),
     *  cancelled orders (status "6") left out. */
    public static int bought(String user, String goods) {
        int n = 0;
        for (Map<?, ?> order : State.<List<Map<?, ?>>>kept("store:orders", ArrayList::new)) {
            if (!user.equals(String.valueOf(order.get("user_id"))) || "6".equals(String.valueOf(order.get("status")))) continue;
            for (Object g : (List<?>) order.get("goods")) {
                Map<?, ?> line = (Map<?, ?>) g;
                if (goods.equals(String.valueOf(line.get("goods_id")))) n += Integer.parseInt(String.valueOf(line.get("goods_nums")));
            }
        }
        return n;
    }

    /** The flash sale of GOODS that runs now (and, when given, has the id FLASH), or null. */
    static JSONObject runningFlash(String goods, String flash) {
        long now = Store.now();
        for (JSONObject f : rows(Store.flashSales())) {
            if (goods.equals(f.getString("goods_id")) && (flash == null || flash.equals(f.getString("id")))
                    && f.getLongValue("start_time") <= now && now < f.getLongValue("end_time")) return f;
        }
        return null;
    }

    /** por 102 / 603 (hd_id: the flash sale): the goods for the user user_id; code 5 when it is off the shelf. */
    static Object detail(Request r) {
        JSONObject goods = Store.goods(r.get("id"));
        if (goods == null) return Json.answer("1", "商品不存在");
        if (!Store.onSale(goods)) return Json.answer("5", "商品已下架");
        JSONObject o = Store.ok();
        for (String key : new String[] {"id", "name", "price", "cash", "nums", "restriction", "img_url", "images",
                "bum_convert", "shop_id", "type", "is_shipping", "freight", "attr_spec"}) {
            o.put(key, goods.get(key));
        }
        JSONObject shop = Store.shop(goods.getString("shop_id"));
        o.put("shop_name", shop.getString("name"));
        o.put("shop_tel", shop.getString("tel"));
        o.put("shop_phone", shop.getString("phone"));
        o.put("shop_addr", shop.getString("addr"));
        if (goods.containsKey("use_start_time")) {
            o.put("use_start_time", date(goods.getLongValue("use_start_time"), "yyyy-MM-dd"));
            o.put("use_end_time", date(goods.getLongValue("use_end_time"), "yyyy-MM-dd"));
        }
        String user = r.get("user_id");
        o.put("is_collected", findCollection(user, goods.getString("id")) == null ? 0 : 1);
        int limit = goods.getIntValue("restriction");
        o.put("available", limit == 0 ? "-1" : String.valueOf(Math.max(0, limit - bought(user, goods.getString("id")))));
        o.put("activity_type", "0");
        o.put("is_ms", 0);
        JSONObject flash = "603".equals(r.get("por")) ? runningFlash(goods.getString("id"), r.get("hd_id")) : null;
        if (flash != null) {
            o.put("activity_type", "1");
            o.put("is_ms", 1);
            o.put("act_id", flash.getString("act_id"));
            o.put("ms_price", flash.getString("ms_price"));
            o.put("start_time", flash.getString("start_time"));
            o.put("end_time", flash.getString("end_time"));
            o.put("nums", String.valueOf(Math.max(0, flash.getIntValue("nums") - grabsOf(flash, null))));
            o.put("restriction", flash.getString("restriction"));
            o.put("available", String.valueOf(Math.max(0, flash.getIntValue("restriction") - grabsOf(flash, user))));
            o.put("attr_spec", new JSONArray());
        }
        return o;
    }

    /** por 103: type 1, the picture-and-text details (HTML); type 3, the parameters. */
    static Object description(Request r) {
        JSONObject goods = Store.goods(r.get("id"));
        if (goods == null || !Store.onSale(goods)) return Json.answer("5", "商品已下架");
        JSONObject o = Store.ok();
        if ("3".equals(r.get("type"))) o.put("format", goods.getJSONArray("format"));
        else o.put("details", goods.getString("details"));
        return o;
    }

    /** por 104: the comments (type 1) or questions (type 2) of goods id, newest first, limit2 of them from the
     *  offset limit1; pageTotal is how many there are in all. */
    static Object comments(Request r) throws Exception {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject c : rows(commentList())) {
            if (r.get("id").equals(c.getString("goods_id")) && r.get("type").equals(c.getString("type"))) all.add(0, c);
        }
        JSONArray json = new JSONArray();
        int from = Math.max(0, r.getInt("limit1", 0));
        for (int i = from; i < all.size() && i < from + r.getInt("limit2", 10); i++) {
            JSONObject c = all.get(i);
            String message = c.getString("message");
            json.add(Json.of("nike_name", c.getString("nike_name"), "create_time", c.getString("create_time"),
                    "message", "1".equals(r.get("type")) ? URLEncoder.encode(message, "UTF-8") : message,
                    "reply", c.getString("reply")));
        }
        JSONObject o = Store.ok();
        o.put("json", json);
        o.put("pageTotal", String.valueOf(all.size()));
        return o;
    }

    /** por 105: the user user_id posts a comment or question (type) on goods id. */
    static Object postComment(Request r) {
        JSONObject user = State.find("users", "userCenterId", r.get("user_id"));
        if (user == null) return Json.answer("1", "请先登录");
        if (r.get("message").trim().isEmpty()) return Json.answer("2", "内容不能为空");
        if (Store.goods(r.get("id")) == null) return Json.answer("1", "商品不存在");
        JSONArray list = commentList();
        list.add(Json.of("id", Json.nextId(list, "id"), "goods_id", r.get("id"), "type", r.get("type"),
                "user_id", r.get("user_id"), "nike_name", user.getString("nickname"), "message", r.get("message").trim(),
                "reply", "", "create_time", date(Store.now(), "yyyy-MM-dd HH:mm"), "order_num", r.get("order_num")));
        return Store.ok();
    }

    /** por 111: type 1 puts nums of goods_id (spec spec_id) into the user's cart, within the spec's stock and the
     *  goods' purchase limit (all its specs in the cart and in orders); type 2 deletes the user's cart rows whose
     *  ids cat_id lists. */
    static Object changeCart(Request r) {
        String user = r.get("user_id");
        if (user.isEmpty()) return Json.answer("1", "请先登录");
        List<Map<String, Object>> cart = cart();
        if ("2".equals(r.get("type"))) {
            List<String> ids = Arrays.asList(r.get("cat_id").split(","));
            cart.removeIf(c -> user.equals(String.valueOf(c.get("user_id"))) && ids.contains(String.valueOf(c.get("id"))));
            return Store.ok();
        }
        JSONObject goods = Store.goods(r.get("goods_id"));
        if (goods == null || !Store.onSale(goods)) return Json.answer("5", "商品已失效");
        int nums = r.getInt("nums", 0);
        if (nums <= 0) return Json.answer("2", "数量不正确");
        JSONObject spec = null;
        if (!goods.getJSONArray("attr_spec").isEmpty()) {
            for (JSONObject s : rows(goods.getJSONArray("attr_spec"))) if (r.get("spec_id").equals(s.getString("id"))) spec = s;
            if (spec == null) return Json.answer("103", "请选择商品属性");
        }
        String specId = spec == null ? "" : spec.getString("id");
        Map<String, Object> row = null;
        int inCart = 0;
        for (Map<String, Object> c : cart) {
            if (!user.equals(String.valueOf(c.get("user_id"))) || !goods.getString("id").equals(String.valueOf(c.get("goods_id")))) continue;
            inCart += Integer.parseInt(String.valueOf(c.get("nums")));
            if (specId.equals(String.valueOf(c.get("spec_id")))) row = c;
        }
        int total = nums + (row == null ? 0 : Integer.parseInt(String.valueOf(row.get("nums"))));
        int stock = Math.min(goods.getIntValue("nums"), spec == null ? Integer.MAX_VALUE : spec.getIntValue("nums"));
        if (total > stock) return Json.answer("13", "库存不足");
        int limit = goods.getIntValue("restriction");
        if (limit > 0 && inCart + nums + bought(user, goods.getString("id")) > limit) return Json.answer("26", "超出限购数量");
        if (row == null) {
            row = Json.of("id", Json.nextId(cart, "id"), "user_id", user, "goods_id", goods.getString("id"), "spec_id", specId);
            cart.add(row);
        }
        row.put("nums", total);
        return Store.ok();
    }

    /** por 113: how many goods the user has in the cart. */
    static Object cartCount(Request r) {
        int n = 0;
        for (Map<String, Object> c : cart()) {
            if (r.get("user_id").equals(String.valueOf(c.get("user_id")))) n += Integer.parseInt(String.valueOf(c.get("nums")));
        }
        JSONObject o = Store.ok();
        o.put("goodscart_nums", String.valueOf(n));
        return o;
    }

    static JSONObject findCollection(String user, String goods) {
        for (JSONObject c : rows(collectionList())) {
            if (user.equals(c.getString("user_id")) && goods.equals(c.getString("obj_id"))) return c;
        }
        return null;
    }

    /** por 505: the user collects goods obj_id; code 9 when it is collected already. */
    static Object collect(Request r) {
        if (r.get("user_id").isEmpty()) return Json.answer("1", "请先登录");
        if (Store.goods(r.get("obj_id")) == null) return Json.answer("2", "商品不存在");
        if (findCollection(r.get("user_id"), r.get("obj_id")) != null) return Json.answer("9", "已经收藏过了");
        JSONArray list = collectionList();
        list.add(Json.of("id", Json.nextId(list, "id"), "user_id", r.get("user_id"), "obj_id", r.get("obj_id")));
        return Store.ok();
    }

    /** por 506: the user's collected goods, newest first, page (from 1) of pageSize; pageNums pages in all. */
    static Object collections(Request r) {
        JSONArray mine = new JSONArray();
        for (JSONObject c : rows(collectionList())) {
            JSONObject goods = Store.goods(c.getString("obj_id"));
            if (!r.get("user_id").equals(c.getString("user_id")) || goods == null) continue;
            JSONObject row = Store.row(goods);
            row.remove("id");
            row.put("id", c.getString("id"));
            row.put("obj_id", c.getString("obj_id"));
            mine.add(0, row);
        }
        int size = r.getInt("pageSize", 10);
        JSONObject o = Store.ok();
        o.put("list", Json.page(mine, r.getInt("page", 1), size));
        o.put("pageNums", String.valueOf(Json.pages(mine.size(), size)));
        return o;
    }

    /** por 507: removes the user's collections whose record id is among id, or whose goods is among obj_id. */
    static Object uncollect(Request r) {
        List<String> ids = Arrays.asList(r.get("id").split(","));
        List<String> goods = Arrays.asList(r.get("obj_id").split(","));
        boolean removed = collectionList().removeIf(o -> {
            JSONObject c = (JSONObject) o;
            return r.get("user_id").equals(c.getString("user_id"))
                    && (ids.contains(c.getString("id")) || goods.contains(c.getString("obj_id")));
        });
        return removed ? Json.answer("0", "已取消收藏") : Json.answer("1", "没有这条收藏");
    }

    /** How many grabs FLASH has had (of USER, when given). */
    static int grabsOf(JSONObject flash, String user) {
        int n = 0;
        for (JSONObject g : rows(grabs())) {
            if (flash.getString("id").equals(g.getString("flash_id")) && (user == null || user.equals(g.getString("user_id")))) n++;
        }
        return n;
    }

    /** por 604: the user grabs goods_id in its running flash sale: code 100 when sold out, 103 over the limit. */
    static Object grab(Request r) {
        String user = r.get("user_id");
        JSONObject flash = runningFlash(r.get("goods_id"), null);
        if (user.isEmpty()) return Json.answer("1", "请先登录");
        if (flash == null) return Json.answer("2", "秒杀未开始或已结束");
        if (grabsOf(flash, null) >= flash.getIntValue("nums")) return Json.answer("100", "已秒光");
        if (grabsOf(flash, user) >= flash.getIntValue("restriction")) return Json.answer("103", "超出限购");
        JSONArray list = grabs();
        String msSign = UUID.randomUUID().toString().replace("-", "");
        String mySign = UUID.randomUUID().toString().replace("-", "");
        list.add(Json.of("id", Json.nextId(list, "id"), "user_id", user, "goods_id", r.get("goods_id"), "flash_id",
                flash.getString("id"), "ms_sign", msSign, "my_sign", mySign, "time", String.valueOf(Store.now())));
        JSONObject o = Store.ok();
        o.put("pay_time", 15);
        o.put("ms_sign", msSign);
        o.put("my_sign", mySign);
        return o;
    }

    static String date(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    static List<JSONObject> rows(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        if (array != null) for (Object o : array) out.add((JSONObject) o);
        return out;
    }
}
