// Stand-in for andbase's AbFileUtil: the app's download folders (made if missing), ending with a separator.
package ab.util;

import android.content.Context;

import java.io.File;

public class AbFileUtil {
	public static String getImageDownloadDir(Context context) {
		return dir(context, "image");
	}

	public static String getFileDownloadDir(Context context) {
		return dir(context, "download");
	}

	private static String dir(Context context, String name) {
		File base = context.getExternalFilesDir(null);
		File dir = new File(base != null ? base : context.getFilesDir(), name);
		dir.mkdirs();
		return dir.getPath() + File.separator;
	}
}
