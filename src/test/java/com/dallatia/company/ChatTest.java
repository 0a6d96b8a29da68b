/*
 * Tests chat and the company's message centre by first building each case on the server through
 * form posts, then driving the screens. The fixture helpers stack: seeker registers a fresh phone,
 * applicant adds a resume and applies to POSITION, and agreed then has the company offer a time
 * and the seeker accept it; each returns an array whose slots the tests index (phone, user id,
 * process id). The chat server is reset before each test, while seq is static and never reset, so
 * every fixture uses a new phone. The screen helpers sign in first because the screens read the
 * cached user.
 */
package com.dallatia.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;


import com.dallatia.company.activity.Entry_Activity;
import com.dallatia.company.activity.MainActivity;
import com.dallatia.company.activity.homepage.ChatOnline_Activity;
import com.dallatia.company.activity.homepage.Recruit_Activity;
import com.dallatia.company.activity.login.Login_Activity;
import com.dallatia.company.activity.message.ChatListActivity;
import com.dallatia.company.activity.mycenter.MyCenterFriendActivity;
import com.dallatia.company.corporate.activity.homepage.JobWanted_Act;
import com.dallatia.company.util.CacheHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J23 chat between a job seeker and a company, and J62 the company's message centre. */
public class ChatTest extends AppTestCase {

	/**
	 * HR signs in on the company side, HR_ID is the same company as a user id in posts and as the
	 * chat address a seeker sends to, and POSITION is the position every applicant applies to.
	 */
	static final String HR = "hr8@yunfan.example", HR_ID = "8", POSITION = "129";
	/**
	 * Each seeker call increments this before using it, so the third call in a run gets phone
	 * 13513000003.
	 */
	private static int seq;

	@Before
	public void freshChatServer() {
		// The unread counts asserted below would include messages from earlier tests without this
		// reset.
		EMChatManager.resetServer();
	}

	/** A new job seeker, invited by inviteCode if given: {phone, usersId}. */
	static String[] seeker(String inviteCode) throws Exception {
		String phone = String.format("1351300%04d", ++seq);
		register(phone, inviteCode);
		// This logs in by a plain post rather than signIn, so the app's cached user stays as it
		// was and only the reply's id is read.
		return new String[] { phone, json(post("user/login", "userName", phone, "password", "123456")).get("id").getAsString() };
	}

	/** A new job seeker with a resume who applied to hr8's position 129: {phone, usersId, processId}. */
	static String[] applicant() throws Exception {
		String[] u = seeker(null);
		post("resume/addResume", "id", u[1]);
		post("job/deliveryResume", "usersId", u[1], "positionId", POSITION);
		// The process id is read from the company's first status message, which the test takes to
		// be the one this application just created.
		String processId = message(0).get("processId").getAsString();
		return new String[] { u[0], u[1], processId };
	}

	/** Both sides agree: the company offers a time, the seeker accepts it. */
	static String[] agreed() throws Exception {
		String[] seeker = applicant();
		// The company's offer must come before the seeker's acceptance of the same process; the
		// seeker repeats the offered date in dotted form and the same time slot.
		post("recruit/acceptInterview", "usersId", HR_ID, "processId", seeker[2], "times",
				"{\"date\":\"2030/07/01\",\"time\":\"10:00-11:00\"}", "content", "");
		post("job/acceptInterview", "usersId", seeker[1], "processId", seeker[2], "step", "2", "date", "2030.07.01",
				"times", "10:00-11:00");
		return seeker;
	}

	/** The company's status message at index i, as the server holds it. */
	static JsonObject message(int i) throws Exception {
		// Only page 1 is read, so index i must fall within the first page.
		return json(post("message/listMessage", "usersId", HR_ID, "pageNo", "1")).getAsJsonArray("data").get(i)
				.getAsJsonObject();
	}

	static JsonObject json(String text) {
		return new JsonParser().parse(text).getAsJsonObject();
	}

