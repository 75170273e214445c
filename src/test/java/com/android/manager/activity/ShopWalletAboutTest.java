/*
 * Walks from the home screen to the shop, notice, wallet, about, my-agent and shop-assistant
 * screens. Each move goes through open: it clicks a view, checks which activity the click asked
 * for, and starts that activity with the same intent through start. Lists are read through listOf,
 * which waits for an adapter because data comes back asynchronously from the test server. Wallet
 * tests change the server's store and then pause and resume a screen to make it read again. The
 * offline test expects each network-backed screen to report the failure.
 */
package com.android.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.manager.R;
import com.android.manager.ServerTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** The shop, notice, wallet, about, my-agent and shop-assistant screens, each from home. */
@RunWith(RobolectricTestRunner.class)
public class ShopWalletAboutTest extends ServerTest {

	/** Clicks a view and starts the screen that the click asks for. */
	static Activity open(Activity from, int view, Class<?> expected) {
		// The click only records the intent in the shadow. Nothing runs until start builds the
		// activity, and the class-name check fails early if the click led to another screen.
		from.findViewById(view).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return start(next).get();
	}

	/**
	 * Builds whatever class the intent's component names, so the intent must be explicit. A
	 * ClassNotFoundException is rethrown as an AssertionError so that callers need no throws
	 * clause.
	 */
	static ActivityController<? extends Activity> start(Intent intent) {
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The adapter is set only after the screen's request answers, so this waits for it instead of
	 * reading it straight away.
	 */
	private static ListAdapter listOf(Activity activity, int list) {
		ListView view = (ListView) activity.findViewById(list);
		waitFor(() -> view.getAdapter() != null);
		return view.getAdapter();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void shopShowsItsNameAndMembersShopkeeperFirst() {
		Activity shop = open(home("13800000002"), R.id.home_shop, ManagerShopActiyity.class);
		ListAdapter members = listOf(shop, R.id.item_lv);

		// The text helper takes a View, so activity-level fields are read through the decor view.
		assertEquals("易屋之家阳光店", text(shop.getWindow().getDecorView(), R.id.shop_name));
		assertEquals(2, members.getCount());
		// getView with a null convertView and a null parent builds a fresh row without laying out
		// the list. The row reuses message ids: sender_name holds the member's name, message_time
		// the phone, and message_text the shop.
		View first = members.getView(0, null, null);
		assertEquals("张经理", text(first, R.id.sender_name));
		assertEquals("13800000001", text(first, R.id.message_time));
		assertEquals("易屋之家阳光店", text(first, R.id.message_text));
		assertEquals("李顾问", text(members.getView(1, null, null), R.id.sender_name));
	}

	@Test
	public void noticeRowOpensItsDetailEntries() {
		Activity notices = open(home("13800000001"), R.id.home_notice, ManagerMessageActiyity.class);
		ListAdapter rows = listOf(notices, R.id.message_lv);
		assertEquals(2, rows.getCount());
		assertEquals("七月业绩排行公布", text(rows.getView(0, null, null), R.id.message_text));

		ListView list = (ListView) notices.findViewById(R.id.message_lv);
		// A null view at position 0 is enough to fire the list's item listener, which passes the
		// notice id as a string extra.
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(notices).getNextStartedActivity();
		assertEquals("1", next.getStringExtra("id"));
		Activity detail = start(next).get();
		ListAdapter entries = listOf(detail, R.id.message_info_lv);
		assertEquals(2, entries.getCount());
		assertEquals("前三名的奖金将随下月收益发放。", text(entries.getView(1, null, null), R.id.info));
	}

	@Test
	public void noNoticesShowsTheEmptyText() {
		Activity notices = open(home("13800000002"), R.id.home_notice, ManagerMessageActiyity.class);
		// With no notices the empty text becomes visible, the divider view is GONE, and the list
		// never gets an adapter.
		waitFor(() -> notices.findViewById(R.id.text_no).getVisibility() == View.VISIBLE);

		assertEquals(View.GONE, notices.findViewById(R.id.view).getVisibility());
		assertNull(((ListView) notices.findViewById(R.id.message_lv)).getAdapter());
	}

	@Test
	public void withdrawalLowersTheBalanceAndStaysOutOfTheIncomeList() {
		Activity wallet = open(home("13800000001"), R.id.home_wallet, ManageMoneyActivity.class);
		// Income type 1 travels as a serializable extra. The controller is kept so that the screen
		// can be paused and resumed later.
		wallet.findViewById(R.id.income_total).performClick();
		Intent next = shadowOf(wallet).getNextStartedActivity();
		assertEquals(1, next.getSerializableExtra("income"));
		ActivityController<? extends Activity> detail = start(next);
		assertEquals(1, listOf(detail.get(), R.id.listview).getCount());

		Activity withdraw = open(detail.get(), R.id.get_left_money, GetLeftMoneyActivity.class);
		((EditText) withdraw.findViewById(R.id.money)).setText("100");
		withdraw.findViewById(R.id.submit).performClick();
		waitFor(withdraw::isFinishing);
		// Withdrawing 100 from a balance of 1500 leaves 1400.0. The screen finishes on success,
		// which is what the wait above watches.
		assertEquals("提现成功，余额1400.0元", ShadowToast.getTextOfLatestToast());

		ListView list = (ListView) detail.get().findViewById(R.id.listview);
		// The old adapter is kept so the wait can tell when a new one replaces it. A count of 1
		// afterwards shows the withdrawal is not listed as income, and the store holds the new
		// balance.
		ListAdapter before = list.getAdapter();
		detail.pause().resume();
		waitFor(() -> list.getAdapter() != before);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1400.0, Store.find("wallets", "userId", 1).optDouble("balance"), 0);

		// Only checks that the total_money click targets the total detail screen.
		open(wallet, R.id.total_money, TotalMoneyDetailedActivity.class);
	}

	@Test
	public void withdrawalOverTheBalanceOrEmptyIsRefused() {
		Activity wallet = open(home("13800000001"), R.id.home_wallet, ManageMoneyActivity.class);
		Activity detail = open(wallet, R.id.income_total, MyIncomeDetailActivity.class);
		Activity withdraw = open(detail, R.id.get_left_money, GetLeftMoneyActivity.class);

		// With an empty amount the refusal toast is already there on the next line, so no wait is
		// needed.
		withdraw.findViewById(R.id.submit).performClick();
		assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

		((EditText) withdraw.findViewById(R.id.money)).setText("5000");
		withdraw.findViewById(R.id.submit).performClick();
		// The over-balance refusal arrives asynchronously, so the test waits for the second toast.
		// The screen stays open afterwards.
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("余额不足，当前余额1500.0元", ShadowToast.getTextOfLatestToast());
		assertFalse(withdraw.isFinishing());
	}

	@Test
	public void incomesShowAgainWhenAnEmptyListGetsRecords() throws Exception {
		// Deleting the type-2 income records makes the house-income list open empty.
		Store.delete("accountRecords", "income", 2);
		Activity wallet = open(home("13800000001"), R.id.home_wallet, ManageMoneyActivity.class);
		wallet.findViewById(R.id.income_house).performClick();
		ActivityController<? extends Activity> detail = start(shadowOf(wallet).getNextStartedActivity());
		View none = detail.get().findViewById(R.id.text_no);
		waitFor(() -> none.getVisibility() == View.VISIBLE);

		// This record is added while the empty text is showing. The pause and resume must then
		// hide that text and show the list with one row.
		Store.insert("accountRecords", new JSONObject().put("userId", 1).put("income", 2).put("money", 200.0)
				.put("time", "2026-08-01 10:00:00"));
		detail.pause().resume();
		waitFor(() -> none.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, detail.get().findViewById(R.id.listview).getVisibility());
		assertEquals(1, listOf(detail.get(), R.id.listview).getCount());
	}

	@Test
	public void withoutANetworkEachScreenTellsOfTheFailure() {
		// The about screen is opened while still online, because its failure comes from the
		// version-check click rather than from opening.
		Activity home = home("13800000001");
		Activity about = open(home, R.id.home_about, AboutMeActivity.class);
		offline(() -> {
			tellsOfTheFailure(() -> open(home, R.id.home_shop, ManagerShopActiyity.class));
			tellsOfTheFailure(() -> open(home, R.id.home_notice, ManagerMessageActiyity.class));
			tellsOfTheFailure(() -> start(new Intent(home, MessageActivity.class).putExtra("id", "1")));
			tellsOfTheFailure(() -> start(new Intent(home, MyIncomeDetailActivity.class).putExtra("income", 1)));
			tellsOfTheFailure(() -> about.findViewById(R.id.detection_app).performClick());
		});
	}

	@Test
	public void activityIncomeRowsShowTheActivityBlock() {
		Activity wallet = open(home("13800000001"), R.id.home_wallet, ManageMoneyActivity.class);
		Activity detail = open(wallet, R.id.income_activity, MyIncomeDetailActivity.class);
		View row = listOf(detail, R.id.listview).getView(0, null, null);

		// Activity income rows hide the linear_yes block and show linear_no with the amount, place
		// and start and end dates. The amount reads "12" with no decimals.
		assertEquals(View.GONE, row.findViewById(R.id.linear_yes).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.linear_no).getVisibility());
		assertEquals("12", text(row, R.id.money));
		assertEquals("阳光小区开盘摇红包", text(row, R.id.loaction));
		assertEquals("2026-07-15", text(row, R.id.start_time));
		assertEquals("2026-07-20", text(row, R.id.end_time));
	}

