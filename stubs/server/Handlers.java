// Stand-in of the app's backend server for local runs and tests: the API handlers, by area.
package server;

import static server.StubServer.fail;
import static server.StubServer.ok;

import org.json.JSONObject;
import server.StubServer.Request;

public class Handlers {
    static void register() {
        StubServer.HANDLERS.put("m/base/login", Handlers::login);
        StubServer.HANDLERS.put("m/base/getUserInfo", Handlers::getUserInfo);
        ShopHandlers.register();
        RedHandlers.register();
        HouseHandlers.register();
        RingHandlers.register();
        ClientHandlers.register();
    }

    static JSONObject noPassword(JSONObject row) throws Exception {
        JSONObject copy = new JSONObject(row.toString());
        copy.remove("password");
        return copy;
    }

    static JSONObject login(Request r) throws Exception {
        String phone = r.p("phone"), password = r.p("password");
        if (phone.isEmpty() || password.isEmpty()) return fail(300, "请输入手机号和密码");
        for (JSONObject u : Store.where("users", "phone", phone)) {
            if (!password.equals(u.optString("password"))) continue;
            String sid = Store.login(u.getInt("id"));
            r.replyHeaders.put("Set-Cookie", "PHPSESSID=" + sid + "; path=/");
            return ok("登录成功").put("entity", new JSONObject().put("PHPSESSID", sid).put("user", noPassword(u)));
        }
        return fail(300, "手机号或密码错误");
    }

    static JSONObject getUserInfo(Request r) throws Exception {
        Integer me = r.userId();
        if (me == null) return fail(300, "请先登录");
        JSONObject u = Store.find("users", "id", r.p("userId").isEmpty() ? me : r.p("userId"));
        if (u == null) return fail(300, "用户不存在");
        JSONObject profile = Store.find("profiles", "userId", u.opt("refereeId"));
        return ok("ok").put("entity", new JSONObject().put("user", noPassword(u)).put("profile", profile != null ? profile : new JSONObject()));
    }
}
