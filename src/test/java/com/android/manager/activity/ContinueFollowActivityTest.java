/*
 * Tests the follow-up screen for deal record 1 against StubServer. It covers loading the record
 * into the form, submitting edits and reading them back, sending or clearing the transfer date,
 * sending nothing when the record never loaded, showing the server's error and putting a picked
 * gallery picture into the picker view. open waits for the customer name as proof that the record
 * reply was handled, and submit taps the title bar's right button. Assertions read either a
 * reopened screen or the server's store row directly.
 */
package com.android.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.manager.LoggedInServerTest;
import com.android.manager.Album;
import com.android.manager.R;
import com.android.manager.view.SeeDialog;
import com.android.manager.view.TimePickerDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ContinueFollowActivityTest extends LoggedInServerTest {

	/** Opens the follow-up of the signed customer 孙丽 (deal record 1) and waits for its form. */
	private ContinueFollowActivity open() {
		// Record id 1 belongs to customer 15 in the store, so the form has data to load.
		Intent intent = new Intent().putExtra("customer", customer(15)).putExtra("businessRecordId", 1);
		ContinueFollowActivity activity = Robolectric.buildActivity(ContinueFollowActivity.class, intent)
				.setup().get();
		// The name appears only once the reply has filled the form, so tests that use open never
		// read empty fields.
		waitFor(() -> text(activity, R.id.my_client_name).equals("孙丽"));
		return activity;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void submit(ContinueFollowActivity activity) {
		activity.findViewById(R.id.title_right).performClick();
	}

	@Test
	public void loadsTheRecordAndASubmittedFollowUpShowsOnReload() {
		ContinueFollowActivity activity = open();
		assertEquals("已签约，等待过户", text(activity, R.id.my_client_fill_record));
		assertEquals("2015-03-20", text(activity, R.id.sigen_time));
		assertEquals("150", text(activity, R.id.holding_amount));

		((EditText) activity.findViewById(R.id.my_client_fill_record)).setText("已付首付，下周过户");
		((EditText) activity.findViewById(R.id.house_water)).setText("SN20150401");
		activity.findViewById(R.id.pay_way_next).performClick();
		// The pay-way choices open as a popup whose content is a list, and item 0 is the first
		// payment option.
		ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView();
		shadowOf(choices).performItemClick(0);
		assertEquals("刷卡", text(activity, R.id.pay_way_next_text));
		submit(activity);
		// The test takes the SeeDialog as the sign that the submit went through, then opens the
		// screen again to read the saved fields back from the server.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof SeeDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		ContinueFollowActivity reloaded = open();
		assertEquals("已付首付，下周过户", text(reloaded, R.id.my_client_fill_record));
		assertEquals("SN20150401", text(reloaded, R.id.house_water));
		assertEquals("刷卡", text(reloaded, R.id.pay_way_next_text));
	}

	@Test
	public void transferDateIsSentOnlyWhenTheNoTransferBoxIsUnticked() {
		ContinueFollowActivity activity = open();
		activity.findViewById(R.id.transfer_time).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		String date = picker.getTime();
		// The picker's layout is the first child of the content frame, and its second child is the
		// button clicked next, which fills the transfer field with the picker's time.
		ViewGroup content = (ViewGroup) picker.findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
		CheckBox noTransfer = (CheckBox) activity.findViewById(R.id.transfer_chose);
		assertFalse(noTransfer.isChecked());
		assertEquals(date, text(activity, R.id.transfer_time));
		submit(activity);
		// Checks the store row itself: its tratime must equal the date string the picker showed.
		waitFor(() -> date.equals(Store.find("businessRecords", "id", 1).optString("tratime")));

		// Ticking the no-transfer box resets the field to the + placeholder, and the next submit
		// must store an empty tratime.
		noTransfer.performClick();
		assertEquals("+", text(activity, R.id.transfer_time));
		submit(activity);
		waitFor(() -> "".equals(Store.find("businessRecords", "id", 1).optString("tratime")));
	}

	@Test
	public void submitBeforeTheRecordHasLoadedSendsNothing() {
		String record = Store.find("businessRecords", "id", 1).toString();
		// Record id 99 has no row, so the form never loads. The snapshot of record 1 taken above
		// must stay identical after the submit and a settle.
		Intent intent = new Intent().putExtra("customer", customer(15)).putExtra("businessRecordId", 99);
		ContinueFollowActivity activity = Robolectric.buildActivity(ContinueFollowActivity.class, intent)
				.setup().get();
		submit(activity);
		settle();
		assertEquals(record, Store.find("businessRecords", "id", 1).toString());
	}

	@Test
	public void failedSubmitShowsTheServersMessage() {
		ContinueFollowActivity activity = open();
		// Resetting the store while the screen is open invalidates the saved session, so the
		// submit gets the server's refusal, shown after the app's own prefix.
		StubServer.reset();
		submit(activity);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("提交失败:请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickedPictureReachesThePickerFragment() throws Exception {
		File picture = File.createTempFile("follow", ".png");
		Files.write(picture.toPath(), Files.readAllBytes(new File("stubs/server/static/upload/house1.png").toPath()));
		// Registers Album under the media authority, so the screen's query of the picked content
		// URI reaches the temp file.
		Robolectric.setupContentProvider(Album.class, "media");
		Album.pictures = new File[] { picture };
		ContinueFollowActivity activity = open();

		ImageView image = (ImageView) activity.findViewById(R.id.image_picker_img);
		Drawable before = image.getDrawable();
		image.performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
		// The drawable is compared by instance, which detects when the decoded picture replaces
		// the old one.
		waitFor(() -> image.getDrawable() != before);
		assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
	}
}
