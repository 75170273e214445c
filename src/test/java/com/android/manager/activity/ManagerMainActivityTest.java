/*
 * Checks the home screen after login: the new-house list for the agent's city, switching to
 * second-hand houses and opening one, and the filter screen whose tabs light up one at a time.
 * clockRuns moves the paused main looper on inside waitFor so that picture loads can finish. A
 * list switch is detected by a new adapter instance.
 */
package com.android.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.manager.R;
import com.android.manager.ServerTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManagerMainActivityTest extends ServerTest {

	/** Lets the paused clock run on: Picasso hands its pictures on in batches, 200 ms apart. */
	private static boolean clockRuns() {
		// Always returns true, so it can be chained before the real check in a waitFor condition;
		// each poll moves the looper clock 100 ms forward.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return true;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheCitysNewAndSecondHandHousesAndOpensASecondHandOne() {
		ManagerMainActivity home = home("13800000001");
		ListView list = home.findViewById(R.id.home_house_list);
		waitFor(() -> list.getAdapter() != null);

		assertEquals(2, list.getAdapter().getCount());
		View newHouse = list.getAdapter().getView(0, null, list);
		assertEquals("锦绣华庭", text(newHouse, R.id.house_name));
		assertEquals("锦江区东大街100号", text(newHouse, R.id.house_village_name));
		assertEquals("70年住宅", text(newHouse, R.id.house_property));
		assertEquals("佣金：20000元", text(newHouse, R.id.house_area_price_next));
		// New houses hide the price row and show the commission instead.
		assertEquals(View.GONE, newHouse.findViewById(R.id.price_linear).getVisibility());
		ImageView newImage = newHouse.findViewById(R.id.house_img);
		waitFor(() -> clockRuns() && newImage.getDrawable() != null);

		ListAdapter newHouses = list.getAdapter();
		home.findViewById(R.id.home_second_house).performClick();
		// The second-hand tab installs a new adapter, so the old instance is kept to tell when the
		// reply has been applied.
		waitFor(() -> list.getAdapter() != newHouses);

		assertEquals(3, list.getAdapter().getCount());
		View secondHand = list.getAdapter().getView(0, null, list);
		assertEquals("翠湖小区 3室2厅", text(secondHand, R.id.house_name));
		assertEquals("3室2厅1卫", text(secondHand, R.id.house_type));
		assertEquals("88", text(secondHand, R.id.house_area));
		assertEquals("南北", text(secondHand, R.id.house_orientations));
		assertEquals("佣金：18500元", text(secondHand, R.id.house_total_price));
		ImageView secondHandImage = secondHand.findViewById(R.id.house_img);
		// A drawable built from a resource reports that resource id, and -1 means it was not, so
		// the loaded picture has replaced the placeholder.
		waitFor(() -> clockRuns()
				&& shadowOf(secondHandImage.getDrawable()).getCreatedFromResId() == -1);

		// Clicking position 0 must open the second-hand detail screen with house id 4.
		list.performItemClick(secondHand, 0, 0);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(SecondHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(4, detail.getSerializableExtra("houseId"));
	}

	@Test
	public void theFilterButtonOpensTheFilterScreenWhoseTabsLightOneAtATime() {
		ManagerMainActivity home = home("13800000001");
		home.findViewById(R.id.home_screen).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ScreenHouseActivity.class.getName(), next.getComponent().getClassName());

		ScreenHouseActivity screen = Robolectric.buildActivity(ScreenHouseActivity.class, next).setup().get();
		TextView area = screen.findViewById(R.id.house_area);
		TextView price = screen.findViewById(R.id.house_price);
		// Clicking area and then price must leave only price lit, with a grey background and white
		// text, while area goes back to the light background and grey text.
		area.performClick();
		price.performClick();
		assertEquals(Color.parseColor("#898989"), ((ColorDrawable) price.getBackground()).getColor());
		assertEquals(Color.WHITE, price.getCurrentTextColor());
		assertEquals(Color.parseColor("#f7f7f7"), ((ColorDrawable) area.getBackground()).getColor());
		assertEquals(Color.parseColor("#898989"), area.getCurrentTextColor());
	}
}
