/*
 * Robolectric tests of the customer search screen against a logged-in test server. The helper
 * search builds the screen, types the query and taps search. A name fragment waits for the
 * asynchronously set adapter and checks its one row, while a blank query is refused with a toast.
 */
package com.android.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.manager.LoggedInServerTest;
import com.android.manager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends LoggedInServerTest {

	/**
	 * The helper does not wait after the click; the caller waits only when a reply is expected.
	 */
	private SearchActivity search(String text) {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.search_text)).setText(text);
		activity.findViewById(R.id.search_button).performClick();
		return activity;
	}

	@Test
	public void findsTheAgentsCustomerByName() {
		ListView list = (ListView) search("孙").findViewById(R.id.search_list);
		waitFor(() -> list.getAdapter() != null);

		assertEquals(1, list.getAdapter().getCount());
		TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.search_client_name);
		assertEquals("孙丽", name.getText().toString());
	}

	@Test
	public void emptySearchGivesAToast() {
		// A single space counts as an empty query.
		ListView list = (ListView) search(" ").findViewById(R.id.search_list);

		assertEquals("请输入客户姓名或电话", ShadowToast.getTextOfLatestToast());
		// No list is bound for a refused query.
		assertNull(list.getAdapter());
	}
}
