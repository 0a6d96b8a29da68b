/*
 * Exercises the money flows reached from the hub's employer entry: converting wallet balance to
 * coins, phone top-up, withdrawal to a bank card, member upgrade, company deposit screens and
 * WeChat payment answers. money() reads the balance and coin count for server user 1 directly.
 * Tests compare these values before and after each action, so a success must move exactly the
 * expected amounts and a refusal must move nothing. gold() signs in and opens the gold screen that
 * most tests start from. payWithWeChat sends the pay screen's outgoing intent into
 * WXPayEntryActivity, so the payment answer comes back within the same test.
 */
package com.dallatia.company;

import static com.dallatia.company.PersonalCentreTest.clickItem;
import static com.dallatia.company.PersonalCentreTest.json;
import static com.dallatia.company.PersonalCentreTest.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.dallatia.company.activity.Entry_Activity;
import com.dallatia.company.activity.mycenter.ComplaintsTixianActivity;
import com.dallatia.company.activity.mycenter.MyGoldActivity;
import com.dallatia.company.activity.mycenter.MyMarginSerivceActivity;
import com.dallatia.company.activity.mycenter.ProtocolActivity;
import com.dallatia.company.activity.mycenter.identity.ConvertActivity;
import com.dallatia.company.activity.mycenter.identity.MemberPayActivity;
import com.dallatia.company.activity.mycenter.identity.RechargeActivity;
import com.dallatia.company.activity.mycenter.set.MyCenterWalletActivity;
import com.dallatia.company.activity.mycenter.set.MyCenterWalletPayActivity;
import com.dallatia.company.activity_two.PrivilegeActivity;
import com.dallatia.company.corporate.activity.resumemanager.CompanyActivity;
import com.dallatia.company.corporate.activity.resumemanager.EnterpriseCenterActivity;
import com.dallatia.company.corporate.activity.resumemanager.MemberMarginAvtivity;
import com.dallatia.company.corporate.activity.resumemanager.RecruitmentActivity;
import com.dallatia.company.corporate.activity.resumemanager.TripServiceActivity;
import com.dallatia.company.widget.passwordview.GridPasswordView;
import com.dallatia.company.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** J37-J40, J64, J65: converting, phone top-up, withdrawing, member privileges, deposits and WeChat pay. */
public class MoneyTest extends AppTestCase {
	/**
	 * gold() signs in as ME while money() reads server user id 1, so both must refer to the same
	 * account.
	 */
	private static final String ME = "13800000001";

	/** The wallet balance and the coins of 13800000001 (id 1), as the server holds them. */
	private static double[] money() throws Exception {
		// Index 0 holds the balance and index 1 the coin count. The Double casts throw if the
		// parsed map holds these numbers as another type.
		Map<String, Object> m = json(post("gold/myGoldIndex", "usersId", "1"));
		return new double[] { (Double) m.get("accountBalance"), (Double) m.get("zhaozhaoCoin") };
	}

	private static Activity gold() throws Exception {
		signIn(ME, "123456");
		Activity hub = start(Entry_Activity.class);
		// The employer entry must land on MyGoldActivity for this account, and the class check
		// fails at once otherwise.
		click(hub, R.id.findemployer_entry);
		Activity gold = next(hub);
		assertEquals(MyGoldActivity.class, gold.getClass());
		return gold;
	}

