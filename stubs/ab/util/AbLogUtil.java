// Stand-in for andbase's AbLogUtil: android.util.Log.
package ab.util;

import android.content.Context;
import android.util.Log;

public class AbLogUtil {
	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void d(Context context, String msg) {
		Log.d(context.getClass().getSimpleName(), String.valueOf(msg));
	}
}
