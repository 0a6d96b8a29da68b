// Stand-in for andbase's AbSharedUtil: strings in the app's default SharedPreferences.
package ab.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class AbSharedUtil {
	public static String getString(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}

	public static void putString(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}
}
