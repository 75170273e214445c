/*
 * Robolectric tests of the screen for receiving a customer, run against a logged-in test server.
 * The helper open builds the activity with an "id" extra and waits until the server's reply has
 * filled in the details, and answer taps receive and then one button of the dialog that appears.
 * One test accepts customer 11, checks the intent handed to the client list, and reads that list.
 * The other refuses customer 12 and checks the server store.
 */
package com.android.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.manager.LoggedInServerTest;
import com.android.manager.R;
import com.android.manager.protocol.CacheInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ReceiveManagerActivityTest extends LoggedInServerTest {

	/**
	 * Builds the screen for one customer id; the details arrive asynchronously, so asserting right
	 * after setup would see empty fields.
	 */
	private ReceiveManagerActivity open(int id) {
		ReceiveManagerActivity activity = Robolectric.buildActivity(ReceiveManagerActivity.class,
				new Intent().putExtra("id", id)).setup().get();
		// A non-empty name field is the sign that the reply has been bound to the views.
		waitFor(() -> text(activity, R.id.name_manager).length() > 0);
		return activity;
	}

	private static String text(ReceiveManagerActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the receive button and, in the dialog that asks, the button of that id. */
	private static void answer(ReceiveManagerActivity activity, int buttonId) {
		activity.findViewById(R.id.receive_manager).performClick();
		ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
	}

	@Test
	public void receivedRecommendedCustomerStandsUnderItsNewStatus() {
		ReceiveManagerActivity activity = open(11);
		assertEquals("推荐客户", text(activity, R.id.manager_recommend));
		assertEquals("王芳", text(activity, R.id.name_manager));
		assertEquals("2015-03-02", text(activity, R.id.time_manager));
		assertEquals("120万", text(activity, R.id.intention_manager));
		assertEquals("高新区", text(activity, R.id.remarks_manager));
		// The nominate block shows and the appointment block is hidden for this recommended
		// customer; test 12 expects the reverse.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.manager_nominate).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.manager_appointment).getVisibility());

		// Accepting opens a second confirmation dialog only after the first answer is handled, so
		// the test waits for btn_yes to exist before clicking it.
		answer(activity, R.id.right_btn);
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ManageClientActivity.class.getName(), next.getComponent().getClassName());
		// The next screen receives the status to show as newStype; the test expects 4.
		assertEquals(4, next.getSerializableExtra("newStype"));
		assertEquals(1, ((CacheInfo) next.getSerializableExtra("cacheInfo")).getUserId());

		ManageClientActivity clients = Robolectric.buildActivity(ManageClientActivity.class, next).setup().get();
		// The accepted customer must now appear in the client list, in the order the helper reads
		// for the arguments 1, 2.
		assertEquals(List.of("王芳", "陈静"), ManageClientActivityTest.showTab(clients, 1, 2));
	}

	@Test
	public void appointmentCustomerShowsItsSexAndCanBeRefused() {
		ReceiveManagerActivity activity = open(12);
		assertEquals("预约客户", text(activity, R.id.manager_recommend));
		assertEquals("男", text(activity, R.id.sex_manager));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.manager_appointment).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.manager_nominate).getVisibility());

		answer(activity, R.id.left_btn);
		// A refusal changes nothing visible that the test reads, so it polls the server store
		// until the customer's status becomes 6.
		waitFor(() -> Store.find("customers", "id", 12).optInt("status") == 6);
	}
}
