// Stand-in of the app's backend server for local runs and tests: the house handlers (the home
// house lists, the second-hand list of an area and the second-hand house detail).
package server;

import static server.StubServer.fail;
import static server.StubServer.ok;

import org.json.JSONArray;
import org.json.JSONObject;
import server.StubServer.Request;

public class HouseHandlers {
    static void register() {
        StubServer.HANDLERS.put("m/lbs/getAgentListByGps", HouseHandlers::houseList);
        StubServer.HANDLERS.put("m/lbs/getHouseListByAreaName", HouseHandlers::areaHouseList);
        StubServer.HANDLERS.put("m/user/getSecHouseDetail", HouseHandlers::houseDetail);
    }

    /** The first photo of a house, its thumbnail in the lists. */
    static String thumb(JSONObject house) {
        JSONArray pics = house.optJSONArray("mainpic");
        return pics == null || pics.length() == 0 ? "" : pics.optJSONObject(0).optString("imagepath");
    }

    /** A list row: the house with its thumbnail, under the keys its kind of list uses. */
    static JSONObject listRow(JSONObject house) throws Exception {
        JSONObject row = new JSONObject(house.toString());
        row.remove("mainpic");
        if (house.optInt("isNewHouse") == 2) return row.put("headPicThumb", thumb(house));
        return row.put("head_pic_thumb", thumb(house)).put("location_info", house.optString("locationInfo"))
                .put("agent_payment", house.optString("agentPayment"))
                .put("sub_agent_payment", house.optString("subAgentPayment"));
    }

    /** The houses of a city of one kind (isNewHouse 1 or 2) whose name or place holds the key. */
    static JSONObject houseList(Request r) throws Exception {
        String kind = r.p("isNewHouse"), key = r.p("key");
        JSONArray rows = new JSONArray();
        for (JSONObject h : Store.where("houses", "cityId", r.p("cityId"))) {
            if (!kind.equals(h.optString("isNewHouse"))) continue;
            if (!h.optString("name").contains(key) && !h.optString("locationInfo").contains(key)) continue;
            rows.put(listRow(h));
        }
        // Second-hand houses come wrapped in "data", new houses as the array itself.
        return ok("ok").put("entities", kind.equals("2") ? new JSONObject().put("data", rows) : rows);
    }

    /** The second-hand houses of the area of the house given by houseId. */
    static JSONObject areaHouseList(Request r) throws Exception {
        JSONObject house = Store.find("houses", "id", r.p("houseId"));
        JSONArray rows = new JSONArray();
        if (house != null)
            for (JSONObject h : Store.where("houses", "areaName", house.optString("areaName")))
                if (h.optInt("isNewHouse") == 2) rows.put(listRow(h));
        return ok("ok").put("entities", new JSONObject().put("data", rows));
    }

    /** An accompany record as the app reads it: the agent's name, photo and phone, what and when. */
    static JSONObject accompany(JSONObject record) throws Exception {
        JSONObject agent = Store.find("users", "id", record.opt("userId"));
        return new JSONObject().put("nickname", agent.optString("nickname"))
                .put("headthumbpic", agent.optString("headpic")).put("phone", agent.optString("phone"))
                .put("status", record.optString("status")).put("createtime", record.optString("createtime"));
    }

    /**
     * The house given by houseId with its photos (mainpic), its agent (secAgentInfo) and its latest
     * accompany record (accomRecor, left out when it has none).
     */
    static JSONObject houseDetail(Request r) throws Exception {
        JSONObject house = Store.find("houses", "id", r.p("houseId"));
        if (house == null) return fail(300, "房源不存在");
        JSONObject detail = new JSONObject(house.toString());
        JSONObject agent = Store.find("users", "id", house.opt("agentId"));
        detail.put("secAgentInfo", new JSONObject().put("name", agent.optString("name"))
                .put("headThumbPic", agent.optString("headpic")).put("phone", agent.optString("phone")));
        JSONObject latest = null;
        for (JSONObject record : Store.where("accompanies", "houseId", house.opt("id")))
            if (latest == null || record.optString("createtime").compareTo(latest.optString("createtime")) > 0) latest = record;
        if (latest != null) detail.put("accomRecor", accompany(latest));
        return ok("ok").put("entities", detail);
    }
}
