/*
 * Company-center screen that shows the signed-in company's profile, grade icon rows, membership
 * badge and photo strip, and routes taps to related screens. initView inflates and injects the
 * views, registers with EventBus and wires click handlers. initData loads the profile only when a
 * users id is cached and MyApplication.isCompanyUser is set; otherwise it hides the profile
 * sections. downLoadData posts to the user-info endpoint, and addDatas rebuilds the icon rows,
 * header texts and photo list from the parsed MyCenterBean. An "ok" or "CorPhoto" event string, or
 * an activity result of 1 or 3, triggers the same reload.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import ab.util.AbIntentUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.activity.homepage.ImagePagerActivity;
import com.dallatia.company.activity.login.Login_Activity;
import com.dallatia.company.activity.mycenter.AdvertisingActivity;
import com.dallatia.company.activity.mycenter.MyCenterFriendActivity;
import com.dallatia.company.activity.mycenter.MyCenterRules;
import com.dallatia.company.activity.mycenter.MyComplaintsActivity;
import com.dallatia.company.activity.mycenter.MyGoldActivity;
import com.dallatia.company.activity.mycenter.MyPhoneActivity;
import com.dallatia.company.activity.mycenter.identity.MemberPayActivity;
import com.dallatia.company.activity_two.PrivilegeActivity;
import com.dallatia.company.adapter.MainPhotoAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.mycenter.MyCenterBean;
import com.dallatia.company.corporate.activity.resumemanager.MemberMarginAvtivity;
import com.dallatia.company.corporate.activity.resumemanager.SettingActivity;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.view.HorizontalListView;
import com.dallatia.company.widget.view.RoundImageView;
import com.dallatia.company.widget.view.WorkManageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 企业中心
 */
public class EnterpriseCenterFrag extends BaseFragment implements View.OnClickListener {

