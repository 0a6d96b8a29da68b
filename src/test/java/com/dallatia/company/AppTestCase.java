package com.dallatia.company;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import com.dallatia.company.bean.regist.LoginBean;
import com.dallatia.company.util.CacheHelper;
import com.google.gson.Gson;
import com.lidroid.xutils.http.HttpCall;

import de.greenrobot.event.EventBus;

/** Base of the app's tests: the backend stand-in runs, the app reaches it through the proxy settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestCase.ThreadSleep.class)
public abstract class AppTestCase {

	/**
	 * SystemClock.sleep off the main thread never returns: on Robolectric's paused clock it would return at
	 * once, and the app's endless timer threads (the home banners) would flood the main looper. So such a
	 * thread waits, and none outlives its test to spin in a later one.
	 */
	@Implements(SystemClock.class)
	public static class ThreadSleep extends ShadowPausedSystemClock {
		@Implementation
		protected static void sleep(long ms) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				ShadowPausedSystemClock.sleep(ms);
				return;
			}
			while (true) {
				AppTestCase.sleep(Long.MAX_VALUE);
			}
		}
	}

	private static final List<ActivityController<?>> started = new ArrayList<>();

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start(Integer.getInteger("backend.port", 18080));
	}

	/** The app's clock reads today (Robolectric's starts in 1970) and the storage is mounted, as on a device. */
	@Before
	public void settle() {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		idle();
	}

	/** Ends what the test left running: its requests, its screens, their event-bus subscriptions. */
	@After
	public void tearDownScreens() throws Exception {
		try {
			idle();
		} catch (AssertionError e) {
			// a request of a failed test: the next test's looper is another one
		}
		for (ActivityController<?> c : started) {
			try {
				c.pause().stop().destroy();
			} catch (RuntimeException e) {
				// already finished or destroyed by the app
			}
		}
		started.clear();
		resetEventBus();
		try {
			idle();
		} catch (AssertionError e) {
			// requests the ended screens started
		}
		// answers still on their way were posted to this test's main looper, which the next test doesn't run
		Field running = HttpCall.class.getDeclaredField("RUNNING");
		running.setAccessible(true);
		((java.util.concurrent.atomic.AtomicInteger) running.get(null)).set(0);
	}

	/** Runs the main looper until cond holds and no request is in flight, or fails after 10 s. */
	protected static void waitFor(String what, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (HttpCall.running() == 0 && cond.getAsBoolean()) {
				return;
			}
			sleep(10);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** Lets the app's clock run ms forward (timers, delayed posts), then settles. */
	protected static void later(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
		idle();
	}

	/** Lets the requests in flight come back and the main looper settle. */
	protected static void idle() {
		waitFor("requests to end", () -> true);
	}

	protected static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent);
		started.add(c);
		T a = c.setup().get();
		idle();
		return a;
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent());
	}

	/** Starts the activity that `from` started last, as the system would. */
	@SuppressWarnings("unchecked")
	protected static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
		}
		try {
			return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static Intent nextIntent(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	protected static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	protected static String screen(Activity a) {
		return String.join(" | ", texts(a.getWindow().getDecorView()));
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		if (v == null) {
			throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
		}
		v.performClick();
		idle();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Posts a form to the backend as the app does (through the proxy setting) and returns the reply. */
	protected static String post(String path, String... keyValues) throws Exception {
		Map<String, String> form = new LinkedHashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) {
			form.put(keyValues[i], keyValues[i + 1]);
		}
		HttpURLConnection c = HttpCall.open("POST", "http://203.0.113.10/front/" + path + ".action", form);
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			return in.useDelimiter("\\A").hasNext() ? in.next() : "";
		}
	}

	/** Drops the event bus and its subscribers, as a new process would have none. */
	protected static void resetEventBus() throws Exception {
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
	}

	/** Registers a job seeker (password 123456) as the app's registration does, invited by inviteCode if given. */
	protected static void register(String phone, String inviteCode) throws Exception {
		post("user/sendMsg", "userName", phone);
		post("user/userRegister", "users.mobile", phone, "users.password", "123456", "sendCode",
				BackendServer.lastSmsCode(phone), "users.inviter", inviteCode);
	}

	/** Signs in and keeps the user as the app's login does. */
	protected static LoginBean signIn(String user, String password) throws Exception {
		LoginBean bean = new Gson().fromJson(post("user/login", "userName", user, "password", password), LoginBean.class);
		if (!"4000".equals(bean.code)) {
			throw new AssertionError(bean.msg);
		}
		CacheHelper.setUserDao(RuntimeEnvironment.getApplication(), bean);
		return bean;
	}
}
