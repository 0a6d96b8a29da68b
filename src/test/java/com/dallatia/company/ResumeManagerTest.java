/*
 * Exercises the company side: the resume manager tab with its received, interview, refusal and
 * nearby screens, inviting a candidate, published positions and the enterprise centre. Each test
 * seeds seekers, applications and process steps straight through backend posts. It then signs in
 * as a seeded company and drives the screens. Checks use the name column of the rows, toasts, and
 * what the seeker's side of the process shows. The list helpers come from CompanyHomeTest; this
 * file adds the manager tab, row clicks, interview slots, resume lookup and a filter check.
 */
package com.dallatia.company;

import static com.dallatia.company.CompanyHomeTest.clickInDialog;
import static com.dallatia.company.CompanyHomeTest.clickRow;
import static com.dallatia.company.CompanyHomeTest.column;
import static com.dallatia.company.CompanyHomeTest.companyHome;
import static com.dallatia.company.CompanyHomeTest.processOf;
import static com.dallatia.company.CompanyHomeTest.rows;
import static com.dallatia.company.CompanyHomeTest.seeker;
import static com.dallatia.company.CompanyHomeTest.seekerSees;
import static com.dallatia.company.CompanyHomeTest.shownList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.dallatia.company.activity.AppraiseActivity;
import com.dallatia.company.activity.mycenter.MyComplaintsActivity;
import com.dallatia.company.activity.mycenter.MyPhoneActivity;
import com.dallatia.company.bean.TimeBean;
import com.dallatia.company.corporate.activity.Corporate_MainActivity;
import com.dallatia.company.corporate.activity.homepage.JobWanted_Act;
import com.dallatia.company.corporate.activity.resumemanager.CollectTalentActivity;
import com.dallatia.company.corporate.activity.resumemanager.EnterpriseCenterActivity;
import com.dallatia.company.corporate.activity.resumemanager.HistoryTimeActivity;
import com.dallatia.company.corporate.activity.resumemanager.PositionTakeFragAcvitiy;
import com.dallatia.company.corporate.activity.resumemanager.SettingActivity;
import com.dallatia.company.widget.wheelview.WheelView;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J56-J61 and J63: the company's resume manager and its enterprise centre. */
public class ResumeManagerTest extends AppTestCase {

	/** A button of the manager tab (ResumeManage_Frag) and the screen it opens. */
	static Activity manager(Corporate_MainActivity home, int button) {
		// Switches to the manager tab first, so the button is on screen.
		click(home, R.id.tab_manager_corporate);
		click(home, button);
		return next(home);
	}

	/** Clicks a view of the row that shows the text. */
	static void clickInRow(ListView list, String text, int id) {
		// Stops at the first row whose texts contain the text; if no row does, the test fails.
		for (View row : rows(list)) {
			if (texts(row).contains(text)) {
				row.findViewById(id).performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** An interview slot as the app sends it. */
	static String slot(String date, String time) {
		// date and time are inserted unescaped, so they must contain no quotes; slot("a", "b")
		// gives {"date":"a","time":"b"}.
		return "{\"date\":\"" + date + "\",\"time\":\"" + time + "\"}";
	}

	@Test
	public void invitingACandidateWithNewAndPastTimesReachesTheSeeker() throws Exception {
		String earlier = seeker("旧约", "292");
		// An earlier invitation for position 115 leaves a past slot for the history screen to
		// offer.
		post("recruit/invitation", "resumeId", resumeOf(earlier), "positionId", "115", "content", "面试",
				"datetimes", slot("2030/06/20", "14:00-15:00"));
		String seeker = seeker("邀一", "292");
		Corporate_MainActivity home = companyHome("hr7@huayu.example");
		ListView candidates = (ListView) home.findViewById(R.id.lv_Chomepage);
		// Finds the row index by name in the name column and clicks that row's invite button.
		rows(candidates).get(column(candidates, R.id.name).indexOf("邀一")).findViewById(R.id.invite_listitem).performClick();
		Activity invite = next(home);
		assertEquals(CollectTalentActivity.class, invite.getClass());

		click(invite, R.id.addtime_layout);
		Activity add = next(invite);
		// The title bar of the add-time screen opens the date picker.
		click(add, R.id.title_action_bartext);
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.year2)).setCurrentItem(9);
		((WheelView) picker.findViewById(R.id.month2)).setCurrentItem(0);
		((WheelView) picker.findViewById(R.id.day2)).setCurrentItem(10);
		((WheelView) picker.findViewById(R.id.day3)).setCurrentItem(30);
		// Confirms the picked date; the time list then offers ranges to choose from.
		picker.findViewById(R.id.tiem_sure).performClick();
		ListView added = (ListView) add.findViewById(R.id.time_listview);
		clickRow(added, "09:00-10:30");
		click(add, R.id.sure);

		click(invite, R.id.history_layout);
		Intent history = nextIntent(invite);
		// The history screen is given the position the invitation is for.
		assertEquals("115", history.getStringExtra("positionId"));
		Activity past = start(HistoryTimeActivity.class, history);
		clickRow((ListView) past.findViewById(R.id.lv), "14:00-15:00");
		click(past, R.id.sure);
		// The invitation now lists both the new time and the past one.
		assertEquals(2, ((ListView) invite.findViewById(R.id.time_listview)).getCount());

		type(invite, R.id.content, "请带简历");
		click(invite, R.id.invite_text);
		assertEquals("邀请已发送", toast());
		assertEquals("邀请面试", seekerSees(seeker, "115"));
		// Accepting as the seeker returns the offer, which carries both times and the message.
		String offer = post("job/acceptInterview", "usersId", seeker, "processId", processOf(seeker, "115"));
		assertTrue(offer, offer.contains("09:00-10:30") && offer.contains("14:00-15:00") && offer.contains("请带简历"));
		// A titled dialog is up; 3.5 seconds later the latest dialog shows an amount in yuan.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title).isShown());
		later(3500);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("元"));
		click(invite, R.id.invite_text);
		// A second invite to the same candidate is refused.
		assertEquals("你已邀请过了", toast());
	}

