/*
 * Stand-in of the PullToRefresh library's PullToRefreshBase, the outside list widget the app was
 * built with: a vertical box around the refreshable view. In mode BOTH a pull down while the view
 * is at its top shows the header and a pull up while it is at its bottom shows the footer; either
 * calls the OnRefreshListener, isHeaderShown() tells them apart and onRefreshComplete() hides them.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView header;
	private final TextView footer;
	private final int touchSlop;
	/**
	 * Mode starts as null, so no pull does anything until setMode(BOTH); the library defaults to
	 * pulling from the start.
	 */
	private Mode mode;
	private OnRefreshListener<T> listener;
	private float startY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = label(context, "正在刷新...");
		refreshableView = createRefreshableView(context);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		footer = label(context, "正在加载...");
	}

	private TextView label(Context context, String text) {
		TextView label = new TextView(context);
		label.setText(text);
		label.setGravity(android.view.Gravity.CENTER);
		label.setPadding(0, 20, 0, 20);
		label.setVisibility(GONE);
		addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return label;
	}

	protected abstract T createRefreshableView(Context context);

	/** Whether the view shows its first content at the top, so that a pull down refreshes. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the view shows its last content at the bottom, so that a pull up loads more. */
	protected abstract boolean isReadyForPullEnd();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public boolean isHeaderShown() {
		return header.getVisibility() == VISIBLE;
	}

	public void onRefreshComplete() {
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	/** The label a drag of dy would show: the header, the footer, or null for neither. */
	private TextView pulled(float dy) {
		if (mode != Mode.BOTH || Math.abs(dy) <= touchSlop) {
			return null;
		}
		return dy > 0 ? (isReadyForPullStart() ? header : null) : (isReadyForPullEnd() ? footer : null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startY = event.getY();
		}
		return event.getActionMasked() == MotionEvent.ACTION_MOVE && pulled(event.getY() - startY) != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startY = event.getY();
		}
		TextView label = pulled(event.getY() - startY);
		// Here any drag past the touch slop refreshes on release; the library refreshes only once
		// the header is pulled out to its full size.
		if (event.getActionMasked() == MotionEvent.ACTION_UP && label != null
				&& header.getVisibility() == GONE && footer.getVisibility() == GONE) {
			label.setVisibility(VISIBLE);
			if (listener != null) {
				listener.onRefresh(this);
			}
		}
		return true;
	}
}
