/*
 * Shows the detail page of one job position to a job seeker and drives the hiring steps that can
 * follow from it. The position is fetched as JSON into mBean, which fills the header, the
 * reputation bar and three child tab fragments; until it arrives, onClick ignores every tap. The
 * position id comes from the fragment arguments, and processId, the mode flag and the list of
 * allowed actions come from the host activity's intent. A NewMessageBean posted on EventBus can
 * swap in another position and reload everything through initDataAgain. Collect, blacklist,
 * report, share, call, chat and apply first need a stored usersId for a personal account. The
 * interview, start-work and comment buttons post to endpoints keyed by processId.
 */
package com.dallatia.company.fragment.homepage;

import ab.network.StringRequest;
import ab.network.toolbox.AuthFailureError;
import ab.network.toolbox.Response;
import ab.network.toolbox.Volley;
import ab.network.toolbox.VolleyError;
import ab.util.AbDialogUtil;
import ab.util.AbIntentUtil;
import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.activity.AppraiseActivity;
import com.dallatia.company.activity.MainActivity;
import com.dallatia.company.activity.WebActitivy;
import com.dallatia.company.activity.homepage.ChatOnline_Activity;
import com.dallatia.company.activity.homepage.Report_Activity;
import com.dallatia.company.activity.login.Login_Activity;
import com.dallatia.company.activity.mycenter.MyGoldActivity;
import com.dallatia.company.adapter.SelectimeAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.NewMessageBean;
import com.dallatia.company.bean.ShareBean;
import com.dallatia.company.bean.findjob.FindJobItemBean;
import com.dallatia.company.bean.findjob.InsertAdvertBean;
import com.dallatia.company.bean.getmoney.BornRedPacket;
import com.dallatia.company.bean.regist.LoginBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.bean.workschance.MyJieShouBean;
import com.dallatia.company.bean.workschance.MyJieShouMsBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.AppManager;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.DatePickerUtil;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.TimeCountUtil;
import com.dallatia.company.widget.percent.PercentLinearLayout;
import com.dallatia.company.widget.view.NoScrollGridView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 职位详情页面
 */
public class Recruit_Fragment extends BaseFragment implements PlatformActionListener {

    @ViewInject(R.id.back_recruit)
    private LinearLayout back_recruit;
    @ViewInject(R.id.collect_recruit)
    private ImageButton collect_recruit;
    @ViewInject(R.id.report_recruit)
    private Button report_recruit;
    @ViewInject(R.id.resume_recruit)
    private Button resume_recruit;
    @ViewInject(R.id.position_info_recruit)
    private RadioButton position_info_recruit;
    @ViewInject(R.id.company_intro_recruit)
    private RadioButton company_intro_recruit;
    @ViewInject(R.id.inform_recruit)
    private RadioButton inform_recruit;
    @ViewInject(R.id.content_recruit)
    private FrameLayout content_recruit;
    @ViewInject(R.id.rg_recruit)
    private RadioGroup rg_recruit;
    @ViewInject(R.id.logo_recruit)
    private ImageView mIvLogo;
    @ViewInject(R.id.name_recruit)
    private TextView mTvCompanyName;
    @ViewInject(R.id.renzheng)
    private ImageView renzheng;
    @ViewInject(R.id.update_recuit)
    private TextView mTvTime;
    @ViewInject(R.id.blacklist)
    private TextView blacklist;
    @ViewInject(R.id.value_properties_recruit)
    private TextView mTvXz;
    @ViewInject(R.id.value_industry_recuit)
    private TextView mTvHy;
    /**
     * Checkbox image beside the blacklist label; addDatas and cancleBlack switch its drawable
     * together with the label text.
     */
    @ViewInject(R.id.blacklist_recruit)
    private ImageView mImageView;
    @ViewInject(R.id.value_scale_recuit)
    private TextView mTvGm;
    @ViewInject(R.id.value_address_recuit)
    private TextView mTvAdress;
    @ViewInject(R.id.scrollview)
    private ScrollView scrollView;
    @ViewInject(R.id.progress_recruit)
    private ProgressBar progressBar;
    @ViewInject(R.id.value_bad_reputation)
    private TextView value_bad_reputation;
    @ViewInject(R.id.value_good_reputation)
    private TextView value_good_reputation;

    /**
     * The accept-interview and refuse-interview tags inside mAcceptInterviewLayout; their clicks
     * go to accpetMessage and to showSureDialog(1).
     */
    @ViewInject(R.id.tag_mianshi)
    private TextView accept_textview;
    @ViewInject(R.id.tag_jujue)
    private TextView refuse_textview;

    /**
     * Bar with the accept and refuse start-work buttons; initDataAgain makes it visible only when
     * the action list holds both AcceptMountgrard and RefuseMountgrard.
     */
    @ViewInject(R.id.two)
    private PercentLinearLayout mAcceptMountgrardLayout;
    @ViewInject(R.id.jieshou)
    private TextView mAcceptMountgrard;
    @ViewInject(R.id.refuse)
    private TextView mRefuseMountgrard;

    /**
     * Bar with the interview tags, shown when the action list holds both AcceptInterview and
     * RefuseInterview; that pair takes precedence over the start-work pair.
     */
    @ViewInject(R.id.jieshoulayout)
    private PercentLinearLayout mAcceptInterviewLayout;
    @ViewInject(R.id.comment)
    private TextView mComment;
    /**
     * Key of the page being shown: sent as "id" to the position endpoint, or as "processId" when
     * flag is set. Report_Activity and the favorites requests also use it, and a NewMessageBean
     * replaces it.
     */
    private String id;
    /**
     * Index into mFragments of the tab now on screen. addDatas adds that tab, and
     * showFragmentByPosition hides it before switching; it is kept across reloads.
     */
    private int currentTabIndex = 0;
    /**
     * Tab fragments in radio-button order: 0 position info, 1 company intro, 2 inform.
     * showFragmentByPosition indexes this list directly.
     */
    private List<Fragment> mFragments;
    private PositionInfo_Recuit_Fragment mFragment1;
    private CompanyIntro_Recruit_Fragment mFragment2;
    private Inform_Recruit_Fragment mFragment3;
    /**
     * Parsed detail response; null until the first successful load. Favorite state is written back
     * into it so the collect button can toggle.
     */
    private FindJobItemBean mBean;
    /**
     * Read from the intent on each load; true selects the interview-detail endpoint, hides the
     * collect button and makes showMessage refuse a second delivery.
     */
    boolean flag;
    /**
     * Each is set true after the server accepts the matching step (interview, start-work,
     * comment); later taps on those buttons only show a toast. No line in this class sets them
     * back to false.
     */
    private boolean isInterView, isMountgrard, isComment;
    /**
     * processId keys every interview and start-work request. usersId is re-read from the arguments
     * on each load and falls back to the cached login id in showMessage.
     */
    private String processId, usersId;
    /**
     * Action names from the intent or from a NewMessageBean; initDataAgain uses them to choose
     * which process bar to show.
     */
    private ArrayList<String> mList;

