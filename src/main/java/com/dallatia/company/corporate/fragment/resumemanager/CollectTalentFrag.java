/*
 * Runs an interview-invitation screen for one resume. initData reads the resumeId and positionId
 * arguments, registers with EventBus and loads the company's position names into a wheel.
 * Interview times arrive as EventBus lists or through addTime, collect in timeList and show in the
 * time list. Tapping invite checks the times, the description and the positions, then posts the
 * wheel's selected position, the times and the text. When the reply code is "4000", isTake blocks
 * a repeat invite and an embedded-advert request follows. That request either finishes the
 * activity or opens an advert dialog whose three-second countdown ends in a red-packet claim.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import ab.util.AbDialogUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.activity.WebActitivy;
import com.dallatia.company.activity.mycenter.MyGoldActivity;
import com.dallatia.company.adapter.MyTimeAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.TimeBean;
import com.dallatia.company.bean.findcorporate.CorPositionBean;
import com.dallatia.company.bean.findjob.InsertAdvertBean;
import com.dallatia.company.bean.getmoney.BornRedPacket;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.corporate.activity.resumemanager.AddTimeAvtivity;
import com.dallatia.company.corporate.activity.resumemanager.HistoryTimeActivity;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.TimeCountUtil;
import com.dallatia.company.widget.view.MyListView;
import com.dallatia.company.widget.wheelview.OnWheelScrollListener;
import com.dallatia.company.widget.wheelview.WheelView;
import com.dallatia.company.widget.wheelview.adapter.ArrayWheelAdapter;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收集人才邀请面试
 */
public class CollectTalentFrag extends BaseFragment implements OnClickListener {

	private WheelView wheelView;
	private MyListView mTimeListView;
	private TextView mTvTitle;
	private RelativeLayout mTvTime, mTvHistoryTime;
	private LinearLayout mLayout;
	private TextView cacle, mInviteTextView;
	private EditText content;
	private TextView tv;
	/**
	 * Position names parallel to mDatas by index, so the wheel's current item indexes both lists;
	 * null until the position list response arrives.
	 */
	private String[] positions = null;
	/**
	 * Created in initData and filled only by the downLoad response; invite and the history button
	 * read the entry at the wheel's current index.
	 */
	private List<CorPositionBean> mDatas;
	/**
	 * Shared by the list adapter and addTimes, so any change here must be followed by
	 * notifyDataSetChanged to reach the screen.
	 */
	private List<TimeBean> timeList = new ArrayList<>();
	private MyTimeAdapter mTimeListAdapter;
	private String resumeId;
	private String positionId;
	/**
	 * Set once an invite reply carries code "4000"; later taps on invite only show a toast.
	 */
	private boolean isTake = false;
	/**
	 * Kept as a field because the advert dialog and picDownTime read its msg as their title after
	 * the invite callback has returned.
	 */
	private RegistBean bean;
	/**
	 * Filled by the embedded-advert response; the dialog, the "more" link and the red-packet
	 * request all read their data from it.
	 */
	private InsertAdvertBean advertBean;
	private BornRedPacket getRedPacket;
	/**
	 * Assigned when the advert dialog is built, so the red-packet callback can write the earned
	 * amount into the dialog that is showing.
	 */
	private TextView mEarnIcon;

	public CollectTalentFrag() {

	}

