/*
 * Robolectric tests for the job seeker's settings screen (push switches and log out), a company's
 * settings screen, identity verification with three photos, and feedback with a picked photo. Each
 * seeker test first makes and signs in its own account through newSeeker, then reaches
 * MyconterSetActivity from the hub through settings(). Saved state is checked by posting a fresh
 * backend login and reading its JSON. Photo steps put a real PNG into MediaStore through
 * albumPhoto, and use answer to pass a started screen's result back to the screen that asked for
 * it.
 */
package com.dallatia.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;


import com.dallatia.company.activity.Entry_Activity;
import com.dallatia.company.activity.mycenter.MyconterSetActivity;
import com.dallatia.company.activity.mycenter.identity.IdentityHelpActivity;
import com.dallatia.company.activity.mycenter.identity.IdentityPhotoActivity;
import com.dallatia.company.activity.mycenter.set.MyCenterShenFenActivity;
import com.dallatia.company.activity_two.MyconterSafetyActivity;
import com.dallatia.company.corporate.activity.resumemanager.EnterpriseCenterActivity;
import com.dallatia.company.corporate.activity.resumemanager.SettingActivity;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.widget.choose_picture.ImgFileListActivity;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J43 settings and log out, J44 identity authentication, J45 feedback. */
public class SettingsTest extends AppTestCase {
	/**
	 * Counter behind newSeeker's phone numbers; it is static, so each call in one run gets the
	 * next value.
	 */
	private static int seq;

	/** A job seeker of its own, registered as the app's registration does; returns the phone. */
	static String newSeeker() throws Exception {
		// The first call gives "13518000001"; %05d pads to five digits, so numbers stay eleven
		// digits long up to 99999 calls.
		String phone = String.format("135180%05d", ++seq);
		register(phone, null);
		signIn(phone, "123456");
		return phone;
	}

	/** The hub's settings entry, for the signed-in job seeker. */
	static MyconterSetActivity settings() {
		// next(hub) returns the screen the click started; the cast throws ClassCastException if
		// the hub opened anything else.
		Activity hub = start(Entry_Activity.class);
		click(hub, R.id.set_layout);
		return (MyconterSetActivity) next(hub);
	}

