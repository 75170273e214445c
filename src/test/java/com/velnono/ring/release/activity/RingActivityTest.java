/*
 * Walks the publish flow from the feed. The release button starts the publish screen for a result,
 * and an empty send is refused with a toast. Then text and two pictures are sent. pick() answers
 * the album request with a content URI whose bytes Robolectric's content resolver serves from a
 * file under stubs/server/static/upload. The test expects a progress dialog, result code 201 and a
 * stored post 8 with two images. Once the feed gets the result, that post must stand first, with
 * the agent's name as its title.
 */
package com.velnono.ring.release.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.android.manager.LoggedInServerTest;
import com.android.manager.R;
import com.android.manager.ServerTest;
import com.velnono.ring.main.activity.ItemEntity;
import com.velnono.ring.main.activity.RingMainActivity;
import com.velnono.ring.main.activity.RingMainActivityTest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class RingActivityTest extends ServerTest {

	/** Picks one album picture through the add button. */
	private static void pick(RingActivity activity, String name) throws Exception {
		activity.findViewById(R.id.release_add).performClick();
		// The started-for-result intent is also what receiveResult matches to find the pending
		// request.
		IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
		Uri picture = Uri.parse("content://media/external/images/media/" + name);
		byte[] png = Files.readAllBytes(new File("stubs/server/static/upload/" + name).toPath());
		// The stream is registered before the result arrives, since the activity may read the URI
		// while handling it.
		shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png));
		shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picture));
	}

	@Test
	public void publishedPostWithTwoPicturesStandsFirst() throws Exception {
		LoggedInServerTest.logInAsDemoAgent();
		RingMainActivity ring = RingMainActivityTest.openRing();
		ring.findViewById(R.id.title_release).performClick();
		IntentForResult publish = shadowOf(ring).getNextStartedActivityForResult();
		RingActivity activity = Robolectric.buildActivity(RingActivity.class, publish.intent).setup().get();

		activity.findViewById(R.id.release_send).performClick();
		assertEquals("请先填写内容或选择图片", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.release_et)).setText("新房源实拍");
		pick(activity, "ring1.png");
		pick(activity, "ring2.png");
		activity.findViewById(R.id.release_send).performClick();
		// The dialog must already be showing right after the click, before the upload ends.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitFor(activity::isFinishing);
		assertEquals(201, shadowOf(activity).getResultCode());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		JSONObject post = Store.find("bbs", "id", 8);
		assertEquals(2, post.getJSONArray("images").length());

		// No data comes back with 201, so the new post can reach the feed only by the feed loading
		// again.
		shadowOf(ring).receiveResult(publish.intent, 201, null);
		ListView feed = RingMainActivityTest.list(ring, R.id.listview);
		// The feed reloads asynchronously, so the test waits until position 0 holds post 8.
		waitFor(() -> ((ItemEntity) feed.getAdapter().getItem(0)).getBbsId().equals("8"));
		ItemEntity first = (ItemEntity) feed.getAdapter().getItem(0);
		assertEquals("新房源实拍", first.getContent());
		assertEquals("张经理", first.getTitle());
		assertEquals(2, first.getImageUrls().size());
	}
}
