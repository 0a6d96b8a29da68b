/*
 * Shows one advert passed in the launching intent, either as a picture with a four-second
 * countdown or as a video that the user starts with the triangle button. The picture path opens
 * the red-packet screen when its countdown ends. The video path does so on completion only if the
 * button was pressed exactly once. While the video plays, a Handler message loop refreshes the
 * remaining-seconds label every second. The shared fields duration and pausePosition carry the
 * playback position across Home presses, the full-screen screen and the web detail screen, whose
 * result codes come back through onActivityResult to resume or move on.
 */
package com.dallatia.company.activity.mycenter;

import ab.util.AbLogUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.activity.WebActitivy;
import com.dallatia.company.activity.getmoney.VideoFullScreenActivity;
import com.dallatia.company.activity_two.SeparateRedPacketActivity;
import com.dallatia.company.bean.getmoney.BornRedPacket;
import com.dallatia.company.bean.getmoney.GetMoneyList;
import com.dallatia.company.widget.MyVideoView;

import java.io.IOException;
import java.util.List;

/**
 * The layout comes from this annotation and is bound to the injected fields by ViewUtils.inject in
 * onCreate, so those fields are null before that call.
 */
@ContentView(R.layout.activity_mycenter_advertising)
public class MyCenterAdvertisingActivity extends BaseActivity implements View.OnClickListener {
	// 展示广告的

	@ViewInject(R.id.title_action_bar)
	private TextView mTvTitle;

	@ViewInject(R.id.back_action_bar)
	private LinearLayout back_action_bar;

	// 广告页面
	@ViewInject(R.id.advertdetail_title)
	private TextView mAdTitle;
	@ViewInject(R.id.detail_video)
	private MyVideoView mVideo;

	@ViewInject(R.id.detail_bj1)
	private TextView mTvbj1;
	@ViewInject(R.id.detail_bj2)
	private TextView mTvbj2;

	// 小三角按钮
	@ViewInject(R.id.detail_iv_button)
	private ImageView mIv;
	@ViewInject(R.id.detail_iv_pic)
	private ImageView mRel;
	@ViewInject(R.id.detail_thumbnail_pic)
	private ImageView mThmPic;
	@ViewInject(R.id.detail_content)
	private TextView mContent;
	@ViewInject(R.id.txt_time)
	private TextView txt_time;
	@ViewInject(R.id.detail_ll_image)
	private RelativeLayout Rldetail;
	@ViewInject(R.id.video_downtime)
	private TextView video_downtime;

	private CountDownTimer countDownTimer;

	@ViewInject(R.id.full_screen)
	// 全屏控制按钮
	private ImageView fullScreen;

	// 了解详详情
	@ViewInject(R.id.tv_about_details)
	private TextView about_details;

	/**
	 * Read from the "AdvertData" extra; when it is absent, onCreate skips initData and
	 * initListener and no advert content is filled in.
	 */
	private GetMoneyList.MoneyListBean.AdvertList advertBean;

	// 是否全屏显示
	public boolean IF_CURRENT_IS_FULLSCREEN = false;
	/**
	 * Position returned by the web detail screen under result 0x58.
	 */
	private int startpos;
	/**
	 * Total video length in milliseconds, set on each AUTO_VIDEO tick from the video view; it is 0
	 * until the first tick.
	 */
	private int duration;
	private int suTime;

	private CountDownTimer timer;

	private int pausePosition; // 离开屏幕 -->暂停

	// 声音控制
	@ViewInject(R.id.player_iv_mute)
	private ImageView player_iv_mute;
	/**
	 * Assigned inside getSystemVolume, so setSystemVolume and the raise call rely on
	 * getSystemVolume having run first, which switchVolumeMute always does.
	 */
	private AudioManager audioManager;
	/**
	 * Volume saved just before muting and restored on the next unmute.
	 */
	private int lastVolume;

	private BornRedPacket getRedPacket;

	@Override
	protected void addFragment() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		// Registered before the advert check so the unregister in onDestroy always has a matching
		// registration.
		registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

