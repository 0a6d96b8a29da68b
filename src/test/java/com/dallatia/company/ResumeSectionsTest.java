/*
 * Drives the edit screen of a seeded resume through the sub-screens for work experience, projects,
 * education, tags and hobbies, certificates and languages, adding, editing and deleting entries.
 * Each test taps through the real activities, checks the toasts for refused and accepted input,
 * and reads the result back from both the edit screen and a newly started preview. The before-hook
 * gives each test its own signed-in seeker, a resume already holding its required fields, and that
 * resume's open edit screen. The helpers here read list and grid rows through their adapters, so
 * rows the screen never lays out are read as well.
 */
package com.dallatia.company;

import static com.dallatia.company.ResumeTest.choose;
import static com.dallatia.company.ResumeTest.leave;
import static com.dallatia.company.ResumeTest.tap;
import static com.dallatia.company.ResumeTest.tick;
import static com.dallatia.company.ResumeTest.wheels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dallatia.company.activity.myresume.ResumePreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** J27-J32: the sections of a resume, each added, edited and deleted through its screens. */
public class ResumeSectionsTest extends AppTestCase {
	/**
	 * Wheel ids for a start date and an end date, in the order the item arrays passed to wheels
	 * follow. The year wheel counts from 1950 and the month and day wheels from 0, so items 65, 2,
	 * 0 stand for 2015-03-01.
	 */
	private static final int[] TWO_DATES = { R.id.year_, R.id.month_, R.id.day_, R.id.year2, R.id.month2, R.id.day2 };

	/**
	 * Id of the resume the before-hook creates; every test edits and previews this one.
	 */
	private String resume;
	/**
	 * The resume's edit screen, kept open across the test; sub-screens are started from it and it
	 * is read again after each one is left.
	 */
	private Activity compile;

	@Before
	public void newResume() throws Exception {
		resume = ResumeTest.filledResume(ResumeTest.newSeeker());
		compile = ResumeTest.compile(resume);
	}

	@After
	public void leaveNoTrace() throws Exception {
		ResumeTest.tidy();
	}

	/** The texts of every row of a list, shown or folded away. */
	static String rows(Activity a, int listId) {
		AbsListView list = (AbsListView) a.findViewById(listId);
		ListAdapter adapter = list.getAdapter();
		// A ListView adapter puts its header rows at the first positions, so the loop starts after
		// them; other lists are read from position 0.
		int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		List<String> out = new ArrayList<>();
		for (int i = headers; i < adapter.getCount(); i++) {
			// Each row is built fresh by the adapter with no recycled view, and its texts are
			// joined with spaces; rows are then joined with " | ".
			out.add(String.join(" ", texts(adapter.getView(i, null, list))));
		}
		return String.join(" | ", out);
	}

	/** What the edit screen and a fresh preview list in the section. */
	String shown(int listId) {
		// A new preview is started on every call, so it shows what the server holds now; the edit
		// screen's half shows what that activity shows once its sub-screen has been left.
		return rows(compile, listId) + " # " + rows(start(ResumePreviewActivity.class, new Intent().putExtra("id", resume)), listId);
	}

	/** The edit form of the first entry of a section list, opened as a tap on its row does. */
	static View firstOpen(Activity section, int listId) {
		ExpandableListView list = (ExpandableListView) section.findViewById(listId);
		// Expanding group 0 and letting the looper run lets the adapter prepare the child before
		// it is asked for; the returned view is the form its buttons act on.
		list.expandGroup(0);
		idle();
		return list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
	}

	/** Taps the item of a grid or list that shows this text. */
	static void pick(Activity a, int listId, String name) {
		AbsListView list = (AbsListView) a.findViewById(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (texts(list.getAdapter().getView(i, null, list)).contains(name)) {
				// The view argument is null; the position also serves as the id.
				list.performItemClick(null, i, i);
				idle();
				return;
			}
		}
		// Reached only when no row contains the text.
		throw new AssertionError("no " + name);
	}

