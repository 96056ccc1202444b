// Local server (test stand-in for the app's back-end servers): the home tab's portal calls. The home data
// (1301) is banners and ads (data/home.json), the recommended goods of the store, the first two running
// events and the newest two videos; the videos (data/videos.json) are listed a page at a time (1202), with their detail (1204)
// and the others recommended beside one (1206). A user (userCenterId) collects a video (1205: kept in
// "video_collections", which my collection reads) and earns its chili coins (ljb, added to jifen) on its
// first share (1207: kept in "video_shares"). The notice pages that web banners open: /notice/ID.
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class Home {
    private Home() {
    }

    public static void install() {
        BackEnd.PORTAL.calls.put("1301", Home::home);
        BackEnd.PORTAL.calls.put("1202", r -> list(videos(), r.getInt("page", 1), r.getInt("size", 6)));
        BackEnd.PORTAL.calls.put("1204", Home::detail);
        BackEnd.PORTAL.calls.put("1206", r -> {
            JSONArray others = new JSONArray();
            for (Object v : videos()) if (!r.get("videoId").equals(((JSONObject) v).getString("id"))) others.add(v);
            return list(others, r.getInt("page", 1), r.getInt("size", 6));
        });
        BackEnd.PORTAL.calls.put("1205", Home::collect);
        BackEnd.PORTAL.calls.put("1207", Home::share);
        LocalServer.PATHS.put("/notice/", r -> {
            JSONObject n = State.object("home").getJSONObject("notice").getJSONObject(r.path.substring(8));
            return n == null ? null : "<html><head><title>" + n.getString("title") + "</title></head><body>"
                    + n.getString("content") + "</body></html>";
        });
    }

    public static JSONArray videos() {
        return State.table("videos");
    }

    /** The videos collected: userId (the passport id), id (the video), video_name, video_img, status, create_time. */
    public static JSONArray collections() {
        return State.kept("video_collections", JSONArray::new);
    }

    /** The videos shared: userId, id. */
    public static JSONArray shares() {
        return State.kept("video_shares", JSONArray::new);
    }

    static Object home(Request r) {
        JSONObject data = State.object("home");
        JSONObject o = Json.answer("0", "成功");
        for (String key : new String[] {"banner", "ad"}) o.put(key, data.getJSONArray(key));
        JSONArray goods = new JSONArray();
        for (Object g : Store.goods()) {
            JSONObject row = (JSONObject) g;
            if (Store.onSale(row) && "1".equals(row.getString("recommend"))) {
                JSONObject item = Store.row(row);
                item.put("img_url", Store.HOST + row.getString("img_url"));
                goods.add(item);
            }
        }
        o.put("shop", goods);
        JSONArray events = new JSONArray();
        for (Object e : Events.rows("events")) {
            JSONObject event = (JSONObject) e;
            if (events.size() < 2 && "1".equals(Events.status(event))) {
                events.add(Json.of("activity_id", event.getString("id"), "title", event.getString("name"), "tupian",
                        event.getString("list_url"), "url", Events.PAGE + event.getString("id"), "activity_type",
                        event.getString("activity_type")));
            }
        }
        o.put("activity", events);
        o.put("video", Json.page(videos(), 1, 2));
        return o;
    }

    /** A page of ROWS as "result"; past the last page, code "1" (the recommended videos stop paging on it). */
    private static Object list(JSONArray rows, int page, int size) {
        JSONArray result = Json.page(rows, page, size);
        JSONObject o = result.isEmpty() && page > 1 ? Json.answer("1", "没有更多视频了") : Json.answer("0", "成功");
        o.put("result", result);
        return o;
    }

    static Object detail(Request r) {
        JSONObject video = State.find("videos", "id", r.get("videoId"));
        if (video == null) return Json.answer("1", "视频不存在");
        JSONObject o = Json.answer("0", "成功");
        o.putAll(video);
        o.put("is_collect", kept(collections(), r) == null ? "0" : "1");
        return o;
    }

    static Object collect(Request r) {
        JSONObject video = State.find("videos", "id", r.get("objId"));
        if (video == null) return Json.answer("1", "视频不存在");
        if (kept(collections(), r) != null) return Json.answer("2", "已经收藏过了");
        collections().add(Json.of("userId", r.get("userId"), "id", video.getString("id"), "video_name",
                video.getString("video_name"), "video_img", video.getString("video_img"), "status", "1",
                "create_time", String.valueOf(Store.now())));
        return Json.answer("0", "收藏成功");
    }

    static Object share(Request r) {
        JSONObject video = State.find("videos", "id", r.get("videoId"));
        JSONObject user = State.find("users", "userCenterId", r.get("userId"));
        if (video == null || user == null) return Json.answer("1", "分享失败");
        if (kept(shares(), r) != null) return Json.answer("2", "分享成功");
        shares().add(Json.of("userId", r.get("userId"), "id", video.getString("id")));
        user.put("jifen", String.valueOf(user.getIntValue("jifen") + video.getIntValue("ljb")));
        return Json.answer("0", "分享成功，获得" + video.getString("ljb") + "辣椒币");
    }

    /** The row of ROWS for the request's user and video (objId or videoId), or null. */
    private static JSONObject kept(JSONArray rows, Request r) {
        String id = r.params.containsKey("objId") ? r.get("objId") : r.get("videoId");
        for (Object o : rows) {
            JSONObject row = (JSONObject) o;
            if (r.get("userId").equals(row.getString("userId")) && id.equals(row.getString("id"))) return row;
        }
        return null;
    }
}
