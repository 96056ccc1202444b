// Local server (test stand-in for the app's back-end servers): the events back end
// (http://events.example/index.php/port/NAME) and the event pages the app opens
// (http://activity.example/index.php/activity/PAGE). The events of each product, the users' sign-ups
// ("applies") and saved events ("praises") come from data/events.json; an event's "ends_in" (seconds from
// the start) becomes "end_time" (Unix seconds). Sign-ups and saves are made in the event pages.
package localserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class Events {
    /** The event page; the app appends the event's id and its own parameters. */
    public static final String PAGE = "http://activity.example/index.php/activity/detail?activityId=";
    /** Where the events' pictures (list_url) lie. */
    public static final String IMG = "http://portal.example";

    private Events() {
    }

    public static void install() {
        BackEnd.EVENTS.calls.put("indexList", Events::indexList);
        BackEnd.EVENTS.calls.put("applyCount", Events::applyCount);
        BackEnd.EVENTS.calls.put("applyList", r -> myList("applies", "apply_status", r));
        BackEnd.EVENTS.calls.put("praiseList", r -> myList("praises", "end_time", r));
        BackEnd.EVENTS.calls.put("praiseDel", Events::praiseDel);
        LocalServer.PATHS.put("/index.php/activity/", Events::page);
    }

    /** events, applies {userid, activity_id, apply_status}, praises {id, userid, activity_id}. */
    public static List<Object> rows(String name) {
        return State.kept("events:state", () -> {
            JSONObject o = State.object("events");
            for (Object e : o.getJSONArray("events")) {
                JSONObject event = (JSONObject) e;
                event.put("end_time", String.valueOf(Store.now() + event.getLongValue("ends_in")));
                event.remove("ends_in");
            }
            return o;
        }).getJSONArray(name);
    }

    static JSONObject event(String id) {
        for (Object e : rows("events")) {
            if (((JSONObject) e).getString("id").equals(id)) return (JSONObject) e;
        }
        return null;
    }

    /** "0" offline, "1" running, "2" ended. */
    static String status(JSONObject event) {
        if ("0".equals(event.getString("online"))) return "0";
        return event.getLongValue("end_time") < Store.now() ? "2" : "1";
    }

    /** A list answer: CODE, active_url, img_url and the page of ROWS the request asks for. */
    static JSONObject list(String code, JSONArray rows, Request r) {
        JSONObject o = Json.answer(code, "成功");
        o.put("active_url", PAGE);
        o.put("img_url", IMG);
        o.put("list", Json.page(rows, r.getInt("page", 1), r.getInt("size", 10)));
        return o;
    }

    /** indexList: the product's events. */
    static Object indexList(Request r) {
        JSONArray rows = new JSONArray();
        for (Object o : rows("events")) {
            JSONObject e = (JSONObject) o;
            if (!e.getString("product_id").equals(r.get("product_id"))) continue;
            rows.add(Json.of("id", e.getString("id"), "name", e.getString("name"), "list_url", e.getString("list_url"),
                    "activity_type", e.getString("activity_type"), "status", status(e)));
        }
        return list("0", rows, r);
    }

    /** The user's rows of TABLE (applies or praises) on the product's events, each with its event. */
    static List<JSONObject[]> mine(String table, Request r) {
        List<JSONObject[]> out = new ArrayList<>();
        for (Object o : rows(table)) {
            JSONObject row = (JSONObject) o;
            JSONObject e = event(row.getString("activity_id"));
            if (row.getString("userid").equals(r.get("userid")) && e.getString("product_id").equals(r.get("product_id"))) {
                out.add(new JSONObject[] {row, e});
            }
        }
        return out;
    }

    /** applyCount: how many events the user signed up for and saved. */
    static Object applyCount(Request r) {
        JSONObject o = Json.answer("0000", "成功");
        o.put("apply_count", String.valueOf(mine("applies", r).size()));
        o.put("collect_count", String.valueOf(mine("praises", r).size()));
        return o;
    }

    /**
     * applyList (FIELD apply_status: the sign-ups' state) and praiseList (FIELD end_time: the saved events' end):
     * the user's rows as list rows; id is the save's (which praiseDel takes), else the event's.
     */
    static Object myList(String table, String field, Request r) {
        JSONArray rows = new JSONArray();
        for (JSONObject[] m : mine(table, r)) {
            JSONObject own = m[0];
            JSONObject e = m[1];
            rows.add(Json.of("id", (own.containsKey("id") ? own : e).getString("id"), "name", e.getString("name"),
                    "list_url", e.getString("list_url"), field, (own.containsKey(field) ? own : e).getString(field)));
        }
        return list("0000", rows, r);
    }

    /** praiseDel: removes the saves whose ids praise_id lists ("1,2"). */
    static Object praiseDel(Request r) {
        List<String> ids = Arrays.asList(r.get("praise_id").split(","));
        boolean removed = rows("praises").removeIf(p -> ids.contains(((JSONObject) p).getString("id")));
        return removed ? Json.answer("0000", "删除成功") : Json.answer("1001", "没有要删除的收藏");
    }

    /**
     * The event pages. detail: the event, with links to sign up and to save it and a share button that calls
     * the app; apply: the sign-up form, whose POST signs the user up (waiting for review); praise: saves the
     * event; activiShare: the page a share links to. The app's user is the portal id user_id.
     */
    static Object page(Request r) {
        String page = r.path.substring(r.path.lastIndexOf('/') + 1);
        JSONObject e = event(r.get("activityId"));
        if (e == null) return html("活动不存在", "<p>没有这个活动。</p>");
        String name = e.getString("name");
        String picture = IMG + e.getString("list_url");
        String about = "<img src='" + picture + "'><p>" + e.getString("content") + "</p>";
        if (page.equals("activiShare")) return html(name, about);
        JSONObject user = State.find("users", "id", r.get("user_id"));
        if (user == null) return html(name, "<p>请先登录。</p>");
        String userid = user.getString("userCenterId");
        String query = "?activityId=" + e.getString("id") + "&user_id=" + r.get("user_id");
        switch (page) {
        case "detail":
            String share = "http://activity.example/index.php/activity/activiShare?activityId=" + e.getString("id");
            return html(name, about + ("1".equals(status(e)) && !"1".equals(e.getString("activity_type"))
                    ? "<a href='apply" + query + "'>我要报名</a> " : "")
                    + "<a href='praise" + query + "'>收藏</a> <button onclick=\"_share_android_interface.goShare('"
                    + name + "','" + e.getString("content") + "','" + share + "','" + picture + "')\">分享</button>");
        case "apply":
            if (!r.method.equals("POST")) {
                return html("活动报名", "<form method='post' action='apply" + query + "'>姓名<input name='real_name'>"
                        + "电话<input name='phone'><input type='submit' value='提交'></form>");
            }
            if (find("applies", userid, e) == null) {
                rows("applies").add(Json.of("userid", userid, "activity_id", e.getString("id"), "apply_status", "0",
                        "real_name", r.get("real_name"), "phone", r.get("phone")));
            }
            return html("活动报名", "<p>报名成功，请等待审核。</p>");
        case "praise":
            if (find("praises", userid, e) == null) {
                rows("praises").add(Json.of("id", Json.nextId(rows("praises"), "id"), "userid", userid, "activity_id", e.getString("id")));
            }
            return html(name, "<p>已收藏。</p>");
        default:
            return null;
        }
    }

    static JSONObject find(String table, String userid, JSONObject event) {
        for (Object o : rows(table)) {
            JSONObject row = (JSONObject) o;
            if (row.getString("userid").equals(userid) && row.getString("activity_id").equals(event.getString("id"))) return row;
        }
        return null;
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }
}
