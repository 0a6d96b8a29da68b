/*
 * Robolectric tests that use the account-security screens reached from the settings' safety
 * centre. Every test registers and signs in a job seeker of its own, so no state is shared between
 * tests. Each test types into fields, clicks, and checks the toast or the text the screen shows.
 * It then confirms the effect with direct backend requests made with post(...), such as logging in
 * or listing saved data. BackendServer supplies the verification code last sent to a phone or
 * e-mail, which lets the tests type the right code or one that is sure to be wrong. When a test
 * changes data straight on the backend, it signs in again before the app screens rely on that
 * data.
 */
package com.dallatia.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendServer;

import com.dallatia.company.activity.mycenter.MyEamilChangeActivity;
import com.dallatia.company.activity.mycenter.nine.GestureEditActivity;
import com.dallatia.company.activity.mycenter.nine.GestureVerifyActivity;
import com.dallatia.company.activity.mycenter.nine.SetPwdResActivity;
import com.dallatia.company.activity.mycenter.set.*;
import com.dallatia.company.activity_two.MyconterSafetyActivity;
import com.dallatia.company.bean.regist.LoginBean;
import com.dallatia.company.widget.passwordview.GridPasswordView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J46 login and pay passwords, J47 phone, J48 e-mail, J49 security questions, J50 bank cards, J51 gesture lock. */
public class AccountSecurityTest extends AppTestCase {
	/**
	 * A static field, shared by all tests in the run, so every number nextPhone gives out is
	 * different.
	 */
	private static int seq;

	static String nextPhone() {
		// Pads the counter to five digits after the fixed six-digit prefix, which makes eleven
		// digits. A counter of 7 ends in "00007".
		return String.format("135181%05d", ++seq);
	}

	/** A job seeker of its own, registered as the app's registration does, signed in. */
	static LoginBean newSeeker() throws Exception {
		String phone = nextPhone();
		// Registers with a null second argument and then signs in with "123456", the password the
		// other tests use for these accounts.
		register(phone, null);
		return signIn(phone, "123456");
	}

	static String code(String to) {
		// Has to be called after the click or request that sends the code. Before that, the code
		// may not exist yet or may be an old one.
		return BackendServer.lastSmsCode(to);
	}

	/** A code that is not the one sent. */
	static String wrong(String code) {
		// The result always differs from the code passed in: "111111" gives "222222", and any
		// other value gives "111111".
		return "111111".equals(code) ? "222222" : "111111";
	}

	/** The safety centre, from the hub's settings. */
	static MyconterSafetyActivity safety() {
		Activity set = SettingsTest.settings();
		click(set, R.id.myconter_safety);
		// The safety centre is the activity started by clicking its row in the settings.
		return (MyconterSafetyActivity) next(set);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity a, int id) {
		return SettingsTest.shown(a, id);
	}

	static void answer(Activity caller, Intent asked, Activity callee) {
		SettingsTest.answer(caller, asked, callee);
	}

	static Intent askedFor(Activity caller) {
		// Reads the latest start-for-result without removing it. The test keeps the Intent for
		// answer(...), and the next(...) that follows still opens the screen.
		return shadowOf(caller).peekNextStartedActivityForResult().intent;
	}

	static void setQuestions(LoginBean me) throws Exception {
		// Sets three question and answer pairs. answerQuestions always types the second and third
		// answers given here, so only its first argument decides whether the answers are right.
		post("usercenter/setUserPwdQuestion", "usersId", me.id, "question1", "您母亲的姓名是？", "answer1", "王芳", "question2",
				"您出生的城市是？", "answer2", "长沙", "question3", "您小学的名字是？", "answer3", "实验小学");
	}

	static void setPayPassword(LoginBean me, String password) throws Exception {
		// Sends the code first, so code(me.mobile) returns the fresh code that the set request
		// needs.
		post("user/sendMsg", "userName", me.mobile);
		post("usercenter/setPayPassword", "usersId", me.id, "payPassword", password, "mobileOrEmail", me.mobile, "sendCode",
				code(me.mobile));
	}

