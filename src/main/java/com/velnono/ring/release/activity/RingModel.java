package com.velnono.ring.release.activity;

import android.content.Context;
import android.widget.Toast;

import com.ZalteZa.model.BaseModel;
import com.ZalteZa.model.BeeCallback;
import com.external.androidquery.callback.AjaxStatus;
import com.velnono.ring.main.activity.ListItemAdapter.LikeClickCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ring's requests: the post lists and their next pages, one post with its replies, likes,
 * replies, reports, deleting and publishing. Each carries the session; a reply with status 200
 * goes to the listeners, any other shows its msg.
 */
public class RingModel extends BaseModel {

	public RingModel(Context context) {
		super(context);
	}

	/**
	 * Source "1" lists every post, "2" the user's own.
	 */
	public void executeRequest(String source) {
		// The listener and bbsId are null; only somePraise passes them.
		send("m/user/getBbs", params("source", source), null, null);
	}

	/**
	 * Loads the next page of a list, at the downPage_url its last reply gave.
	 */
	public void upInfo(String downPage) {
		// downPage is the whole path from the reply and goes out as given, with no parameters of
		// its own.
		send(downPage, params(), null, null);
	}

	public void somePraise(String bbsId, String support) {
		somePraise(bbsId, support, null);
	}

	/**
	 * support "1" likes the post and "-1" takes the like back; likeClickCallBack hears of the success.
	 */
	public void somePraise(String bbsId, String support, LikeClickCallBack likeClickCallBack) {
		// bbsId rides along, so the callback can tell which row's like count changed.
		send("m/user/toSaveSupport", params("bbsId", bbsId, "support", support), likeClickCallBack, bbsId);
	}

	public void ringdelete(String bbsId) {
		send("m/user/toDelMyTopic", params("bbsId", bbsId), null, null);
	}

	/**
	 * The post with its replies.
	 */
	public void ringInfo(String bbsId) {
		send("m/user/getBbsDetail", params("bbsId", bbsId), null, null);
	}

	public void ringReportInfo() {
		send("m/user/getReportReason", params(), null, null);
	}

	/**
	 * reason is the 1-based number of the chosen report reason.
	 */
	public void ringReport(String bbsId, String reason) {
		send("m/user/toReportTopic", params("bbsId", bbsId, "reason", reason), null, null);
	}

	public void ringComments(String bbsId, String content) {
		send("m/user/saveUserReply", params("bbsId", bbsId, "content", content), null, null);
	}

	/**
	 * Publishes a post: its text and its pictures in one multipart request.
	 */
	public void ringRelease(String content, File[] pictures) {
		Map<String, Object> params = params("content", content);
		for (int i = 0; i < pictures.length; i++) {
			// Files are keyed pic0, pic1 and so on in array order; a File value is what makes the
			// request multipart.
			params.put("pic" + i, pictures[i]);
		}
		send("m/user/toSaveTopic", params, null, null);
	}

	private static Map<String, Object> params(String... namesAndValues) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Arguments are read in pairs, name then value. An odd count throws on the last name.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			params.put(namesAndValues[i], namesAndValues[i + 1]);
		}
		return params;
	}

	private void send(String path, Map<String, Object> params, final LikeClickCallBack likeClickCallBack,
			final String bbsId) {
		BeeCallback<JSONObject> bcb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// The base callback runs first, for every reply, a null one included.
				RingModel.this.callback(url, jo, status);
				if (jo == null) {
					return;
				}
				// optString turns a number into text, so a numeric 200 matches too.
				if (jo.optString("status").equals("200")) {
					if (likeClickCallBack != null) {
						// A like reply must carry entity, or optJSONObject gives null here.
						likeClickCallBack.callback(bbsId, jo.optJSONObject("entity").optString("support"));
					}
					try {
						// Listeners hear only status-200 replies, after the like callback.
						OnMessageResponse(url, jo, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(mContext, jo.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}
		};
		post(path, params, bcb);
	}
}