	/**
	 * The digits are set directly on the GridPasswordView found under parent. parent can be an
	 * activity's decor view or a dialog's, wherever pswView lives.
	 */
	private static void password(View parent, String digits) {
		((GridPasswordView) parent.findViewById(R.id.pswView)).setPassword(digits);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static PopupWindow latestPopup() {
		// Robolectric's application shadow returns the most recently shown popup. Tests use it for
		// the wallet filter and the bank-card list.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Pays on a WeChat pay screen and lets WeChat's answer come back to it. */
	private static void payWithWeChat(Activity pay) {
		// The WeChat button must produce an intent addressed to WXPayEntryActivity. Starting that
		// activity with the same intent delivers the payment answer, the entry activity must
		// finish at once, and idle() lets the pay screen handle the answer.
		click(pay, R.id.pay_wechat);
		Intent callback = nextIntent(pay);
		assertEquals(WXPayEntryActivity.class.getName(), callback.getComponent().getClassName());
		Activity entry = start(WXPayEntryActivity.class, callback);
		assertTrue(entry.isFinishing());
		idle();
	}

	@Test
	public void walletMoneyConvertedIntoCoinsShowsInGoldAndWallet() throws Exception {
		Activity gold = gold();
		double[] before = money();
		click(gold, R.id.txt_conversion);
		Intent opened = nextIntent(gold);
		Activity convert = start(ConvertActivity.class, opened);
		assertEquals("￥ " + before[0], text(convert, R.id.money));
		EditText amount = (EditText) convert.findViewById(R.id.input_);
		// Text committed through an input connection arrives as it would from a keyboard, and the
		// screen must stay open. The later typed value "2" must preview 200 coins.
		amount.onCreateInputConnection(new EditorInfo()).commitText("2.5", 1);
		assertEquals("2500找币", text(convert, R.id.coins));
		assertFalse(convert.isFinishing());
		type(convert, R.id.input_, "2");
		assertEquals("200找币", text(convert, R.id.coins));
		password(convert.getWindow().getDecorView(), "123456");
		click(convert, R.id.queren_top_up);
		assertEquals("兑换成功，获得200找币", toast());
		double[] after = money();
		// The 0.001 tolerance absorbs floating-point error in the server's doubles. Exactly 2 must
		// leave the balance and 200 coins must arrive.
		assertEquals(before[0] - 2, after[0], 0.001);
		assertEquals(before[1] + 200, after[1], 0.001);
		// returnResult hands the convert screen's result back to gold, which must then show the
		// new coin total read from the server.
		returnResult(gold, opened, convert);
		assertTrue(screen(gold), screen(gold).contains("找币" + after[1]));

		click(gold, R.id.myWallet);
		Activity wallet = next(gold);
		assertEquals(MyCenterWalletActivity.class, wallet.getClass());
		click(wallet, R.id.wallet_shouzhi);
		PopupWindow filter = latestPopup();
		// Choosing tv_zhichu in the wallet's filter popup must list the conversion as a -2.00
		// entry without the +200 coin line.
		filter.getContentView().findViewById(R.id.tv_zhichu).performClick();
		idle();
		String shown = screen(wallet);
		assertTrue(shown, shown.contains("兑换找币 | ") && shown.contains("-2.00元") && !shown.contains("+200找币"));
	}

	@Test
	public void conversionRefusesAnEmptyAmountAWrongPasswordAndMoreThanTheBalance() throws Exception {
		// Refusals are tested in order: empty amount, a 5-digit password, a wrong password, then
		// an amount over the balance. Each must show its own toast and leave both server values
		// unchanged.
		Activity gold = gold();
		click(gold, R.id.txt_conversion);
		Activity convert = next(gold);
		double[] before = money();
		password(convert.getWindow().getDecorView(), "123456");
		click(convert, R.id.queren_top_up);
		assertEquals("请输入兑换找币金额", toast());
		type(convert, R.id.input_, "1");
		password(convert.getWindow().getDecorView(), "12345");
		click(convert, R.id.queren_top_up);
		assertEquals("请输入6位数支付密码", toast());
		password(convert.getWindow().getDecorView(), "654321");
		click(convert, R.id.queren_top_up);
		assertEquals("支付密码错误", toast());
		// 100000 is expected to exceed the account's balance, so the correct password then meets
		// the balance check.
		type(convert, R.id.input_, "100000");
		password(convert.getWindow().getDecorView(), "123456");
		click(convert, R.id.queren_top_up);
		assertEquals("余额不足", toast());
		assertEquals(before[0], money()[0], 0.001);
		assertEquals(before[1], money()[1], 0.001);
	}

	@Test
	public void walletTopUpThroughWeChatEndsUnpaidAndChangesNothing() throws Exception {
		Activity gold = gold();
		click(gold, R.id.txt_conversion);
		Activity convert = next(gold);
		double[] before = money();
		// No test payment result is set here, so the WeChat answer comes back cancelled. The pay
		// screen must report this, return RESULT_CANCELED and leave the server figures unchanged.
		click(convert, R.id.top_up);
		Activity pay = next(convert);
		assertEquals(MyCenterWalletPayActivity.class, pay.getClass());
		payWithWeChat(pay);
		assertEquals("支付已取消", text(pay, R.id.pay_result));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
		assertEquals(before[0], money()[0], 0.001);
		assertEquals(before[1], money()[1], 0.001);
	}

	@Test
	public void phoneTopUpPaidFromTheWallet() throws Exception {
		Activity gold = gold();
		click(gold, R.id.txt_recharge);
		Activity recharge = next(gold);
		assertEquals(RechargeActivity.class, recharge.getClass());
		double[] before = money();
		AdapterView<?> amounts = (AdapterView<?>) recharge.findViewById(R.id.gridView);
		assertTrue(screen(recharge), screen(recharge).contains("10元"));
		type(recharge, R.id.phone, "13912345678");
		// Item 0 is the amount the screen lists as 10元. Paying it from the wallet must take 10 off
		// the balance and leave the coins alone.
		clickItem(amounts, 0);
		click(recharge, R.id.my_wallet_checked);
		password(recharge.getWindow().getDecorView(), "123456");
		click(recharge, R.id.queren);
		assertEquals("充值成功，10元话费将很快到账", toast());
		assertEquals(before[0] - 10, money()[0], 0.001);
		assertEquals(before[1], money()[1], 0.001);
	}

	@Test
	public void phoneTopUpRefusesAWrongNumberNoAmountAndTooFewCoins() throws Exception {
		Activity gold = gold();
		click(gold, R.id.txt_recharge);
		Activity recharge = next(gold);
		double[] before = money();
		password(recharge.getWindow().getDecorView(), "123456");
		click(recharge, R.id.queren);
		assertEquals("请输入手机号码", toast());
		// An 11-digit number that fails the screen's format check gets a different message from an
		// empty field.
		type(recharge, R.id.phone, "12345678901");
		click(recharge, R.id.queren);
		assertEquals("请输入正确手机号码", toast());
		type(recharge, R.id.phone, "13912345678");
		click(recharge, R.id.queren);
		assertEquals("请选择充值金额", toast());
		click(recharge, R.id.my_zhaobi_normal);
		AdapterView<?> amounts = (AdapterView<?>) recharge.findViewById(R.id.gridView);
		// With coin payment chosen, amount 5 disables confirm and shows its price in coins. Going
		// back to amount 0 re-enables confirm, and the coins still fall short.
		clickItem(amounts, 5);
		assertFalse(recharge.findViewById(R.id.queren).isEnabled());
		assertTrue(screen(recharge), text(recharge, R.id.txt_money).endsWith("找找币"));
		clickItem(amounts, 0);
		assertTrue(recharge.findViewById(R.id.queren).isEnabled());
		click(recharge, R.id.queren);
		assertEquals("余额不足", toast());
		assertEquals(before[0], money()[0], 0.001);
		assertEquals(before[1], money()[1], 0.001);
	}

	@Test
	public void withdrawalToTheBankCardLeavesTheWallet() throws Exception {
		Activity gold = gold();
		click(gold, R.id.txt_tixian);
		Activity withdraw = next(gold);
		assertEquals(ComplaintsTixianActivity.class, withdraw.getClass());
		double[] before = money();
		assertEquals("￥ " + before[0], text(withdraw, R.id.money));
		click(withdraw, R.id.spinner_bank);
		PopupWindow cards = latestPopup();
		// Picking the first card in the popup fills the card field, which must then show a
		// tail-number label.
		clickItem((AdapterView<?>) cards.getContentView().findViewById(R.id.lv_dialog_automatch), 0);
		assertTrue(text(withdraw, R.id.card), text(withdraw, R.id.card).contains("尾号"));
		type(withdraw, R.id.input, "10");
		click(withdraw, R.id.btn_queren);
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The password goes into the confirmation dialog rather than the activity, and the
		// dialog's queren button submits it.
		password(confirm.getWindow().getDecorView(), "123456");
		confirm.getWindow().findViewById(R.id.queren).performClick();
		idle();
		assertEquals("提现申请已提交，预计1-3个工作日到账", toast());
		assertEquals(before[0] - 10, money()[0], 0.001);
		// After a successful withdrawal, the screen must set result code 10 for its caller.
		assertEquals(10, shadowOf(withdraw).getResultCode());
	}

	@Test
	public void withdrawalRefusesNoCardNoAmountAndAWrongPassword() throws Exception {
		Activity gold = gold();
		click(gold, R.id.txt_tixian);
		Activity withdraw = next(gold);
		double before = money()[0];
		// Each refusal is tested with one missing or bad piece: no card, no amount, a lone ".",
		// then a wrong password. After the wrong password the dialog stays open and the balance is
		// unchanged.
		click(withdraw, R.id.btn_queren);
		assertEquals("请选择提现银行卡", toast());
		click(withdraw, R.id.spinner_bank);
		clickItem((AdapterView<?>) latestPopup().getContentView()
				.findViewById(R.id.lv_dialog_automatch), 0);
		click(withdraw, R.id.btn_queren);
		assertEquals("请输入提现金额", toast());
		type(withdraw, R.id.input, ".");
		click(withdraw, R.id.btn_queren);
		assertEquals("请输入正确的提现金额", toast());
		type(withdraw, R.id.input, "10");
		click(withdraw, R.id.btn_queren);
		Dialog confirm = ShadowDialog.getLatestDialog();
		password(confirm.getWindow().getDecorView(), "111111");
		confirm.getWindow().findViewById(R.id.queren).performClick();
		idle();
		assertEquals("支付密码错误", toast());
		assertTrue(confirm.isShowing());
		assertEquals(before, money()[0], 0.001);
	}

	@Test
	public void memberPrivilegesByGradeAndAnUnpaidUpgrade() throws Exception {
		Activity gold = gold();
		click(gold, R.id.auther_dengji_);
		Activity privilege = next(gold);
		assertEquals(PrivilegeActivity.class, privilege.getClass());
		String mine = screen(privilege);
		assertTrue(mine, mine.contains("张伟") && mine.contains("红包数"));
		AdapterView<?> grades = (AdapterView<?>) privilege.findViewById(R.id.privlide_lv_hy);
		// Clicking grade row 3, passing its child view, position and id, must change the screen
		// from the signed-in user's own grade view.
		grades.performItemClick(grades.getChildAt(3), 3, 3);
		idle();
		assertNotEquals(mine, screen(privilege));
		// payUserGrade is read before the upgrade attempt, so the check after a cancelled payment
		// can show the grade is unchanged.
		String grade = (String) json(post("gold/myGoldIndex", "usersId", "1")).get("payUserGrade");

		click(privilege, R.id.shengji);
		Intent upgrade = nextIntent(privilege);
		Activity pay = start(MemberPayActivity.class, upgrade);
		assertEquals("会员升级", text(pay, R.id.title_action_bar));
		payWithWeChat(pay);
		assertEquals("支付已取消", text(pay, R.id.pay_result));
		// returnResult feeds the pay screen's cancelled result back to privilege, whose own result
		// must then be RESULT_CANCELED.
		returnResult(privilege, upgrade, pay);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(privilege).getResultCode());
		assertEquals(grade, json(post("gold/myGoldIndex", "usersId", "1")).get("payUserGrade"));
	}

	@Test
	public void weChatPaidAnswerReachesThePayingScreenOnlyThroughTheTestsCall() throws Exception {
		Activity gold = gold();
		click(gold, R.id.my_gold_shenji);
		Intent upgrade = nextIntent(gold);
		Activity pay = start(MemberPayActivity.class, upgrade);
		// setTestPaymentResult(0) makes the next answer a success with result code 3. The second
		// payment comes back cancelled, so the set value serves only one payment.
		WXAPIFactory.setTestPaymentResult(0);
		payWithWeChat(pay);
		assertEquals("支付成功", text(pay, R.id.pay_result));
		assertEquals(3, shadowOf(pay).getResultCode());
		payWithWeChat(pay);
		assertEquals("支付已取消", text(pay, R.id.pay_result));
	}

	@Test
	public void companyDepositAndRecruitmentGuaranteeScreens() throws Exception {
		// A company account reaches the deposit screens through the talent hub, the home VIP entry
		// and the enterprise centre.
		signIn("hr8@yunfan.example", "123456");
		Activity hub = start(Entry_Activity.class);
		click(hub, R.id.findtalent_entry);
		Activity home = next(hub);
		click(home, R.id.vip_Chomepage);
		Activity centre = next(home);
		assertEquals(EnterpriseCenterActivity.class, centre.getClass());
		click(centre, R.id.noNearby_job);
		Activity margin = next(centre);
		assertEquals(MemberMarginAvtivity.class, margin.getClass());

		click(margin, R.id.magin_xieyi);
		Activity service = next(margin);
		assertEquals(MyMarginSerivceActivity.class, service.getClass());
		assertEquals("企业保证金服务协议", text(service, R.id.title_action_bar));
		// pay_checkbox1 is ticked before opening the protocol and confirming. The confirm dialog's
		// next button must end in a toast.
		click(service, R.id.pay_checkbox1);
		click(service, R.id.protocol);
		assertEquals(ProtocolActivity.class, next(service).getClass());
		click(service, R.id.my_margin_serivce_sure);
		ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick();
		assertEquals("下一步支付", toast());

		click(margin, R.id.magin_xieyi2);
		Activity recruitment = next(margin);
		assertEquals(RecruitmentActivity.class, recruitment.getClass());
		click(recruitment, R.id.tv_lufei);
		// Ticking only tv_lufei must be refused, because at least two agreements are required. The
		// two agreement links each open their own screen.
		click(recruitment, R.id.my_margin_serivce_sure);
		assertEquals("至少同意两项", toast());
		click(recruitment, R.id.tv_lufei_xieyi);
		assertEquals(TripServiceActivity.class, next(recruitment).getClass());
		click(recruitment, R.id.tv_take_photo_xieyi);
		assertEquals(CompanyActivity.class, next(recruitment).getClass());
	}
}