    @ViewInject(R.id.ll_main)
    private LinearLayout mLayout;
    /**
     * Interview-success dialog. showDialog(MyJieShouMsBean) builds it, and showSuccessDialod shows
     * it after step 2 succeeds.
     */
    AlertDialog alertDialog = null;

    /**
     * Amount label inside the current advert dialog, bound each time showInsertAdvertDialog runs;
     * RequestEarnRedpack writes the claimed amount into it.
     */
    private TextView mEarnIcon;
    /**
     * Last embedded-advert response. RequestEarnRedpack and the dialog's "more" link read the
     * advert id, amounts and url from it.
     */
    private InsertAdvertBean advertBean;
    private BornRedPacket getRedPacket;
    /**
     * Refusal confirmation dialog, created once and reused. mSurePosition tells its shared
     * sure-listener which refusal to send: 1 means interview, 2 means start-work.
     */
    private AlertDialog mSureDialog;
    private int mSurePosition;

    /**
     * Inflates the layout and injects the annotated views, then builds the three tab fragments.
     * initFrag must run before any data or click can reach showFragmentByPosition or addDatas. The
     * loading dialog opened here is dismissed in loadData's callbacks or in addDatas.
     */
    @Override
    protected View initView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_recruit, null);
        ViewUtils.inject(this, v);
        setContentShown(true);
        scrollView.smoothScrollTo(0, -500);
        mDialog.show();
        mFragments = new ArrayList<>();
        initFrag();
        // Marks tab 0 as checked, matching the initial currentTabIndex of 0.
        position_info_recruit.setChecked(true);
        return v;
    }

    /**
     * Runs after initView. It reads the page's inputs from the arguments and the host intent, then
     * starts the first load.
     */
    @Override
    protected void initData() {
        // ShareSDK is initialised here so that showShare can later open the share panel.
        ShareSDK.initSDK(getActivity());
        // The registration is needed for onEventMainThread to receive NewMessageBean; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        id = getArguments().getString("id");
        processId = getActivity().getIntent().getStringExtra("processId");
        mList = getActivity().getIntent().getStringArrayListExtra("list");
        initDataAgain();
    }

    /**
     * Hides all three process bars, then reveals at most one. For example, the list
     * ["AcceptMountgrard","RefuseMountgrard","Comment"] shows only the start-work bar, because the
     * else-if chain stops at the first match. A null or empty list leaves every bar hidden. The
     * detail request is sent afterwards, using whatever id holds at that moment.
     */
    private void initDataAgain() {
        mAcceptInterviewLayout.setVisibility(View.GONE);
        mAcceptMountgrardLayout.setVisibility(View.GONE);
        mComment.setVisibility(View.GONE);
        if (mList != null && mList.size() > 0) {
            if (mList.contains("AcceptInterview") && mList.contains("RefuseInterview")) {
                mAcceptInterviewLayout.setVisibility(View.VISIBLE);
            } else if (mList.contains("AcceptMountgrard") && mList.contains("RefuseMountgrard")) {
                mAcceptMountgrardLayout.setVisibility(View.VISIBLE);
            } else if (mList.contains("Comment")) {
                mComment.setVisibility(View.VISIBLE);
            }
        }
        loadData();
    }

    // 加载本页面数据的方法
    private void loadData() {
        // Chooses the endpoint and parameter name from flag and posts the detail request; the
        // success callback parses the body into mBean and hands it to addDatas.
        AbLogUtil.i("oye", id);
        usersId = getArguments().getString("usersId");
        //判断是从业务处点击过来还是职位列表点击过来的
        flag = getActivity().getIntent().getBooleanExtra("flag", false);
        RequestParams params = new RequestParams();
        String url;
        if (flag) {
            // 我的职位管理中的详情页
            collect_recruit.setVisibility(View.INVISIBLE);
            url = "http://203.0.113.1/front/job/interviewPositionDetail.action";
            params.addBodyParameter("processId", id);
        } else {
            // 其它页面：职位搜索
            url = "http://203.0.113.1/front/job/positionDetail.action";
            params.addBodyParameter("id", id);
        }
        // The stored user id is sent only for a logged-in personal account; anonymous and company
        // viewers request the detail without it.
        if (CacheHelper.getAlias(context, "usersId") != null && !CacheHelper.getBoolean(context, "isCompanyUser")) {
            params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
            AbLogUtil.i("oye", CacheHelper.getAlias(context, "usersId"));
        }
        // 获取详情页面数据网络请求
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                        // Callbacks can arrive after the fragment has left its activity. The
                        // getActivity() check skips all UI work then, and the same guard recurs in
                        // every callback below.
                        if (getActivity() != null) {
                            mDialog.dismiss();
                            MyUtlis.isWhatError(context);
                        }


                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> s) {
                        if (getActivity() != null && s.result != null) {
                            mDialog.dismiss();
                            AbLogUtil.i("oye", s.result);
                            // The whole body is parsed into FindJobItemBean, and the views are
                            // filled only when Gson returns a non-null bean.
                            mBean = new Gson().fromJson(s.result,
                                    FindJobItemBean.class);
                            if (mBean != null) {
                                addDatas();
                            }
                        }
                    }

                });
    }

    /**
     * 把焦点放在头部View上
     */
    private void mScrollViewMove() {
        // A ScrollView brings a focused child into view, so focusing the company name scrolls the
        // page back to its header when a tab is switched.
        mTvCompanyName.setFocusable(true);
        mTvCompanyName.setFocusableInTouchMode(true);
        mTvCompanyName.requestFocus();
    }

    // JSON解析工作完成后的回调方法
    protected void addDatas() {
        // Fills the header from mBean, which must be non-null; it is only called after a
        // successful parse.
        mTvTime.setText(mBean.getLastRefreshTime());
        mTvCompanyName.setText(mBean.getCompanyName());
        mTvXz.setText(mBean.getNature());
        mTvHy.setText(mBean.getIndustry());
        mTvGm.setText(mBean.getScale());
        // Joins the three address parts with dashes, e.g. "Guangdong-Shenzhen-Nanshan". A null
        // part is concatenated as the text "null".
        mTvAdress.setText(mBean.getProvince() + "-" + mBean.getCity() + "-"
                + mBean.getDistrict());
        // The logo is loaded only for a non-empty url; otherwise the layout's default image stays.
        if (mBean.getCompanyUrl() != null && !mBean.getCompanyUrl().equals("")) {
            ImageLoader
                    .getInstance()
                    .displayImage(
                            mBean.getCompanyUrl(),
                            mIvLogo);
        }
        // The int cast truncates, so a score of 87.66 fills 87 of the progress bar.
        progressBar.setProgress((int) mBean.getNickNum());
        // The score is rounded to two decimals first and the bad share is derived from that
        // rounded value. Example: 87.656 formats to "87.66", temp2 becomes about 12.34, and the
        // labels read "87.7%" and "12.3%" under DecimalFormat's default half-even rounding.
        DecimalFormat df = new DecimalFormat("######0.00");
        String str = df.format(mBean.getNickNum());
        AbLogUtil.i("oye", str);
        double temp = Double.parseDouble(str);
        AbLogUtil.i("oye", temp + "");
        double temp2 = 100 - temp;
        DecimalFormat df1 = new DecimalFormat("######0.0");
        value_good_reputation.setText(df1.format(temp) + "%");
        String temp3 = df1.format(temp2);
        value_bad_reputation.setText(temp3 + "%");

        // All three tab fragments receive the same Bundle holding the whole bean, so each builds
        // its view from the same data.
        Bundle bundle = new Bundle();
        bundle.putSerializable("mBean", mBean);
        mFragment1.setArguments(bundle);
        mFragment2.setArguments(bundle);
        mFragment3.setArguments(bundle);
        // Only the current tab is added now; the other tabs are added the first time
        // showFragmentByPosition selects them.
        getChildFragmentManager().beginTransaction()
                .add(R.id.content_recruit, mFragments.get(currentTabIndex))
                .commit();
        // The tab bar appears only after data has arrived, which keeps tab clicks from running
        // before a fragment is in the container.
        rg_recruit.setVisibility(View.VISIBLE);
        mDialog.dismiss();
        // The collect button's selected state mirrors isFavorites; onClick reads the same flag to
        // choose between adding and removing the favorite.
        if (mBean.isIsFavorites()) {
            collect_recruit.setSelected(true);
        } else {
            collect_recruit.setSelected(false);
        }
        // The label text also serves as the blacklist state. addBlack compares it with "加入黑名单"
        // (add to blacklist), so it must stay exactly one of these two strings.
        if (mBean.isIsBlackList()) {
            blacklist.setText("移除黑名单");
            blacklist.setTextColor(context.getResources().getColor(R.color.red));
            mImageView.setBackgroundResource(R.drawable.xuankuang2);
        } else {
            blacklist.setText("加入黑名单");
            blacklist.setTextColor(context.getResources().getColor(R.color.black));
            mImageView.setBackgroundResource(R.drawable.xuankuang1);
        }
        // The certification badge is shown only when the company is marked as confident.
        if (mBean.isIsConfidence()) {
            renzheng.setVisibility(View.VISIBLE);
        } else {
            renzheng.setVisibility(View.GONE);
        }
        mLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
    }

    // 初始化三个子Fragment
    private void initFrag() {

        // Creates the three tab fragments once; they are reused for every reload.
        mFragment1 = new PositionInfo_Recuit_Fragment();
        mFragment2 = new CompanyIntro_Recruit_Fragment();
        mFragment3 = new Inform_Recruit_Fragment();
        mFragments.add(mFragment1);
        mFragments.add(mFragment2);
        mFragments.add(mFragment3);

    }

    /**
     * Handles every button on the page, and does nothing until mBean is loaded. The actions tied
     * to an account repeat one gate: with no cached usersId, or for a company account, they open
     * the login screen instead of acting.
     */
    @OnClick({R.id.report_recruit, R.id.position_info_recruit,
            R.id.company_intro_recruit, R.id.inform_recruit, R.id.back_recruit,
            R.id.shared_recruit, R.id.collect_recruit, R.id.call_recruit,
            R.id.chat_recruit, R.id.resume_recruit, R.id.blacklist_recruit,
            R.id.blacklist, R.id.tag_mianshi, R.id.tag_jujue, R.id.jieshou, R.id.refuse,
            R.id.comment})
    //实现各个按钮的点击事件
    public void onClick(View v) {
        if (mBean != null) {
            switch (v.getId()) {
                case R.id.blacklist_recruit:
                    addBlack();
                    break;
                // Resume delivery: after the gate, showMessage decides between the
                // already-delivered toast and the delivery request.
                case R.id.resume_recruit:
                    // 投递简历的网络请求
                    if (CacheHelper.getAlias(context, "usersId") == null) {
                        ToLoginActivity();
                    } else {
                        if (CacheHelper.getBoolean(context, "isCompanyUser")) {
                            ToLoginActivity();
                        } else {
                            showMessage();
                        }
                    }
                    break;
                case R.id.call_recruit:
                    if (CacheHelper.getAlias(context, "usersId") == null) {
                        ToLoginActivity();
                    } else {
                        if (CacheHelper.getBoolean(context, "isCompanyUser")) {
                            ToLoginActivity();
                        } else {
                            // The phone dialog opens only when the detail says the interview was
                            // agreed; otherwise a toast says both sides must agree first.
                            if (mBean.isIsGoInterview()) {
                                mCall(getActivity());
                            } else {
                                AbToastUtil.showToast(context, "只有双方同意才可打电话哦");
                            }

                        }
                    }
                    break;
                case R.id.chat_recruit:
                    if (CacheHelper.getAlias(context, "usersId") == null) {
                        ToLoginActivity();
                    } else {
                        if (CacheHelper.getBoolean(context, "isCompanyUser")) {
                            ToLoginActivity();
                        } else {
                            // 跳转到聊天页面
                            if (!mBean.isIsGoInterview()) {
                                AbToastUtil.showToast(context, context.getResources().getString(R.string.chat));
                            } else {
                                // Chat needs the same agreement flag, and it hands the company's
                                // chat account name, password and photo from mBean to the chat
                                // screen.
                                Intent intent2 = new Intent(getActivity(),
                                        ChatOnline_Activity.class);
                                intent2.putExtra("name", mBean.getCompanyName());
                                intent2.putExtra("hxname", mBean.getHxName());
                                intent2.putExtra("hxpwd", mBean.getHxPwd());
                                intent2.putExtra("headPhoto", mBean.getHeadPhoto());
                                startActivity(intent2);
                            }

                        }
                    }
                    break;
                case R.id.report_recruit: // 举报的Activity
                    if (CacheHelper.getAlias(context, "usersId") == null) {
                        ToLoginActivity();
                    } else {
                        if (CacheHelper.getBoolean(context, "isCompanyUser")) {
                            ToLoginActivity();
                        } else {
                            Intent intent = new Intent(context,
                                    Report_Activity.class);
                            // The report screen gets the same id this page was loaded with.
                            intent.putExtra("id", id);
                            startActivity(intent);
                        }

                    }

                    break;
                // The tab buttons pass indices matching the order in mFragments and first scroll
                // the header into view.
                case R.id.position_info_recruit:
                    mScrollViewMove();
                    showFragmentByPosition(0);

                    break;
                case R.id.company_intro_recruit:
                    mScrollViewMove();
                    showFragmentByPosition(1);
                    break;
                case R.id.back_recruit:
                    getActivity().finish();
                    break;
                case R.id.shared_recruit:
                    // 分享
                    if (CacheHelper.getAlias(context, "usersId") == null) {
                        ToLoginActivity();
                    } else {
                        if (CacheHelper.getBoolean(context, "isCompanyUser")) {
                            ToLoginActivity();
                        } else {
                            getShareData();
                        }

                    }

                    break;
                // The direction comes from mBean's current favorite flag, which the success
                // callbacks keep in step with the button.
                case R.id.collect_recruit: // 收藏：添加和取消收藏的网络请求

                    if (CacheHelper.getAlias(context, "usersId") == null) {
                        ToLoginActivity();
                    } else {
                        if (CacheHelper.getBoolean(context, "isCompanyUser")) {
                            ToLoginActivity();
                        } else {
                            if (mBean.isIsFavorites()) {
                                cancleFavorites();
                            } else {
                                addFavorites();
                            }
                        }

                    }

                    break;
                case R.id.blacklist:
                    addBlack();
                    break;
                // Accepting an interview starts a two-step exchange through accpetMessage.
                // Refusing first asks for confirmation through dialog type 1.
                case R.id.tag_mianshi:
                    if (isInterView) {
                        AbToastUtil.showToast(context, context.getResources().getString(R.string.interview_success));
                    } else {
                        accpetMessage();
                    }
                    break;
                case R.id.tag_jujue:
                    if (isInterView) {
                        AbToastUtil.showToast(context, context.getResources().getString(R.string.interview_success));
                    } else {
                        showSureDialog(1);
                    }
                    break;
                // Accepting start-work first fetches the work details (step 1); the details dialog
                // then sends step 2. Refusing asks for confirmation through dialog type 2.
                case R.id.jieshou:
                    if (isMountgrard) {
                        AbToastUtil.showToast(context, context.getResources().getString(R.string.interview_success));
                    } else {
                        accept(false);
                    }
                    break;
                case R.id.refuse:
                    if (isMountgrard) {
                        AbToastUtil.showToast(context, context.getResources().getString(R.string.interview_success));
                    } else {
                        showSureDialog(2);
                    }
                    break;

                case R.id.comment:
                    if (isComment) {
                        AbToastUtil.showToast(context, context.getResources().getString(R.string.interview_success));
                    } else {
                        // The appraisal screen is started from the host activity with request code
                        // 1. Its result reaches this fragment's onActivityResult only if that
                        // activity forwards it.
                        Intent intent = new Intent(getActivity(), AppraiseActivity.class);
                        intent.putExtra("processId", processId);
                        getActivity().startActivityForResult(intent, 1);
                    }
                    break;
                case R.id.inform_recruit:
                    mScrollViewMove();
                    showFragmentByPosition(2);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Request code 1 marks the comment as done whatever the result code is, including a cancelled
     * appraisal.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            isComment = true;
        }
    }

    /**
     * Opens the login screen with a "temp" extra of 11; it is the target of every login gate in
     * this class.
     */
    private void ToLoginActivity() {
        Intent intent = new Intent(getActivity(), Login_Activity.class);
        intent.putExtra("temp", 11);
        startActivity(intent);
    }

    /**
     * Builds the embedded-advert dialog after a successful delivery. In picture mode it shows the
     * first picture, or the default banner if the list is empty; any other show type, including
     * null, plays the video. Each path runs a three-second countdown that keeps the close button
     * disabled, then claims the red packet and enables closing. The title uses bean.msg from the
     * delivery response, so it depends on showMessage having stored that response.
     */
    private void showInsertAdvertDialog() {
        final AlertDialog dialog = AbDialogUtil.getAlertDialogWithoutRemove(context, R.layout.dialog_nonearby_ad);
        Window BithdayWindow = dialog.getWindow();
        final ImageButton mIBCancel = (ImageButton) BithdayWindow.findViewById(R.id.dialog_cancle);
        final TextView mDiaTitle = (TextView) BithdayWindow.findViewById(R.id.dialog_title);
        final TextView mDownTime = (TextView) BithdayWindow.findViewById(R.id.dialog_remaining_time);
        mEarnIcon = (TextView) BithdayWindow.findViewById(R.id.dialog_have_applyMoney);
        Button mWallet = (Button) BithdayWindow.findViewById(R.id.dialog_mywallet);
        ImageView mIvPhoto = (ImageView) BithdayWindow.findViewById(R.id.dialog_iv_pic);
        VideoView mVideo = (VideoView) BithdayWindow.findViewById(R.id.dialog_video);
        TextView mMore = (TextView) BithdayWindow.findViewById(R.id.dialog_more);
        if (advertBean != null) {
            InsertAdvertBean.InsertBean mInsertBean = advertBean.getData();
            if (mInsertBean != null) {
                final InsertAdvertBean.InsertBean.AdvertBean advert = mInsertBean.getAdvert();
                // Calling equals on the literal means a null show type does not throw and simply
                // takes the video branch.
                if ("Picture".equals(advert.getShowType())) {
                    if (advert.getPictureList().size() > 0) {
                        String url = advert.getPictureList().get(0);
                        ImageLoader.getInstance().displayImage(url, mIvPhoto);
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
                    String videoUrl = advert.getVideoUrl();
                    // The video branch also requires the delivery response code to be "4000", the
                    // same code showMessage checked before requesting the advert.
                    if (bean.code.equals("4000")) {
                        mVideo.setVideoPath(videoUrl);
                        mVideo.start();
                        // The timer ticks once a second for three seconds. Integer division shows
                        // whole seconds, so 2990 ms left reads "2秒".
                        new CountDownTimer(3000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                mDownTime.setText(millisUntilFinished / 1000 + "秒");
                                // The close button is disabled again on every tick, so the dialog
                                // cannot be closed during the countdown.
                                mIBCancel.setEnabled(false);
                            }

                            @Override
                            public void onFinish() {
                                mIBCancel.setVisibility(View.VISIBLE);
                                mDownTime.setText("");
                                // The red packet is claimed when the countdown ends, before the
                                // close button gets its dismiss listener.
                                RequestEarnRedpack();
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
            }
            // The "more" link reads the advert url from advertBean when tapped and opens it in the
            // in-app web screen.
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
        dialog.show();
    }

    /**
     * The countdown shared by both picture paths; it sets the title from the delivery message and
     * then behaves like the video countdown above.
     */
    private void picDownTime(final AlertDialog dialog, final ImageButton mIBCancel, final TextView mDiaTitle, final TextView mDownTime, final TextView mEarnIcon) {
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
                mIBCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }.start();
    }

    /**
     * Asks the server for an embedded advert for the current user. The dialog opens only when the
     * response code is "4000". A null bean or null code throws inside the try, and the exception
     * is printed and swallowed.
     */
    private void RequestInsertAdvertData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/advert/embedAdvert.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (getActivity() != null) {
                    MyUtlis.isWhatError(context);
                }

            }

            @Override
            public void onSuccess(ResponseInfo<String> s) {
                // An empty body is skipped as well as a null one, so Gson never sees an empty
                // string here.
                if (getActivity() != null && s.result != null && !TextUtils.isEmpty(s.result)) {
                    advertBean = new Gson().fromJson(s.result, InsertAdvertBean.class);
                    try {
                        if (advertBean.getCode().equals("4000")) {
                            showInsertAdvertDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /*
    * 领取插播广告红包
    * */
    private void RequestEarnRedpack() {
        // Claims the advert's red packet with the advert id, the user id, the fixed type and the
        // three amounts taken from advertBean, which must already hold data. On code "4000" it
        // shows the amount; any other code only shows the server's message.
        RequestParams params = new RequestParams();
        params.addBodyParameter("advertId", advertBean.getData().getAdvert().getAdvertId());
        params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
        params.addBodyParameter("redPacketType", "EmbedRedPackage");
        params.addBodyParameter("redPacket", advertBean.getData().getRedPacket());
        params.addBodyParameter("parentRedPacketMoney", advertBean.getData().getParentRedPacketMoney());
        params.addBodyParameter("parentParentRedPacketMoney", advertBean.getData().getParentParentRedPacketMoney());
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/advert/receiveRedPacket.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (getActivity() != null) {
                    MyUtlis.isWhatError(context);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> s) {
                if (getActivity() != null && s.result != null && !TextUtils.isEmpty(s.result)) {
                    getRedPacket = new Gson().fromJson(s.result, BornRedPacket.class);
                    if (getRedPacket != null && getRedPacket.getCode().equals("4000")) {
                        // The amount shown comes from the advert response, not from the claim
                        // response; e.g. a redPacket of "1.5" is shown as "1.5元".
                        mEarnIcon.setText(advertBean.getData().getRedPacket() + "元");
                    }

                    if (getRedPacket != null && !getRedPacket.getCode().equals("4000")) {
                        AbToastUtil.showToast(context, getRedPacket.getMsg() + "");
                    }
                }
            }
        });

    }

    /**
     * Sends the add-favorite request for this position. On success it updates mBean and the button
     * together, so the next tap removes the favorite.
     */
    private void addFavorites() {
        // 添加收藏网络请求
        RequestParams params = new RequestParams();
        // 职位的ID值
        params.addBodyParameter("positionId", id);
        // This endpoint takes the key userId, while most other requests in this class send
        // usersId.
        params.addBodyParameter("userId", CacheHelper.getAlias(context, "usersId"));
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                "http://203.0.113.1/front/job/addFavorites.action",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (getActivity() != null) {
                            MyUtlis.isWhatError(context);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> s) {
                        if (getActivity() != null && s.result != null) {
                            RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
                            if (bean != null) {
                                if (bean.code.equals("4000")) {
                                    mBean.setIsFavorites(true);
                                    collect_recruit.setSelected(true);
                                    AbToastUtil.showToast(context, bean.msg);
                                    // Success is announced as the string event "sure_like" for any
                                    // EventBus subscriber that takes String events.
                                    EventBus.getDefault().post("sure_like");
                                } else {
                                    AbToastUtil.showToast(context, bean.msg);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Mirror of addFavorites: on success it clears the favorite flag and the button and posts
     * "cancle_like".
     */
    private void cancleFavorites() {
        // 取消收藏网络请求
        RequestParams params = new RequestParams();
        // 职位的ID值
        params.addBodyParameter("positionId", id);
        params.addBodyParameter("userId", CacheHelper.getAlias(context, "usersId"));
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                "http://203.0.113.1/front/job/deleteFavorites.action",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (getActivity() != null) {
                            MyUtlis.isWhatError(context);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> s) {
                        if (getActivity() != null && s.result != null) {
                            RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
                            if (bean != null) {
                                if (bean.code.equals("4000")) {
                                    mBean.setIsFavorites(false);
                                    collect_recruit.setSelected(false);
                                    AbToastUtil.showToast(context, bean.msg);
                                    EventBus.getDefault().post("cancle_like");
                                } else {
                                    AbToastUtil.showToast(context, bean.msg);
                                }
                            }

                        }
                    }
                });
    }

    /**
     * Login gate, then the direction from the label: "加入黑名单" (add to blacklist) means the company
     * is not yet blacklisted, so cancleBlack(true) adds it; any other label removes it.
     */
    private void addBlack() {
        if (CacheHelper.getAlias(context, "usersId") == null) {
            ToLoginActivity();
        } else {
            if (CacheHelper.getBoolean(context, "isCompanyUser")) {
                ToLoginActivity();
            } else {
                if (blacklist.getText().toString().equals("加入黑名单")) {
                    cancleBlack(true);
                } else {
                    cancleBlack(false);
                }

            }
        }
    }

    // 加入或移除黑名单网络请求
    protected void cancleBlack(final boolean isAdd) {

        // Handles both adding and removing, with isAdd choosing the endpoint. It uses a Volley
        // StringRequest instead of the shared HttpUtils client.
        String url;
        if (isAdd) {
            url = "http://203.0.113.1/front/job/addBlackListPerson.action";
        } else {
            url = "http://203.0.113.1/front/job/deleteBlacklist.action";
        }
        // 1: POST
        StringRequest request = new StringRequest(1,
                url,
                new Response.Listener<String>() {
                    // The server message is shown on any parsed response. The label, colour and
                    // checkbox change only on code "4000", which keeps the label in step with the
                    // server state.
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() != null) {
                            RegistBean bean = new Gson().fromJson(response, RegistBean.class);
                            if (bean != null) {
                                AbToastUtil.showToast(context, bean.msg);
                                if ("4000".equals(bean.code)) {
                                    if (isAdd) {
                                        blacklist.setText("移除黑名单");
                                        blacklist.setTextColor(context.getResources().getColor(R.color.red));
                                        mImageView.setBackgroundResource(R.drawable.xuankuang2);
                                    } else {
                                        blacklist.setText("加入黑名单");
                                        mImageView.setBackgroundResource(R.drawable.xuankuang1);
                                        blacklist.setTextColor(context.getResources().getColor(R.color.black));
                                    }
                                }
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 错误回调
                if (getActivity() != null) {
                    MyUtlis.isWhatError(context);
                }
            }
        }) {
            // Volley calls getParams when it builds the request body, so mBean's company id is
            // read at send time, not when the request is created.
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                // 请求传值：map
                Map<String, String> map = new HashMap<String, String>();
                map.put("companyId", mBean.getCompanyId());
                AbLogUtil.i("oye", mBean.getCompanyId());
                map.put("usersId", CacheHelper.getAlias(context, "usersId"));
                return map;
            }
        };
        // 加入Volley请求队列
        Volley.getInstance(context).add(request);
    }

    // 获取分享内容
    private void getShareData() {
        // Fetches the share text for type "Position" and opens the share panel with it. A failure
        // here shows nothing to the user.
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "Position");
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/share/getShareBody.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> s) {
                if (getActivity() != null && s.result != null) {
                    ShareBean bean = new Gson().fromJson(s.result, ShareBean.class);
                    if (bean != null) {
                        showShare(bean);
                    }
                }

            }
        });
    }

    private void showShare(ShareBean bean) {
        // Builds the one-key share panel. The title, link and site links all append the logged-in
        // user's invite code to the server's url, so a cached user record must exist.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(bean.getTitle());
        LoginBean bean2 = CacheHelper.getUserDao(context);
        oks.setTitleUrl(bean.getUrl() + bean2.inviteCode);
        oks.setText(bean.getContent());
        oks.setUrl(bean.getUrl() + bean2.inviteCode);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(bean.getUrl() + bean2.inviteCode);
        oks.setImageUrl(bean.getImage());
        // 启动分享GUI
        oks.setCallback(this);
        oks.show(getActivity());
    }

    /**
     * A two-stage dialog: the confirm button closes the first dialog and opens a second one with a
     * countdown built from 4000 ms and 1000 ms steps and its two text views; cancel closes the
     * first dialog.
     */
    public void showDialog(final Context mContext) {
        final AlertDialog dialog1 = AbDialogUtil.getAlertDialog(mContext,
                R.layout.dialog_differencematch);
        // 展示该对话框
        dialog1.show();
        Window win1 = dialog1.getWindow();
        Button ensure = (Button) win1.findViewById(R.id.ensure_differencematch);
        Button mBtnCancle = (Button) win1
                .findViewById(R.id.cancel_differencematch);

        ensure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                // 创建对话框（4s倒计时）
                final AlertDialog dialog2 = AbDialogUtil.getAlertDialog(
                        mContext, R.layout.dialog_nonearby_ad);
                Window win2 = dialog2.getWindow();
                TextView remaining_time = (TextView) win2
                        .findViewById(R.id.remaining_time);
                TextView titleDialog = (TextView) win2
                        .findViewById(R.id.title_dialog);
                TimeCountUtil TimeCountUtil = new TimeCountUtil(4000, 1000,
                        remaining_time, titleDialog);
                TimeCountUtil.start();
                // 点击关闭按钮后关闭
                ImageButton cancle = (ImageButton) win2.findViewById(R.id.cancle);
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog2 != null && dialog2.isShowing()) {
                            dialog2.dismiss();
                        }
                    }
                });
                dialog2.show();
            }
        });
        mBtnCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog1.cancel();
            }
        });
    }

    /**
     * The delivery response is kept in a field because the advert dialog later reads its msg for
     * the title and its code for the video branch.
     */
    private RegistBean bean;

    /**
     * Delivers the resume for this position. In flag mode it only toasts that the position was
     * already delivered. The user id falls back to the cached login id when the arguments gave
     * none, and the advert request follows only a "4000" response.
     */
    private void showMessage() {
        if (getActivity() != null) {
            if (flag) {
                AbToastUtil.showToast(context, "你已投递过该职位!");
            } else {
                mDialog.show();
                RequestParams params = new RequestParams();
                params.addBodyParameter("positionId", id);
                if (usersId == null) {
                    usersId = CacheHelper.getAlias(context, "usersId");
                }
                // The application-wide company flag is checked as well as the cached one tested in
                // onClick; for a company account no request is sent.
                if (MyApplication.isCompanyUser) {
                    AbToastUtil.showToast(context, "请登录个人账号");
                } else {
                    params.addBodyParameter("usersId", usersId);
                    MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/job/deliveryResume.action",
                            params, new RequestCallBack<String>() {
                                @Override
                                public void onFailure(HttpException arg0, String arg1) {
                                    if (getActivity() != null) {
                                        mDialog.dismiss();
                                        MyUtlis.isWhatError(context);
                                    }

                                }

                                @Override
                                public void onSuccess(ResponseInfo<String> s) {
                                    if (getActivity() != null && s.result != null) {
                                        bean = new Gson().fromJson(s.result, RegistBean.class);
                                        mDialog.dismiss();
                                        if (bean != null && bean.code.equals("4000")) {
                                            RequestInsertAdvertData();
                                        }
                                        // The server message is shown for any parsed response,
                                        // after the advert request may already have been started.
                                        if (bean != null) {
                                            AbToastUtil.showToast(context, bean.msg);
                                        }
                                    }

                                }
                            });
                }
            }
        }
    }

    /**
     * Shows the company's mobile number and, on confirm, opens the dialer with it. ACTION_DIAL
     * only pre-fills the number; the user still places the call.
     */
    public void mCall(final Context mContext) {
        final AlertDialog dialog3 = AbDialogUtil.getAlertDialog(mContext,
                R.layout.dialog_call);
        dialog3.show();
        Window win2 = dialog3.getWindow();
        Button ensure2 = (Button) win2.findViewById(R.id.ensure_call);
        Button cancel_call = (Button) win2.findViewById(R.id.cancel_call);
        final TextView number = (TextView) win2.findViewById(R.id.phonenumber);
        number.setText(mBean.getMobile());
        // The number is read back from the TextView, so a null mobile value becomes an empty
        // string and gives the URI "tel:".
        final String phoneNumber = number.getText().toString();

        ensure2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog3.dismiss();
                Intent intent = new Intent("android.intent.action.DIAL",
                        Uri.parse("tel:" + phoneNumber));
                mContext.startActivity(intent);
            }
        });
        cancel_call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog3.dismiss();
            }
        });
    }

    /**
     * Switches tabs inside content_recruit by hiding fragments instead of replacing them, so each
     * tab keeps its view. Example: going from 0 to 2 for the first time hides 0 and adds 2; later,
     * going from 2 to 0 hides 2 and shows 0. Picking the current tab hides and then shows the same
     * fragment, which leaves it visible.
     */
    public void showFragmentByPosition(int targetTabIndex) {
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction();

        Fragment currentFragment = mFragments.get(currentTabIndex);

        Fragment targetFragment = mFragments.get(targetTabIndex);

        if (!targetFragment.isAdded()) {
            transaction.hide(currentFragment).add(R.id.content_recruit,
                    targetFragment);
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }

        transaction.commit();

        // The index is updated right away even though the commit runs later; the next call reads
        // it from mFragments without waiting.
        currentTabIndex = targetTabIndex;
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        AbToastUtil.showToast(context, context.getResources().getString(R.string.share_cancle));
    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        // A completed share is reported to the server; cancel and error only show a toast.
        postShareSuccess();
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        AbToastUtil.showToast(context, context.getResources().getString(R.string.error_));
    }

    /**
     * Reports a completed share with the cached user's id; the response is only logged.
     */
    private void postShareSuccess() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("usersId", CacheHelper.getUserDao(context).id);
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/share/shareSuccess.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (getActivity() != null) {
                    MyUtlis.isWhatError(context);
                }

            }

            @Override
            public void onSuccess(ResponseInfo<String> s) {
                if (getActivity() != null) {
                    AbLogUtil.i("oye", s.result);
                }

            }
        });

    }

    /*
     * 接受面试
     */
    private void accpetMessage() {
        // Step 1 of accepting an interview. The response is expected to hold the interview details
        // and the offered times; on code "4000" the time-picking dialog opens.
        mDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("processId", processId);
        params.addBodyParameter("step", "1");
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/job/acceptInterview.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (getActivity() != null) {
                    mDialog.dismiss();
                    MyUtlis.isWhatError(context);
                }

            }

            @Override
            public void onSuccess(ResponseInfo<String> s) {
                if (getActivity() != null && s.result != null) {
                    mDialog.dismiss();
                    try {
                        MyJieShouMsBean bean = new Gson().fromJson(s.result, MyJieShouMsBean.class);
                        if (bean != null) {
                            AbToastUtil.showToast(context, bean.msg);
                            if (bean.getCode().equals("4000")) {
                                showDialog(bean);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
                        if (bean != null) {
                            AbToastUtil.showToast(context, bean.msg);
                        }
                    }
                }
            }
        });
    }

    /**
     * The offered interview times and their grid adapter, both rebuilt on each showDialog call.
     */
    private List<MyJieShouMsBean.DataBean.TimesBean> mlist;
    private SelectimeAdapter adapter;

    /**
     * Prepares the success dialog for later, then shows the time picker filled from the step-1
     * response. The local alertDialog here shadows the field of the same name.
     */
    protected void showDialog(final MyJieShouMsBean bean) {
        mlist = new ArrayList<>();
        adapter = new SelectimeAdapter(context, mlist, R.layout.select_time_item);
        // 面试成功后展示的对话框，先创建再关闭
        this.alertDialog = AbDialogUtil.getAlertDialog(context, R.layout.inetviewer_dialog);
        // The success dialog is created and closed at once; showSuccessDialod shows it again after
        // step 2 succeeds.
        this.alertDialog.dismiss();
        mlist.clear();
        mlist.addAll(bean.getData().getTimes());
        adapter.setBooleanData(mlist.size());
        final AlertDialog alertDialog = AbDialogUtil.getAlertDialog(context, R.layout.dialog_gointerviewer);
        Window window = alertDialog.getWindow();
        Button next = (Button) window.findViewById(R.id.next);
        TextView contact = (TextView) window.findViewById(R.id.contact);
        TextView adress = (TextView) window.findViewById(R.id.adress);
        TextView content = (TextView) window.findViewById(R.id.content);
        NoScrollGridView mlistView = (NoScrollGridView) window.findViewById(R.id.listView);
        mlistView.setAdapter(adapter);
        // The trim calls require the response to hold a non-null contact and phone; the address
        // line below requires the same.
        contact.setText("联系人: " + bean.getData().getContact().trim() + "  " + "电话: " + bean.getData().getPhone().trim());
        adress.setText("地址: " + bean.getData().getAddress().trim());
        content.setText(bean.getData().getContent());
        alertDialog.show();
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click position of -1 means no time is chosen yet, so the request is held back
                // and a toast asks for at least one time.
                if (adapter.getClickPosition() == -1) {
                    AbToastUtil.showToast(context, "请至少选择一个面试时间");
                } else {
                    // Sends the chosen date and times and closes the picker without waiting for
                    // the reply.
                    accptMs(adapter.getDays(), adapter.getTimes(), bean);
                    AbLogUtil.i("oye", adapter.getDays() + "    " + adapter.getTimes());
                    if (null != alertDialog && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Step 2 of accepting an interview, with the chosen date and times. On success it sets
     * isInterView, posts "MessageRefush" and shows the success dialog filled from the step-1
     * details.
     */
    private void accptMs(final String date, final String times, final MyJieShouMsBean bean1) {
        if (getActivity() != null) {
            mDialog.show();
            RequestParams params = new RequestParams();
            params.addBodyParameter("processId", processId);
            params.addBodyParameter("step", "2");
            params.addBodyParameter("date", date);
            params.addBodyParameter("times", times);
            MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/job/acceptInterview.action", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    if (getActivity() != null) {
                        mDialog.dismiss();
                        MyUtlis.isWhatError(context);
                    }

                }

                @Override
                public void onSuccess(ResponseInfo<String> s) {
                    if (getActivity() != null && s.result != null) {
                        mDialog.dismiss();
                        RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
                        if (bean != null) {
                            AbToastUtil.showToast(context, bean.msg);
                            if (bean.code.equals("4000")) {
                                isInterView = true;
                                EventBus.getDefault().post("MessageRefush");
                                showSuccessDialod(date, times, bean1);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills the prepared success dialog with the chosen slot and the contact details, and wires
     * its confirm and dial buttons.
     */
    private void showSuccessDialod(String date, String times, final MyJieShouMsBean bean) {
        alertDialog.show();
        Window window = alertDialog.getWindow();
        TextView listView = (TextView) window.findViewById(R.id.listView);
        TextView text = (TextView) window.findViewById(R.id.text);
        TextView adress = (TextView) window.findViewById(R.id.adress);
        TextView content = (TextView) window.findViewById(R.id.content);
        Button sure = (Button) window.findViewById(R.id.sure);
        Button phone = (Button) window.findViewById(R.id.phone);
        try {
            // The times string is split around position 5: "09:00-11:00" becomes "09:00" and
            // "11:00" with the weekday between. A string shorter than 6 characters, or an error in
            // getWeek, falls back to the raw text.
            listView.setText("面试时间: " + date + "    " + DatePickerUtil.getWeek(date) + "    " + times.substring(0, 5) + "-" + times.substring(6, times.length()));
        } catch (Exception e) {
            e.printStackTrace();
            listView.setText("面试时间: " + date + "    " + times);
        }
        text.setText("联系人: " + bean.getData().getContact().trim() + "  " + "电话: " + bean.getData().getPhone().trim());
        adress.setText("地址: " + bean.getData().getAddress().trim());
        content.setText(bean.getData().getContent() + "");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.DIAL",
                        Uri.parse("tel:" + bean.getData().getPhone()));
                getActivity().startActivity(intent);
            }
        });

    }

    /*
     * 拒绝面试
     */
    private void refuseMessage() {
        // Refuses the interview with only the processId, sent after the confirmation dialog.
        // Success marks the interview as handled and posts "MessageRefush".
        if (getActivity() != null) {
            mDialog.show();
            RequestParams params = new RequestParams();
            params.addBodyParameter("processId", processId);
            MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/job/refuseInterview.action", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    if (getActivity() != null) {
                        mDialog.dismiss();
                        MyUtlis.isWhatError(context);
                    }

                }

                @Override
                public void onSuccess(ResponseInfo<String> s) {
                    if (getActivity() != null && s.result != null) {
                        RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
                        if (bean != null) {
                            // The loading dialog is dismissed only inside the non-null branch,
                            // after the body has parsed.
                            mDialog.dismiss();
                            AbToastUtil.showToast(context, bean.msg);
                            if (bean.code.equals("4000")) {
                                isInterView = true;
                                EventBus.getDefault().post("MessageRefush");
                            }
                        }
                    }
                }
            });
        }
    }

    /*
     * 接受上岗
     */
    private void accept(final boolean isJieshou) {
        // Accepts start-work in two calls. false sends step 1 and shows the work details; true
        // sends step 2 from the details dialog and, on success, sets isMountgrard and posts
        // "MessageRefush".
        if (getActivity() != null) {
            mDialog.show();
            RequestParams params = new RequestParams();
            params.addBodyParameter("processId", processId);
            if (isJieshou) {
                params.addBodyParameter("step", "2");
            } else {
                params.addBodyParameter("step", "1");
            }
            MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/job/acceptMountGuard.action", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    if (getActivity() != null) {
                        mDialog.dismiss();
                        MyUtlis.isWhatError(context);
                    }

                }

                @Override
                public void onSuccess(ResponseInfo<String> s) {
                    if (getActivity() != null && s.result != null) {
                        if (isJieshou) {
                            RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
                            if (bean != null) {
                                mDialog.dismiss();
                                AbToastUtil.showToast(context, bean.msg);
                                if (bean.code.equals("4000")) {
                                    isMountgrard = true;
                                    EventBus.getDefault().post("MessageRefush");
                                }
                            }
                        } else {
                            mDialog.dismiss();
                            try {
                                MyJieShouBean bean = new Gson().fromJson(s.result, MyJieShouBean.class);
                                // A step-1 body without data is parsed again as RegistBean to show
                                // the server's message; a body that does not parse at all is only
                                // printed.
                                if (bean != null && bean.getData() != null) {
                                    showJieS(bean);
                                } else {
                                    RegistBean error = new Gson().fromJson(s.result, RegistBean.class);
                                    if (error != null) {
                                        AbToastUtil.showToast(context, error.msg);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the start-work contact, phone, address, day and content. Confirm sends step 2 through
     * accept(true), then closes the dialog.
     */
    private void showJieS(MyJieShouBean bean) {
        final AlertDialog alertDialog = AbDialogUtil.getAlertDialog(context, R.layout.dialog_gowork);
        Window window = alertDialog.getWindow();
        Button sure = (Button) window.findViewById(R.id.sure);
        Button cancle = (Button) window.findViewById(R.id.cancle);
        TextView contact = (TextView) window.findViewById(R.id.contact);
        TextView phone = (TextView) window.findViewById(R.id.phone);
        TextView address = (TextView) window.findViewById(R.id.address);
        TextView day = (TextView) window.findViewById(R.id.day);
        TextView content = (TextView) window.findViewById(R.id.content);
        contact.setText("联系人: " + bean.getData().getContact());
        phone.setText("电话: " + bean.getData().getPhone());
        address.setText("地址: " + bean.getData().getAddress());
        day.setText("日期: " + bean.getData().getDay());
        content.setText("内容: " + bean.getData().getContent());

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accept(true);
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });

    }


    /*
     * 拒绝上岗
     */
    private void refuse() {
        // Refuses start-work with step "1" after confirmation. Success sets isMountgrard, so the
        // accept and refuse buttons then only toast.
        if (getActivity() != null) {
            mDialog.show();
            RequestParams params = new RequestParams();
            params.addBodyParameter("processId", processId);
            params.addBodyParameter("step", "1");
            MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/job/refuseMountGuard.action", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    if (getActivity() != null) {
                        mDialog.dismiss();
                        MyUtlis.isWhatError(context);
                    }

                }

                @Override
                public void onSuccess(ResponseInfo<String> s) {
                    if (getActivity() != null && s.result != null) {
                        RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
                        if (bean != null) {
                            mDialog.dismiss();
                            AbToastUtil.showToast(context, bean.msg);
                            if (bean.code.equals("4000")) {
                                isMountgrard = true;
                                EventBus.getDefault().post("MessageRefush");
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        AbLogUtil.i("oye", "获取焦点");
        super.onResume();
    }

    /**
     * EventBus calls this on the main thread for each posted NewMessageBean. On code "4000" it
     * clears the tabs' shared arguments and removes all three tabs, so addDatas can give them new
     * arguments and add the current one again. Then it takes the new ids and action list and
     * reloads. bean.list must be an ArrayList at runtime for the cast to succeed.
     */
    public void onEventMainThread(NewMessageBean bean) {
        if (bean.code.equals("4000")) {
            if (mFragment1.getArguments() != null) {
                mFragment1.getArguments().clear();
            }
            if (mFragment2.getArguments() != null) {
                mFragment2.getArguments().clear();
            }
            if (mFragment3.getArguments() != null) {
                mFragment3.getArguments().clear();
            }
            // Each removal is its own commit. The tab re-added after the reload is the last one
            // shown, because currentTabIndex is kept.
            getChildFragmentManager().beginTransaction().remove(mFragment1).commit();
            getChildFragmentManager().beginTransaction().remove(mFragment2).commit();
            getChildFragmentManager().beginTransaction().remove(mFragment3).commit();
            processId = bean.processId;
            mList = (ArrayList<String>) bean.list;
            id = bean.id;
            initDataAgain();
            AbLogUtil.i("oye", "更新");
        }
    }

    /**
     * Records which refusal is pending and opens the shared confirmation dialog. The sure-listener
     * reads mSurePosition when it is clicked, so one dialog serves both refusals. Later calls show
     * the existing dialog again instead of building a new one.
     */
    private void showSureDialog(final int position) {
        mSurePosition = position;
        if (mSureDialog == null) {
            mSureDialog = AbDialogUtil.getAlertDialogWithoutRemove(context, R.layout.dialog_refuse);
            Button sure = (Button) mSureDialog.getWindow().findViewById(R.id.sure);
            Button cancle = (Button) mSureDialog.getWindow().findViewById(R.id.cancle);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSureDialog.dismiss();
                    if (mSurePosition == 1) {
                        refuseMessage();
                    } else {
                        refuse();
                    }
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSureDialog.dismiss();
                }
            });
        } else {
            mSureDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in initData, so a destroyed fragment stops receiving
        // NewMessageBean events.
        EventBus.getDefault().unregister(this);
        // When AppManager reports that no MainActivity exists, one is started as this page closes.
        if (!AppManager.getAppManager().isHaveActivity(MainActivity.class)) {
            AbIntentUtil.startA(getActivity(), MainActivity.class);
        }
        super.onDestroy();
    }
}
