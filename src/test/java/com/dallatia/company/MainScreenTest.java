/*
 * Drives the personal main screen and its home job feed in Robolectric, with each case reaching
 * MainActivity through home(), which clicks the hub's find-job entry. Tests sign in first, or stay
 * signed out, because what the tabs and match buttons do depends on who is signed in. shown() and
 * rows() read what is on screen: the fragment visible in the content container, and the job names
 * a list's adapter draws between its headers and footers. pull, pullUp and pullDown build touch
 * gestures on the list's parent to test paging and refresh, and chatLogin logs a chat session in
 * before a test continues.
 */
package com.dallatia.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatia.company.activity.Entry_Activity;
import com.dallatia.company.activity.MainActivity;
import com.dallatia.company.activity.homepage.Recruit_Activity;
import com.dallatia.company.activity.login.Login_Activity;
import com.dallatia.company.fragment.getmoney.GetMoney_Fragment;
import com.dallatia.company.fragment.homepage.HomePage_Fragment;
import com.dallatia.company.fragment.message.Messages_Fragment;
import com.dallatia.company.fragment.myresume.MyResume_Fragment;
import com.dallatia.company.fragment.workmanager.WorkManager_Fragment;
import com.dallatia.company.util.CacheHelper;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J08 (the personal main screen) and J09 (the home job feed), from the hub's "找工作". */
public class MainScreenTest extends AppTestCase {


	/** The hub's "找工作" opens the personal main screen. */
	static MainActivity home() {
		Activity hub = start(Entry_Activity.class);
		click(hub, R.id.findjob_entry);
		// The cast makes the test fail with ClassCastException if the click opens anything other
		// than MainActivity.
		return (MainActivity) next(hub);
	}