	/** The company's main screen on its message tab. */
	static Activity companyMessages() throws Exception {
		signIn(HR, "123456");
		// The user is signed in before the hub starts, so the company side opens with that
		// account.
		Activity hub = start(Entry_Activity.class);
		click(hub, R.id.findtalent_entry);
		Activity main = next(hub);
		click(main, R.id.tab_messages_corporate);
		return main;
	}

	/** The company's resume screen, as a status message row opens it. */
	static Activity resume(String[] seeker) {
		// These are the extras that a status row passes, and the status-message test checks them
		// on a real row's intent: the id extra is the process id with S in front.
		return start(JobWanted_Act.class, new Intent().putExtra("id", "S" + seeker[2]).putExtra("index", 1)
				.putExtra("processId", seeker[2]));
	}

	static Activity openRow(Activity a, int listId, int position) {
		ListView list = (ListView) a.findViewById(listId);
		// getView with a null convertView inflates a fresh row to pass as the clicked view, and
		// the position doubles as the id; idle lets the click's request finish before next builds
		// what it started.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
		return next(a);
	}

	/** Clicks the "个人私信" header of the message tab's list. */
	static void header(Activity a) {
		// Searching from the list view confines the lookup of R.id.layout to the header inside it.
		a.findViewById(R.id.lv_message).findViewById(R.id.layout).performClick();
		idle();
	}

	static void send(Activity chat, String text) {
		// type does not idle, but click does, so the sent text is on screen when send returns.
		type(chat, R.id.chat_input, text);
		click(chat, R.id.chat_send);
	}

	@Test
	public void aMessageSentFromAJobShowsUnreadInTheCompanysConversations() throws Exception {
		String[] seeker = agreed();
		signIn(seeker[0], "123456");
		MainScreenTest.home();
		Activity job = start(Recruit_Activity.class, new Intent().putExtra("id", POSITION));
		click(job, R.id.chat_recruit);
		Activity chat = next(job);
		assertEquals(ChatOnline_Activity.class, chat.getClass());
		send(chat, "您好，面试地点在哪里？");
		assertTrue(screen(chat), screen(chat).contains("您好，面试地点在哪里？"));

		Activity main = companyMessages();
		assertEquals("1", ((android.widget.TextView) main.findViewById(R.id.unread_msg_number)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.unread_messages_corporate).getVisibility());
		header(main);
		Activity list = next(main);
		assertEquals(ChatListActivity.class, list.getClass());
		// The app clock runs 3 s forward so the list screen's delayed work is done before the name
		// is awaited.
		later(3000);
		// The list masks the seeker's phone: 13513000001 shows as 135****0001, with substring(7)
		// keeping the last four digits.
		String name = "135****" + seeker[0].substring(7);
		waitFor("the seeker's name", () -> screen(list).contains(name + " (1)"));
		chat = openRow(list, R.id.list, 0);
		assertTrue(screen(chat), screen(chat).startsWith("返回 | " + name) && screen(chat).contains("面试地点"));
		assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());