	static boolean payPasswordIs(LoginBean me, String password) throws Exception {
		// Asks to change the pay password to the same value. The tests read "4000" in the reply as
		// a match with the current password, and because the new value equals the old, a match
		// leaves the password unchanged.
		return post("usercenter/modifyPayPassword", "usersId", me.id, "oldPayPassword", password, "newPayPassword", password)
				.contains("\"4000\"");
	}

	static void answerQuestions(Activity a, String first) {
		// et1 takes the answer to the first question, and the other two fields always get the
		// answers setQuestions saved.
		type(a, R.id.et1, first);
		type(a, R.id.et2, "长沙");
		type(a, R.id.et3, "实验小学");
		click(a, R.id.next_step);
	}

	// ---- J46 ----

	@Test
	public void aSeekerChangesTheLoginPasswordAndSignsInWithTheNewOne() throws Exception {
		LoginBean me = newSeeker();
		MyconterSafetyActivity safety = safety();
		click(safety, R.id.myconter_safety_alter);
		Activity alter = next(safety);
		assertEquals(MyconterAlter.class, alter.getClass());
		type(alter, R.id.et_password, "123456");
		type(alter, R.id.et_password_sure, "abcdef1");
		// The two new passwords differ while the old password is correct, so this toast comes from
		// the check that they match.
		type(alter, R.id.et_password_sure_, "abcdef2");
		click(alter, R.id.save);
		assertEquals("两次输入密码不一致", toast());
		type(alter, R.id.et_password_sure_, "abcdef1");
		// Now the new passwords match and the old one is wrong, so this toast comes from the
		// old-password check.
		type(alter, R.id.et_password, "1234567");
		click(alter, R.id.save);
		assertEquals("原密码错误", toast());
		type(alter, R.id.et_password, "123456");
		click(alter, R.id.save);
		assertEquals("密码修改成功", toast());
		assertTrue(alter.isFinishing());
		// Logging in shows the change on the backend: the new password gets "4000" and the old one
		// gets "4007".
		assertTrue(post("user/login", "userName", me.mobile, "password", "abcdef1").contains("\"4000\""));
		assertTrue(post("user/login", "userName", me.mobile, "password", "123456").contains("\"4007\""));
	}

	@Test
	public void aSeekerWithoutAnEmailSetsThePayPasswordByCodeThenChangesIt() throws Exception {
		LoginBean me = newSeeker();
		MyconterSafetyActivity safety = safety();
		// The row for changing the pay password stays hidden until a pay password exists.
		assertFalse(shown(safety, R.id.myconter_safety_zhifu));
		click(safety, R.id.myconter_safety_set);
		// The Intent is taken before next(...), so answer(...) can return this screen's result at
		// the end of the setup.
		Intent asked = askedFor(safety);
		Activity pay = next(safety);
		assertEquals(MyconterPayActivity.class, pay.getClass());
		// With no bound e-mail, this screen asks for an address to send the code to, and the code
		// is read for that same address.
		type(pay, R.id.company_login_email, "pay" + me.id + "@mail.example");
		click(pay, R.id.getcode_corporateregist);
		String sent = code("pay" + me.id + "@mail.example");
		type(pay, R.id.et01, "654321");
		type(pay, R.id.et02, "654321");
		click(pay, R.id.zhifu_save);
		// The order of these toasts follows the order of the checks: missing code, wrong code,
		// then different passwords.
		assertEquals("请输入验证码", toast());
		type(pay, R.id.code, wrong(sent));
		click(pay, R.id.zhifu_save);
		assertEquals("验证码错误", toast());
		type(pay, R.id.code, sent);
		type(pay, R.id.et02, "654322");
		click(pay, R.id.zhifu_save);
		assertEquals("两次输入密码不一致", toast());
		type(pay, R.id.et02, "654321");
		click(pay, R.id.zhifu_save);
		assertEquals("支付密码设置成功", toast());
		answer(safety, asked, pay);
		// After the result comes back, the safety centre shows both the change row and the
		// forgotten-password row.
		assertTrue(shown(safety, R.id.myconter_safety_zhifu) && shown(safety, R.id.myconter_safety_wangji));

		click(safety, R.id.myconter_safety_zhifu);
		Activity alter = next(safety);
		type(alter, R.id.old, "000000");
		type(alter, R.id._new, "112233");
		// The new passwords are compared before the old password, so the wrong old value "000000"
		// is only reported after they match.
		type(alter, R.id.new_, "112234");
		click(alter, R.id.save);
		assertEquals("两次输入新密码不一致", toast());
		type(alter, R.id.new_, "112233");
		click(alter, R.id.save);
		assertEquals("原支付密码错误", toast());
		type(alter, R.id.old, "654321");
		click(alter, R.id.save);
		assertEquals("支付密码修改成功", toast());
		// Confirms that the backend now holds 112233.
		assertTrue(payPasswordIs(me, "112233"));
	}

