/*
 * Tests the signed-clients tab of client management. signedList presses the tab at index 3, waits
 * for its list, and checks the list holds two customers with the revoked one first. delete
 * long-presses a row and presses the delete button in the dialog that appears. The revoked
 * customer is removed from both the list and the server store. A customer still under contract is
 * refused with a toast and stays.
 */
package com.android.manager.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.manager.LoggedInServerTest;
import com.android.manager.R;
import com.android.manager.activity.ManageClientActivity;
import com.android.manager.activity.ManageClientActivityTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class SuccessFragmentTest extends LoggedInServerTest {

	/** The signed tab of client management, once it lists 孙丽 (revoked) and 周杰. */
	private ListView signedList(ManageClientActivity activity) {
		((ViewGroup) activity.findViewById(R.id.client_tabs)).getChildAt(3).performClick();
		// The list view exists only once the tab's content is attached, so the wait checks both
		// that the view exists and that it has an adapter.
		waitFor(() -> activity.findViewById(R.id.success_client_list) != null
				&& ((ListView) activity.findViewById(R.id.success_client_list)).getAdapter() != null);
		ListView list = (ListView) activity.findViewById(R.id.success_client_list);
		assertEquals(List.of("孙丽", "周杰"), ManageClientActivityTest.names(list, R.id.client_name));
		return list;
	}

	/** Long-presses the row and taps delete in the dialog that asks. */
	private static void delete(ListView list, int position) {
		// The long-click listener is called directly with a null view and the position as the id,
		// so no row needs to be laid out.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_delete_client).performClick();
	}

	@Test
	public void revokedCustomerIsDeletedAndThePhoneDials() {
		ManageClientActivity activity = ManageClientActivityTest.openFromHome();
		ListView list = signedList(activity);

		// Row 1 is the customer still under contract. Its phone click records an ACTION_CALL
		// intent for that customer's number.
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.client_phone).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000016", call.getDataString());

		// Row 0 is the revoked customer. The removal is asynchronous, so the count falling to 1 is
		// awaited before the toast and store checks.
		delete(list, 0);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(List.of("周杰"), ManageClientActivityTest.names(list, R.id.client_name));
		assertEquals("已删除该用户", ShadowToast.getTextOfLatestToast());
		assertNull(Store.find("customers", "id", 15));
	}

	@Test
	public void liveSignedCustomerIsNotDeleted() {
		ListView list = signedList(ManageClientActivityTest.openFromHome());

		delete(list, 1);
		// The refusal toast appears without waiting. Both the list and the store keep the
		// customer.
		assertEquals("对不起，只能删除已解约的用户...", ShadowToast.getTextOfLatestToast());
		assertEquals(2, list.getAdapter().getCount());
		assertNotNull(Store.find("customers", "id", 16));
	}
}
