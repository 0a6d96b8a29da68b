/*
 * Robolectric tests of the work manager screens against the server that post() reaches. Each test
 * makes a fresh job seeker with newSeeker and puts the server into the state it needs with post
 * calls such as apply and invite. It then opens the work tab through MainScreenTest.home and
 * checks the rows of whichever list is visible. shownList finds that list depth-first, rows
 * flattens it into one string for regular expressions, and openRow taps a row and returns the
 * activity it started. The last test moves the user's location through system properties, set
 * before the screen opens and cleared in finally.
 */
package com.dallatia.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.dallatia.company.activity.MainActivity;
import com.dallatia.company.activity.homepage.Recruit_Activity;
import com.dallatia.company.activity.login.Login_Activity;
import com.dallatia.company.activity.workmanager.InterviewerActivity;
import com.dallatia.company.activity.workmanager.WorkChanceActivity;
import com.dallatia.company.util.CacheHelper;
import com.google.gson.Gson;

import java.util.Map;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J17-J19: the work manager's lists of what the user and the companies did, and the jobs near the user. */
public class WorkManagerTest extends AppTestCase {
	/**
	 * One interview time slot as JSON: invite sends it as datetimes, and the J18 test sends it as
	 * the times of an accepted interview.
	 */
	private static final String SLOT = "{\"date\":\"2030/06/10\",\"time\":\"10:00-11:00\"}";
	/**
	 * Shared by every test in the JVM, so each new seeker gets a phone number not used before in
	 * the run.
	 */
	private static int seq;

	/** A new job seeker with one resume, signed in as the app's login keeps it; returns {usersId, resumeId}. */
	static String[] newSeeker() throws Exception {
		// The counter is bumped before formatting, so the first seeker is 13512000001 and the next
		// is 13512000002.
		String phone = String.format("1351200%04d", ++seq);
		register(phone, null);
		String id = signIn(phone, "123456").id;
		// The greedy leading .* makes the capture the last "id":"digits" in the addResume reply;
		// if nothing matches, replaceAll returns the reply unchanged and that whole text becomes
		// the resume id.
		return new String[] { id, post("resume/addResume", "id", id).replaceAll(".*\"id\":\"(\\d+)\".*", "$1") };
	}

	/** The seeker applies to a position; returns the process id the server lists for it. */
	static String apply(String usersId, String positionId) throws Exception {
		post("job/deliveryResume", "usersId", usersId, "positionId", positionId);
		// The delivery reply is not read; the process id comes from the applications list, whose
		// rows carry the position id under id.
		for (Map<?, ?> row : new Gson().fromJson(post("job/myApply", "usersId", usersId), Map[].class)) {
			if (positionId.equals(row.get("id"))) {
				return (String) row.get("processId");
			}
		}
		throw new AssertionError("no application to " + positionId);
	}

	static void invite(String resumeId, String positionId) throws Exception {
		// The check only needs the text 4000 somewhere in the reply.
		assertTrue(post("recruit/invitation", "positionId", positionId, "resumeId", resumeId, "datetimes", SLOT).contains("4000"));
	}

	/** The list the user sees now. */
	static ListView shownList(View v) {
		// isShown is false unless the view and all its ancestors are visible, so lists on hidden
		// tabs are passed over.
		if (v instanceof ListView && v.isShown()) {
			return (ListView) v;
		}
		// The search runs depth-first in child order, so the first shown ListView wins; the
		// instanceof test in the loop condition ends the loop at once for views that are not
		// groups.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView found = shownList(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static String rows(Activity a) {
		// Row texts are joined with " | ", so a pattern matched against the whole string fixes the
		// list's first text and the end of its last text.
		return String.join(" | ", texts(shownList(a.getWindow().getDecorView())));
	}

	/** Taps a row of the shown list and opens what it started. */
	static Activity openRow(Activity a, int row) {
		ListView list = shownList(a.getWindow().getDecorView());
		// getChildAt counts laid-out children only, so the row must be on screen; while the list
		// is at its top, the child index and the adapter position are the same.
		list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
		return next(a);
	}

	static MainActivity workTab() {
		MainActivity main = MainScreenTest.home();
		click(main, R.id.tab_workmanager);
		return main;
	}

	// ---- J17 ----

