/*
 * Runs a 60-second countdown with one-second ticks as a started service and reports it through a
 * static Handler. Each tick posts IN_RUNNING with the remaining whole seconds. The end posts
 * END_RUNNING with a resend label, and the service then stops itself. The callbacks read the
 * Handler every time, so setHandler may be called before or after the service starts; while none
 * is set, ticks are simply not reported.
 */
package com.dallatia.company.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;

public class RegisterCodeTimerService extends Service {

	private static RegisterCodeTimer mCodeTimer;
	private static Handler mHandler;
	private int sumTimer = 10000;
	private static Context mContext;
	private boolean isRun = false;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mCodeTimer = new RegisterCodeTimer(60 * 1000, 1 * 1000, mHandler);
		mContext = this;
	}

	/** 开启计时器 */
	public void timerStart() {
		mCodeTimer.start();
		isRun = true;
	}

	/** 关闭计时器 */
	public void timerCancel() {
		mCodeTimer.cancel();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// isRun keeps a second start request from restarting a countdown already in progress;
		// onFinish clears it.
		if (!isRun) {
			timerStart();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		timerCancel();
	}

	public static void setHandler(Handler handler) {
		mHandler = handler;
	}

	public class RegisterCodeTimer extends CountDownTimer {
		public static final int IN_RUNNING = 1001;
		public static final int END_RUNNING = 1002;

		public RegisterCodeTimer(long millisInFuture, long countDownInterval, Handler mHandler) {
			super(millisInFuture, countDownInterval);
			RegisterCodeTimerService.mHandler = mHandler;
		}

		@Override
		public void onFinish() {
			if (mHandler != null)
				mHandler.obtainMessage(END_RUNNING, "获取验证码").sendToTarget();
			isRun = false;
			stopService(new Intent(mContext, RegisterCodeTimerService.class));
		}

		@Override
		public void onTick(long millis) {
			if (mHandler != null)

				mHandler.obtainMessage(IN_RUNNING, millis / 1000).sendToTarget();
		}

		public void removeMesages() {
			mHandler.removeMessages(IN_RUNNING);
		}
	}

	public static void removeHandler() {
		// Needs onCreate to have run, since mCodeTimer is created there; it drops only pending
		// tick messages.
		mCodeTimer.removeMesages();
	}

}
