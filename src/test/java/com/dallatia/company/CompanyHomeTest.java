/*
 * Tests the company side of the app against accounts and resumes the server already holds, plus
 * seekers that tests make for themselves. The fixture helpers post straight to the server: seeker
 * registers and fills a resume, and seekerRow, processOf and seekerSees read a process back as the
 * seeker's side lists it, so a test can check that a step taken on a company screen reached the
 * other side. The screen helpers reach the company home through the hub, reload the message tab,
 * and find lists, rows and columns as their adapters draw them, skipping headers and footers where
 * the list is a ListView. The process tests first post the seeker's steps, then open the resume
 * from the newest message so it shows the buttons for the current stage.
 */
package com.dallatia.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;


import com.dallatia.company.activity.AppraiseActivity;
import com.dallatia.company.activity.Entry_Activity;
import com.dallatia.company.activity.homepage.Report_Activity;
import com.dallatia.company.activity.homepage.SearchInHomePage_Activity;
import com.dallatia.company.activity.login.Login_Activity;
import com.dallatia.company.bean.regist.LoginBean;
import com.dallatia.company.corporate.activity.Corporate_MainActivity;
import com.dallatia.company.corporate.activity.homepage.FullTime_Act;
import com.dallatia.company.corporate.activity.homepage.JobWanted_Act;
import com.dallatia.company.corporate.activity.homepage.SearchCorporateActivity;
import com.dallatia.company.corporate.activity.resumemanager.CollectTalentActivity;
import com.dallatia.company.corporate.activity.resumemanager.PositionTakeFragAcvitiy;
import com.dallatia.company.corporate.fragment.message.Message_Frag;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J52-J55: the company home, candidate search and filters, a candidate's resume and the hiring steps. */
public class CompanyHomeTest extends AppTestCase {

	/**
	 * This is separate from ChatTest's counter, and the phone prefix 1351900 differs from
	 * ChatTest's 1351300, so the two classes never make the same phone; holdingAnInterview also
	 * rebuilds the last phone from it.
	 */
	private static int seq;

	/** A job seeker of its own, registered as the app does, with a resume in 深圳; returns the user id. */
	static String seeker(String name, String category) throws Exception {
		String phone = String.format("1351900%04d", ++seq);
		register(phone, null);
		// The login reply is parsed into LoginBean only for its id, and the addResume reply is
		// parsed the same way to read the new resume's id.
		String id = new Gson().fromJson(post("user/login", "userName", phone, "password", "123456"), LoginBean.class).id;
		String resume = new Gson().fromJson(post("resume/addResume", "id", id), LoginBean.class).id;
		post("resume/updateResume", "resumeId", resume, "resume.users.name", name, "resume.intentWorkingPlace.id", "2",
				"resumePositioncategorieStr", category, "birthday", "1995-05-05");
		return id;
	}

	/** The seeker's own row of a position (applications, then invitations), as the seeker's side lists it. */
	static JsonObject seekerRow(String seeker, String positionId) throws Exception {
		// Applications are searched before invitations, and the first row with the position id is
		// returned, so a position in both lists yields its application row.
		for (String list : new String[] { "job/myApply", "job/myInvitation" }) {
			for (JsonElement row : JsonParser.parseString(post(list, "usersId", seeker)).getAsJsonArray()) {
				if (row.getAsJsonObject().get("id").getAsString().equals(positionId)) {
					return row.getAsJsonObject();
				}
			}
		}
		throw new AssertionError("no process of " + seeker + " on " + positionId);
	}

	static String processOf(String seeker, String positionId) throws Exception {
		return seekerRow(seeker, positionId).get("processId").getAsString();
	}

	/** The stage of a seeker's process as the seeker's side shows it. */
	static String seekerSees(String seeker, String positionId) throws Exception {
		return seekerRow(seeker, positionId).get("tag").getAsString();
	}

