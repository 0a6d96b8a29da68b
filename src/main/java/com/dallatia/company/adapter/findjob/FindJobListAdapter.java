/*
 * Binds job position rows and drives three server flows over MyApplication's HttpUtils: toggling a
 * favorite, delivering a resume and, after a delivery reply with code "4000", fetching an embedded
 * ad. The ad dialog stays uncancelable through a three-second countdown, after which
 * RequestEarnRedpack claims the ad's red packet and writes the amount into mEarnIcon. The steps
 * share fields, not parameters: bean holds the delivery reply that titles the dialog, and
 * advertBean holds the ad that the dialog and claim read. They therefore run in the order
 * showMessage, RequestInsertAdvertData, showInsertAdvertDialog, countdown, RequestEarnRedpack.
 */
package com.dallatia.company.adapter.findjob;

import ab.util.AbDialogUtil;
import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.activity.WebActitivy;
import com.dallatia.company.activity.login.Login_Activity;
import com.dallatia.company.activity.mycenter.MyGoldActivity;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findjob.FindJobItemBean;
import com.dallatia.company.bean.findjob.InsertAdvertBean;
import com.dallatia.company.bean.getmoney.BornRedPacket;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *   找工作列表
 *
 */
public class FindJobListAdapter extends CommonAdapter<FindJobItemBean.PositionDtoListBean> {
	public FindJobListAdapter(Context context, List<FindJobItemBean.PositionDtoListBean> datas, int layoutId) {
		super(context, datas, layoutId);
		// Keeps its own reference in the context field, which the request and dialog code use
		// alongside the base class's mContext.
		this.context=context;
	}

	@Override
	public void setData(List<FindJobItemBean.PositionDtoListBean> result){
		// Only delegates to CommonAdapter.setData and adds no behaviour.
		super.setData(result);
	}

	
	/**
	 * Cached usersId, read again from CacheHelper at every favorite click and every delivery.
	 */
	private String mId;
	/**
	 * Parsed reply of the last resume delivery; the ad dialog and picDownTime use its msg as the
	 * title, and the video branch checks its code.
	 */
	private RegistBean bean;

	@SuppressLint("UseSparseArrays")
	private Map<Integer ,Boolean> isCollected=new HashMap<Integer ,Boolean>();
	private Context context;


    /**
     * Parsed embedded-ad reply; showInsertAdvertDialog, the More button and RequestEarnRedpack all
     * read the ad and red-packet amounts from it, so it must be set before they run.
     */
    private InsertAdvertBean advertBean;
    /**
     * The ad dialog; null until the first ad dialog is built and replaced by each new one.
     */
    private AlertDialog dialog;
    /**
     * Red-packet amount view of the current ad dialog, found in showInsertAdvertDialog and written
     * by RequestEarnRedpack after a successful claim.
     */
    private TextView mEarnIcon;
    private BornRedPacket getRedPacket;

    public AlertDialog getDialog() {
        return dialog;
    }

