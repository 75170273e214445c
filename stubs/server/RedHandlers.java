// Stand-in of the app's backend server for local runs and tests: the red-packet game, its
// activity with the prizes (getHuodong) and the draw of one shake (sendYaojiangResult).
package server;

import static server.StubServer.fail;
import static server.StubServer.ok;

import java.text.SimpleDateFormat;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONObject;
import server.StubServer.Request;

public class RedHandlers {
    static void register() {
        StubServer.HANDLERS.put("m/base/getHuodong", RedHandlers::getHuodong);
        StubServer.HANDLERS.put("m/base/sendYaojiangResult", RedHandlers::sendYaojiangResult);
    }

    static String format(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    /** 0 no activity, 1 on, 2 over, 3 already played by the user, 4 not started yet. */
    static int enable(JSONObject activity, String userId) {
        if (activity == null) return 0;
        for (JSONObject play : Store.where("red_plays", "activityId", activity.opt("id")))
            if (String.valueOf(play.opt("userId")).equals(userId)) return 3;
        long now = System.currentTimeMillis() / 1000;
        if (now < activity.optLong("start_date")) return 4;
        return now > activity.optLong("end_date") ? 2 : 1;
    }

    static JSONObject getHuodong(Request r) throws Exception {
        JSONObject activity = Store.find("red_activities", "useCase", r.p("useCase"));
        JSONObject config = new JSONObject();
        JSONArray prizes = new JSONArray();
        if (activity != null) {
            config = new JSONObject(activity.toString()).put("format_start_date", format(activity.optLong("start_date")));
            for (JSONObject prize : Store.where("red_prizes", "activityId", activity.get("id"))) prizes.put(prize);
        }
        return ok("ok").put("entities", new JSONObject().put("enable", enable(activity, r.p("id"))).put("useCase", r.p("useCase"))
                .put("now", format(System.currentTimeMillis() / 1000)).put("jiangxConfig", config).put("jiangxDetail", prizes));
    }

    /** Draws the shaken prize for the user: won while its quota (minge) lasts, else nothing; one play each. */
    static JSONObject sendYaojiangResult(Request r) throws Exception {
        JSONObject prize = Store.find("red_prizes", "id", r.p("jxDetailId"));
        if (prize == null) return fail(300, "奖项不存在");
        JSONObject activity = Store.find("red_activities", "id", prize.get("activityId"));
        int enable = enable(activity, r.p("id"));
        if (enable == 3) return fail(300, "您已参与过活动");
        if (enable != 1) return fail(300, "摇奖活动不在进行中");
        boolean won = prize.optInt("minge") > 0;
        if (won) prize.put("minge", prize.getInt("minge") - 1);
        Store.insert("red_plays", new JSONObject().put("activityId", activity.get("id")).put("userId", Integer.parseInt(r.p("id")))
                .put("prizeId", prize.get("id")).put("zhongjiang", won ? 1 : 0));
        String desc = won ? "恭喜您获得" + prize.optString("jiangx_name") + "：" + prize.optString("jiangpin")
                : "很遗憾，" + prize.optString("jiangx_name") + "已被抢光，这次没有中奖";
        JSONObject result = new JSONObject().put("name", won ? prize.optString("jiangpin") : "").put("desc", desc).put("zhongjiang", won ? 1 : 0);
        return ok(won ? "中奖" : "未中奖").put("entities", new JSONObject().put("yaoJiangResult", result));
    }
}