	@Test
	public void workChancesListMyApplicationsInvitationsAndFavourites() throws Exception {
		// Three positions in three states: applied to 111, invited to 112 and saved 113, so each
		// tab of the chances screen should show a different one.
		String[] me = newSeeker();
		apply(me[0], "111");
		invite(me[1], "112");
		post("job/addFavorites", "usersId", me[0], "positionId", "113");
		MainActivity main = workTab();
		click(main, R.id.workchance);
		Activity chances = next(main);
		// matches needs the whole string, so the first text must be 餐厅店长 and the list's last text
		// must end in 已投递; the rows double as the failure message.
		assertTrue(rows(chances), rows(chances).matches("餐厅店长 .*已投递"));
		click(chances, R.id.get_receive);
		assertTrue(rows(chances), rows(chances).matches("周末兼职服务员 .*邀请面试"));
		click(chances, R.id.job_description);
		assertTrue(rows(chances), rows(chances).matches("收银员 .*已收藏.*"));
		assertTrue(screen(openRow(chances, 0)).contains("收银员"));
		click(chances, R.id.get_receive);
		Activity invited = openRow(chances, 0);
		// Rows on the invitation tab open their page with the flag extra set to true.
		assertTrue(invited.getIntent().getBooleanExtra("flag", false));
		assertTrue(screen(invited).contains("周末兼职服务员"));
	}

	@Test
	public void resumeRowShortcutsOpenInvitationsFirstAndTheInterviews() throws Exception {
		String[] me = newSeeker();
		apply(me[0], "114");
		invite(me[1], "110");
		MainActivity main = MainScreenTest.home();
		click(main, R.id.tab_myresume);
		ListView resumes = (ListView) main.findViewById(R.id.resume_listview);
		// The row is built straight from the adapter rather than taken from the laid-out list, and
		// its buttons are clicked directly, each starting a new activity from main.
		View row = resumes.getAdapter().getView(0, null, resumes);
		row.findViewById(R.id.beiyaoqing).performClick();
		Activity chances = next(main);
		assertEquals(WorkChanceActivity.class, chances.getClass());
		assertTrue(rows(chances), rows(chances).matches("中餐厨师 .*邀请面试"));
		// The same row object is reused, and each shortcut is checked against its own next(main).
		row.findViewById(R.id.shenqing).performClick();
		assertTrue(rows(next(main)).matches("后厨帮工 .*已投递"));
		row.findViewById(R.id.guanli).performClick();
		assertEquals(InterviewerActivity.class, next(main).getClass());
	}

