/*
 * Covers client management: opening it from the home entry, the buy tabs that list customers by
 * status and open their receive or record screens, the reload of the shown tab after a customer is
 * handled on the receive screen, and the sell tab that lists sellers and opens their house. The
 * public static helpers open the screen, switch tabs and collect the listed names. They wait on
 * the list's count because each tab's data arrives in a later reply.
 */
package com.android.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.manager.LoggedInServerTest;
import com.android.manager.R;
import com.android.manager.protocol.CacheInfo;
import com.android.manager.protocol.Customer;
import com.android.manager.util.UserInfoCacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ManageClientActivityTest extends LoggedInServerTest {

	/** Client management as the home entry opens it. */
	public static ManageClientActivity openFromHome() {
		// Home is opened without extras; the session it passes on comes from the login saved by
		// the base class's setup.
		ManagerMainActivity home = Robolectric.buildActivity(ManagerMainActivity.class).setup().get();
		home.findViewById(R.id.home_client).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(ManageClientActivity.class.getName(), intent.getComponent().getClassName());
		// The home entry must pass agent type 2 and the cached session of user 1, which the later
		// screens forward.
		assertEquals(2, intent.getSerializableExtra("newStype"));
		assertEquals(1, ((CacheInfo) intent.getSerializableExtra("cacheInfo")).getUserId());
		return Robolectric.buildActivity(ManageClientActivity.class, intent).setup().get();
	}

	/** Shows the buy tab of that index and waits for the names it lists. */
	public static List<String> showTab(Activity activity, int index, int count) {
		((ViewGroup) activity.findViewById(R.id.client_tabs)).getChildAt(index).performClick();
		ListView list = (ListView) activity.findViewById(R.id.client_list);
		// count is the size the caller expects; if the tab never reaches it, waitFor fails after
		// 15 seconds.
		waitFor(() -> list.getAdapter().getCount() == count);
		return names(list, R.id.client_name);
	}

	public static List<String> names(ListView list, int nameId) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Builds each row view from the adapter with no recycled view instead of reading the
			// visible children, so rows off screen are included too.
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(nameId)).getText()
					.toString());
		}
		return names;
	}

	@Test
	public void buyTabsListTheCustomersOfEachStatusAndOpenTheirScreens() {
		ManageClientActivity activity = openFromHome();
		ListView list = (ListView) activity.findViewById(R.id.client_list);
		// The default tab shows two customers, and clicking the first opens the receive screen
		// with customer id 11.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(List.of("王芳", "刘强"), names(list, R.id.client_name));
		shadowOf(list).performItemClick(0);
		Intent receive = shadowOf(activity).getNextStartedActivity();
		assertEquals(ReceiveManagerActivity.class.getName(), receive.getComponent().getClassName());
		assertEquals(11, receive.getSerializableExtra("id"));

		// Tab index 2 lists one customer, and clicking it opens the record screen with
		// mCurrentType 3 next to the forwarded type 2.
		assertEquals(List.of("赵磊"), showTab(activity, 2, 1));
		shadowOf(list).performItemClick(0);
		Intent record = shadowOf(activity).getNextStartedActivity();
		assertEquals(ClientRecordActivity.class.getName(), record.getComponent().getClassName());
		assertEquals(14, ((Customer) record.getSerializableExtra("customer")).getId());
		assertEquals(2, record.getSerializableExtra("newStype"));
		assertEquals(3, record.getSerializableExtra("mCurrentType"));

		activity.findViewById(R.id.manage_client_search).performClick();
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals(2, search.getSerializableExtra("newStype"));
	}

	@Test
	public void theShownTabIsReloadedOnReturnFromTheReceiveScreen() {
		// Built through a controller so the test can stop this same instance and later restart it.
		ActivityController<ManageClientActivity> clients = Robolectric.buildActivity(ManageClientActivity.class,
				new Intent().putExtra("newStype", 2).putExtra("cacheInfo",
						UserInfoCacheUtil.getCacheInfo(RuntimeEnvironment.getApplication()))).setup();
		ListView list = (ListView) clients.get().findViewById(R.id.client_list);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Stopped before the receive screen opens, as when the user leaves it in the background.
		clients.pause().stop();

		ReceiveManagerActivity receive = Robolectric.buildActivity(ReceiveManagerActivity.class,
				new Intent().putExtra("id", 11)).setup().get();
		// Receiving goes through two dialogs: the first is confirmed, then the test waits for the
		// second, which the reply brings, and declines it.
		receive.findViewById(R.id.receive_manager).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_no) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();

		// Restarting and resuming must reload the shown tab, so the count drops from 2 to 1 and
		// only the other customer remains.
		clients.restart().resume();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(List.of("刘强"), names(list, R.id.client_name));
	}

	@Test
	public void sellTabListsSellersAndOpensTheirHouse() {
		ManageClientActivity activity = openFromHome();
		activity.findViewById(R.id.sell_customer).performClick();
		ListView list = (ListView) activity.findViewById(R.id.sell_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(List.of("黄先生", "林女士"), names(list, R.id.client_name));

		// Row 1 is the second seller, whose house id is 5; the details screen then loads that
		// house by id.
		shadowOf(list).performItemClick(1);
		Intent house = shadowOf(activity).getNextStartedActivity();
		assertEquals(SellHouseDetailsActivity.class.getName(), house.getComponent().getClassName());
		assertEquals(5, house.getSerializableExtra("houseId"));
		SellHouseDetailsActivity details = Robolectric.buildActivity(SellHouseDetailsActivity.class, house)
				.setup().get();
		TextView name = (TextView) details.findViewById(R.id.house_name);
		waitFor(() -> name.length() > 0);
		assertEquals("春熙苑 2室1厅", name.getText().toString());
	}
}