	@Test
	public void aSeekerWithAnEmailSetsThePayPasswordAndResetsItByEmail() throws Exception {
		LoginBean me = newSeeker();
		String email = "mail" + me.id + "@mail.example";
		// Binds the address on the backend using a code. Signing in again lets the screen opened
		// below show that address.
		post("user/sendMsg", "userName", email);
		post("usercenter/modifyEmailNext", "usersId", me.id, "newEmail", email, "sendCode", code(email));
		signIn(me.mobile, "123456");
		MyconterSafetyActivity safety = safety();
		click(safety, R.id.myconter_safety_set);
		Activity set = next(safety);
		assertEquals(SetPayPwdWithEmailActivity.class, set.getClass());
		assertEquals(email, text(set, R.id.email));
		// Five digits are refused with the message that asks for six.
		type(set, R.id.et01, "24681");
		click(set, R.id.zhifu_save);
		assertEquals("请输入6位数字密码", toast());
		type(set, R.id.et01, "246810");
		type(set, R.id.et02, "246810");
		click(set, R.id.zhifu_save);
		assertEquals("支付密码设置成功", toast());
		assertTrue(shown(safety, R.id.myconter_safety_wangji));

		click(safety, R.id.myconter_safety_wangji);
		Activity forget = next(safety);
		click(forget, R.id.pay_email);
		Activity reset = next(forget);
		assertEquals(PayEmailActivity.class, reset.getClass());
		type(reset, R.id.email, email);
		// The click sends the code, so code(email) at the next steps returns the one just sent.
		click(reset, R.id.email_getcode);
		type(reset, R.id.new_, "135790");
		type(reset, R.id.new__, "135790");
		type(reset, R.id.code, wrong(code(email)));
		click(reset, R.id.email_save);
		assertEquals("验证码错误", toast());
		type(reset, R.id.code, code(email));
		click(reset, R.id.email_save);
		assertEquals("支付密码已重置", toast());
		// A reset that works closes both the reset screen and the forgotten-password chooser.
		assertTrue(reset.isFinishing() && forget.isFinishing());
		assertTrue(payPasswordIs(me, "135790"));
	}

	@Test
	public void aSeekerResetsThePayPasswordByTheSecurityQuestions() throws Exception {
		LoginBean me = newSeeker();
		// The pay password is set straight on the backend, so the forgotten-password row is
		// available.
		setPayPassword(me, "123123");
		MyconterSafetyActivity safety = safety();
		click(safety, R.id.myconter_safety_wangji);
		Activity forget = next(safety);
		click(forget, R.id.pay_phone);
		// With no security questions, this route is refused and the chooser stays open. The same
		// chooser is used again after the questions exist.
		assertEquals("请先设置密码问题", toast());

		setQuestions(me);
		// Signs in again after the backend change, so the app sees the new questions.
		signIn(me.mobile, "123456");
		click(forget, R.id.pay_phone);
		Activity questions = next(forget);
		assertEquals(PayPhoneActivity.class, questions.getClass());
		assertEquals("您母亲的姓名是？", text(questions, R.id.text));
		// Empty answers are rejected, starting with the first question.
		click(questions, R.id.next_step);
		assertEquals("请回答第一个问题", toast());
		// A wrong first answer opens NextStepActivity, which shows 2 in its count field.
		answerQuestions(questions, "李娜");
		Activity tries = next(questions);
		assertEquals(NextStepActivity.class, tries.getClass());
		assertEquals("2", text(tries, R.id.count));
		// The same questions screen is answered again, this time correctly.
		answerQuestions(questions, "王芳");
		Activity fresh = next(questions);
		assertEquals(NextStepSucceedActivity.class, fresh.getClass());
		type(fresh, R.id.password, "909090");
		// Different repeated passwords are refused with the message that asks to repeat the six
		// digits.
		type(fresh, R.id.password_, "909091");
		click(fresh, R.id.save);
		assertEquals("请重复输入6位数支付密码", toast());
		type(fresh, R.id.password_, "909090");
		click(fresh, R.id.save);
		assertEquals("支付密码已重置", toast());
		assertTrue(questions.isFinishing() && forget.isFinishing());
		assertTrue(payPasswordIs(me, "909090"));
	}

