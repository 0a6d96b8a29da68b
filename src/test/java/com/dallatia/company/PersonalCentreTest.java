/*
 * Drives the job seeker's personal-centre screens end to end against the backend. Each test makes
 * its own seeker, walks from the entry hub through taps and clicks, and checks both the text on
 * screen and what the backend's JSON replies report afterwards. The static helpers are shared with
 * the tests: newSeeker registers and signs in, json and balance read replies, and tap, clickItem
 * and clickText simulate input. returnResult and pickPhoto feed results back into a screen that
 * started another one for a result. A static counter keeps the generated mobile numbers distinct
 * across the tests of one run.
 */
package com.dallatia.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import com.dallatia.company.activity.CropImageActivity;
import com.dallatia.company.activity.Entry_Activity;
import com.dallatia.company.activity.WebActitivy;
import com.dallatia.company.activity.getmoney.VideoFullScreenActivity;
import com.dallatia.company.activity.mycenter.ComplaintsDetailsActivity;
import com.dallatia.company.activity.mycenter.MyCenterAdvertisingActivity;
import com.dallatia.company.activity.mycenter.MyCenterFriendActivity;
import com.dallatia.company.activity.mycenter.MyCenterRules;
import com.dallatia.company.activity.mycenter.MyComplaintsActivity;
import com.dallatia.company.activity.mycenter.MyGoldActivity;
import com.dallatia.company.activity.mycenter.MyPhoneActivity;
import com.dallatia.company.activity.mycenter.MyResumeActivity;
import com.dallatia.company.activity.mycenter.MyconterMainActivity;
import com.dallatia.company.activity.mycenter.set.MyCenterWalletActivity;
import com.dallatia.company.activity_two.SeparateRedPacketActivity;
import com.dallatia.company.bean.regist.LoginBean;
import com.google.gson.Gson;

/** J34-J36, J41, J42: the personal centre, photos, coins and wallet, adverts' red packets, my reports. */
public class PersonalCentreTest extends AppTestCase {


	/**
	 * Counts the seekers made through the one-argument newSeeker. It is only ever incremented, so
	 * each call in the same JVM gets the next suffix.
	 */
	private static int users;

	/** Registers a new job seeker (invited by the owner of inviteCode, if any) and signs in as it. */
	static LoginBean newSeeker(String prefix, int n, String inviteCode) throws Exception {
		// Pads n to four digits: prefix 1361600 with n 7 gives 13616000007. An n of 10000 or more
		// makes the number one digit longer than the rest.
		String mobile = prefix + String.format("%04d", n);
		register(mobile, inviteCode);
		// Returns the signed-in account, whose id, mobile and inviteCode the callers read.
		return signIn(mobile, "123456");
	}

