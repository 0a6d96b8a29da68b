/*
 * Walks registration, password reset and the information pages through the real screens. SMS or
 * mail codes are read back from the backend, so a right code can be typed and a wrong one made up.
 * code presses a screen's get-code button, consumes started services until the countdown appears,
 * then reads the last code sent. fillPersonal and companyForm fill the forms, and the tests then
 * vary single fields. Results are checked by toasts, by the screens started next, and by signing
 * in directly against the backend with login.
 */
package com.dallatia.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dallatia.company.activity.Entry_Activity;
import com.dallatia.company.activity.MainActivity;
import com.dallatia.company.activity.login.Login_Activity;
import com.dallatia.company.corporate.activity.Corporate_MainActivity;
import com.dallatia.company.util.RegisterCodeTimerService;
import com.dallatia.company.widget.wheelview.WheelView;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J04-J07 and J67: registering, resetting a password, the texts, and the SMS countdown. */
public class RegisterTest extends AppTestCase {

	/** A company account made at the backend as the app registers one. */
	static String newCompany(String email) throws Exception {
		// A code must be sent first, so the register call can quote it. The email also serves as
		// the company name.
		post("user/sendMsg", "userName", email);
		post("recruit/companyRegister", "company.companyName", email, "company.district.id", "2",
				"company.companyContact", "张三", "company.companyContactMobile", "15990000000", "users.email", email,
				"users.password", "123456", "sendCode", BackendServer.lastSmsCode(email));
		// Returns the email, which later sign-ins use as the user name.
		return email;
	}

	/**
	 * Hub, then the register choice, then the given button, which picks the personal or the
	 * company form.
	 */
	static Activity registerScreen(int id) {
		Activity hub = start(Entry_Activity.class);
		click(hub, R.id.regist_entry);
		Activity choose = next(hub);
		click(choose, id);
		return next(choose);
	}

	/** Presses the screen's "get code" button: the countdown starts and the code reaches the phone or mailbox. */
	static String code(Activity a, int button, String to) {
		click(a, button);
		// Also takes the countdown start off the service queue; timer fails the test if the button
		// started none.
		timer();
		return BackendServer.lastSmsCode(to);
	}

