/*
 * Test helpers and tests for the seeker's resume list, the resume edit screen, its preview and the
 * position, major and industry pickers, run against a live server through the base test case.
 * Seekers are registered on the fly and kept in a static list; the after-hook hides every resume
 * they own, so they do not pile up in other tests' candidate lists, and resets the event bus. The
 * static helpers drive dialogs, wheels, popups, nested expandable pickers and the photo flow of
 * gallery or camera, crop and result, and the sections test reuses them. A typical path creates or
 * fills a resume by server calls, opens its edit screen, taps through pickers whose results are
 * handed back with answer, saves, and reads the preview or server reply.
 */
package com.dallatia.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatia.company.activity.CropImageActivity;
import com.dallatia.company.activity.MainActivity;
import com.dallatia.company.activity.myresume.ResumeCompileActivity;
import com.dallatia.company.activity.myresume.ResumePreviewActivity;
import com.dallatia.company.activity.workmanager.InterviewerActivity;
import com.dallatia.company.activity.workmanager.WorkChanceActivity;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.widget.wheelview.WheelView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;



/** J24-J26 and J33: my resumes, editing one, its preview and the pickers. */
public class ResumeTest extends AppTestCase {
	/**
	 * Ids of the seekers registered since the last tidy; shared by every test in the run,
	 * including those that call these helpers from the sections test.
	 */
	private static final List<String> seekers = new ArrayList<>();
	/**
	 * Added to the clock so that numbers made within the same 10 ms still differ.
	 */
	private static int seq;

	@After
	public void leaveNoTrace() throws Exception {
		tidy();
	}

	/**
	 * The seekers made here hide their resumes, which would otherwise head the companies' candidate lists in
	 * other tests; and the base's tear-down, which ends the screens, finds nobody on the event bus to reload.
	 */
	static void tidy() throws Exception {
		for (String uid : seekers) {
			// Every resume id in the seeker's list reply is hidden, in the order the reply lists
			// them.
			Matcher m = Pattern.compile("\"resumeId\":\"(\\d+)\"").matcher(post("resume/userResumeList", "usersId", uid));
			while (m.find()) {
				post("resume/hideResume", "resumeId", m.group(1));
			}
		}
		// Cleared so the next test does not hide the same resumes again.
		seekers.clear();
		resetEventBus();
	}

	/** Registers a new job seeker and signs in with it; returns its id. */
	static String newSeeker() throws Exception {
		// An 11-digit number: "1391" and seven digits from the clock in hundredths of a second
		// plus the counter, modulo 10^7 and zero-padded; a value of 1234 gives 13910001234.
		String mobile = "1391" + String.format("%07d", (System.currentTimeMillis() / 10 + seq++) % 10000000);
		register(mobile, null);
		seekers.add(signIn(mobile, "123456").id);
		// The id just added is the last element, which is what gets returned.
		return seekers.get(seekers.size() - 1);
	}

	/** A list row as its adapter draws it. */
	static View row(ListView list, int i) {
		// Header rows take the adapter's first positions, so row 0 is the first data row.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	static void tap(View v) {
		v.performClick();
		// Running the main looper lets posted work and toasts from the click happen before the
		// caller asserts.
		idle();
	}

	/** The system ends a finished activity. */
	static void leave(Activity a) {
		a.finish();
		// The lifecycle is driven past destroy so that work done in those callbacks, such as the
		// screen below reloading its list, runs before the caller reads it.
		Instrumentation system = new Instrumentation();
		system.callActivityOnPause(a);
		system.callActivityOnStop(a);
		system.callActivityOnDestroy(a);
		idle();
	}

