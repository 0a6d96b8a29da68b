/*
 * Checks two background paths of the app. A push is produced by a backend action and read back
 * from the backend's payloads for that user. It is then fed to the push SDK's delivery entry, and
 * the test inspects the activity the app started and the event caught on the event bus. The update
 * check starts the entry hub, takes the service it started and runs that service by hand. The test
 * then presses the prompt's buttons and checks the install intent, the fetched file and the
 * download notification.
 */
package com.dallatia.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dallatia.company.activity.Entry_Activity;
import com.dallatia.company.activity.homepage.Recruit_Activity;
import com.dallatia.company.bean.NewMessageBean;
import com.dallatia.company.corporate.activity.homepage.JobWanted_Act;
import com.dallatia.company.service.UpdateService;
import com.dallatia.company.util.CacheHelper;
import com.igexin.sdk.PushManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J66 (a push opens its screen) and J68 (the entry hub's update prompt and download). */
public class PushAndUpdateTest extends AppTestCase {

	/** Catches what the push posts on the event bus. */
	public static class Inbox {
		/**
		 * Holds the last bean received; it stays null until an event arrives.
		 */
		NewMessageBean got;

		/**
		 * This EventBus version finds subscriber methods by the name onEvent and the parameter
		 * type, so this method must stay public with this signature.
		 */
		public void onEvent(NewMessageBean bean) {
			got = bean;
		}
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Delivers through the Getui stand-in the last push the server made for the user. */
	private static void deliverLastPush(String usersId, String taskId) throws Exception {
		// Takes the newest payload, so the action that caused the push must be the last one for
		// this user. An empty list makes get throw.
		List<String> pushes = BackendServer.pushPayloads(usersId);
		// Delivery must report success. The message id is fixed, while callers vary the task id.
		assertTrue(PushManager.getInstance().deliverPayload(app(), taskId, "m1", pushes.get(pushes.size() - 1).getBytes("UTF-8")));
		idle();
	}

	/** The texts of the screen a push started; it is closed again, as its page listens for later pushes. */
	private static String screenOf(Intent intent) throws Exception {
		// Rebuilds the started screen from the class name in the intent and runs it through setup
		// with that intent.
		ActivityController<?> screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(android.app.Activity.class), intent).setup();
		idle();
		String texts = screen(screen.get());
		screen.pause().stop().destroy();
		return texts;
	}

	// ---- J66 ----

	@Test
	public void aCompanysInvitationPushedToTheSeekerOpensTheJob() throws Exception {
		// Index 0 is the id that pushes are stored under, and index 1 is what invite takes.
		String[] me = WorkManagerTest.newSeeker();
		start(Entry_Activity.class);
		// Starting the hub stores the push client id in the cache under clientid.
		assertEquals(PushManager.getInstance().getClientid(app()), CacheHelper.getAlias(app(), "clientid"));
		WorkManagerTest.invite(me[1], "126");
		Inbox inbox = new Inbox();
		// Registers only around delivery and unregisters in finally, so a failed delivery does not
		// leave the inbox on the shared default bus.
		EventBus.getDefault().register(inbox);
		try {
			deliverLastPush(me[0], "t1");
		} finally {
			EventBus.getDefault().unregister(inbox);
		}
		// The push opens the job screen, with the two interview answers as its actions.
		Intent open = shadowOf(app()).getNextStartedActivity();
		assertEquals(Recruit_Activity.class.getName(), open.getComponent().getClassName());
		assertTrue(open.getBooleanExtra("flag", false));
		assertEquals(Arrays.asList("AcceptInterview", "RefuseInterview"), open.getStringArrayListExtra("list"));
		// The bus event carries the same process id as the opened screen's id extra.
		assertEquals(open.getStringExtra("id"), inbox.got.processId);
		assertTrue(screenOf(open).contains("行政专员"));
	}

	@Test
	public void anApplicationPushedToTheCompanyOpensTheResumeAndNothingOpensSignedOut() throws Exception {
		String seeker = WorkManagerTest.newSeeker()[0];
		WorkManagerTest.apply(seeker, "125");
		// Signs in as the company behind the applied position, whose pushes are stored under user
		// 10.
		signIn("hr10@pengcheng.example", "123456");
		start(Entry_Activity.class);
		deliverLastPush("10", "t1");
		Intent open = shadowOf(app()).getNextStartedActivity();
		assertEquals(JobWanted_Act.class.getName(), open.getComponent().getClassName());
		// index defaults to 0 here, so reading 1 proves the extra was set.
		assertEquals(1, open.getIntExtra("index", 0));
		assertTrue(open.getStringArrayListExtra("list").contains("AcceptInterview"));
		assertTrue(screenOf(open).contains("接受面试"));
		// Clears the queue, so the null check below sees only what the second delivery starts.
		shadowOf(app()).clearNextStartedActivities();
		// With the cached user deleted, the same push delivered again starts no screen.
		CacheHelper.deleteUserDao(app());
		deliverLastPush("10", "t2");
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	// ---- J68 ----

	/** The update service the entry hub started, run as the system would run it. */
	private static Dialog runUpdateService() {
		// Starting a service under Robolectric only records the intent, so the service is built
		// and run by hand from that intent.
		start(Entry_Activity.class);
		Intent service = shadowOf(app()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		// Remembers the latest dialog, so a dialog left over from earlier is not taken for a new
		// prompt.
		Dialog before = ShadowDialog.getLatestDialog();
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
		Dialog prompt = ShadowDialog.getLatestDialog();
		// Null means the service showed no prompt.
		return prompt == before ? null : prompt;
	}

	@Test
	public void theEntryHubOffersTheUpdateAndHandsOnThePackageFetchedFromTheServer() throws Exception {
		Dialog prompt = runUpdateService();
		assertEquals("有新版本，现在更新吗", ((TextView) prompt.findViewById(R.id.title_dialog)).getText().toString());
		// Confirming closes the prompt, downloads the package and hands it to the installer.
		prompt.findViewById(R.id.sure).performClick();
		idle();
		assertFalse(prompt.isShowing());
		Intent install = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The install intent carries the package MIME type and a file URI, whose contents are read
		// back below.
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The saved file must hold what the backend served.
		assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("backend stand-in: update package"));
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Renders the custom view of notification 102 to read its status text once the download
		// has finished.
		TextView status = (TextView) shadowOf(nm).getNotification(102).contentView.apply(app(), new FrameLayout(app()))
				.findViewById(R.id.tv_custom_progress_status);
		assertEquals("已完成", status.getText().toString());
	}

	@Test
	public void theUpdateIsOfferedOnlyBelowVersionTwoAndCancelFetchesNothing() throws Exception {
		Dialog prompt = runUpdateService();
		// Cancelling starts nothing and posts no notification.
		prompt.findViewById(R.id.cancle).performClick();
		idle();
		assertFalse(prompt.isShowing());
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertTrue(shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
		// Raising the installed version name to 2.0 makes the next check show no prompt at all.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "2.0";
		assertNull(runUpdateService());
	}
}
