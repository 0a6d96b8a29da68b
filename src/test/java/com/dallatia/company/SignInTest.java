/*
 * Tests signing in: from the hub's login entry, where a personal account leads to MainActivity and
 * a company account to Corporate_MainActivity; a login opened with "temp" set to 3, which posts an
 * EventBus event and just closes; the input checks; and the WeChat and QQ failure path.
 * loginFromHub and logIn form the shared path, and each test that needs a seeker registers its own
 * mobile number.
 */
package com.dallatia.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dallatia.company.activity.Entry_Activity;
import com.dallatia.company.activity.MainActivity;
import com.dallatia.company.activity.login.Login_Activity;
import com.dallatia.company.corporate.activity.Corporate_MainActivity;
import com.dallatia.company.util.CacheHelper;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.Test;

/** J03: signing in from the hub, and the rules it rests on. */
public class SignInTest extends AppTestCase {

	/** A job seeker made at the backend as the app registers one (own accounts: logging in moves a user). */
	static String newSeeker(String mobile) throws Exception {
		// The tests then log in with the password "123456".
		register(mobile, null);
		return mobile;
	}

	static Activity loginFromHub() {
		Activity hub = start(Entry_Activity.class);
		click(hub, R.id.login_entry);
		return next(hub);
	}

	static void logIn(Activity login, String user, String password) {
		type(login, R.id.et_phone, user);
		type(login, R.id.et_password, password);
		// Both fields are retyped on each call, so one login screen can be tried again and again.
		click(login, R.id.login_login);
	}

	@Test
	public void aPersonalAccountGoesToTheJobSide() throws Exception {
		Activity login = loginFromHub();
		logIn(login, newSeeker("15991000001"), "123456");
		assertEquals("登录成功", toast());
		assertTrue(login.isFinishing());
		assertEquals(MainActivity.class.getName(), nextIntent(login).getComponent().getClassName());
		// The signed-in user is cached under its mobile number.
		assertEquals("15991000001", CacheHelper.getUserDao(login).mobile);
	}

	@Test
	public void aCompanyAccountGoesToTheCompanySide() throws Exception {
		Activity login = loginFromHub();
		logIn(login, RegisterTest.newCompany("signin@company.example"), "123456");
		assertEquals(Corporate_MainActivity.class.getName(), nextIntent(login).getComponent().getClassName());
		assertTrue(CacheHelper.getUserDao(login).isCompanyUser);
	}

	/**
	 * EventBus subscriber whose onEvent(String) collects each posted string in order.
	 */
	public static class Events {
		final List<String> got = new ArrayList<String>();

		public void onEvent(String event) {
			got.add(event);
		}
	}

	@Test
	public void aGatedLoginPostsItsEventAndGoesBack() throws Exception {
		Events events = new Events();
		// Unregistered in finally, so a failing assertion leaves no subscriber on the default bus
		// for later tests.
		EventBus.getDefault().register(events);
		try {
			Activity login = start(Login_Activity.class, new Intent().putExtra("temp", 3));
			logIn(login, newSeeker("15991000002"), "123456");
			// Exactly one event, "message", is posted.
			assertEquals("[message]", events.got.toString());
			assertTrue(login.isFinishing());
			// A gated login starts no further screen.
			assertNull(nextIntent(login));
		} finally {
			EventBus.getDefault().unregister(events);
		}
	}

	@Test
	public void wrongInputIsRefused() throws Exception {
		Activity login = loginFromHub();
		// An empty user name is refused first.
		logIn(login, "", "123456");
		assertEquals("请输入正确手机号或者邮箱", toast());
		// The short password is refused before this number is registered, and the next call then
		// registers it to test a wrong password.
		logIn(login, "15991000003", "12345");
		assertEquals("请输入最少6位数密码", toast());
		logIn(login, newSeeker("15991000003"), "654321");
		assertEquals("密码错误", toast());
		assertFalse(login.isFinishing());
		assertNull(CacheHelper.getUserDao(login));
	}

	@Test
	public void weChatAndQqSignInEndInTheFailurePath() {
		Activity login = loginFromHub();
		click(login, R.id.wechat);
		assertEquals("授权失败", toast());
		click(login, R.id.qq);
		assertEquals("授权失败", toast());
		assertFalse(login.isFinishing());
		assertNull(CacheHelper.getUserDao(login));
	}
}