	/** Picks the row named so in the one-choice dialog shown last. */
	static void choose(String name) {
		ListView l = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.public_listviewId);
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			// Items are compared to the name with equals, so the dialog's adapter must hold the
			// texts themselves.
			if (name.equals(l.getAdapter().getItem(i))) {
				l.performItemClick(null, i, i);
				idle();
				return;
			}
		}
		throw new AssertionError("no " + name);
	}

	/** Turns the wheels of the dialog shown last to these items and confirms with the button. */
	static void wheels(int sure, int[] ids, int[] items) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Ids and items are paired by index; items must be at least as long as ids.
		for (int i = 0; i < ids.length; i++) {
			((WheelView) d.findViewById(ids[i])).setCurrentItem(items[i]);
		}
		tap(d.findViewById(sure));
	}

	/** Opens a picker's popup of chosen items, lets a touch outside close it, and opens it again. */
	static void reopenChosen(Activity picker) {
		click(picker, R.id.choose_layout);
		// Dismissing the latest popup stands in for a touch outside it.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		click(picker, R.id.choose_layout);
		click(picker, R.id.choose_layout);
		// After the dismissal two more clicks on the same layout are needed before the popup is
		// found showing again.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	/** Ticks these names in a position or major tree (a list of nested lists). */
	static void tick(Activity picker, String... names) {
		// The picker's outer list has one child per group, and that child is itself an expandable
		// list whose children are the selectable names.
		ExpandableListView outer = (ExpandableListView) picker.findViewById(R.id.updateworkexp_listview);
		ExpandableListAdapter a = outer.getExpandableListAdapter();
		for (String name : names) {
			View hit = null;
			for (int g = 0; g < a.getGroupCount() && hit == null; g++) {
				// Group g's first child is built fresh to reach the nested list and its adapter.
				ExpandableListView inner = (ExpandableListView) a.getChildView(g, 0, true, null, outer);
				ExpandableListAdapter b = inner.getExpandableListAdapter();
				for (int j = 0; j < b.getGroupCount() && hit == null; j++) {
					for (int k = 0; k < b.getChildrenCount(j) && hit == null; k++) {
						TextView t = (TextView) b.getChildView(j, k, false, null, inner).findViewById(R.id.childGroupTV);
						// The search stops at the first row whose text equals the name; names are
						// tapped in the order given.
						hit = name.equals(t.getText().toString()) ? t : null;
					}
				}
			}
			if (hit == null) {
				throw new AssertionError("no " + name);
			}
			tap(hit);
		}
	}

	/** Taps the row of an industry in the industry picker (ticks or unticks it). */
	static void industry(Activity picker, String name) {
		ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.industryxp_listview);
		ExpandableListAdapter a = list.getExpandableListAdapter();
		for (int g = 0; g < a.getGroupCount(); g++) {
			for (int c = 0; c < a.getChildrenCount(g); c++) {
				View v = a.getChildView(g, c, false, null, list);
				if (name.equals(((TextView) v.findViewById(R.id.choose_textview)).getText().toString())) {
					// There is no break, so every row with this name is tapped.
					tap(v.findViewById(R.id.layout));
				}
			}
		}
	}

	/** Hands the picker's result back to the activity that started it for one. */
	static void answer(Activity caller, Activity picker) {
		// The picker's own starting intent serves as the request, with the result code and data it
		// set before finishing.
		shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		idle();
	}

	/** A new resume of the seeker; returns its id. */
	static String newResume(String uid) throws Exception {
		// The id is pulled from the JSON reply; if the reply has no such field, replaceAll finds
		// no match and the whole reply is returned.
		return post("resume/addResume", "id", uid).replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
	}

	/** A new resume of the seeker whose required fields the server already holds; returns its id. */
	static String filledResume(String uid) throws Exception {
		String id = newResume(uid);
		// The ids sent are server dictionary values used as they stand; the tests only rely on the
		// resume counting as filled.
		post("resume/updateResume", "resume.id", id, "resume.users.name", "赵六", "resume.users.gender.id", "110", "birthday",
				"1990-05-20", "resume.users.nativePlace.id", "112", "resume.users.education.id", "125",
				"resume.users.experience.id", "131", "resume.users.currentWorkStatus.id", "136",
				"resume.users.currentLiveInCity.id", "19", "resume.users.currentSalary.id", "141", "resume.intentPostionType.id",
				"151", "resume.intentSalary.id", "149", "resume.intentWorkingPlace.id", "6", "resumeIndustrieStr", "247",
				"resumePositioncategorieStr", "266");
		return id;
	}

	/** Opens the edit screen of a resume as a row of the resume list does, with the city the home screen caches. */
	static Activity compile(String id) {
		// The edit screen reads this cached city, which the home screen would otherwise have set.
		CacheHelper.setAlias(RuntimeEnvironment.getApplication(), "cityName", "深圳");
		return start(ResumeCompileActivity.class, new Intent().putExtra("id", id));
	}

	/** A small PNG file, as a camera or the gallery leaves one. */
	static File picture(File file) throws Exception {
		file.getParentFile().mkdirs();
		// A 120 by 90 image of black pixels; parent folders are made first so the camera's output
		// path can be written.
		ImageIO.write(new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	/** Taps the item of the action sheet (or any dialog) shown last. */
	static void sheet(String item) {
		// Views are searched in the order views lists them, and the first TextView with the exact
		// text is tapped.
		for (View v : views(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
			if (v instanceof TextView && item.equals(((TextView) v).getText().toString())) {
				tap(v);
				return;
			}
		}
		throw new AssertionError("no " + item);
	}

	/**
	 * The view and all its descendants, each parent before its children.
	 */
	static List<View> views(View v) {
		List<View> out = new ArrayList<>();
		out.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(views(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	/** Answers the picture request `from` made last: the gallery hands back a file, the camera writes its output. */
	static void photo(Activity from) throws Exception {
		Intent asked = nextIntent(from);
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
			// The camera writes to the file path it was given and returns no data.
			picture(new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
			shadowOf(from).receiveResult(asked, Activity.RESULT_OK, null);
		} else {
			// The gallery hands back a file in the cache folder as the result's data URI.
			File f = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png"));
			shadowOf(from).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		}
		idle();
		// Either source must lead to the crop screen, whose confirmed result is handed back to the
		// screen that asked.
		Activity crop = next(from);
		assertEquals(CropImageActivity.class, crop.getClass());
		click(crop, R.id.crop_ok);
		answer(from, crop);
	}

	/** The resume tab of a new job seeker, reached from the hub; returns the main screen. */
	static MainActivity resumeTab() throws Exception {
		// Registering also signs the new seeker in, so the home screen opens as that seeker.
		newSeeker();
		MainActivity main = MainScreenTest.home();
		click(main, R.id.tab_myresume);
		return main;
	}

	@Test
	public void myResumesCreateOpenRefreshHideStartDelete() throws Exception {
		MainActivity main = resumeTab();
		String uid = seekers.get(0);
		ListView list = (ListView) main.findViewById(R.id.resume_listview);
		// A new seeker starts with no resumes.
		assertEquals(0, list.getAdapter().getCount());
		click(main, R.id.login_login);
		Activity compile = next(main);
		assertEquals(ResumeCompileActivity.class, compile.getClass());
		String id = compile.getIntent().getStringExtra("id");
		// Creating opens the edit screen on a new resume with a default title.
		assertTrue(screen(compile).contains("我的简历1"));
		leave(compile);
		assertEquals(1, list.getAdapter().getCount());
		View row = row(list, 0);
		assertTrue(String.join(" ", texts(row)).contains("我的简历1"));

		tap(row.findViewById(R.id.yulan_PercentLinearLayout));
		assertEquals(id, nextIntent(main).getStringExtra("id"));
		tap(row.findViewById(R.id.bianji_PercentLinearLayout));
		assertEquals(ResumeCompileActivity.class.getName(), nextIntent(main).getComponent().getClassName());
		tap(row.findViewById(R.id.shenqing));
		assertEquals(WorkChanceActivity.class.getName(), nextIntent(main).getComponent().getClassName());
		tap(row.findViewById(R.id.beiyaoqing));
		// The "invited" entry starts its screen with temp set to 1.
		assertEquals(1, nextIntent(main).getIntExtra("temp", 0));
		tap(row.findViewById(R.id.guanli));
		assertEquals(InterviewerActivity.class.getName(), nextIntent(main).getComponent().getClassName());

		tap(row.findViewById(R.id.refresh_tv));
		// A resume just created counts as already refreshed today.
		assertEquals("今天已经刷新过了", toast());
		// Rows are rebuilt after each action, since the list reloads and old row views may be
		// stale.
		tap(row(list, 0).findViewById(R.id.hide_btn));
		assertTrue(post("resume/userResumeList", "usersId", uid).contains("已隐藏"));
		tap(row(list, 0).findViewById(R.id.start_btn));
		assertTrue(post("resume/userResumeList", "usersId", uid).contains("已启用"));

		tap(row(list, 0).findViewById(R.id.delet_btn));
		Dialog sure = ShadowDialog.getLatestDialog();
		tap(sure.findViewById(R.id.sure));
		assertEquals("简历已删除", toast());
		assertEquals(0, list.getAdapter().getCount());
		// After the delete the server lists no resumes for the seeker.
		assertEquals("[]", post("resume/userResumeList", "usersId", uid));
	}

	@Test
	public void editResumeReadsBackTheSameInPreviewAndList() throws Exception {
		MainActivity main = resumeTab();
		click(main, R.id.login_login);
		Activity compile = next(main);
		type(compile, R.id.posation_type_, "安卓简历");
		type(compile, R.id.name2, "赵六");
		click(compile, R.id.gender_layout);
		choose("女");
		click(compile, R.id.birthday_layout);
		// Items 40, 4, 19 are 1990-05-20, which the preview must show.
		wheels(R.id.birthday_success, new int[] { R.id.year, R.id.month, R.id.day }, new int[] { 40, 4, 19 });
		click(compile, R.id.native_layout);
		choose("湖南");
		click(compile, R.id.education_layout);
		choose("本科");
		click(compile, R.id.work_year_layout);
		choose("3-5年");
		click(compile, R.id.work_condition_layout);
		choose("在职-考虑机会");
		click(compile, R.id.compensation_layout);
		choose("8000-12000");
		click(compile, R.id.posation_type_layout);
		choose("全职");
		click(compile, R.id.my_pay_layout);
		choose("12000-20000");
		click(compile, R.id.live_city_layout);
		Activity city = next(compile);
		ExpandableListView cities = (ExpandableListView) city.findViewById(R.id.city_list);
		// Position 0 of the city list holds the grid of popular cities; the tap is done on its
		// adapter items.
		GridView hot = (GridView) cities.getAdapter().getView(0, null, cities).findViewById(R.id.city_gridview);
		for (int i = 0; i < hot.getAdapter().getCount(); i++) {
			if ("广州".equals(hot.getAdapter().getItem(i))) {
				hot.performItemClick(null, i, i);
			}
		}
		answer(compile, city);
		click(compile, R.id.current_position_layout);
		Activity current = next(compile);
		tick(current, "Android工程师");
		click(current, R.id.confirm_btn);
		click(compile, R.id.work_position_layout);
		Activity more = next(compile);
		tick(more, "Android工程师", "Java工程师");
		click(more, R.id.confirm_btn);
		click(compile, R.id.choose_industry_layout);
		Activity industry = next(compile);
		industry(industry, "计算机软件");
		click(industry, R.id.confirm_btn);
		answer(compile, industry);
		click(compile, R.id.work_district_layout);
		// The work district dialog reuses the date wheel ids; its result is checked in the preview
		// as the expected district text.
		wheels(R.id.birthday_success, new int[] { R.id.year, R.id.month, R.id.day }, new int[] { 0, 0, 1 });
		// 201 NUL characters each replaced by one character, one over the 200-character limit of
		// the self-introduction.
		type(compile, R.id.posation_type, new String(new char[201]).replace('\0', '好'));
		click(compile, R.id.compile_btn);
		assertEquals("自我介绍字数超出范围不可超过200字", toast());
		type(compile, R.id.posation_type, "五年安卓开发经验");
		click(compile, R.id.compile_btn);
		assertEquals("简历已保存", toast());

		click(compile, R.id.preview_btn);
		String preview = screen(next(compile));
		for (String v : new String[] { "赵六", "女", "1990-05-20", "湖南", "广州", "本科", "3-5年", "在职-考虑机会", "Android工程师",
				"8000-12000", "全职", "计算机软件", "Java工程师 Android工程师", "12000-20000", "深圳-南山", "五年安卓开发经验" }) {
			assertTrue(v + " in " + preview, preview.contains(v));
		}
		leave(compile);
		String row = String.join(" ", texts(row((ListView) main.findViewById(R.id.resume_listview), 0)));
		assertTrue(row, row.contains("安卓简历") && row.contains("12000-20000 | 深圳-南山"));
	}

	@Test
	public void avatarFromTheGalleryOrTheCameraIsCroppedAndUploaded() throws Exception {
		String uid = newSeeker();
		String id = filledResume(uid);
		Activity compile = compile(id);
		String before = "";
		for (String source : new String[] { "从相册选择", "手机拍照" }) {
			click(compile, R.id.change_headimage);
			sheet(source);
			photo(compile);
			click(compile, R.id.compile_btn);
			assertEquals("简历已保存", toast());
			String head = post("resume/resumePreview", "id", id).replaceAll(".*\"headPhoto\":\"([^\"]*)\".*", "$1");
			// Each upload must give a new jpg path under the upload folder, different from the one
			// before.
			assertTrue(head, head.contains("/upload/") && head.endsWith(".jpg") && !head.equals(before));
			before = head;
		}
	}

	@Test
	public void editRefusesAnEmptyNameAndAFutureBirthday() throws Exception {
		String uid = newSeeker();
		Activity compile = compile(newResume(uid));
		click(compile, R.id.compile_btn);
		assertEquals("请完善姓名", toast());
		click(compile, R.id.birthday_layout);
		Calendar today = Calendar.getInstance();
		wheels(R.id.birthday_success, new int[] { R.id.year, R.id.month, R.id.day },
				new int[] { today.get(Calendar.YEAR) - 1950, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH) - 1 });
		assertEquals("不能大于当前时间", toast());
		assertEquals("", ((TextView) compile.findViewById(R.id.birthday2)).getText().toString());
	}

	@Test
	public void previewShowsTheResumeAndACompanyViewerAMaskedPhone() throws Exception {
		String uid = newSeeker();
		String id = filledResume(uid);
		// The mobile number stored at sign-in, used to check both the full and the masked number.
		String mobile = CacheHelper.getAlias(RuntimeEnvironment.getApplication(), "mobile");
		String mine = screen(start(ResumePreviewActivity.class, new Intent().putExtra("id", id)));
		assertTrue(mine, mine.contains("赵六") && mine.contains(mobile) && mine.contains("深圳-南山"));
		signIn("hr5@tengda.example", "123456");
		String seen = screen(start(ResumePreviewActivity.class, new Intent().putExtra("id", id).putExtra("temp", 1)));
		// A company viewer, marked by temp 1, sees the first three digits followed by four stars,
		// and never the full number.
		assertTrue(seen, seen.contains("赵六") && seen.contains(mobile.substring(0, 3) + "****") && !seen.contains(mobile));
	}

	@Test
	public void pickersKeepToTheirLimits() throws Exception {
		String uid = newSeeker();
		Activity compile = compile(filledResume(uid));
		click(compile, R.id.work_position_layout);
		Activity more = next(compile);
		// Five positions are ticked; the confirm below must be refused with the "at most 5" toast.
		tick(more, "Java工程师", "前端工程师", "测试工程师", "运维工程师", "销售代表");
		reopenChosen(more);
		click(more, R.id.confirm_btn);
		assertEquals("最多只能选择5个", toast());
		click(compile, R.id.current_position_layout);
		Activity current = next(compile);
		tick(current, "Android工程师");
		tick(current, "前端工程师");
		reopenChosen(current);
		click(current, R.id.confirm_btn);
		// After ticking two names in the single-choice picker, only the later one is shown.
		assertEquals("前端工程师", ((TextView) compile.findViewById(R.id.position2)).getText().toString());
		click(compile, R.id.choose_industry_layout);
		Activity industry = next(compile);
		industry(industry, "计算机软件");
		reopenChosen(industry);
		click(industry, R.id.confirm_btn);
		// The confirm must be refused with the "choose one" toast after the industry row was
		// tapped.
		assertEquals("请选择一项", toast());
	}
}
