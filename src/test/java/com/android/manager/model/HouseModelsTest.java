/*
 * Checks the house list models against the test server. Each test logs in as the demo agent and
 * gives a model a listener that counts replies. It then calls a fetch method and waits for the
 * count to reach the expected total before reading the parsed list. The counter keeps running
 * across fetches, so each wait names the total so far.
 */
package com.android.manager.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.android.manager.LoggedInServerTest;
import com.android.manager.ServerTest;
import com.android.manager.protocol.House;
import com.android.manager.protocol.SecondHouse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class HouseModelsTest extends ServerTest {

	private Context context;
	/**
	 * Each test gets a new instance, so the count starts at 0 and only the current model's
	 * listener raises it.
	 */
	private int replies;

	@Before
	public void logIn() {
		context = RuntimeEnvironment.getApplication();
		LoggedInServerTest.logInAsDemoAgent();
	}

	private static List<String> names(List<House> houses) {
		List<String> names = new ArrayList<String>();
		for (House house : houses) {
			names.add(house.getName());
		}
		return names;
	}

	@Test
	public void houseListReadsBothReplyShapesOfTheCityAndKey() {
		HouseManageModel model = new HouseManageModel(context);
		model.addResponseListener((url, jo, status) -> replies++);

		// The second call's result holds only its own house, so each reply replaces the model's
		// List rather than appending to it.
		model.getHouseList(2, 1, "");
		waitFor(() -> replies == 1);
		assertEquals(List.of("江城花园"), names(model.List));

		model.getHouseList(1, 2, "红星路");
		waitFor(() -> replies == 2);
		assertEquals(List.of("翠湖小区 3室2厅"), names(model.List));
		// The thumbnail path and the unit-price text are checked as parsed from the reply.
		assertEquals("upload/house1.png", model.List.get(0).getHeadPicThumb());
		assertEquals("21000元/㎡", model.List.get(0).getUnitPrice());
	}

	@Test
	public void secondHandListOfAnAreaFillsTheList() {
		SecondHandHouseModel model = new SecondHandHouseModel(context);
		model.addResponseListener((url, jo, status) -> replies++);

		// One reply fills getList with two houses, checked here in the order the server sends
		// them.
		model.secondHouseMethod(5);
		waitFor(() -> replies == 1);

		List<SecondHouse> houses = model.getList();
		assertEquals(2, houses.size());
		assertEquals(4, houses.get(0).getHouseId());
		assertEquals("翠湖小区 3室2厅", houses.get(0).getHosueName());
		assertEquals("185万", houses.get(0).getHousePrice());
		assertEquals("70年产权", houses.get(0).getProyRight());
		assertEquals("upload/house1.png", houses.get(0).getHeadPicThumb());
		assertEquals("春熙苑 2室1厅", houses.get(1).getHosueName());
	}
}
