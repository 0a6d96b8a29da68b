/*
 * Binds nearby job postings into list rows and handles two actions, favoriting and resume
 * delivery, both gated on a user id cached under "usersId". Favoriting flips the item's flag and
 * the row at once, then posts to the server; a network error flips the flag back if the same item
 * still sits at that position. Delivery posts the resume, and a success code of "4000" triggers a
 * request for an inserted advert. If that advert request also returns "4000", a dialog shows its
 * picture or video with a three-second countdown, after which a red-packet claim is sent and the
 * claimed amount is written into the dialog. The response beans and the amount view are kept in
 * fields, so each step of this chain reads what the previous step stored.
 */
package com.dallatia.company.adapter;

import ab.network.StringRequest;
import ab.network.toolbox.AuthFailureError;
import ab.network.toolbox.Response;
import ab.network.toolbox.Volley;
import ab.network.toolbox.VolleyError;
import ab.util.AbDialogUtil;
import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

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
import com.dallatia.company.bean.findjob.InsertAdvertBean;
import com.dallatia.company.bean.getmoney.BornRedPacket;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.bean.workschance.NearByBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearByAdapter extends CommonAdapter<NearByBean.DataBean> {
    /**
     * User id read from the cache on each click; the favorite requests' getParams and the delivery
     * request read it from here.
     */
    private String mId;
    /**
     * Amount view of the most recently built advert dialog; RequestEarnRedpack writes the claimed
     * sum into whatever view this holds when its response arrives.
     */
    private TextView mEarnIcon;
	private BornRedPacket getRedPacket;
	/**
	 * Last resume-delivery response; the advert dialog later takes its title from bean.msg and
	 * checks bean.code in the video branch.
	 */
	private RegistBean bean;
	/**
	 * Last advert response; the red-packet claim and the "more" button read it when they run, not
	 * when the dialog is built.
	 */
	private InsertAdvertBean advertBean;
	private Context context;
	
	
	

    public NearByAdapter(Context context, List<NearByBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context=context;
    }

    public void setData(List<NearByBean.DataBean> data) {
        super.setData(data);
    }


    @Override
    public void convert(ViewHolder holder, final NearByBean.DataBean t,final int position) {
        LinearLayout collect_listitem_systemmatch = holder.getView(R.id.collect_listitem_systemmatch);
        LinearLayout true_ =  holder.getView(R.id.true_);
        LinearLayout deliver_listitem_systemmatch = holder.getView(R.id.deliver_listitem_systemmatch);
        final ImageView img_listitem_systemmatch =  holder.getView(R.id.img_listitem_systemmatch);
        TextView mTvJob = holder.getView(R.id.job);
        TextView mTvMoney = holder.getView(R.id.find_job_money);
        TextView mTvCompany = holder.getView(R.id.company);
        TextView mTvCity = holder.getView(R.id.find_job_city);
        TextView mTvCityQu = holder.getView(R.id.find_job_qu);
        TextView mTvXueJ = holder.getView(R.id.find_job_benke);
        TextView mTvJy = holder.getView(R.id.find_job_jy);
        TextView mTvTime = holder.getView(R.id.find_job_time);
        ImageView mIvLogo = holder.getView(R.id.company_logo);
        final TextView  mTvSc = holder.getView(R.id.shoucang);
        mTvJob.setText(t.getName());
        mTvMoney.setText(t.getPositionSalary());
        mTvCompany.setText(t.getCompanyName());
        mTvCity.setText(t.getCity());
        // A null district becomes empty text and is cut to at most two characters; Math.min keeps
        // substring in range, so "AB" and "ABC" both show "AB" and "A" stays "A".
        String district = t.getDistrict() == null ? "" : t.getDistrict();
        mTvCityQu.setText(district.substring(0, Math.min(2, district.length())));
        mTvXueJ.setText(t.getEducationalBackground());
        mTvJy.setText(t.getExperience());
        mTvTime.setText(t.getLastRefreshTime());
        ImageLoader.getInstance().displayImage(t.getCompanyUrl(), mIvLogo);
        // The true_ view is shown only for postings whose isConfidence flag is set.
        if(t.isIsConfidence()) {
            true_.setVisibility(View.VISIBLE);
        } else {
            true_.setVisibility(View.GONE);
        }
        
        // The selected image and the label (collected / not collected) both follow the item's
        // favorite flag, so the rebind that notifyDataSetChanged triggers after a click redraws
        // both.
        if(t.isIsFavorites()){
        	img_listitem_systemmatch.setSelected(true);
            mTvSc.setText("已收藏");
        	
        }else{
        	img_listitem_systemmatch.setSelected(false);
        	mTvSc.setText("未收藏");
        }

        collect_listitem_systemmatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The id is re-read on every click, so a login that happens after the row was
            	// bound still counts; null means no one is logged in, and the login screen is
            	// opened with temp 11.
            	mId = CacheHelper.getAlias(context, "usersId");
            	if(mId==null){
            		
            		Intent mainIntent = new Intent(getActivity(), Login_Activity.class);
        			mainIntent.putExtra("temp", 11);
        			mContext.startActivity(mainIntent);
            	}else{
                // The flag and the image change before the request returns; the request's error
                // listener undoes the flag, and a success response only shows a toast.
                if (!t.isIsFavorites()) {
                    img_listitem_systemmatch.setSelected(true);
                    CollectionItem(position, t.getId());
                    t.setIsFavorites(true);
                } else if (t.isIsFavorites()) {
                    img_listitem_systemmatch.setSelected(false);
                    CollectionItemCancle(position, t.getId());
                    t.setIsFavorites(false);
                }
                notifyDataSetChanged();
            }

            }
        });

        deliver_listitem_systemmatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	mId = CacheHelper.getAlias(context, "usersId");
            	
            	if(mId==null){
            		
            		Intent mainIntent = new Intent(getActivity(), Login_Activity.class);
        			mainIntent.putExtra("temp", 11);
        			mContext.startActivity(mainIntent);
            	}else{
     				//如果用户以公司身份登录，则不能投递
     				if (MyApplication.isCompanyUser) {
     					Intent mainIntent = new Intent(getActivity(), Login_Activity.class);
     					mainIntent.putExtra("temp", 11);
     					mContext.startActivity(mainIntent);
     				} else {
     					showMessage(position);
     				}
     			
            	}
            }
        });
    }

    /**
     * Posts positionId and userId to add the favorite; position and id are kept only so the error
     * listener can find the item again and roll it back.
     */
    private void CollectionItem(final int position, final String id) {
        final StringRequest stringRequest = new StringRequest(1, "http://203.0.113.10/front/job/addFavorites.action",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Both branches show the server's msg, so code "4000" and other codes look
                        // the same to the user; a null parse result shows nothing.
                        RegistBean bean = new Gson().fromJson(response, RegistBean.class);
                        if (bean != null) {
                            if (bean.code.equals("4000")) {
                                AbToastUtil.showToast(mContext, bean.msg);
                            } else {
                                AbToastUtil.showToast(mContext, bean.msg);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // The list may have been replaced since the click, so the flag is cleared only if
                // the index is still in range and the item there has the same id; for example,
                // after a refresh to three items a click made at position 5 is skipped.
                if (position < mDatas.size() && id.equals(mDatas.get(position).getId())) {
                    mDatas.get(position).setIsFavorites(false);
                    notifyDataSetChanged();
                }
                MyUtlis.isWhatError(mContext);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // userId comes from the mId field, not from a value captured at the click.
                Map<String, String> map = new HashMap<String,String>();
                map.put("positionId", id);
                map.put("userId", mId);
                AbLogUtil.i("oye",mId+"id");
                return map;
            }
        };

        Volley.getInstance(mContext).add(stringRequest);
    }


    /**
     * Mirror of CollectionItem that removes the favorite; on a network error it sets the flag back
     * to true under the same position-and-id check.
     */
    private void CollectionItemCancle(final int position, final String id) {
        final StringRequest stringRequest = new StringRequest(1, "http://203.0.113.10/front/job/deleteFavorites.action",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        RegistBean bean = new Gson().fromJson(response, RegistBean.class);
                        if (bean != null) {
                            if (bean.code.equals("4000")) {
                                AbToastUtil.showToast(mContext, bean.msg);
                            } else {
                                AbToastUtil.showToast(mContext, bean.msg);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                if (position < mDatas.size() && id.equals(mDatas.get(position).getId())) {
                    mDatas.get(position).setIsFavorites(true);
                    notifyDataSetChanged();
                }
                MyUtlis.isWhatError(mContext);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String,String>();
                map.put("positionId", id);
                map.put("userId", mId);
                AbLogUtil.i("oye",mId+"id");
                return map;
            }
        };

        Volley.getInstance(mContext).add(stringRequest);
    }
    
	/**
	 * 简历投递
	 */
	private void showMessage(final int position) {
		// The inherited progress dialog is shown before anything else; the failure callback and
		// the non-null success path dismiss it.
		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("positionId", mDatas.get(position).getId());
		// The field is usually already set by the click handler; this read covers calls where it
		// is still null.
		if (mId == null) {
			mId = CacheHelper.getAlias(context, "usersId");
		}

		if (MyApplication.isCompanyUser) {
			AbToastUtil.showToast(context, "请登录个人账号");
		} else {
			params.addBodyParameter("usersId", mId);

			MyApplication
					.getHttpUtils()
					.send(HttpRequest.HttpMethod.POST,
							"http://203.0.113.10/front/job/deliveryResume.action", params,
							new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									// Callbacks do their work only when getActivity() returns
									// non-null.
									if (getActivity() != null) {
										mDialog.dismiss();
										MyUtlis.isWhatError(mContext);
									}
								}

								@Override
								public void onSuccess(
										ResponseInfo<String> arg0) {
									if (getActivity() != null) {
										if (arg0.result != null) {
											// Stored in the field, not a local, because
											// showInsertAdvertDialog and picDownTime later read
											// bean.msg for the dialog title.
											bean = new Gson()
													.fromJson(arg0.result,RegistBean.class);
											mDialog.dismiss();
											if (bean != null) {
												AbToastUtil.showToast(context,
														bean.msg);
											}
											// Only a "4000" delivery result goes on to ask for an
											// inserted advert.
											if (bean != null&& bean.code.equals("4000")) {
												RequestInsertAdvertData();
											}

										}
									}

								}
							});
		}
	}
	
	/*
	 * 投递成功后请求插播广告
	 */
	private void RequestInsertAdvertData() {
		// Requests the advert for the current user; a failure is ignored, and a non-empty result
		// coded "4000" is kept in advertBean and then shown.
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/advert/embedAdvert.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (getActivity() != null) {
							if (!TextUtils.isEmpty(arg0.result)) {
								advertBean = new Gson().fromJson(
										arg0.result, InsertAdvertBean.class);
								if (advertBean != null
										&& advertBean.getCode().equals("4000")) {
									showInsertAdvertDialog();
								}
							}
						}
					}

				});
	}


	/** 招聘报名广告弹框 */
	private void showInsertAdvertDialog() {

		// Views are looked up through the dialog's window; mEarnIcon is stored in the field so the
		// later red-packet response can write the amount into this dialog.
		final AlertDialog dialog = AbDialogUtil.getAlertDialogWithoutRemove(context,
				R.layout.dialog_nonearby_ad);

		Window BithdayWindow = dialog.getWindow();
		final ImageButton mIBCancel = (ImageButton) BithdayWindow
				.findViewById(R.id.dialog_cancle);
		final TextView mDiaTitle = (TextView) BithdayWindow
				.findViewById(R.id.dialog_title);
		final TextView mDownTime = (TextView) BithdayWindow
				.findViewById(R.id.dialog_remaining_time);
		mEarnIcon = (TextView) BithdayWindow
				.findViewById(R.id.dialog_have_applyMoney);
		Button mWallet = (Button) BithdayWindow
				.findViewById(R.id.dialog_mywallet);
		ImageView mIvPhoto = (ImageView) BithdayWindow
				.findViewById(R.id.dialog_iv_pic);
		VideoView mVideo = (VideoView) BithdayWindow
				.findViewById(R.id.dialog_video);
		TextView mMore = (TextView) BithdayWindow.findViewById(R.id.dialog_more);
		// If advertBean is null, the dialog is shown with only its layout, and no timer, claim or
		// button listeners are set.
		if (advertBean != null) {
			final InsertAdvertBean.InsertBean.AdvertBean advert = advertBean
					.getData().getAdvert();
			// "Picture" shows the first picture, or the default banner when the list is empty, and
			// hides the video; any other show type is handled as a video.
			if ("Picture".equals(advert.getShowType())) {
				if (advert.getPictureList().size() > 0) {
					ImageLoader.getInstance().displayImage(
							advert.getPictureList().get(0), mIvPhoto);
					mVideo.setVisibility(View.GONE);
					picDownTime(dialog, mIBCancel, mDiaTitle, mDownTime, mEarnIcon);
				} else {
					picDownTime(dialog, mIBCancel, mDiaTitle,mDownTime, mEarnIcon);
					mIvPhoto.setBackgroundResource(R.drawable.banner_default);
					mVideo.setVisibility(View.GONE);
				}
			} else {
				mDiaTitle.setText("" + bean.msg);
				mIvPhoto.setVisibility(View.GONE);
				String videoUrl = advert.getVideoUrl();
				// The video plays, and its countdown runs, only when the stored delivery response
				// has code "4000".
				if (bean.code.equals("4000")) {
					mVideo.setVideoPath(videoUrl);
					mVideo.start();
					// A 3000 ms timer with 1000 ms ticks; each tick shows whole seconds left by
					// integer division (2400 ms left shows 2 seconds) and keeps the close button
					// disabled.
					new CountDownTimer(3 * 1000, 1000) {
						public void onTick(long millisUntilFinished) {
							mDownTime.setText((millisUntilFinished / 1000)
									+ "秒");
							mIBCancel.setEnabled(false);
						}

						// When the time runs out, the close button is shown, enabled and wired to
						// dismiss, and the red-packet claim is sent once.
						public void onFinish() {
							mIBCancel.setVisibility(View.VISIBLE);
							mDownTime.setText("");
							RequestEarnRedpack(); // 领取红包
							mIBCancel.setEnabled(true);
							mIBCancel.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
						}
					}.start();
				}
				
				
			}
			mMore.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							WebActitivy.class);
					// The URL is read from advertBean at click time, so it is the advert stored
					// most recently.
					String url = advertBean.getData().getAdvert()
							.getUrl();
					intent.putExtra("url", url);
					context.startActivity(intent);
				}
			});
			mWallet.setOnClickListener(new View.OnClickListener() {// 我的钱包

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									MyGoldActivity.class);
							context.startActivity(intent);

						}
					});

		}
		dialog.show();

	}

	/**
	 * Same countdown as the video branch, used for picture adverts: it sets the title from
	 * bean.msg, disables closing for three seconds, then claims the red packet and lets the user
	 * close the dialog.
	 */
	private void picDownTime(final AlertDialog dialog,
			final ImageButton mIBCancel, final TextView mDiaTitle,
			final TextView mDownTime, final TextView mEarnIcon) {
		mDiaTitle.setText("" + bean.msg);
		// 图片倒数计时
		new CountDownTimer(3 * 1000, 1000) {
			public void onTick(long millisUntilFinished) {
				mDownTime.setText((millisUntilFinished / 1000) + "秒");
				mIBCancel.setEnabled(false);
			}

			public void onFinish() {
				mIBCancel.setVisibility(View.VISIBLE);
				mDownTime.setText("");
				RequestEarnRedpack(); // 领取红包
				mIBCancel.setEnabled(true);
				mIBCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		}.start();

	}

	/*
	 * 领取广告红包的接口
	 */
	private void RequestEarnRedpack() {
		// Sends the advert id, user id, the fixed type "EmbedRedPackage" and the amount taken from
		// advertBean; it needs advertBean to be set, which showInsertAdvertDialog's callers
		// ensure.
		RequestParams params = new RequestParams();
		params.addBodyParameter("advertId", advertBean.getData().getAdvert()
				.getAdvertId());
		params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
		params.addBodyParameter("redPacketType", "EmbedRedPackage");
		params.addBodyParameter("redPacket", advertBean.getData().getRedPacket());
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/advert/receiveRedPacket.action", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (getActivity() != null) {
							MyUtlis.isWhatError(mContext);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (getActivity() != null) {
							if (!TextUtils.isEmpty(arg0.result)) {
								getRedPacket = new Gson().fromJson(arg0.result,
										BornRedPacket.class);
								// On code "4000" the advert's amount gets a yuan suffix, so "0.5"
								// shows as "0.5元"; any other code shows the server's msg as a
								// toast, and a null parse does neither.
								if (getRedPacket != null
										&& getRedPacket.getCode().equals("4000")) {
									mEarnIcon.setText(""
											+ advertBean.getData()
													.getRedPacket() + "元");
								}

								if (getRedPacket != null
										&& !getRedPacket.getCode()
												.equals("4000")) {
									AbToastUtil.showToast(context,
											getRedPacket.getMsg()+"");
								}

							}
						}
					}
				});
	}
    
}
