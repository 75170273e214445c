/*
 * Tests the ring's main screen, which shows a public feed and a "my ring" list in two
 * pull-to-refresh lists. A static selector reached through the title chooses between them.
 * openRing waits until both lists have adapters. pull sends a down, move and up touch sequence,
 * which refreshes at the top or pages at the bottom. loadMore pages the feed from five to seven
 * rows. Other tests cover reloads on tab switches, like toggling, deletion, the relative-time
 * formatter, and how a detail screen's result updates or drops a row. Store inserts must come
 * before openRing to affect what loads.
 */
package com.velnono.ring.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.manager.LoggedInServerTest;
import com.android.manager.R;
import com.android.manager.ServerTest;
import com.android.manager.activity.ManagerMainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class RingMainActivityTest extends ServerTest {

	@Before
	public void logIn() {
		LoggedInServerTest.logInAsDemoAgent();
		// The tab selector is static: each test starts on the feed.
		RingMainActivity.switch_ring_rl_count = 0;
	}

	public static ListView list(RingMainActivity activity, int id) {
		// Adapters and selection live on the inner ListView, not on the pull-to-refresh wrapper.
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	public static RingMainActivity openRing() {
		RingMainActivity activity = Robolectric.buildActivity(RingMainActivity.class).setup().get();
		// The two lists load from separate replies, so the wait covers both.
		waitFor(() -> list(activity, R.id.listview).getAdapter() != null && list(activity, R.id.my_listview).getAdapter() != null);
		return activity;
	}

	/**
	 * x stays at 100 and the three events are 50 ms apart. Moving from y 300 to 50 is an upward
	 * drag (load more at the bottom); 50 to 300 is a downward drag (refresh at the top).
	 */
	static void pull(View view, float fromY, float toY) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void homeEntryOpensTheRingWithBothTabs() {
		// From the home screen only the target class is checked; openRing then builds a separate
		// ring screen.
		ManagerMainActivity home = Robolectric.buildActivity(ManagerMainActivity.class).setup().get();
		home.findViewById(R.id.home_ring).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(RingMainActivity.class.getName(), next.getComponent().getClassName());

		RingMainActivity activity = openRing();
		ListView feed = list(activity, R.id.listview);
		// The first feed page holds 5 rows, and the agent's own list holds 3.
		assertEquals(5, feed.getAdapter().getCount());
		ItemEntity first = (ItemEntity) feed.getAdapter().getItem(0);
		assertEquals("李顾问", first.getTitle());
		assertEquals("早安，新的一周加油！", first.getContent());
		assertEquals("http://203.0.113.10/app/web/upload/ring2.png",
				((ItemEntity) feed.getAdapter().getItem(1)).getImageUrls().get(0));
		ListView mine = list(activity, R.id.my_listview);
		assertEquals(3, mine.getAdapter().getCount());
		assertEquals("张经理", ((ItemEntity) mine.getAdapter().getItem(2)).getTitle());

		// The switch opens the selector and container 1 picks "my ring". The title changes and
		// only that list stays visible.
		activity.findViewById(R.id.switch_ring_rl).performClick();
		activity.findViewById(R.id.ring_selector_container_1).performClick();
		assertEquals("我的圈子", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.my_listview).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.listview).getVisibility());
	}

	/** Pulls up at the bottom of the feed's first page and waits for the second page. */
	private static ListView loadMore(RingMainActivity activity) {
		PullToRefreshListView pulled = (PullToRefreshListView) activity.findViewById(R.id.listview);
		ListView feed = pulled.getRefreshableView();
		// Selecting position 4, the last of the five rows, and idling the looper puts the list at
		// its bottom, which a pull-up needs. The header staying hidden shows the drag was taken as
		// a pull-up.
		feed.setSelection(4);
		shadowOf(Looper.getMainLooper()).idle();
		pull(pulled, 300, 50);
		assertFalse(pulled.isHeaderShown());
		// Child 2 of the wrapper is the loading footer. It hides again once the second page has
		// raised the count from 5 to 7.
		View footer = pulled.getChildAt(2);
		waitFor(() -> feed.getCount() == 7 && footer.getVisibility() == View.GONE);
		return feed;
	}

	@Test
	public void pullUpAppendsTheNextPageAndPullDownReloads() {
		RingMainActivity activity = openRing();
		ListView feed = loadMore(activity);
		PullToRefreshListView pulled = (PullToRefreshListView) activity.findViewById(R.id.listview);
		assertEquals("新上一套三室两厅，南北通透，欢迎咨询", ((ItemEntity) feed.getAdapter().getItem(6)).getContent());

		// Back at the top, a pull-down shows the header and reloads only the first page, so the
		// count returns to 5.
		feed.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		pull(pulled, 50, 300);
		assertTrue(pulled.isHeaderShown());
		waitFor(() -> feed.getCount() == 5 && !pulled.isHeaderShown());
	}

	@Test
	public void tabSwitchesAfterALoadMoreReloadWithoutDoubledRows() {
		RingMainActivity activity = openRing();
		ListView feed = loadMore(activity);
		ListView mine = list(activity, R.id.my_listview);
		// Switches to "my ring" and then back to the feed. Each switch first shows the cached
		// adapter, so the wait is for a new one. Counts of 3 and 5 afterwards show that the
		// reloads replaced the paged rows rather than adding to them.
		for (ListView shown : new ListView[] { mine, feed }) {
			activity.findViewById(R.id.switch_ring_rl).performClick();
			activity.findViewById(R.id.ring_selector_container_1).performClick();
			ListAdapter cached = shown.getAdapter();
			waitFor(() -> shown.getAdapter() != cached);
		}
		assertEquals(3, mine.getCount());
		assertEquals(5, feed.getCount());
	}

	@Test
	public void myRingPullUpAppendsItsOwnNextPage() throws Exception {
		// Three new posts by user 1, with timestamps rising with i, bring the agent's list to 6.
		// The first page then holds 5, so a pull-up has a sixth row to fetch.
		for (int i = 0; i < 3; i++) {
			Store.insert("bbs", new JSONObject().put("userId", 1).put("content", "新帖" + i)
					.put("timestamps", 1780700000 + i).put("images", new JSONArray()).put("likes", new JSONArray()));
		}
		RingMainActivity activity = openRing();
		ListView mine = list(activity, R.id.my_listview);
		activity.findViewById(R.id.switch_ring_rl).performClick();
		activity.findViewById(R.id.ring_selector_container_1).performClick();
		// The tab shows its cached rows at once; its own reply must be in before the pull.
		ListAdapter cached = mine.getAdapter();
		waitFor(() -> mine.getAdapter() != cached);
		assertEquals(5, mine.getCount());

		PullToRefreshListView pulled = (PullToRefreshListView) activity.findViewById(R.id.my_listview);
		mine.setSelection(4);
		shadowOf(Looper.getMainLooper()).idle();
		pull(pulled, 300, 50);
		View footer = pulled.getChildAt(2);
		waitFor(() -> mine.getCount() == 6 && footer.getVisibility() == View.GONE);
		assertEquals("本周成交两套，感谢客户信任！", ((ItemEntity) mine.getAdapter().getItem(5)).getContent());
		// Paging "my ring" leaves the feed at its first page of 5.
		assertEquals(5, list(activity, R.id.listview).getCount());
	}

	@Test
	public void pullUpBeforeAnyFeedHasArrivedEnds() {
		offline(() -> {
			// Offline no feed ever arrives, yet the pull-up still shows the footer and then hides
			// it, so the paging ends instead of staying stuck.
			RingMainActivity activity = Robolectric.buildActivity(RingMainActivity.class).setup().get();
			PullToRefreshListView pulled = (PullToRefreshListView) activity.findViewById(R.id.listview);
			pull(pulled, 300, 50);
			View footer = pulled.getChildAt(2);
			assertEquals(View.VISIBLE, footer.getVisibility());
			waitFor(() -> footer.getVisibility() == View.GONE);
		});
	}

	@Test
	public void aNewRingScreenStartsOnTheFeed() {
		// Even after "my ring" was picked and the screen finished, a new screen offers "my ring"
		// as its option, meaning it starts on the feed.
		RingMainActivity first = openRing();
		first.findViewById(R.id.switch_ring_rl).performClick();
		first.findViewById(R.id.ring_selector_container_1).performClick();
		first.finish();

		RingMainActivity again = openRing();
		again.findViewById(R.id.switch_ring_rl).performClick();
		assertEquals("我的圈子", ((TextView) again.findViewById(R.id.ring_selector_text_1)).getText().toString());
	}

	@Test
	public void aDeletionAfterALoadMoreDropsTheRow() {
		RingMainActivity activity = openRing();
		ListView feed = loadMore(activity);
		// After paging to 7 rows, dropping post 5 leaves 6, so the row is found by id within the
		// enlarged list.
		detailResult(activity, feed, 2, new Intent().putExtra("bbsId", "5").putExtra("deleted", true));
		assertEquals(6, feed.getAdapter().getCount());
	}

	@Test
	public void standardDateCountsInTheLargestUnitRoundedUp() {
		// The activity is built without setup because only the formatter is called, so no
		// lifecycle step or request runs.
		RingMainActivity activity = Robolectric.buildActivity(RingMainActivity.class).get();
		long now = System.currentTimeMillis() / 1000;
		// Differences are rounded up within the largest unit. 90 s is 1.5 min, giving 2 minutes;
		// 3570 s gives 1 hour; 9000 s is 2.5 h, giving 3; 84600 s is 23.5 h, giving 1 day; 30 h
		// gives 2 days.
		assertEquals("刚刚", activity.getStandardDate(String.valueOf(now)));
		assertEquals("30秒前", activity.getStandardDate(String.valueOf(now - 30)));
		assertEquals("2分钟前", activity.getStandardDate(String.valueOf(now - 90)));
		assertEquals("1小时前", activity.getStandardDate(String.valueOf(now - 3570)));
		assertEquals("3小时前", activity.getStandardDate(String.valueOf(now - 9000)));
		assertEquals("1天前", activity.getStandardDate(String.valueOf(now - 84600)));
		assertEquals("2天前", activity.getStandardDate(String.valueOf(now - 30 * 3600)));
	}

	/** The row view of a feed position, built by the list's own adapter. */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void rowLikesAndTakesTheLikeBack() {
		RingMainActivity activity = openRing();
		// Row 2 is post 5, which the agent has not liked. Liking adds user id 1 to the post's
		// likes, and a second click takes it out again.
		View row = row(list(activity, R.id.listview), 2);
		TextView likes = (TextView) row.findViewById(R.id.mywallet_voucher_text_tv);
		assertEquals("0", likes.getText().toString());

		row.findViewById(R.id.mywallet_voucher1).performClick();
		waitFor(() -> likes.getText().toString().equals("1"));
		assertEquals("[1]", Store.find("bbs", "id", 5).optJSONArray("likes").toString());

		row.findViewById(R.id.mywallet_voucher1).performClick();
		waitFor(() -> likes.getText().toString().equals("0"));
		assertEquals("[]", Store.find("bbs", "id", 5).optJSONArray("likes").toString());
	}

	@Test
	public void ownRowIsDeletedAfterTheDialog() {
		RingMainActivity activity = openRing();
		ListView feed = list(activity, R.id.listview);
		// Row 1 is the agent's own post, so the report button asks to delete it. After confirming,
		// the feed drops to 4 rows and post 5 moves up to position 1.
		row(feed, 1).findViewById(R.id.ring_report).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		waitFor(() -> feed.getAdapter().getCount() == 4);
		assertNull(Store.find("bbs", "id", 6));
		assertEquals("5", ((ItemEntity) feed.getAdapter().getItem(1)).getBbsId());
	}

	@Test
	public void rowOpensReportCommentDetailAndPictures() {
		RingMainActivity activity = openRing();
		ListView feed = list(activity, R.id.listview);
		View row = row(feed, 0);
		// Row 0 is post 7 by someone else. Report opens the report screen, the comment icon opens
		// the comment screen, and the body opens the detail for a result with a comment count of
		// 0.
		row.findViewById(R.id.ring_report).performClick();
		Intent report = shadowOf(activity).getNextStartedActivity();
		assertEquals(RingReportActivity.class.getName(), report.getComponent().getClassName());
		assertEquals("7", report.getStringExtra("bbsId"));
		row.findViewById(R.id.mywallet_integral1).performClick();
		assertEquals(ring_comments_activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		row.findViewById(R.id.item_main_rl).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(RingAllCommentsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(0, detail.getIntExtra("comments", -1));

		// Clicking the second image in row 1's grid opens the pager at index 1, and the pager's
		// indicator reads "2/2".
		NoScrollGridView grid = (NoScrollGridView) row(feed, 1).findViewById(R.id.gridview);
		grid.performItemClick(null, 1, 1);
		Intent pictures = shadowOf(activity).getNextStartedActivity();
		assertEquals(1, pictures.getIntExtra("image_index", -1));
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, pictures).setup().get();
		assertEquals("2/2", ((TextView) pager.findViewById(R.id.image_indicator)).getText().toString());
		assertEquals("http://203.0.113.10/app/web/upload/ring3.png", pictures.getStringArrayListExtra("image_urls").get(1));
	}

	/** Opens the row's detail and hands back the detail's result. */
	static void detailResult(RingMainActivity activity, ListView list, int position, Intent result) {
		row(list, position).findViewById(R.id.item_main_rl).performClick();
		// Hands the result back with code 401, the code the detail sets on back. Idling the looper
		// lets the screen apply the result before the caller checks the list.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 401, result);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void detailResultUpdatesOrDropsTheRow() {
		RingMainActivity activity = openRing();
		ListView feed = list(activity, R.id.listview);
		// Dropping post 5 from position 2 leaves 4 rows, with post 4 moving up into its place.
		detailResult(activity, feed, 2, new Intent().putExtra("bbsId", "5").putExtra("deleted", true));
		assertEquals(4, feed.getAdapter().getCount());
		assertEquals("4", ((ItemEntity) feed.getAdapter().getItem(2)).getBbsId());

		// liked -1 and commented 1 update the first row in place: the like count drops to 0, the
		// liked flag clears, the reply count becomes 1, and the row is marked as commented.
		detailResult(activity, feed, 0, new Intent().putExtra("bbsId", "7").putExtra("liked", -1).putExtra("commented", 1));
		ItemEntity first = (ItemEntity) feed.getAdapter().getItem(0);
		assertEquals("0", first.getSupport());
		assertFalse(first.isLiked());
		assertEquals("1", first.getReplyno());
		assertTrue(first.isCommented());
	}
}
