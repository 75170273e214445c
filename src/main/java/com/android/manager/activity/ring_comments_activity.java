/*
 * Lets the user post a reply to a ring post. The text in send_et and the intent's bbsId go to
 * RingModel.ringComments, a full-screen dialog appears, and a background thread closes both the
 * dialog and the page one second later. The activity is the model's response listener, so a
 * save-reply response with status "200" reaches OnMessageResponse, which fires the shared
 * ListItemAdapter callback.
 */
package com.android.manager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZalteZa.model.BusinessResponse;
import com.android.manager.R;
import com.android.manager.view.ringCommentsDialog;
import com.external.androidquery.callback.AjaxStatus;
import com.velnono.ring.main.activity.ListItemAdapter;
import com.velnono.ring.release.activity.RingModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ring_comments_activity extends Activity implements
		BusinessResponse, Serializable {

	private ImageView title_back;
	RingModel ringModel;
	ringCommentsDialog dialog;
	private TextView ring_send;
	private EditText send_et;
	private static final long serialVersionUID = 1L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ring_comments_activity);
		ringModel = new RingModel(this);
		// Registering this activity is what routes the model's responses to OnMessageResponse
		// below.
		ringModel.addResponseListener(this);
		send_et = (EditText) findViewById(R.id.send_et);
		ring_send = (TextView) findViewById(R.id.ring_send);
		title_back = (ImageView) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ring_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String content = send_et.getText().toString();
				Log.e("ringtext", content);
				// bbsId is read from the intent on each tap; getExtras() returns null when the
				// intent has no extras, so the launcher must supply them.
				String bbsId = getIntent().getExtras().getString("bbsId");
				ringModel.ringComments(bbsId, content);
				dialog = new ringCommentsDialog(ring_comments_activity.this,
						R.style.Dialog_Fullscreen);
				dialog.show();

				// close the dialog and the page after one second
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(1000);
							dialog.dismiss();
							finish();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();

			}
		});
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// The callback fires only for a URL ending in the save-reply path whose JSON "status"
		// equals the string "200"; optString gives an empty string for a missing key, so a missing
		// status never matches.
		if (url.endsWith("m/user/saveUserReply")
				&& jo.optString("status").equals("200")) {
			Log.e("ringtext", "启动回调接口");
			// myCallBack is reached through the class, so it is static and must already be
			// non-null when this response arrives.
			ListItemAdapter.myCallBack.doCallBack();
		}

	}

}
