/*
 * Settings screen with three on/off switches (do-not-disturb, message status push, system message
 * push), links to the security, feedback and about screens, and a logout button. Each switch is
 * drawn as a pair of images, and one of each pair is visible; initData reads the three cached
 * booleans and shows the matching image. A tap flips the images and the field at once, then POSTs
 * the new value as 1 or 0. Only a response whose code is "4000" writes the value to the cache; any
 * other code, or a failure, calls restoreSwitch to redraw from the cache and reset the field.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import ab.util.AbIntentUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.activity.mycenter.identity.IdentityHelpActivity;
import com.dallatia.company.activity.mycenter.set.AboutActivity;
import com.dallatia.company.activity_two.MyconterSafetyActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.AppManager;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.view.WorkManageView;

/**
 * Acts as the single click listener for every clickable view bound in bindViews, and onClick
 * dispatches on the view id.
 */
public class SettingFrag extends BaseFragment implements View.OnClickListener {

	private RelativeLayout mDisturbLayout;
	private ImageView mDisturbOpenImage;
	private ImageView mDisturbCloseImage;
	private RelativeLayout mStatusLayout;
	private ImageView mStatusOpenImage;
	private ImageView mStatusCloseImage;
	private RelativeLayout mSystemLayout;
	private ImageView mSystemOpenImage;
	private ImageView mSystemCloseImage;
	private Button login_login;
	private LinearLayout mlayout;
	
	
	private WorkManageView mWmCard;// 安全中心
	private WorkManageView mWmFankui;
	private WorkManageView mWAbout;// 关于

