/*
 * Checks the customer record screen against StubServer's data. A customer with a deal record shows
 * the house, a list of ratings and a follow-up button that passes the record on. A customer
 * without one shows empty fields and hides the button. Each test opens the screen with a customer
 * built from the store row and waits for the ratings adapter before reading anything.
 */
package com.android.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.manager.LoggedInServerTest;
import com.android.manager.R;
import com.android.manager.protocol.Customer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientRecordActivityTest extends LoggedInServerTest {

	/**
	 * Passes the customer object built from the store row for that id, together with the fixed
	 * type extras 2 and 4.
	 */
	private ClientRecordActivity open(int customerId) {
		Intent intent = new Intent().putExtra("customer", customer(customerId)).putExtra("newStype", 2)
				.putExtra("mCurrentType", 4);
		return Robolectric.buildActivity(ClientRecordActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheDealRecordWithItsRatingsAndOpensTheFollowUp() {
		ClientRecordActivity activity = open(15);
		ListView comments = (ListView) activity.findViewById(R.id.record_comments);
		// The reply is handled on the main looper, so the fields are read only after the adapter
		// appears.
		waitFor(() -> comments.getAdapter() != null);

		assertEquals("孙丽", ((TextView) activity.findViewById(R.id.record_name)).getText().toString());
		assertEquals("楼盘：阳光花园", ((TextView) activity.findViewById(R.id.record_house)).getText().toString());
		ListAdapter ratings = comments.getAdapter();
		assertEquals(2, ratings.getCount());
		View first = ratings.getView(0, null, comments);
		// Ratings are floats and are compared with a 0.01 tolerance.
		assertEquals(4.5f, ((RatingBar) first.findViewById(R.id.com_bar)).getRating(), 0.01f);
		assertEquals("服务周到，讲解清楚", ((TextView) first.findViewById(R.id.com_text)).getText().toString());

		activity.findViewById(R.id.record_follow).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContinueFollowActivity.class.getName(), next.getComponent().getClassName());
		// The follow-up intent carries deal record id 1 and the same customer id, 15.
		assertEquals(1, next.getSerializableExtra("businessRecordId"));
		assertEquals(15, ((Customer) next.getSerializableExtra("customer")).getId());
	}

	@Test
	public void aCustomerWithoutADealRecordShowsNoneOfItAndCannotBeFollowedUp() {
		ClientRecordActivity activity = open(13);
		ListView comments = (ListView) activity.findViewById(R.id.record_comments);
		waitFor(() -> comments.getAdapter() != null);

		// Customer 13 has no deal record, so the list is set but empty and the house and money
		// fields stay blank.
		assertEquals(0, comments.getAdapter().getCount());
		assertEquals("", ((TextView) activity.findViewById(R.id.record_house)).getText().toString());
		assertEquals("", ((TextView) activity.findViewById(R.id.record_money)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.record_follow).getVisibility());
	}
}