	/**
	 * Inflates the layout, binds the views and attaches this fragment as the click listener for
	 * back, cancel, add-time, history and invite; it calls setContentShown(true) before any data
	 * has loaded.
	 */
	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.collect_talent_frag, null);
		bindViews(view);
		tv = (TextView) view.findViewById(R.id.title_action_bartext);
		mTvTitle = (TextView) view.findViewById(R.id.title_action_bar);
		mLayout = (LinearLayout) view.findViewById(R.id.back_action_bar);
		cacle = (TextView) view.findViewById(R.id.cancel_text);
		cacle.setOnClickListener(this);
		mLayout.setOnClickListener(this);
		mTvTitle.setText("邀请面试");
		mTvTime = (RelativeLayout) view.findViewById(R.id.addtime_layout);
		content = (EditText) view.findViewById(R.id.content);
		mTvHistoryTime = (RelativeLayout) view.findViewById(R.id.history_layout);
		mTvHistoryTime.setOnClickListener(this);
		mTvTime.setOnClickListener(this);
		setContentShown(true);
		return view;
	}

	/**
	 * Needs fragment arguments that carry resumeId and positionId; the argument positionId is
	 * replaced by the wheel's selection when an invite is sent. Registering here lets
	 * onEventMainThread receive time lists, and onDestroy undoes it.
	 */
	@Override
	protected void initData() {
		tv.setVisibility(View.GONE);
		mDatas = new ArrayList<CorPositionBean>(); // 创建list
		resumeId = this.getArguments().getString("resumeId");
		positionId = this.getArguments().getString("positionId");
		EventBus.getDefault().register(this);
		downLoad();
	}

	/**
	 * Posts the cached usersId to get the company's positions. Each callback checks getActivity()
	 * first, so no UI work runs once the fragment is detached.
	 */
	private void downLoad() {
		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", CacheHelper.getAlias(context, "usersId"));
		MyApplication.getHttpUtils().send(HttpMethod.POST,
				"http://203.0.113.1/front/companyCenter/positionNameList.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (getActivity() != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(context);
						}

					}

					@Override
					public void onSuccess(ResponseInfo<String> s) {
						if (getActivity() != null) {
							if (s.result != null) {
								mDialog.dismiss();
								// A TypeToken keeps the generic element type that Gson needs for
								// List<CorPositionBean>, which a plain class literal cannot
								// express.
								Type listType = new TypeToken<List<CorPositionBean>>() {
								}.getType();
								mDatas.addAll((Collection<? extends CorPositionBean>) new Gson().fromJson(s.result,
										listType));
								if (mDatas != null) {
									// Built in the same order as mDatas, so positions[i] names
									// mDatas.get(i); with 3 positions the wheel shows indexes 0 to
									// 2 and getCurrentItem maps straight back to a bean.
									positions = new String[mDatas.size()];
									for (int i = 0; i < mDatas.size(); i++) {
										positions[i] = mDatas.get(i).getPositionName();
									}
									// With no positions the wheel is hidden; invite and the
									// history button then stop at their own empty checks.
									if (positions.length == 0) {
										wheelView.setVisibility(View.GONE);
									}
									setAdapter();
								}
							}
						}

					}
				});
	}

	private void bindViews(View view) {
		wheelView = (WheelView) view.findViewById(R.id.wheel_invite); // 滚轮
		mTimeListView = (MyListView) view.findViewById(R.id.time_listview); // 时间列表
		mInviteTextView = (TextView) view.findViewById(R.id.invite_text); // 邀请
		mInviteTextView.setOnClickListener(this);

	}

	/**
	 * Also creates the time list adapter, since this runs on the first data load; the wheel shows
	 * three rows, and its scroll listener does nothing on either event.
	 */
	private void setAdapter() {
		setTimeListAdapter();
		wheelView.setViewAdapter(new ArrayWheelAdapter<String>(context, positions));
		wheelView.setVisibleItems(3);
		wheelView.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {

			}

		});

	}

	/**
	 * Ignores null; it calls notifyDataSetChanged on mTimeListAdapter, so it relies on
	 * setTimeListAdapter having created the adapter first.
	 */
	public void addTime(TimeBean bean) {
		if (bean != null) {
			timeList.add(bean);
			mTimeListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			getActivity().finish();
			break;
		case R.id.addtime_layout:
			// 添加面试时间
			Intent intent = new Intent(getActivity(), AddTimeAvtivity.class);
			startActivity(intent);
			break;
		// The history screen gets temp=1 and the id of the position selected in the wheel; with no
		// positions it shows a toast and leaves the switch without starting the screen.
		case R.id.history_layout:
			// 历史面试安排
			Intent intent2 = new Intent(getActivity(), HistoryTimeActivity.class);
			intent2.putExtra("temp", 1);
			if (mDatas.isEmpty()) {
				AbToastUtil.showToast(context, "暂无可招聘的职位");
				break;
			}
			intent2.putExtra("positionId", mDatas.get(wheelView.getCurrentItem()).getId());
			startActivity(intent2);
			break;
		case R.id.invite_text: // 邀请
			if (isTake) {
				AbToastUtil.showToast(context, "你已邀请过了");
				return;
			}
			invite();
			break;
		case R.id.cancel_text:
			getActivity().finish();
			break;
		default:
			break;
		}

	}

	/**
	 * greenrobot EventBus calls this on the main thread for any posted List<TimeBean>; the times
	 * are appended, so times from several posts add up.
	 */
	public void onEventMainThread(List<TimeBean> list) {
		if (list != null) {
			timeList.addAll(list);
			setTimeListAdapter();
		}
	}

	/** 时间列表：第一次建适配器，之后只刷新 */
	private void setTimeListAdapter() {
		// The adapter keeps a reference to timeList, so after the first build a refresh is enough
		// to show appended items.
		if (mTimeListAdapter == null) {
			mTimeListAdapter = new MyTimeAdapter(getActivity(), timeList, R.layout.time_list_item);
			mTimeListAdapter.setTemp(1); // 用于区分布局
			mTimeListView.setAdapter(mTimeListAdapter);
		} else {
			mTimeListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds one JSON object per interview slot, for example date "2020-01-02" and time "10:00"
	 * give {"date":"2020-01-02","time":"10:00"}. The object is created before any put, so the
	 * catch still leaves a non-null object to return.
	 */
	public String getAllDownParam(String str, String string) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("date", str);
			jsonObject.put("time", string);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Joins the slots with '#' and puts no separator after the last one: two slots give
	 * {...}#{...}. An empty timeList gives "", but invite refuses an empty list before calling
	 * this.
	 */
	private String addTimes() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < timeList.size(); i++) {
			String str = getAllDownParam(timeList.get(i).getDate(), timeList.get(i).getTime());
			builder.append(str);
			if (i != timeList.size() - 1) {
				builder.append("#");
			}
		}
		return builder.toString();
	}

	/**
	 * 邀请面试
	 */
	private void invite() {
		// The checks run in this order, and only the first failing one shows a toast. The
		// description is checked by length alone, so text made only of spaces passes.
		if (timeList.size() == 0) {
			AbToastUtil.showToast(context, "请选择时间");
		} else if (content.getText().length() == 0) {
			AbToastUtil.showToast(context, "请输入面试说明");
		} else if (positions.length == 0) {
			AbToastUtil.showToast(context, "暂无可招聘的职位");
		} else {
			mDialog.show();
			// The position is read again from the wheel at send time, so a scroll after loading
			// changes which position is invited.
			positionId = mDatas.get(wheelView.getCurrentItem()).getId();
			RequestParams requestParams = new RequestParams();
			requestParams.addBodyParameter("resumeId", resumeId);
			requestParams.addBodyParameter("positionId", positionId);
			requestParams.addBodyParameter("datetimes", addTimes());
			requestParams.addBodyParameter("content", content.getText().toString());
			MyApplication.getHttpUtils().send(HttpMethod.POST,
					"http://203.0.113.1/front/recruit/invitation.action", requestParams,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							if (getActivity() != null) {
								mDialog.dismiss();
								MyUtlis.isWhatError(context);
							}

						}

						@Override
						public void onSuccess(ResponseInfo<String> s) {
							if (getActivity() == null || s.result == null) {
								return;
							}
							// The toast shows bean.msg whatever the code is; only code "4000"
							// marks the invite as done, requests the advert and posts the "invate"
							// String event to other EventBus subscribers.
							bean = new Gson().fromJson(s.result, RegistBean.class);
							if (bean != null) {
								mDialog.dismiss();
								AbToastUtil.showToast(context, bean.msg);
								if (bean.code.equals("4000")) {
									isTake = true;
									RequestInsertAdvertData();
									EventBus.getDefault().post("invate");
								}
							}
						}
					});
		}
	}

	/**
	 * 请求嵌入广告数据
	 */
	private void RequestInsertAdvertData() {

		// Outcomes depend on the reply. Code "4000" with a non-empty advertId opens the advert
		// dialog. Any other code, or an empty advertId, finishes the activity. An empty response
		// body does nothing, and the screen stays open.
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
		MyApplication.getHttpUtils().send(HttpMethod.POST,
				"http://203.0.113.1/front/advert/embedAdvert.action", requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (getActivity() != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(context);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> s) {
						if (getActivity() != null) {
							if (!TextUtils.isEmpty(s.result)) {
								advertBean = new Gson().fromJson(s.result, InsertAdvertBean.class);
								if (advertBean.getCode().equals("4000")) {
									if (!advertBean.getData().getAdvert().getAdvertId().equals("")) {
										showInsertAdvertDialog();
									} else {
										getActivity().finish();
									}
								} else {
									getActivity().finish();
								}
							}
						}
					}
				});
	}

	/**
	 * 嵌入广告
	 */
	private void showInsertAdvertDialog() {
		// Picture adverts show the first picture, or the default banner when the list is empty,
		// and hide the video. Any other showType hides the image and plays videoUrl. Both kinds
		// run a three-second countdown before the close button works.
		final AlertDialog dialog = AbDialogUtil.getAlertDialogWithoutRemove(context, R.layout.dialog_nonearby_ad);
		Window BithdayWindow = dialog.getWindow();
		final ImageButton mIBCancel = (ImageButton) BithdayWindow.findViewById(R.id.dialog_cancle);
		final TextView mDiaTitle = (TextView) BithdayWindow.findViewById(R.id.dialog_title);
		final TextView mDownTime = (TextView) BithdayWindow.findViewById(R.id.dialog_remaining_time);
		mEarnIcon = (TextView) BithdayWindow.findViewById(R.id.dialog_have_applyMoney);
		Button mWallet = (Button) BithdayWindow.findViewById(R.id.dialog_mywallet);
		ImageView mIvPhoto = (ImageView) BithdayWindow.findViewById(R.id.dialog_iv_pic);
		final VideoView mVideo = (VideoView) BithdayWindow.findViewById(R.id.dialog_video);
		TextView mMore = (TextView) BithdayWindow.findViewById(R.id.dialog_more);
		if (advertBean != null) {
			InsertAdvertBean.InsertBean.AdvertBean advert = advertBean.getData().getAdvert();
			String showType = advert.getShowType();
			if ("Picture".equals(showType)) {
				if (advert.getPictureList().size() > 0) {
					ImageLoader.getInstance().displayImage((String) advert.getPictureList().get(0), mIvPhoto);
					mVideo.setVisibility(View.GONE);
					picDownTime(dialog, mIBCancel, mDiaTitle, mDownTime, mEarnIcon);

				} else {
					picDownTime(dialog, mIBCancel, mDiaTitle, mDownTime, mEarnIcon);
					mIvPhoto.setBackgroundResource(R.drawable.banner_default);
					mVideo.setVisibility(View.GONE);
				}
			} else {
				mDiaTitle.setText("" + bean.msg);
				mIvPhoto.setVisibility(View.GONE);
				String url = advert.getVideoUrl();
				if (bean.code.equals("4000")) {
					mVideo.setVideoPath(url);
					mVideo.start();
					// Ticks come every second; integer division truncates, so a tick with 2999 ms
					// left shows "2秒". The close button stays disabled until onFinish, which also
					// claims the red packet.
					new CountDownTimer(3000, 1000) {
						@Override
						public void onTick(long millisUntilFinished) {
							mDownTime.setText(millisUntilFinished / 1000 + "秒");
							mIBCancel.setEnabled(false);
						}

						@Override
						public void onFinish() {
							mIBCancel.setVisibility(View.VISIBLE);
							mDownTime.setText("");
							RequestEarnRedpack();
							mIBCancel.setEnabled(true);
							mIBCancel.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
						}
					}.start();
				}

			}
			// Opens the advert's url in WebActitivy; the url is read from advertBean when the link
			// is tapped, not when the dialog is built.
			mMore.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), WebActitivy.class);
					String url = advertBean.getData().getAdvert().getUrl();
					intent.putExtra("url", url);
					context.startActivity(intent);
				}
			});
			mWallet.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MyGoldActivity.class);
					context.startActivity(intent);
				}
			});
		}
		dialog.show();
	}

	/**
	 * Same countdown as the video branch: it sets the title from the invite message, keeps cancel
	 * disabled while ticking, and on finish enables cancel, clears the countdown text and sends
	 * one red-packet claim.
	 */
	private void picDownTime(final AlertDialog dialog, final ImageButton mIBCancel, final TextView mDiaTitle,
			final TextView mDownTime, final TextView mEarnIcon) {
		mDiaTitle.setText("" + bean.msg);
		new CountDownTimer(3000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				mDownTime.setText(millisUntilFinished / 1000 + "秒");
				mIBCancel.setEnabled(false);
			}

			@Override
			public void onFinish() {
				mIBCancel.setVisibility(View.VISIBLE);
				mDownTime.setText("");
				RequestEarnRedpack();
				mIBCancel.setEnabled(true);
				mIBCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		}.start();
	};

	/**
	 * 确认领取红包操作
	 */
	private void RequestEarnRedpack() {

		// Every value comes from advertBean, so this must run only after the embedded-advert
		// response has been parsed; the packet type is always EmbedRedPackage.
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("advertId", advertBean.getData().getAdvert().getAdvertId()); // 广告ID
		requestParams.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId")); // 用户Id
		requestParams.addBodyParameter("redPacketType", "EmbedRedPackage");
		requestParams.addBodyParameter("redPacket", advertBean.getData().getRedPacket());
		requestParams.addBodyParameter("parentRedPacketMoney", advertBean.getData().getParentRedPacketMoney());
		requestParams.addBodyParameter("parentParentRedPacketMoney",
				advertBean.getData().getParentParentRedPacketMoney());
		MyApplication.getHttpUtils().send(HttpMethod.POST,
				"http://203.0.113.1/front/advert/receiveRedPacket.action", requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (getActivity() != null) {
							MyUtlis.isWhatError(context);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> s) {
						if (getActivity() == null || TextUtils.isEmpty(s.result)) {
							return;
						}
						getRedPacket = new Gson().fromJson(s.result, BornRedPacket.class);
						if (getRedPacket != null) {
							// On code "4000" the advert's redPacket amount followed by 元 goes into
							// the dialog's earned-money text, and the server message is shown as a
							// toast.
							if (getRedPacket.getCode().equals("4000")) {
								mEarnIcon.setText(advertBean.getData().getRedPacket() + "元");
								AbToastUtil.showToast(context, getRedPacket.getMsg() + "");
							}
						}
					}
				});
	}

	/**
	 * Two-stage dialog: "next" closes the first dialog and opens a second one, where TimeCountUtil
	 * counts 4000 ms in 1000 ms steps. Its cancel button stays disabled for 3000 ms through the
	 * base class's handler.
	 */
	private void creatDialog() {
		final AlertDialog firstDialog = AbDialogUtil.getAlertDialog(getActivity(), R.layout.dialog_enough_invite);
		firstDialog.setCanceledOnTouchOutside(true);
		Button cancelBtn = (Button) firstDialog.findViewById(R.id.cancel2_invite);
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				firstDialog.cancel();
			}
		});
		Button nextBtn = (Button) firstDialog.findViewById(R.id.next2_invite);
		nextBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				firstDialog.dismiss();
				final AlertDialog secondDialog = AbDialogUtil.getAlertDialog(getActivity(), R.layout.dialog_invite);
				Window win2 = secondDialog.getWindow();
				TextView remaining_time = (TextView) win2.findViewById(R.id.remaining_time);
				TextView titleDialog = (TextView) win2.findViewById(R.id.title_dialog);
				TimeCountUtil TimeCountUtil = new TimeCountUtil(4000, 1000, remaining_time, titleDialog, 2);
				TimeCountUtil.start();
				ImageButton cancle = (ImageButton) win2.findViewById(R.id.cancle);

				cancle.setEnabled(false);
				handler.postDelayed(new Runnable() {
					public void run() {
						// 延迟三秒启用按钮
						cancle.setEnabled(true);
					}
				}, 3000);
				cancle.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (secondDialog != null && secondDialog.isShowing()) {
							secondDialog.dismiss();
						}
					}
				});
				secondDialog.show();
			}
		});
		firstDialog.show();
	}

	/**
	 * Unregisters the EventBus subscription made in initData, so time lists are no longer
	 * delivered to a destroyed fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
