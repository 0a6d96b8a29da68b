/*
 * Walks the app from its launcher activity through each screen it opens on its own, without any
 * clicks. Each screen reached is printed with its visible texts and drawn to a numbered PNG. The
 * app clock is then run forward in 500 ms steps until that screen starts another activity, and
 * that activity is started the same way. The walk ends when a screen starts nothing within 10 s of
 * app time.
 */
package com.dallatia.company;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): Robolectric, the host, starts the manifest's launcher and carries on
 * as a device would, printing the texts of each screen it reaches and saving a PNG of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart extends AppTestCase {

	@Test
	public void start() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = start(activityClass(launcher), launcher);
		for (int n = 1; screen != null; n++) {
			show(n, screen);
			Intent next = null;
			// There are at most 20 polls (10000 / 500). Each later(500) runs the timers and
			// delayed posts due in the next 500 ms, so a screen that moves on after 3 s is caught
			// on the sixth poll.
			for (int waited = 0; next == null && waited < 10000; waited += 500) {
				later(500);
				next = nextIntent(screen);
			}
			// Each screen is started through AppTestCase.start, so the tear-down destroys every
			// screen of the walk.
			screen = next == null ? null : start(activityClass(next), next);
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<Activity> activityClass(Intent intent) throws ClassNotFoundException {
		// The launch intent and the intents the app starts are taken to name their component, or
		// getComponent() would be null here; the cast is unchecked because Class.forName returns
		// Class<?>.
		return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
	}

	private static void show(int n, Activity a) throws Exception {
		View root = a.getWindow().getDecorView();
		System.out.println("== " + a.getClass().getSimpleName() + ": " + screen(a));
		// The bitmap takes the decor view's laid-out size, so the PNG follows the window size that
		// the Config qualifiers ask for.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The screen number leads the name, for example 1-MainActivity.png, so the files sort in
		// the order reached and a screen visited twice gets two files.
		File file = new File("target/screens", n + "-" + a.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   saved " + file);
	}
}
