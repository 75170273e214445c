// Stand-in of the app's backend server for local runs and tests: the house handlers (the home
// house lists, the second-hand list of an area, the second-hand house detail, the agent's own houses
// with their accompany records, edit and status forms, viewings, the area and option pick lists).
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
        StubServer.HANDLERS.put("m/agent/getMyHouseList", HouseHandlers::myHouseList);
        StubServer.HANDLERS.put("m/user/getMoreAccompany", HouseHandlers::moreAccompany);
        StubServer.HANDLERS.put("m/agent/editSecHouseInfo", HouseHandlers::editHouse);
        StubServer.HANDLERS.put("m/agent/saveHouseInfor", HouseHandlers::saveHouseStatus);
        StubServer.HANDLERS.put("m/user/getViewedHouseListDetail", HouseHandlers::viewedHouse);
        StubServer.HANDLERS.put("m/base/getProCityArea", HouseHandlers::areas);
        StubServer.HANDLERS.put("m/lbs/getQueryCondtion", HouseHandlers::conditions);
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
     * accompany record (accomRecor); each is left out when it has none.
     */
    static JSONObject houseDetail(Request r) throws Exception {
        JSONObject house = Store.find("houses", "id", r.p("houseId"));
        if (house == null) return fail(300, "房源不存在");
        JSONObject detail = new JSONObject(house.toString());
        JSONObject agent = Store.find("users", "id", house.opt("agentId"));
        if (agent != null) detail.put("secAgentInfo", new JSONObject().put("name", agent.optString("name"))
                .put("headThumbPic", agent.optString("headpic")).put("phone", agent.optString("phone")));
        JSONObject latest = null;
        for (JSONObject record : Store.where("accompanies", "houseId", house.opt("id")))
            if (latest == null || record.optString("createtime").compareTo(latest.optString("createtime")) > 0) latest = record;
        if (latest != null) detail.put("accomRecor", accompany(latest));
        return ok("ok").put("entities", detail);
    }

    /** The value of a house field, or none when it is missing or empty. */
    static Object orNone(JSONObject house, String key, Object none) {
        return house.isNull(key) || house.optString(key).isEmpty() ? none : house.opt(key);
    }

    /** The logged-in agent's second-hand houses of the given isShare and status, as my-house rows. */
    static JSONObject myHouseList(Request r) throws Exception {
        Integer me = r.userId();
        if (me == null) return fail(300, "请先登录");
        // Private rows carry a missing commission or share as null, public rows as an empty string.
        Object none = r.p("isShare").equals("1") ? JSONObject.NULL : "";
        JSONArray rows = new JSONArray();
        for (JSONObject h : Store.where("houses", "agentId", me)) {
            if (h.optInt("isNewHouse") != 2 || !r.p("isShare").equals(h.optString("isShare"))
                    || !r.p("status").equals(h.optString("status"))) continue;
            rows.put(new JSONObject().put("id", h.opt("id")).put("name", h.optString("name"))
                    .put("price", h.optString("price")).put("decoration", h.optString("decorationId"))
                    .put("apartment", h.optString("apartmentId")).put("locationInfo", h.optString("locationInfo"))
                    .put("houseType", h.optString("propertyType")).put("commission", orNone(h, "agentPayment", none))
                    .put("sharePoint", orNone(h, "sharePayment", none)));
        }
        return ok("ok").put("entities", rows);
    }

    /** Every accompany record of the house given by houseId. */
    static JSONObject moreAccompany(Request r) throws Exception {
        JSONArray rows = new JSONArray();
        for (JSONObject record : Store.where("accompanies", "houseId", r.p("houseId"))) rows.put(accompany(record));
        return ok("ok").put("entities", rows);
    }

    /** The text of a pick-list option given by its id. */
    static String option(String id) {
        JSONObject option = Store.find("conditions", "id", id);
        return option == null ? "" : option.optString("desc");
    }

    /**
     * Updates the house given by houseId from the edit form: the typed fields (areaName carries the
     * estate's name; the price comes in 万 as bare digits and is kept as "185万", as the seed has
     * it), the picked options by id and, when pictures come as file1..fileN, its photos.
     */
    static JSONObject editHouse(Request r) throws Exception {
        JSONObject house = Store.find("houses", "id", r.p("houseId"));
        if (house == null) return fail(300, "房源不存在");
        house.put("name", r.p("areaName")).put("price", r.p("price") + "万").put("acreage", r.p("acreage"))
                .put("age", r.p("houseAge")).put("houseDesc", r.p("houseDesc"))
                .put("apartmentId", option(r.p("apartmentId"))).put("orientation", option(r.p("orientation")))
                .put("decorationId", option(r.p("decorationId"))).put("paymethod", option(r.p("paymethod")))
                .put("propertyType", option(r.p("propertyType")));
        JSONArray pics = new JSONArray();
        for (int i = 1; r.files.containsKey("file" + i); i++)
            pics.put(new JSONObject().put("imagepath", StubServer.storeUpload(
                    r.fileNames.getOrDefault("file" + i, "file" + i), r.files.get("file" + i))));
        if (pics.length() > 0) house.put("mainpic", pics);
        return ok("修改成功");
    }

    /** Saves whether the house given by houseId is shared, with its share payment and period. */
    static JSONObject saveHouseStatus(Request r) throws Exception {
        JSONObject house = Store.find("houses", "id", r.p("houseId"));
        if (house == null) return fail(300, "房源不存在");
        house.put("isShare", r.p("isShare")).put("sharePayment", r.p("payment"))
                .put("shareBegin", r.p("begin")).put("shareEnd", r.p("end"));
        return ok("保存成功");
    }

    /** A viewing (the accompany record given by id) with its house, its agent and the house photos. */
    static JSONObject viewedHouse(Request r) throws Exception {
        JSONObject record = Store.find("accompanies", "id", r.p("id"));
        if (record == null) return fail(300, "记录不存在");
        JSONObject house = Store.find("houses", "id", record.opt("houseId"));
        JSONObject agent = Store.find("users", "id", record.opt("userId"));
        JSONArray pics = house.optJSONArray("mainpic");
        return ok("ok").put("entities", new JSONObject().put("id", record.opt("id"))
                .put("houseName", house.optString("name")).put("price", house.optString("price"))
                .put("roomNo", house.optString("apartmentId")).put("address", house.optString("locationInfo"))
                .put("paymethod", house.optString("paymethod")).put("agent", agent.optString("nickname"))
                .put("phone", agent.optString("phone")).put("secHousStatus", record.optString("status"))
                .put("createTime", record.optString("createtime")).put("images", pics == null ? new JSONArray() : pics));
    }

    /** The provinces (no param), the cities of the province proid or the districts of the city cityid. */
    static JSONObject areas(Request r) throws Exception {
        String parent = !r.p("proid").isEmpty() ? r.p("proid") : r.p("cityid").isEmpty() ? "0" : r.p("cityid");
        return ok("ok").put("entities", new JSONArray(Store.where("areas", "parentId", parent)));
    }

    /** The house options, one list per kind. */
    static JSONObject conditions(Request r) throws Exception {
        JSONObject kinds = new JSONObject();
        for (String kind : new String[] {"apartment", "orientation", "decoration", "propertyright", "paymethod"})
            kinds.put(kind, new JSONArray(Store.where("conditions", "kind", kind)));
        return ok("ok").put("entities", kinds);
    }
}