	@Override
	public void convert(ViewHolder holder, final FindJobItemBean.PositionDtoListBean t, final int position) {
		LinearLayout collect_listitem_systemmatch=holder.getView(R.id.collect_listitem_systemmatch);
		LinearLayout true_=holder.getView(R.id.true_);
		LinearLayout deliver_listitem_systemmatch=holder.getView(R.id.deliver_listitem_systemmatch);
		final ImageView img_listitem_systemmatch=holder.getView(R.id.img_listitem_systemmatch);
		
		TextView mTvJob=holder.getView(R.id.job);
		TextView mTvMoney=holder.getView(R.id.find_job_money);
		TextView mTvCompany=holder.getView(R.id.company);
		TextView mTvCity=holder.getView(R.id.find_job_city);
		TextView mTvCityQu=holder.getView(R.id.find_job_qu);
		TextView mTvXueJ=holder.getView(R.id.find_job_benke);
		TextView mTvJy=holder.getView(R.id.find_job_jy);
		TextView mTvTime=holder.getView(R.id.find_job_time);
		ImageView mIvLogo=holder.getView(R.id.company_logo);
		TextView mTvSc=holder.getView(R.id.shoucang);
		
		mTvJob.setText(t.getName());
		mTvMoney.setText(t.getPositionSalary());
		mTvCompany.setText(t.getCompanyName());
		mTvCity.setText(t.getCity());
		// District is cut to at most its first two characters: "Chaoyang" shows "Ch", "X" stays
		// "X", and null shows an empty string.
		mTvCityQu.setText(t.getDistrict() == null ? "" : t.getDistrict().substring(0, Math.min(2, t.getDistrict().length())));
		mTvXueJ.setText(t.getEducationalBackground());
		mTvJy.setText(t.getExperience());
		mTvTime.setText(t.getLastRefreshTime());
		ImageLoader.getInstance().displayImage(t.getCompanyUrl(), mIvLogo);
	
		
		// Both branches set the badge and favorite state explicitly, so each bind fully decides
		// how the row looks.
		if (t.isIsConfidence()) {
			true_.setVisibility(View.VISIBLE);
		}else {
			true_.setVisibility(View.GONE);
		}
		
		if (t.isIsFavorites()) {
			img_listitem_systemmatch.setSelected(true);
			mTvSc.setText("已收藏");
		}else {
			img_listitem_systemmatch.setSelected(false);
			mTvSc.setText("收藏");
		}
		
		// 收藏列表项
		collect_listitem_systemmatch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login is checked at click time, not bind time, so a login made after the row was
				// drawn is seen.
				mId=CacheHelper.getAlias(context, "usersId");
				// 添加是否登录的验证
				if(mId==null){
					goToLogin();
					
				}else {
					// Company accounts are sent to the login screen like guests; only non-company
					// users reach the toggle.
					if(CacheHelper.getBoolean(mContext,"isCompanyUser")){
						goToLogin();
					}else {
						// The toggle is optimistic: icon and isFavorites change before the server
						// answers, and the callbacks restore the flag through markFavorite when
						// the request fails.
						if (!t.isIsFavorites()) {
							img_listitem_systemmatch.setSelected(true);
							CollectionItem(position,t.getId());
							t.setIsFavorites(true);
						}else if (t.isIsFavorites()) {
							img_listitem_systemmatch.setSelected(false);
							CollectionItemCancle(position,t.getId());
							t.setIsFavorites(false);
						}
						// Rebinding all rows updates the favorite label text, which the icon
						// change above does not touch.
						notifyDataSetChanged();
					}
				}
			}
		});
		
		// 投递简历
		deliver_listitem_systemmatch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the row index is passed; showMessage reads the position id from mDatas at
				// that index.
				showMessage(position);
			}

		});
	}

    // 初始化插入广告数据 dialog
    private void showInsertAdvertDialog() {
        // The whole dialog, including show(), is skipped when getActivity() is null.
        if (getActivity()!=null){
            dialog = AbDialogUtil.getAlertDialogWithoutRemove(context, R.layout.dialog_nonearby_ad);
            // Back-press cannot close the dialog until a countdown's onFinish makes it cancelable.
            dialog.setCancelable(false);
            Window BithdayWindow = dialog.getWindow();

            final ImageButton mIBCancel = (ImageButton) BithdayWindow.findViewById(R.id.dialog_cancle);
            TextView mDiaTitle = (TextView) BithdayWindow.findViewById(R.id.dialog_title);
            final TextView mDownTime = (TextView) BithdayWindow.findViewById(R.id.dialog_remaining_time);
            // 红包金额
            mEarnIcon = (TextView) BithdayWindow.findViewById(R.id.dialog_have_applyMoney);
            Button mWallet = (Button) BithdayWindow.findViewById(R.id.dialog_mywallet);
            ImageView mIvPhoto = (ImageView) BithdayWindow.findViewById(R.id.dialog_iv_pic);
            VideoView mVideo = (VideoView) BithdayWindow.findViewById(R.id.dialog_video);
            TextView mMore = (TextView) BithdayWindow.findViewById(R.id.dialog_more);

            if (advertBean!=null) {
                InsertAdvertBean.InsertBean.AdvertBean advert = advertBean.getData().getAdvert();
                // With the literal first, a null showType falls into the video branch instead of
                // throwing; every type other than "Picture" is treated as video.
                if ("Picture".equals(advert.getShowType())) {
                    // With at least one picture only the first is shown, with none the default
                    // banner is used, and both paths start the same countdown through picDownTime.
                    if (advert.getPictureList().size()>0) {
                        ImageLoader.getInstance().displayImage(advert.getPictureList().get(0),mIvPhoto);
                        mVideo.setVisibility(View.GONE);
                        // 加载图片之后开启定时器
                        picDownTime(dialog, mIBCancel, mDiaTitle, mDownTime, mEarnIcon);
                    }else {
                        picDownTime(dialog, mIBCancel, mDiaTitle, mDownTime, mEarnIcon);
                        mIvPhoto.setBackgroundResource(R.drawable.banner_default);
                        mVideo.setVisibility(View.GONE);
                    }
                }else {// 视频
                    mDiaTitle.setText(bean.msg+"");
                    mIvPhoto.setVisibility(View.GONE);
                    final String  videoUrl=advert.getVideoUrl();
                    // The video and its countdown start only when the stored delivery reply's code
                    // equals "4000".
                    if (bean.code.equals("4000")) {
                        // 先播放视频，然后再开启定时器
                        mVideo.setVideoPath(videoUrl);
                        mVideo.start();
                        // 3000 ms with 1000 ms ticks; each tick shows whole seconds left by
                        // integer division, for example 2400 ms shows 2, and keeps cancel
                        // disabled.
                        new CountDownTimer(3000, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                mDownTime.setText(millisUntilFinished / 1000+"秒");
                                mIBCancel.setEnabled(false);
                            }

                            @Override
                            public void onFinish() {
                                // On finish the red packet is claimed once, cancel is shown and
                                // enabled, and both the button and back-press can now dismiss the
                                // dialog.
                                mIBCancel.setVisibility(View.VISIBLE);
                                mDownTime.setText("");
                                RequestEarnRedpack();
                                mIBCancel.setEnabled(true);
                                dialog.setCancelable(true);
                                mIBCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }.start();
                    }
                }
                //  更多，跳转到页面
                mMore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The URL is read from advertBean at click time, so it belongs to the most
                        // recently loaded ad.
                        Intent intent = new Intent(getActivity(), WebActitivy.class);
                        String url = advertBean.getData().getAdvert().getUrl();
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }
                });
                //  我的钱包
                mWallet.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent=new Intent(context,MyGoldActivity.class);
                        context.startActivity(intent);
                    }
                });
            }
            // Shown even when advertBean is null, in which case no content, listeners or countdown
            // are set up.
            dialog.show();
        }
    }
    // 图片广告开启定时
    private void picDownTime(final AlertDialog dialog, final ImageButton mIBCancel, final TextView mDiaTitle, final TextView mDownTime, final TextView mEarnIcon) {
        // The title comes from the delivery reply in bean, not from the ad; the timer mirrors the
        // video branch, and the dialog parameter is the same dialog the caller stored in the
        // field.
        mDiaTitle.setText(bean.msg+"");
        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mDownTime.setText(millisUntilFinished / 1000+"秒");
                mIBCancel.setEnabled(false);
            }
            @Override
            public void onFinish() {
                mIBCancel.setVisibility(View.VISIBLE);
                mDownTime.setText("");
                RequestEarnRedpack();
                mIBCancel.setEnabled(true);
                dialog.setCancelable(true);
                mIBCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
            }
        }.start();
    }
    /*
	 *  投递简历之后，判断是否有跳转广告 	 
	 */
    private void RequestInsertAdvertData() {
        RequestParams params = new RequestParams();
        // Asks whether an ad follows the delivery, posting only the cached usersId.
        params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));

        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/advert/embedAdvert.action", params, new RequestCallBack<String>() {
            // A failed ad request is ignored; the delivery result has already been toasted.
            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> s) {
                if (getActivity() != null) {
                    if (!TextUtils.isEmpty(s.result)) {
                        AbLogUtil.i("oye", s.result);
                        // advertBean is replaced before the code check, so later claims and the
                        // More button read this reply.
                        advertBean = new Gson().fromJson(s.result, InsertAdvertBean.class);
                        // Any exception from the code check or from building the dialog is only
                        // printed, and no dialog appears.
                        try {
                            if (advertBean.getCode().equals("4000")) {
                                showInsertAdvertDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
    // 广告倒计时结束后领取红包
    private void RequestEarnRedpack() {
        // Sends the ad id and the three red-packet amounts from advertBean, so it needs a prior ad
        // reply; it is called from each countdown's onFinish.
        RequestParams params = new RequestParams();
        params.addBodyParameter("advertId", advertBean.getData().getAdvert().getAdvertId());
        params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
        params.addBodyParameter("redPacketType", "EmbedRedPackage");

        params.addBodyParameter("redPacket", advertBean.getData().getRedPacket());
        params.addBodyParameter("parentRedPacketMoney", advertBean.getData().getParentRedPacketMoney());
        params.addBodyParameter("parentParentRedPacketMoney", advertBean.getData().getParentParentRedPacketMoney());

        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/advert/receiveRedPacket.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Errors are reported through MyUtlis.isWhatError only while getActivity() is
                // non-null.
                if (getActivity() != null) {
                    MyUtlis.isWhatError(mContext);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> s) {
                if (getActivity() != null) {
                    if (!TextUtils.isEmpty(s.result)) {
                        // On code "4000" the amount shown is advertBean's redPacket, not a value
                        // from this claim reply; any other code toasts the server message, and a
                        // null parse does neither.
                        getRedPacket = new Gson().fromJson(s.result, BornRedPacket.class);
                        if (getRedPacket != null && getRedPacket.getCode().equals("4000")) {
                            mEarnIcon.setText(advertBean.getData().getRedPacket() + "元");
                        }
                        if (getRedPacket != null && !getRedPacket.getCode().equals("4000")) {
                            AbToastUtil.showToast(context, getRedPacket.getMsg() + "");
                        }
                    }

                }
            }
        });
    }
	/*
	 * 收藏列表项
	 */
	private void CollectionItem(int position,final String id) {
		if(getActivity()!=null){
			
			// mDialog is shown before the request and dismissed in the callbacks.
			mDialog.show();
			
			RequestParams params = new RequestParams();
			
			params.addBodyParameter("positionId", id);
			// The key here is "userId", while delivery and ad requests use "usersId".
			params.addBodyParameter("userId", CacheHelper.getAlias(mContext, "usersId"));

			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/job/addFavorites.action", params, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							if(getActivity()!=null){
								mDialog.dismiss();
								// A failed request restores the flag to not-favorite for every row
								// with this id and refreshes the list.
								markFavorite(id, false);
								MyUtlis.isWhatError(mContext);
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> s) {
							if(getActivity()!=null){
								if (s.result != null) {
									mDialog.dismiss();
									RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
									if (bean != null) {
										if (bean.code.equals("4000")) {
					                        AbToastUtil.showToast(mContext, bean.msg);
										} else {
											// Any code other than "4000" restores the flag except
											// "4009", which leaves the row marked as favorite; the
											// server message is toasted either way.
											if (!bean.code.equals("4009")) {
												markFavorite(id, false);
											}
											AbToastUtil.showToast(mContext,bean.msg);
												}
									}

								}
							}
						}
					});
		}
	}

	private void goToLogin() {
		// Shared by the favorite and delivery paths; opens the login screen with the same "temp"
		// extra of 11 that CorporateSystemAdapter passes.
		Intent intent=new Intent(getActivity(),Login_Activity.class);
		intent.putExtra("temp", 11);
		mContext.startActivity(intent);
	}

	private void markFavorite(String id, boolean favorite) {
		// Matching by id instead of position means the update does not depend on the clicked row
		// still being at the same index; every item with that id is changed, a null id changes
		// none, and one refresh follows.
		for (FindJobItemBean.PositionDtoListBean item : mDatas) {
			if (id != null && id.equals(item.getId())) {
				item.setIsFavorites(favorite);
			}
		}
		notifyDataSetChanged();
	}

	
	/*
	 * 收藏列表项--取消
	 */
	private void CollectionItemCancle(int position ,final String id) {
		// Unlike CollectionItem, a server reply never restores the flag, since both branches only
		// toast msg; only a network failure sets isFavorites back to true.
		if(getActivity() != null){
			mDialog.show();
			RequestParams params = new RequestParams();
			
			params.addBodyParameter("positionId", id);
			params.addBodyParameter("userId", CacheHelper.getAlias(mContext, "usersId"));

			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/job/deleteFavorites.action", params, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							if(getActivity() != null){
								mDialog.dismiss();
								markFavorite(id, true);
								MyUtlis.isWhatError(mContext );
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> s) {
							if(getActivity() != null){
								if (s.result != null) {
									mDialog.dismiss();
									RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
									if (bean != null) {
										if (bean.code.equals("4000")) {
											AbToastUtil.showToast(mContext, bean.msg);
										} else {
											AbToastUtil.showToast(mContext, bean.msg);
										}
									}

								}
							}
						}
					});
		}
	}
	/*
	 * 投递简历
	 */
	private void showMessage(int index) {
		// mDialog is shown before the login checks, so each early exit below dismisses it.
		mDialog.show();
		
		RequestParams params = new RequestParams();
		// The position id is read at index before any check; index is the row position passed from
		// convert.
		params.addBodyParameter("positionId", mDatas.get(index).getId());
		
		mId=CacheHelper.getAlias(context, "usersId");
		if(mId==null){
			mDialog.dismiss();
			goToLogin();
			return;
		}
		// Company accounts are sent to login like guests; only non-company users post a delivery.
		if (CacheHelper.getBoolean(context,"isCompanyUser")) {
			mDialog.dismiss();
			goToLogin();
		}else {
			params.addBodyParameter("usersId", mId);
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/job/deliveryResume.action",
					params, new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0,
								String arg1) {
							if(getActivity() != null){
								mDialog.dismiss();
								MyUtlis.isWhatError(mContext);
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> s) {
							if(getActivity() != null){
								if (s.result != null) {
									// Stored in the bean field rather than a local, because the ad
									// dialog later shows this msg as its title and the video
									// branch checks this code.
									bean = new Gson().fromJson(s.result, RegistBean.class);
									mDialog.dismiss();
									if (bean != null) {
										AbToastUtil.showToast(context,
												bean.msg);
									}

									if (bean != null) {
										// Only a "4000" delivery reply triggers the ad lookup,
										// which starts the ad and red-packet chain.
										if (bean.code.equals("4000")) {
                                            RequestInsertAdvertData();
                                        }
									}
								}
							}
						}
					});
		}
	}
	
}
