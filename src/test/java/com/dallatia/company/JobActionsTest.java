/*
 * Tests a job seeker's actions on a job (applying, collecting, blacklisting, refusing and
 * answering a company's invitation) by driving the app's screens under Robolectric and checking
 * the backend's replies to post. Each test first builds a new signed-in seeker with newSeeker and
 * then acts through the home feed, the details page or the page opened from a push. Replies are
 * read with Gson through parse, json and names, and processOf finds the process id that later
 * server calls need. The static seq counter is shared by all tests in the JVM, so each seeker gets
 * its own phone number. The helpers are static because the other test classes import them.
 */
package com.dallatia.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatia.company.activity.MainActivity;
import com.dallatia.company.activity.workmanager.BlackListActivity;
import com.dallatia.company.adapter.BlackListAdapter;
import com.dallatia.company.adapter.MeRefuseAdapter;
import com.dallatia.company.adapter.RefuseedAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.PushManager;


import java.util.List;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J13-J16: what a job seeker does with a job (apply, collect, blacklist, answer the company's steps). */
public class JobActionsTest extends AppTestCase {
	/**
	 * Incremented before use, so the first seeker's phone ends in 0001; past 9999 the %04d suffix
	 * grows to five digits and the number gets longer.
	 */
	private static int seq;

	/** Another user signs in on the phone: the screens of the one before are gone, and so are their event subscriptions. */
	static void switchUser(String user) throws Exception {
		// The bus is reset before signing in, so subscribers left by the earlier user's screens
		// don't see the events raised by the new sign-in.
		resetEventBus();
		signIn(user, "123456");
	}

	/** A new job seeker with one (empty) resume, signed in as the app's login keeps it: {usersId, resumeId}. */
	static String[] newSeeker() throws Exception {
		// With seq at 0 this yields "13711000001"; each call gives a phone number no earlier call
		// has registered.
		String phone = String.format("1371100%04d", ++seq);
		register(phone, null);
		String id = signIn(phone, "123456").id;
		// The addResume reply is an object whose "id" is the new resume's id; index 0 is the users
		// id and index 1 the resume id, which is how callers read me[0] and me[1].
		return new String[] { id, json(post("resume/addResume", "id", id)).get("id").getAsString() };
	}

	static JsonElement parse(String text) {
		// Malformed text makes Gson throw JsonSyntaxException, which fails the calling test.
		return JsonParser.parseString(text);
	}

	static JsonObject json(String text) {
		// Throws IllegalStateException if the reply is an array or a primitive rather than an
		// object.
		return parse(text).getAsJsonObject();
	}

	/** The names of the positions in a list reply (an array, or an object with "data"). */
	static String names(String reply) {
		JsonElement e = parse(reply);
		// Job lists come back as a bare array, and the other lists come back under "data".
		JsonArray rows = e.isJsonArray() ? e.getAsJsonArray() : e.getAsJsonObject().getAsJsonArray("data");
		StringBuilder out = new StringBuilder();
		for (JsonElement row : rows) {
			JsonObject o = row.getAsJsonObject();
			// Rows without "name" are taken to be company rows; a row with neither key makes get
			// return null and the test fails with a NullPointerException.
			out.append(o.has("name") ? o.get("name").getAsString() : o.get("companyName").getAsString());
			// For example {"name":"A","tag":"B"} gives "A:B;", and a row without a tag gives "A;".
			// An empty list gives "", which the refusal test relies on.
			out.append(o.has("tag") ? ":" + o.get("tag").getAsString() : "").append(";");
		}
		return out.toString();
	}

	/** The process of a seeker's application or invitation for a position. */
	static String processOf(String usersId, String positionName) throws Exception {
		// Applications are searched before invitations, and the first row whose name matches wins,
		// so a seeker holding two processes for one position gets the one from the applications
		// list.
		for (String kind : new String[] { "job/myApply", "job/myInvitation" }) {
			for (JsonElement row : parse(post(kind, "usersId", usersId)).getAsJsonArray()) {
				if (row.getAsJsonObject().get("name").getAsString().equals(positionName)) {
					return row.getAsJsonObject().get("processId").getAsString();
				}
			}
		}
		// Thrown as an AssertionError so the calling test fails with the position's name rather
		// than a NullPointerException.
		throw new AssertionError("no process for " + positionName);
	}

	/** The company hr6 (星海餐饮) invites the seeker's resume to position 109 at two times. */
	static String invite(String[] me) throws Exception {
		// The offered times are one string of two JSON objects joined by '#'. The J16 test counts
		// these two rows in the time picker, so adding or removing one breaks it.
		assertEquals("4000", json(post("recruit/invitation", "usersId", "6", "positionId", "109", "resumeId", me[1], "datetimes",
				"{\"date\":\"2030/06/10\",\"time\":\"10:00-11:00\"}#{\"date\":\"2030/06/11\",\"time\":\"14:00-15:00\"}",
				"content", "请携带简历")).get("code").getAsString());
		// The invitation reply's process id is not read; the process is found instead through the
		// seeker's lists by the position's name.
		return processOf(me[0], "餐厅服务员");
	}

	/** Delivers the user's latest push as GeTui does and opens the page the app then starts (J66). */
	@SuppressWarnings("unchecked")
	static Activity openLatestPush(String usersId) throws Exception {
		// The last payload is taken as the latest; if the user has none, get(-1) throws
		// IndexOutOfBoundsException.
		List<String> pushes = BackendServer.pushPayloads(usersId);
		Application app = RuntimeEnvironment.getApplication();
		PushManager.getInstance().initialize(app);
		// Idling after initialize lets the SDK's posted setup run before the payload arrives.
		idle();
		// A new message id from nanoTime for each delivery keeps repeated deliveries to the same
		// user apart.
		PushManager.getInstance().deliverPayload(app, "task", "msg" + System.nanoTime(),
				pushes.get(pushes.size() - 1).getBytes("UTF-8"));
		idle();
		// This takes the next started activity off Robolectric's queue; if the push started none,
		// intent is null and the next line throws.
		Intent intent = shadowOf(app).getNextStartedActivity();
		// The activity class is known only by name from the intent, hence the unchecked cast.
		return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	static Dialog dialog() {
		// This is the most recently created dialog, whether or not it is still showing; it is null
		// if none has been shown.
		return ShadowDialog.getLatestDialog();
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static void click(Dialog d, int id) {
		// Idling afterwards runs the work the click posted, such as network callbacks or the
		// toasts the tests read.
		d.findViewById(id).performClick();
		idle();
	}

	/** The list under root whose adapter is of the given class. */
	static AdapterView<?> list(View root, Class<?> adapter) {
		// The search is depth-first and pre-order, so the first matching AdapterView in tree order
		// is returned. An AdapterView whose adapter does not match is still searched, since it is
		// a ViewGroup.
		if (root instanceof AdapterView && adapter.isInstance(((AdapterView<?>) root).getAdapter())) {
			return (AdapterView<?>) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				AdapterView<?> found = list(((ViewGroup) root).getChildAt(i), adapter);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks a view of one row of a list, as drawn by its adapter. */
	static void clickInRow(AdapterView<?> list, int row, int id) {
		// getView with a null convertView binds a fresh row, so the click reaches the listener the
		// adapter sets in getView rather than a row on screen. For a ListView with headers,
		// getAdapter wraps the headers, so row must include getHeaderViewsCount.
		list.getAdapter().getView(row, null, list).findViewById(id).performClick();
		idle();
	}

	// ---- J13 ----

	@Test
	public void applyingFromTheDetailsPaysTheAdvertsRedPacketAndShowsInTheWorkManager() throws Exception {
		String[] me = newSeeker();
		MainActivity main = MainScreenTest.home();
		ListView feed = (ListView) main.findViewById(R.id.lv_homepage);
		String job = MainScreenTest.rows(feed).get(0);
		// Position getHeaderViewsCount() is the first job row, the same one rows(feed).get(0)
		// named.
		feed.performItemClick(null, feed.getHeaderViewsCount(), 0);
		Activity details = next(main);
		click(details, R.id.resume_recruit);
		assertEquals("投递成功", toast());
		Dialog advert = dialog();
		assertTrue(advert.isShowing());
		assertEquals("投递成功", text(advert, R.id.dialog_title));
		// Time is moved on 3.5 s before the dialog's amount is read, and only its "元" ending is
		// checked, not its value.
		later(3500);
		assertTrue(text(advert, R.id.dialog_have_applyMoney), text(advert, R.id.dialog_have_applyMoney).endsWith("元"));
		assertTrue(post("gold/getMyIncomeExpendDetail", "usersId", me[0]).contains("观看广告红包"));

		click(main, R.id.tab_workmanager);
		click(main, R.id.workchance);
		Activity chances = next(main);
		assertTrue(screen(chances), screen(chances).contains(job));
	}

	@Test
	public void applyingFromAListRowIsRefusedTwiceAndWithoutAResume() throws Exception {
		String[] me = newSeeker();
		MainActivity main = MainScreenTest.home();
		ListView feed = (ListView) main.findViewById(R.id.lv_homepage);
		String job = MainScreenTest.rows(feed).get(1);
		// Header count plus one is the second job row, matching rows(feed).get(1).
		clickInRow(feed, feed.getHeaderViewsCount() + 1, R.id.deliver_listitem_systemmatch);
		assertEquals("投递成功", toast());
		assertTrue(names(post("job/myApply", "usersId", me[0])), names(post("job/myApply", "usersId", me[0])).contains(job + ":已投递"));
		clickInRow(feed, feed.getHeaderViewsCount() + 1, R.id.deliver_listitem_systemmatch);
		assertEquals("您已投递过该职位", toast());

		post("resume/deleteResume", "resumeId", me[1]);
		// Row 0 is used here because it has not been applied to, so the resume check answers
		// rather than the already-applied check.
		clickInRow(feed, feed.getHeaderViewsCount(), R.id.deliver_listitem_systemmatch);
		assertEquals("请先创建简历", toast());
	}

	// ---- J14 ----

	@Test
	public void aCollectedJobIsMarkedInTheFeedListedInMyFavouritesAndCanBeDroppedThere() throws Exception {
		String[] me = newSeeker();
		MainActivity main = MainScreenTest.home();
		ListView feed = (ListView) main.findViewById(R.id.lv_homepage);
		String job = MainScreenTest.rows(feed).get(0);
		feed.performItemClick(null, feed.getHeaderViewsCount(), 0);
		Activity details = next(main);
		click(details, R.id.collect_recruit);
		assertEquals("收藏成功", toast());
		assertTrue(details.findViewById(R.id.collect_recruit).isSelected());
		// rowText adds the header count, so row 0 is the job just collected.
		assertEquals("已收藏", rowText(feed, 0, R.id.shoucang));

		click(main, R.id.tab_workmanager);
		click(main, R.id.workchance);
		Activity chances = next(main);
		click(chances, R.id.job_description);
		assertTrue(screen(chances), screen(chances).contains(job));
		AdapterView<?> likes = list(chances.getWindow().getDecorView(), com.dallatia.company.adapter.MyPositionLikeAdapter.class);
		clickInRow(likes, 0, R.id.collect_listitem_systemmatch);
		assertEquals("已取消收藏", toast());
		// After removal the favourites adapter is empty and the server list is "[]", so the
		// removal reached both.
		assertEquals(0, likes.getAdapter().getCount());
		assertEquals("收藏", rowText(feed, 0, R.id.shoucang));
		assertEquals("[]", post("job/myFavorites", "usersId", me[0]));
	}

	static String rowText(ListView list, int row, int id) {
		// A fresh view is bound for the data row, so the text reflects the adapter's current data
		// even if the on-screen row was not redrawn.
		return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).findViewById(id)).getText().toString();
	}

	// ---- J15 ----

	@Test
	public void aBlacklistedCompanyIsListedAndCanBeTakenOffTheList() throws Exception {
		String[] me = newSeeker();
		MainActivity main = MainScreenTest.home();
		ListView feed = (ListView) main.findViewById(R.id.lv_homepage);
		String company = rowText(feed, 0, R.id.company);
		feed.performItemClick(null, feed.getHeaderViewsCount(), 0);
		Activity details = next(main);
		click(details, R.id.blacklist);
		assertEquals("已加入黑名单，该企业将看不到您的简历", toast());
		assertEquals("移除黑名单", ((TextView) details.findViewById(R.id.blacklist)).getText().toString());

		click(main, R.id.tab_workmanager);
		click(main, R.id.blackList);
		Activity lists = next(main);
		click(lists, R.id.black);
		assertTrue(screen(lists), screen(lists).contains("公司名称: " + company));
		// The delete button of the first blacklist row removes the only company this seeker
		// listed.
		clickInRow(list(lists.getWindow().getDecorView(), BlackListAdapter.class), 0, R.id.fragment_findjob_gonzuomangger_myblack_shanchu);
		assertEquals("[]", post("job/myBlacklist", "usersId", me[0]));
	}

	@Test
	public void refusalsAreListedByWhoRefusedAndCanBeDeleted() throws Exception {
		String[] me = newSeeker();
		// The seeker applies to position 110 and company user 6 refuses it, then 6 invites the
		// seeker to 109. This gives one entry in each of the two refusal lists the test checks.
		post("job/deliveryResume", "usersId", me[0], "positionId", "110");
		post("recruit/refuseInterview", "usersId", "6", "processId", processOf(me[0], "中餐厨师"));
		invite(me);
		// The latest push is the invitation, so this opens the page for position 109.
		Activity job = openLatestPush(me[0]);
		click(job, R.id.tag_jujue);
		click(dialog(), R.id.sure);
		assertEquals("已拒绝面试", toast());
		// A second refusal on the same page gets the already-done message instead of a new dialog.
		click(job, R.id.tag_jujue);
		assertEquals("已经操作过了", toast());

		// The first list shown holds the seeker's own refusals; clicking refuseed switches to
		// those made by companies.
		Activity lists = start(BlackListActivity.class);
		assertTrue(screen(lists), screen(lists).contains("餐厅服务员"));
		clickInRow(list(lists.getWindow().getDecorView(), MeRefuseAdapter.class), 0, R.id.fragment_findjob_gonzuomangger_beiju_shanchu);
		click(lists, R.id.refuseed);
		assertTrue(screen(lists), screen(lists).contains("中餐厨师"));
		clickInRow(list(lists.getWindow().getDecorView(), RefuseedAdapter.class), 0, R.id.refuseedadapter_item_shanchu);
		// Both lists are expected empty, so their joined names must be "".
		assertEquals("", names(post("job/getMyRefuse", "usersId", me[0])) + names(post("job/getForcedRefuse", "usersId", me[0])));
	}

	// ---- J16 ----

	@Test
	public void anInvitationIsAcceptedAtAnOfferedTimeAndTheOnboardingAfterIt() throws Exception {
		String[] me = newSeeker();
		String process = invite(me);
		Activity job = openLatestPush(me[0]);
		// The invitation page shows the accept controls under jieshoulayout.
		assertEquals(View.VISIBLE, job.findViewById(R.id.jieshoulayout).getVisibility());
		click(job, R.id.resume_recruit);
		assertEquals("你已投递过该职位!", toast());
		click(job, R.id.tag_mianshi);
		Dialog times = dialog();
		AdapterView<?> grid = (AdapterView<?>) times.findViewById(R.id.listView);
		// The two rows are the two times invite offered.
		assertEquals(2, grid.getAdapter().getCount());
		click(times, R.id.next);
		assertEquals("请至少选择一个面试时间", toast());
		// Clicking in row 1 selects the second offered time, whose date then appears in dotted
		// form in the confirmation dialog.
		clickInRow(grid, 1, R.id.me_refuse);
		click(times, R.id.next);
		assertEquals("已接受面试，请准时参加", toast());
		assertTrue(text(dialog(), R.id.listView), text(dialog(), R.id.listView).contains("2030.06.11"));
		assertEquals("餐厅服务员:待面试;", names(post("job/interviewMgr", "usersId", me[0], "searchId", "i1")));

		post("recruit/passInterview", "usersId", "6", "processId", process, "day", "2030-06-20", "address", "福田区星海路1号",
				"contact", "刘洋", "phone", "13900000006", "content", "带身份证");
		// The passInterview call pushed an onboarding notice, so the latest push now opens the
		// onboarding page.
		job = openLatestPush(me[0]);
		assertEquals(View.VISIBLE, job.findViewById(R.id.two).getVisibility());
		click(job, R.id.jieshou);
		Dialog notice = dialog();
		assertEquals("日期: 2030-06-20", text(notice, R.id.day));
		click(notice, R.id.sure);
		assertEquals("已接受到岗通知，请按时到岗", toast());
		assertEquals("餐厅服务员:待到岗;", names(post("job/interviewMgr", "usersId", me[0], "searchId", "o1")));
	}

	@Test
	public void anAnswerToAStepAlreadyTakenElsewhereIsRefused() throws Exception {
		String[] me = newSeeker();
		String process = invite(me);
		Activity job = openLatestPush(me[0]);
		// The seeker refuses through the server while the invitation page is still open, so the
		// page's state is out of date when it is clicked.
		post("job/refuseInterview", "usersId", me[0], "processId", process);
		click(job, R.id.tag_mianshi);
		assertEquals("当前状态为“求职者已拒绝”，不能进行此操作", toast());
		// The dialog shown last has no next button, so no time picker was opened for the refused
		// step.
		assertNull(dialog().findViewById(R.id.next));
	}
}