	static boolean shown(Activity a, int id) {
		// True only for VISIBLE, not for INVISIBLE or GONE; an id missing from the layout throws
		// NullPointerException here.
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Clicks the first view under root that shows this text. */
	static boolean clickText(View root, String text) {
		// Searches depth first and matches the whole text exactly; a match whose performClick
		// returns false returns false, so the parent goes on to its later children.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root.performClick();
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

	/** Hands the result of an activity back to the one that started it for one. */
	static void answer(Activity caller, Intent asked, Activity callee) {
		// Must run after the callee has set its result, for example after its OK button is
		// clicked; idle then runs the caller's queued work so its effects can be asserted.
		shadowOf(caller).receiveResult(asked, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
		idle();
	}

	// ---- J43 ----

	@Test
	public void aSeekerSwitchesThePushesAndLogsOut() throws Exception {
		String phone = newSeeker();
		// The cached user id serves as both the chat name and the chat password.
		String id = CacheHelper.getAlias(RuntimeEnvironment.getApplication(), "usersId");
		// The callbacks ignore the outcome; the login is checked afterwards through
		// getCurrentUser.
		EMChatManager.getInstance().login(id, id, new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		MyconterSetActivity set = settings();
		assertEquals(id, EMChatManager.getInstance().getCurrentUser());
		// Starting state: status pushes on, do-not-disturb off.
		assertTrue(shown(set, R.id.status_openImage));
		assertTrue(shown(set, R.id.disturb_closeImage));
		click(set, R.id.disturb_layout);
		assertEquals("已开启免打扰", toast());
		click(set, R.id.status_layout);
		assertTrue(shown(set, R.id.status_closeImage));
		// A fresh login shows what the backend saved for both switches, and the failure message
		// carries the whole response.
		String login = post("user/login", "userName", phone, "password", "123456");
		assertTrue(login, login.contains("\"isNotInterrupt\":true") && login.contains("\"isStatusNotice\":false"));
		// A newly opened settings screen reads the saved do-not-disturb state back, while set
		// stays in use for logging out.
		assertTrue(shown(settings(), R.id.disturb_openImage));

		// Logging out clears the cached user, finishes the screen and leaves no chat user.
		click(set, R.id.tuichuzhanghao);
		assertEquals("退出登录", toast());
		assertNull(CacheHelper.getUserDao(RuntimeEnvironment.getApplication()));
		assertTrue(set.isFinishing());
		assertNull(EMChatManager.getInstance().getCurrentUser());
	}

	@Test
	public void aCompanyOpensItsSettingsFromItsCentreAndSwitchesSystemPushes() throws Exception {
		// This company account is not registered here, so the backend must already hold it.
		signIn("hr9@boyuan.example", "123456");
		Activity centre = start(EnterpriseCenterActivity.class);
		click(centre, R.id.title_action_bartext);
		Activity set = next(centre);
		assertEquals(SettingActivity.class, set.getClass());
		assertTrue(shown(set, R.id.system_openImage));
		// The first click turns system notices off, and the second turns them back on, so the
		// account ends as it began.
		click(set, R.id.system_layout);
		assertEquals("已关闭系统通知", toast());
		assertTrue(post("user/login", "userName", "hr9@boyuan.example", "password", "123456").contains("\"isSystemNotice\":false"));
		click(set, R.id.system_layout);
		assertEquals("已开启系统通知", toast());
		click(set, R.id.security);
		Intent safety = nextIntent(set);
		assertEquals(MyconterSafetyActivity.class.getName(), safety.getComponent().getClassName());
		// Both the extra's key and its value are "企业".
		assertEquals("企业", safety.getStringExtra("企业"));
	}

	// ---- J44 ----

	/** Picks a photo from the album for the photo view, through the crop screen. */
	static void takePhoto(Activity photos, int id) throws Exception {
		// Opens the photo chooser dialog, picks the album entry, answers ACTION_PICK with a fresh
		// album photo, then confirms the crop screen and hands its result back.
		click(photos, id);
		assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
		Intent pick = nextIntent(photos);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(albumPhoto()));
		// peek reads the crop request without removing it, so answer can still use the same intent
		// after next has started the crop screen.
		Intent cropAsked = shadowOf(photos).peekNextStartedActivityForResult().intent;
		Activity crop = next(photos);
		click(crop, R.id.crop_ok);
		answer(photos, cropAsked, crop);
	}

	@Test
	public void aSeekerSubmitsTheIdentityWithThreePhotos() throws Exception {
		String phone = newSeeker();
		MyconterSetActivity set = settings();
		click(set, R.id.myapprove);
		Activity identity = next(set);
		assertEquals(MyCenterShenFenActivity.class, identity.getClass());
		type(identity, R.id.input_name, "张三");
		// A five-digit number is refused as an ID number; the eighteen-character number with a
		// final X passes.
		type(identity, R.id.input_number, "12345");
		click(identity, R.id.photo_next);
		assertEquals(identity.getString(R.string.icrd_error), toast());
		type(identity, R.id.input_number, "44030119900101123X");
		click(identity, R.id.photo_next);
		Activity photos = next(identity);
		assertEquals(IdentityPhotoActivity.class, photos.getClass());

		takePhoto(photos, R.id.photo_banshen);
		// With only the half-body photo taken, the next step is refused and asks for the front of
		// the card.
		click(photos, R.id.next_step);
		assertEquals("请添加身份证正面", toast());
		takePhoto(photos, R.id.photo_zhengmian);
		takePhoto(photos, R.id.photo_fanmian);
		click(photos, R.id.next_step);
		// The submission ends asynchronously, so this polls until the photos screen finishes.
		waitFor("the submission", () -> photos.isFinishing());
		assertEquals("提交成功", toast());
		assertTrue(identity.isFinishing());

		MyconterSetActivity set2 = settings();
		click(set2, R.id.myapprove);
		Activity again = next(set2);
		// The reopened screen loads the saved state, then shows "已提交" on a disabled button with
		// the name filled in.
		waitFor("the state", () -> "已提交".equals(((TextView) again.findViewById(R.id.photo_next)).getText().toString()));
		assertFalse(again.findViewById(R.id.photo_next).isEnabled());
		assertEquals("张三", ((TextView) again.findViewById(R.id.input_name)).getText().toString());
	}

	// ---- J45 ----

	/** Puts a picture in the phone's album (MediaStore) and returns its address there. */
	static Uri albumPhoto() throws Exception {
		// Inserts a MediaStore row, reads the file path it points at, and writes a 40x30 PNG there
		// so that path exists as a real image.
		android.content.ContentValues v = new android.content.ContentValues();
		v.put(MediaStore.Images.Media.DISPLAY_NAME, "shot.png");
		v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		try (android.database.Cursor c = resolver.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			// The query is for the single row just inserted.
			c.moveToFirst();
			File f = new File(c.getString(0));
			// The parent directory may not exist yet, and ImageIO.write needs it.
			f.getParentFile().mkdirs();
			javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
			return uri;
		}
	}

	@Test
	public void aSeekerSendsFeedbackWithAPhoto() throws Exception {
		newSeeker();
		MyconterSetActivity set = settings();
		click(set, R.id.myconter_help);
		Activity help = next(set);
		assertEquals(IdentityHelpActivity.class, help.getClass());
		// An empty message is refused.
		click(help, R.id.next_step);
		assertEquals("请填写内容", toast());

		AdapterView<?> grid = (AdapterView<?>) help.findViewById(R.id.photo_gridview);
		// Clicking the first grid cell asks for a picture.
		grid.performItemClick(null, 0, 0);
		Intent pick = nextIntent(help);
		// The photo is added after the request is captured but before the picker starts, so the
		// picker lists it.
		albumPhoto();
		// The picker starts with the request intent itself, so answer can route its result back to
		// help.
		Activity picker = start(ImgFileListActivity.class, pick);
		((AdapterView<?>) picker.findViewById(R.id.img_file_grid)).performItemClick(null, 0, 0);
		click(picker, R.id.img_file_ok);
		answer(help, pick, picker);
		// The grid grows to two cells after one photo is picked.
		assertEquals(2, grid.getAdapter().getCount());

		type(help, R.id.input, "搜索结果能按距离排序吗？");
		click(help, R.id.next_step);
		// Sending is asynchronous, so this polls until the feedback screen finishes.
		waitFor("the feedback", () -> help.isFinishing());
		assertEquals("感谢您的反馈", toast());
	}
}
