// Stand-in for the app's copy of andbase's AbDialogUtil: the app's loading dialog, and AlertDialogs shown
// with a layout as their whole window. Dialogs from getAlertDialog are the ones removeDialog takes away;
// getAlertDialogWithoutRemove's stay.
package ab.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.dallatia.company.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class AbDialogUtil {
	private static final List<Dialog> removable = new ArrayList<Dialog>();

	/** Made, not shown: the callers keep it and show it around each request. */
	public static CustomProgressDialog showLoadingDialog(Context context) {
		return new CustomProgressDialog(context);
	}

	/** Shown, closes on a touch outside it. */
	public static AlertDialog getAlertDialog(Context context, int layoutId) {
		AlertDialog dialog = getAlertDialogWithoutRemove(context, layoutId);
		dialog.setCanceledOnTouchOutside(true);
		removable.add(dialog);
		return dialog;
	}

	/** Shown, stays until the code dismisses it. */
	public static AlertDialog getAlertDialogWithoutRemove(Context context, int layoutId) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.getWindow().setContentView(layoutId);
		return dialog;
	}

	/** A waiting dialog with the message, not yet shown. */
	public static AlertDialog getLoginDialog(FragmentActivity activity, String message) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		return dialog;
	}

	public static void showRefreshDialog(Context context, int iconId, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		if (iconId != 0) {
			dialog.setIcon(iconId);
		}
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/** Dismisses the removable dialogs shown over this activity (and forgets those of closed ones). */
	public static void removeDialog(FragmentActivity activity) {
		for (int i = removable.size() - 1; i >= 0; i--) {
			Dialog dialog = removable.get(i);
			Activity owner = dialog.getOwnerActivity();
			if (owner == activity || owner == null || owner.isFinishing()) {
				removable.remove(i);
				if (owner == activity && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}
	}
}
