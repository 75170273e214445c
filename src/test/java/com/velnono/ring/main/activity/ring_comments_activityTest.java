/*
 * Tests the reply screen started from a feed row's reply button. An empty send only shows a toast
 * and keeps the screen open. A filled send saves the text under bbsId 7 in Store's bbs_replies,
 * closes the screen, and sets the row's reply count to 1 and its entry's commented flag. A second
 * test checks the characters-left counter against 300.
 */
package com.velnono.ring.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.manager.LoggedInServerTest;
import com.android.manager.R;
import com.android.manager.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ring_comments_activityTest extends ServerTest {

	@Before
	public void logIn() {
		LoggedInServerTest.logInAsDemoAgent();
		// Static fields keep their values between tests in one run, so this counter is reset
		// before each test.
		RingMainActivity.switch_ring_rl_count = 0;
	}

	@Test
	public void sendStoresTheReplyCountsItAndCloses() {
		RingMainActivity ring = RingMainActivityTest.openRing();
		ListView feed = RingMainActivityTest.list(ring, R.id.listview);
		android.view.View row = RingMainActivityTest.row(feed, 0);
		row.findViewById(R.id.mywallet_integral1).performClick();
		// The screen is built from the intent that the row's button started, so it gets that row's
		// post, 7.
		ring_comments_activity activity = Robolectric.buildActivity(ring_comments_activity.class,
				shadowOf(ring).getNextStartedActivity()).setup().get();

		activity.findViewById(R.id.ring_send).performClick();
		assertEquals("请您先填写要发送的内容...", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		((EditText) activity.findViewById(R.id.send_et)).setText("早安！");
		activity.findViewById(R.id.ring_send).performClick();
		waitFor(activity::isFinishing);
		assertEquals("早安！", Store.find("bbs_replies", "bbsId", 7).optString("content"));
		// This is the row view kept from before the send, so the feed must update the row it
		// shows.
		assertEquals("1", ((TextView) row.findViewById(R.id.mywallet_integral_text_tv)).getText().toString());
		assertTrue(((ItemEntity) feed.getAdapter().getItem(0)).isCommented());
	}

	@Test
	public void counterShowsTheCharactersLeftOutOf300() {
		ring_comments_activity activity = Robolectric.buildActivity(ring_comments_activity.class,
				new android.content.Intent().putExtra("bbsId", "7")).setup().get();
		EditText text = (EditText) activity.findViewById(R.id.send_et);
		TextView counter = (TextView) activity.findViewById(R.id.tv_300);
		text.setText("十二个字的评论内容一二三");
		// Twelve characters leave 300 - 12 = 288.
		assertEquals("288", counter.getText().toString());
		text.setText("字".repeat(300));
		assertEquals("0", counter.getText().toString());
		text.setText("字".repeat(301));
		// At 301 characters the counter stays at 0 rather than going negative.
		assertEquals("0", counter.getText().toString());
	}
}
