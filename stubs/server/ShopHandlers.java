// Stand-in of the app's backend server for local runs and tests: the shop, notice, wallet and
// app-version paths, computed from the tables of seed-shop.json and the session's user.
package server;

import static server.StubServer.fail;
import static server.StubServer.ok;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import server.StubServer.Request;

public class ShopHandlers {
    static void register() {
        StubServer.HANDLERS.put("m/agent/getMyMemberList", ShopHandlers::getMyMemberList);
        StubServer.HANDLERS.put("m/base/getNotice", ShopHandlers::getNotice);
        StubServer.HANDLERS.put("m/base/getNoticeDetail", ShopHandlers::getNoticeDetail);
        StubServer.HANDLERS.put("m/base/getMyAccountInfoDetail", ShopHandlers::getMyAccountInfoDetail);
        StubServer.HANDLERS.put("m/base/withdraw", ShopHandlers::withdraw);
        StubServer.HANDLERS.put("m/base/checkAppVersion", ShopHandlers::checkAppVersion);
    }

    /** The session agent's shop and its members, the shopkeeper first. */
    static JSONObject getMyMemberList(Request r) throws Exception {
        Integer me = r.userId();
        if (me == null) return fail(300, "请先登录");
        JSONObject mine = Store.find("members", "userId", me);
        if (mine == null) return fail(300, "您还没有加入店铺");
        JSONObject shop = Store.find("shops", "id", mine.get("shopId"));
        List<JSONObject> members = new ArrayList<>();
        for (JSONObject m : Store.where("members", "shopId", shop.get("id"))) {
            JSONObject u = Store.find("users", "id", m.get("userId"));
            JSONObject row = new JSONObject().put("userId", m.get("userId")).put("nickName", u.optString("nickname"))
                    .put("phone", u.optString("phone")).put("headThumbPic", u.optString("headpic")).put("shopname", shop.getString("name"));
            members.add(shop.optInt("ownerId") == m.getInt("userId") ? 0 : members.size(), row);
        }
        return ok("ok").put("entities", new JSONObject().put("shop", shop).put("memberlist", new JSONArray(members)));
    }

    static JSONObject getNotice(Request r) throws Exception {
        Integer me = r.userId();
        if (me == null) return fail(300, "请先登录");
        return ok("ok").put("entities", new JSONObject().put("data", new JSONArray(Store.where("notices", "userId", me))));
    }

    static JSONObject getNoticeDetail(Request r) throws Exception {
        Integer me = r.userId();
        if (me == null) return fail(300, "请先登录");
        JSONObject notice = Store.find("notices", "id", r.p("id"));
        if (notice == null || notice.getInt("userId") != me) return fail(300, "公告不存在");
        return ok("ok").put("entities", new JSONArray(Store.where("noticeDetails", "noticeId", notice.get("id"))));
    }

    /** The session user's account records of one kind (the "income" param), newest first. */
    static JSONObject getMyAccountInfoDetail(Request r) throws Exception {
        Integer me = r.userId();
        if (me == null) return fail(300, "请先登录");
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject row : Store.where("accountRecords", "userId", me))
            if (row.optString("income").equals(r.p("income"))) records.add(0, row);
        return ok("ok").put("entity", new JSONObject().put("records", new JSONArray(records)));
    }

    /** Takes the amount from the user's balance; a withdrawal is no income, so no record lists it. */
    static JSONObject withdraw(Request r) throws Exception {
        Integer me = r.userId();
        if (me == null) return fail(300, "请先登录");
        double amount;
        try {
            amount = Double.parseDouble(r.p("money"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (!(amount > 0)) return fail(300, "请输入正确的金额");
        JSONObject wallet = Store.find("wallets", "userId", me);
        double balance = wallet == null ? 0 : wallet.optDouble("balance");
        if (amount > balance) return fail(300, "余额不足，当前余额" + balance + "元");
        wallet.put("balance", balance - amount);
        return ok("提现成功，余额" + (balance - amount) + "元");
    }

    /** Compares the app's version with the latest one held for its device and stype. */
    static JSONObject checkAppVersion(Request r) throws Exception {
        String latest = null;
        for (JSONObject v : Store.where("appVersions", "device", r.p("device")))
            if (v.optString("stype").equals(r.p("stype")) && (latest == null || compare(v.getString("version"), latest) > 0))
                latest = v.getString("version");
        if (latest == null || compare(r.p("version"), latest) >= 0) return ok("当前已是最新版本");
        return ok("发现新版本" + latest + "，请到应用商店更新");
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? parse(x[i]) : 0, i < y.length ? parse(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    static int parse(String part) {
        return part.matches("\\d+") ? Integer.parseInt(part) : 0;
    }
}