	/** The company's message centre tab (J62), loaded afresh, where each step of the other side arrives. */
	static ListView messages(Corporate_MainActivity home) {
		click(home, R.id.tab_messages_corporate);
		// The fragment is found by type among all those attached, and its list is reloaded so that
		// steps posted since the tab was last shown are listed; idle lets that request finish
		// before the list is read.
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof Message_Frag) {
				((Message_Frag) f).downLoadData();
				idle();
			}
		}
		return (ListView) home.findViewById(R.id.lv_message);
	}

	/** The newest message on a position opens the resume with the steps the company may take now. */
	static Activity resumeFromMessages(Corporate_MainActivity home, String position) {
		ListView list = messages(home);
		// The search starts past the header views and takes the first row from the top whose
		// joined texts contain the position name.
		for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (String.join(" ", texts(row)).contains(position)) {
				list.performItemClick(row, i, i);
				idle();
				return next(home);
			}
		}
		throw new AssertionError("no message about " + position);
	}

	static boolean visible(Activity a, int id) {
		// This checks the view's own visibility flag only, unlike the isShown test in shownList,
		// so a visible view inside a hidden parent still counts.
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Clicks a view of the dialog shown last. */
	static void clickInDialog(int id) {
		// ShadowDialog's latest dialog is the one opened most recently, even if it has been
		// dismissed; idle lets the click's request come back.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle();
	}

	/** The hub's "找人才" opens the company side on its home tab. */
	static Corporate_MainActivity companyHome(String user) throws Exception {
		signIn(user, "123456");
		Activity hub = start(Entry_Activity.class);
		click(hub, R.id.findtalent_entry);
		return (Corporate_MainActivity) next(hub);
	}

	/** The adapter view with this id that is shown (tabbed screens and list headers may hold the id twice). */
	@SuppressWarnings("unchecked")
	static <T extends AdapterView<?>> T shownList(Activity a, int id) {
		List<View> found = new ArrayList<>();
		// All views with the id are gathered whatever their visibility; the first one that is on
		// screen and already has an adapter is returned.
		collect(a.getWindow().getDecorView(), id, found);
		for (View v : found) {
			if (v.isShown() && ((AdapterView<?>) v).getAdapter() != null) {
				return (T) v;
			}
		}
		throw new AssertionError("no list shown");
	}

	/**
	 * All views whose id matches are gathered in tree order, with hidden ones included, unlike the
	 * text collector of AppTestCase.
	 */
	private static void collect(View v, int id, List<View> out) {
		if (v.getId() == id) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), id, out);
			}
		}
	}

	/** The row views of a list, headers and footers left out, as its adapter draws them. */
	static List<View> rows(AbsListView list) {
		// For a ListView with 1 header, 10 items and 1 footer, getCount is 12, so positions 1 to
		// 10 are drawn; a grid has no headers and runs from 0 to its count.
		int first = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		int last = list.getCount() - (list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0);
		List<View> out = new ArrayList<>();
		for (int i = first; i < last; i++) {
			// Passing list positions to getAdapter works because a ListView with headers or
			// footers returns its wrapping adapter, which counts them too; each row is inflated
			// afresh and is not the view on screen.
			out.add(list.getAdapter().getView(i, null, list));
		}
		return out;
	}

	/** The texts of one view of each row (a candidate's name, say). */
	static List<String> column(AbsListView list, int id) {
		List<String> out = new ArrayList<>();
		for (View row : rows(list)) {
			// Every row must hold a TextView with this id, or the cast or the null result fails
			// the test.
			out.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return out;
	}

	/** Clicks the row of a list that shows the text, as a tap on it would. */
	static void clickRow(AdapterView<?> list, String text) {
		// This runs over every position, headers included, and needs one text of the row to equal
		// the given text exactly; the item id passed is the adapter's own for that position.
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(text)) {
				list.performItemClick(row, i, list.getItemIdAtPosition(i));
				idle();
				return;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	@Test
	public void homeShowsTheBannerAndCandidatesMatchedToThePositionsOfTheChosenCity() throws Exception {
		Corporate_MainActivity home = companyHome("hr10@pengcheng.example");
		// The banner pager must hold three pages.
		assertEquals(3, ((ViewPager) home.findViewById(R.id.vp1_Chomepager)).getAdapter().getCount());
		ListView candidates = (ListView) home.findViewById(R.id.lv_Chomepage);
		List<String> names = column(candidates, R.id.name);
		assertTrue(names.toString(), names.contains("陈龙") && names.contains("冯雪"));
		assertFalse(names.toString(), names.contains("张伟") || names.contains("黄敏"));

		click(home, R.id.city_Ctextview);
		Activity cities = next(home);
		// The city grid may exist more than once on the city screen, so the grid that is shown is
		// used; picking a city must both relabel the home and reload its candidates.
		clickRow(shownList(cities, R.id.city_gridview), "广州");
		assertEquals("广州", ((TextView) home.findViewById(R.id.city_Ctextview)).getText().toString());
		names = column(candidates, R.id.name);
		assertTrue(names.toString(), names.contains("黄敏") && !names.contains("陈龙"));

		// The index taken from the names applies to rows because column and rows draw the same
		// positions in the same order.
		rows(candidates).get(names.indexOf("黄敏")).findViewById(R.id.invite_listitem).performClick();
		Intent invite = nextIntent(home);
		assertEquals(CollectTalentActivity.class.getName(), invite.getComponent().getClassName());
		assertEquals("219", invite.getStringExtra("resumeId"));
	}

	@Test
	public void searchFindsCandidatesByKeyword() throws Exception {
		Corporate_MainActivity home = companyHome("hr7@huayu.example");
		click(home, R.id.input_Chomepage);
		Activity search = next(home);
		assertEquals(SearchInHomePage_Activity.class, search.getClass());
		// The search screen must show its grid of suggestions before any keyword is typed.
		assertTrue(shownList(search, R.id.gv_searchihp).getCount() > 0);
		type(search, R.id.edittext, "客服");
		click(search, R.id.search);
		Activity found = next(search);
		assertEquals(SearchCorporateActivity.class, found.getClass());
		ListView results = (ListView) found.findViewById(R.id.search_lv);
		List<String> names = column(results, R.id.name);
		assertTrue(names.toString(), names.contains("孙悦") && !names.contains("张伟"));
		clickRow(results, "孙悦");
		Intent resume = nextIntent(found);
		assertEquals(JobWanted_Act.class.getName(), resume.getComponent().getClassName());
		assertEquals("213", resume.getStringExtra("id"));
	}

	@Test
	public void filtersChangeTheCandidatesTheServerReturns() throws Exception {
		Corporate_MainActivity home = companyHome("hr7@huayu.example");
		click(home, R.id.auto_match_Chomepage);
		Activity filters = next(home);
		ListView lv = (ListView) filters.findViewById(R.id.lv_Cautomatch);
		// Checking that the education column is mixed before the filter and uniform after it shows
		// that the server, not the screen, narrowed the list.
		assertFalse(column(lv, R.id.edu).stream().allMatch("大专"::equals));
		click(filters, R.id.education_Cautomatch);
		// The education choices open in a popup window, which is found through the application's
		// latest popup.
		clickRow((AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.lv_dialog_automatch), "大专");
		assertTrue(column(lv, R.id.name).contains("孙悦"));
		assertTrue(column(lv, R.id.edu).stream().allMatch("大专"::equals));

		click(home, R.id.parttime_Chomepage);
		Activity partTime = next(home);
		// The part-time entry opens FullTime_Act, and its list reuses the same list and column ids
		// as the filter screen.
		assertEquals(FullTime_Act.class, partTime.getClass());
		List<String> names = column((ListView) partTime.findViewById(R.id.lv_Cautomatch), R.id.name);
		assertTrue(names.toString(), names.contains("吴婷") && names.contains("何静") && !names.contains("张伟"));
	}

	@Test
	public void aCandidatesResumeShowsItsSectionsAndCanBeCollected() throws Exception {
		Corporate_MainActivity home = companyHome("hr9@boyuan.example");
		ListView candidates = (ListView) home.findViewById(R.id.lv_Chomepage);
		clickRow(candidates, "孙悦");
		Activity resume = next(home);
		assertEquals(JobWanted_Act.class, resume.getClass());
		String screen = screen(resume);
		assertTrue(screen, screen.contains("孙悦") && screen.contains("深圳职业学院") && screen.contains("137****0013"));
		// A resume reached from the home has no process, so neither the accept layout nor the
		// interview layout is shown.
		assertFalse(visible(resume, R.id.jieshoulayout) || visible(resume, R.id.three_layout));

		click(resume, R.id.collect_jobwanted);
		assertEquals("已收藏", ((TextView) resume.findViewById(R.id.collect_jobwanted)).getText().toString());
		// After each toggle the collection is read straight from the server, so the button label
		// and the stored state are checked together.
		assertTrue(post("recruit/listMyCollection", "usersId", "9").contains("孙悦"));
		click(resume, R.id.collect_jobwanted);
		assertEquals("收藏", ((TextView) resume.findViewById(R.id.collect_jobwanted)).getText().toString());
		assertFalse(post("recruit/listMyCollection", "usersId", "9").contains("孙悦"));

		// Before both sides agree, call and chat only show a toast and start nothing.
		click(resume, R.id.call_jobwanted);
		assertEquals("只有双方同意才可以打电话哦", toast());
		click(resume, R.id.chat_jobwanted);
		assertEquals("只有双方同意才可以聊天哦", toast());
		click(resume, R.id.add_button);
		Intent report = nextIntent(resume);
		assertEquals(Report_Activity.class.getName(), report.getComponent().getClassName());
		assertEquals("213", report.getStringExtra("resumeId"));
		click(resume, R.id.invite_jobwanted);
		assertEquals("213", nextIntent(resume).getStringExtra("resumeId"));
	}

	@Test
	public void refusingAnApplicationOnTheResumeShowsOnTheSeekersSide() throws Exception {
		String seeker = seeker("钱多多", "277");
		// The application is posted directly, so the company meets it first as a new message.
		post("job/deliveryResume", "usersId", seeker, "positionId", "129");
		Activity resume = resumeFromMessages(companyHome("hr8@yunfan.example"), "电话销售");
		assertTrue(visible(resume, R.id.jieshoulayout));
		assertFalse(visible(resume, R.id.three_layout) || visible(resume, R.id.shangganglayout));
		click(resume, R.id.accept_textview);
		Intent accept = nextIntent(resume);
		assertEquals(PositionTakeFragAcvitiy.class.getName(), accept.getComponent().getClassName());
		// The accept screen must receive the same process id that the seeker's side lists for that
		// position.
		assertEquals(processOf(seeker, "129"), accept.getStringExtra("processId"));

		click(resume, R.id.refuse_textview);
		// The refusal is confirmed in the dialog; a second refusal must be turned away with a
		// toast.
		clickInDialog(R.id.sure);
		assertEquals("已拒绝", toast());
		assertEquals("企业已拒绝", seekerSees(seeker, "129"));
		click(resume, R.id.refuse_textview);
		assertEquals("已经操作过了", toast());
	}

	@Test
	public void holdingAnInterviewAfterBothAgreedOpensThePhone() throws Exception {
		String seeker = seeker("孔明", "274");
		post("job/deliveryResume", "usersId", seeker, "positionId", "130");
		String process = processOf(seeker, "130");
		// Both sides agree through posts before the company opens the resume, which is why the
		// interview layout shows.
		post("recruit/acceptInterview", "processId", process, "content", "请带简历", "times",
				"{\"date\":\"2030/07/01\",\"time\":\"10:00-11:00\"}");
		post("job/acceptInterview", "usersId", seeker, "processId", process, "step", "2", "date", "2030.07.01", "times",
				"10:00-11:00");
		Activity resume = resumeFromMessages(companyHome("hr8@yunfan.example"), "销售经理");
		assertTrue(visible(resume, R.id.three_layout));
		click(resume, R.id.call_jobwanted);
		// The dialog must show the seeker's phone, rebuilt from seq, which seeker() just
		// incremented: seq 2 gives 13519000002. This holds only while no other seeker() call comes
		// between them.
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("1351900" + String.format("%04d", seq)));
		clickInDialog(R.id.cancel_call);
		click(resume, R.id.chat_jobwanted);
		assertEquals(seeker, nextIntent(resume).getStringExtra("hxname"));
		click(resume, R.id.undetermined);
		assertEquals("已标记为待定", toast());
		assertEquals("待定", seekerSees(seeker, "130"));
	}

	@Test
	public void passingOnboardingAndRatingOnTheResumeMoveTheProcessOn() throws Exception {
		String seeker = seeker("周瑜", "267");
		post("job/deliveryResume", "usersId", seeker, "positionId", "131");
		String process = processOf(seeker, "131");
		post("recruit/acceptInterview", "processId", process, "content", "请带简历", "times",
				"{\"date\":\"2030/07/02\",\"time\":\"10:00-11:00\"}");
		post("job/acceptInterview", "usersId", seeker, "processId", process, "step", "2", "date", "2030.07.02", "times",
				"10:00-11:00");
		Corporate_MainActivity home = companyHome("hr8@yunfan.example");
		Activity resume = resumeFromMessages(home, "前端实习生");
		click(resume, R.id.interview_past);
		android.app.Dialog pass = ShadowDialog.getLatestDialog();
		assertEquals("吴芳", ((TextView) pass.findViewById(R.id.name)).getText().toString());
		((TextView) pass.findViewById(R.id.edit_text)).setText("带身份证");
		// The first confirm, with no start date set, must be turned away with a toast; the dialog
		// object stays in hand so the date can be filled in and confirmed again.
		pass.findViewById(R.id.confirm_textview).performClick();
		idle();
		assertEquals("请选择上岗时间", toast());
		((TextView) pass.findViewById(R.id.first_editext)).setText("2030-08-01");
		pass.findViewById(R.id.confirm_textview).performClick();
		idle();
		assertEquals("面试通过", seekerSees(seeker, "131"));

		// The seeker accepts the onboarding step by post; the resume is then reopened from the
		// reloaded messages so it shows the buttons of the new stage.
		post("job/acceptMountGuard", "usersId", seeker, "processId", process, "step", "2");
		resume = resumeFromMessages(home, "前端实习生");
		assertTrue(visible(resume, R.id.shangganglayout));
		click(resume, R.id.shanggang);
		assertEquals("已到岗", seekerSees(seeker, "131"));

		// After arrival is confirmed, the newest message opens the resume again, now offering the
		// rating.
		resume = resumeFromMessages(home, "前端实习生");
		assertTrue(visible(resume, R.id.pinglun));
		click(resume, R.id.pinglun);
		Activity rate = next(resume);
		assertEquals(AppraiseActivity.class, rate.getClass());
		click(rate, R.id.ensure_apprse);
		assertEquals("评价成功", toast());
	}

	@Test
	public void aPersonalAccountIsSentToTheCompanyLogin() throws Exception {
		// A personal account is signed in on the company side: resume management, invite and
		// collect must each send it to log in or show a toast instead of acting.
		signIn("13800000002", "123456");
		Activity hub = start(Entry_Activity.class);
		click(hub, R.id.findtalent_entry);
		Corporate_MainActivity home = (Corporate_MainActivity) next(hub);
		click(home, R.id.tab_manager_corporate);
		click(home, R.id.resume_manage);
		Intent login = nextIntent(home);
		assertEquals(Login_Activity.class.getName(), login.getComponent().getClassName());
		assertEquals(10, login.getIntExtra("temp", 0));

		ListView candidates = (ListView) home.findViewById(R.id.lv_Chomepage);
		// The first row's invite button is clicked directly and must only show a toast.
		rows(candidates).get(0).findViewById(R.id.invite_listitem).performClick();
		assertEquals("请登录企业账号", toast());
		clickRow(candidates, column(candidates, R.id.name).get(0));
		Activity resume = next(home);
		click(resume, R.id.collect_jobwanted);
		assertEquals(11, nextIntent(resume).getIntExtra("temp", 0));
	}
}