	// ---- J47 ----

	@Test
	public void aSeekerChangesThePhoneByCodeAndSignsInWithTheNewOne() throws Exception {
		LoginBean me = newSeeker();
		MyconterSafetyActivity safety = safety();
		// The safety centre shows the phone number bound at registration.
		assertEquals(me.mobile, text(safety, R.id.phone_bangding));
		click(safety, R.id.myconter_safety_phone);
		Activity alter = next(safety);
		assertEquals(PhoneAlterActivity.class, alter.getClass());
		// The current phone must be proved with a code before a new number can be entered.
		type(alter, R.id.edittext_yanzheng, me.mobile);
		click(alter, R.id.phone_getcode);
		type(alter, R.id.edittext_yanzheng2, wrong(code(me.mobile)));
		click(alter, R.id.phone_next_step);
		assertEquals("验证码错误", toast());
		type(alter, R.id.edittext_yanzheng2, code(me.mobile));
		click(alter, R.id.phone_next_step);
		Activity fresh = next(alter);
		assertEquals(PhoneAlterNextActivity.class, fresh.getClass());
		// A number from nextPhone, so no other account has it.
		String phone = nextPhone();
		type(fresh, R.id.edittext_phone, phone);
		click(fresh, R.id.phone_alter_getcode);
		type(fresh, R.id.edittext_yanzheng, code(phone));
		click(fresh, R.id.next_step);
		assertEquals("手机号已更换", toast());
		assertEquals(phone, text(safety, R.id.phone_bangding));
		assertTrue(post("user/login", "userName", phone, "password", "123456").contains("\"4000\""));
	}

	/** Picks another way to prove the account in the phone screen's dialog. */
	static void otherWay(Activity alter, int radio) {
		// The click opens a dialog. The latest dialog is that one, and the radio id chosen decides
		// the route.
		click(alter, R.id.phone_else);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((android.widget.RadioGroup) dialog.findViewById(R.id.radioGroup1)).check(radio);
		dialog.findViewById(R.id.btn_ok).performClick();
		// Runs pending main-thread work, so the screen the choice starts is recorded before
		// next(...).
		idle();
	}

