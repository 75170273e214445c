package com.velnono.ring.main.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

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

	@Test
	public void submitStoresTheChosenReasonAndCloses() {
		LoggedInServerTest.logInAsDemoAgent();
		RingReportActivity activity = Robolectric.buildActivity(RingReportActivity.class,
				new Intent().putExtra("bbsId", "7")).setup().get();
		GridView reasons = (GridView) activity.findViewById(R.id.ring_gl);
		waitFor(() -> reasons.getChildCount() == 5);
		assertEquals("虚假信息", reasons.getAdapter().getItem(2));

		reasons.getChildAt(2).performClick();
		activity.findViewById(R.id.ring_submit).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(3, Store.find("bbs_reports", "bbsId", 7).optInt("reasonId"));

		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		waitFor(activity::isFinishing);
	}
}
