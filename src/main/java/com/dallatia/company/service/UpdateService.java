/*
 * Offers and carries out an app update. onStartCommand reads the installed versionName and shows a
 * confirm dialog over Entry_Activity when it parses below 2.0. Pressing sure sends a local
 * broadcast carrying mApkUrl. The receiver registered in onCreate catches it and calls send, which
 * downloads the APK to the download directory, redraws one custom notification with progress, and
 * starts the install on success. The progress field is written by onLoading and read by
 * showCustomProgressNotify. onCreate must build mBuilder before any download callback notifies.
 * onDestroy unregisters the receiver.
 */
package com.dallatia.company.service;

import ab.util.AbAppUtil;
import ab.util.AbDialogUtil;
import ab.util.AbFileUtil;
import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dallatia.company.R;
import com.dallatia.company.activity.Entry_Activity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.util.AppManager;

import java.io.File;

public class UpdateService extends Service implements View.OnClickListener {
	private static final String TAG = "UpdateService";
	NotificationCompat.Builder mBuilder;
	private NotificationManager nm;
	/**
	 * Percentage 0 to 100 stored as a double. It also decides whether the notification shows or
	 * hides its progress bar.
	 */
	double progress = 0;
	/**
	 * One fixed id means each notify replaces the same notification instead of adding new ones.
	 */
	int notifyId = 102;
	private AlertDialog mDialog;
	String mApkUrl = "http://192.168.11.43:8080/IFind.apk";

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		initNotify();
		// This action string must match the one onClick broadcasts, or the download never starts.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
				new IntentFilter("com.ozzifisnd.update.service"));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AbLogUtil.i(TAG, "更新服务已开启...");
		PackageInfo packageInfo = AbAppUtil.getPackageInfo(this);
		String version = packageInfo.versionName;
		AbLogUtil.i("oye", "version == " + version);
		// The null check short-circuits before parsing. A versionName of "1.5" gives 1.5 < 2.0 and
		// shows the dialog; "2.0" shows nothing.
		if (version != null && Double.parseDouble(version) < 2.0) {
			AbLogUtil.i("oye", "弹出对话框 提示用户更新");
			// The dialog is attached to the live Entry_Activity instance found through AppManager.
			mDialog = AbDialogUtil.getAlertDialogWithoutRemove(AppManager
					.getAppManager().getActivity(Entry_Activity.class),
					R.layout.dialog_refuse);
			Window window = mDialog.getWindow();
			TextView title_dialog = (TextView) window
					.findViewById(R.id.title_dialog);
			Button sure = (Button) window.findViewById(R.id.sure);
			// The service is the listener for both buttons, so both land in onClick below.
			sure.setOnClickListener(UpdateService.this);
			Button cancle = (Button) window.findViewById(R.id.cancle);
			cancle.setOnClickListener(UpdateService.this);
			title_dialog.setText("有新版本，现在更新吗");
		}
		return super.onStartCommand(intent, flags, startId);
	}

	public void send(String url) {
		// The path is the download directory joined directly with "IFind.apk". onSuccess rebuilds
		// the same expression, so both must change together.
		MyApplication.getHttpUtils().download(url, AbFileUtil.getFileDownloadDir(this)
				+ "IFind.apk", new RequestCallBack<File>() {

			@Override
			public void onStart() {
				super.onStart();
				AbToastUtil.showToast(UpdateService.this, "你可以在通知栏查看下载进度");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				try {
					System.out.println("---------------->" + current);
					// Multiplying by 1.0 forces floating division. For example, current 512 and
					// total 1024 give 0.5, which rounds to 50 after scaling.
					progress = (current * 1.0) / total;
					progress = Math.round(progress * 100);
					System.out.println("progress---->" + progress);
					showCustomProgressNotify("下载中", (int) progress);
					// Once progress reaches 100, the status is redrawn as finished, and
					// showCustomProgressNotify hides the bar.
					if (progress >= 100) {
						showCustomProgressNotify("已完成", 100);
					}
				} catch (Exception e) {
					showCustomProgressNotify("下载失败", 0);
				}

			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				try {
					// Installs from the same path the download wrote. A thrown exception is logged
					// and reported both in the notification and as a toast.
					AbAppUtil.installApk(
							getApplicationContext(),
							new File(AbFileUtil.getFileDownloadDir(UpdateService.this) + "IFind.apk"));
				} catch (Exception e) {
					AbLogUtil.i(TAG, "install failed: " + e);
					showCustomProgressNotify("安装失败", 0);
					AbToastUtil.showToast(UpdateService.this, "安装失败");
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				AbLogUtil.i("oye", msg);
				// Resets the notification text to failure with a progress value of 0.
				showCustomProgressNotify("下载失败", 0);
			}
		});
	}

	private void showCustomProgressNotify(String status, int curr) {
		RemoteViews mRemoteViews = new RemoteViews(getPackageName(),
				R.layout.update_layout);
		mRemoteViews.setImageViewResource(R.id.custom_progress_icon,
				R.drawable.yindaologo);
		mRemoteViews.setTextViewText(R.id.tv_custom_progress_title,
				getResources().getString(R.string.app_name));
		mRemoteViews.setTextViewText(R.id.tv_custom_progress_status, status);

		// Bar visibility follows the progress field, not curr, so a call after progress reached
		// 100 still hides the bar.
		if (progress >= 100) {
			mRemoteViews.setProgressBar(R.id.custom_progressbar, 0, 0, false);
			mRemoteViews.setViewVisibility(R.id.custom_progressbar, View.GONE);
		} else {
			mRemoteViews.setProgressBar(R.id.custom_progressbar, 100, curr,
					false);
			mRemoteViews.setViewVisibility(R.id.custom_progressbar,
					View.VISIBLE);
		}

		mBuilder.setContent(mRemoteViews)
				.setContentIntent(getDefalutIntent(0))
				.setTicker(getResources().getString(R.string.app_name));

		Notification nitify = mBuilder.build();
		// The same RemoteViews is set on the built notification directly as well as through
		// setContent.
		nitify.contentView = mRemoteViews;
		nm.notify(notifyId, nitify);

	}

	private void initNotify() {
		mBuilder = new NotificationCompat.Builder(this);
		// Auto-cancel removes the notification when tapped, and not being ongoing lets the user
		// swipe it away.
		mBuilder.setWhen(System.currentTimeMillis()).setOngoing(false)
				.setAutoCancel(true).setSmallIcon(R.drawable.yindaologo);
	}

	public PendingIntent getDefalutIntent(int flags) {
		// Wraps an empty Intent with request code 1; callers here pass flags 0.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 1,
				new Intent(), flags);
		return pendingIntent;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AbLogUtil.i(TAG, "更新服务关闭...");
		// Nulling the field after unregistering keeps a later onDestroy from unregistering again.
		if (receiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
			receiver = null;
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (UpdateService.this != null) {
				// Takes the "url" extra that onClick put in the broadcast and starts the download
				// with it.
				send(intent.getStringExtra("url"));
				AbLogUtil.i("oye", "可以更新了");
			}
		}
	};

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the id check, so either button closes it; only sure goes
		// on to trigger the download.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
		switch (v.getId()) {
		case R.id.sure:
			Intent intent = new Intent("com.ozzifisnd.update.service");
			intent.putExtra("url", mApkUrl);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		 break;
		}

	}
}