		// A new message from the seeker's phone reaches the open chat through the com.home.msg broadcast.
		EMChatManager phone = new EMChatManager();
		MainScreenTest.chatLogin(phone, seeker[1]);
		phone.sendMessage(EMMessage.createTxtSendMessage("我会准时到", HR_ID), null);
		idle();
		assertTrue(screen(chat), screen(chat).contains("我会准时到"));
	}

	@Test
	public void theCompanyAnswersFromTheResumeAndTheSeekerSeesItInTheMessagesTab() throws Exception {
		String[] seeker = agreed();
		signIn(HR, "123456");
		Activity resume = resume(seeker);
		click(resume, R.id.chat_jobwanted);
		Activity chat = next(resume);
		send(chat, "请带上身份证");

		signIn(seeker[0], "123456");
		MainActivity main = MainScreenTest.home();
		click(main, R.id.tab_messages);
		// The texts are joined in view-tree order, so this pins the header label, its unread count
		// and the first status row side by side.
		assertTrue(screen(main), screen(main).contains("个人私信 | 1 | 求职状态报告 | 企业邀请您面试"));
		assertEquals(View.VISIBLE, main.getUnread_messages().getVisibility());
		header(main);
		Activity list = next(main);
		assertTrue(screen(list), screen(list).contains(HR_ID + " (1) | 请带上身份证"));
		chat = openRow(list, R.id.list, 0);
		assertTrue(screen(chat), screen(chat).contains("请带上身份证"));
		assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());
	}

	@Test
	public void aFriendRowOpensOneChatWithThatFriend() throws Exception {
		String[] me = seeker(null);
		// The invite code comes from the inviter's login reply, so the friend registered with it
		// is the only row of the inviter's friend list.
		String code = json(post("user/login", "userName", me[0], "password", "123456")).get("inviteCode").getAsString();
		String[] friend = seeker(code);
		signIn(me[0], "123456");
		Activity friends = start(MyCenterFriendActivity.class);
		Activity chat = openRow(friends, R.id.my_center_wallet_lv, 0);
		assertEquals(friend[1], chat.getIntent().getStringExtra("hxname"));
		// next already took the chat's intent, so a null here means the row click started exactly
		// one activity.
		assertNull(nextIntent(friends));
		send(chat, "谢谢你用我的邀请码");
		EMChatManager phone = new EMChatManager();
		MainScreenTest.chatLogin(phone, friend[1]);
		idle();
		// The friend's own manager logs in after the message was sent and finds it unread in its
		// conversation with the inviter.
		assertEquals(1, phone.getConversation(me[1]).getUnreadMsgCount());
	}

	@Test
	public void statusMessagesListUnreadAndARowOpensTheResumeAndIsMarkedRead() throws Exception {
		String[] seeker = applicant();
		Activity main = companyMessages();
		assertTrue(screen(main), screen(main).contains("收到新的简历投递 | 135****" + seeker[0].substring(7) + " · 电话销售"));
		assertTrue(screen(main), screen(main).contains("未读"));
		Intent resume = openRow(main, R.id.lv_message, 1).getIntent();
		assertEquals(JobWanted_Act.class.getName(), resume.getComponent().getClassName());
		assertEquals("S" + seeker[2], resume.getStringExtra("id"));
		assertEquals(seeker[2], resume.getStringExtra("processId"));
		assertTrue(resume.getStringArrayListExtra("list").contains("AcceptInterview"));
		// Opening the row must also mark the message read on the server, where status 1 is read
		// back.
		assertEquals(1, message(0).get("status").getAsInt());
		assertFalse(screen(main), screen(main).contains("未读"));
	}

	@Test
	public void noChatBeforeBothSidesAgreed() throws Exception {
		String[] seeker = applicant();
		// The toast text is taken from the app's own string resource, so the check follows the
		// resource if it changes.
		String notYet = RuntimeEnvironment.getApplication().getString(R.string.chat);
		signIn(seeker[0], "123456");
		Activity job = start(Recruit_Activity.class, new Intent().putExtra("id", POSITION));
		click(job, R.id.chat_recruit);
		assertEquals(notYet, toast());
		assertNull(nextIntent(job));

		signIn(HR, "123456");
		Activity resume = resume(seeker);
		click(resume, R.id.chat_jobwanted);
		assertEquals(notYet, toast());
		assertNull(nextIntent(resume));
	}

	@Test
	public void theConversationsAskForTheRightLogin() throws Exception {
		// Clearing the cached user makes the personal side see no login.
		CacheHelper.deleteUserDao(RuntimeEnvironment.getApplication());
		MainActivity personal = MainScreenTest.home();
		click(personal, R.id.tab_messages);
		// Clicking the tab may start an activity of its own; popping it here leaves the header's
		// intent as the next one read.
		nextIntent(personal);
		header(personal);
		assertEquals(3, nextIntent(personal).getIntExtra("temp", 0));

		signIn(seeker(null)[0], "123456");
		Activity hub = start(Entry_Activity.class);
		click(hub, R.id.findtalent_entry);
		Activity company = next(hub);
		click(company, R.id.tab_messages_corporate);
		nextIntent(company);
		header(company);
		Intent login = nextIntent(company);
		assertEquals(Login_Activity.class.getName(), login.getComponent().getClassName());
		assertEquals(7, login.getIntExtra("temp", 0));
	}
}