	/** The resume a seeker uses, as the seeker's resume list gives it. */
	static String resumeOf(String seeker) throws Exception {
		// Takes the first resume in the list; for a seeker with none, get(0) throws.
		return JsonParser.parseString(post("resume/userResumeList", "usersId", seeker)).getAsJsonArray().get(0)
				.getAsJsonObject().get("resumeId").getAsString();
	}

	@Test
	public void anInvitationWithoutTimesOrForACandidateInTheProcessIsRefused() throws Exception {
		String seeker = seeker("重邀", "293");
		// Applies and has the company refuse, so the candidate is already in this position's
		// process.
		post("job/deliveryResume", "usersId", seeker, "positionId", "115");
		post("recruit/refuseInterview", "processId", processOf(seeker, "115"));
		signIn("hr7@huayu.example", "123456");
		// Starts the invite screen straight from a resume id.
		Activity invite = start(CollectTalentActivity.class, new Intent().putExtra("resumeId", resumeOf(seeker)));
		type(invite, R.id.content, "请带简历");
		click(invite, R.id.invite_text);
		// Without a time the invite is refused before the process is checked.
		assertEquals("请选择时间", toast());
		TimeBean time = new TimeBean();
		time.setDate("2030/06/21");
		time.setTime("09:00-10:00");
		// The invite screen takes its list of times from the event bus, so posting a one-slot list
		// supplies a time without the pickers.
		EventBus.getDefault().post(new ArrayList<>(Arrays.asList(time)));
		click(invite, R.id.invite_text);
		assertEquals("该求职者已在此职位的流程中（企业已拒绝）", toast());
	}

