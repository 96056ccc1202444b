// Local server (test stand-in for the app's back-end servers): the main app's shared calls on the portal.
package localserver;

import com.alibaba.fastjson.JSONObject;

public final class MainCore {
    private MainCore() {
    }

    public static void install() {
        BackEnd.PORTAL.calls.put("900", MainCore::profile);
    }

    /** por 900: the profile of the user userId, in the names UserVo binds. */
    static Object profile(Request r) {
        JSONObject user = State.find("users", "id", r.get("userId"));
        if (user == null) return Json.answer("1", "用户不存在");
        JSONObject o = Json.answer("0", "获取成功");
        o.put("id", user.getString("id"));
        o.put("userid", user.getString("userCenterId"));
        o.put("user_name", user.getString("username"));
        o.put("nike_name", user.getString("nickname"));
        o.put("img", absolute(user.getString("img")));
        for (String key : new String[] {"sex", "jifen", "background", "remark", "tag", "email", "coin", "shengri", "quyu"}) {
            o.put(key, user.getString(key));
        }
        return o;
    }

    /** The avatar as a whole address on the portal (the app loads it as it is). */
    static String absolute(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : "http://portal.example" + path;
    }
}
