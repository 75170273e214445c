// Stand-in of the app's backend server for local runs and tests: the ring's API (posts and their
// pages, a post with its replies, likes, replies, reports, deleting and publishing), each reply
// computed from the store and the session.
package server;

import static server.StubServer.fail;
import static server.StubServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONObject;
import server.StubServer.Request;

public class RingHandlers {
    static final int PAGE_SIZE = 5;

    interface Action { JSONObject handle(Request r, int me, JSONObject post) throws Exception; }

    static void register() {
        StubServer.HANDLERS.put("m/user/getBbs", on(false, RingHandlers::getBbs));
        StubServer.HANDLERS.put("m/user/getBbsDetail", on(true, RingHandlers::getBbsDetail));
        StubServer.HANDLERS.put("m/user/toSaveSupport", on(true, RingHandlers::toSaveSupport));
        StubServer.HANDLERS.put("m/user/toDelMyTopic", on(true, RingHandlers::toDelMyTopic));
        StubServer.HANDLERS.put("m/user/getReportReason", on(false, (r, me, post) -> ok("ok").put("entities", Store.table("report_reasons"))));
        StubServer.HANDLERS.put("m/user/toReportTopic", on(true, RingHandlers::toReportTopic));
        StubServer.HANDLERS.put("m/user/saveUserReply", on(true, RingHandlers::saveUserReply));
        StubServer.HANDLERS.put("m/user/toSaveTopic", on(false, RingHandlers::toSaveTopic));
    }

