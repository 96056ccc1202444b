// Local server (test stand-in for the app's back-end servers): the dumpling (捞一捞) server at
// http://portal.example/dumpling/NAME. DumplingPaySuccess confirms the WeChat payment of an order of the table
// "dumpling_orders" (data/dumpling_orders.json: {orderId, userId (user center id), pannikinId, paid}): the order
// becomes paid, and the answer (int code 100) names the pannikin it bought.
package localserver;

import com.alibaba.fastjson.JSONObject;

public final class Dumpling {
    private Dumpling() {
    }

    public static void install() {
        LocalServer.PATHS.put("/dumpling/", r -> {
            if (!r.path.equals("/dumpling/DumplingPaySuccess")) return null;
            synchronized (State.class) {
                JSONObject order = State.find("dumpling_orders", "orderId", r.get("orderId"));
                if (order == null) return Json.of("code", 101, "message", "订单不存在");
                order.put("paid", true);
                return Json.of("code", 100, "message", "支付成功", "resultList", Json.of("pannikinId", order.get("pannikinId")));
            }
        });
    }
}
