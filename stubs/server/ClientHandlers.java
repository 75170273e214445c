// Stand-in of the app's backend server for local runs and tests: the client-management API (the
// agent's customers, receiving them, their deal records with ratings, and follow-ups).
package server;

import static server.StubServer.fail;
import static server.StubServer.ok;

import java.util.Iterator;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import server.StubServer.Handler;
import server.StubServer.Request;

public class ClientHandlers {
    static void register() {
        put("m/agent/getMySaleCustomList", ClientHandlers::customerList);
        put("m/agent/removeMySaleCustom", ClientHandlers::removeCustomer);
        put("m/agent/receiveCustomer", ClientHandlers::receiveCustomer);
        put("m/agent/doReceiveCustomer", ClientHandlers::doReceiveCustomer);
        put("m/agent/getHouseTraInfo", ClientHandlers::houseTraInfo);
        put("m/agent/getRecordContinue", ClientHandlers::recordContinue);
        put("m/agent/addBusinessHandRecord", ClientHandlers::addHandRecord);
    }

    /** Every path here answers only a logged-in agent. */
    static void put(String path, Handler h) {
        StubServer.HANDLERS.put(path, r -> r.userId() == null ? fail(300, "请先登录") : h.handle(r));
    }

    /** The customer of that id when it is the logged-in agent's, else null. */
    static JSONObject myCustomer(Request r, Object id) {
        JSONObject c = Store.find("customers", "id", id);
        return c != null && c.optInt("agentId") == r.userId() ? c : null;
    }

    /** By type and status (an absent or 0 filter takes all), and by a key in the name or phone. */
    static JSONObject customerList(Request r) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject c : Store.where("customers", "agentId", r.userId())) {
            if (matches(r.p("type"), c.opt("type")) && matches(r.p("status"), c.opt("status"))
                    && (c.optString("name").contains(r.p("key")) || c.optString("phone").contains(r.p("key")))) list.put(c);
        }
        return ok("ok").put("entities", list);
    }

    static boolean matches(String filter, Object value) {
        return filter.isEmpty() || filter.equals("0") || filter.equals(String.valueOf(value));
    }

    static JSONObject removeCustomer(Request r) throws Exception {
        if (myCustomer(r, r.p("id")) == null) return fail(300, "客户不存在");
        Store.delete("customers", "id", r.p("id"));
        return ok("操作成功");
    }

    static JSONObject receiveCustomer(Request r) throws Exception {
        JSONObject c = myCustomer(r, r.p("id"));
        return c == null ? fail(300, "客户不存在") : ok("ok").put("entity", c);
    }

    /** status 2 receives the customer, 6 refuses it. */
    static JSONObject doReceiveCustomer(Request r) throws Exception {
        JSONObject c = myCustomer(r, r.p("id"));
        if (c == null) return fail(300, "客户不存在");
        c.put("status", Integer.parseInt(r.p("status")));
        return ok("操作成功");
    }

    /** The deal records of customer busId under the keys of a house record, and their ratings. */
    static JSONObject houseTraInfo(Request r) throws Exception {
        JSONObject c = myCustomer(r, r.p("busId"));
        if (c == null) return fail(300, "客户不存在");
        String agent = Store.find("users", "id", r.userId()).optString("nickname");
        JSONArray trainfo = new JSONArray(), comment = new JSONArray();
        for (JSONObject rec : Store.where("businessRecords", "customerId", c.get("id"))) {
            trainfo.put(new JSONObject(rec.toString()).put("name", rec.opt("buyname")).put("phone", rec.opt("buycontact"))
                    .put("buy", rec.opt("buytype")).put("price", rec.opt("money")).put("paymethod", rec.opt("paytype"))
                    .put("headThumbPic", c.opt("headThumbPic")).put("agent", agent));
            for (JSONObject rating : Store.where("recordComments", "recordId", rec.get("id"))) comment.put(rating);
        }
        return ok("ok").put("entities", new JSONObject().put("trainfo", trainfo).put("comment", comment));
    }

    /** A deal record with its customer's contact, wanted price and type. */
    static JSONObject recordContinue(Request r) throws Exception {
        JSONObject rec = Store.find("businessRecords", "id", r.p("id"));
        JSONObject c = rec == null ? null : myCustomer(r, rec.get("customerId"));
        if (c == null) return fail(300, "记录不存在");
        JSONObject entity = new JSONObject().put("name", c.opt("name")).put("phone", c.opt("phone")).put("sex", c.opt("sex"))
                .put("headThumbPic", c.opt("headThumbPic")).put("perferPrice", c.opt("price")).put("relationStatus", c.opt("status"));
        for (Iterator<String> keys = rec.keys(); keys.hasNext(); ) {
            String key = keys.next();
            entity.put(key, rec.get(key));
        }
        return ok("ok").put("entity", entity);
    }

    /** A follow-up overwrites the customer's deal record with the sent fields. */
    static JSONObject addHandRecord(Request r) throws Exception {
        JSONObject c = myCustomer(r, r.p("customerId"));
        JSONObject rec = c == null ? null : Store.find("businessRecords", "customerId", c.get("id"));
        if (rec == null) return fail(300, "记录不存在");
        for (Map.Entry<String, String> p : r.params.entrySet()) if (!p.getKey().equals("customerId")) rec.put(p.getKey(), p.getValue());
        if (r.files.containsKey("file")) rec.put("image", StubServer.storeUpload(r.fileNames.get("file"), r.files.get("file")));
        return ok("提交成功");
    }
}
