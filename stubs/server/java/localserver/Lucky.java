// Local server (test stand-in for the app's back-end servers): the lucky tab's portal calls. Scratch cards: the
// list (200: the cards, the user's points, the points a play costs; code "4" once the day's free plays are used
// up), buying a play with points (204: code "4" when the points are too few) and a card's draw (201: a free
// play, else a bought one); the turntable (401 its prizes, 402 a spin), the shake game (100 the game, 101 a
// shake) and the treasure box (1100 its prizes, 1101 opening it), each so many times a day. The games, their
// prizes and weights are data/lucky.json; a draw picks a prize by the weights, seeded by the user, the game,
// the day and the plays so far, and a prize won is added to the table "prizes" (the "my" tab's prize list);
// a prize of points is added to the user's points too.
package localserver;

import java.time.LocalDate;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class Lucky {
    private Lucky() {
    }

    public static void install() {
        Map<String, Route> calls = BackEnd.PORTAL.calls;
        calls.put("200", r -> {
            JSONObject user = State.find("users", "id", r.get("userId"));
            if (user == null) return Json.answer("1", "用户不存在");
            JSONObject game = game("scratch");
            JSONObject o = Json.answer(played("scratch", r) < game.getIntValue("times") ? "0" : "4", "");
            o.put("jifen", user.getString("jifen"));
            o.put("xuyao", game.getString("xuyao"));
            o.put("explain", game.getString("explain"));
            o.put("json", game.getJSONArray("cards"));
            return o;
        });
        calls.put("204", r -> {
            JSONObject user = State.find("users", "id", r.get("userId"));
            if (user == null) return Json.answer("3", "用户不存在");
            int jifen = user.getIntValue("jifen"), cost = game("scratch").getIntValue("xuyao");
            if (jifen < cost) return Json.answer("4", "积分不足");
            user.put("jifen", String.valueOf(jifen - cost));
            plays().put(bought(r), plays().getIntValue(bought(r)) + 1);
            return Json.of("code", "0", "message", "兑换成功", "jifen", user.getString("jifen"), "xuyao", String.valueOf(cost));
        });
        calls.put("201", r -> {
            if (State.find("users", "id", r.get("userId")) == null) return Json.answer("1", "用户不存在");
            if (played("scratch", r) >= game("scratch").getIntValue("times")) {
                int bought = plays().getIntValue(bought(r));
                if (bought == 0) return Json.answer("4", "今天的免费次数已用完");
                plays().put(bought(r), bought - 1);
            }
            return draw("scratch", r);
        });
        calls.put("401", r -> prizes("turntable"));
        calls.put("402", r -> limited("turntable", r, "今天的抽奖次数已用完"));
        calls.put("100", r -> prizes("shake").fluentPut("id", game("shake").getString("id")));
        calls.put("101", r -> r.get("id").equals(game("shake").getString("id"))
                ? limited("shake", r, "今天的摇奖次数已用完") : Json.answer("1", "活动不存在"));
        calls.put("1100", r -> prizes("box"));
        calls.put("1101", r -> limited("box", r, "今天的宝箱已经打开过了"));
    }

    static JSONObject game(String name) {
        return State.object("lucky").getJSONObject(name);
    }

    /** How often each user played each game on each day, and the plays bought with points. */
    static JSONObject plays() {
        return State.kept("lucky:plays", JSONObject::new);
    }

    static String today(String game, Request r) {
        return game + ":" + r.get("userId") + ":" + LocalDate.now();
    }

    static int played(String game, Request r) {
        return plays().getIntValue(today(game, r));
    }

    static String bought(Request r) {
        return "bought:" + r.get("userId");
    }

    /** The game's prizes, in the order of their places, and its help text. */
    static JSONObject prizes(String game) {
        return Json.of("code", "0", "message", "", "explain", game(game).getString("explain"), "list",
                game(game).getJSONArray("prizes"));
    }

    /** A draw of the game, while the user has plays left today. */
    static Object limited(String game, Request r, String usedUp) {
        if (State.find("users", "id", r.get("userId")) == null) return Json.answer("1", "用户不存在");
        if (played(game, r) >= game(game).getIntValue("times")) return Json.answer("4", usedUp);
        return draw(game, r);
    }

    /** Counts a play and picks a prize by the weights: its place (from 1) and the prize row won, none for a miss. */
    static JSONObject draw(String game, Request r) {
        JSONArray prizes = game(game).getJSONArray("prizes");
        int n = played(game, r);
        plays().put(today(game, r), n + 1);
        int total = 0;
        for (Object p : prizes) total += ((JSONObject) p).getIntValue("weight");
        int pick = new Random(Objects.hash(today(game, r), n)).nextInt(total);
        int place = 0;
        while ((pick -= prizes.getJSONObject(place).getIntValue("weight")) >= 0) place++;
        JSONObject row = prizes.getJSONObject(place);
        JSONObject o = Json.answer("0", "");
        o.put("place", place + 1);
        if (!row.getBooleanValue("none")) o.put("prize", award(r.get("userId"), row));
        return o;
    }

    /** Keeps the prize ROW as won by USER today in the prizes table, to be claimed within 30 days; a prize of
     *  points (its "points") goes to the user's points at once. */
    static JSONObject award(String user, JSONObject row) {
        JSONObject owner = State.find("users", "id", user);
        owner.put("jifen", String.valueOf(owner.getIntValue("jifen") + row.getIntValue("points")));
        JSONArray won = State.table("prizes");
        JSONObject prize = new JSONObject(true);
        prize.putAll(row);
        prize.remove("weight");
        prize.fluentPut("id", Json.nextId(won, "id")).fluentPut("userId", user).fluentPut("status", "1");
        prize.put("create_time", LocalDate.now().toString());
        prize.put("end_time", LocalDate.now().plusDays(30).toString());
        won.add(prize);
        return prize;
    }
}
