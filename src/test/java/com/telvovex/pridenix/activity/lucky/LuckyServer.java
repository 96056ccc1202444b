package com.telvovex.pridenix.activity.lucky;

import java.util.List;
import java.util.Map;

import localserver.State;

/** The local server's state the lucky tests (and others, for the seed user) read and set (through reflection: its signatures name fastjson types). */
public final class LuckyServer {
    private LuckyServer() {
    }

    /** State.table or State.object of NAME. */
    @SuppressWarnings("unchecked")
    private static <T> T seeded(String method, String name) throws Exception {
        return (T) State.class.getMethod(method, String.class).invoke(null, name);
    }

    /** The seeded user (portal id "1"). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> user() throws Exception {
        return (Map<String, Object>) State.class.getMethod("find", String.class, String.class, Object.class)
                .invoke(null, "users", "id", "1");
    }

    /** The prizes the users have won (the "my" tab's prize list). */
    public static List<Map<String, Object>> prizes() throws Exception {
        return seeded("table", "prizes");
    }

    /** Makes GAME's draws give the prize NAME only. */
    @SuppressWarnings("unchecked")
    public static void onlyPrize(String game, String name) throws Exception {
        Map<String, Object> lucky = seeded("object", "lucky");
        for (Map<String, Object> prize : (List<Map<String, Object>>) ((Map<String, Object>) lucky.get(game)).get("prizes")) {
            prize.put("weight", name.equals(prize.get("name")) ? 1 : 0);
        }
    }
}