	@Test
	public void workTabSendsTheSignedOutAndCompaniesToThePersonalLogin() throws Exception {
		// No one is signed in yet in this test, so the interviewer shortcut goes to the login
		// screen.
		MainActivity main = workTab();
		click(main, R.id.interviewer);
		Intent login = nextIntent(main);
		assertEquals(Login_Activity.class.getName(), login.getComponent().getClassName());
		assertEquals(7, login.getIntExtra("temp", 0));
		// A company account is sent to the same login screen.
		signIn("hr6@xinghai.example", "123456");
		click(main, R.id.nearby_job);
		assertEquals(Login_Activity.class.getName(), nextIntent(main).getComponent().getClassName());
		// With a seeker signed in, publish starts nothing and only shows the please_wait text.
		newSeeker();
		click(main, R.id.publish);
		assertEquals(null, nextIntent(main));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_wait), toast());
	}

	@Test
	public void listsThatTheServerRefusesShowItsMessage() throws Exception {
		String[] me = newSeeker();
		MainActivity main = workTab();
		// The stored users id gets a leading zero; the expected toast is the msg of the server's
		// own myApply reply for that id, so the test needn't know the text.
		CacheHelper.setAlias(main, "usersId", "0" + me[0]);
		click(main, R.id.workchance);
		Activity chances = next(main);
		assertEquals(new Gson().fromJson(post("job/myApply", "usersId", "0" + me[0]), Map.class).get("msg"), toast());
		click(chances, R.id.get_receive);
		// The invitations tab shows this fixed text rather than a server message.
		assertEquals("系统异常", toast());
	}

	// ---- J18 ----

	@Test
	public void interviewManagerFiltersNoticesInterviewsAndTheOthers() throws Exception {
		String[] me = newSeeker();
		// Position 123 only gets an invitation, so it stays among the notices.
		invite(me[1], "123");
		String interview = apply(me[0], "121");
		// Both the recruit and the job side accept the interview for 121, the second with step 2
		// and the SLOT date and time, so it should show under 待面试.
		post("recruit/acceptInterview", "processId", interview, "times", SLOT);
		post("job/acceptInterview", "usersId", me[0], "processId", interview, "step", "2", "date", "2030/06/10", "times", "10:00-11:00");
		// Position 122 is applied to and refused at once, which gives the 企业已拒绝 row under 未通过.
		post("recruit/refuseInterview", "processId", apply(me[0], "122"));
		MainActivity main = workTab();
		click(main, R.id.interviewer);
		Activity manager = next(main);
		assertTrue(rows(manager), rows(manager).matches("人事专员 .*邀请面试.*"));
		// The default list leaves out the 生产普工 row that the 待面试 filter shows later.
		assertFalse(rows(manager).contains("生产普工"));
		click(manager, R.id.interviewer);
		// Tapping the tab again opens its filter drop-down; dismissing it without a pick leaves
		// the list as it was, so row 0 is still the invitation.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		assertTrue(screen(openRow(manager, 0)).contains("人事专员"));
		pickFilter(manager, R.id.interviewer, "待面试");
		assertTrue(rows(manager), rows(manager).matches("生产普工 .*待面试"));
		ViewGroup notices = manager.findViewById(R.id.notice);
		// The notice strip holds one child, whose line view must be painted in line_true; the cast
		// needs that background to be a plain ColorDrawable.
		assertEquals(1, notices.getChildCount());
		assertEquals(manager.getColor(R.color.line_true),
				((ColorDrawable) notices.findViewById(R.id.line).getBackground()).getColor());
		pickFilter(manager, R.id.other, "未通过");
		assertTrue(rows(manager), rows(manager).matches("质检员 .*企业已拒绝"));
		Activity job = openRow(manager, 0);
		assertTrue(job.getIntent().getBooleanExtra("flag", false));
		assertTrue(screen(job).contains("质检员"));
	}

	/** Opens a filter tab's drop-down and picks one of the filters the server offered. */
	private static void pickFilter(Activity manager, int tab, String filter) {
		click(manager, tab);
		// The latest popup window is taken to be the drop-down that the click just opened.
		ListView filters = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listview);
		for (int i = 0; i < filters.getAdapter().getCount(); i++) {
			// Items are compared with String.equals, so the adapter must hold the filter names
			// themselves.
			if (filter.equals(filters.getAdapter().getItem(i))) {
				// The click passes a null view and uses the position as the id; idle() then lets
				// the work this pick posts run before the list is read.
				filters.performItemClick(null, i, i);
				idle();
				return;
			}
		}
		throw new AssertionError("no filter " + filter);
	}

	// ---- J19 ----

	@Test
	public void nearbyJobsShowAsMarkersAndRowsThatOpenApplyAndCollect() throws Exception {
		String[] me = newSeeker();
		MainActivity main = workTab();
		click(main, R.id.nearby_job);
		Activity nearby = next(main);
		final BaiduMap map = ((MapView) nearby.findViewById(R.id.webView)).getMap();
		// Polls until the map holds exactly ten markers.
		waitFor("the markers", () -> map.getMarkers().size() == 10);
		// With no location properties set, the map's location latitude must be 22.5431 to within
		// 1e-6.
		assertEquals(22.5431, map.getLocationData().latitude, 1e-6);
		map.clickMarker(map.getMarkers().get(0));
		assertEquals(Recruit_Activity.class, next(nearby).getClass());
		click(nearby, R.id.spinner_linear);
		// spinner_linear opens a popup whose liststate entry switches the page from the map to the
		// list.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.liststate).performClick();
		idle();
		ListView list = shownList(nearby.getWindow().getDecorView());
		assertEquals(10, list.getCount());
		// The first text of the first row is kept as the job name, to be looked for on its page
		// and in the server's lists.
		String job = texts(list.getChildAt(0)).get(0);
		assertTrue(screen(openRow(nearby, 0)).contains(job));
		list.getChildAt(0).findViewById(R.id.collect_listitem_systemmatch).performClick();
		// Both buttons report through a toast, so the test waits for each toast before it checks
		// the server lists.
		waitFor("the collect reply", () -> "收藏成功".equals(toast()));
		list.getChildAt(0).findViewById(R.id.deliver_listitem_systemmatch).performClick();
		waitFor("the apply reply", () -> "投递成功".equals(toast()));
		assertTrue(post("job/myFavorites", "usersId", me[0]).contains(job));
		assertTrue(post("job/myApply", "usersId", me[0]).contains(job));
	}

	@Test
	public void nearbyJobsAreThoseWithinReachOfTheUsersLocation() throws Exception {
		newSeeker();
		try {
			// Set before the screen opens so the nearby page reads this location, and cleared in
			// finally so later tests get the default.
			System.setProperty("location.latitude", "23.13");
			System.setProperty("location.longitude", "113.32");
			MainActivity main = workTab();
			click(main, R.id.nearby_job);
			Activity nearby = next(main);
			click(nearby, R.id.spinner_linear);
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.liststate).performClick();
			idle();
			ListView list = shownList(nearby.getWindow().getDecorView());
			assertEquals(6, list.getCount());
			// Only six jobs are within reach here, and they include 广州 and no 深圳.
			assertTrue(rows(nearby), rows(nearby).contains("广州") && !rows(nearby).contains("深圳"));
			// Pulling up asks for another page; there is none, so no_data is shown and the count
			// stays at six.
			MainScreenTest.pullUp(list);
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_data), toast());
			assertEquals(6, list.getCount());
		} finally {
			System.clearProperty("location.latitude");
			System.clearProperty("location.longitude");
		}
	}
}
