// Local server (test stand-in for the app's back-end servers): the store's orders after they are made: the order
// list (por 200) and detail (201), cancel (203), pay (204), confirm receipt (205), delete (207) and the store's
// feedback (1001, kept in the list "store:feedback").
// The orders are the list "store:orders" that submitting an order (202/605) adds to, newest last, each row:
// order_num, user_id (the passport id), name (the shop), status (1 unpaid, 2 paid, 3 shipped, 4 received,
// 5 commented, 6 cancelled, 7 expired, 8 closed, 9 faulty), create_time (Unix seconds), connect_name, connect,
// address, note, cash_pay_total, spending_total (points), freight, is_act, end_receipt, express_name,
// waybill_num, invoice {invoice_title, invoice_category}, goods [{goods_id, name, img_url, goods_nums, spending,
// cash_spend, status (1; 2 once commented), spec_id [{key, value}]}]. Rows are read as java.util.Map, so that
// tests may put plain maps and lists there. A received order's goods count as commented once the table
// store_comments (the goods' comments, posted with 105) holds a comment (type 1) of the order on them; when all
// are, the order is commented (5).
package localserver;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class Orders {
    private Orders() {
    }

    public static void install() {
        BackEnd.STORE.calls.put("200", Orders::list);
        BackEnd.STORE.calls.put("201", Orders::detail);
        BackEnd.STORE.calls.put("203", r -> move(r, "1", "6"));
        BackEnd.STORE.calls.put("204", Orders::pay);
        BackEnd.STORE.calls.put("205", r -> move(r, "3", "4"));
        BackEnd.STORE.calls.put("207", Orders::delete);
        BackEnd.STORE.calls.put("1001", Orders::feedback);
    }

    /** The orders of every user, as fastjson views of the rows. */
    static JSONArray orders() {
        return new JSONArray(State.<List<Object>>kept("store:orders", ArrayList::new));
    }

    /** The order order_num of the user user_id, or null. */
    static JSONObject order(Request r) {
        for (int i = 0; i < orders().size(); i++) {
            JSONObject o = settled(orders().getJSONObject(i));
            if (r.get("order_num").equals(o.getString("order_num")) && r.get("user_id").equals(o.getString("user_id"))) return o;
        }
        return null;
    }

    /** ORDER, its goods marked commented (2) as the comments show, and commented (5) when all are. */
    static JSONObject settled(JSONObject order) {
        if (!"4".equals(order.getString("status"))) return order;
        boolean all = true;
        JSONArray goods = order.getJSONArray("goods");
        for (int i = 0; i < goods.size(); i++) {
            JSONObject g = goods.getJSONObject(i);
            boolean commented = false;
            JSONArray comments = State.table("store_comments");
            for (int j = 0; j < comments.size(); j++) {
                JSONObject c = comments.getJSONObject(j);
                commented |= "1".equals(c.getString("type")) && order.getString("order_num").equals(c.getString("order_num"))
                        && g.getString("goods_id").equals(c.getString("goods_id"));
            }
            g.put("status", commented ? "2" : "1");
            all &= commented;
        }
        if (all) order.put("status", "5");
        return order;
    }

    /** por 200: the user's orders, newest first, of one status (none or "0": all), a page of pageSize; packet
     *  counts the orders of statuses 1 to 4. */
    static Object list(Request r) {
        JSONArray mine = new JSONArray();
        int[] counts = new int[5];
        for (int i = orders().size() - 1; i >= 0; i--) {
            JSONObject o = settled(orders().getJSONObject(i));
            if (!r.get("user_id").equals(o.getString("user_id"))) continue;
            int status = o.getIntValue("status");
            if (status >= 1 && status <= 4) counts[status]++;
            if (r.get("status").isEmpty() || "0".equals(r.get("status")) || r.get("status").equals(o.getString("status"))) mine.add(o);
        }
        JSONArray packet = new JSONArray();
        for (int s = 1; s <= 4; s++) packet.add(Json.of("status", String.valueOf(s), "con", String.valueOf(counts[s])));
        int size = r.getInt("pageSize", 20);
        JSONObject answer = Store.ok();
        answer.put("pageCount", String.valueOf(Json.pages(mine.size(), size)));
        answer.put("packet", packet);
        answer.put("list", Json.page(mine, r.getInt("page", 1), size));
        return answer;
    }

    /** por 201: one order with all its fields. */
    static Object detail(Request r) {
        JSONObject order = order(r);
        if (order == null) return Json.answer("1", "订单不存在");
        JSONObject answer = Store.ok();
        answer.putAll(order);
        return answer;
    }

    /** por 203 (cancel: unpaid to cancelled) and 205 (confirm receipt: shipped to received). */
    static Object move(Request r, String from, String to) {
        JSONObject order = order(r);
        if (order == null) return Json.answer("1", "订单不存在");
        if (!from.equals(order.getString("status"))) return Json.answer("1", "订单状态已改变");
        order.put("status", to);
        return Store.ok();
    }

    /** por 207: an order no longer under way (not 1 to 3) is removed. */
    static Object delete(Request r) {
        JSONObject order = order(r);
        if (order == null) return Json.answer("1", "订单不存在");
        if (order.getIntValue("status") <= 3) return Json.answer("1", "订单进行中，不能删除");
        orders().remove(order);
        return Store.ok();
    }

    /** por 204: pay_type 2 pays a points order from the user's points (27 when they are short) and the order is
     *  paid; 1 (Alipay) and 3 (UmPay) hand back what the payment SDK needs, the order stays unpaid until the
     *  payment service reports. 30: the order is closed. */
    static Object pay(Request r) {
        JSONObject order = order(r);
        if (order == null) return Json.answer("1", "订单不存在");
        int status = order.getIntValue("status");
        if (status >= 6 && status <= 8) return Json.answer("30", "订单已关闭");
        if (status != 1) return Json.answer("1", "订单已支付");
        double cash = order.getDoubleValue("cash_pay_total") + order.getDoubleValue("freight");
        JSONObject answer = Store.ok();
        if ("2".equals(r.get("pay_type"))) {
            if (cash > 0) return Json.answer("1", "该订单需现金支付");
            JSONObject user = State.find("users", "userCenterId", r.get("user_id"));
            long points = user.getLongValue("jifen");
            long spending = order.getLongValue("spending_total");
            if (points < spending) return Json.answer("27", "积分不足");
            user.put("jifen", String.valueOf(points - spending));
            order.put("status", "2");
        } else if ("1".equals(r.get("pay_type"))) {
            answer.put("orderInfor", String.format("out_trade_no=\"%s\"&total_fee=\"%.2f\"", order.getString("order_num"), cash));
        } else if ("3".equals(r.get("pay_type"))) {
            answer.put("trade_no", "UMP" + order.getString("order_num"));
        } else {
            return Json.answer("98", "支付方式错误");
        }
        return answer;
    }

    /** por 1001: the store's feedback of a signed-in user, kept with its type (1 to 4), content and contact. */
    static Object feedback(Request r) {
        if (State.find("users", "userCenterId", r.get("user_id")) == null) return Json.answer("1", "请先登录");
        if (r.getInt("type", 0) < 1 || r.getInt("type", 0) > 4) return Json.answer("1", "请选择反馈类型");
        if (r.get("message").trim().isEmpty()) return Json.answer("1", "请输入反馈内容");
        State.<List<Object>>kept("store:feedback", ArrayList::new).add(Json.of("user_id", r.get("user_id"), "type", r.get("type"),
                "message", r.get("message"), "information", r.get("information"), "create_time", String.valueOf(Store.now())));
        return Store.ok();
    }
}
