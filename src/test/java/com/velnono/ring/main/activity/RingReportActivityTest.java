/*
 * Drives the post report screen against the test server: a screen is opened for a post id, a
 * reason row is ticked, send is pressed, and the saved report is read from Store's bbs_reports
 * table by bbsId. The tests expect reasonId to be the grid position plus one (position 2 gives 3,
 * position 4 gives 5), or 1 when nothing is ticked.
 */
package com.velnono.ring.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.manager.LoggedInServerTest;
import com.android.manager.R;
import com.android.manager.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class RingReportActivityTest extends ServerTest {

	/** The report screen of a post, once its reasons are shown. */
	private static RingReportActivity open(String bbsId) {
		RingReportActivity activity = Robolectric.buildActivity(RingReportActivity.class,
				new Intent().putExtra("bbsId", bbsId)).setup().get();
		GridView reasons = (GridView) activity.findViewById(R.id.ring_gl);
		// Reasons load after setup, so the tests' getChildAt calls need this wait to find all five
		// rows.
		waitFor(() -> reasons.getChildCount() == 5);
		return activity;
	}

	private static void submit(RingReportActivity activity) {
		activity.findViewById(R.id.ring_submit).performClick();
		// The shown dialog is taken as the point the report has been saved, so Store is read only
		// after this wait.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void submitStoresTheChosenReasonAndCloses() {
		LoggedInServerTest.logInAsDemoAgent();
		RingReportActivity activity = open("7");
		GridView reasons = (GridView) activity.findViewById(R.id.ring_gl);
		assertEquals("虚假信息", reasons.getAdapter().getItem(2));

		reasons.getChildAt(2).performClick();
		submit(activity);
		assertEquals(3, Store.find("bbs_reports", "bbsId", 7).optInt("reasonId"));

		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		waitFor(activity::isFinishing);
	}

	@Test
	public void aRecycledRowShowsAndSendsItsOwnReason() {
		LoggedInServerTest.logInAsDemoAgent();
		RingReportActivity activity = open("7");
		GridView reasons = (GridView) activity.findViewById(R.id.ring_gl);
		View third = reasons.getChildAt(2);
		third.performClick();

		// A scroll binds the ticked row's view to the fifth reason.
		View fifth = reasons.getAdapter().getView(4, third, reasons);
		// The view ticked as row 2 must show the unticked mark once it is bound to row 4, and
		// clicking it must then send 5, not 3.
		ImageView mark = (ImageView) fifth.findViewById(R.id.ring_iv);
		assertEquals(R.drawable.ring_no, shadowOf(mark.getBackground()).getCreatedFromResId());
		fifth.performClick();
		submit(activity);
		assertEquals(5, Store.find("bbs_reports", "bbsId", 7).optInt("reasonId"));
	}

	@Test
	public void aNewReportScreenSendsTheReasonItTicks() {
		LoggedInServerTest.logInAsDemoAgent();
		RingReportActivity first = open("7");
		((GridView) first.findViewById(R.id.ring_gl)).getChildAt(2).performClick();
		submit(first);
		// Forgets the first screen's dialog, so the next submit waits for a dialog from the second
		// screen and does not see the old one.
		ShadowDialog.reset();

		// Nothing is ticked here, so reasonId 1 shows that the first screen's choice of 3 is not
		// carried over.
		submit(open("5"));
		assertEquals(1, Store.find("bbs_reports", "bbsId", 5).optInt("reasonId"));
	}
}