	@Test
	public void thePhoneChangesAlsoAfterTheEmailOrTheSecurityQuestions() throws Exception {
		LoginBean me = newSeeker();
		MyconterSafetyActivity safety = safety();
		click(safety, R.id.myconter_safety_phone);
		Activity alter = next(safety);
		// Neither route works yet: radio0 needs a bound e-mail and radio1 needs security
		// questions.
		otherWay(alter, R.id.radio0);
		assertEquals("请先绑定邮箱", toast());
		otherWay(alter, R.id.radio1);
		assertEquals("请先设置密码问题", toast());

		setQuestions(me);
		signIn(me.mobile, "123456");
		// Once the questions are set and the seeker has signed in again, radio1 on the same screen
		// opens the questions route.
		otherWay(alter, R.id.radio1);
		Activity questions = next(alter);
		assertEquals(ElseProblemActivity.class, questions.getClass());
		answerQuestions(questions, "王芳");
		Activity fresh = next(questions);
		assertEquals(ElseAlterPhoneActivity.class, fresh.getClass());
		String phone = nextPhone();
		type(fresh, R.id.edittext_phone, phone);
		click(fresh, R.id.else_alter_getcode);
		type(fresh, R.id.edittext_yanzheng, code(phone));
		click(fresh, R.id.next_step);
		assertEquals("手机号已更换", toast());
		// The change through the questions also closes the first phone screen.
		assertTrue(alter.isFinishing());
		assertEquals(phone, text(safety, R.id.phone_bangding));

		// Binds an e-mail on the backend and signs in with the number that is current now, so the
		// e-mail route can be tried.
		String email = "mail" + me.id + "@mail.example";
		post("user/sendMsg", "userName", email);
		post("usercenter/modifyEmailNext", "usersId", me.id, "newEmail", email, "sendCode", code(email));
		signIn(phone, "123456");
		click(safety, R.id.myconter_safety_phone);
		alter = next(safety);
		// radio0 now opens a screen that proves the e-mail by code and then leads to the same
		// new-number screen as the phone route.
		otherWay(alter, R.id.radio0);
		Activity byEmail = next(alter);
		assertEquals(PhoneSubmitActivity.class, byEmail.getClass());
		type(byEmail, R.id.edittext_yanzheng, email);
		click(byEmail, R.id.phone_getcode);
		type(byEmail, R.id.edittext_yanzheng2, code(email));
		click(byEmail, R.id.phone_next_step);
		fresh = next(byEmail);
		assertEquals(PhoneAlterNextActivity.class, fresh.getClass());
		String third = nextPhone();
		type(fresh, R.id.edittext_phone, third);
		click(fresh, R.id.phone_alter_getcode);
		type(fresh, R.id.edittext_yanzheng, code(third));
		click(fresh, R.id.next_step);
		assertEquals("手机号已更换", toast());
		assertEquals(third, text(safety, R.id.phone_bangding));
	}

	// ---- J48 ----

	@Test
	public void aSeekerBindsAnEmailThenChangesIt() throws Exception {
		LoginBean me = newSeeker();
		MyconterSafetyActivity safety = safety();
		// The row for changing the e-mail stays hidden until an address is bound.
		assertFalse(shown(safety, R.id.myconter_safety_email));
		click(safety, R.id.myconter_email_bangding);
		Activity bind = next(safety);
		assertEquals("绑定邮箱", text(bind, R.id.title_action_bar));
		String email = "bind" + me.id + "@mail.example";
		type(bind, R.id.email, email);
		click(bind, R.id.set_getcode);
		// Tapping next without a code is rejected before the code is checked.
		click(bind, R.id.next_step);
		assertEquals("请输入验证码", toast());
		type(bind, R.id.code, wrong(code(email)));
		click(bind, R.id.next_step);
		assertEquals("验证码错误", toast());
		type(bind, R.id.code, code(email));
		click(bind, R.id.next_step);
		assertEquals("邮箱绑定成功", toast());
		// After binding, the safety centre shows the address at once and the change row appears.
		assertEquals(email, text(safety, R.id.email_));
		assertTrue(shown(safety, R.id.myconter_safety_email));

		click(safety, R.id.myconter_safety_email);
		// Every start-for-result Intent in the chain is kept, so each result can be returned.
		Intent asked = askedFor(safety);
		Activity old = next(safety);
		assertEquals(SetEmailActivity.class, old.getClass());
		type(old, R.id.email, email);
		click(old, R.id.set_getcode);
		type(old, R.id.code, code(email));
		click(old, R.id.next_step);
		Intent askedNew = askedFor(old);
		Activity change = next(old);
		assertEquals(MyEamilChangeActivity.class, change.getClass());
		String fresh = "new" + me.id + "@mail.example";
		type(change, R.id.email, fresh);
		click(change, R.id.set_getcode);
		type(change, R.id.code, code(fresh));
		click(change, R.id.next_step);
		Intent askedDone = askedFor(change);
		Activity done = next(change);
		assertEquals(EmailNextStepActivity.class, done.getClass());
		assertEquals(fresh, text(done, R.id.email));
		click(done, R.id.next_step_save);
		// Results are handed back from the innermost screen outwards. Each screen gets its answer
		// before it passes its own result up, and then the safety centre shows the new address.
		answer(change, askedDone, done);
		answer(old, askedNew, change);
		answer(safety, asked, old);
		assertEquals(fresh, text(safety, R.id.email_));
		// The new address also works as a login name.
		assertTrue(post("user/login", "userName", fresh, "password", "123456").contains("\"4000\""));
	}