    /**
     * The six LinearLayouts below are icon rows. On each load addDatas clears every row and
     * refills it with as many icons as the bean's count for that row.
     */
    @ViewInject(R.id.green_apple)
    private LinearLayout mGreenAppleLayout;// 绿苹果布局
    @ViewInject(R.id.red_apple)
    private LinearLayout mRedAppleLayout;// 红苹果布局
    @ViewInject(R.id.yellow_flower)
    private LinearLayout mYellowFlowerLayout;// 黄花布局
    @ViewInject(R.id.red_flower)
    private LinearLayout mRedFlowerLayout;// 红花布局
    @ViewInject(R.id.yellow_leaf)
    private LinearLayout mYellowLeafLayout;// 黄叶布局
    @ViewInject(R.id.green_leaf)
    private LinearLayout mGreenLeafLayout;// 绿叶布局
    @ViewInject(R.id.title_action_bar)
    private TextView title_action_bar;// 中心文本
    /**
     * Fields below without ViewInject are looked up by id in bindViews instead.
     */
    private ImageView mSettingImage;// 设置
    private LinearLayout backBarBtn;// 返回
    private MainPhotoAdapter mAdapter;// 图片适配器
    private HorizontalListView hlv_companyintro;// 横向listView
    @ViewInject(R.id.auther_logo)
    private RoundImageView mLogo;// 头像
    @ViewInject(R.id.name2)
    private TextView mTvUserName;// 联系人
    @ViewInject(R.id.auther_txt)
    private TextView mTvName;// 姓名
    @ViewInject(R.id.renzheng)
    private TextView mTvRz;// 认证
    @ViewInject(R.id.dengji)
    private TextView mTvDj;// 等级
    @ViewInject(R.id.auther_txt_)
    private TextView mTvLogin;// 登录
    @ViewInject(R.id.layout)
    private LinearLayout layout;// 企业信息
    /**
     * Photo URLs for the horizontal strip. getDateList clears and refills this list on each
     * successful load.
     */
    private ArrayList<String> datas = new ArrayList<String>();// 数据源
    @ViewInject(R.id.my_gold_shenji)
    private TextView my_gold_shenji;// 抗审计
    private WorkManageView mMyGold;// 我的认证布局
    private WorkManageView mMyJuBao;// 我的举报布局
    private WorkManageView mMyFriend;// 常访问人布局
    private WorkManageView mMyMargin;// 保证金布局
    private WorkManageView mGmoney;// 充值布局
    /**
     * Last parsed profile. It is replaced by each successful download and read by addDatas and
     * getDateList.
     */
    private MyCenterBean mBean;
    @ViewInject(R.id.auther_dengji_)
    private ImageView mIvMember;// 等级
    private LinearLayout mLayout;
    @ViewInject(R.id.layout_)
    private LinearLayout layout_;
    @ViewInject(R.id.login)
    private RelativeLayout mLogin;
    @ViewInject(R.id.no_photo_text)
    private TextView no_photo_text;
    @ViewInject(R.id.no_login)
    private RelativeLayout mNoLogin;




    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.enterprisecenter_frag, null);
        ViewUtils.inject(this, view);
        // Registering lets onEventMainThread receive String events. onDestroy holds the matching
        // unregister call.
        EventBus.getDefault().register(this);
        setContentShown(true);
        // bindViews sets listeners on injected fields such as mIvMember, mTvLogin and
        // my_gold_shenji. It must therefore run after ViewUtils.inject, or those fields are still
        // null.
        bindViews(view);
        return view;
    }

    @Override
    protected void initData() {
        title_action_bar.setText("企业中心");
        // Loading needs both a cached usersId and the isCompanyUser flag. Otherwise the profile
        // section, the login section and the settings icon are hidden and no request is made.
        if (CacheHelper.getAlias(context, "usersId") != null
                && MyApplication.isCompanyUser) {
            mNoLogin.setVisibility(View.GONE);
            // The dialog is dismissed by the request callbacks, but only while the fragment is
            // still attached.
            mDialog.show();
            downLoadData();
        } else {
            layout_.setVisibility(View.GONE);
            mLogin.setVisibility(View.GONE);
            mSettingImage.setVisibility(View.GONE);
        }
    }

    /**
     * The first call creates the adapter over datas; later calls only notify it. getDateList
     * relies on mAdapter having been created here from bindViews.
     */
    private void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new MainPhotoAdapter(context, datas, R.layout.list_item_photo);
            hlv_companyintro.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 打开图片查看器
     *
     * @param position
     * @param datas
     */
    private void imageBrower(int position, ArrayList<String> datas) {
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        intent.putExtra("image_urls", datas);
        intent.putExtra("image_index", position);
        getActivity().startActivity(intent);
    }

    private void bindViews(View view) {
        hlv_companyintro = (HorizontalListView) view.findViewById(R.id.myconter_phone);
        mSettingImage = (ImageView) view.findViewById(R.id.title_action_bartext);// 初始化设置
        backBarBtn = (LinearLayout) view.findViewById(R.id.back_action_bar);// 初始化返回

        // 控件初始化
        mMyGold = (WorkManageView) view.findViewById(R.id.enter_workchance);// 我的认证
        mMyJuBao = (WorkManageView) view.findViewById(R.id.publish);// 我的举报
        mMyFriend = (WorkManageView) view.findViewById(R.id.published);// 常访问人
        mMyMargin = (WorkManageView) view.findViewById(R.id.noNearby_job);// 保证金
        mGmoney = (WorkManageView) view.findViewById(R.id.go_money);// 充值

        mIvMember.setOnClickListener(this);// 会员等级
        mSettingImage.setOnClickListener(this);
        mMyGold.setOnClickListener(this);// 我的认证
        mMyJuBao.setOnClickListener(this);// 我的举报
        mMyFriend.setOnClickListener(this);// 常访问人
        mMyMargin.setOnClickListener(this);// 保证金
        mTvLogin.setOnClickListener(this);// 登录
        my_gold_shenji.setOnClickListener(this);// 会员抗审计
        // 顶部红色布局
        mLayout = (LinearLayout) view.findViewById(R.id.my_center_go);
        mLayout.setOnClickListener(this);

        mGmoney.setOnClickListener(this);// 充值

        // A click on the strip as a whole opens MyPhoneActivity through startAR with code 1.
        hlv_companyintro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbIntentUtil.startAR(getActivity(), MyPhoneActivity.class, 1);
            }
        });
        backBarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // 适配器
        setAdapter();

    }

    @Override
    public void onClick(View v) {
        // Each listed id opens one destination screen, and ids not listed are ignored. The
        // recharge and login cases use a plain Intent with a temp extra of 1 and 2 respectively.
        switch (v.getId()) {
            case R.id.title_action_bartext:
                Intent mIntent = new Intent(getActivity(),
                        SettingActivity.class);
                getActivity().startActivity(mIntent);
                break;
            case R.id.noNearby_job:// 保证金
                AbIntentUtil.startA(getActivity(), MemberMarginAvtivity.class);
                break;
            case R.id.publish:// 我的举报
                AbIntentUtil.startA(getActivity(), MyComplaintsActivity.class);// 投诉页面
                break;
            case R.id.published:// 常访问人
                AbIntentUtil.startA(getActivity(), MyCenterFriendActivity.class);
                break;
            case R.id.enter_workchance:// 我的认证
                AbIntentUtil.startA(getActivity(), MyGoldActivity.class);
                break;
            case R.id.go_money:// 充值
                Intent intent = new Intent(getActivity(),
                        AdvertisingActivity.class);
                intent.putExtra("temp", 1);
                startActivity(intent);
                break;

            case R.id.auther_txt_:// 登录
                Intent intent2 = new Intent(getActivity(), Login_Activity.class);
                intent2.putExtra("temp", 2);
                startActivity(intent2);
                break;

            case R.id.my_gold_shenji:// 会员抗审计
                AbIntentUtil.startAR(getActivity(), MemberPayActivity.class, 3);
                break;

            case R.id.auther_dengji_:// 等级
                AbIntentUtil.startAR(getActivity(), PrivilegeActivity.class, 3);
                break;
            case R.id.my_center_go:
                AbIntentUtil.startA(getActivity(), MyCenterRules.class);
                break;
        }

    }

    /**
     * Receives String events from the EventBus on the main thread. "ok" reloads the profile only
     * when the cached isCompanyUser flag is true, and otherwise shows a toast. "CorPhoto" reloads
     * without that check, and any other string is ignored.
     */
    public void onEventMainThread(String reg) {
        if (reg.equals("ok")) {
            if (!CacheHelper.getBoolean(context, "isCompanyUser")) {
                AbToastUtil.showToast(context, "请登录企业账号");
            } else {
                mNoLogin.setVisibility(View.GONE);
                mSettingImage.setVisibility(View.VISIBLE);
                downLoadData();
            }
        } else if (reg != null && reg.equals("CorPhoto")) {
            downLoadData();
        }
    }

    /**
     * 解析企业信息
     */
    private void downLoadData() {
        // Makes the profile and login sections visible before the request. This undoes what
        // initData hides for a signed-out user, so an event-driven reload shows them again.
        layout_.setVisibility(View.VISIBLE);
        mLogin.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        // The body key here is usersId. The value comes from the same cached alias that initData
        // checks.
        params.addBodyParameter("usersId", CacheHelper.getAlias(context,"usersId"));

        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                "http://203.0.113.74/front/usercenter/getUserInfo.action", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {

                        if (getActivity() != null) {
                            mDialog.dismiss();
                            MyUtlis.isWhatError(context);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (getActivity() != null) {
                            if (responseInfo.result != null) {
                                // Gson parses the body into MyCenterBean. The dialog is dismissed
                                // either way, and a null bean leaves the previous display
                                // untouched.
                                mBean = new Gson().fromJson(
                                        responseInfo.result,
                                        MyCenterBean.class);
                                mDialog.dismiss();
                                if (mBean != null) {
                                    addDatas();
                                }
                            }
                        }
                    }
                });
    }

    // 加工解析出来的数据
    private void addDatas() {
        // Rows are emptied first so that a reload replaces the icons instead of appending to those
        // from the previous load.
        mRedAppleLayout.removeAllViews();
        mGreenAppleLayout.removeAllViews();
        mYellowFlowerLayout.removeAllViews();
        mRedFlowerLayout.removeAllViews();
        mYellowLeafLayout.removeAllViews();
        mGreenLeafLayout.removeAllViews();
        // The third argument picks the icon drawable. Rows from red apple down to green leaf use
        // grades 6 down to 1.
        addPoint(mBean.getRedApple(), mRedAppleLayout, 6);
        addPoint(mBean.getGreenApple(), mGreenAppleLayout, 5);
        addPoint(mBean.getYellowFlower(), mYellowFlowerLayout, 4);
        addPoint(mBean.getRedFlower(), mRedFlowerLayout, 3);
        addPoint(mBean.getYellowLeaf(), mYellowLeafLayout, 2);
        addPoint(mBean.getGreenLeaf(), mGreenLeafLayout, 1);

        if (!TextUtils.isEmpty(mBean.getHeadPhoto())) {// 头像
            ImageLoader.getInstance().displayImage(mBean.getHeadPhoto(), mLogo);
        } else {
            mLogo.setImageResource(R.drawable.no_regist);
        }

        // Four known grade strings each select a badge drawable, and any other value leaves the
        // badge as it was. getPayUserGrade must not be null here, or equals throws. The raw grade
        // is cached as MemberType in every case.
        if (mBean.getPayUserGrade().equals("黄金会员")) {// 会员
            mIvMember.setImageResource(R.drawable.group_hjmember);
        } else if (mBean.getPayUserGrade().equals("白金会员")) {
            mIvMember.setImageResource(R.drawable.group_bjmember);
        } else if (mBean.getPayUserGrade().equals("钻石会员")) {
            mIvMember.setImageResource(R.drawable.group_zhmember);
        } else if (mBean.getPayUserGrade().equals("普通会员")) {
            mIvMember.setImageResource(R.drawable.putong_member);
        }
        // 保存会员
        CacheHelper.setAlias(context, "MemberType", mBean.getPayUserGrade());
        // 名称
        if (TextUtils.isEmpty(mBean.getCompanyName())) {
            mTvName.setText("   ");
        } else {
            mTvName.setText(mBean.getCompanyName());
        }

        // 联系人
        if (TextUtils.isEmpty(mBean.getUserName())) {
            mTvUserName.setText("   ");
        } else {
            mTvUserName.setText(mBean.getUserName());
        }
        // 认证
        if (mBean.isIsConfidence())
        { mTvRz.setText("保证金企业");
        }else {
            mTvRz.setText("未交保证金");
        }
        // 等级
        mTvDj.setText("Lv " + mBean.getGrowGrade());

        getDateList();
    }

    /**
     * 按等级向布局中添加size个图标
     */
    private void addPoint(String size, LinearLayout mLayout, int grade) {

        // size is a decimal count string. Integer.parseInt throws NumberFormatException on null or
        // non-numeric text, and zero or a negative count adds no icons. For example, "3" with
        // grade 2 adds three grade_two icons.
        int yellowflower = Integer.parseInt(size);

        for (int i = 0; i < yellowflower; i++) {
            ImageView imageView = new ImageView(context);
            // Each icon is 60 by 60 pixels with weight 1.0, so the icons split the row's spare
            // width equally and are centred vertically.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    60, 60, 1.0f);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            imageView.setLayoutParams(layoutParams);

            // Grades 1 to 5 each have their own drawable. Every other grade, including the 6 used
            // for the red apple row, falls to grade_sex.
            if (grade == 1) {
                imageView.setBackgroundResource(R.drawable.group_dengji);
            } else if (grade == 2) {
                imageView.setBackgroundResource(R.drawable.grade_two);
            } else if (grade == 3) {
                imageView.setBackgroundResource(R.drawable.grade_three);
            } else if (grade == 4) {
                imageView.setBackgroundResource(R.drawable.grade_four);
            } else if (grade == 5) {
                imageView.setBackgroundResource(R.drawable.grade_five);
            } else {
                imageView.setBackgroundResource(R.drawable.grade_sex);
            }
            mLayout.addView(imageView);
        }
    }

    /**
     * 给listView设置数据
     */
    private void getDateList() {
        // The list is cleared before refilling, so each load shows exactly the pictures in
        // getPList. For example, two entries give two URLs and hide the no-photo text, while an
        // empty list shows it.
        datas.clear();
        for (int i = 0; i < mBean.getPList().size(); i++) {
            datas.add(mBean.getPList().get(i).getPicture());
        }
        mAdapter.notifyDataSetChanged();
        if (datas.size() == 0) {
            no_photo_text.setVisibility(View.VISIBLE);
        } else {
            no_photo_text.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any returning activity with result code 1 or 3 triggers a full reload, and other codes
        // are ignored. The request code is not examined.
        if (resultCode == 1) {// 载入数据
            downLoadData();
        } else if (resultCode == 3) {
            downLoadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so the bus stops delivering events to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
