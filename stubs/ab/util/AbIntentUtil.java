// Stand-in for andbase's AbIntentUtil: starts an activity of the app, with or without a result.
package ab.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class AbIntentUtil {
	public static void startA(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void startAR(Context context, Class<?> cls, int requestCode) {
		((Activity) context).startActivityForResult(new Intent(context, cls), requestCode);
	}
}
