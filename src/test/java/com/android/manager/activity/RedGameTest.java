/*
 * Robolectric tests of the red-packet game, driven through a test server whose Store rows are
 * edited before each run. device() gives every test an accelerometer and playable media, and
 * stores the shadow of the last created player in sound. The helpers take a flow from the home
 * entry (redEntry) to the shake screen (shake), which finishes once the draw reply arrives, and
 * then check where each button leads. Prize quotas for activity 1 are set with setQuotas before
 * the draw, and quotaLeft sums what remains afterwards. Count-down tests instead preset
 * MyStartRed's static hour, minute and second fields or the "user" preferences, then build the
 * screen directly.
 */
package com.android.manager.activity;

import static com.android.manager.activity.ShopWalletAboutTest.home;
import static com.android.manager.activity.ShopWalletAboutTest.open;
import static com.android.manager.activity.ShopWalletAboutTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.manager.R;
import com.android.manager.ServerTest;
import com.android.manager.model.RedModle;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** The red-packet game from the home entry: intro or count-down, the shake, the draw, results. */
@RunWith(RobolectricTestRunner.class)
public class RedGameTest extends ServerTest {

	/**
	 * Set by the create listener each time a MediaPlayer is made; it holds the latest one and
	 * stays null until a screen creates a player.
	 */
	private ShadowMediaPlayer sound;

	/** A device with an accelerometer that plays the asset. */
	@Before
	public void device() throws Exception {
		// Without a registered accelerometer, getDefaultSensor returns null under Robolectric, and
		// the shake screen would have nothing to listen to.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Every source reports a 250 ms duration and no preparation delay, so a player built from
		// the asset can be prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sound = shadow);
	}

	/** Taps the home entry and starts the screen that the server's reply opens. */
	private static ActivityController<? extends Activity> redEntry(Activity home, Class<?> expected) {
		home.findViewById(R.id.home_red).performClick();
		// The click starts a server request, and the next screen opens only when the reply
		// arrives. The test peeks without consuming until it appears, then takes it.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return start(next);
	}

	/** Shakes the device hard and returns the screen that the draw opens. */
	private static Intent shake(Activity wave) {
		SensorManager sensors = wave.getSystemService(SensorManager.class);
		// A single reading with x and y far above gravity; the tests rely on it counting as a hard
		// shake.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { 25, 20, 9.8f }).build());
		// The shake screen finishes itself once the draw reply is handled, so waiting for that
		// also waits for the server.
		waitFor(wave::isFinishing);
		// The listener must be unregistered after the shake, so that further readings cannot start
		// another draw.
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		return shadowOf(wave).getNextStartedActivity();
	}

	private static Intent click(Activity activity, int button) {
		activity.findViewById(button).performClick();
		// Yields null if the click started nothing, which makes the callers' getComponent fail.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertOpens(Class<?> expected, Intent intent) {
		assertEquals(expected.getName(), intent.getComponent().getClassName());
	}

