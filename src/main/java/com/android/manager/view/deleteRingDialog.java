/*
 * Shows a full-screen confirmation dialog for deleting the item identified by bbsId. Pressing yes
 * hands the action to a DeleteRingClickListener if one was set; otherwise it asks the RingModel to
 * delete bbsId itself. Either button then closes the dialog. The constructor registers the dialog
 * with its model as a response listener.
 */
package com.android.manager.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ZalteZa.model.BusinessResponse;
import com.android.manager.R;
import com.external.androidquery.callback.AjaxStatus;
import com.velnono.ring.release.activity.RingModel;

import org.json.JSONException;
import org.json.JSONObject;

public class deleteRingDialog implements View.OnClickListener,BusinessResponse {
	public Dialog mDialog;
	public Context context;
	private DeleteRingClickListener listener;
	public String bbsId;
	public RingModel ringModle;
	public deleteRingDialog(Context context,String bbsId) {
		this.context = context;
		this.bbsId = bbsId;
		LayoutInflater inflater = LayoutInflater.from(context);
		ringModle = new RingModel(this.context);
		ringModle.addResponseListener(this);
		View view = inflater.inflate(R.layout.delete_ring_dialog, null);
		TextView btn_no = (TextView) view.findViewById(R.id.btn_no);
		TextView btn_yes = (TextView) view.findViewById(R.id.btn_yes);
		btn_no.setOnClickListener(this);
		btn_yes.setOnClickListener(this);
				
		mDialog = new Dialog(context, R.style.Dialog_Fullscreen);
		mDialog.setContentView(view);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_no:
				break;
			
			// A listener that has been set replaces the built-in delete call entirely, so that
			// listener must delete bbsId itself if a deletion is wanted.
			case R.id.btn_yes:{
				if (listener != null) {
					listener.click();
				}
				else
					ringModle.ringdelete(bbsId);
			}
				break;
		}
		// This runs after either button, so both no and yes close the dialog.
		mDialog.dismiss();
	}
	
	public void show(){
		mDialog.show();
	}

	public void dismiss(){
		if(mDialog.isShowing()){
			mDialog.dismiss();
		}
	}
    public void setDeleteRingClickListener(DeleteRingClickListener linstener) {
        this.listener = linstener;
    }
    public static interface DeleteRingClickListener {
        public void click();
    }
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
	}
}