		advertBean = (GetMoneyList.MoneyListBean.AdvertList) getIntent().getSerializableExtra("AdvertData");
		if (advertBean != null) {
			initData();
			initListener();
		}

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		mTvTitle.setText("广告");
		mAdTitle.setText("" + advertBean.getTitle());
		ShowAdBj();
		mContent.setText(advertBean.getContent());

		// showType selects the layout; any value other than "Picture" or "Video" leaves the views
		// as the layout defines them.
		if ("Picture".equals(advertBean.getShowType())) {
			// Both branches start the same 4000 ms countdown with 1000 ms ticks; an empty picture
			// list falls back to the default banner.
			if (advertBean.getPictureList().size() > 0) {
				ImageLoader.getInstance().displayImage(advertBean.getPictureList().get(0), mRel);
				hideView();
				DownTime(4 * 1000, 1000);
			} else {
				DownTime(4 * 1000, 1000);
				hideView();
				mRel.setBackgroundResource(R.drawable.banner_default);
			}

		} else if ("Video".equals(advertBean.getShowType())) {
			mRel.setVisibility(View.GONE);
			String videoUrl = advertBean.getVideoUrl();
			ImageLoader.getInstance().displayImage(advertBean.getThumbnail(), mThmPic);
			// Only the path is set here; playback waits for the triangle button in onClick.
			mVideo.setVideoPath(videoUrl);

		}
	}

	/**
	 * Hides every video control so a picture advert shows only the image and its countdown.
	 */
	private void hideView() {
		mVideo.setVisibility(View.GONE);
		mIv.setVisibility(View.GONE);
		mThmPic.setVisibility(View.GONE);
		video_downtime.setVisibility(View.GONE);
		about_details.setVisibility(View.GONE);
		fullScreen.setVisibility(View.GONE);
		player_iv_mute.setVisibility(View.GONE);

	}

	private void getVideoThumnail(String videoUrl) {
		MediaPlayer m = new MediaPlayer();

		try {
			m.setDataSource(videoUrl);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		duration = m.getDuration() / 15000;

	}

	private void initListener() {
		mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			public void onCompletion(MediaPlayer mp) {
				// flagCount is 1 only after the first press of the play button; after a replay
				// (count 2) completion just resets the player to its thumbnail.
				if (flagCount == 1) {
					GotoShare();
				}

				mIv.setVisibility(View.VISIBLE);
				// Drops pending AUTO_VIDEO ticks first, otherwise a queued tick could overwrite
				// the full-length label set next.
				handler.removeCallbacksAndMessages(null);
				// For example, a duration of 30500 ms shows "30s".
				video_downtime.setText(duration / 1000 + "s"); // 播放完成刷新时间
				mVideo.seekTo(0);
				ImageLoader.getInstance().displayImage(advertBean.getThumbnail(), mThmPic);
			}
		});
		about_details.setOnClickListener(this);

	}

	/**
	 * On each tick the label shows whole seconds left by integer division, so 3999 ms shows 3;
	 * when time runs out, GotoShare leaves the screen.
	 */
	private void DownTime(int totaltime, int reducetime) {
		countDownTimer = new CountDownTimer(totaltime, reducetime) {
			@Override
			public void onTick(long millisUntilFinished) {
				txt_time.setText(millisUntilFinished / 1000 + "");
			}

			@Override
			public void onFinish() {
				GotoShare();
			}
		}.start();

	}

	@Override
	protected void onDestroy() {
		// Cancelling keeps onFinish from launching the red-packet screen after this activity is
		// gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// Clears queued AUTO_VIDEO ticks, which read the video view and label.
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(mHomeKeyEventReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			// Back cancels the picture countdown so its onFinish cannot open the red-packet screen
			// after leaving.
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	int currentPosition;

	@Override
	protected void onResume() {
		super.onResume();
		// isPressedHome is set only by the Home receiver; this restores the video where it was
		// paused.
		if (isPressedHome) {
			// 返回到原广告播放的页面
			int time = (duration - pausePosition) / 1000; // 倒计时也要暂停
			video_downtime.setText(time + "s");
			mVideo.seekTo(pausePosition);
			// Playback is restarted from the prepared callback rather than by calling start
			// directly here.
			mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					mVideo.start();
				}
			});
			// Flips the flag back to false so later resumes do not seek again.
			isPressedHome = !isPressedHome;
		}

	}

	/**
	 * Passes the advert id under "id"; finish removes this screen so going back does not return to
	 * the advert.
	 */
	private void GotoShare() {
		Intent intent = new Intent(this, SeparateRedPacketActivity.class);
		intent.putExtra("id", advertBean.getAdvertId());
		startActivity(intent);
		txt_time.setText("0");
		finish();
	}

	/**
	 * 按下Home键时置为true
	 */
	private boolean isPressedHome = false;

	/**
	 * Listens for the system-dialog-close broadcast, whose "reason" extra tells a Home press apart
	 * from the recent-apps key.
	 */
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey"; // home key
		String SYSTEM_HOME_KEY_LONG = "recentapps"; // long press home key or
													// activity switch

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				// Only the "homekey" reason pauses and records the position; "recentapps" is
				// ignored.
				if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
					// home key处理点
					mVideo.pause();
					pausePosition = mVideo.getCurrentPosition();
					isPressedHome = true;

				} else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
					// 长按Home键 或者 activity切换键处理点

				}
			}

		}

	};

	/**
	 * Shows at most the first two tags; a missing tag uses INVISIBLE so its space in the layout is
	 * kept.
	 */
	private void ShowAdBj() {
		List<String> tags = advertBean.getTags();
		if (tags.size() > 0) {
			if (tags.size() < 2) {
				mTvbj1.setText(tags.get(0));
				mTvbj2.setVisibility(View.INVISIBLE);
			} else {
				mTvbj1.setText(tags.get(0));
				mTvbj2.setText(tags.get(1));
			}
		} else {
			mTvbj1.setVisibility(View.INVISIBLE);
			mTvbj2.setVisibility(View.INVISIBLE);

		}
	}

	/**
	 * Counts presses of the triangle play button; onCompletion compares it with 1.
	 */
	private int flagCount = 0;

	/**
	 * tv_about_details is not in this list; its clicks reach this method through
	 * setOnClickListener in initListener.
	 */
	@OnClick({ R.id.back_action_bar, R.id.full_screen, R.id.detail_iv_button, R.id.player_iv_mute })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			finish();
			break;
		case R.id.full_screen:
			startVideoFullAct();
			break;
		case R.id.tv_about_details:
			// Pauses, saves the position and stops the ticks so the label freezes while the detail
			// page is open under request 0x58.
			mVideo.pause();
			pausePosition = mVideo.getCurrentPosition();
			handler.removeCallbacksAndMessages(null);
			Intent intent = new Intent(this, WebActitivy.class);
			String url = advertBean.getUrl();
			intent.putExtra("url", url);
			startActivityForResult(intent, 0x58);
			break;

		case R.id.player_iv_mute:
			// 声音控制
			switchVolumeMute();

			break;

		case R.id.detail_iv_button:
			flagCount++;
			mVideo.start();
			// The countdown loop starts either from the prepared callback on a first play or
			// immediately if the video is already playing.
			mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					handler.sendEmptyMessageDelayed(AUTO_VIDEO, 100);
				}
			});
			if (mVideo.isPlaying()) {
				handler.sendEmptyMessageDelayed(AUTO_VIDEO, 100);
			}
			mThmPic.setVisibility(View.GONE);
			mIv.setVisibility(View.GONE);
			txt_time.setText("红包拆开中...");
			break;
		}

	}

	/**
	 * 全屏
	 */
	private void startVideoFullAct() {
		// Saves the paused position and hands it to the full-screen screen along with the video
		// URL, advert id and detail URL, under request 0x36.
		mVideo.pause();
		pausePosition = mVideo.getCurrentPosition();
		handler.removeCallbacksAndMessages(null);
		Intent intents = new Intent(this, VideoFullScreenActivity.class);
		intents.putExtra("url", advertBean.getVideoUrl());
		intents.putExtra("position", pausePosition);
		intents.putExtra("advtId", advertBean.getAdvertId());
		intents.putExtra("aboutUrl", advertBean.getUrl());
		startActivityForResult(intents, 0x36);

	}

	/**
	 * 横屏时切换到全屏播放
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Configuration configuration = getResources().getConfiguration();

		// Rotating to landscape opens the full-screen player.
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			startVideoFullAct();
		}

	}

	/**
	 * 切换系统的声音大小
	 */
	private void switchVolumeMute() {
		// A non-zero volume is saved and set to 0; at 0, the saved value is restored, or, if none
		// was saved (for example the volume was already 0 at the first press), the music stream is
		// raised by one step.
		if (getSystemVolume() != 0) {
			lastVolume = getSystemVolume();
			setSystemVolume(0);
			player_iv_mute.setImageResource(R.drawable.vome);
		} else {
			if (lastVolume > 0) {
				setSystemVolume(lastVolume);
			} else {
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
			}
			player_iv_mute.setImageResource(R.drawable.laba);
		}

	}

	// 获取媒体音量（STREAM_MUSIC）
	private int getSystemVolume() {
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	private void setSystemVolume(int progress) {
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
	}

	/**
	 * What value of the single message the handler loop posts to itself.
	 */
	private static final int AUTO_VIDEO = 10;
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case AUTO_VIDEO:
				// Each tick re-reads length and position, shows the whole seconds left, and posts
				// itself again after 1000 ms until fewer than 1000 ms remain.
				duration = mVideo.getDuration(); // 获取视频总时长
				AbLogUtil.i("oye", duration + "");
				currentPosition = mVideo.getCurrentPosition();
				int time = (duration - currentPosition) / 1000;

				if (time <= 0) {
					handler.removeCallbacksAndMessages(null);
				} else {
					video_downtime.setText(time + "s");
					handler.sendEmptyMessageDelayed(AUTO_VIDEO, 1000);
				}

			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches are chosen by resultCode, not requestCode; 0x58 and 0x203 show the loading
		// dialog, which their prepared callbacks dismiss.
		if (resultCode == 0x58 || resultCode == 0x203) {
			mDialog.show();
		}
		// Code 99 resumes from pausePosition and restarts the countdown loop after one second.
		if (resultCode == 99) {
			mVideo.seekTo(pausePosition);
			mDialog.dismiss();
			mVideo.start();
			mDialog.dismiss();

			mThmPic.setVisibility(View.GONE);
			mIv.setVisibility(View.GONE);
			txt_time.setText("红包拆开中...");
			handler.sendEmptyMessageDelayed(AUTO_VIDEO, 1000);
		}
		// 跳出网页后----
		if (resultCode == 0x58) {
			startpos = data.getIntExtra("position", 0);
			mVideo.seekTo(startpos);
			int time = (duration - startpos) / 1000; // 倒计时也要暂停
			video_downtime.setText(time + "s");
			mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					mDialog.dismiss();
					handler.sendEmptyMessageDelayed(AUTO_VIDEO, 1000);
					mVideo.start();
				}
			});
			mThmPic.setVisibility(View.GONE);
			mIv.setVisibility(View.GONE);
			txt_time.setText("红包拆开中...");

		}
		// Code 0x42 opens the red-packet screen and finishes this one; the player is also reset to
		// its thumbnail.
		if (resultCode == 0x42) {
			GotoShare();
			mIv.setVisibility(View.VISIBLE);

			video_downtime.setText(duration / 1000 + "s"); // 播放完成刷新时间
			mVideo.seekTo(0);
			advertBean.getVideoUrl();
			ImageLoader.getInstance().displayImage(advertBean.getThumbnail(), mThmPic);
		}

		// Back from full screen with a paused position: the video resumes there once prepared and
		// the ticks restart after 500 ms.
		if (resultCode == 0x203) {
			/**
			 * 广告暂停
			 */
			pausePosition = data.getIntExtra("position", 0);
			mVideo.seekTo(pausePosition);
			int time = (duration - pausePosition) / 1000; // 倒计时也要暂停
			video_downtime.setText(time + "s");
			mThmPic.setVisibility(View.GONE);
			mIv.setVisibility(View.GONE);
			mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					mDialog.dismiss();
					mVideo.start();
					handler.sendEmptyMessageDelayed(AUTO_VIDEO, 500);
				}
			});
		}

	}
}