	private static void assertReturnsHome(Activity from, int button) {
		from.findViewById(button).performClick();
		Intent home = shadowOf(from).getNextStartedActivity();
		assertOpens(ManagerMainActivity.class, home);
		// Going home must carry isLogin 2 and FLAG_ACTIVITY_SINGLE_TOP, so that an existing home
		// screen on top is reused.
		assertEquals(2, home.getIntExtra("isLogin", 0));
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
		assertTrue(from.isFinishing());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void setQuotas(int quota) throws Exception {
		// Writes the same quota onto every prize row of activity 1, before the entry request reads
		// them.
		for (JSONObject prize : Store.where("red_prizes", "activityId", 1)) {
			prize.put("minge", quota);
		}
	}

	private static int quotaLeft() {
		int left = 0;
		for (JSONObject prize : Store.where("red_prizes", "activityId", 1)) {
			// optInt counts a prize without a quota field as 0.
			left += prize.optInt("minge");
		}
		return left;
	}

	private static SharedPreferences user() {
		// The game screens store their flags, such as enable and zhongjiang, in the "user"
		// preferences.
		return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	@Test
	public void introWhileTheActivityIsOnShowsTheRulesAndReturnsHome() {
		Activity intro = redEntry(home("13800000001"), MyRedWave.class).get();

		// While the activity is running the entry stores enable 1, and the prize list holds three
		// entries.
		assertEquals(1, user().getInt("enable", -1));
		assertEquals(3, RedModle.getRedlist().size());
		Activity rule = open(intro, R.id.button3, MyRedRule.class);
		// The rules page is loaded as HTML data, so the last loadDataWithBaseURL call holds its
		// text.
		String page = shadowOf((WebView) rule.findViewById(R.id.result_webView))
				.getLastLoadDataWithBaseURL().data;
		assertTrue(page.startsWith("<h3>摇红包活动规则</h3>"));
		assertReturnsHome(intro, R.id.button2);
	}

	@Test
	public void shakePlaysTheSoundAndWinsAPrizeThatTheServerDraws() throws Exception {
		setQuotas(1);
		Activity intro = redEntry(home("13800000001"), MyRedWave.class).get();
		Activity wave = open(intro, R.id.button1, MyWave.class);

		Intent result = shake(wave);
		assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
		assertOpens(RedActivity.class, result);
		// Every prize started at quota 1, and the total is now 2, so the draw took exactly one
		// unit and recorded a winning play.
		assertEquals(2, quotaLeft());
		List<JSONObject> plays = Store.where("red_plays", "userId", 1);
		assertEquals(1, plays.get(0).getInt("zhongjiang"));
		Activity red = start(result).get();
		assertTrue(text(red, R.id.result_red).startsWith("恭喜您获得"));

		assertOpens(MyRedRule.class, click(red, R.id.button3));
		assertOpens(ManageMoneyActivity.class, click(red, R.id.button1));
		assertTrue(red.isFinishing());
		// The previous red screen finished, so each button is checked on a fresh screen built from
		// the same intent.
		red = start(result).get();
		assertReturnsHome(red, R.id.button2);
		red = start(result).get();
		// On this screen, Back opens the home screen and finishes the red screen instead of only
		// closing it.
		red.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertOpens(ManagerMainActivity.class, shadowOf(red).getNextStartedActivity());
		assertTrue(red.isFinishing());
	}

	@Test
	public void prizeWithoutQuotaLeftLoses() throws Exception {
		setQuotas(0);
		Activity intro = redEntry(home("13800000001"), MyRedWave.class).get();

		Intent result = shake(open(intro, R.id.button1, MyWave.class));
		assertOpens(RedActivity.class, result);
		// With every quota at 0 nothing can be taken, and the loss is recorded both in the
		// preferences and in the play row.
		assertEquals(0, quotaLeft());
		assertEquals(0, user().getInt("zhongjiang", -1));
		assertEquals(0, Store.where("red_plays", "userId", 1).get(0).getInt("zhongjiang"));
		assertTrue(text(start(result).get(), R.id.result_red).startsWith("很遗憾"));
	}

	@Test
	public void secondPlayIsRefused() throws Exception {
		setQuotas(1);
		Activity home = home("13800000001");
		// The first play uses up this user's one play for the activity.
		shake(open(redEntry(home, MyRedWave.class).get(), R.id.button1, MyWave.class));

		// On a second entry the server's reply opens the count-down screen, showing the refusal
		// text with the time panel hidden.
		ActivityController<? extends Activity> played = redEntry(home, MyStartRed.class);
		assertEquals("抱歉您已参与过活动，期待下次！", text(played.get(), R.id.textView1));
		assertEquals(View.GONE, played.get().findViewById(R.id.time_linear).getVisibility());
		played.destroy();

		// A second shake screen of the same run listens again, and the server refuses the play.
		Activity wave = start(new Intent(home, MyWave.class)).get();
		// Started directly, the shake screen still draws, but the server refuses: it opens
		// MyRedNoWin, the quota stays at 2 and no second play row is added.
		Intent noWin = shake(wave);
		assertOpens(MyRedNoWin.class, noWin);
		assertEquals(2, quotaLeft());
		assertEquals(1, Store.where("red_plays", "userId", 1).size());
		assertReturnsHome(start(noWin).get(), R.id.button2);
	}

	@Test
	public void countDownReachesTheStartAndOpensTheShake() throws Exception {
		// start_date is in Unix seconds, two seconds from now, so the entry opens the count-down,
		// and waitFor must outlast those two seconds.
		Store.find("red_activities", "id", 1).put("start_date", System.currentTimeMillis() / 1000 + 2);
		ActivityController<? extends Activity> countDown = redEntry(home("13800000001"), MyStartRed.class);
		Activity screen = countDown.get();
		assertEquals(4, user().getInt("enable", -1));
		assertOpens(MyRedRule.class, click(screen, R.id.button2));

		// At zero the count-down finishes itself, shows a toast and opens the shake screen,
		// leaving its seconds field at "00".
		waitFor(screen::isFinishing);
		assertOpens(MyWave.class, shadowOf(screen).getNextStartedActivity());
		assertEquals("时间到！", ShadowToast.getTextOfLatestToast());
		assertEquals("00", text(screen, R.id.second));
		countDown.destroy();
	}

	/** The count-down from the given time left, once its first tick has shown. */
	private static ActivityController<MyStartRed> countDownFrom(long hour, long minute, long second) {
		// These fields are static and outlive each screen, so all three are set before every
		// build.
		MyStartRed.hour = hour;
		MyStartRed.minute = minute;
		MyStartRed.second = second;
		ActivityController<MyStartRed> countDown = Robolectric.buildActivity(MyStartRed.class).setup();
		// The first tick has passed once the shown seconds differ from the preset value; starting
		// from 5, the first tick shows 04.
		waitFor(() -> !text(countDown.get(), R.id.second).equals(String.valueOf(second)));
		return countDown;
	}

	private static String shown(Activity countDown) {
		return text(countDown, R.id.hour) + ":" + text(countDown, R.id.minute) + ":" + text(countDown, R.id.second);
	}

	@Test
	public void countDownTakesAnHourOnlyWhenItRunsOut() {
		ActivityController<MyStartRed> countDown = countDownFrom(1, 0, 5);
		// From 1:00:05 a tick only lowers the seconds, while from 1:00:00 it borrows the hour and
		// gives 00:59:59.
		assertEquals("01:00:04", shown(countDown.get()));
		countDown.destroy();

		countDown = countDownFrom(1, 0, 0);
		assertEquals("00:59:59", shown(countDown.get()));
		countDown.destroy();
	}

	@Test
	public void aStartAlreadyPastIsTooLate() throws Exception {
		// "now" is an hour after the start, so the start is already past and the screen shows the
		// too-late text with zero time.
		user().edit().putString("now", "2026-12-13 10:00:00").putString("format_start_date", "2026-12-13 09:00:00")
				.commit();
		ActivityController<MyStartRed> countDown = Robolectric.buildActivity(MyStartRed.class).setup();
		waitFor(() -> text(countDown.get(), R.id.textView1).equals("sorry您来晚了，红包没了！"));
		assertEquals("00:00:00", shown(countDown.get()));
		// Lets more than a second of delayed main-looper work run, to show that a past start never
		// goes on to finish the screen.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(countDown.get().isFinishing());
		countDown.destroy();
	}

	@Test
	public void withoutANetworkTheGameTellsOfTheFailure() throws Exception {
		setQuotas(1);
		Activity home = home("13800000001");
		Activity wave = open(redEntry(home, MyRedWave.class).get(), R.id.button1, MyWave.class);
		SensorManager sensors = wave.getSystemService(SensorManager.class);
		// Both the entry request and the draw request fail while the server is unreachable, and no
		// play row is written.
		offline(() -> {
			tellsOfTheFailure(() -> home.findViewById(R.id.home_red).performClick());
			tellsOfTheFailure(() -> shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
					.setValues(new float[] { 25, 20, 9.8f }).build()));
		});
		assertEquals(0, Store.where("red_plays", "userId", 1).size());
	}

	@Test
	public void countDownTellsWhenTheActivityIsOverOrMissing() throws Exception {
		Activity home = home("13800000001");
		// An end_date a minute in the past makes the entry report that the activity is over.
		Store.find("red_activities", "id", 1).put("end_date", System.currentTimeMillis() / 1000 - 60);
		ActivityController<? extends Activity> over = redEntry(home, MyStartRed.class);
		assertEquals("抱歉摇奖活动已结束！", text(over.get(), R.id.textView1));
		over.destroy();

		// With no activity row left, the screen reports that there is none, and button1 leads to
		// ManageMoneyActivity.
		Store.delete("red_activities", "id", 1);
		ActivityController<? extends Activity> none = redEntry(home, MyStartRed.class);
		assertEquals("抱歉没有摇奖活动了！", text(none.get(), R.id.textView1));
		assertOpens(ManageMoneyActivity.class, click(none.get(), R.id.button1));
		none.destroy();
	}
}
