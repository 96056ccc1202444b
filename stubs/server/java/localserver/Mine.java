// Local server (test stand-in for the app's back-end servers): the "my" tab's portal calls. The profile's edits
// (901 avatar, 902 nickname, 903 sex, 905/906/907 tags, 908 signature, 916 background, 926 email, 927 birthday,
// 928 area) change the users table and answer the profile (as por 900 does); messages (1008, paged), prizes
// (918 list, 919 detail), my collection's videos (1302 list, 1303 remove; collected by Home's 1205), rules
// (1208), about (913), feedback (914), version (915), share texts (1209), the phone check (925) and finding a
// password by email (1002) or by an SMS code (1006 checks it, 1007 sets the password).
// The prizes are the table "prizes" (data/prizes.json), one row per prize won: {id, userId (the portal id), name,
// img, status (1 未领取, 2 已领取, 3 领取中, 4 已过期), lingqu_type (1 现场, 2 快递), create_time, end_time, addressee,
// tel, address, time, remark}; a game that awards a prize adds a row there. Uploaded pictures are kept in
// State.files() under the path the profile then names.
package localserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class Mine {
    private static final String EMAIL = "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+";

    /** One edit of USER as request R asks: null when done, else why it is refused. */
    private interface Change {
        String apply(JSONObject user, Request r);
    }

    private Mine() {
    }

    public static void install() {
        Map<String, Route> calls = BackEnd.PORTAL.calls;
        calls.put("901", edit((u, r) -> keep(u, "img", r.get("pic"), "avatar")));
        calls.put("902", edit((u, r) -> set(u, "nickname", r.get("nike_name").trim(), "昵称不能为空")));
        calls.put("903", edit((u, r) -> r.get("sex").matches("[12]") ? set(u, "sex", r.get("sex"), null) : "请选择性别"));
        calls.put("905", edit((u, r) -> {
            List<String> tags = tags(u);
            if (r.get("tag").trim().isEmpty()) return "标签不能为空";
            if (tags.size() >= 8) return "最多添加8个标签";
            if (tags.contains(r.get("tag"))) return "该标签已存在";
            tags.add(r.get("tag"));
            return set(u, "tag", String.join(",", tags), null);
        }));
        calls.put("906", edit((u, r) -> {
            List<String> tags = tags(u);
            int at = tags.indexOf(r.get("old_tag"));
            if (at < 0) return "标签不存在";
            if (r.get("new_tag").trim().isEmpty()) return "标签不能为空";
            tags.set(at, r.get("new_tag"));
            return set(u, "tag", String.join(",", tags), null);
        }));
        calls.put("907", edit((u, r) -> {
            List<String> tags = tags(u);
            if (!tags.remove(r.get("tag"))) return "标签不存在";
            return set(u, "tag", String.join(",", tags), null);
        }));
        calls.put("908", edit((u, r) -> r.get("remark").length() > 100 ? "个性签名最多100字" : set(u, "remark", r.get("remark"), null)));
        calls.put("916", edit((u, r) -> keep(u, "background", r.get("background"), "background")));
        calls.put("926", edit((u, r) -> r.get("email").matches(EMAIL) ? set(u, "email", r.get("email"), null) : "邮箱格式不正确"));
        calls.put("927", edit((u, r) -> {
            try {
                if (LocalDate.parse(r.get("shengri")).isAfter(LocalDate.now())) return "出生日期不能超过当前日期";
            } catch (RuntimeException e) {
                return "日期格式不正确";
            }
            return set(u, "shengri", r.get("shengri"), null);
        }));
        calls.put("928", edit((u, r) -> set(u, "quyu", r.get("quyu"), "请选择地区")));

        calls.put("1008", r -> {
            int size = r.getInt("pageSize", 5);
            JSONArray mine = rows(State.table("messages"), r.get("userId"));
            JSONObject o = Json.answer("0", "");
            o.put("list", Json.page(mine, r.getInt("page", 1), size));
            o.put("count", String.valueOf(Json.pages(mine.size(), size)));
            return o;
        });
        calls.put("918", r -> {
            JSONObject o = Json.answer("0", "");
            o.put("list", rows(State.table("prizes"), r.get("userId")));
            return o;
        });
        calls.put("919", r -> {
            JSONObject prize = State.find("prizes", "id", r.get("id"));
            if (prize == null) return Json.answer("1", "奖品不存在");
            JSONObject o = Json.answer("0", "");
            o.putAll(prize);
            return o;
        });
        // my collection's videos: those the user (userCenterId) collected on the video page (Home, 1205)
        calls.put("1302", r -> {
            int size = r.getInt("size", 5);
            JSONArray mine = rows(Home.collections(), r.get("userId"));
            JSONObject o = Json.answer("0", "");
            o.put("collect", Json.page(mine, r.getInt("page", 1), size));
            o.put("pageCount", String.valueOf(Json.pages(mine.size(), size)));
            return o;
        });
        calls.put("1303", r -> {
            List<String> ids = Arrays.asList(r.get("objId").split(","));
            return Home.collections().removeIf(row -> r.get("userId").equals(((JSONObject) row).getString("userId"))
                    && ids.contains(((JSONObject) row).getString("id"))) ? Json.answer("0", "删除成功") : Json.answer("1", "没有这些收藏");
        });
        calls.put("1208", r -> {
            String rules = texts("rules").getString(r.get("type"));
            return rules == null ? Json.answer("1", "没有这项规则") : Json.of("code", "0", "message", "", "content", rules);
        });
        calls.put("913", r -> {
            JSONObject about = texts("about");
            return Json.of("code", "0", "message", "", "img", about.getString("img"), "about",
                    Base64.getEncoder().encodeToString(about.getString("html").getBytes(StandardCharsets.UTF_8)));
        });
        calls.put("914", r -> {
            if (!r.get("user_mail").trim().matches(EMAIL)) return Json.answer("1", "邮箱格式不正确");
            if (r.get("content").trim().isEmpty()) return Json.answer("1", "请输入您的宝贵意见");
            State.kept("feedback", JSONArray::new).add(Json.of("userId", r.get("userId"), "user_mail", r.get("user_mail").trim(),
                    "content", r.get("content")));
            return Json.answer("0", "感谢您的反馈");
        });
        calls.put("915", r -> {
            JSONObject newest = (JSONObject) texts("version").clone();
            if (newest.getString("version").isEmpty()) newest.put("version", appVersion());
            newest.putAll(Json.answer("0", ""));
            return newest;
        });
        LocalServer.PATHS.put("/download/", r -> ("pridenix " + texts("version").getString("version"))
                .getBytes(StandardCharsets.UTF_8));
        calls.put("1209", r -> {
            JSONObject share = texts("share").getJSONObject(r.get("type"));
            if (share == null) return Json.answer("0", "没有分享内容");
            JSONObject o = Json.answer("1", "");
            o.putAll(share);
            return o;
        });

        calls.put("925", r -> {
            JSONObject user = State.find("users", "id", r.get("userId"));
            if (user == null || !Passport.useCode(r.get("phone"), r.get("code"))) {
                return Json.of("code", "0", "status", "0", "msg", "验证码错误");
            }
            user.put("verified_phone", r.get("phone"));
            return Json.of("code", "0", "status", "1", "msg", "手机验证成功");
        });
        calls.put("1002", r -> {
            JSONObject user = State.find("users", "email", r.get("user_mail").trim());
            if (user == null) return Json.answer("1", "该邮箱未绑定账号");
            State.kept("mails", JSONArray::new).add(Json.of("to", user.getString("email"), "subject", "找回密码"));
            return Json.answer("0", "重置密码邮件已发送");
        });
        calls.put("1006", r -> {
            if (!Passport.useCode(r.get("user_name"), r.get("code"))) return Json.answer("1", "验证码错误");
            resets().add(r.get("user_name"));
            return Json.answer("0", "验证成功");
        });
        calls.put("1007", r -> {
            String phone = r.get("user_name");
            String password = r.get("password1");
            JSONObject user = State.find("users", "phone", phone);
            if (user == null || !resets().contains(phone)) return Json.answer("1", "请先验证手机");
            if (password.length() < 6 || password.length() > 18) return Json.answer("1", "请输入6-18位新密码");
            if (!password.equals(r.get("password2"))) return Json.answer("1", "新密码与确认密码不一致");
            user.put("password", password);
            resets().remove(phone);
            return Json.answer("0", "密码重置成功");
        });
    }

    /** The call that makes CHANGE to the user userId and answers the changed profile. */
    private static Route edit(Change change) {
        return r -> {
            JSONObject user = State.find("users", "id", r.get("userId"));
            if (user == null) return Json.answer("1", "用户不存在");
            String refused = change.apply(user, r);
            if (refused != null) return Json.answer("1", refused);
            JSONObject o = (JSONObject) MainCore.profile(r);
            o.put("message", "修改成功");
            return o;
        };
    }

    /** Sets FIELD to VALUE; an empty VALUE is refused with EMPTY when that is given. */
    private static String set(JSONObject user, String field, String value, String empty) {
        if (empty != null && value.isEmpty()) return empty;
        user.put(field, value);
        return null;
    }

    /** Keeps the uploaded picture (Base64 JPEG) as a file and points FIELD at it. */
    private static String keep(JSONObject user, String field, String base64, String kind) {
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            picture = new byte[0];
        }
        if (picture.length == 0) return "请选择图片";
        String path = "/images/upload/" + kind + "_" + user.getString("id") + "_" + (State.files().size() + 1) + ".jpg";
        State.files().put(path, picture);
        return set(user, field, path, null);
    }

    private static List<String> tags(JSONObject user) {
        String tag = user.getString("tag");
        List<String> tags = new ArrayList<>();
        if (tag != null && !tag.isEmpty()) tags.addAll(Arrays.asList(tag.split(",")));
        return tags;
    }

    /** The rows of ALL that belong to the user USERID. */
    private static JSONArray rows(JSONArray all, String userId) {
        JSONArray out = new JSONArray();
        for (Object row : all) {
            if (userId.equals(((JSONObject) row).getString("userId"))) out.add(row);
        }
        return out;
    }

    /** The texts of data/mine.json (about, rules, share, version), as the requests or tests have changed them. */
    public static Map<String, Object> data() {
        return State.object("mine");
    }

    private static JSONObject texts(String key) {
        return State.object("mine").getJSONObject(key);
    }

    /** The phones whose reset code was checked, waiting for their new password. */
    private static Set<String> resets() {
        return State.kept("resets", HashSet::new);
    }

    /** The versionName of the app being built (the manifest's). */
    private static String appVersion() {
        try {
            Matcher m = Pattern.compile("android:versionName=\"([^\"]*)\"").matcher(new String(
                    Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8));
            return m.find() ? m.group(1) : "";
        } catch (Exception e) {
            return "";
        }
    }
}