	@Test
	public void receivedApplicationsAreRefusedShortlistedAndAcceptedWithAPastTime() throws Exception {
		String earlier = seeker("前约", "294");
		// A past slot for position 117, used by the accept screen's history, which also puts this
		// candidate in the invited list.
		post("recruit/invitation", "resumeId", resumeOf(earlier), "positionId", "117", "content", "面试", "datetimes",
				slot("2030/06/22", "10:00-11:00"));
		String kept = seeker("留用", "294");
		String refused = seeker("婉拒", "293");
		post("job/deliveryResume", "usersId", kept, "positionId", "117");
		post("job/deliveryResume", "usersId", refused, "positionId", "116");
		// Company 7 collects the refused seeker's resume, so the collection list has a row to
		// clear.
		post("recruit/addCompanyFavorites", "usersId", "7", "resumeId", resumeOf(refused));
		Activity chances = manager(companyHome("hr7@huayu.example"), R.id.resume_manage);
		ListView received = shownList(chances, R.id.listview_id);
		assertTrue(column(received, R.id.name_text).containsAll(Arrays.asList("留用", "婉拒")));

		// Refusing asks for confirmation in a dialog.
		clickInRow(received, "婉拒", R.id.refuse_textview);
		clickInDialog(R.id.sure);
		assertEquals("已拒绝", toast());
		assertFalse(column(received, R.id.name_text).contains("婉拒"));
		assertEquals("企业已拒绝", seekerSees(refused, "116"));

		// The button with id cancel_textview moves the candidate to the shortlist.
		clickInRow(received, "留用", R.id.cancel_textview);
		assertEquals("已加入备选", toast());
		click(chances, R.id.Alternative_btn);
		assertTrue(column(shownList(chances, R.id.listview_id), R.id.name_text).contains("留用"));

		click(chances, R.id.workChance_btn);
		// Back on the chances list, accepting opens the accept screen, which needs a message
		// before it will send.
		clickInRow(received, "留用", R.id.accept_textview);
		Activity accept = next(chances);
		assertEquals(PositionTakeFragAcvitiy.class, accept.getClass());
		click(accept, R.id.invite_text);
		assertEquals("请输入说明", toast());
		click(accept, R.id.history_time);
		Activity past = next(accept);
		clickRow((ListView) past.findViewById(R.id.lv), "10:00-11:00");
		click(past, R.id.sure);
		type(accept, R.id.input_ed, "周一上午面试");
		click(accept, R.id.invite_text);
		assertEquals("已通知求职者面试", toast());
		// Notifying leaves a dialog showing and the accept screen open.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(accept.isFinishing());
		assertEquals("通知面试", seekerSees(kept, "117"));

		click(chances, R.id.InviteFrag_btn);
		assertTrue(column(shownList(chances, R.id.listview_id), R.id.name_text).contains("前约"));
		click(chances, R.id.Enshrine_btn);
		ListView collected = shownList(chances, R.id.listview_id);
		// Uncollecting removes the resume from the backend's collection.
		clickInRow(collected, "婉拒", R.id.cancel_collect_textview);
		assertFalse(post("recruit/listMyCollection", "usersId", "7").contains("婉拒"));
	}

	@Test
	public void interviewManagementPassesOnboardsAndRatesWithItsFilters() throws Exception {
		String seeker = seeker("面者", "286");
		// Steps the process at the backend up to the seeker accepting an interview time, so the
		// row sits in the interviewer list.
		post("job/deliveryResume", "usersId", seeker, "positionId", "123");
		String process = processOf(seeker, "123");
		post("recruit/acceptInterview", "processId", process, "content", "面试", "times", slot("2030/07/03", "10:00-11:00"));
		post("job/acceptInterview", "usersId", seeker, "processId", process, "step", "2", "date", "2030.07.03", "times",
				"10:00-11:00");
		Activity manage = manager(companyHome("hr10@pengcheng.example"), R.id.interview_manage);
		click(manage, R.id.interviewer);
		ListView interviews = shownList(manage, R.id.mListView);
		clickInRow(interviews, "面者", R.id.interview_past);
		Dialog pass = ShadowDialog.getLatestDialog();
		assertEquals("孙丽", ((TextView) pass.findViewById(R.id.name)).getText().toString());
		((TextView) pass.findViewById(R.id.first_editext)).setText("2030-08-01");
		((TextView) pass.findViewById(R.id.edit_text)).setText("带身份证");
		pass.findViewById(R.id.confirm_textview).performClick();
		idle();
		// showedToast checks every toast shown, not only the latest.
		assertTrue(ShadowToast.showedToast("已发送到岗通知"));
		assertEquals("面试通过", seekerSees(seeker, "123"));
		assertFalse(column(interviews, R.id.name_text).contains("面者"));

		post("job/acceptMountGuard", "usersId", seeker, "processId", process, "step", "2");
		// Two clicks on the tab bring up its filter popup, whose list is then searched for the
		// filter text.
		click(manage, R.id.mount);
		click(manage, R.id.mount);
		clickRow((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listview), "待到岗");
		ListView mounts = shownList(manage, R.id.mListView);
		assertEquals(Arrays.asList("面者"), column(mounts, R.id.name_text));
		clickInRow(mounts, "面者", R.id.type_textview);
		assertEquals("已确认到岗", toast());
		// Pulls the list down to refresh it; afterwards the confirmed row is gone.
		MainScreenTest.pull((View) mounts.getParent(), 1500);
		assertFalse(column(mounts, R.id.name_text).contains("面者"));
		assertEquals("已到岗", seekerSees(seeker, "123"));

		click(manage, R.id.history);
		click(manage, R.id.history);
		clickRow((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listview), "全部历史");
		assertTrue(column(shownList(manage, R.id.mListView), R.id.name_text).contains("面者"));
		click(manage, R.id.mount);
		click(manage, R.id.mount);
		clickRow((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listview), "已到岗");
		// Under the arrived filter, the second type button opens the rating screen.
		clickInRow(shownList(manage, R.id.mListView), "面者", R.id.type_textview2);
		Activity rate = next(manage);
		assertEquals(AppraiseActivity.class, rate.getClass());
		click(rate, R.id.ensure_apprse);
		assertEquals("评价成功", toast());

		String next = seeker("后者", "286");
		post("job/deliveryResume", "usersId", next, "positionId", "123");
		// A newly applied seeker must not show under the awaiting-confirmation filter.
		refreshKeepsFilter(manage, R.id.notice, "待对方确认", "后者");
		String offer = processOf(next, "123");
		post("recruit/acceptInterview", "processId", offer, "content", "面试", "times", slot("2030/07/05", "10:00-11:00"));
		post("job/acceptInterview", "usersId", next, "processId", offer, "step", "2", "date", "2030.07.05", "times",
				"10:00-11:00");
		refreshKeepsFilter(manage, R.id.interviewer, "待定", "后者");
		// The passed seeker stays out of the history filter for those who did not pass.
		refreshKeepsFilter(manage, R.id.history, "未通过", "面者");
	}

