/*
 * Exercises the ring's post detail screen. open starts it with a post id and waits for the reply
 * list's adapter. The tests check the post and its replies, toggle the like, add a comment through
 * the comment screen, delete the agent's own post, and open the report for another person's post.
 * On back the screen sets a result whose liked, commented or deleted extras tell the caller what
 * changed. The server store is checked to confirm each change was saved.
 */
package com.velnono.ring.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.manager.LoggedInServerTest;
import com.android.manager.R;
import com.android.manager.ServerTest;
import com.android.manager.view.WholeListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class RingAllCommentsActivityTest extends ServerTest {

	@Before
	public void logIn() {
		LoggedInServerTest.logInAsDemoAgent();
	}

	static RingAllCommentsActivity open(String bbsId) {
		// The intent has no component; buildActivity supplies the class.
		Intent intent = new Intent().putExtra("bbsId", bbsId);
		RingAllCommentsActivity activity = Robolectric.buildActivity(RingAllCommentsActivity.class, intent).setup().get();
		// The screen is ready only once the reply list has an adapter, because the post and its
		// replies come back asynchronously.
		waitFor(() -> ((WholeListView) activity.findViewById(R.id.ring_lv)).getAdapter() != null);
		return activity;
	}

	static String text(RingAllCommentsActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsThePostItsRepliesAndTogglesTheLike() {
		RingAllCommentsActivity activity = open("1");
		assertEquals("李顾问", text(activity, R.id.tv_title));
		assertEquals("新上一套三室两厅，南北通透，欢迎咨询", text(activity, R.id.tv_content));
		assertEquals("2", text(activity, R.id.mywallet_integral_text_tv));
		RingInfo reply = (RingInfo) ((WholeListView) activity.findViewById(R.id.ring_lv)).getAdapter().getItem(1);
		assertEquals("在地铁二号线旁边", reply.getContent());

		// The agent's like on the post is taken back, given again, then taken back. Each wait lets
		// the reply land before the next click, so the toggles cannot overlap.
		activity.findViewById(R.id.mywallet_voucher1).performClick();
		waitFor(() -> text(activity, R.id.mywallet_voucher_text_tv).equals("0"));
		activity.findViewById(R.id.mywallet_voucher1).performClick();
		waitFor(() -> text(activity, R.id.mywallet_voucher_text_tv).equals("1"));
		activity.findViewById(R.id.mywallet_voucher1).performClick();
		waitFor(() -> text(activity, R.id.mywallet_voucher_text_tv).equals("0"));

		activity.findViewById(R.id.title_back).performClick();
		Intent result = shadowOf(activity).getResultIntent();
		// Back sets result code 401. liked is -1 because the net change was a removal, and the
		// store's likes array ends empty.
		assertEquals(401, shadowOf(activity).getResultCode());
		assertEquals(-1, result.getIntExtra("liked", 0));
		assertEquals("[]", Store.find("bbs", "id", 1).optJSONArray("likes").toString());
	}

	@Test
	public void commentReloadsTheReplies() {
		RingAllCommentsActivity activity = open("2");
		activity.findViewById(R.id.mywallet_integral1).performClick();
		Intent comment = shadowOf(activity).getNextStartedActivity();
		// The comment screen is told where it came from. It is built by hand because the shadow
		// only records the intent.
		assertEquals("RingAllCommentsActivity", comment.getStringExtra("from"));

		ring_comments_activity commenting = Robolectric.buildActivity(ring_comments_activity.class, comment).setup().get();
		((EditText) commenting.findViewById(R.id.send_et)).setText("什么时候签约的？");
		commenting.findViewById(R.id.ring_send).performClick();
		// Sending a comment makes the detail reload its replies until the count reads 2. The new
		// reply sits at position 1 under the logged-in agent's name.
		waitFor(() -> text(activity, R.id.mywallet_integral_text_tv).equals("2"));
		assertTrue(commenting.isFinishing());
		RingInfo reply = (RingInfo) ((WholeListView) activity.findViewById(R.id.ring_lv)).getAdapter().getItem(1);
		assertEquals("张经理", reply.getName());
		assertEquals("什么时候签约的？", reply.getContent());

		activity.findViewById(R.id.title_back).performClick();
		// The result then reports one comment added.
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("commented", 0));
	}

	@Test
	public void ownPostIsDeletedAndReportedBack() {
		RingAllCommentsActivity activity = open("2");
		// On the agent's own post the report button asks for deletion. Confirming deletes the post
		// in the store and finishes with deleted set to true.
		activity.findViewById(R.id.ring_report).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		waitFor(activity::isFinishing);
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("deleted", false));
		assertEquals(null, Store.find("bbs", "id", 2));
	}

	@Test
	public void othersPostOpensTheReport() {
		RingAllCommentsActivity activity = open("1");
		// On someone else's post the same button opens the report screen, passing the post id.
		activity.findViewById(R.id.ring_report).performClick();
		Intent report = shadowOf(activity).getNextStartedActivity();
		assertEquals(RingReportActivity.class.getName(), report.getComponent().getClassName());
		assertEquals("1", report.getStringExtra("bbsId"));
	}
}