	// ---- J49 ----

	/** Chooses the question at this place of the list for the row. */
	static void choose(Activity a, int row, int place) {
		// Clicking the row opens a popup list of questions, and the latest popup is that one.
		click(a, row);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_dialog_automatch);
		// The position and the id are both the place, so the item at that place is picked.
		list.performItemClick(null, place, place);
		idle();
	}

	@Test
	public void aSeekerSetsThreeSecurityQuestions() throws Exception {
		LoginBean me = newSeeker();
		MyconterSafetyActivity safety = safety();
		// The reset row stays hidden until questions exist.
		assertFalse(shown(safety, R.id.myconter_safety_chongzhi));
		click(safety, R.id.myconter_safety_mima);
		Activity set = next(safety);
		assertEquals(SafetyPswActivity.class, set.getClass());
		// Rows 1 and 2 both get question 0. The missing third question is reported first, and the
		// repeated question is only reported once all three are chosen.
		choose(set, R.id.relativeLayout_id, 0);
		choose(set, R.id.relativeLayout_id2, 0);
		click(set, R.id.next_step);
		assertEquals("请完善第三个问题", toast());
		choose(set, R.id.relativeLayout_id3, 2);
		click(set, R.id.next_step);
		assertEquals("问题不可相同", toast());
		// Choosing question 1 for row 2 makes all three questions different.
		choose(set, R.id.relativeLayout_id2, 1);
		type(set, R.id.et1, "王芳");
		type(set, R.id.et2, "长沙");
		click(set, R.id.next_step);
		// Answers are checked in order, and the third is still empty.
		assertEquals("请回答第三个问题", toast());
		type(set, R.id.et3, "实验小学");
		click(set, R.id.next_step);
		Activity repeat = next(set);
		assertEquals(SafetyPswNextActivity.class, repeat.getClass());
		type(repeat, R.id.et1, "王芳");
		type(repeat, R.id.et2, "长沙");
		// The repeat screen compares each answer with the first entry. "实验" is only part of the
		// third answer, so it is refused.
		type(repeat, R.id.et3, "实验");
		click(repeat, R.id.next_step);
		assertEquals("第三个问题与答案不一致", toast());
		type(repeat, R.id.et3, "实验小学");
		click(repeat, R.id.next_step);
		assertEquals("密保问题设置成功", toast());
		Activity know = next(repeat);
		assertEquals(SafetyPswNextKnowActivity.class, know.getClass());
		// The summary screen shows the answers that were saved.
		assertTrue(screen(know).contains("实验小学"));
		assertTrue(set.isFinishing());
		assertTrue(shown(safety, R.id.myconter_safety_chongzhi));
		String mine = post("usercenter/listUserPwdQuestion", "usersId", me.id);
		// The backend's list contains the third question shown on the summary screen.
		assertTrue(mine, mine.contains(text(know, R.id.know_question3)));
	}

	@Test
	public void aSeekerAnswersTheOldQuestionsBeforeSettingNewOnes() throws Exception {
		LoginBean me = newSeeker();
		setQuestions(me);
		signIn(me.mobile, "123456");
		MyconterSafetyActivity safety = safety();
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		Activity unloaded;
		try {
			click(safety, R.id.myconter_safety_chongzhi);
			unloaded = next(safety);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// Answering on the screen that has no questions loaded gives the "not loaded" toast.
		answerQuestions(unloaded, "王芳");
		assertEquals("未获取到密码问题", toast());
		click(safety, R.id.myconter_safety_chongzhi);
		Activity reset = next(safety);
		assertEquals(ResetQuestionActivity.class, reset.getClass());
		// Opened again normally, the reset screen shows the saved second question in text2.
		assertEquals("您出生的城市是？", text(reset, R.id.text2));
		answerQuestions(reset, "李娜");
		// A wrong first answer opens the screen that shows 2 in its count field.
		assertEquals("2", text(next(reset), R.id.count));
		answerQuestions(reset, "王芳");
		Activity set = next(reset);
		assertEquals(SafetyPswActivity.class, set.getClass());
		// Questions 3, 4 and 5 replace the earlier ones.
		choose(set, R.id.relativeLayout_id, 3);
		choose(set, R.id.relativeLayout_id2, 4);
		choose(set, R.id.relativeLayout_id3, 5);
		type(set, R.id.et1, "a");
		type(set, R.id.et2, "b");
		type(set, R.id.et3, "c");
		click(set, R.id.next_step);
		Activity repeat = next(set);
		type(repeat, R.id.et1, "a");
		type(repeat, R.id.et2, "b");
		type(repeat, R.id.et3, "c");
		click(repeat, R.id.next_step);
		assertEquals("密保问题设置成功", toast());
		assertTrue(reset.isFinishing());
		String mine = post("usercenter/listUserPwdQuestion", "usersId", me.id);
		// The old second question is gone from the backend, and the new first question is saved.
		assertFalse(mine, mine.contains("您出生的城市是？"));
		assertTrue(mine, mine.contains(text(set, R.id.text)));
	}

	// ---- J50 ----

	@Test
	public void aSeekerAddsACardWithACodeAndDeletesItWithThePayPassword() throws Exception {
		LoginBean me = newSeeker();
		// A pay password is needed to delete a card later in this test.
		setPayPassword(me, "123123");
		MyconterSafetyActivity safety = safety();
		click(safety, R.id.mycenter_changyong);
		Activity cards = next(safety);
		assertEquals(BankActivity.class, cards.getClass());
		// With no cards, the list screen shows the no_bank string as a toast.
		assertEquals(cards.getString(R.string.no_bank), toast());
		click(cards, R.id.bank_title_tianjia);
		Activity add = next(cards);
		// With every field empty, the first check reports the bank_name string.
		click(add, R.id.next_step);
		assertEquals(add.getString(R.string.bank_name), toast());
		type(add, R.id.name, "张三");
		type(add, R.id.idcard, "44030119900101123X");
		// The first card number is refused, and the one ending 0007 is accepted.
		type(add, R.id.card, "6222020000000001");
		click(add, R.id.next_step);
		assertEquals("请输入正确银行卡号", toast());
		type(add, R.id.card, "6222020000000007");
		click(add, R.id.next_step);
		Activity holder = next(add);
		assertEquals(BankSafetyActivity.class, holder.getClass());
		// The holder screen shows the card type for the number entered.
		assertEquals("储蓄卡", text(holder, R.id.typename));
		type(holder, R.id.phone, me.mobile);
		click(holder, R.id.next_step);
		// The agreement checkbox must be ticked before the next step.
		assertEquals("请同意用户协议", toast());
		((android.widget.CheckBox) holder.findViewById(R.id.blacklist_recruit)).setChecked(true);
		click(holder, R.id.next_step);
		Activity check = next(holder);
		assertEquals(BankSafetyNextActivity.class, check.getClass());
		click(check, R.id.bank_getcode);
		// The code goes to the seeker's phone, and a wrong one is tried first.
		type(check, R.id.sendcode, wrong(code(me.mobile)));
		click(check, R.id.next_step);
		assertEquals("验证码错误", toast());
		type(check, R.id.sendcode, code(me.mobile));
		click(check, R.id.next_step);
		assertEquals("银行卡绑定成功", toast());
		// Binding the card closes all three screens of the add flow.
		assertTrue(check.isFinishing() && holder.isFinishing() && add.isFinishing());
		ListView list = (ListView) cards.findViewById(R.id.mListView);
		assertEquals(1, list.getAdapter().getCount());
		// The row is built straight from the list's adapter. The card number is masked except for
		// its last four digits.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("中国工商银行", ((TextView) row.findViewById(R.id.bank_name)).getText().toString());
		assertEquals("**** **** **** 0007", ((TextView) row.findViewById(R.id.bank_card)).getText().toString());

		// Deleting asks for the pay password in a dialog, and a wrong password is refused with a
		// toast.
		row.findViewById(R.id.bank_gongshang_delete).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridPasswordView password = (GridPasswordView) dialog.findViewById(R.id.bank_pswView);
		password.setPassword("000000");
		dialog.findViewById(R.id.delete).performClick();
		idle();
		assertEquals("支付密码错误", toast());
		// The row is built again from the adapter before the second attempt, which uses the pay
		// password set at the start.
		row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.bank_gongshang_delete).performClick();
		password.setPassword("123123");
		dialog.findViewById(R.id.delete).performClick();
		idle();
		// Checks whether this toast was shown at any point, not whether it was the latest one.
		assertTrue(ShadowToast.showedToast("银行卡已解绑"));
		assertEquals(0, list.getAdapter().getCount());
		// The backend's card list is empty, so the card is unbound there too.
		assertEquals("[]", post("usercenter/accountList", "userId", me.id));
	}

	// ---- J51 ----

	/** Draws a pattern through the points (0-8, row by row) of the lock view. */
	static void draw(Activity a, int... points) {
		View lock = a.findViewById(R.id.gesture_lock);
		// The lock view must already have a size. Otherwise every point would be at 0,0.
		assertTrue(lock.getWidth() > 0);
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++) {
			// Point p is in column p % 3 and row p / 3, at the centre (2k + 1) / 6 of the width. y
			// also uses the width, so the lock is taken to be square. Point 5 gives x = 5w/6 and y
			// = w/2.
			float x = lock.getWidth() * (points[i] % 3 * 2 + 1) / 6f, y = lock.getWidth() * (points[i] / 3 * 2 + 1) / 6f;
			// The first point is a down event and the rest are moves, all with the same time t.
			lock.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
			if (i == points.length - 1) {
				// An up event at the last point ends the pattern.
				lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		idle();
	}

	@Test
	public void aSeekerSetsAGesturePatternThatIsAskedForBeforeItChanges() throws Exception {
		newSeeker();
		MyconterSafetyActivity safety = safety();
		click(safety, R.id.my_center_safe);
		Activity gesture = next(safety);
		assertEquals(GestureActivity.class, gesture.getClass());
		// The change button stays disabled until the switch image is clicked.
		assertFalse(gesture.findViewById(R.id.alter_gesture).isEnabled());
		click(gesture, R.id.disturb_closeImage);
		click(gesture, R.id.alter_gesture);
		Activity edit = next(gesture);
		assertEquals(GestureEditActivity.class, edit.getClass());
		draw(edit, 0, 1, 2, 5);
		// After the first drawing, the screen asks for the pattern a second time.
		assertEquals("请再次绘制手势密码", text(edit, R.id.gesture_tip));
		// A second drawing that differs from the first is refused, and the screen asks to draw
		// again.
		draw(edit, 0, 1, 2);
		assertEquals("两次绘制不一致，请重新绘制", text(edit, R.id.gesture_tip));
		draw(edit, 0, 1, 2, 5);
		// Two matching drawings close the edit screen and open the result screen.
		draw(edit, 0, 1, 2, 5);
		assertTrue(edit.isFinishing());
		Activity done = next(edit);
		assertEquals(SetPwdResActivity.class, done.getClass());
		// The result screen shows the pattern as its point numbers joined together, here "0125".
		assertTrue(screen(done).contains("0125"));
		// Once a pattern exists, the button's label changes to the one for changing it.
		assertEquals("修改手势密码", text(gesture, R.id.alter_gesture));

		click(gesture, R.id.alter_gesture);
		Activity verify = next(gesture);
		assertEquals(GestureVerifyActivity.class, verify.getClass());
		// Before changing the pattern, the current one must be drawn. A wrong one is refused, and
		// the right one opens the edit screen and closes the check screen.
		draw(verify, 0, 4, 8);
		assertEquals("手势密码错误，请重新绘制", text(verify, R.id.gesture_tip));
		draw(verify, 0, 1, 2, 5);
		assertEquals(GestureEditActivity.class, next(verify).getClass());
		assertTrue(verify.isFinishing());
	}
}