	/** Picks a filter of an interview-manager tab and pulls its list down: the refreshed rows keep to the filter. */
	private static void refreshKeepsFilter(Activity manage, int tab, String filter, String name) {
		click(manage, tab);
		click(manage, tab);
		clickRow((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listview), filter);
		ListView rows = shownList(manage, R.id.mListView);
		// Checked both before and after the pull, so the refresh must keep the chosen filter.
		assertFalse(column(rows, R.id.name_text).contains(name));
		MainScreenTest.pull((View) rows.getParent(), 1500);
		assertFalse(column(rows, R.id.name_text).contains(name));
	}

	@Test
	public void publishedPositionsAreListedByStatusAndType() throws Exception {
		Corporate_MainActivity home = companyHome("hr5@tengda.example");
		click(home, R.id.tab_position_corporate);
		// The positions tab shows no back button.
		assertFalse(home.findViewById(R.id.back_action_bar).isShown());
		ListView all = shownList(home, R.id.mListView);
		assertTrue(column(all, R.id.job_name).containsAll(Arrays.asList("Android开发工程师", "高级Java架构师", "兼职前端开发")));
		click(home, R.id.check_position);
		// Each status button narrows the list; the last one lists nothing.
		assertEquals(Arrays.asList("高级Java架构师"), column(shownList(home, R.id.mListView), R.id.job_name));
		click(home, R.id.no_display);
		assertEquals(0, shownList(home, R.id.mListView).getCount());
		click(home, R.id.view);
		// Picks a type from the popup, which leaves only the part-time job.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_shouru).performClick();
		idle();
		assertEquals(Arrays.asList("兼职前端开发"), column(shownList(home, R.id.mListView), R.id.job_name));

		click(home, R.id.tab_manager_corporate);
		click(home, R.id.publish);
		// Publishing from the manager tab asks in a dialog, and confirming closes it.
		clickInDialog(R.id.sure);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void refusalListsAndTheBlacklistAreClosedAndCleared() throws Exception {
		String mine = seeker("拒一", "273");
		// Three seekers reach three different ends: the company refuses one, one refuses an
		// interview, and one passes but never arrives.
		post("job/deliveryResume", "usersId", mine, "positionId", "132");
		post("recruit/refuseInterview", "processId", processOf(mine, "132"));
		String theirs = seeker("拒二", "276");
		post("job/deliveryResume", "usersId", theirs, "positionId", "133");
		post("recruit/acceptInterview", "processId", processOf(theirs, "133"), "content", "面试", "times",
				slot("2030/07/04", "10:00-11:00"));
		post("job/refuseInterview", "usersId", theirs, "processId", processOf(theirs, "133"));
		String absent = seeker("缺岗", "274");
		post("job/deliveryResume", "usersId", absent, "positionId", "134");
		String process = processOf(absent, "134");
		post("recruit/acceptInterview", "processId", process, "content", "面试", "times", slot("2030/07/04", "14:00-15:00"));
		post("job/acceptInterview", "usersId", absent, "processId", process, "step", "2", "date", "2030.07.04", "times",
				"14:00-15:00");
		post("recruit/passInterview", "processId", process, "day", "2030-08-01", "address", "建国路88号", "contact", "赵强",
				"phone", "13900000009");
		post("job/acceptMountGuard", "usersId", absent, "processId", process, "step", "2");
		post("recruit/notMountgrarded", "processId", process);

		Activity lists = manager(companyHome("hr9@boyuan.example"), R.id.blackList);
		ListView refused = shownList(lists, R.id.listview);
		assertTrue(column(refused, R.id.name_text).contains("拒一"));
		// Deleting removes the row on screen and the entry at the backend.
		clickInRow(refused, "拒一", R.id.delete);
		assertFalse(column(refused, R.id.name_text).contains("拒一"));
		assertFalse(post("recruit/listMyRefuse", "usersId", "9").contains("拒一"));

		click(lists, R.id.refuseed);
		assertTrue(column(shownList(lists, R.id.listview), R.id.name_text).contains("拒二"));
		// add_button clears the list of those who refused; pressing it again with nothing left
		// gives a no-data toast.
		click(lists, R.id.add_button);
		assertEquals(0, shownList(lists, R.id.listview).getCount());
		assertFalse(post("recruit/listMyRefused", "usersId", "9").contains("拒二"));
		click(lists, R.id.add_button);
		assertEquals("暂无数据", toast());

		click(lists, R.id.black);
		// The seeker who never arrived is on the black list.
		assertTrue(column(shownList(lists, R.id.listview), R.id.name_text).contains("缺岗"));
	}

	@Test
	public void candidatesNearbyAreListedMappedCollectedAndInvited() throws Exception {
		Activity near = manager(companyHome("hr10@pengcheng.example"), R.id.Nearby_person);
		ListView list = (ListView) near.findViewById(R.id.listview);
		List<String> names = column(list, R.id.name_text);
		// Only some of the seeded seekers are listed as nearby.
		assertTrue(names.toString(), names.contains("周强") && !names.contains("黄敏"));
		// A distance is a number, a dot, at most one decimal, then KM, so both 3.5KM and 12.KM
		// match.
		assertTrue(column(list, R.id.update_text).get(0).matches("\\d+\\.\\d?KM"));
		clickInRow(list, "周强", R.id.addlike);
		assertEquals("收藏成功", toast());
		assertTrue(post("recruit/listMyCollection", "usersId", "10").contains("周强"));
		clickInRow(list, "周强", R.id.yaoqing);
		// The invite button passes on the row's resume id.
		assertEquals("214", nextIntent(near).getStringExtra("resumeId"));

		BaiduMap map = ((MapView) near.findViewById(R.id.webView)).getMap();
		// Waits until there is one marker per listed row, since the markers are drawn after the
		// list fills.
		waitFor("the markers", () -> map.getMarkers().size() == list.getCount());
		// Clicking a marker opens that candidate's resume screen.
		map.clickMarker(map.getMarkers().get(0));
		Intent resume = nextIntent(near);
		assertEquals(JobWanted_Act.class.getName(), resume.getComponent().getClassName());
	}

	@Test
	public void enterpriseCentreShowsTheCompanyAndLeadsToItsScreens() throws Exception {
		Corporate_MainActivity home = companyHome("hr8@yunfan.example");
		click(home, R.id.vip_Chomepage);
		Activity centre = next(home);
		assertEquals(EnterpriseCenterActivity.class, centre.getClass());
		String screen = screen(centre);
		assertTrue(screen, screen.contains("广州云帆信息技术有限公司") && screen.contains("保证金企业") && screen.contains("Lv 1"));
		// The centre shows one company photo.
		assertEquals(1, ((AdapterView<?>) centre.findViewById(R.id.myconter_phone)).getAdapter().getCount());
		View photos = centre.findViewById(R.id.myconter_phone);
		// Touches the photo strip at 5,5 with raw events; a 20 ms press opens My Photos.
		photos.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		photos.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(MyPhoneActivity.class.getName(), nextIntent(centre).getComponent().getClassName());
		click(centre, R.id.publish);
		assertEquals(MyComplaintsActivity.class.getName(), nextIntent(centre).getComponent().getClassName());
		// The title bar text leads to the settings screen.
		click(centre, R.id.title_action_bartext);
		assertEquals(SettingActivity.class.getName(), nextIntent(centre).getComponent().getClassName());
	}
}
