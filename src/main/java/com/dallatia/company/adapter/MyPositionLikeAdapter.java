/*
 * Lists saved job positions and drives a chain of server requests from each row. The collect
 * control posts a request to remove the favorite and, on success, calls clearItem and broadcasts
 * the id on the event bus. The deliver control posts a resume delivery; on success it asks for an
 * embedded advert, and if one comes back it opens a dialog that shows a picture or plays a video
 * behind a three-second countdown, after which a red-packet claim is posted. Results pass between
 * steps through fields, so each step reads what the previous step stored.
 */
package com.dallatia.company.adapter;

import ab.util.AbDialogUtil;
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
import com.dallatia.company.activity.mycenter.MyGoldActivity;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findjob.InsertAdvertBean;
import com.dallatia.company.bean.getmoney.BornRedPacket;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.bean.workschance.MyShengQBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MyPositionLikeAdapter extends CommonAdapter<MyShengQBean> {
    /**
     * Last resume-delivery response; the advert dialog later reads its msg for the title and, on
     * the video path, its code.
     */
    private RegistBean bean;
    /**
     * Last advert response; set before the dialog opens and read again by the more-link click and
     * the red-packet claim.
     */
    private InsertAdvertBean advertBean;
    private BornRedPacket getRedPacket;
    /**
     * Amount view of the dialog opened most recently, kept so the red-packet callback can write
     * into it after the countdown.
     */
    private TextView mEarnIcon;
    /**
     * Constructor context, used alongside the inherited mContext for cached user ids, toasts and
     * starting activities.
     */
    private Context context;

    public MyPositionLikeAdapter(Context context, List<MyShengQBean> datas,
                                 int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    @Override
    public void setData(List<MyShengQBean> datas) {
        super.setData(datas);
    }

    @Override
    public void convert(ViewHolder holder, final MyShengQBean t, final int position) {
        LinearLayout collect_listitem_systemmatch = holder.getView(R.id.collect_listitem_systemmatch);
        LinearLayout true_= holder.getView(R.id.true_);
        LinearLayout deliver_listitem_systemmatch = holder.getView(R.id.deliver_listitem_systemmatch);
        ImageView img_listitem_systemmatch = holder.getView(R.id.img_listitem_systemmatch);
        TextView mTvJob = holder.getView(R.id.job);
        TextView mTvMoney = holder.getView(R.id.find_job_money);
        TextView mTvCompany = holder.getView(R.id.company);
        TextView mTvCity = holder.getView(R.id.find_job_city);
        TextView mTvCityQu = holder.getView(R.id.find_job_qu);
        TextView mTvXueJ = holder.getView(R.id.find_job_benke);
        TextView mTvJy = holder.getView(R.id.find_job_jy);
        TextView mTvTime = holder.getView(R.id.find_job_time);
        ImageView mIvLogo = holder.getView(R.id.company_logo);
        TextView mTvSc = holder.getView(R.id.shoucang);
        mTvJob.setText(t.getName());
        mTvMoney.setText(t.getPositionSalary());
        mTvCompany.setText(t.getCompanyName());
        mTvCity.setText(t.getCity());
        // Shows at most the first two characters of the district: a three-character name shows
        // two, a one-character name shows whole.
        mTvCityQu.setText(t.getDistrict().substring(0, Math.min(2, t.getDistrict().length())));
        mTvXueJ.setText(t.getEducationalBackground());
        mTvJy.setText(t.getExperience());
        mTvTime.setText(t.getLastRefreshTime());
        ImageLoader.getInstance().displayImage(t.getCompanyUrl(),mIvLogo);
        if (t.isConfidence()) {
            true_.setVisibility(View.VISIBLE);
        }else {
            true_.setVisibility(View.GONE);
        }
        // The favorite flag drives both the icon's selected state and its label.
        if (t.isFavorites()) {
            img_listitem_systemmatch.setSelected(true);
            mTvSc.setText("已收藏");
        } else {
            img_listitem_systemmatch.setSelected(false);
            mTvSc.setText("未收藏");
        }
        // Listeners capture this bind's position and item and are set again on every bind, so a
        // reused view never keeps an older row's handler.
        collect_listitem_systemmatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionItemCancle(position, t.getId());
            }
        });
        deliver_listitem_systemmatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求数据
                showMessage(position);
            }
        });
    }

    /**
     * Removes the position from the user's favorites on the server; the inherited progress dialog
     * is shown first and dismissed in the callbacks while getActivity is non-null.
     */
    private void CollectionItemCancle(final int position, final String id) {
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("positionId", id);
        params.addBodyParameter("userId", CacheHelper.getAlias(mContext, "usersId"));
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/job/deleteFavorites.action",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // When getActivity returns null the callback does nothing, so a closed
                        // screen is not touched.
                        if (getActivity() != null) {
                            mDialog.dismiss();
                            MyUtlis.isWhatError(mContext);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        if (getActivity() == null || stringResponseInfo.result == null) {
                            return;
                        }
                        mDialog.dismiss();
                        // Replies are JSON carrying a code and msg; only code "4000" is treated as
                        // success here, and the msg is toasted either way.
                        RegistBean bean = new Gson().fromJson(stringResponseInfo.result, RegistBean.class);
                        if (bean != null) {
                            if (bean.code.equals("4000")) {
                                AbToastUtil.showToast(mContext, bean.msg);
                                clearItem(position);
                                // The broadcast is the id prefixed with "id": position id 12 posts
                                // "id12".
                                EventBus.getDefault().post("id" + id);
                            } else {
                                AbToastUtil.showToast(mContext, bean.msg);
                            }
                        }
                    }
                });
    }

    /**
     * Posts the resume delivery for the row at index; the response goes into the bean field
     * because the advert dialog reads it later.
     */
    private void showMessage(final int index) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("positionId", mDatas.get(index).getId());
        String usersId = CacheHelper.getAlias(context, "usersId");
        params.addBodyParameter("usersId", usersId);
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/job/deliveryResume.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (getActivity() != null) {
                    mDialog.dismiss();
                    MyUtlis.isWhatError(mContext);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                if (getActivity() == null || stringResponseInfo.result == null) {
                    return;
                }
                // Overwrites the shared field; picDownTime and the video branch take the dialog
                // title from here.
                bean = new Gson().fromJson(stringResponseInfo.result, RegistBean.class);
                mDialog.dismiss();
                if (bean != null) {
                    AbToastUtil.showToast(context, bean.msg);
                    // The msg is toasted whatever the code; only code "4000" continues to the
                    // advert request.
                    if (bean.code.equals("4000")) {
                        //弹出弹窗
                        RequestInsertAdvertData();
                    }
                }
            }
        });
    }

    /**
     * Asks the server for an embedded advert for the current user; failures are ignored, so no
     * dialog appears.
     */
    private void RequestInsertAdvertData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/advert/embedAdvert.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                if (getActivity() == null || TextUtils.isEmpty(stringResponseInfo.result)) {
                    return;
                }
                // Stored in a field because the dialog, its more link and the red-packet claim all
                // read it after this callback returns.
                advertBean = new Gson().fromJson(stringResponseInfo.result, InsertAdvertBean.class);
                if (advertBean != null) {
                    if (advertBean.getCode().equals("4000")) {
                        //弹出弹窗
                        showInsertAdvertDialog();
                    }
                }
            }
        });
    }

    /**
     * Builds the advert dialog from advertBean: a "Picture" show type displays the first picture
     * or a default banner, and any other type takes the video branch. The picture path, and the
     * video path when the stored delivery code is "4000", end in a three-second countdown that
     * then enables the close button and posts the red-packet claim.
     */
    private void showInsertAdvertDialog() {
        final AlertDialog dialog = AbDialogUtil.getAlertDialogWithoutRemove(context, R.layout.dialog_nonearby_ad);
        Window BithdayWindow = dialog.getWindow();

        final ImageButton mIBCancel = (ImageButton) BithdayWindow.findViewById(R.id.dialog_cancle);
        final TextView mDiaTitle = (TextView) BithdayWindow.findViewById(R.id.dialog_title);
        final TextView mDownTime = (TextView) BithdayWindow.findViewById(R.id.dialog_remaining_time);
        // Stored in the field rather than a local so RequestEarnRedpack's callback can set the
        // amount.
        mEarnIcon = (TextView) BithdayWindow.findViewById(R.id.dialog_have_applyMoney);
        Button mWallet = (Button) BithdayWindow.findViewById(R.id.dialog_mywallet);
        ImageView mIvPhoto = (ImageView)BithdayWindow.findViewById(R.id.dialog_iv_pic);
        VideoView mVideo = (VideoView)BithdayWindow.findViewById(R.id.dialog_video);
        TextView mMore = (TextView) BithdayWindow.findViewById(R.id.dialog_more);

        if (advertBean != null) {
            InsertAdvertBean.InsertBean.AdvertBean advert = advertBean.getData().getAdvert();
            if ("Picture".equals(advert.getShowType())) {
                // With an empty picture list the default banner is set as background and the
                // countdown still runs.
                if (advert.getPictureList().size() > 0) {
                    ImageLoader.getInstance().displayImage(advert.getPictureList().get(0), mIvPhoto);
                    mVideo.setVisibility(View.GONE);
                    picDownTime(dialog, mIBCancel, mDiaTitle, mDownTime, mEarnIcon);
                } else {
                    picDownTime(dialog, mIBCancel, mDiaTitle, mDownTime, mEarnIcon);
                    mIvPhoto.setBackgroundResource(R.drawable.banner_default);
                    mVideo.setVisibility(View.GONE);
                }
            } else {
                // The title comes from the resume-delivery response, not from the advert.
                mDiaTitle.setText("" + bean.msg);
                mIvPhoto.setVisibility(View.GONE);
                String videoUrl = advert.getVideoUrl();
                // The video plays and the countdown starts only when the stored delivery response
                // has code "4000".
                if (bean.code.equals("4000")) {
                    mVideo.setVideoPath(videoUrl);
                    mVideo.start();
                    // Three seconds with one-second ticks; the label shows whole seconds left, so
                    // 2400 ms remaining shows 2 with the seconds suffix, and the close button
                    // stays disabled meanwhile.
                    CountDownTimer mDownTimeVideo = new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mDownTime.setText(millisUntilFinished / 1000 + "秒");
                            mIBCancel.setEnabled(false);
                        }

                        @Override
                        public void onFinish() {
                            // The close button becomes usable and the claim is sent only here,
                            // once per countdown, whether or not the user closes the dialog.
                            mIBCancel.setVisibility(View.VISIBLE);
                            mDownTime.setText("");
                            RequestEarnRedpack();
                            mIBCancel.setEnabled(true);
                            mIBCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    };
                    mDownTimeVideo.start();
                }
            }
            // The more link opens the advert's url in WebActitivy; the wallet button starts
            // MyGoldActivity.
            mMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WebActitivy.class);
                    String url = advertBean.getData().getAdvert().getUrl();
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
            });
            mWallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyGoldActivity.class);
                    context.startActivity(intent);
                }
            });
        }
        // Shown even when advertBean is null, in which case no content or listeners are set.
        dialog.show();
    }

    /**
     * Sets the title from the delivery response and runs the same three-second countdown as the
     * video path, ending with the red-packet claim and an enabled close button.
     */
    private void picDownTime(final AlertDialog dialog, final ImageButton mIBCancel, TextView mDiaTitle, final TextView mDownTime, final TextView mEarnIcon) {
        mDiaTitle.setText("" + bean.msg);
        CountDownTimer mDownTimePic = new CountDownTimer(3000, 1000) {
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
                mIBCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        };
        mDownTimePic.start();
    }

    /**
     * Claims the advert's red packet, sending the advert id, user id, a fixed packet type and the
     * three amounts taken from advertBean.
     */
    private void RequestEarnRedpack() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("advertId",advertBean.getData().getAdvert().getAdvertId());
        params.addBodyParameter("usersId",CacheHelper.getAlias(context, "usersId"));
        params.addBodyParameter("redPacketType","EmbedRedPackage");
        params.addBodyParameter("redPacket",advertBean.getData().getRedPacket());
        params.addBodyParameter("parentRedPacketMoney",advertBean.getData().getParentRedPacketMoney());
        params.addBodyParameter("parentParentRedPacketMoney",advertBean.getData().getParentParentRedPacketMoney());
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/advert/receiveRedPacket.action", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (getActivity() == null) {
                            return;
                        }
                        MyUtlis.isWhatError(mContext);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        if (getActivity() == null || TextUtils.isEmpty(stringResponseInfo.result)) {
                            return;
                        }
                        getRedPacket = new Gson().fromJson(stringResponseInfo.result, BornRedPacket.class);
                        if (getRedPacket != null) {
                            // Code "4000" writes the advert's red-packet amount into the dialog
                            // with the currency suffix; any other code toasts the server message.
                            if (getRedPacket.getCode().equals("4000")) {
                                mEarnIcon.setText(""+advertBean.getData().getRedPacket() + "元");
                            }
                        }
                        if (getRedPacket != null) {
                            if (!getRedPacket.getCode().equals("4000")) {
                                AbToastUtil.showToast(context, "" + getRedPacket.getMsg());
                            }
                        }
                    }
                });
    }
}
