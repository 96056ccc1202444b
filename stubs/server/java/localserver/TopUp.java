// Local server: a plain stand-in for the outside phone top-up service at http://recharge.example/app.jsp (not
// rebuilt). Its page names the account it was opened for (userId: the auth the passport gave that user at
// sign-in), lists the amounts of data/topup.json, and its back link calls the app's parentView.goBack() bridge.
package localserver;

import com.alibaba.fastjson.JSONObject;

public final class TopUp {
    private TopUp() {
    }

    public static void install() {
        LocalServer.PATHS.put("/app.jsp", r -> {
            JSONObject user = State.find("users", "auth", r.get("userId"));
            StringBuilder page = new StringBuilder("<html><head><title>话费充值</title></head><body><p>");
            page.append(user == null ? "请先登录" : "充值账号：" + user.getString("nickname") + "（" + user.getString("phone") + "）");
            page.append("</p><ul>");
            for (Object amount : State.table("topup")) page.append("<li>").append(amount).append("元</li>");
            return page.append("</ul><a href=\"javascript:parentView.goBack()\">返回</a></body></html>").toString();
        });
    }
}