	/**
	 * Mirror the three switches; each is flipped on tap before the server answers, then either
	 * saved to the cache or reset from it by restoreSwitch.
	 */
	private boolean isNotInterrupt;
	private boolean isStatusNotice;
	private boolean isSystemNotice;

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.setting_frag, null);
		setContentShown(true);
		bindViews(view);
		return view;
	}

	/**
	 * initData sets visibility on the image views looked up here, so they must be bound before it
	 * runs.
	 */
	private void bindViews(View view) {
		mlayout = (LinearLayout) view.findViewById(R.id.back_action_bar);
		mlayout.setOnClickListener(this);
		mDisturbLayout = (RelativeLayout) view.findViewById(R.id.disturb_layout);
		mDisturbOpenImage = (ImageView) view.findViewById(R.id.disturb_openImage);
		mDisturbCloseImage = (ImageView) view.findViewById(R.id.disturb_closeImage);
		mDisturbLayout.setOnClickListener(this);
		
		mStatusLayout = (RelativeLayout) view.findViewById(R.id.status_layout);
		mStatusOpenImage = (ImageView) view.findViewById(R.id.status_openImage);
		mStatusCloseImage = (ImageView) view.findViewById(R.id.status_closeImage);
		mStatusLayout.setOnClickListener(this);
		
		mSystemLayout = (RelativeLayout) view.findViewById(R.id.system_layout);
		mSystemOpenImage = (ImageView) view.findViewById(R.id.system_openImage);
		mSystemCloseImage = (ImageView) view.findViewById(R.id.system_closeImage);
		mSystemLayout.setOnClickListener(this);
		
		mWmCard = (WorkManageView) view.findViewById(R.id.security);
		mWmCard.setOnClickListener(this);
		mWmFankui = (WorkManageView) view.findViewById(R.id.feedback);
		mWmFankui.setOnClickListener(this);
		mWAbout = (WorkManageView) view.findViewById(R.id.concerning);
		mWAbout.setOnClickListener(this);
		login_login = (Button) view.findViewById(R.id.login_login);
		login_login.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// After this, onClick decides each toggle from the visibility of the open image, not from
		// these fields, so the images must match the cached values set here.
		isNotInterrupt = CacheHelper.getBoolean(context, "isNotInterrupt");// 消息免打扰
		isStatusNotice = CacheHelper.getBoolean(context, "isStatusNotice");// 消息状态推送
		isSystemNotice = CacheHelper.getBoolean(context, "isSystemNotice");// 系统新消息推送
		
		if (isNotInterrupt) {
			mDisturbOpenImage.setVisibility(View.VISIBLE);
			mDisturbCloseImage.setVisibility(View.GONE);
		} else {
			mDisturbOpenImage.setVisibility(View.GONE);
			mDisturbCloseImage.setVisibility(View.VISIBLE);
		}
		if (isStatusNotice) {
			mStatusOpenImage.setVisibility(View.VISIBLE);
			mStatusCloseImage.setVisibility(View.GONE);
		} else {
			mStatusOpenImage.setVisibility(View.GONE);
			mStatusCloseImage.setVisibility(View.VISIBLE);
		}
		if (isSystemNotice) {
			mSystemOpenImage.setVisibility(View.VISIBLE);
			mSystemCloseImage.setVisibility(View.GONE);
		} else {
			mSystemOpenImage.setVisibility(View.GONE);
			mSystemCloseImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_action_bar:
			getActivity().finish();
			break;
		// layoutUser only queues the request, and the cache deletion, activity teardown and chat
		// logout run straight after it without waiting for the reply. Calling it first means it
		// reads usersId from the cache before deleteUserDao runs.
		case R.id.login_login:// 退出登录
			layoutUser();
			CacheHelper.deleteUserDao(context);
			AppManager.getAppManager().finishAllActivity();
			EMChatManager.getInstance().endCall();
			EMChatManager.getInstance().logout(true);
			break;
		case R.id.disturb_layout:// 消息免打扰
			// The new state is the opposite of what the open image shows now. The field is set to
			// match, then changeInterrupt sends it. The status and system cases below repeat this
			// pattern.
			if (mDisturbOpenImage.getVisibility() == View.VISIBLE) {
				mDisturbOpenImage.setVisibility(View.GONE);
				mDisturbCloseImage.setVisibility(View.VISIBLE);
				isNotInterrupt = false;
			} else {
				mDisturbOpenImage.setVisibility(View.VISIBLE);
				mDisturbCloseImage.setVisibility(View.GONE);
				isNotInterrupt = true;
			}
			changeInterrupt();
			break;
		case R.id.status_layout:// 消息状态推送
			if (mStatusOpenImage.getVisibility() == View.VISIBLE) {
				mStatusOpenImage.setVisibility(View.GONE);
				mStatusCloseImage.setVisibility(View.VISIBLE);
				isStatusNotice = false;
			} else {
				mStatusOpenImage.setVisibility(View.VISIBLE);
				mStatusCloseImage.setVisibility(View.GONE);
				isStatusNotice = true;
			}
			changeStatus();
			break;
		case R.id.system_layout:// 系统新消息推送
			if (mSystemOpenImage.getVisibility() == View.VISIBLE) {
				mSystemOpenImage.setVisibility(View.GONE);
				mSystemCloseImage.setVisibility(View.VISIBLE);
				isSystemNotice = false;
			} else {
				mSystemOpenImage.setVisibility(View.VISIBLE);
				mSystemCloseImage.setVisibility(View.GONE);
				isSystemNotice = true;
			}
			changeSystemNotice();
			break;
			// 安全中心
		case R.id.security:
			Intent intentone = new Intent(getActivity(),
					MyconterSafetyActivity.class);
			intentone.putExtra("企业", "企业");
			getActivity().startActivity(intentone);
			break;	
		case R.id.feedback:// 意见反馈
			AbIntentUtil.startA(getActivity(), IdentityHelpActivity.class);
			break;	
		case R.id.concerning:// 关于
			AbIntentUtil.startA(getActivity(), AboutActivity.class);
			break;
			
		default:
			break;
		}

	}
	
	/**
	 * 退出登录
	 */
	private void layoutUser() {
		// Sends the logout POST with the cached usersId. A success shows a toast only when the
		// code is "4000"; other codes give no feedback.
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId",
				CacheHelper.getAlias(context, "usersId"));

		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1/front/user/layOut.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// The getActivity() check skips UI work if the fragment is detached when
						// the callback runs. That can happen here because onClick finishes all
						// activities right after sending.
						if (getActivity() != null) {
							MyUtlis.isWhatError(context);

						}

					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						if (getActivity() != null) {
							if (info.result != null) {
								RegistBean bean = new Gson().fromJson(
										info.result, RegistBean.class);
								if (bean != null) {
									if (bean.code.equals("4000")) {
										AbToastUtil.showToast(context, "退出登录");

									}
								}

							}
						}
					}

				});
	}

	/** The switch goes back to the value in the cache when a change did not take effect. */
	private boolean restoreSwitch(String key, ImageView openImage, ImageView closeImage) {
		// Worked example: with a cached value of true, the open image is shown, the close image is
		// hidden, and true is returned. Callers assign the result back to the field, undoing the
		// flip made in onClick.
		boolean isOpen = CacheHelper.getBoolean(context, key);
		openImage.setVisibility(isOpen ? View.VISIBLE : View.GONE);
		closeImage.setVisibility(isOpen ? View.GONE : View.VISIBLE);
		return isOpen;
	}

	/**
	 * 消息免打扰
	 */
	private void changeInterrupt() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("users.id",
				CacheHelper.getAlias(context, "usersId"));
		// The boolean goes out as the string "1" for true and "0" for false; for example, turning
		// do-not-disturb on posts isNotInterrupt=1 alongside users.id.
		int isNotInterrupt_;
		if (isNotInterrupt) {
			isNotInterrupt_ = 1;
		} else {
			isNotInterrupt_ = 0;
		}
		params.addBodyParameter("isNotInterrupt", isNotInterrupt_+"");

		MyApplication.getHttpUtils().send(
						HttpRequest.HttpMethod.POST,
						"http://203.0.113.1/front/usercenter/isNotInterrupt.action", params,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								// On a network failure the shared error helper runs and the switch
								// rolls back to the cached value; nothing is written to the cache.
								if (getActivity() != null) {
									MyUtlis.isWhatError(context);
									isNotInterrupt = restoreSwitch("isNotInterrupt", mDisturbOpenImage, mDisturbCloseImage);
								}

							}

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (getActivity() != null) {
									if (info.result != null) {
										RegistBean bean = new Gson().fromJson(
												info.result, RegistBean.class);
										if (bean != null) {
											// The server's msg is shown whatever the code, so a
											// rejected change still shows the server text before
											// the switch is rolled back.
											AbToastUtil.showToast(context, bean.msg);
											if (bean.code.equals("4000")) {
												// Only a "4000" code saves the new value. The cache
												// therefore always holds the last state the server
												// accepted, and restoreSwitch can fall back to it.
												CacheHelper.setBoolean(context,
														"isNotInterrupt",
														isNotInterrupt);
											} else {
												isNotInterrupt = restoreSwitch("isNotInterrupt", mDisturbOpenImage, mDisturbCloseImage);
											}
										}
									}
								}
							}

				});
	}

	/**
	 * 消息状态推送
	 */
	private void changeStatus() {
		// Follows the same send, save-or-rollback flow as changeInterrupt, using the
		// isStatusNotice parameter, cache key and status image pair.
		RequestParams params = new RequestParams();
		params.addBodyParameter("users.id",
				CacheHelper.getAlias(context, "usersId"));
		int isStatusNotice_;
		if (isStatusNotice) {
			isStatusNotice_ = 1;
		} else {
			isStatusNotice_ = 0;
		}
		params.addBodyParameter("isStatusNotice", isStatusNotice_+"");

		MyApplication.getHttpUtils().send(
						HttpRequest.HttpMethod.POST,
						"http://203.0.113.1/front/usercenter/isStatusNotice.action", params,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								if (getActivity() != null) {
									MyUtlis.isWhatError(context);
									isStatusNotice = restoreSwitch("isStatusNotice", mStatusOpenImage, mStatusCloseImage);
								}

							}

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (getActivity() != null) {
									if (info.result != null) {
										RegistBean bean = new Gson().fromJson(
												info.result, RegistBean.class);
										if (bean != null) {
											AbToastUtil.showToast(context, bean.msg);
											if (bean.code.equals("4000")) {
												CacheHelper.setBoolean(context,
														"isStatusNotice",
														isStatusNotice);
											} else {
												isStatusNotice = restoreSwitch("isStatusNotice", mStatusOpenImage, mStatusCloseImage);
											}
										}

									}
								}
							}

						});
	}

	/**
	 * 系统消息推送
	 */
	private void changeSystemNotice() {
		// Follows the same flow again for system notices. The parameter name, cache key and image
		// pair passed to restoreSwitch must all match, or a rollback would redraw the wrong
		// switch.
		RequestParams params = new RequestParams();
		params.addBodyParameter("users.id",
				CacheHelper.getAlias(context, "usersId"));
		int isSystemNotice_;
		if (isSystemNotice) {
			isSystemNotice_ = 1;
		} else {
			isSystemNotice_ = 0;
		}
		params.addBodyParameter("isSystemNotice", isSystemNotice_+"");

		MyApplication.getHttpUtils().send(
						HttpRequest.HttpMethod.POST,
						"http://203.0.113.1/front/usercenter/isSystemNotice.action",
						params, new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								if (getActivity() != null) {
									MyUtlis.isWhatError(context);
									isSystemNotice = restoreSwitch("isSystemNotice", mSystemOpenImage, mSystemCloseImage);
								}

							}

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								if (getActivity() != null) {
									if (info.result != null) {
										RegistBean bean = new Gson().fromJson(
												info.result, RegistBean.class);
										if (bean != null) {
											AbToastUtil.showToast(context, bean.msg);
											if (bean.code.equals("4000")) {
												CacheHelper.setBoolean(context,
														"isSystemNotice",
														isSystemNotice);
											} else {
												isSystemNotice = restoreSwitch("isSystemNotice", mSystemOpenImage, mSystemCloseImage);
											}
										}

									}
								}
							}

				});
	}
	
}
