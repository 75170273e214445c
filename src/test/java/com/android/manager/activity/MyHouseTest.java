/*
 * Exercises the agent's own houses end to end against StubServer. It covers listing them per
 * filter, the details screen with its images, accompany records and links, the edit form with
 * album and camera pictures, the album's nine-picture limit, the sharing status form, failures
 * with no network and the viewed-house model. Setup logs in as the demo agent and registers Album
 * as the media provider. Album.pictures and Bimp.drr are static, so each test sets the pictures it
 * needs and the after hook empties the picks. Helpers open screens, wait for the first reply, pick
 * popup options and choose album pictures; checks read the views or the server's store rows.
 */
package com.android.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.manager.LoggedInServerTest;
import com.android.manager.Bimp;
import com.android.manager.Album;
import com.android.manager.R;
import com.android.manager.ServerTest;
import com.android.manager.model.HouseManageModel;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class MyHouseTest extends ServerTest {

	/**
	 * A new folder for each test holds the picture files handed to Album, and JUnit deletes it
	 * afterwards.
	 */
	@Rule
	public TemporaryFolder album = new TemporaryFolder();

	@Before
	public void logIn() {
		Context app = RuntimeEnvironment.getApplication();
		LoggedInServerTest.logInAsDemoAgent();
		// Registering under MediaStore's authority makes the app's media queries, from the album
		// grid and from picked image URIs, reach Album.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Album());
	}

	@After
	public void clearPicks() {
		// Bimp.drr keeps picked paths across screens, so without this clear one test's picks would
		// count against the next test's nine-picture limit.
		Bimp.drr.clear();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Clicks a filter tab of my houses and waits for the list of the reply. */
	private static ListView filter(MyHouseActivity houses, int tab) {
		ListView list = houses.findViewById(R.id.my_house_list);
		// Each reply installs a new adapter, so comparing instances tells when this filter's list
		// has arrived; a filter that reuses the adapter would time out.
		ListAdapter before = list.getAdapter();
		houses.findViewById(tab).performClick();
		waitFor(() -> list.getAdapter() != before);
		return list;
	}

	private static SellHouseDetailsActivity details(int houseId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SellHouseDetailsActivity.class);
		SellHouseDetailsActivity details = open(SellHouseDetailsActivity.class, intent.putExtra("houseId", houseId));
		// An empty house name means the reply has not been applied yet.
		waitFor(() -> !text(details, R.id.house_name).isEmpty());
		return details;
	}

	@Test
	public void homeEntryListsMyHousesPerFilterAndOpensDetailsOrTheSoldHouse() {
		ManagerMainActivity home = open(ManagerMainActivity.class, new Intent());
		home.findViewById(R.id.home_my_house).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(MyHouseActivity.class.getName(), next.getComponent().getClassName());
		MyHouseActivity houses = open(MyHouseActivity.class, next);
		ListView list = houses.findViewById(R.id.my_house_list);
		waitFor(() -> list.getAdapter() != null);

		// private, on sale: the agent's house 4, with a missing share shown as 0%
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("翠湖小区 3室2厅", text(row, R.id.house_name));
		assertEquals("185万元", text(row, R.id.house_price));
		assertEquals("佣金18500", text(row, R.id.house_commission));
		// The house has no share value in the store, so the row shows 0%.
		assertEquals("共享0%", text(row, R.id.commission_text));
		shadowOf(list).performItemClick(0);
		Intent detail = shadowOf(houses).getNextStartedActivity();
		assertEquals(SellHouseDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(4, detail.getSerializableExtra("houseId"));

		// The closed filter has no houses, so the empty-state view shows and the list holds
		// nothing.
		filter(houses, R.id.house_close);
		assertEquals(View.VISIBLE, houses.findViewById(R.id.data_none).getVisibility());
		assertEquals(0, list.getAdapter().getCount());

		// Public is clicked only as a step on the way, but it must still replace the adapter, or
		// filter times out.
		filter(houses, R.id.publice_house);
		filter(houses, R.id.house_finish);
		assertEquals(View.GONE, houses.findViewById(R.id.data_none).getVisibility());
		row = list.getAdapter().getView(0, null, list);
		assertEquals("春熙苑 2室1厅", text(row, R.id.house_name));
		// Sold houses show no commission, and clicking one opens the sold-house screen rather than
		// the details.
		assertEquals("", text(row, R.id.house_commission));
		shadowOf(list).performItemClick(0);
		Intent sold = shadowOf(houses).getNextStartedActivity();
		assertEquals(SellHouseActivity.class.getName(), sold.getComponent().getClassName());

		SellHouseActivity soldHouse = open(SellHouseActivity.class, sold);
		waitFor(() -> !text(soldHouse, R.id.house_name).isEmpty());
		assertEquals("已售房源", text(soldHouse, R.id.title_text));
		assertEquals("春熙苑 2室1厅", text(soldHouse, R.id.house_name));
		assertEquals("98万", text(soldHouse, R.id.house_price));
		soldHouse.findViewById(R.id.title_back).performClick();
		assertTrue(soldHouse.isFinishing());
	}

	@Test
	public void detailsShowTheHouseImagesAndLatestAccompanyAndLeadToTrendsEditStatusAndDial() {
		SellHouseDetailsActivity details = details(4);
		assertEquals("翠湖小区 3室2厅", text(details, R.id.title_text));
		assertEquals("88m²", text(details, R.id.house_area));
		assertEquals("按揭", text(details, R.id.payment_type));
		// the latest accompany is the second agent's, his phone masked
		assertEquals("李顾问", text(details, R.id.next_name));
		assertEquals("138***002", text(details, R.id.next_phone));
		assertEquals("2026-01-08", text(details, R.id.next_time));
		ViewPager pager = details.findViewById(R.id.house_detail_outter_gallery);
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(3, pager.getAdapter().getCount());
		// Message 2 sent to the details screen's handler must move the gallery one page on, from
		// item 0 to 1.
		details.handler.sendEmptyMessage(2);
		waitFor(() -> pager.getCurrentItem() == 1);

		details.findViewById(R.id.btn_check_more).performClick();
		HouseTrendsActivity trends = open(HouseTrendsActivity.class, shadowOf(details).getNextStartedActivity());
		ListView records = trends.findViewById(R.id.second_house_list);
		waitFor(() -> records.getAdapter() != null);
		assertEquals(2, records.getAdapter().getCount());
		View first = records.getAdapter().getView(0, null, records);
		assertEquals("张经理", text(first, R.id.next_name));
		assertEquals("138***001", text(first, R.id.next_phone));
		assertEquals("报备", text(first, R.id.next_type));

		details.findViewById(R.id.edit_house_detail).performClick();
		Intent edit = shadowOf(details).getNextStartedActivity();
		assertEquals(HouseEditActivity.class.getName(), edit.getComponent().getClassName());
		details.findViewById(R.id.install_house_state).performClick();
		// The status link must forward house id 4.
		assertEquals(4, shadowOf(details).getNextStartedActivity().getSerializableExtra("houseId"));
		details.findViewById(R.id.dial_phone).performClick();
		// The dial intent uses the unmasked form of the phone shown masked above.
		assertEquals("tel:13800000002", shadowOf(details).getNextStartedActivity().getDataString());

		// House 5 has no accompany records, so the empty view shows and the agent row is gone.
		SellHouseDetailsActivity unvisited = details(5);
		assertEquals(View.VISIBLE, unvisited.findViewById(R.id.none_data).getVisibility());
		assertEquals(View.GONE, unvisited.findViewById(R.id.agent_dital_linear).getVisibility());
	}

	/** Opens a pick field of the edit form once its list holds the position, and picks it. */
	private static void pick(HouseEditActivity edit, int field, int position) {
		// The options arrive in a reply, so each poll opens the field; while the list is no longer
		// than position, it dismisses the popup and tries again. position is 0-based and must end
		// up below the list's count.
		waitFor(() -> {
			edit.findViewById(field).performClick();
			PopupWindow popup = latestPopup();
			ListView list = (ListView) popup.getContentView();
			if (list.getCount() <= position) {
				popup.dismiss();
				return false;
			}
			list.performItemClick(null, position, 0);
			return true;
		});
	}

	/** The edit form of house 4 as its details open it. */
	private static HouseEditActivity editForm() {
		SellHouseDetailsActivity details = details(4);
		details.findViewById(R.id.edit_house_detail).performClick();
		return open(HouseEditActivity.class, shadowOf(details).getNextStartedActivity());
	}

	/** Chooses a place and every option of the edit form. */
	private static void pickAll(HouseEditActivity edit) {
		// Province, city and district are picked in that order; district position 1 is the one the
		// edit test checks by name.
		pick(edit, R.id.area_province_layout, 0);
		pick(edit, R.id.area_city_layout, 0);
		pick(edit, R.id.area_district_layout, 1);
		pick(edit, R.id.house_units_layout, 0);
		pick(edit, R.id.house_direction_layout, 1);
		pick(edit, R.id.house_decoration_layout, 1);
		pick(edit, R.id.house_type_layout, 1);
		pick(edit, R.id.house_payment_layout, 1);
	}

	/** Picks pictures in the album by their grid positions and hands them back with its OK. */
	private static Intent pickInAlbum(ShowPhotosActivity photos, int... positions) {
		GridView grid = photos.findViewById(R.id.all_photo_view);
		// Each click goes to the image of a cell built from the adapter. Positions past the limit
		// are clicked as well, which is how the limit test triggers the refusal.
		for (int position : positions) {
			View cell = grid.getAdapter().getView(position, null, grid);
			cell.findViewById(R.id.image).performClick();
		}
		photos.findViewById(R.id.title_right).performClick();
		// The result intent carries the chosen paths under listPath.
		return shadowOf(photos).getResultIntent();
	}

	@Test
	public void editingWithTwoAlbumPicturesUpdatesTheHouseAndItsDetails() throws Exception {
		File one = album.newFile("one.png"), two = album.newFile("two.png");
		// These bytes are not a real image; the test checks only that the paths reach the store.
		Files.write(one.toPath(), new byte[] { 1, 2, 3 });
		Files.write(two.toPath(), new byte[] { 4, 5 });
		Album.pictures = new File[] { one, two };
		HouseEditActivity edit = editForm();
		assertEquals("翠湖小区 3室2厅", text(edit, R.id.village_name));
		assertEquals("185", text(edit, R.id.cost_money));
		assertEquals("88", text(edit, R.id.house_widespread));

		edit.findViewById(R.id.title_submit).performClick();
		// Submitting right after opening, before any option is picked, is refused with the
		// incomplete-data toast.
		assertEquals("请完善资料", ShadowToast.getTextOfLatestToast());

		edit.findViewById(R.id.phone_linear).performClick();
		latestPopup().getContentView()
				.findViewById(R.id.item_popupwindows_Photo).performClick();
		Intent album = shadowOf(edit).getNextStartedActivityForResult().intent;
		Intent picked = pickInAlbum(open(ShowPhotosActivity.class, album), 0, 1);
		// The picks come back with result code 200 rather than RESULT_OK, and the form's grid must
		// then show both pictures.
		shadowOf(edit).receiveResult(album, 200, picked);
		waitFor(() -> ((GridView) edit.findViewById(R.id.noScrollgridview1)).getAdapter() != null);
		assertEquals(2, ((GridView) edit.findViewById(R.id.noScrollgridview1)).getAdapter().getCount());

		pickAll(edit);
		assertEquals("高新区", text(edit, R.id.area_district));
		((EditText) edit.findViewById(R.id.cost_money)).setText("176");
		edit.findViewById(R.id.title_submit).performClick();
		// Success is known only from the toast; the changes are then read back through new details
		// and the store row.
		waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

		SellHouseDetailsActivity after = details(4);
		assertEquals("176万", text(after, R.id.house_price));
		assertEquals("2室1厅1卫", text(after, R.id.house_type));
		assertEquals("东西", text(after, R.id.house_direction));
		assertEquals("毛坯", text(after, R.id.house_decoration));
		assertEquals("全款", text(after, R.id.payment_type));
		assertEquals("公寓", text(after, R.id.house_style));
		ViewPager pager = after.findViewById(R.id.house_detail_outter_gallery);
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(2, pager.getAdapter().getCount());
		JSONObject house = Store.find("houses", "id", 4);
		// The second stored mainpic entry ends with two.png, so the stored order follows the grid
		// positions 0 and 1.
		assertTrue(house.getJSONArray("mainpic").getJSONObject(1).getString("imagepath").endsWith("two.png"));
	}

	@Test
	public void anEditWithoutNewPicturesSavesAndKeepsThePhotosAndTheDecimalPrice() throws Exception {
		// A decimal price in the store must show as 185.5 in the form and be written back
		// unchanged, with its unit.
		Store.find("houses", "id", 4).put("price", "185.5万");
		HouseEditActivity edit = editForm();
		assertEquals("185.5", text(edit, R.id.cost_money));
		pickAll(edit);
		edit.findViewById(R.id.title_submit).performClick();
		waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject house = Store.find("houses", "id", 4);
		assertEquals("185.5万", house.getString("price"));
		assertEquals("88", house.getString("acreage"));
		// With no new pictures the house keeps its three existing photos.
		assertEquals(3, house.getJSONArray("mainpic").length());
	}

	@Test
	public void aPhotoFromTheCameraIsShownAndSent() throws Exception {
		HouseEditActivity edit = editForm();
		edit.findViewById(R.id.phone_linear).performClick();
		latestPopup().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A 4x3 bitmap in the data extra stands for the camera's thumbnail result.
		Bitmap thumbnail = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
		GridView grid = edit.findViewById(R.id.noScrollgridview1);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(1, grid.getAdapter().getCount());

		pickAll(edit);
		edit.findViewById(R.id.title_submit).performClick();
		waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject house = Store.find("houses", "id", 4);
		assertEquals(1, house.getJSONArray("mainpic").length());
		// The camera picture becomes the only mainpic entry in place of the three old ones, stored
		// under a .jpg path.
		assertTrue(house.getJSONArray("mainpic").getJSONObject(0).getString("imagepath").endsWith(".jpg"));
	}

	@Test
	public void withoutANetworkTheHouseScreensTellOfTheFailure() {
		SellHouseDetailsActivity details = details(4);
		details.findViewById(R.id.edit_house_detail).performClick();
		Intent editing = shadowOf(details).getNextStartedActivity();
		HouseEditActivity edit = open(HouseEditActivity.class, editing);
		// The form is filled while still online, so the submit below gets past the completeness
		// check and reaches the request.
		pickAll(edit);
		offline(() -> {
			// Each step must produce its own network-error toast, since tellsOfTheFailure clears
			// the toasts before running it.
			tellsOfTheFailure(() -> open(ManagerMainActivity.class, new Intent()));
			tellsOfTheFailure(() -> open(MyHouseActivity.class, new Intent()));
			tellsOfTheFailure(() -> open(HouseTrendsActivity.class, new Intent().putExtra("houseId", 4)));
			tellsOfTheFailure(() -> open(HouseEditActivity.class, editing));
			tellsOfTheFailure(() -> edit.findViewById(R.id.title_submit).performClick());
		});
	}

	@Test
	public void anEmptiedFieldIsRefused() {
		HouseEditActivity edit = editForm();
		pickAll(edit);
		((EditText) edit.findViewById(R.id.entry_describe)).setText("");
		edit.findViewById(R.id.title_submit).performClick();
		// Emptying one text field is enough for the submit to be refused, even with every option
		// picked.
		assertEquals("请完善资料", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theAlbumPicksAtMostNinePicturesCountingEarlierOnes() throws Exception {
		// Ten files give ten grid cells, one more than the limit of nine.
		Album.pictures = new File[10];
		for (int i = 0; i < 10; i++) {
			Album.pictures[i] = album.newFile(i + ".png");
		}
		ShowPhotosActivity photos = open(ShowPhotosActivity.class, new Intent());
		Intent picked = pickInAlbum(photos, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
		// Ten clicks must yield nine paths, followed by the limit toast.
		assertEquals(9, ((java.util.List<?>) picked.getSerializableExtra("listPath")).size());
		waitFor(() -> "最多选择9张图片".equals(ShadowToast.getTextOfLatestToast()));

		// Two earlier picks in Bimp.drr leave room for 9 - 2 = 7, so nine clicks yield seven
		// paths.
		Bimp.drr.add("earlier");
		Bimp.drr.add("earlier too");
		photos = open(ShowPhotosActivity.class, new Intent());
		picked = pickInAlbum(photos, 0, 1, 2, 3, 4, 5, 6, 7, 8);
		assertEquals(7, ((java.util.List<?>) picked.getSerializableExtra("listPath")).size());
	}

	/** Clicks the button of the date dialog that a time field opens. */
	private static void pickDate(InstallHouseStatusActivity status, int field) {
		status.findViewById(field).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's first content child is its layout, and child 1 of that layout is the button
		// that confirms the shown date.
		ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		((Button) layout.getChildAt(1)).performClick();
	}

	private static InstallHouseStatusActivity status(int houseId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstallHouseStatusActivity.class);
		return open(InstallHouseStatusActivity.class, intent.putExtra("houseId", houseId));
	}

	@Test
	public void statusSavesTheSharingWithItsPaymentAndDates() throws Exception {
		InstallHouseStatusActivity status = status(4);
		status.findViewById(R.id.title_right_client).performClick();
		// Submitting with the payment and both dates empty is refused with a toast, and nothing is
		// sent.
		assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());

		((EditText) status.findViewById(R.id.share_payment)).setText("3%");
		pickDate(status, R.id.start_time);
		pickDate(status, R.id.end_time);
		// The confirmed date is shown as four digits, two and two, separated by dashes.
		assertTrue(text(status, R.id.start_name).matches("\\d{4}-\\d{2}-\\d{2}"));
		status.findViewById(R.id.title_right_client).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.result_view) != null);
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("提交成功！", text(done.findViewById(android.R.id.content), R.id.result_view));
		JSONObject house = Store.find("houses", "id", 4);
		// With sharing on, the store gets isShare 2, and sharePayment is kept exactly as typed,
		// percent sign included.
		assertEquals("2", house.getString("isShare"));
		assertEquals("3%", house.getString("sharePayment"));
		assertEquals(text(status, R.id.end_name), house.getString("shareEnd"));
		// The result dialog's button closes the status screen.
		done.findViewById(R.id.btn_view).performClick();
		assertTrue(status.isFinishing());
	}

	@Test
	public void statusWithoutSharingSendsAsIsAndAnUnknownHouseFails() {
		InstallHouseStatusActivity status = status(99);
		((android.widget.CheckBox) status.findViewById(R.id.no_checkBox)).setChecked(true);
		assertEquals(View.GONE, status.findViewById(R.id.private_linear).getVisibility());
		status.findViewById(R.id.title_right_client).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.result_view) != null);
		assertEquals("提交失败！", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content),
				R.id.result_view));
	}

	@Test
	public void viewedHouseRecordFillsInfoAndImages() {
		HouseManageModel model = new HouseManageModel(RuntimeEnvironment.getApplication());
		// The model fills its public fields from the reply; the test waits for headUrls and then
		// reads info, expecting both to be set by then.
		model.houseRecordLookInfo(2, 1);
		waitFor(() -> !model.headUrls.isEmpty());
		assertEquals("翠湖小区 3室2厅", model.info.getHouseName());
		assertEquals("李顾问", model.info.getAgent());
		assertEquals(3, model.headUrls.size());
	}
}