	private static LoginBean newSeeker(String inviteCode) throws Exception {
		// Pre-increments, so the first seeker gets suffix 0001 and every later call a new number.
		return newSeeker("1361600", ++users, inviteCode);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> json(String reply) {
		// Parses the reply into an untyped map. Gson turns JSON numbers into Double here, which is
		// why balance casts accountBalance to Double. A reply whose top level is not an object
		// makes fromJson throw.
		return new Gson().fromJson(reply, Map.class);
	}

	static double balance(String usersId) throws Exception {
		// A missing accountBalance gives null, and unboxing it to double throws a
		// NullPointerException.
		return (Double) json(post("gold/myGoldIndex", "usersId", usersId)).get("accountBalance");
	}

	/** A finger's tap in the middle of the view. */
	static void tap(View v) {
		// Both events share this down time. The up event is stamped 50 ms later, well under a
		// long-press timeout, so the pair reads as a short tap.
		long t = SystemClock.uptimeMillis();
		// Aims at the centre of the view's current size, so a view not yet laid out (zero size) is
		// tapped at 0,0.
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		// Raw down and up events go through dispatchTouchEvent, so listeners that react to touches
		// rather than to clicks see the gesture.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Lets posted work run, so the effects of the tap are in place before the caller checks
		// them.
		idle();
	}

	static void clickItem(AdapterView<?> list, int position) {
		// The clicked view is the child at the same index, so position must be among the laid-out
		// children; beyond them the view passed is null. The position is also used as the row id.
		list.performItemClick(list.getChildAt(position), position, position);
		idle();
	}

	/** Clicks the visible view under root that shows exactly this text. */
	static boolean clickText(View root, String text) {
		// A hidden or gone view is skipped together with all of its children.
		if (root.getVisibility() != View.VISIBLE) {
			return false;
		}
		// Needs an exact match of the whole shown text. The first match in depth-first order is
		// clicked and the search stops there.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
			idle();
			return true;
		}
		// Recurses into each child in order and returns as soon as one branch has clicked.
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (clickText(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		// False means nothing visible showed the text, so callers can assert on the result.
		return false;
	}

	/** The screen `from` started for a result, run by the caller, then its result handed back to `from`. */
	static void returnResult(Activity from, Intent started, Activity screen) {
		// Hands the screen's result code and data back to from as the answer to started. The
		// caller must already have made screen finish with a result.
		shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		idle();
	}

	/** Picks a new picture from the gallery in the sheet `from` shows, and crops it. */
	static void pickPhoto(Activity from) throws Exception {
		// Looks in the most recent dialog. The assertion fails if the sheet is not the latest
		// dialog or lacks the gallery option.
		assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
		// The gallery choice must have launched a pick intent.
		Intent pick = nextIntent(from);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The uptime suffix keeps file names apart within a run, so an earlier picture is not
		// overwritten.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery-" + SystemClock.uptimeMillis() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Writes a real 60 by 40 PNG so the screen has a decodable image to crop.
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Answers the pick with the file's URI, as a gallery returning one picture would.
		shadowOf(from).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		idle();
		// Receiving the picture makes from start the crop screen. That screen is run here from the
		// same intent, and its confirmed result goes back to from.
		Intent cropping = nextIntent(from);
		Activity crop = start(CropImageActivity.class, cropping);
		click(crop, R.id.crop_ok);
		returnResult(from, cropping, crop);
	}

	/**
	 * Reaches the centre the way a user does: entry hub, then the seeker home, then the profile
	 * button. Each next takes the screen that the one before it started.
	 */
	private static Activity centre() {
		Activity hub = start(Entry_Activity.class);
		click(hub, R.id.findjob_entry);
		Activity main = next(hub);
		click(main, R.id.vip_homepage);
		return next(main);
	}

	/**
	 * Opens the screen behind one entry-hub button and returns it.
	 */
	private static Activity hub(int button) {
		Activity hub = start(Entry_Activity.class);
		click(hub, button);
		return next(hub);
	}

	@Test
	public void centreShowsMyProfileAndMyEditsOfNameAndAvatar() throws Exception {
		LoginBean me = newSeeker("");
		// Fills the profile at the backend first, so the centre has a name to show next to the
		// mobile and the resume has place and education to show.
		post("usercenter/updateUserInfo", "users.id", me.id, "users.name", "陈小明", "users.gender.id", "男", "birthday",
				"1995-03-08", "users.nativePlace.id", "湖南", "users.education.id", "本科", "users.experience.id", "1-3年",
				"users.currentWorkStatus.id", "在职-考虑机会", "users.currentLiveInCity.id", "深圳");
		Activity centre = centre();
		assertEquals(MyconterMainActivity.class, centre.getClass());
		// The header joins the name and the mobile with a bar.
		assertTrue(screen(centre), screen(centre).contains("陈小明 | " + me.mobile));

		click(centre, R.id.auther_logo);
		Activity resume = next(centre);
		assertEquals(MyResumeActivity.class, resume.getClass());
		assertTrue(screen(resume), screen(resume).contains("湖南 | 学历 | 本科"));
		// Changes the name and picks an avatar before saving, so both edits go through a single
		// save.
		type(resume, R.id.name2, "陈晓明");
		click(resume, R.id.change_headimage);
		pickPhoto(resume);
		click(resume, R.id.add);
		assertEquals("保存成功", toast());
		// A successful save closes the resume screen.
		assertTrue(resume.isFinishing());

		// The centre, still open underneath, shows the new name without being restarted.
		assertTrue(screen(centre), screen(centre).contains("陈晓明 | " + me.mobile));
		Map<String, Object> base = json(post("usercenter/getBaseInfo", "usersId", me.id));
		assertEquals("陈晓明", base.get("name"));
		// The stored avatar path contains an upload folder. String.valueOf turns a missing
		// headPhoto into the text null, so the failure message still prints.
		assertTrue(String.valueOf(base.get("headPhoto")), String.valueOf(base.get("headPhoto")).contains("/upload/"));
	}

	@Test
	public void profileAndPhotosRefuseAMissingFieldARealNameChangeAndCertificatesHere() throws Exception {
		newSeeker("");
		Activity centre = centre();
		click(centre, R.id.auther_logo);
		Activity resume = next(centre);
		// Saving a fresh seeker's empty form is refused, and the screen stays open.
		click(resume, R.id.add);
		assertEquals("请填写必填信息", toast());
		assertFalse(resume.isFinishing());
		tap(centre.findViewById(R.id.myconter_phone));
		// My Photos is run here from the intent the centre sent.
		Activity photos = start(MyPhoneActivity.class, nextIntent(centre));
		// Item 0 of the certificates grid cannot be added to from this screen; the toast points to
		// the resume instead.
		clickItem((AdapterView<?>) photos.findViewById(R.id.my_zhengshu_photo), 0);
		assertEquals("证书照片只可以在简历资质技能添加", toast());

		// Switches to the seeded account with id 1, whose name is fixed by real-name verification,
		// so a typed change is refused.
		signIn("13800000001", "123456");
		centre = centre();
		click(centre, R.id.auther_logo);
		resume = next(centre);
		type(resume, R.id.name2, "张小伟");
		click(resume, R.id.add);
		assertEquals("实名认证不可更改", toast());
		// After the refused save, both the field and the backend still hold the old name.
		assertEquals("张伟", ((TextView) resume.findViewById(R.id.name2)).getText().toString());
		assertEquals("张伟", json(post("usercenter/getBaseInfo", "usersId", "1")).get("name"));
	}

	@Test
	public void photoAddedAndDeletedInMyPhotosShowsInTheCentre() throws Exception {
		LoginBean me = newSeeker("");
		Activity centre = centre();
		tap(centre.findViewById(R.id.myconter_phone));
		// Kept, so returnResult can answer it and so the photos screen can be started again from
		// it later.
		Intent opened = nextIntent(centre);
		Activity photos = start(MyPhoneActivity.class, opened);
		AdapterView<?> mine = (AdapterView<?>) photos.findViewById(R.id.my_self_photo);
		// With no photos the grid already holds one item, and each upload adds one; the backend's
		// pList counts only the stored photos.
		assertEquals(1, mine.getAdapter().getCount());
		clickItem(mine, 0);
		pickPhoto(photos);
		assertEquals("上传成功", toast());
		assertEquals(2, mine.getAdapter().getCount());
		// pList is read as a raw list; its size is the number of stored photos.
		assertEquals(1, ((java.util.List<?>) json(post("usercenter/getUserInfo", "usersId", me.id)).get("pList")).size());

		click(photos, R.id.back_action_bar);
		// Going back hands the photos screen's result to the centre, which then lists the one
		// photo and hides its empty-photo text.
		returnResult(centre, opened, photos);
		assertEquals(1, ((AdapterView<?>) centre.findViewById(R.id.myconter_phone)).getAdapter().getCount());
		assertEquals(View.GONE, centre.findViewById(R.id.no_photo_text).getVisibility());

		// A fresh photos screen loads the stored photo from the backend, so the grid again holds
		// two items.
		photos = start(MyPhoneActivity.class, opened);
		mine = (AdapterView<?>) photos.findViewById(R.id.my_self_photo);
		assertEquals(2, mine.getAdapter().getCount());
		// The first child is the uploaded photo. Its delete button removes it both from the grid
		// and from the backend.
		mine.getChildAt(0).findViewById(R.id.delete).performClick();
		idle();
		assertEquals("删除成功", toast());
		assertEquals(1, mine.getAdapter().getCount());
		assertEquals(0, ((java.util.List<?>) json(post("usercenter/getUserInfo", "usersId", me.id)).get("pList")).size());
	}

	@Test
	public void signInAndAFriendsJoiningShowInCoinsWalletFriendsAndRules() throws Exception {
		LoginBean me = newSeeker("");
		// A second seeker registers with the first one's invite code, which gives the inviter the
		// referral coins counted below.
		newSeeker(me.inviteCode);
		// Signs back in as the inviter, since making the friend left the friend signed in.
		signIn(me.mobile, "123456");
		Activity gold = hub(R.id.findemployer_entry);
		assertEquals(MyGoldActivity.class, gold.getClass());
		// The referral reward alone makes 30 coins before any sign-in.
		assertTrue(screen(gold), screen(gold).contains("找币30"));
		// The daily sign-in adds 5 coins, so the wallet shows 35. It also swaps the unsigned
		// button for the signed one.
		click(gold, R.id.wei_txt);
		assertEquals("签到成功，获得10积分和5找币", toast());
		assertEquals(View.VISIBLE, gold.findViewById(R.id.yi_txt).getVisibility());
		assertEquals(View.GONE, gold.findViewById(R.id.wei_txt).getVisibility());

		click(gold, R.id.myWallet);
		Activity wallet = next(gold);
		assertEquals(MyCenterWalletActivity.class, wallet.getClass());
		String shown = screen(wallet);
		assertTrue(shown, shown.contains("找币 35") && shown.contains("每日签到") && shown.contains("推荐好友注册奖励"));

		// After today's sign-in the rules screen counts a streak of one day.
		click(gold, R.id.my_center_go);
		Activity rules = next(gold);
		assertEquals(MyCenterRules.class, rules.getClass());
		assertTrue(screen(rules), screen(rules).contains("已连续签到1天"));

		Activity centre = centre();
		click(centre, R.id.published);
		Activity friends = next(centre);
		assertEquals(MyCenterFriendActivity.class, friends.getClass());
		// The friends screen shows the referral reward of 30 coins.
		assertTrue(screen(friends), screen(friends).contains("你的推荐奖励30找币"));
		// Reopening the coins screen reads the stored total of 35 again.
		gold = hub(R.id.findemployer_entry);
		assertTrue(screen(gold), screen(gold).contains("找币35"));
		// The signed button opens the calendar dialog, whose sign button is already disabled for
		// today.
		click(gold, R.id.yi_txt);
		TextView calendarsButton = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sign);
		assertEquals("今日已签到获取积分", calendarsButton.getText().toString());
		assertFalse(calendarsButton.isEnabled());

		// Switches to an account whose packet total is inexact as a double. The shown profit must
		// equal exactly String.valueOf of the backend balance, not a sum rounded to cents.
		LoginBean earner = seekerWithInexactPacketSum();
		gold = hub(R.id.findemployer_entry);
		assertEquals(String.valueOf(balance(earner.id)), ((TextView) gold.findViewById(R.id.todayProfit)).getText().toString());
	}

	/** A new seeker paid wall-advert packets until their sum is one that a double adds up inexactly. */
	private static LoginBean seekerWithInexactPacketSum() throws Exception {
		// Tries up to ten fresh seekers, since one seeker's packets may all add up exactly. If
		// none gives an inexact sum, the AssertionError below ends the test.
		for (int tries = 0; tries < 10; tries++) {
			LoginBean me = newSeeker("");
			double sum = 0;
			// Claims wall adverts a11 to a22 in turn, asking for each packet before receiving it.
			for (int i = 11; i <= 22; i++) {
				post("advert/redPacket", "usersId", me.id, "advertId", "a" + i);
				Object paid = json(post("advert/receiveRedPacket", "usersId", me.id, "advertId", "a" + i,
						"redPacketType", "AdvertisementWallRedPackage")).get("data");
				// A reply without data ends this seeker's loop, and the next try makes a new
				// seeker.
				if (paid == null) {
					break;
				}
				// The amount arrives as a string and is added as a double, so binary rounding
				// error can build up.
				sum += Double.parseDouble((String) paid);
				// A sum that differs from itself rounded to cents has picked up binary error. For
				// example, 0.1 plus 0.2 gives 0.30000000000000004, which rounds to 0.3 and so
				// differs; that seeker is returned.
				if (sum != Math.round(sum * 100) / 100.0) {
					return me;
				}
			}
		}
		throw new AssertionError("every sum of packets was exact");
	}

	@Test
	public void advertsRedPacketIsPaidIntoTheWallet() throws Exception {
		LoginBean me = newSeeker("");
		// The hub button with this id opens the advert wall that getMoney_mylv lists.
		Activity wall = hub(R.id.findnanny_entry);
		AdapterView<?> adverts = (AdapterView<?>) wall.findViewById(R.id.getMoney_mylv);
		assertTrue(screen(wall), screen(wall).contains("腾达科技招聘季"));
		clickItem(adverts, 0);
		Activity advert = next(wall);
		assertEquals(MyCenterAdvertisingActivity.class, advert.getClass());
		// Advances the clock four seconds; only then has the advert started the packet screen.
		later(4000);
		Activity packet = next(advert);
		assertEquals(SeparateRedPacketActivity.class, packet.getClass());
		String text = ((TextView) packet.findViewById(R.id.tv_myRedPacket)).getText().toString();
		// The packet sentence shows the amount with exactly two decimals.
		assertTrue(text, text.matches("恭喜您，成功领取\\d+\\.\\d\\d 元红包"));
		// Removing everything but digits and dots leaves just the amount, such as 1.25.
		double amount = Double.parseDouble(text.replaceAll("[^0-9.]", ""));
		// A new seeker starts at zero, so the balance must equal this one packet to within a
		// thousandth.
		assertEquals(amount, balance(me.id), 0.001);
		click(packet, R.id.share);
		// The share attempt ends with a cancelled toast.
		assertEquals("分享已取消", toast());
		// The coins screen shows the amount as Java prints the double, followed by the yuan unit.
		assertTrue(screen(hub(R.id.findemployer_entry)).contains(amount + "元"));
	}

	@Test
	public void videoAdvertPaysWhenItEndsAndOnlyOnceADay() throws Exception {
		LoginBean me = newSeeker("");
		Activity wall = hub(R.id.findnanny_entry);
		AdapterView<?> adverts = (AdapterView<?>) wall.findViewById(R.id.getMoney_mylv);
		// Item 2 of the wall is the video advert.
		clickItem(adverts, 2);
		// Kept, so its id can reopen the packet screen at the end.
		Intent opened = nextIntent(wall);
		Activity advert = start(MyCenterAdvertisingActivity.class, opened);
		assertTrue(screen(advert), screen(advert).contains("华宇物流品牌视频"));
		// The full-screen player and the web page are each run from the intent their parent sent,
		// and each is answered with returnResult.
		click(advert, R.id.full_screen);
		Intent fullIntent = nextIntent(advert);
		Activity full = start(VideoFullScreenActivity.class, fullIntent);
		click(full, R.id.tv_about_details);
		Intent pageIntent = nextIntent(full);
		Activity page = start(WebActitivy.class, pageIntent);
		// The web view must load exactly the url the intent carried.
		assertTrue(pageIntent.getStringExtra("url"), shadowOf((android.webkit.WebView) page.findViewById(R.id.webview))
				.getLastLoadedUrl().equals(pageIntent.getStringExtra("url")));
		click(page, R.id.back_action_bar);
		returnResult(full, pageIntent, page);
		// Fires the player's completion listener directly, passing null for the player, as if the
		// video had reached its end.
		shadowOf((VideoView) full.findViewById(R.id.detail_video)).getOnCompletionListener().onCompletion(null);
		idle();
		// Only once the ended video's result reaches the advert screen does it start the packet
		// screen.
		returnResult(advert, fullIntent, full);
		Activity packet = next(advert);
		assertEquals(SeparateRedPacketActivity.class, packet.getClass());
		double paid = balance(me.id);
		// The packet text shows the balance to two decimals, so the whole balance is this one
		// payment.
		assertTrue(screen(packet), paid > 0 && screen(packet).contains("成功领取" + String.format("%.2f", paid)));

		// Opening the packet screen again for the same advert id pays nothing more: no success
		// text appears and the balance stays the same.
		Activity again = start(SeparateRedPacketActivity.class, new Intent().putExtra("id", opened.getStringExtra("id")));
		assertFalse(screen(again), screen(again).contains("成功领取"));
		assertEquals(paid, balance(me.id), 0.001);
	}

	@Test
	public void myReportsListAndAReportsDetails() throws Exception {
		LoginBean me = newSeeker("");
		// Files a report against position 101 at the backend, so the list has exactly one row.
		post("job/addComplaint", "complaint.postion.id", "101", "complaint.users.id", me.id, "complaint.complaintType",
				"虚假职位", "complaint.content", "职位描述与面试内容不符");
		Activity centre = centre();
		click(centre, R.id.publish);
		Activity reports = next(centre);
		assertEquals(MyComplaintsActivity.class, reports.getClass());
		AdapterView<?> list = (AdapterView<?>) reports.findViewById(R.id.my_center_wallet_lv);
		assertEquals(1, list.getCount());
		assertTrue(screen(reports), screen(reports).contains("虚假职位"));
		// The details button inside the first row opens that report's details.
		list.getChildAt(0).findViewById(R.id.btn_xiangqing).performClick();
		Activity details = next(reports);
		assertEquals(ComplaintsDetailsActivity.class, details.getClass());
		String shown = screen(details);
		// A newly filed report is still shown as being handled.
		assertTrue(shown, shown.contains("举报类型: 虚假职位") && shown.contains("职位描述与面试内容不符")
				&& shown.contains("处理结果: 处理中"));
	}
}