    /** Runs the action for a logged-in user, with the post named by bbsId (required or not). */
    static StubServer.Handler on(boolean needsPost, Action action) {
        return r -> {
            Integer me = r.userId();
            if (me == null) return fail(300, "请先登录");
            JSONObject post = Store.find("bbs", "id", r.p("bbsId"));
            if (needsPost && post == null) return fail(300, "动态不存在");
            return action.handle(r, me, post);
        };
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    static int indexOf(JSONArray ids, int id) {
        for (int i = 0; i < ids.length(); i++) if (ids.optInt(i) == id) return i;
        return -1;
    }

    /** A post as the lists and the detail show it, seen by user me. */
    static JSONObject row(JSONObject post, int me) throws Exception {
        JSONObject author = Store.find("users", "id", post.opt("userId"));
        JSONArray images = new JSONArray(), files = post.getJSONArray("images"), likes = post.getJSONArray("likes");
        for (int i = 0; i < files.length(); i++) images.put(new JSONObject().put("imagefile", files.getString(i)));
        List<JSONObject> replies = Store.where("bbs_replies", "bbsId", post.opt("id"));
        return new JSONObject().put("id", post.get("id")).put("nickname", author.optString("nickname"))
                .put("headthumbpic", author.optString("headpic")).put("content", post.optString("content"))
                .put("timestamps", post.getLong("timestamps")).put("createtime", time(post.getLong("timestamps")))
                .put("support", likes.length()).put("isSupport", indexOf(likes, me) >= 0 ? 1 : 0)
                .put("replyno", replies.size()).put("selfReply", replies.stream().filter(x -> x.optInt("userId") == me).count())
                .put("images", images);
    }

    /** Source 1 pages every post, 2 the user's own, newest first. */
    static JSONObject getBbs(Request r, int me, JSONObject unused) throws Exception {
        String source = r.p("source").equals("2") ? "2" : "1";
        List<JSONObject> posts = new ArrayList<>();
        JSONArray all = Store.table("bbs");
        for (int i = 0; i < all.length(); i++)
            if (source.equals("1") || all.getJSONObject(i).optInt("userId") == me) posts.add(all.getJSONObject(i));
        posts.sort(Comparator.comparingLong((JSONObject p) -> p.optLong("timestamps")).thenComparingInt(p -> p.optInt("id")).reversed());
        int totalPages = (posts.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int page = r.p("page").matches("[0-9]+") ? Math.max(1, Integer.parseInt(r.p("page"))) : 1;
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(posts.size(), page * PAGE_SIZE); i++) data.put(row(posts.get(i), me));
        // The path of the next page; on the last page, that page's own.
        String downPage = "m/user/getBbs?source=" + source + "&page=" + Math.max(1, Math.min(page + 1, totalPages));
        JSONObject paging = new JSONObject().put("nowPage", page).put("totalPages", totalPages).put("downPage_url", downPage);
        return ok("ok").put("entities", new JSONObject().put("source", source).put("data", data)
                .put("page", new JSONObject().put("data", paging)));
    }

    static JSONObject getBbsDetail(Request r, int me, JSONObject post) throws Exception {
        JSONArray replies = new JSONArray();
        for (JSONObject reply : Store.where("bbs_replies", "bbsId", post.get("id"))) {
            JSONObject author = Store.find("users", "id", reply.opt("userId"));
            replies.put(new JSONObject().put("nickname", author.optString("nickname")).put("headthumbpic", author.optString("headpic"))
                    .put("content", reply.optString("content")).put("createtime", time(reply.getLong("timestamps"))));
        }
        return ok("ok").put("entities", new JSONObject().put("topic", new JSONArray().put(row(post, me)))
                .put("reply", new JSONObject().put("data", replies)));
    }

    /** support 1 adds the user's like, -1 takes it back; each user counts once. */
    static JSONObject toSaveSupport(Request r, int me, JSONObject post) throws Exception {
        JSONArray likes = post.getJSONArray("likes");
        int at = indexOf(likes, me);
        if (r.p("support").equals("1")) {
            if (at >= 0) return fail(300, "您已经赞过了");
            likes.put(me);
        } else {
            if (at < 0) return fail(300, "您还没有赞过");
            likes.remove(at);
        }
        return ok("操作成功").put("entity", new JSONObject().put("support", likes.length()));
    }

    static JSONObject toDelMyTopic(Request r, int me, JSONObject post) throws Exception {
        if (post.getInt("userId") != me) return fail(300, "只能删除自己的动态");
        Store.delete("bbs", "id", post.get("id"));
        Store.delete("bbs_replies", "bbsId", post.get("id"));
        return ok("操作成功");
    }

    /** reason is the 1-based number of a report reason. */
    static JSONObject toReportTopic(Request r, int me, JSONObject post) throws Exception {
        JSONArray reasons = Store.table("report_reasons");
        int reason = r.p("reason").matches("[0-9]+") ? Integer.parseInt(r.p("reason")) : 0;
        if (reason < 1 || reason > reasons.length()) return fail(300, "请选择举报原因");
        Store.insert("bbs_reports", new JSONObject().put("bbsId", post.get("id")).put("userId", me)
                .put("reasonId", reasons.getJSONObject(reason - 1).get("id")));
        return ok("举报成功");
    }

    static JSONObject saveUserReply(Request r, int me, JSONObject post) throws Exception {
        if (r.p("content").trim().isEmpty()) return fail(300, "评论内容不能为空");
        Store.insert("bbs_replies", new JSONObject().put("bbsId", post.get("id")).put("userId", me)
                .put("content", r.p("content")).put("timestamps", System.currentTimeMillis() / 1000));
        return ok("评论成功");
    }

    /** Stores a post with its text and its uploaded pictures, in the order of their names. */
    static JSONObject toSaveTopic(Request r, int me, JSONObject unused) throws Exception {
        JSONArray images = new JSONArray();
        for (String name : new TreeMap<>(r.files).keySet()) images.put(StubServer.storeUpload(r.fileNames.get(name), r.files.get(name)));
        if (r.p("content").trim().isEmpty() && images.length() == 0) return fail(300, "内容不能为空");
        Store.insert("bbs", new JSONObject().put("userId", me).put("content", r.p("content"))
                .put("timestamps", System.currentTimeMillis() / 1000).put("images", images).put("likes", new JSONArray()));
        return ok("发布成功");
    }
}
