// Local server (test stand-in for the app's back-end servers): the sign-in ("passport") server the login
// module calls at http://passport.example/passport/NAME (accounts by phone with password, SMS codes made
// here and kept in the state under "sms", the account texts), and the portal's account calls: SMS code
// (por 929), register (1001), change password (904) and the login submit (1003) that answers the portal
// profile of a phone.
package localserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import com.alibaba.fastjson.JSONObject;

public final class Passport {
    private static final Map<String, Route> CALLS = new HashMap<>();
    /** The portal profile's fields (as LoginVo reads them) and the users table's fields they come from. */
    private static final String[] PROFILE = {"id", "id", "user_name", "username", "nick_name", "nickname", "img", "img",
            "sex", "sex", "jifen", "jifen", "remark", "remark", "tag", "tag", "userid", "userCenterId", "email", "email",
            "quyu", "quyu", "channel", "channel", "coin", "coin", "shengri", "shengri", "background", "background"};

    private Passport() {
    }

    public static void install() {
        CALLS.put("login", r -> {
            JSONObject user = State.find("users", "phone", r.get("phone"));
            if (user == null) return Json.answer("100", "用户不存在");
            if (!r.get("password").equals(user.getString("password"))) return Json.answer("102", "密码错误");
            return signedIn(user);
        });
        CALLS.put("code", r -> {
            if (State.find("users", "phone", r.get("phone")) == null) return Json.answer("100", "用户不存在");
            return newCode(r.get("phone")) ? Json.answer("1", "验证码已发送") : Json.answer("203", "验证码已发送，请稍后再获取");
        });
        CALLS.put("codeLogin", r -> {
            JSONObject user = State.find("users", "phone", r.get("phone"));
            if (user == null) return Json.answer("100", "用户不存在");
            return useCode(r.get("phone"), r.get("code")) ? signedIn(user) : Json.answer("101", "验证码错误");
        });
        CALLS.put("text", r -> {
            JSONObject text = State.object("passport").getJSONObject(r.get("type"));
            if (text == null) return Json.answer("0", "没有这项说明");
            JSONObject o = Json.answer("1", "");
            o.putAll(text);
            return o;
        });
        LocalServer.PATHS.put("/passport/", r -> {
            Route call = CALLS.get(r.path.substring("/passport/".length()));
            if (call == null) return null;
            synchronized (State.class) {
                return call.answer(r);
            }
        });

        // portal: an SMS code for register (type 1), password reset (2) or phone check (3)
        BackEnd.PORTAL.calls.put("929", r -> {
            String phone = r.get("phone");
            boolean known = State.find("users", "phone", phone) != null;
            String refused = null;
            if ("1".equals(r.get("type")) && known) refused = "该手机号码已注册";
            else if ("2".equals(r.get("type")) && !known) refused = "该手机号码未注册";
            else if (!newCode(phone)) refused = "验证码已发送，请稍后再获取";
            return Json.of("code", "0", "status", refused == null ? "1" : "0", "msg", refused == null ? "验证码已发送" : refused);
        });
        BackEnd.PORTAL.calls.put("1001", r -> {
            String phone = r.get("user_name");
            if (State.find("users", "phone", phone) != null) return Json.answer("3", "该手机号码已注册");
            if (!useCode(phone, r.get("code"))) return Json.answer("2", "验证码错误");
            String nickname = r.get("nike_name").isEmpty() ? phone : r.get("nike_name");
            State.table("users").add(Json.of("userCenterId", Json.nextId(State.table("users"), "userCenterId"), "phone", phone,
                    "password", r.get("password"), "username", phone, "nickname", nickname, "channel", r.get("channel")));
            JSONObject o = Json.answer("0", "注册成功");
            o.put("user_name", phone);
            o.put("nike_name", nickname);
            return o;
        });
        // portal: change the password of the user userId (the portal id)
        BackEnd.PORTAL.calls.put("904", r -> {
            JSONObject user = State.find("users", "id", r.get("userId"));
            if (user == null) return Json.answer("1", "用户不存在");
            if (!r.get("old_password").equals(user.getString("password"))) return Json.answer("2", "原始密码错误");
            user.put("password", r.get("new_password"));
            return Json.answer("0", "密码修改成功");
        });
        // portal: the login submit; the profile of the phone, made on its first login
        BackEnd.PORTAL.calls.put("1003", r -> {
            JSONObject user = State.find("users", "phone", r.get("user_name"));
            if (user == null) {
                user = Json.of("phone", r.get("user_name"), "username", r.get("user_name"));
                State.table("users").add(user);
            }
            if (user.getString("id") == null) {
                user.put("id", Json.nextId(State.table("users"), "id"));
                user.put("jifen", "0");
                user.put("coin", "0");
            }
            JSONObject o = Json.answer("1", "登录成功");
            for (int i = 0; i < PROFILE.length; i += 2) o.put(PROFILE[i], value(user, PROFILE[i + 1]));
            o.put("img", MainCore.absolute(o.getString("img")));
            return o;
        });
    }

    /** The passport's answer for a signed-in USER: code "1" and the account, with a new auth token. */
    private static JSONObject signedIn(JSONObject user) {
        user.put("auth", UUID.randomUUID().toString());
        JSONObject o = Json.answer("1", "登录成功");
        o.put("result", Json.of("id", value(user, "userCenterId"), "userName", value(user, "username"),
                "nickname", value(user, "nickname"), "src", MainCore.absolute(value(user, "img")), "sex", value(user, "sex"),
                "phone", value(user, "phone"), "auth", value(user, "auth")));
        return o;
    }

    /** The SMS codes sent, by phone: {code, time}. */
    public static Map<String, JSONObject> sms() {
        return State.kept("sms", HashMap::new);
    }

    /** Makes and "sends" a new 6-digit code for PHONE; false when one went out less than 60 s ago. */
    private static boolean newCode(String phone) {
        JSONObject last = sms().get(phone);
        if (last != null && System.currentTimeMillis() - last.getLongValue("time") < 60_000) return false;
        sms().put(phone, Json.of("code", String.format("%06d", new Random().nextInt(1_000_000)),
                "time", System.currentTimeMillis()));
        return true;
    }

    /** Whether CODE is the code sent to PHONE; a right code is used up. */
    static boolean useCode(String phone, String code) {
        JSONObject sent = sms().get(phone);
        if (sent == null || !sent.getString("code").equals(code)) return false;
        sms().remove(phone);
        return true;
    }

    private static String value(JSONObject user, String field) {
        String v = user.getString(field);
        return v == null ? "" : v;
    }
}
