/*
 * Stand-in of the XListView widget (com.external.maxwin), the outside list the app was built with:
 * a ListView whose listener hears onRefresh when the list is pulled down at its top and onLoadMore
 * when it is pulled up at its bottom (if enabled), with the id the screen gave it. While pulling
 * down, a header shows the time set by setRefreshTime.
 */
package com.external.maxwin.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh(int id);

		void onLoadMore(int id);
	}

	private static final float PULL_DISTANCE = 60;
	private final TextView refreshTime;
	private IXListViewListener listener;
	private int listenerId;
	private boolean pullLoadEnable = true;
	private float downY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshTime = new TextView(context);
		refreshTime.setVisibility(View.GONE);
		addHeaderView(refreshTime, null, false);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	/** Stamps the present time as the time of the last refresh. */
	public void setRefreshTime() {
		refreshTime.setText("最后更新：" + DateFormat.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
	}

	public void setXListViewListener(IXListViewListener listener, int id) {
		this.listener = listener;
		listenerId = id;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float pulled = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			refreshTime.setVisibility(pulled > 0 && !canScrollVertically(-1) ? View.VISIBLE : View.GONE);
			break;
		case MotionEvent.ACTION_UP:
			refreshTime.setVisibility(View.GONE);
			if (listener != null && pulled > PULL_DISTANCE && !canScrollVertically(-1)) {
				listener.onRefresh(listenerId);
			} else if (listener != null && pullLoadEnable && pulled < -PULL_DISTANCE
					&& !canScrollVertically(1)) {
				listener.onLoadMore(listenerId);
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
