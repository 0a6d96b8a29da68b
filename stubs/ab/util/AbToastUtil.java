// Stand-in for andbase's AbToastUtil: a short Toast.
package ab.util;

import android.content.Context;
import android.widget.Toast;

public class AbToastUtil {
	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
