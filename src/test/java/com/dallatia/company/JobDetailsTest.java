/*
 * Tests the job details page (its tabs, the company's photos, calling the employer, sending
 * visitors and companies to the login), rating after work starts, reports on jobs and resumes, and
 * sharing. details opens Recruit_Activity with a position id in the "id" extra, and clickText
 * clicks a view found by its exact text. Album answers the photo picker's MediaStore query with
 * one row whose path the rating test sets. Seeker, push and dialog helpers come from
 * JobActionsTest and are used the same way, with server calls moving a process forward between
 * screen steps.
 */
package com.dallatia.company;

import static com.dallatia.company.JobActionsTest.dialog;
import static com.dallatia.company.JobActionsTest.json;
import static com.dallatia.company.JobActionsTest.newSeeker;
import static com.dallatia.company.JobActionsTest.openLatestPush;
import static com.dallatia.company.JobActionsTest.processOf;
import static com.dallatia.company.JobActionsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dallatia.company.activity.AppraiseActivity;
import com.dallatia.company.activity.MainActivity;
import com.dallatia.company.activity.homepage.ImagePagerActivity;
import com.dallatia.company.activity.homepage.Recruit_Activity;
import com.dallatia.company.activity.homepage.Report_Activity;
import com.dallatia.company.activity.login.Login_Activity;
import com.dallatia.company.activity.mycenter.MyComplaintsActivity;
import com.dallatia.company.corporate.activity.homepage.JobWanted_Act;
import com.dallatia.company.widget.choose_picture.ImgFileListActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J12 (a job's details), J20 (rating after an interview), J21 (reports) and J22 (sharing a job). */
public class JobDetailsTest extends AppTestCase {

	static Activity details(String positionId) {
		// Recruit_Activity reads the position from the string extra "id", as the feed test
		// confirms by reading it back.
		return start(Recruit_Activity.class, new Intent().putExtra("id", positionId));
	}

	/** Clicks the view under root that shows the text. */
	static boolean clickText(View root, String text) {
		// The text must match exactly. The search is depth-first and clicks only the first match,
		// and it returns false if nothing matches so callers can assert on it.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
			idle();
			return true;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (clickText(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	// ---- J12 ----

	@Test
	public void aJobFromTheFeedShowsThePositionTheCompanyWithItsPhotosAndTheNotices() throws Exception {
		signIn("13700000011", "123456");
		MainActivity main = MainScreenTest.home();
		ListView feed = (ListView) main.findViewById(R.id.lv_homepage);
		String job = MainScreenTest.rows(feed).get(0);
		feed.performItemClick(null, feed.getHeaderViewsCount(), 0);
		Activity details = next(main);
		assertTrue(screen(details), screen(details).contains(job));
		String id = details.getIntent().getStringExtra("id");
		// The company introduction is fetched from the server so the tab's text can be compared
		// with it, rather than with a fixed string.
		String intro = json(post("job/positionDetail", "id", id)).get("companyIntroduction").getAsString();

		click(details, R.id.company_intro_recruit);
		assertTrue(screen(details), screen(details).contains(intro));
		AdapterView<?> photos = (AdapterView<?>) details.findViewById(R.id.hlv_companyintro);
		int count = photos.getAdapter().getCount();
		// At least two photos are required so that position 1 in the next click exists.
		assertTrue(count > 1);
		photos.performItemClick(null, 1, 1);
		Activity pager = next(details);
		assertEquals(ImagePagerActivity.class, pager.getClass());
		// Clicking photo position 1 opens the pager at the second image, so the indicator reads
		// "2/" followed by the total count.
		assertEquals("2/" + count, ((TextView) pager.findViewById(R.id.image_indicator)).getText().toString());

		click(details, R.id.inform_recruit);
		// No interview has been arranged yet, so the notices tab shows its empty text.
		assertTrue(screen(details), screen(details).contains("无内容"));
	}

	@Test
	public void theEmployerCanBeCalledOnlyOnceBothSidesAgreed() throws Exception {
		String[] me = newSeeker();
		post("job/deliveryResume", "usersId", me[0], "positionId", "104");
		String process = processOf(me[0], "软件测试工程师");
		Activity details = details("104");
		click(details, R.id.call_recruit);
		assertEquals("只有双方同意才可打电话哦", toast());

		// Company user 5 offers one time and the seeker accepts it at step 2, giving the same date
		// in dotted form; only after both has each side agreed.
		post("recruit/acceptInterview", "usersId", "5", "processId", process, "times", "{\"date\":\"2030/07/01\",\"time\":\"10:00-11:00\"}",
				"content", "");
		post("job/acceptInterview", "usersId", me[0], "processId", process, "step", "2", "date", "2030.07.01", "times", "10:00-11:00");
		details = details("104");
		click(details, R.id.inform_recruit);
		assertTrue(screen(details), screen(details).contains("2030/07/01 10:00-11:00"));
		click(details, R.id.call_recruit);
		Dialog call = dialog();
		assertEquals("13900000005", text(call, R.id.phonenumber));
		// No idle is needed here, because the dial intent is read straight from the activity's
		// started queue.
		call.findViewById(R.id.ensure_call).performClick();
		Intent dial = nextIntent(details);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000005", dial.getData().toString());
	}

	@Test
	public void aVisitorOrACompanyIsSentToTheLoginFromTheJobsActions() throws Exception {
		// No one is signed in here, so each action's click is expected to open Login_Activity with
		// the int extra temp set to 11.
		Activity details = details("101");
		int[] actions = { R.id.resume_recruit, R.id.collect_recruit, R.id.blacklist, R.id.report_recruit, R.id.shared_recruit,
				R.id.call_recruit };
		for (int id : actions) {
			click(details, id);
			Intent login = nextIntent(details);
			assertEquals(Login_Activity.class.getName(), login.getComponent().getClassName());
			assertEquals(11, login.getIntExtra("temp", 0));
		}
		// A company account is also sent to the login when applying, since only a seeker can
		// apply.
		signIn("hr6@xinghai.example", "123456");
		details = details("101");
		click(details, R.id.resume_recruit);
		assertEquals(Login_Activity.class.getName(), nextIntent(details).getComponent().getClassName());
	}

	// ---- J20 ----

	/** The phone's photo album, as MediaStore answers the picker: one picture. */
	public static class Album extends ContentProvider {
		/**
		 * Set before the picker queries; the same path is returned for every query until it is
		 * changed.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every argument is ignored, and the cursor has only the DATA column with one row, so
			// the picker sees exactly one image at path.
			MatrixCursor album = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			album.addRow(new Object[] { path });
			return album;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Nothing is stored: insert returns null and delete and update report no rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Rates in the open AppraiseActivity with one tag, two stars, the given verdict and a comment, and sends it. */
	static void rate(Activity rate, int verdict, String comment) {
		// The first tag of the grid is chosen and two stars are given; the form is not sent here,
		// since callers click ensure_apprse themselves.
		JobActionsTest.clickInRow((AdapterView<?>) rate.findViewById(R.id.gridview), 0, R.id.content_textview);
		click(rate, R.id.two);
		((RadioButton) rate.findViewById(verdict)).setChecked(true);
		type(rate, R.id.input, comment);
	}

	@Test
	public void bothSidesRateEachOtherAfterWorkStartsAndTheirPagesShowTheNewRates() throws Exception {
		String[] me = newSeeker();
		post("job/deliveryResume", "usersId", me[0], "positionId", "133");
		String process = processOf(me[0], "理财客服专员");
		// The process is moved through interview acceptance by both sides, passing, and the
		// seeker's acceptance of onboarding. It then goes through mountgrarded by company user 9,
		// after which both sides may rate.
		post("recruit/acceptInterview", "usersId", "9", "processId", process, "times", "{\"date\":\"2030/07/02\",\"time\":\"09:00-10:00\"}",
				"content", "");
		post("job/acceptInterview", "usersId", me[0], "processId", process, "step", "2", "date", "2030.07.02", "times", "09:00-10:00");
		post("recruit/passInterview", "usersId", "9", "processId", process, "day", "2030-07-10", "address", "天河路1号", "contact", "赵强",
				"phone", "13900000009");
		post("job/acceptMountGuard", "usersId", me[0], "processId", process, "step", "2");
		post("recruit/mountgrarded", "usersId", "9", "processId", process);

		Activity job = openLatestPush(me[0]);
		click(job, R.id.comment);
		// The for-result request is peeked before next consumes it, because it is needed later to
		// hand the rating's result back to the job page.
		Intent asked = shadowOf(job).peekNextStartedActivityForResult().intent;
		Activity rate = next(job);
		assertEquals(AppraiseActivity.class, rate.getClass());
		assertEquals("企业整体印象", ((TextView) rate.findViewById(R.id.login_type)).getText().toString());
		rate(rate, R.id.bad, "面试官很友好");

		File photo = File.createTempFile("office", ".png");
		// An 8×8 PNG is written so the picker has a real image file at the path Album reports.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
		// The provider is registered under authority "media" before the path is set; it is first
		// queried only when the picker opens.
		Robolectric.setupContentProvider(Album.class, "media");
		Album.path = photo.getPath();
		AdapterView<?> photos = (AdapterView<?>) rate.findViewById(R.id.photo_report);
		// The last grid item is the add-photo entry, so clicking it opens the source dialog.
		photos.performItemClick(null, photos.getAdapter().getCount() - 1, 0);
		assertTrue(clickText(dialog().getWindow().getDecorView(), "从相册选择"));
		Intent pick = nextIntent(rate);
		Activity picker = start(ImgFileListActivity.class, pick);
		((AdapterView<?>) picker.findViewById(R.id.img_file_grid)).performItemClick(null, 0, 0);
		click(picker, R.id.img_file_ok);
		// The picker's result is delivered by hand with the same intent that started it, so the
		// rating screen matches the reply.
		shadowOf(rate).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// After one photo is picked the grid holds two items.
		assertEquals(2, photos.getAdapter().getCount());

		click(rate, R.id.ensure_apprse);
		assertEquals("评价成功", toast());
		assertTrue(rate.isFinishing());
		// Handing the rating's result code back lets the job page update, so a second comment
		// click gets the already-done message.
		shadowOf(job).receiveResult(asked, shadowOf(rate).getResultCode(), null);
		click(job, R.id.comment);
		assertEquals("已经操作过了", toast());
		// Another position page is expected to show the good-reputation share updated by this
		// rating.
		assertEquals("40.0%", ((TextView) details("134").findViewById(R.id.value_good_reputation)).getText().toString());

		JobActionsTest.switchUser("hr9@boyuan.example");
		// Company user 9 is the one whose posts moved this process on, so their latest push opens
		// the seeker's resume for rating.
		Activity resume = openLatestPush("9");
		click(resume, R.id.pinglun);
		rate = next(resume);
		assertEquals("个人整体印象", ((TextView) rate.findViewById(R.id.login_type)).getText().toString());
		rate(rate, R.id.normal, "工作认真");
		click(rate, R.id.ensure_apprse);
		assertEquals("评价成功", toast());
		resume = openLatestPush("9");
		// After the company's rating, the resume page's good-rating share is expected to read
		// 60.0%.
		assertTrue(screen(resume), screen(resume).contains("好评: 60.0%"));
	}

	// ---- J21 ----

	@Test
	public void aReportOnAJobNeedsATypeAndTextAndIsListedInMyReports() throws Exception {
		signIn("13700000011", "123456");
		Activity details = details("105");
		click(details, R.id.report_recruit);
		Activity report = next(details);
		assertEquals(Report_Activity.class, report.getClass());
		// The first send with no type gets the type prompt, and the second with a type but no text
		// gets the content prompt.
		click(report, R.id.jubao);
		assertEquals("请选择举报类型", toast());
		click(report, R.id.pop_layout);
		PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(types.isShowing());
		ListView list = (ListView) types.getContentView().findViewById(R.id.lv_dialog_automatch);
		// The first type's label is kept to find the report later in My Complaints.
		String type = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_item_dialog)).getText().toString();
		list.performItemClick(null, 0, 0);
		click(report, R.id.jubao);
		assertEquals("请输入内容", toast());
		type(report, R.id.input, "职位描述与实际不符");
		click(report, R.id.jubao);
		assertEquals("举报成功，我们会尽快处理", toast());
		assertTrue(report.isFinishing());

		Activity mine = start(MyComplaintsActivity.class);
		assertTrue(screen(mine), screen(mine).contains(type) && screen(mine).contains("深圳腾达科技有限公司"));
	}

	@Test
	public void aCompanyReportsAResumeFromItsPage() throws Exception {
		signIn("hr6@xinghai.example", "123456");
		Activity resume = start(JobWanted_Act.class, new Intent().putExtra("id", "212"));
		click(resume, R.id.add_button);
		Activity report = next(resume);
		click(report, R.id.pop_layout);
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_dialog_automatch);
		// The company picks the second report type for resume 212.
		list.performItemClick(null, 1, 1);
		type(report, R.id.input, "简历信息虚假");
		click(report, R.id.jubao);
		assertEquals("举报成功，我们会尽快处理", toast());
		// The report is checked through the server's complaint list for user 6 rather than through
		// a screen.
		String mine = post("usercenter/listComplaint", "usersId", "6");
		assertTrue(mine, mine.contains("简历信息虚假") && mine.contains("赵磊"));
	}

	// ---- J22 ----

	@Test
	public void sharingAJobHearsTheShareServicesAnswer() throws Exception {
		signIn("13700000011", "123456");
		Activity details = details("101");
		click(details, R.id.shared_recruit);
		// The test expects the share service's cancelled message as the toast.
		assertEquals("分享已取消", toast());
	}
}