	/** The start of the countdown service among the services the app started. */
	static Intent timer() {
		// Drains started services in order and discards any that come before the countdown's. They
		// are then gone for later checks as well, and an empty queue ends in the AssertionError.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			if (i.getComponent().getClassName().equals(RegisterCodeTimerService.class.getName())) {
				return i;
			}
		}
		throw new AssertionError("the countdown service was not started");
	}

	static String login(String user, String password) throws Exception {
		// Returns the raw backend reply; tests look for code 4000 on success, or for an error
		// text.
		return post("user/login", "userName", user, "password", password);
	}

	static void fillPersonal(Activity reg, String phone, String code) {
		// Fills all four fields. code may be empty, to test that check.
		type(reg, R.id.et_phone, phone);
		type(reg, R.id.et_yanzhengma, code);
		type(reg, R.id.et_password, "abc123");
		type(reg, R.id.et_password_sure, "abc123");
	}

	@Test
	public void aPersonalAccountIsRegisteredAndSignedIn() throws Exception {
		Activity reg = registerScreen(R.id.personal_regist);
		// The phone is typed before asking for a code, since the code goes to the typed number.
		type(reg, R.id.et_phone, "15991000011");
		fillPersonal(reg, "15991000011", code(reg, R.id.getcode, "15991000011"));
		// Ticks the agreement before registering.
		click(reg, R.id.regist_checked);
		click(reg, R.id.btn_regist);
		assertEquals("登录成功", toast());
		// Two screens are started, in this order: the seeker home, then the entry hub.
		assertEquals(MainActivity.class.getName(), nextIntent(reg).getComponent().getClassName());
		assertEquals(Entry_Activity.class.getName(), nextIntent(reg).getComponent().getClassName());
		// The new account signs in at the backend with the chosen password.
		assertTrue(login("15991000011", "abc123").contains("\"code\":\"4000\""));
	}

	@Test
	public void personalRegistrationRefusesBadInput() throws Exception {
		Activity reg = registerScreen(R.id.personal_regist);
		click(reg, R.id.regist_checked);
		// An empty code is refused before any code has been asked for.
		fillPersonal(reg, "15991000012", "");
		click(reg, R.id.btn_regist);
		assertEquals("验证码不能为空", toast());
		type(reg, R.id.et_phone, "15991000012");
		String right = code(reg, R.id.getcode, "15991000012");
		// Builds a code sure to be wrong: 000000, unless that is the right one, in which case
		// 111111.
		fillPersonal(reg, "15991000012", right.equals("000000") ? "111111" : "000000");
		click(reg, R.id.btn_regist);
		assertEquals("验证码错误", toast());
		// The refused attempt created no account.
		assertTrue(login("15991000012", "abc123").contains("账号不存在"));
		// Uses another number that already has an account; it is refused as registered, even
		// though the code was sent to a different number.
		fillPersonal(reg, "13800000001", right);
		click(reg, R.id.btn_regist);
		assertEquals("该手机号已注册", toast());
		// No screen was started by any of the refused attempts.
		assertNull(nextIntent(reg));
	}

	static Activity companyForm() {
		Activity reg = registerScreen(R.id.corporate_regist);
		// Opens the three-wheel district picker. The items chosen on two wheels give the district
		// that the company test reads back.
		click(reg, R.id.address1);
		Dialog wheels = ShadowDialog.getLatestDialog();
		((WheelView) wheels.findViewById(R.id.year)).setCurrentItem(4);
		((WheelView) wheels.findViewById(R.id.day)).setCurrentItem(1);
		// Confirming the picker fills the three address fields.
		wheels.findViewById(R.id.birthday_success).performClick();
		type(reg, R.id.company_name, "武汉楚天测试有限公司");
		type(reg, R.id.company_adress, "珞喻路1号");
		type(reg, R.id.company_lianxiren, "王经理");
		type(reg, R.id.company_phone, "15991000020");
		type(reg, R.id.company_dianhua, "027-87654321");
		type(reg, R.id.company_login_name, "chutian");
		type(reg, R.id.company_login_password, "abc123");
		type(reg, R.id.company_login_password_sure, "abc123");
		// The mailbox that receives the code and later serves as the login name.
		type(reg, R.id.company_login_email, "hr@chutian.example");
		return reg;
	}

	@Test
	public void aCompanyAccountIsRegisteredInTheChosenDistrict() throws Exception {
		Activity reg = companyForm();
		assertEquals("湖北 武汉 洪山", ((TextView) reg.findViewById(R.id.address1)).getText() + " "
				+ ((TextView) reg.findViewById(R.id.address2)).getText() + " "
				+ ((TextView) reg.findViewById(R.id.address3)).getText());
		// Asks for the code by mail address and types it into the code field.
		type(reg, R.id.company_code, code(reg, R.id.getcode_corporateregist, "hr@chutian.example"));
		click(reg, R.id.register);
		assertEquals("登录成功", toast());
		assertEquals(Corporate_MainActivity.class.getName(), nextIntent(reg).getComponent().getClassName());
		// The backend reports the new account as a company user.
		assertTrue(login("hr@chutian.example", "abc123").contains("\"isCompanyUser\":true"));
	}

	@Test
	public void companyRegistrationNeedsTheAgreementAndTheRightCode() throws Exception {
		Activity reg = companyForm();
		// Changes the name and email, so this account differs from the one the other company test
		// makes.
		type(reg, R.id.company_name, "汉江测试有限公司");
		type(reg, R.id.company_login_email, "hr@hanjiang.example");
		String right = code(reg, R.id.getcode_corporateregist, "hr@hanjiang.example");
		type(reg, R.id.company_code, right.equals("000000") ? "111111" : "000000");
		click(reg, R.id.register);
		// The wrong code is refused while the checkbox is still untouched.
		assertEquals("验证码错误", toast());
		// After this click the agreement counts as not accepted, so the right code is then refused
		// for the agreement instead.
		click(reg, R.id.checkbox);
		type(reg, R.id.company_code, right);
		click(reg, R.id.register);
		assertEquals("请同意协议", toast());
		// Neither attempt created the account.
		assertTrue(login("hr@hanjiang.example", "abc123").contains("账号不存在"));
	}

	static Activity resetScreen(String phone) {
		// Reached from the sign-in screen's forgotten-password link. Both password fields get the
		// same new value.
		Activity login = start(Login_Activity.class);
		click(login, R.id.forgetpwd_login);
		Activity reset = next(login);
		type(reset, R.id.phone, phone);
		type(reset, R.id.password, "newpass1");
		type(reset, R.id.password1, "newpass1");
		return reset;
	}

	@Test
	public void aForgottenPasswordIsResetBySmsCode() throws Exception {
		String phone = SignInTest.newSeeker("15991000031");
		Activity reset = resetScreen(phone);
		type(reset, R.id.code, code(reset, R.id.getcode, phone));
		click(reset, R.id.btn_sure);
		// A successful reset closes the screen.
		assertTrue(reset.isFinishing());
		assertTrue(login(phone, "newpass1").contains("\"code\":\"4000\""));
		// The old password is now refused, so the reset replaced it.
		assertTrue(login(phone, "123456").contains("密码错误"));
	}

	@Test
	public void aResetNeedsTheRightCode() throws Exception {
		String phone = SignInTest.newSeeker("15991000032");
		Activity reset = resetScreen(phone);
		String right = code(reset, R.id.getcode, phone);
		// A five-digit code is refused with a toast; the wrong six-digit code below only keeps the
		// screen open.
		type(reset, R.id.code, "12345");
		click(reset, R.id.btn_sure);
		assertEquals("验证码有误", toast());
		type(reset, R.id.code, right.equals("000000") ? "111111" : "000000");
		click(reset, R.id.btn_sure);
		assertFalse(reset.isFinishing());
		// After both refused attempts the old password still works.
		assertTrue(login(phone, "123456").contains("\"code\":\"4000\""));
	}

	/** The HTML text the screen's web view shows. */
	static String shown(Activity a, int webView) {
		// Sees only content passed through loadDataWithBaseURL, not a page loaded by URL.
		return shadowOf((WebView) a.findViewById(webView)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void theAgreementHelpAndAboutTextsAreRead() throws Exception {
		Activity reg = registerScreen(R.id.personal_regist);
		click(reg, R.id.tips_personalregist);
		Activity agreement = next(reg);
		assertTrue(screen(agreement).contains("我找找使用协议"));
		assertTrue(shown(agreement, R.id.wv_useprotocol).contains("注册协议"));
		// Signs in a new seeker before opening the hub's more entry.
		signIn(SignInTest.newSeeker("15991000041"), "123456");
		Activity hub = start(Entry_Activity.class);
		click(hub, R.id.more_entry);
		Activity feedback = next(hub);
		click(feedback, R.id.bank_title_tianjia);
		Activity help = next(feedback);
		assertTrue(shown(help, R.id.wv_useprotocol).contains("帮助中心"));
		// The about row is clicked on the hub itself, not on the feedback screen.
		click(hub, R.id.about_layout);
		Activity about = next(hub);
		assertTrue(shown(about, R.id.tv_about).contains("关于找找"));
	}

	@Test
	public void theSmsButtonCountsDownAndComesBack() {
		Activity reg = registerScreen(R.id.personal_regist);
		type(reg, R.id.et_phone, "15991000051");
		click(reg, R.id.getcode);
		// Starting the service only recorded the intent, so the countdown is run by hand.
		Robolectric.buildService(RegisterCodeTimerService.class, timer()).create().startCommand(0, 1);
		// One second in, the button reads 59s and is disabled.
		later(1000);
		TextView button = (TextView) reg.findViewById(R.id.getcode);
		assertEquals("59s", button.getText().toString());
		assertFalse(button.isEnabled());
		// Once sixty seconds have passed, the button is enabled again with its resend text, and
		// the service has stopped itself.
		later(60000);
		assertEquals("重新发送", button.getText().toString());
		assertTrue(button.isEnabled());
		assertEquals(RegisterCodeTimerService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}
}
