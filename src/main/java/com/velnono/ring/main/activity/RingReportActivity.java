/*
 * Lets the user report a post. The screen loads the list of report reasons, shows them in a grid
 * through RingGrivViewAdpter, and sends the chosen reason with the post id from the "bbsId" extra.
 * The choice is read from the adapter's static conuntStr, which each new adapter sets back to "1".
 * After a report reply with status 200, a confirmation dialog is shown, and closing it finishes
 * the screen.
 */
package com.velnono.ring.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZalteZa.model.BusinessResponse;
import com.android.manager.R;
import com.android.manager.view.ToReportDialog;
import com.android.manager.view.ToReportDialog.DialogDismissListener;
import com.external.androidquery.callback.AjaxStatus;
import com.velnono.ring.release.activity.RingModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RingReportActivity extends Activity implements BusinessResponse {
	public GridView ring_gl;
	public RingModel ringModel;
	public TextView ring_submit;
	ArrayList<String> list;
	private ImageView title_back;
	private ToReportDialog diaLog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ring_report_activity);
		ring_gl = (GridView) findViewById(R.id.ring_gl);
		ringModel = new RingModel(RingReportActivity.this);
		ringModel.addResponseListener(this);
		// Asynchronous: the grid has no adapter until the getReportReason reply arrives.
		ringModel.ringReportInfo();
		ring_submit = (TextView) findViewById(R.id.ring_submit);
		title_back = (ImageView) findViewById(R.id.title_back);
		title_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishThis();
			}
		});
		ring_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String bbsid= getIntent().getExtras().getString("bbsId");
				// Sends the 1-based reason number. If no reason was tapped, the first reason, "1",
				// is sent.
				ringModel.ringReport(bbsid, RingGrivViewAdpter.conuntStr);
			}
		});
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith("m/user/getReportReason")) {
			list = new ArrayList<String>();
			// Each entity's "desc" becomes one row, in server order; get throws JSONException when
			// "desc" is missing.
			for (int i = 0; i < jo.optJSONArray("entities").length(); i++) {
				String content = jo.optJSONArray("entities").optJSONObject(i).get("desc").toString();
				list.add(content);
			}
			ring_gl.setAdapter(new RingGrivViewAdpter(list, RingReportActivity.this));
		}
		// Here status is compared as an int, and a reply with any other status shows nothing.
		if(url.endsWith("m/user/toReportTopic") && jo.optInt("status") == 200) {
			diaLog = new ToReportDialog(RingReportActivity.this);
			diaLog.setDialogDismissListener(new DialogDismissListener() {
				@Override
				public void dismissed() {
					finishThis();
				}
			});
			diaLog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// diaLog is null until a report succeeds, so the check is needed before dismissing the
			// dialog on back.
			if (diaLog!=null) {
				diaLog.dismiss();
			}
			finishThis();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void finishThis() {
		RingReportActivity.this.finish();
	}

}
