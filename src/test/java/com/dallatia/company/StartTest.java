/*
 * Tests start-up and the entry hub. splash() starts LaunchActivity, advances 600 ms and expects
 * the splash screen, which logs the cached user in again and shows a cached advert if there is
 * one. The hub tests cover the located city, the daily sign-in dialog and the coin entry, which
 * needs a signed-in user.
 */
package com.dallatia.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;


import com.dallatia.company.activity.Entry_Activity;
import com.dallatia.company.activity.LaunchActivity;
import com.dallatia.company.activity.StartActivity;
import com.dallatia.company.activity.WebActitivy;
import com.dallatia.company.activity.login.Login_Activity;
import com.dallatia.company.activity.mycenter.MyGoldActivity;
import com.dallatia.company.bean.regist.LoginBean;
import com.dallatia.company.util.CacheHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J01 start-up and J02 the entry hub. */
public class StartTest extends AppTestCase {

	/**
	 * Counter behind newSeeker's numbers, kept apart from the other test classes' ranges.
	 */
	private static int seq;

	/** A job seeker of its own, registered as the app's registration does. */
	static String newSeeker() throws Exception {
		// The first call gives "13500000001".
		String phone = String.format("1350000%04d", ++seq);
		register(phone, null);
		return phone;
	}

	private static Activity splash() {
		Activity launch = start(LaunchActivity.class);
		later(600);
		Activity splash = next(launch);
		assertEquals(StartActivity.class, splash.getClass());
		return splash;
	}

	@Test
	public void startUpReLogsInAndShowsTheLaunchAdvert() throws Exception {
		signIn(newSeeker(), "123456");
		// Clearing the cached image URL means no advert is cached yet.
		CacheHelper.setAlias(RuntimeEnvironment.getApplication(), "ImageUrl", null);
		// No advert cached yet: straight on to the hub, while the advert is fetched for the next start.
		assertEquals(Entry_Activity.class, next(splash()).getClass());
		// The advert fetch sets this flag for the next start.
		assertTrue(CacheHelper.getBoolean(RuntimeEnvironment.getApplication(), "IsHaveAdvert"));
		assertNotNull(CacheHelper.getUserDao(RuntimeEnvironment.getApplication()));

		Activity splash = splash();
		assertTrue(screen(splash), screen(splash).contains("跳过"));
		// Tapping the advert opens the web screen with its URL, then moves on to the hub.
		click(splash, R.id.imageview);
		Intent web = nextIntent(splash);
		assertEquals(WebActitivy.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").startsWith("http"));
		assertEquals(Entry_Activity.class.getName(), nextIntent(splash).getComponent().getClassName());

		splash = splash();
		// Left untouched for 6500 ms, the splash moves to the hub on its own and finishes.
		later(6500);
		assertEquals(Entry_Activity.class, next(splash).getClass());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aCachedUserWhoseReLoginFailsIsDropped() throws Exception {
		LoginBean user = signIn(newSeeker(), "123456");
		// A wrong password in the cache makes the splash's new login fail, and the cached user is
		// then removed.
		user.password = "wrong-password";
		CacheHelper.setUserDao(RuntimeEnvironment.getApplication(), user);
		splash();
		assertNull(CacheHelper.getUserDao(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void hubShowsTheLocatedCityAndSignsInForTheDay() throws Exception {
		LoginBean user = signIn(newSeeker(), "123456");
		Activity hub = start(Entry_Activity.class);
		// Polls until the screen text begins with the located city.
		waitFor("the located city", () -> screen(hub).startsWith("深圳"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.sign).performClick();
		idle();
		assertEquals("今日已签到", ((android.widget.TextView) dialog.findViewById(R.id.sign)).getText().toString());
		// The backend confirms today's sign-in for this user.
		assertTrue(post("gold/currentMonthSignList", "usersId", user.id).contains("\"hasSigned\":true"));
	}

	@Test
	public void hubSendsASignedOutUserToLoginBeforeTheCoins() {
		CacheHelper.deleteUserDao(RuntimeEnvironment.getApplication());
		Activity hub = start(Entry_Activity.class);
		click(hub, R.id.findemployer_entry);
		Intent login = nextIntent(hub);
		assertEquals(Login_Activity.class.getName(), login.getComponent().getClassName());
		// The login request carries "temp" set to 7.
		assertEquals(7, login.getIntExtra("temp", 0));
	}

	@Test
	public void hubOpensTheCoinsOfASignedInUser() throws Exception {
		signIn(newSeeker(), "123456");
		Activity hub = start(Entry_Activity.class);
		click(hub, R.id.findemployer_entry);
		Intent gold = nextIntent(hub);
		assertEquals(MyGoldActivity.class.getName(), gold.getComponent().getClassName());
	}
}