	/** The rows of a grid as the screen draws them (some adapters note what they draw). */
	static List<View> drawn(Activity a, int gridId) {
		AbsListView grid = (AbsListView) a.findViewById(gridId);
		List<View> out = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			out.add(grid.getAdapter().getView(i, null, grid));
		}
		return out;
	}

	static View drawn(Activity a, int gridId, String name) {
		for (View v : drawn(a, gridId)) {
			if (texts(v).contains(name)) {
				return v;
			}
		}
		throw new AssertionError("no " + name);
	}

	static int entries(Activity section, int listId) {
		// Each saved entry is one group, so the group count is the number of entries in the
		// section.
		return ((ExpandableListView) section.findViewById(listId)).getExpandableListAdapter().getGroupCount();
	}

	@Test
	public void workExperienceIsAddedEditedAndDeleted() throws Exception {
		click(compile, R.id.work_imagview);
		Activity work = next(compile);
		click(work, R.id.add_button);
		Activity add = next(work);
		// Saving the empty form must be refused with the prompt for a company name.
		click(add, R.id.add_text);
		assertEquals("请输入公司名称", toast());
		type(add, R.id.company_name, "深圳星河科技");
		type(add, R.id.bumen, "研发部");
		click(add, R.id.position);
		Activity category = next(add);
		tick(category, "Android工程师");
		click(category, R.id.confirm_btn);
		click(add, R.id.rl_main);
		// Start 2015-03-01 to end 2019-06-30 by the wheel offsets above.
		wheels(R.id.tiem_sure, TWO_DATES, new int[] { 65, 2, 0, 69, 5, 29 });
		type(add, R.id.content, "负责客户端开发");
		click(add, R.id.money);
		choose("8000-12000");
		click(add, R.id.add_text);
		assertEquals("添加成功", toast());
		leave(add);
		// Leaving the add screen makes the section list reload, which now holds the one saved
		// entry.
		assertEquals(1, entries(work, R.id.updateworkexp_listview));

		View form = firstOpen(work, R.id.updateworkexp_listview);
		((EditText) form.findViewById(R.id.comapany_name)).setText("深圳云帆科技");
		tap(form.findViewById(R.id.zhiweileibie));
		category = next(work);
		tick(category, "Java工程师");
		click(category, R.id.confirm_btn);
		tap(form.findViewById(R.id.time_layout));
		// The reversed range, 2019-03-01 to 2015-06-30, is refused, so the entry keeps its earlier
		// dates and the preview later still shows 2015-03.
		wheels(R.id.tiem_sure, TWO_DATES, new int[] { 69, 2, 0, 65, 5, 29 });
		assertEquals("开始时间不能大于结束时间", toast());
		tap(form.findViewById(R.id.save_text));
		assertEquals("保存成功", toast());
		leave(work);
		String shown = shown(R.id.experience_listview);
		// A split length of 3 means the new name occurs twice with text after the second, once in
		// the edit screen's half and once in the preview's; the old name is gone because of the
		// edit.
		assertTrue(shown, shown.split("深圳云帆科技").length == 3 && shown.contains("Java工程师") && shown.contains("2015-03"));

		// The section screen was left above, so a new one is opened before deleting.
		click(compile, R.id.work_imagview);
		work = next(compile);
		tap(firstOpen(work, R.id.updateworkexp_listview).findViewById(R.id.delet_text));
		assertEquals("删除成功", toast());
		assertEquals(0, entries(work, R.id.updateworkexp_listview));
		leave(work);
		assertFalse(shown(R.id.experience_listview).contains("深圳云帆科技"));
	}

	@Test
	public void projectExperienceIsAddedEditedAndDeleted() throws Exception {
		click(compile, R.id.project_imagview);
		Activity project = next(compile);
		click(project, R.id.add_button);
		Activity add = next(project);
		type(add, R.id.project_name, "移动商城");
		click(add, R.id.rl_main);
		// Items 66, 2, 0 give a start of 2016-03-01, the month the assertion below looks for.
		wheels(R.id.tiem_sure, TWO_DATES, new int[] { 66, 2, 0, 67, 4, 0 });
		click(add, R.id.project_position);
		Activity category = next(add);
		tick(category, "Java工程师");
		click(category, R.id.confirm_btn);
		click(add, R.id.add_text);
		// The project description is the field left empty so far, and the refusal names it.
		assertEquals("请输入项目描述", toast());
		type(add, R.id.project_content, "商城客户端重构");
		type(add, R.id.project_text, "崩溃率下降八成");
		click(add, R.id.add_text);
		assertEquals("添加成功", toast());
		leave(add);
		assertEquals(1, entries(project, R.id.update_projectexp_listview));

		View form = firstOpen(project, R.id.update_projectexp_listview);
		((EditText) form.findViewById(R.id.project_name_)).setText("移动商城二期");
		tap(form.findViewById(R.id.save_text));
		assertEquals("保存成功", toast());
		leave(project);
		String shown = shown(R.id.project_listview);
		// The split count checks that the renamed project appears once in each half; the old name
		// is a prefix of the new one, so the old name's absence is not checked until after the
		// delete.
		assertTrue(shown, shown.split("移动商城二期").length == 3 && shown.contains("Java工程师") && shown.contains("2016-03"));

		click(compile, R.id.project_imagview);
		project = next(compile);
		tap(firstOpen(project, R.id.update_projectexp_listview).findViewById(R.id.delet_text));
		assertEquals("删除成功", toast());
		assertEquals(0, entries(project, R.id.update_projectexp_listview));
		leave(project);
		assertFalse(shown(R.id.project_listview).contains("移动商城"));
	}

	@Test
	public void educationIsAddedEditedAndDeleted() throws Exception {
		// The single-date dialog uses its own wheel ids and confirm button.
		int[] date = { R.id.year, R.id.month, R.id.day };
		click(compile, R.id.education_imagview);
		Activity education = next(compile);
		click(education, R.id.add_button);
		Activity add = next(education);
		type(add, R.id.name, "湖南大学");
		click(add, R.id.position);
		Activity major = next(add);
		tick(major, "软件工程");
		// Opening, dismissing and reopening the popup of chosen majors must leave the ticked major
		// in place for confirm.
		ResumeTest.reopenChosen(major);
		click(major, R.id.confirm_btn);
		click(add, R.id.edu);
		choose("本科");
		click(add, R.id.start_time);
		// 2014-09-01 as start, then 2010-07-01 as end, so saving must be refused.
		wheels(R.id.birthday_success, date, new int[] { 64, 8, 0 });
		click(add, R.id.end_time);
		wheels(R.id.birthday_success, date, new int[] { 60, 6, 0 });
		click(add, R.id.add_text);
		assertEquals("开始时间不能大于结束时间", toast());
		Calendar today = Calendar.getInstance();
		click(add, R.id.end_time);
		wheels(R.id.birthday_success, date,
				new int[] { today.get(Calendar.YEAR) - 1950, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH) - 1 });
		click(add, R.id.add_text);
		assertEquals("添加成功", toast());
		leave(add);
		assertEquals(1, entries(education, R.id.update_educationexp_listview));

		View form = firstOpen(education, R.id.update_educationexp_listview);
		((EditText) form.findViewById(R.id.school_name)).setText("中南大学");
		tap(form.findViewById(R.id.save_text));
		assertEquals("保存成功", toast());
		leave(education);
		String shown = shown(R.id.education_listview);
		assertTrue(shown, shown.split("中南大学").length == 3 && shown.contains("软件工程") && shown.contains("本科"));

		click(compile, R.id.education_imagview);
		education = next(compile);
		tap(firstOpen(education, R.id.update_educationexp_listview).findViewById(R.id.delet_text));
		assertEquals("删除成功", toast());
		leave(education);
		assertFalse(shown(R.id.education_listview).contains("中南大学"));
	}

	@Test
	public void tagsAndHobbiesAreChosenAddedAndRemoved() throws Exception {
		click(compile, R.id.specialty_imageview);
		Activity specialty = next(compile);
		click(specialty, R.id.add_speclaitybtn);
		// An empty input is refused before any length check.
		assertEquals("未输入内容", toast());
		type(specialty, R.id.input_item, "非常非常能吃苦耐劳");
		click(specialty, R.id.add_speclaitybtn);
		// The text has nine characters, one over the limit of eight.
		assertEquals("最长不超过8个字符", toast());
		type(specialty, R.id.input_item, "能吃苦");
		click(specialty, R.id.add_speclaitybtn);
		// A preset tag is chosen by tapping its text; the custom tag added above is already in the
		// grid.
		tap(drawn(specialty, R.id.specialty_gridview, "细心").findViewById(R.id.content_textview));
		drawn(specialty, R.id.specialty_gridview); // the screen redraws the grid, and the adapter notes the chosen tags as it draws
		click(specialty, R.id.save_text);
		assertEquals("保存成功", toast());
		tap(drawn(specialty, R.id.specialty_gridview_hobby, "跑步").findViewById(R.id.content_textview));
		drawn(specialty, R.id.specialty_gridview_hobby);
		click(specialty, R.id.save_text_hobby);
		assertEquals("保存成功", toast());
		String shown = rows(compile, R.id.lable_gridview) + " " + rows(compile, R.id.hobby_gridview);
		assertTrue(shown, shown.contains("能吃苦") && shown.contains("细心") && shown.contains("跑步"));

		// The delete button removes the custom tag, and a second tap on the preset tag unchooses
		// it, so only the hobby should survive the save.
		tap(drawn(specialty, R.id.specialty_gridview, "能吃苦").findViewById(R.id.delete));
		tap(drawn(specialty, R.id.specialty_gridview, "细心").findViewById(R.id.content_textview));
		click(specialty, R.id.save_text);
		assertEquals("保存成功", toast());
		Activity preview = start(ResumePreviewActivity.class, new Intent().putExtra("id", resume));
		// Both the edit screen and a new preview are checked, since either could keep stale tags.
		shown = rows(compile, R.id.lable_gridview) + " # " + rows(preview, R.id.lable_gridview) + rows(preview, R.id.hobby_gridview);
		assertTrue(shown, !shown.contains("能吃苦") && !shown.contains("细心") && shown.contains("跑步"));
	}

	@Test
	public void certificatesWithPhotosAreAddedEditedAndDeleted() throws Exception {
		click(compile, R.id.aptitude_imageview);
		Activity aptitude = next(compile);
		click(aptitude, R.id.add_button);
		Activity add = next(aptitude);
		click(add, R.id.add_text);
		// Saving with no skill picked is refused.
		assertEquals("请选择技能", toast());
		pick(add, R.id.specialty_gridview, "驾驶证");
		click(add, R.id.add_imageid);
		// The gallery path returns a picture as data; the photo helper then passes it through the
		// crop screen.
		ResumeTest.sheet("从相册选择");
		ResumeTest.photo(add);
		click(add, R.id.add_text);
		assertEquals("添加成功", toast());
		leave(add);
		assertEquals(1, entries(aptitude, R.id.aptitudeExp_listview));

		View form = firstOpen(aptitude, R.id.aptitudeExp_listview);
		tap(form.findViewById(R.id.shuiping));
		choose("B2");
		tap(form.findViewById(R.id.add_imageid));
		ResumeTest.sheet("手机拍照");
		ResumeTest.photo(aptitude);
		tap(form.findViewById(R.id.save_text));
		assertEquals("保存成功", toast());
		String saved = post("resume/getQualification", "id", resume);
		// The server holds an uploaded jpg path for the certificate picture.
		assertTrue(saved.matches(".*\"picture\":\"[^\"]*/upload/[^\"]*jpg\".*"));
		tap(form.findViewById(R.id.add_imageid));
		ResumeTest.sheet("手机拍照");
		// The camera request is answered by hand here so that the crop screen which follows can be
		// cancelled.
		Intent camera = nextIntent(aptitude);
		ResumeTest.picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(aptitude).receiveResult(camera, Activity.RESULT_OK, null);
		idle();
		// The next request is the crop screen; cancelling it must leave the stored picture as it
		// was, which the equality below checks.
		shadowOf(aptitude).receiveResult(nextIntent(aptitude), Activity.RESULT_CANCELED, null);
		tap(form.findViewById(R.id.save_text));
		assertEquals(saved, post("resume/getQualification", "id", resume));
		leave(aptitude);
		String shown = shown(R.id.aptitude_listview);
		assertTrue(shown, shown.split("驾驶证").length == 3 && shown.contains("B2"));

		click(compile, R.id.aptitude_imageview);
		aptitude = next(compile);
		tap(firstOpen(aptitude, R.id.aptitudeExp_listview).findViewById(R.id.delet_text));
		assertEquals("删除成功", toast());
		leave(aptitude);
		assertFalse(shown(R.id.aptitude_listview).contains("驾驶证"));

		// A new add screen takes a certificate typed in rather than picked from the grid.
		click(compile, R.id.aptitude_imageview);
		aptitude = next(compile);
		click(aptitude, R.id.add_button);
		add = next(aptitude);
		type(add, R.id.input, "急救证");
		click(add, R.id.add_speclaitybtn);
		click(add, R.id.add_text);
		assertEquals("添加成功", toast());
	}

	@Test
	public void languagesAreAddedEditedAndDeleted() throws Exception {
		click(compile, R.id.language_imageview);
		Activity language = next(compile);
		// The same language is added twice; the first round saves it, the second must be refused
		// as a duplicate, so one entry remains.
		for (int round = 0; round < 2; round++) {
			click(language, R.id.add_button);
			Activity add = next(language);
			// Each round first saves with no level chosen, which is refused.
			click(add, R.id.add_text);
			assertEquals("请选择语言等级", toast());
			pick(add, R.id.language_gridview, "日语");
			click(add, R.id.add_text);
			assertEquals(round == 0 ? "添加成功" : "已添加过该语言", toast());
			leave(add);
		}
		assertEquals(1, entries(language, R.id.languageExp_listview));

		View form = firstOpen(language, R.id.languageExp_listview);
		tap(form.findViewById(R.id.jibie));
		choose("N1");
		tap(form.findViewById(R.id.chengdu));
		choose("商务会话");
		tap(form.findViewById(R.id.save_text));
		assertEquals("保存成功", toast());
		leave(language);
		String shown = shown(R.id.competence_listview);
		// The language name must appear once in each half, along with the edited level and spoken
		// ability.
		assertTrue(shown, shown.split("日语").length == 3 && shown.contains("N1") && shown.contains("商务会话"));

		click(compile, R.id.language_imageview);
		language = next(compile);
		tap(firstOpen(language, R.id.languageExp_listview).findViewById(R.id.delet_text));
		assertEquals("删除成功", toast());
		leave(language);
		assertFalse(shown(R.id.competence_listview).contains("日语"));
	}
}