	/** The tab fragment now shown. */
	static Fragment shown(FragmentActivity a) {
		// If more than one fragment matches, the last one in the manager's list wins. A null
		// result makes callers' getClass() throw.
		Fragment found = null;
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			// Tab switches hide fragments rather than remove them, so isHidden() separates the
			// current tab from earlier ones. The id check skips fragments placed in other
			// containers.
			if (f.isAdded() && !f.isHidden() && f.getId() == R.id.content) {
				found = f;
			}
		}
		return found;
	}

	/** The job names of a list's rows, as its adapter draws them. */
	static List<String> rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> out = new ArrayList<>();
		// The adapter's count includes header and footer rows, so the loop skips both. For
		// example, with 1 header, 2 footers and a count of 13, positions 1 through 10 are read,
		// giving 10 names.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			// Each row is inflated fresh with a null convertView instead of being read from the
			// screen, so rows scrolled out of view are still counted.
			out.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.job)).getText().toString());
		}
		return out;
	}

	static void chatLogin(EMChatManager session, String user) {
		// The user name is passed as both name and password. A login error turns into an
		// AssertionError instead of being ignored.
		session.login(user, user, new EMCallBack() {
			public void onSuccess() {
			}

			public void onProgress(int progress, String status) {
			}

			public void onError(int code, String message) {
				throw new AssertionError(message);
			}
		});
		idle();
	}

	// ---- J08 ----

	@Test
	public void tabsSwitchForASignedInSeeker() throws Exception {
		signIn("13700000020", "123456");
		MainActivity main = home();
		assertTrue(shown(main) instanceof HomePage_Fragment);
		// tabs and frags are parallel arrays: clicking tabs[i] must show frags[i] and mark that
		// tab selected. The home tab comes last, so the loop ends back on the starting tab.
		int[] tabs = { R.id.tab_workmanager, R.id.tab_myresume, R.id.tab_earnmoney, R.id.tab_messages, R.id.tab_homepage };
		Class<?>[] frags = { WorkManager_Fragment.class, MyResume_Fragment.class, GetMoney_Fragment.class,
				Messages_Fragment.class, HomePage_Fragment.class };
		for (int i = 0; i < tabs.length; i++) {
			click(main, tabs[i]);
			assertEquals(frags[i], shown(main).getClass());
			assertTrue(main.findViewById(tabs[i]).isSelected());
		}
		// A signed-in seeker stays on this screen for every tab, so no intent has been started.
		assertNull(nextIntent(main));
		// The fabu button is expected to switch to the resume tab rather than open a new screen.
		click(main, R.id.fabu);
		assertEquals(MyResume_Fragment.class, shown(main).getClass());
	}

	@Test
	public void messagesAndResumeTabsAskASignedOutUserOrACompanyToLogIn() throws Exception {
		// While signed out, the messages and resume tabs each start the login screen with their
		// own temp extra (3 and 5), and the work manager tab starts nothing.
		MainActivity main = home();
		click(main, R.id.tab_messages);
		Intent login = nextIntent(main);
		assertEquals(Login_Activity.class.getName(), login.getComponent().getClassName());
		assertEquals(3, login.getIntExtra("temp", 0));
		click(main, R.id.tab_myresume);
		assertEquals(5, nextIntent(main).getIntExtra("temp", 0));
		click(main, R.id.tab_workmanager);
		assertNull(nextIntent(main));

		// A company sign-in still gets the login intent, with temp 5, from the resume tab.
		signIn("hr5@tengda.example", "123456");
		main = home();
		click(main, R.id.tab_myresume);
		login = nextIntent(main);
		assertEquals(Login_Activity.class.getName(), login.getComponent().getClassName());
		assertEquals(5, login.getIntExtra("temp", 0));
	}

	@Test
	public void unreadChatShowsTheBadge() throws Exception {
		signIn("13700000021", "123456");
		// A second chat session logs in as user 6 and sends one message addressed to "21" before
		// the main screen opens, so the unread badge has something to show at start.
		EMChatManager hr = new EMChatManager();
		chatLogin(hr, "6");
		hr.sendMessage(EMMessage.createTxtSendMessage("请来面试", "21"), null);
		idle();
		MainActivity main = home();
		assertEquals(View.VISIBLE, main.getUnread_messages().getVisibility());
		click(main, R.id.tab_messages);
		// screen(main) is the failure message, so a missing "1" reports the visible text.
		assertTrue(screen(main), texts(main.findViewById(R.id.unread_msg_number)).contains("1"));
	}

	@Test
	public void loggingInElsewhereEndsTheSessionThroughTheDialog() throws Exception {
		signIn("13700000022", "123456");
		MainActivity main = home();
		// A second login of chat user 22 while the main screen is up must raise the conflict
		// dialog. Confirming it must clear the cached usersId, start the hub and finish this
		// screen.
		chatLogin(new EMChatManager(), "22");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getWindow().findViewById(R.id.sure).performClick();
		idle();
		assertNull(CacheHelper.getAlias(RuntimeEnvironment.getApplication(), "usersId"));
		assertEquals(Entry_Activity.class.getName(), nextIntent(main).getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	// ---- J09 ----

	@Test
	public void homeFeedShowsTheJobsMatchedToTheResumeInTheCity() throws Exception {
		signIn("13700000020", "123456");
		MainActivity main = home();
		ListView list = (ListView) main.findViewById(R.id.lv_homepage);
		List<String> jobs = rows(list);
		// List equality compares position by position, so the feed's order is checked as well as
		// its contents.
		assertEquals(Arrays.asList("Java后端工程师", "Android开发工程师", "前端开发工程师", "Android开发实习生"), jobs);
		// Position 0 is below getHeaderViewsCount(), so clicking it must open nothing. The first
		// job row sits at getHeaderViewsCount() and opens Recruit_Activity with its id and the
		// user's id.
		list.performItemClick(null, 0, 0);
		assertNull(nextIntent(main));
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent detail = nextIntent(main);
		assertEquals(Recruit_Activity.class.getName(), detail.getComponent().getClassName());
		assertEquals("102", detail.getStringExtra("id"));
		assertEquals("20", detail.getStringExtra("usersId"));
		// The banner count comes straight from the server and must equal the number of indicator
		// dots in the point container.
		int banners = new JsonParser().parse(post("banner/getBannerList", "bannerType", "JobWanted"))
				.getAsJsonArray().size();
		assertTrue(banners > 0);
		assertEquals(banners, ((ViewGroup) main.findViewById(R.id.point)).getChildCount());
	}

	/** Drags on a pull-to-refresh view (down when dy > 0) and lets its delayed load run. */
	static void pull(View ptr, int dy) {
		long t = SystemClock.uptimeMillis();
		float x = ptr.getWidth() / 2f, y = ptr.getHeight() / 2f;
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Thirty evenly spaced moves, 1 ms apart, carry the finger from the centre to centre + dy.
		// With dy = 1500, each move advances 50 pixels.
		for (int i = 1; i <= 30; i++) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y + i * dy / 30f, 0));
		}
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 31, MotionEvent.ACTION_UP, x, y + dy, 0));
		// Advancing time by 1000 ms after release gives any load the view has scheduled time to
		// run.
		later(1000);
	}

	/** Scrolls a list to its end and pulls up there, as a user asking for more does. */
	static void pullUp(ListView list) {
		// Selecting the last row and laying out again moves the list to its end. scrollListBy then
		// removes any leftover offset, so the upward drag starts at the bottom.
		list.setSelection(list.getCount() - 1);
		list.requestLayout();
		later(100);
		list.scrollListBy(10000);
		later(100);
		// The gesture goes to the list's parent, which holds the pull behaviour. A negative dy
		// drags upward.
		pull((View) list.getParent(), -1500);
	}

	/** Scrolls a list to its top and pulls down there, as a user refreshing does. */
	static void pullDown(ListView list) {
		list.setSelection(0);
		list.requestLayout();
		later(100);
		pull((View) list.getParent(), 1500);
	}

	@Test
	public void pullingUpAppendsTheNextPageAndPullingDownStartsOver() throws Exception {
		// Signed out, the first page has 10 rows. A pull-up must keep those rows as the first 10
		// of 20, and a pull-down must go back to exactly the first page.
		MainActivity main = home();
		ListView list = (ListView) main.findViewById(R.id.lv_homepage);
		List<String> first = rows(list);
		assertEquals(10, first.size());
		pullUp(list);
		List<String> two = rows(list);
		assertEquals(20, two.size());
		assertEquals(first, two.subList(0, 10));
		// containsAll would be true if the second page only repeated the first, so asserting false
		// needs at least one new row among positions 10 to 19.
		assertFalse(first.containsAll(two.subList(10, 20)));
		pullDown(list);
		assertEquals(first, rows(list));
	}

	@Test
	public void differenceMatchShowsJobsElsewhereThatTakeThisCity() throws Exception {
		signIn("13700000020", "123456");
		MainActivity main = home();
		// The difference match reloads the same lv_homepage list, and no_data stays hidden because
		// results exist. Clicking the first job row must send id 127.
		click(main, R.id.different_match_homepage);
		ListView list = (ListView) main.findViewById(R.id.lv_homepage);
		assertEquals(Arrays.asList("Java开发工程师", "Android高级工程师"), rows(list));
		assertEquals(View.GONE, main.findViewById(R.id.no_data).getVisibility());
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		assertEquals("127", nextIntent(main).getStringExtra("id"));
		// Switching back to the system match restores the resume-matched feed, starting with its
		// first job.
		click(main, R.id.system_match_homepage);
		assertEquals("Java后端工程师", rows((ListView) main.findViewById(R.id.lv_homepage)).get(0));
	}

	@Test
	public void differenceMatchNeedsAPersonalLoginAndShowsNoDataWhenNothingMatches() throws Exception {
		// Signed out, the difference match starts login with temp 11 instead of loading. A seeker
		// with no matches then gets an empty list and a visible no_data view.
		MainActivity main = home();
		click(main, R.id.different_match_homepage);
		Intent login = nextIntent(main);
		assertEquals(Login_Activity.class.getName(), login.getComponent().getClassName());
		assertEquals(11, login.getIntExtra("temp", 0));

		signIn("13700000018", "123456");
		main = home();
		click(main, R.id.different_match_homepage);
		assertTrue(rows((ListView) main.findViewById(R.id.lv_homepage)).isEmpty());
		assertEquals(View.VISIBLE, main.findViewById(R.id.no_data).getVisibility());
	}
}
