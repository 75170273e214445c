/*
 * Checks the second-hand house detail screen against the test server. Each test logs in as the
 * demo agent, starts the activity through open with a house id, and waits until the asynchronous
 * reply fills the house name. It then checks the texts, the map marker, the photo banner, and the
 * intents or toasts that clicks produce. Store edits only change what the server returns if they
 * are made before open is called.
 */
package com.android.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.manager.LoggedInServerTest;
import com.android.manager.R;
import com.android.manager.ServerTest;
import com.android.manager.view.HouseImageDialog;
import com.android.manager.view.banner.BannerViewPicasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;


@RunWith(RobolectricTestRunner.class)
public class SecondHouseDetailActivityTest extends ServerTest {

	/** Opens the detail of a house as the home list does, logged in as the demo agent. */
	private ActivityController<SecondHouseDetailActivity> open(int houseId) {
		Context app = RuntimeEnvironment.getApplication();
		LoggedInServerTest.logInAsDemoAgent();
		Intent intent = new Intent(app, SecondHouseDetailActivity.class).putExtra("houseId", houseId)
				.putExtra("amount", 0);
		return Robolectric.buildActivity(SecondHouseDetailActivity.class, intent).setup();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheHouseWithPhotosAgentMarkerPhoneAndNavigation() {
		ActivityController<SecondHouseDetailActivity> controller = open(4);
		SecondHouseDetailActivity detail = controller.get();
		// The texts arrive asynchronously, so the assertions wait for the house name instead of
		// reading the views straight after setup.
		waitFor(() -> !text(detail, R.id.house_name).isEmpty());

		assertEquals("翠湖小区 3室2厅", text(detail, R.id.title_text));
		assertEquals("185万", text(detail, R.id.house_price));
		assertEquals("88㎡", text(detail, R.id.house_area));
		assertEquals("按揭", text(detail, R.id.payment_type));
		assertEquals("近地铁2号线，配套成熟", text(detail, R.id.village_introduce));
		assertEquals("张伟", text(detail, R.id.agent_name));
		// Coordinates are doubles, so they are compared within 1e-9 degrees.
		assertEquals(30.6574, detail.marker.getPosition().latitude, 1e-9);
		assertEquals(104.0812, detail.marker.getPosition().longitude, 1e-9);

		BannerViewPicasso banner = detail.findViewById(R.id.banner_view);
		assertEquals(3, banner.getAdapter().getCount());
		// Clicking the first banner page opens the photo dialog. Its pager and its indicator row
		// each hold one entry per photo, so both show three.
		banner.getChildAt(0).performClick();
		Dialog photos = ShadowDialog.getLatestDialog();
		assertTrue(photos instanceof HouseImageDialog && photos.isShowing());
		assertEquals(3, ((ViewPager) photos.findViewById(R.id.house_image)).getAdapter().getCount());
		assertEquals(3, ((ViewGroup) photos.findViewById(R.id.image_linear)).getChildCount());

		detail.findViewById(R.id.phone_img).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000001", call.getDataString());
		// Back from the call, the detail is fetched again and shows each photo once.
		((TextView) detail.findViewById(R.id.house_name)).setText("");
		// Walks the lifecycle the way returning from the dialer does. The banner count staying at
		// 3 shows the photos are not appended again on top of the first load.
		controller.pause().stop().restart().start().resume();
		waitFor(() -> !text(detail, R.id.house_name).isEmpty());
		assertEquals(3, banner.getAdapter().getCount());

		detail.findViewById(R.id.house_detail_navi).performClick();
		// Robolectric resolves no map client, so the navigation click ends in this toast.
		assertEquals("没有安装百度地图客户端", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aHouseWithoutAgentShowsNoAgentAndAnUnknownHouseNothing() throws Exception {
		// Points the house at an agent id the test expects to be absent, so the reply carries no
		// agent and the agent name stays empty while the price still shows.
		Store.find("houses", "id", 4).put("agentId", 99);
		SecondHouseDetailActivity detail = open(4).get();
		waitFor(() -> !text(detail, R.id.house_name).isEmpty());
		assertEquals("185万", text(detail, R.id.house_price));
		assertEquals("", text(detail, R.id.agent_name));

		SecondHouseDetailActivity unknown = open(99).get();
		// An unknown house never fills the name, so there is no condition to wait on; the test
		// settles and then checks the name is still empty.
		settle();
		assertEquals("", text(unknown, R.id.house_name));
	}

	@Test
	public void aHouseWithoutPhotosHidesTheBannerAndANullPaymentShowsNone() {
		SecondHouseDetailActivity detail = open(6).get();
		waitFor(() -> !text(detail, R.id.house_name).isEmpty());

		// With no photos the banner's container is GONE, and a null payment type is shown as the
		// placeholder text.
		assertEquals(View.GONE, detail.findViewById(R.id.relat_layout).getVisibility());
		assertEquals("暂无", text(detail, R.id.payment_type));
	}
}
