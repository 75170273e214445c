/*
 * Lets the user write a comment of up to 300 characters for the post whose id arrives in the
 * starting intent, and sends it through RingModel. While the request runs, a dialog is shown. When
 * the model reports a successful save, the activity triggers one of two static refresh callbacks,
 * chosen by the "from" extra, then closes the dialog and finishes.
 */
package com.velnono.ring.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalteZa.model.BusinessResponse;
import com.android.manager.R;
import com.external.androidquery.callback.AjaxStatus;
import com.velnono.ring.release.activity.RingModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：圈圈评论,,,
 */
public class ring_comments_activity extends Activity implements BusinessResponse, Serializable {
	private static final long serialVersionUID = 1L;
	private ImageView title_back;
	private EditText send_et;
	private TextView ring_send;
	RingModel ringModel;
	private String bbsId, from;
	com.android.manager.view.ringCommentsDialog dialog;
	/**
	 * Characters left out of 300; it goes negative once the text passes 300 characters.
	 */
	TextView tv_300;int count=300;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ring_comments_activity);
		// The starting intent must carry extras holding "bbsId" and "from", since getExtras() is
		// dereferenced directly.
		bbsId = this.getIntent().getExtras().getString("bbsId");
		from = this.getIntent().getExtras().getString("from");
		ringModel = new RingModel(this);
		ringModel.addResponseListener(this);

		send_et = (EditText) findViewById(R.id.send_et);
		ring_send = (TextView) findViewById(R.id.ring_send);
		tv_300 = (TextView) findViewById(R.id.tv_300);
		title_back = (ImageView) findViewById(R.id.title_back);
		
		send_et.addTextChangedListener(new TextWatcher(){
 			@Override
			public void afterTextChanged(Editable s) {

				// Example: 12 typed characters gives 288 left; 305 gives -5.
				count = 300 - s.length();

				// Negative counts are not shown, so the label keeps its last non-negative value.
				if(count >= 0)
					tv_300.setText(count+"");
			}

 			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
 			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
			}
        });
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ring_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String str = send_et.getText().toString();
				// Whitespace-only input is treated as empty and only shows the toast.
				if (str != null && str.trim().length() > 0) {
					ringModel.ringComments(bbsId, str);
					// The dialog is created after the request is sent, and OnMessageResponse later
					// dismisses it.
					dialog = new com.android.manager.view.ringCommentsDialog(
							ring_comments_activity.this,
							com.baidu.navisdk.R.style.RGAnimationMenu);
					dialog.show();
				} else {
					Toast.makeText(ring_comments_activity.this, "请您先填写要发送的内容...",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void OnMessageResponse(String URL, JSONObject jo, AjaxStatus status) throws JSONException {
		// Only a response for the save-reply endpoint with status "200" is acted on; any other
		// response leaves the dialog and the activity as they are.
		if (URL.endsWith("m/user/saveUserReply")  && (jo.optString("status").equals("200"))) {
			// A null "from", or any value other than this name, refreshes through
			// ListItemAdapter's callback.
			if ("RingAllCommentsActivity".equals(from)) {
				RingAllCommentsActivity.myCallBack.doCallBack();
			} else {
				ListItemAdapter.myCallBack.doCallBack();
			}		
			// The dialog is dismissed before finish() so it is not left attached to the closing
			// activity.
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			finish();
		}
	}
}
