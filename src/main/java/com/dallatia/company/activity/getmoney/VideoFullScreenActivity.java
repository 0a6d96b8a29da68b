/*
 * Plays a video in full screen from a start position passed in the launching intent and shows a
 * countdown of the seconds left, refreshed once a second by a Handler message. Playback begins
 * only once the player reports it is prepared; until then mDialog stays shown. Leaving by back or
 * the full-screen button pauses and returns the current position with result 88, turning to
 * portrait returns it with 515, and reaching the end returns 66. The about link pauses into a web
 * page and resumes from the saved position when that page returns result 77. The mute button
 * toggles the system music stream volume and remembers the level it replaced.
 */
package com.dallatia.company.activity.getmoney;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.activity.WebActitivy;
import com.dallatia.company.activity_two.SeparateRedPacketActivity;
import com.dallatia.company.bean.getmoney.BornRedPacket;
import com.dallatia.company.widget.MyVideoView;

public class VideoFullScreenActivity extends BaseActivity implements View.OnClickListener {

	private MyVideoView mVideo;
	private TextView downTime, aboutMore;
	private int duration;
	private ImageView mMute;
	private AudioManager audioManager;
	/**
	 * Music stream level saved when muting, so the next toggle can put it back.
	 */
	private int lastVolume;
	private BornRedPacket bornRedPacket;
	private BornRedPacket getRedPacket;
	private String advId;
	private String aboutUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_screen);
		initView();
		initData();
		initListener();
	}

	private void initView() {
		mVideo = (MyVideoView) findViewById(R.id.detail_video);
		ImageView mFullScreen = (ImageView) findViewById(R.id.full_screen);
		mFullScreen.setOnClickListener(this);
		mMute = (ImageView) findViewById(R.id.player_iv_mute);
		mMute.setOnClickListener(this);
		downTime = (TextView) findViewById(R.id.video_downtime);

		aboutMore = (TextView) findViewById(R.id.tv_about_details);
		aboutMore.setOnClickListener(this);

	}

	private void initData() {
		String Videourl = getIntent().getStringExtra("url");
		// Start position in milliseconds, defaulting to 0 when the caller sends none; the seek
		// below is done before preparation finishes.
		pauseposition = getIntent().getIntExtra("position", 0);
		bornRedPacket = getIntent().getParcelableExtra("bornRedPacket");
		advId = getIntent().getStringExtra("advtId");
		aboutUrl = getIntent().getStringExtra("aboutUrl");
		mVideo.setVideoPath(Videourl);
		mVideo.seekTo(pauseposition);
		int remainTime = (duration - pauseposition) / 1000;
		downTime.setText("");
		mDialog.show();
		// Starts playback and begins the countdown only after preparation, since duration and
		// position are not usable before then.
		mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				mVideo.start();
				mDialog.dismiss();
				handler.sendEmptyMessageDelayed(10, 500);
			}

		});
	}

	@Override
	protected void addFragment() {

	}

	private void initListener() {
		mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				Intent intent = new Intent();
				// Result 66 marks natural completion and carries no position.
				setResult(66, intent);
				finish();
			}
		});

	}

	/**
	 * Start position read from the launching intent.
	 */
	int pauseposition;
	int currentPosition;

	@Override
	public void onBackPressed() {
		mVideo.pause();
		// Clears pending countdown messages so none touch the views after the activity finishes.
		handler.removeCallbacksAndMessages(null);
		int pauseposition = mVideo.getCurrentPosition();
		Intent intent = new Intent();
		intent.putExtra("position", pauseposition);
		// Result 88 carries the paused position so the caller can resume from the same point.
		setResult(88, intent);
		super.onBackPressed();

	}

	/**
	 * Message 10 drives the countdown; each run posts the next one, so one message starts a loop
	 * that runs until the time left reaches zero or callbacks are removed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 10:
				duration = mVideo.getDuration();
				currentPosition = mVideo.getCurrentPosition();
				// Whole seconds left, using integer division: with duration 30000 and position
				// 12500, (30000 - 12500) / 1000 = 17, shown as "17s". Under one second left gives
				// 0, which ends the loop and leaves "1s" showing.
				int time = (duration - currentPosition) / 1000;
				if (time <= 0) {
					handler.removeCallbacksAndMessages(null);
				} else {
					downTime.setText(time + "s");
					handler.sendEmptyMessageDelayed(10, 1000);
				}
				break;
			default:
				break;
			}

		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.full_screen:
			mVideo.pause();
			handler.removeCallbacksAndMessages(null);
			int pauseposition = mVideo.getCurrentPosition();
			Intent intent = new Intent();
			intent.putExtra("position", pauseposition);
			setResult(88, intent);
			finish();
			
			break;
		case R.id.tv_about_details:
			mVideo.pause();
			// Saved into the field that onActivityResult seeks back to when the web page returns.
			pausePosition = mVideo.getCurrentPosition();
			handler.removeCallbacksAndMessages(null);
			Intent intents = new Intent(this, WebActitivy.class);
			intents.putExtra("url", aboutUrl);
			// The request code is not checked on return; only the result code matters.
			startActivityForResult(intents, 88);
			break;
		case R.id.player_iv_mute:
			switchVolumeMute();
			break;
		default:
			break;
		}
	}

	/**
	 * Position saved before opening the about page or finishing on rotation.
	 */
	private int pausePosition;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 77 resumes playback; any other result leaves the video paused.
		if (resultCode == 77) {
			mDialog.show();
			mVideo.seekTo(pausePosition);
			mVideo.start();
			// Replaces the listener set in initData, so a later prepare dismisses the dialog and
			// restarts the countdown without calling start again.
			mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mDialog.dismiss();
					handler.sendEmptyMessageDelayed(10, 1000);
				}

			});
		}
	}

	private void GotoShare() {
		Intent intent = new Intent(this, SeparateRedPacketActivity.class);
		intent.putExtra("bornRedPacket", bornRedPacket);
		intent.putExtra("id", advId);
		startActivity(intent);
	}

	private void switchVolumeMute() {
		// A non-zero volume is stored and set to 0; otherwise lastVolume is restored. If the
		// stream was already silent before any mute, lastVolume is still 0 and stays silent.
		if (getSystemVolume() != 0) {
			lastVolume = getSystemVolume();
			setSystemVolume(0);
			mMute.setImageResource(R.drawable.vome);
		} else {
			setSystemVolume(lastVolume);
			mMute.setImageResource(R.drawable.laba);
		}
	}

	private int getSystemVolume() {
		// Also assigns audioManager, which setSystemVolume depends on; switchVolumeMute always
		// reads before it writes, so the field is set in time.
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	private void setSystemVolume(int progress) {
		// Flags of 0 change the volume without showing the system volume UI.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
	}

	private void startVideoFullAct() {
		mVideo.pause();
		pausePosition = mVideo.getCurrentPosition();
		Intent intent = new Intent();
		intent.putExtra("position", pausePosition);
		Log.i("TAG", "传出" + pausePosition);
		// Result 515 distinguishes leaving by rotation from the 88 used for back and the
		// full-screen button.
		setResult(515, intent);
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i("TAG", "触发");
		// Only the switch to portrait ends full screen; other configuration changes keep playing.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			startVideoFullAct();
		}
	}

}