	@Test
	public void aboutShowsTheVersionAndChecksIt() {
		Activity about = open(home("13800000001"), R.id.home_about, AboutMeActivity.class);
		assertEquals("1.0", text(about.getWindow().getDecorView(), R.id.version));

		about.findViewById(R.id.detection_app).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("发现新版本1.1，请到应用商店更新", ShadowToast.getTextOfLatestToast());

		open(about, R.id.about_me, AboutActivity.class);
		// With checkActivities(true), starting an activity that nothing resolves throws instead of
		// being recorded. The score click therefore finds no store app and falls back to its
		// toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		about.findViewById(R.id.score_me).performClick();
		assertEquals("亲，请下载应用商店！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myAgentShowsTheLoadedAgentAndDials() {
		Activity home = home("13800000001");
		Activity agent = open(home, R.id.home_agent, RefereesToAgentActivity.class);
		View page = agent.getWindow().getDecorView();

		assertEquals("李娜", text(page, R.id.my_manager_name_text));
		assertEquals("丰田卡罗拉", text(page, R.id.my_manager_car_text));
		// The rating bar is compared within 0.01 because ratings are floats.
		assertEquals(4.8f, ((RatingBar) page.findViewById(R.id.my_manager_evaluate_text)).getRating(), 0.01f);
		agent.findViewById(R.id.my_manager_fire_manager).performClick();
		Intent call = shadowOf(agent).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());

		// An agent whose rating is missing still opens, with the bar as the layout has it.
		Store.find("profiles", "userId", 2).remove("start");
		agent = open(home("13800000001"), R.id.home_agent, RefereesToAgentActivity.class);
		assertEquals("李娜", text(agent.getWindow().getDecorView(), R.id.my_manager_name_text));
		assertEquals(0f, ((RatingBar) agent.findViewById(R.id.my_manager_evaluate_text)).getRating(), 0.01f);

		// The assistant screen is read from the content root; its first child is the TextView
		// carrying the heading.
		ViewGroup assistant = (ViewGroup) open(home, R.id.home_assistant,
				ShopAssistantToAgentActivity.class).findViewById(android.R.id.content);
		assertEquals("店小二转变为经纪人", ((TextView) assistant.getChildAt(0)).getText().toString());
	}
}
