/*
 * Shows one job seeker's resume to a company user and drives the interview stage actions for one
 * recruiting process. initView injects the views and registers with EventBus. initData then reads
 * the resume id, list mode, position id, process id and stage list, picks which action panel to
 * show, and calls downLoad. downLoad parses the reply into bean, and addDatas copies it into text
 * views, lists and adapters. Each stage button posts processId to its own endpoint; a reply with
 * code "4000" sets a flag that blocks repeats and posts "true" on EventBus. A NewMessageBean event
 * swaps in new ids and reloads.
 */
package com.dallatia.company.corporate.fragment.homepage;

import ab.util.AbDialogUtil;
import ab.util.AbIntentUtil;
import ab.util.AbLogUtil;
import ab.util.AbStrUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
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
import com.dallatia.company.activity.homepage.ChatOnline_Activity;
import com.dallatia.company.activity.homepage.Report_Activity;
import com.dallatia.company.activity.login.Login_Activity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.ContantBean;
import com.dallatia.company.bean.NewMessageBean;
import com.dallatia.company.bean.myresume.MyResumeBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.corporate.activity.Corporate_MainActivity;
import com.dallatia.company.corporate.activity.resumemanager.CollectTalentActivity;
import com.dallatia.company.corporate.activity.resumemanager.PositionTakeFragAcvitiy;
import com.dallatia.company.corporate.adapter.JobWanted_Certificate_Adapter;
import com.dallatia.company.corporate.adapter.JobWanted_Education_Adapter;
import com.dallatia.company.corporate.adapter.JobWanted_Experience_Adapter;
import com.dallatia.company.corporate.adapter.JobWanted_Label_Adapter;
import com.dallatia.company.corporate.adapter.JobWanted_Language_Adapter;
import com.dallatia.company.corporate.adapter.JobWanted_Project_Adapter;
import com.dallatia.company.corporate.bean.JobWanted_CertificatesBean;
import com.dallatia.company.corporate.bean.Language_Bean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.AppManager;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.timewheelview.AddTimeUtil;
import com.dallatia.company.widget.percent.PercentLinearLayout;
import com.dallatia.company.widget.percent.PercentRelativeLayout;
import com.dallatia.company.widget.view.MyListView;
import com.dallatia.company.widget.view.NoScrollGridView;
import com.dallatia.company.widget.wheelview.OnWheelChangedListener;
import com.dallatia.company.widget.wheelview.WheelView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 求职者详情
 */
public class JobWanted_Frag extends BaseFragment {
	/**
	 * Parsed resume from the latest downLoad reply. It is read by addDatas, the list fillers and
	 * the call, chat and collect actions, so it stays null until the first reply is parsed.
	 */
	private MyResumeBean bean;
	/**
	 * These three lists belong to the fragment for its whole life, and the experience, project and
	 * education adapters are built over them. addDatas clears and refills them on every load.
	 */
	private List<MyResumeBean.WorkexperiencesBean> experienceDatas = new ArrayList<>();
	private List<MyResumeBean.ProjectexperiencesBean> projects = new ArrayList<>();
	private List<MyResumeBean.EducationexperiencesBean> projects1 = new ArrayList<>();

	private MyListView lv_experience_jobwanted, lv_project_jobwanted,
			lv_education_jobwanted;
	private MyListView lv_itemlayout7;
	private MyListView lv_itemlayout8;

	private NoScrollGridView gridview1, gridview2;
	/**
	 * Tags and hobbies are copied out of bean by addPersonLabelData and addPersonHobbyData while
	 * setAdapter runs, after addDatas has cleared them.
	 */
	private List<String> labels = new ArrayList<String>();
	private List<String> hobbys = new ArrayList<String>();

	/**
	 * Certificate and language rows are built from bean's qualification and language lists during
	 * setAdapter.
	 */
	private List<JobWanted_CertificatesBean> certificates = new ArrayList<>();
	private List<Language_Bean> languages = new ArrayList<>();

	private LinearLayout mLayout;
	private TextView mTvName;
	private TextView mTvGender;
	private TextView mTvBirthday;
	private TextView mTvXz;
	private ImageView mIvLogo;
	private TextView mTvPhone;
	private TextView mTvCity;
	private TextView mTvNowCity;
	private TextView mTvXueLi;
	private TextView mTvGXNX;
	private TextView mTvStaus;
	private TextView mTvZhiWei;
	private TextView mTvScary;
	private TextView mTvJobLx;
	private TextView mTvHy;
	private TextView mTvJoblB;
	private TextView mTvMoney;
	private TextView mTvAdress;
	private TextView mTvMyJs;
	private TextView mTvhaoping;
	private TextView mTvFen;
	private ProgressBar progressBar;
	private TextView mTvResumeNum, mTvlike_num, invitedNum, visitedNum;
	@ViewInject(R.id.time)
	private TextView time;
	private ScrollView mScrollView;

	/**
	 * Comes from the "id" argument or from a NewMessageBean event. downLoad sends it as "resumeId"
	 * when index is 1 and as "id" otherwise; addLike also sends it as "resumeId".
	 */
	private String resumId;

	/**
	 * Built on the first showSureDialog call and kept for later calls.
	 */
	private AlertDialog mSureDialog;
	@ViewInject(R.id.shanggang)
	private TextView mMountgrarded;
	@ViewInject(R.id.weishanggang)
	private TextView mNotMountgrarded;
	@ViewInject(R.id.collect_jobwanted)
	private Button collect_jobwanted;
	@ViewInject(R.id.pinglun)
	private TextView mComment;
	@ViewInject(R.id.interview_past)
	private TextView interview_past;
	@ViewInject(R.id.interview_not_past)
	private TextView interview_not_past;
	@ViewInject(R.id.undetermined)
	private TextView undetermined;
	@ViewInject(R.id.three_layout)
	private PercentLinearLayout mPassInterviewLayout;
	@ViewInject(R.id.shangganglayout)
	private PercentLinearLayout mRefuseInterviewLayout;
	/**
	 * Read from the "index" argument with a default of 3, or from an event. In downLoad only the
	 * value 1 selects the per-position detail endpoint.
	 */
	private int index;// 区别标志
	/**
	 * Passed on to CollectTalentActivity by the invite button.
	 */
	private String positionId;
	/**
	 * Read from the host activity's "processId" extra or from an event. Every stage request and
	 * both for-result screens send it.
	 */
	private String processId;
	@ViewInject(R.id.jieshoulayout)
	private PercentLinearLayout mAcceptInterviewLayout;
	@ViewInject(R.id.accept_textview)
	private TextView accept_textview;
	@ViewInject(R.id.refuse_textview)
	private TextView refuse_textview;
	@ViewInject(R.id.invite_jobwanted)
	private Button invite_jobwanted;
	@ViewInject(R.id.techang_layout)
	private PercentRelativeLayout techang_layout;

	@ViewInject(R.id.work_image)
	private ImageView work_image;

	@ViewInject(R.id.project_image)
	private ImageView project_image;

	@ViewInject(R.id.edu_image)
	private ImageView edu_image;
	/**
	 * Each flag turns true after its stage step succeeds. From then on the matching buttons only
	 * show a toast and send nothing. isMount covers both mount buttons, isInterView accept and
	 * refuse, isComment the comment, and isPassView the three interview outcomes. A reload event
	 * does not reset them.
	 */
	private boolean isMount;
	private boolean isInterView;
	private boolean isComment;
	private boolean isPassView;

	/**
	 * Stage names that decide in initDataAgain which action panel is visible. It comes from the
	 * intent's "list" extra or from an event.
	 */
	private ArrayList<String> mList;

	@Override
	protected View initView(LayoutInflater inflater) {
		// The layout is inflated without a parent. ViewUtils.inject fills the @ViewInject fields
		// and binds the @OnClick handler, so it must run before any of those fields is touched.
		// Registering here lets onEventMainThread receive events; onDestroy unregisters.
		View v = inflater.inflate(R.layout.frag_jobwanted, null);
		ViewUtils.inject(this, v);
		EventBus.getDefault().register(this);
		mScrollView = (android.widget.ScrollView) v
				.findViewById(R.id.scrollview);
		mScrollView.smoothScrollTo(0, -500);
		lv_experience_jobwanted = (MyListView) v
				.findViewById(R.id.lv_experience_jobwanted);
		lv_project_jobwanted = (MyListView) v
				.findViewById(R.id.lv_project_jobwanted);
		lv_education_jobwanted = (MyListView) v
				.findViewById(R.id.lv_education_jobwanted);
		lv_itemlayout7 = (MyListView) v.findViewById(R.id.lv_itemlayout7);
		lv_itemlayout8 = (MyListView) v.findViewById(R.id.lv_itemlayout8);
		gridview1 = (NoScrollGridView) v.findViewById(R.id.gridview1_itemlayout6);
		gridview2 = (NoScrollGridView) v.findViewById(R.id.gridview2_itemlayout6);
		
		mIvLogo = (ImageView) v.findViewById(R.id.logo);
		mTvName = (TextView) v.findViewById(R.id.name);
		mTvGender = (TextView) v.findViewById(R.id.gender);
		mTvBirthday = (TextView) v.findViewById(R.id.birsday);
		mTvXz = (TextView) v.findViewById(R.id.constellation);
		mTvFen = (TextView) v.findViewById(R.id.fen);
		mTvhaoping = (TextView) v.findViewById(R.id.haoping);
		progressBar = (ProgressBar) v.findViewById(R.id.progress_jobwanted);

		mTvPhone = (TextView) v.findViewById(R.id.phone2);
		mTvCity = (TextView) v.findViewById(R.id.native2);
		mTvNowCity = (TextView) v.findViewById(R.id.live_city2);
		mTvXueLi = (TextView) v.findViewById(R.id.gender2);
		mTvGXNX = (TextView) v.findViewById(R.id.work_year2);
		mTvStaus = (TextView) v.findViewById(R.id.work_condition2);
		mTvZhiWei = (TextView) v.findViewById(R.id.position2);
		mTvScary = (TextView) v.findViewById(R.id.compensation2);
		mTvJobLx = (TextView) v.findViewById(R.id.posation_type2);
		mTvHy = (TextView) v.findViewById(R.id.industry2);
		mTvJoblB = (TextView) v.findViewById(R.id.position_type2);
		mTvMoney = (TextView) v.findViewById(R.id.my_pay2);
		mTvAdress = (TextView) v.findViewById(R.id.district2);
		mTvMyJs = (TextView) v.findViewById(R.id.introduce_itemlayout2);
		mLayout = (LinearLayout) v.findViewById(R.id.layout);

		mTvResumeNum = (TextView) v.findViewById(R.id.resumeNum);
		mTvlike_num = (TextView) v.findViewById(R.id.like_num);

		invitedNum = (TextView) v.findViewById(R.id.invitedNum);
		visitedNum = (TextView) v.findViewById(R.id.visitedNum);
		// Makes the content visible through the base fragment. The resume layout mLayout stays
		// hidden until setAdapter finishes.
		setContentShown(true);
		return v;
	}

	@Override
	protected void initData() {
		// The back handler finishes the host activity. The right-hand button gets the "举报" label
		// and a null listener here.
		setTitleBarAttributesWithBtn("求职简历详情", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		}, "举报", null);
		// The arguments must exist and carry "id", because downLoad logs and sends resumId. mList
		// must also be set before initDataAgain reads it.
		resumId = getArguments().getString("id");
		index = getArguments().getInt("index", 3);
		positionId = getArguments().getString("positionId");
		processId = getActivity().getIntent().getStringExtra("processId");
		mList = getActivity().getIntent().getStringArrayListExtra("list");
		initDataAgain();
		// A ScrollView scrolls to show a child that takes focus. Focusing the name view therefore
		// holds the screen at the header.
		mTvName.setFocusable(true);
		mTvName.setFocusableInTouchMode(true);
		mTvName.requestFocus();
		// Runs last, so resumId and index are already set when the request is built.
		downLoad();
	}

	private void initDataAgain() {
		// All four panels are hidden first, then at most one is shown. The first matching check
		// wins. For example, ["PassInterview","NoPassInterview","Waittime"] shows only the pass
		// panel. A list holding both the accept pair and "Comment" shows only the accept panel.
		mRefuseInterviewLayout.setVisibility(View.GONE);
		mAcceptInterviewLayout.setVisibility(View.GONE);
		mPassInterviewLayout.setVisibility(View.GONE);
		mComment.setVisibility(View.GONE);
		// A null or empty list leaves every panel hidden, so no stage action can be reached.
		if (mList != null && mList.size() > 0) {
			if (mList.contains("AcceptInterview")
					&& mList.contains("RefuseInterview"))
				mAcceptInterviewLayout.setVisibility(View.VISIBLE);
			else if (mList.contains("PassInterview") && mList.contains("NoPassInterview")
					&& mList.contains("Waittime")) {
				mPassInterviewLayout.setVisibility(View.VISIBLE);
			} else if (mList.contains("Mountgrarded") && mList.contains("NotMountgrarded")) {
				mRefuseInterviewLayout.setVisibility(View.VISIBLE);
			} else if (mList.contains("Comment")) {
				mComment.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Creates fresh adapters on each load. The four fill methods it calls append into lists that
	 * addDatas has just cleared. bean must hold non-null tag, hobby, qualification and language
	 * lists; otherwise the exception is caught in downLoad's callback.
	 */
	private void setAdapter() {
		JobWanted_Experience_Adapter adapter1 = new JobWanted_Experience_Adapter(
				getActivity(), experienceDatas, R.layout.jobwanted_itemlist);
		lv_experience_jobwanted.setAdapter(adapter1);
		JobWanted_Project_Adapter adapter2 = new JobWanted_Project_Adapter(
				getActivity(), projects, R.layout.jobwanted_item_project);
		lv_project_jobwanted.setAdapter(adapter2);
		JobWanted_Education_Adapter adapter3 = new JobWanted_Education_Adapter(
				getActivity(), projects1, R.layout.jobwanted_item_education);
		lv_education_jobwanted.setAdapter(adapter3);
		addPersonLabelData();
		JobWanted_Label_Adapter adapter4 = new JobWanted_Label_Adapter(
				getActivity(), labels, R.layout.jobwanted_item_gridview1);
		gridview1.setAdapter(adapter4);
		addPersonHobbyData();
		JobWanted_Label_Adapter adapter5 = new JobWanted_Label_Adapter(
				getActivity(), hobbys, R.layout.jobwanted_item_gridview1);
		gridview2.setAdapter(adapter5);
		addCertificateData();
		JobWanted_Certificate_Adapter adapter6 = new JobWanted_Certificate_Adapter(
				getActivity(), certificates, R.layout.item_lv_itemlayout7);
		lv_itemlayout7.setAdapter(adapter6);
		addLanguageData();
		JobWanted_Language_Adapter adapter7 = new JobWanted_Language_Adapter(
				getActivity(), languages, R.layout.item_lv_itemlayout8);
		lv_itemlayout8.setAdapter(adapter7);
		// Showing the resume and dismissing the progress dialog from downLoad happen only after
		// every adapter is bound. A failure earlier in addDatas leaves mLayout hidden.
		mLayout.setVisibility(View.VISIBLE);
		mDialog.dismiss();
	}

	@OnClick({R.id.add_button, R.id.accept_textview, R.id.refuse_textview,
			R.id.shanggang, R.id.weishanggang, R.id.pinglun,
			R.id.interview_past, R.id.interview_not_past, R.id.undetermined,
			R.id.call_jobwanted, R.id.collect_jobwanted, R.id.invite_jobwanted,
			R.id.chat_jobwanted})
	public void onClick(View v) {
		// Report, invite, call, chat and collect each need a cached usersId and the isCompanyUser
		// flag; otherwise they open the login screen. The stage buttons check only their own
		// done-flag.
		switch (v.getId()) {
			case R.id.add_button:// 举报
				if (CacheHelper.getAlias(context, "usersId") != null) {
					if (CacheHelper.getBoolean(context, "isCompanyUser")) {
						Intent intent = new Intent(getActivity(), Report_Activity.class);
						intent.putExtra("count", 1);
						intent.putExtra("resumeId", resumId);
						getActivity().startActivity(intent);
					} else {
						ToLoginActivity();
					}
				} else {
					ToLoginActivity();
				}
				break;
			case R.id.accept_textview:// 接受面试
				if (isInterView) {
					AbToastUtil.showToast(context, context.getResources().getString(R.string.interview_success));
				} else {
					// The result comes back through onActivityResult, where resultCode 1 marks the
					// interview as answered.
					Intent intent5 = new Intent(getActivity(), PositionTakeFragAcvitiy.class);
					intent5.putExtra("processId", processId);
					getActivity().startActivityForResult(intent5, 1);
				}
				break;
			case R.id.refuse_textview:// 拒绝面试
				if (isInterView) {
					AbToastUtil.showToast(context, context.getResources().getString(R.string.interview_success));
				} else {
					// Refusing goes through a confirm dialog. refuse() is sent only from its sure
					// button.
					showSureDialog(1);
				}
				break;
			case R.id.shanggang:// 面试上岗
				if (isMount) {
					AbToastUtil.showToast(context, context.getResources().getString(R.string.interview_success));
				} else {
					// true posts to the mount endpoint and false to the not-mount endpoint. Both
					// set isMount on success.
					addMountgrarded(true, processId);
				}
				break;
			case R.id.weishanggang:// 面试未上岗
				if (isMount) {
					AbToastUtil.showToast(context, context.getResources().getString(R.string.interview_success));
				} else {
					addMountgrarded(false, processId);
				}
				break;
			case R.id.pinglun:// 评价
				if (isComment) {
					AbToastUtil.showToast(context, context.getResources().getString(R.string.interview_success));
				} else {
					Intent intent3 = new Intent(getActivity(), AppraiseActivity.class);
					intent3.putExtra("processId", processId);
					// resultCode 2 from this screen sets isComment in onActivityResult.
					getActivity().startActivityForResult(intent3, 2);
				}
				break;
			case R.id.interview_past:// 面试通过
				if (isPassView) {
					AbToastUtil.showToast(context, context.getResources().getString(R.string.interview_success));
				} else {
					// Fetches the interview contact data first. The pass form opens only once that
					// reply is parsed.
					getInterviewInfo(processId);
				}
				break;
			case R.id.interview_not_past:// 面试未通过
				if (isPassView) {
					AbToastUtil.showToast(context, context.getResources().getString(R.string.interview_success));
				} else {
					refuseInterView(processId);
				}
				break;
			case R.id.undetermined:// 待定
				if (isPassView) {
					AbToastUtil.showToast(context, context.getResources().getString(R.string.interview_success));
				} else {
					reamid(processId);
				}
				break;
			case R.id.invite_jobwanted:// 邀请
				if (CacheHelper.getAlias(context, "usersId") != null) {
					if (CacheHelper.getBoolean(context, "isCompanyUser")) {
						Intent intent = new Intent(getActivity(), CollectTalentActivity.class);
						intent.putExtra("resumeId", resumId);
						intent.putExtra("positionId", positionId);
						getActivity().startActivity(intent);
					} else {
						ToLoginActivity();
					}
				} else {
					ToLoginActivity();
				}
				break;
			case R.id.call_jobwanted:// 打电话
				if (CacheHelper.getAlias(context, "usersId") != null) {
					if (CacheHelper.getBoolean(context, "isCompanyUser")) {
						// bean must already be loaded here. Calling is allowed only when
						// isCanWithUserChat is true; chat uses the same flag.
						if (!bean.isCanWithUserChat()) {
							AbToastUtil.showToast(context, "只有双方同意才可以打电话哦");
						} else {
							callPhone(context);
						}
					} else {
						ToLoginActivity();
					}
				} else {
					ToLoginActivity();
				}
				break;
			case R.id.chat_jobwanted:// 聊天
				if (CacheHelper.getAlias(context, "usersId") != null) {
					if (CacheHelper.getBoolean(context, "isCompanyUser")) {
						if (!bean.isCanWithUserChat()) {
							AbToastUtil.showToast(context, context.getResources().getString(R.string.chat));
						} else {
							// The chat screen gets the seeker's display name and the hxName and
							// hxPwd values from the resume reply.
							Intent intent = new Intent(getActivity(), ChatOnline_Activity.class);
							intent.putExtra("name", bean.getName());
							intent.putExtra("hxname", bean.getHxName());
							intent.putExtra("hxpwd", bean.getHxPwd());
							startActivity(intent);
						}
					} else {
						ToLoginActivity();
					}
				} else {
					ToLoginActivity();
				}
				break;
			case R.id.collect_jobwanted:// 收藏
				if (CacheHelper.getAlias(context, "usersId") != null) {
					if (CacheHelper.getBoolean(context, "isCompanyUser")) {
						// The same button adds or removes the favorite, depending on
						// bean.isCompanyFavorites.
						addLike();
					} else {
						ToLoginActivity();
					}
				} else {
					ToLoginActivity();
				}
				break;
		}

	}

	private void ToLoginActivity() {
		Intent intent = new Intent(getActivity(), Login_Activity.class);
		// The login screen gets the "temp" extra 11. It is the same for every caller here.
		intent.putExtra("temp", 11);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked; requestCode is ignored. Code 1 sets isInterView and posts
		// "true". Code 2 sets isComment without posting.
		if (resultCode == 1) {
			isInterView = true;
			EventBus.getDefault().post("true");
		} else if (resultCode == 2) {
			isComment = true;
		}

	}
//点击接收面试通过

	private void getInterviewInfo(String processId) {
		// The shared progress dialog opens before the request and is dismissed in both callbacks.
		// Each callback checks getActivity() first, so nothing touches the UI once the fragment is
		// detached.
		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("processId", processId);
		MyApplication.getHttpUtils().send(
				HttpRequest.HttpMethod.POST,
				"http://203.0.113.1/front/recruit/interviewInfo.action",
				params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (getActivity() != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(context);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (getActivity() != null) {
							mDialog.dismiss();
							// An empty or null body closes the progress dialog and opens nothing
							// else.
							if (!TextUtils.isEmpty(arg0.result)) {
								AbLogUtil.i("oye", arg0.result);
								// This local bean hides the resume field. getData() must be
								// non-null because passInterView reads contact, mobile and address
								// from it.
								ContantBean bean = new Gson().fromJson(arg0.result, ContantBean.class);
								passInterView(bean);
							}
						}
					}

				});
	}

	/**
	 * These views are filled by passInterView and then read by showTimeDialog and showPass, so
	 * they point at the most recently built pass form.
	 */
	private AlertDialog mPassDialog;
	TextView mTime = null;
	EditText name = null;
	TextView adress = null;
	EditText number = null;
	EditText edit_text = null;

	private void passInterView(ContantBean bean) {
		mPassDialog = AbDialogUtil.getAlertDialogWithoutRemove(getActivity(),
				R.layout.interview_past_dialog);
		// An AlertDialog blocks focus and the input method by default. Clearing both flags lets
		// the EditTexts take focus, and the soft-input mode asks for the keyboard to show.
		mPassDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mPassDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		Window window = mPassDialog.getWindow();
		name = (EditText) window.findViewById(R.id.name);
		adress = (TextView) window.findViewById(R.id.adress);
		number = (EditText) window.findViewById(R.id.number);
		edit_text = (EditText) window.findViewById(R.id.edit_text);
		mTime = (TextView) window.findViewById(R.id.first_editext);
		// Contact, phone and address are prefilled from the reply, with parseEmpty applied to each
		// value. The remark and start date start empty.
		name.setText(AbStrUtil.parseEmpty(bean.getData().getContact()));
		number.setText(AbStrUtil.parseEmpty(bean.getData().getMobile()));
		adress.setText(AbStrUtil.parseEmpty(bean.getData().getAddress()));
		TextView mConfirmTextview = (TextView) mPassDialog
				.findViewById(R.id.confirm_textview);
		mConfirmTextview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sends the processId field as it is at click time, so a later event that changes
				// it also changes this request.
				showPass(mPassDialog, processId);
			}
		});
		mTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The start date can only be set through the wheel picker; showPass rejects an
				// empty date.
				showTimeDialog();
			}
		});
	}

	private WheelView year;
	private WheelView month;
	private WheelView day;
	private AddTimeUtil mAddTimeUtil;

	private void showTimeDialog() {
		final AlertDialog alerDialog = AbDialogUtil
				.getAlertDialogWithoutRemove(getActivity(),
						R.layout.birthday_window);
		Window BithdayWindow = alerDialog.getWindow();
		year = (WheelView) BithdayWindow.findViewById(R.id.year);
		month = (WheelView) BithdayWindow.findViewById(R.id.month);
		day = (WheelView) BithdayWindow.findViewById(R.id.day);
		// AddTimeUtil fills the three wheels. Year item 0 stands for 2016, and month and day items
		// are zero-based, which is why offsets are added below.
		mAddTimeUtil = new AddTimeUtil(year, month, day, context);
		mAddTimeUtil.getDataPick();
		year.setVisibleItems(2);
		month.setVisibleItems(2);
		day.setVisibleItems(2);
		// When the month changes, the day wheel is rebuilt for the chosen year and month, so it
		// keeps a valid day count for that month.
		month.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				mAddTimeUtil.initDay(year.getCurrentItem() + 2016,
						month.getCurrentItem() + 1);
			}
		});
		TextView birthSucessTextView = (TextView) BithdayWindow
				.findViewById(R.id.birthday_success);
		birthSucessTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wheel items map to calendar values by offsets: year item 3 is 2019, month item 0
				// is month 1, and day item 9 is day 10. Calendar.MONTH is zero-based, hence the +1
				// on the current month.
				int n_year = year.getCurrentItem() + 2016;
				int n_month = month.getCurrentItem() + 1;
				int n_day = day.getCurrentItem() + 1;
				Calendar c = Calendar.getInstance();
				int currentyear = c.get(Calendar.YEAR);
				int currentmonth = c.get(Calendar.MONTH) + 1;
				int currentday = c.get(Calendar.DAY_OF_MONTH);
				// Only a strictly future date passes. An earlier year, or an earlier month in the
				// current year, fails first. An earlier day in the current month fails next. Today
				// itself fails last with its own message.
				if (n_year < currentyear || (n_year == currentyear && n_month < currentmonth)) {
					AbToastUtil.showToast(context, "选择日期不能小于当前日期");
				} else {
					if (n_year == currentyear && n_month == currentmonth && n_day < currentday) {
						AbToastUtil.showToast(context, "选择日期不能小于当前日期");
					} else {
						if (n_day == currentday && n_month == currentmonth && currentyear == n_year) {
							AbToastUtil.showToast(context, "不能选择当天日期");
						} else {
							// Month and day get a leading zero below 10. Year 2019, month 3, day 7
							// becomes "2019-03-07" in the start-date field.
							String month, day;
							if (n_month < 10)
								month = "0" + n_month;
							else
								month = n_month + "";
							if (n_day < 10)
								day = "0" + n_day;
							else
								day = n_day + "";
							String date = n_year + "-" + month + "-" + day;
							mTime.setText(date);
							alerDialog.dismiss();
						}
					}
				}
			}
		});
	}

	/**
	 * The fields are checked in order, and the first failure shows its toast and stops. The phone
	 * rule depends on length. Exactly 11 characters must pass isMobileNO; any other non-empty
	 * length must pass isGPhone. A 12-character number is therefore judged as a landline.
	 */
	private void showPass(final AlertDialog dialog, String id) {
		if (name.getText().toString().length() == 0) {
			AbToastUtil.showToast(context, "请输入姓名");
		} else if (number.getText().toString().length() == 0) {
			AbToastUtil.showToast(context, "请输入联系电话");
		} else if (number.getText().toString().length() == 11 && !MyUtlis.isMobileNO(number.getText().toString())) {
			AbToastUtil.showToast(context, "请输入正确手机号");
		} else if (number.getText().toString().length() != 11 && !MyUtlis.isGPhone(number.getText().toString())) {
			AbToastUtil.showToast(context, "请输入正确固话");
		} else if (adress.getText().toString().length() == 0) {
			AbToastUtil.showToast(context, "请输入地址");
		} else if (edit_text.getText().toString().length() == 0) {
			AbToastUtil.showToast(context, "请输入说明");
		} else if (mTime.getText().toString().length() == 0) {
			AbToastUtil.showToast(context, "请选择上岗时间");
		} else {
			// Posts the date, address, contact, phone and remark with the process id. The pass
			// form stays open until a reply with code "4000" arrives.
			mDialog.show();
			RequestParams params = new RequestParams();
			params.addBodyParameter("processId", id);
			params.addBodyParameter("day", mTime.getText().toString());
			params.addBodyParameter("address", adress.getText().toString());
			params.addBodyParameter("contact", name.getText().toString());
			params.addBodyParameter("phone", number.getText().toString());
			params.addBodyParameter("content", edit_text.getText().toString());
			MyApplication.getHttpUtils().send(
					HttpRequest.HttpMethod.POST,
					"http://203.0.113.1/front/recruit/passInterview.action",
					params,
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
									RegistBean bean = new Gson().fromJson(s.result,
											RegistBean.class);
									if (bean != null) {
										mDialog.dismiss();
										AbToastUtil.showToast(context, bean.msg);
										// Only code "4000" closes the form, sets isPassView so all
										// three outcome buttons stop sending, and posts "true" on
										// EventBus.
										if (bean.code.equals("4000")) {
											dialog.dismiss();
											isPassView = true;
											EventBus.getDefault().post("true");
										}
									}
								}
							}

						}
					});
		}
	}

	/**
	 * Sends the not-passed outcome with only the process id. Code "4000" sets isPassView, which
	 * also locks the pass and undetermined buttons.
	 */
	private void refuseInterView(String id) {
		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("processId", id);
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1/front/recruit/notPassInterview.action", params,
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
								RegistBean bean = new Gson().fromJson(s.result,
										RegistBean.class);
								if (bean != null) {
									AbToastUtil.showToast(context, bean.msg);
									if (bean.code.equals("4000")) {
										isPassView = true;
										EventBus.getDefault().post("true");
									}
								}
							}
						}
					}
				});
	}

	/**
	 * Sends the undetermined ("待定") outcome and shares isPassView with the other two outcomes, so
	 * after success none of the three can be sent again.
	 */
	private void reamid(String id) {
		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("processId", id);
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1/front/recruit/waittime.action", params, new RequestCallBack<String>() {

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
								RegistBean bean = new Gson().fromJson(s.result,
										RegistBean.class);
								if (bean != null) {
									mDialog.dismiss();
									AbToastUtil.showToast(context, bean.msg);
									if (bean.code.equals("4000")) {
										isPassView = true;
										EventBus.getDefault().post("true");
									}
								}
							}
						}
					}
				});
	}

	/* 打电话的dialog */
	public void callPhone(final Context mContext) {

		// Builds and shows the call dialog with the resume's mobile number. Confirming starts an
		// ACTION_DIAL intent with a "tel:" URI. That opens the dialer with the number filled in
		// and does not place the call.
		final AlertDialog dialog3 = AbDialogUtil.getAlertDialog(mContext,
				R.layout.dialog_call);
		dialog3.show();

		Window win2 = dialog3.getWindow();
		Button ensure2 = (Button) win2.findViewById(R.id.ensure_call);
		Button cancel_call = (Button) win2.findViewById(R.id.cancel_call);
		TextView number = (TextView) win2.findViewById(R.id.phonenumber);
		number.setText(bean.getMobile());

		ensure2.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog3.dismiss();
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + bean.getMobile()));
				mContext.startActivity(intent);
			}
		});
		cancel_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog3.dismiss();
			}
		});
	}

	/**
	 * usersId is always sent. Removing also sends the stored collectionId, and adding sends
	 * resumId instead. Which request is sent depends on bean.isCompanyFavorites at click time.
	 */
	private void addLike() {
		mDialog.show();
		String Url;
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
		if (bean.isCompanyFavorites()) {
			// 删除收藏
			Url = "http://203.0.113.1/front/recruit/deleteCompanyFavorites.action";
			params.addBodyParameter("collectionId", bean.getCollectionId());
			AbLogUtil.i("oye", bean.getCollectionId());
		} else {
			// 添加收藏
			Url = "http://203.0.113.1/front/recruit/addCompanyFavorites.action";
			params.addBodyParameter("resumeId", resumId);
		}
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				Url, params,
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
								RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
								mDialog.dismiss();
								if (bean != null) {
									// The resume field, not the reply, tells which request was
									// sent, because the favorite state changes only below. The
									// local bean here is the reply.
									if (JobWanted_Frag.this.bean.isCompanyFavorites()) {
										if (bean.code.equals("4000")) {
											JobWanted_Frag.this.bean.setCompanyFavorites(false);
											collect_jobwanted.setSelected(false);
											collect_jobwanted.setText("收藏");
										}
										// The server message is shown after a removal whatever the
										// code. After an add it is not shown; a success opens the
										// confirm dialog instead.
										AbToastUtil.showToast(context, bean.msg);
									} else if (bean.code.equals("4000")) {
										showDialog();
										JobWanted_Frag.this.bean.setCompanyFavorites(true);
										collect_jobwanted.setSelected(true);
										collect_jobwanted.setText("已收藏");
										// Stores the collectionId from the add reply so that a
										// later tap can send it to remove this favorite.
										JobWanted_Frag.this.bean.setCollectionId(bean.collectionId);

									}
								}
							}
						}
					}

				});
	}

	private void showDialog() {
		// Shown after a successful add. Its only button closes it.
		final AlertDialog dialog = AbDialogUtil.getAlertDialogWithoutRemove(getActivity(), R.layout.dialog_collect_jobwanted);
		dialog.show();
		Button back = (Button) dialog.getWindow().findViewById(R.id.back_collect_jobwanted);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/********** 添加个人标签数据 **********/
	private void addPersonLabelData() {
		// Each fill method appends one entry per item in the matching bean list. They rely on
		// addDatas clearing the lists first, or a reload would duplicate rows.
		for (int i = 0; i < bean.getUsertag().size(); i++) {
			labels.add(bean.getUsertag().get(i).getTag());
		}
	}

	/********** 添加个人爱好数据 **********/
	private void addPersonHobbyData() {
		for (int i = 0; i < bean.getUserhobby().size(); i++) {
			hobbys.add(bean.getUserhobby().get(i).getHobby());
		}
	}

	/********** 添加证书数据 **********/
	private void addCertificateData() {
		for (int i = 0; i < bean.getQualification().size(); i++) {
			JobWanted_CertificatesBean bean1 = new JobWanted_CertificatesBean();
			// Appending through StringBuilder turns a null picture value into the text "null".
			bean1.setImageUrl(new StringBuilder().append(bean.getQualification().get(i).getPicture()).toString());
			bean1.setCertificate_title(bean.getQualification().get(i).getQualificationType());
			bean1.setCertificate_value(bean.getQualification().get(i).getProficiency());
			certificates.add(bean1);
		}
	}

	/********** 添加语言能力数据 **********/
	private void addLanguageData() {
		for (int i = 0; i < bean.getLanguageability().size(); i++) {
			Language_Bean bean1 = new Language_Bean();
			bean1.setTv1(bean.getLanguageability().get(i).getName());
			bean1.setTv2(bean.getLanguageability().get(i).getGrade());
			bean1.setTv3(bean.getLanguageability().get(i).getOralAbility());
			languages.add(bean1);
		}
	}

	/********** 解析数据 **********/
	private void downLoad() {
		// The request carries usersId only for a logged-in company user.
		AbLogUtil.i("oye", resumId);
		RequestParams params = new RequestParams();
		if (CacheHelper.getAlias(context, "usersId") != null && CacheHelper.getBoolean(context, "isCompanyUser")) {
			params.addBodyParameter("usersId", CacheHelper.getAlias(context, "usersId"));
		}
		String url;
		// index 1 uses the per-position detail endpoint and names the key "resumeId". Every other
		// index, including the default 3, uses the preview endpoint with key "id".
		if (index == 1) {
			url = "http://203.0.113.1/front/companyCenter/AllResumeByPositionDetail.action";
			params.addBodyParameter("resumeId", resumId);
		} else {
			url = "http://203.0.113.1/front/resume/companyResumePreview.action";
			params.addBodyParameter("id", resumId);
		}
		mDialog.show();
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				url, params,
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
								// The field is replaced with each reply before any view is
								// updated. The try block turns any exception thrown while filling
								// the views into a closed progress dialog and a "数据加载失败" toast.
								bean = new Gson().fromJson(s.result, MyResumeBean.class);
								if (bean != null) {
									try {
										addDatas();
									} catch (Exception e) {
										mDialog.dismiss();
										AbToastUtil.showToast(context, "数据加载失败");
										e.printStackTrace();
									}
								}
							}
						}
					}

				});
	}

	/**
	 * Copies the resume into the header and detail views, rebuilds the lists, sets the collect
	 * button from the favorite flag, and fills the rating and counters. It needs bean non-null
	 * with non-null nested lists.
	 */
	protected void addDatas() {
		mTvName.setText(bean.getName());
		mTvGender.setText(bean.getGender());
		// Age is shown with "岁" appended, so 28 becomes "28岁".
		mTvBirthday.setText(new StringBuilder().append(bean.getAge()).append("岁").toString());
		mTvXz.setText(bean.getConstellation());
		mTvPhone.setText(bean.getMobile());
		mTvCity.setText(bean.getNativePlace());
		mTvNowCity.setText(bean.getCurrentLiveInCity());
		mTvXueLi.setText(bean.getEducation());
		mTvGXNX.setText(bean.getExperience());
		mTvStaus.setText(bean.getCurrentWorkStatus());
		mTvZhiWei.setText(bean.getCurrentPosition());
		mTvScary.setText(bean.getCurrentSalary());
		mTvMoney.setText(bean.getIntentSalary());
		mTvJobLx.setText(bean.getIntentPostionType());
		time.setText(bean.getLastRefreshTime());
		StringBuilder builder = new StringBuilder();
		// Each category name is followed by a space. ["A","B"] gives "A B " with a trailing space;
		// the industry line below is built the same way.
		for (int i = 0; i < bean.getIntentPositioncategory().size(); i++) {
			builder.append(bean.getIntentPositioncategory().get(i).getName());
			builder.append(" ");
		}
		mTvJoblB.setText(builder.toString());
		//位置
		mTvAdress.setText(bean.getIntentWorkingPlace());
		//自我简介
		mTvMyJs.setText(bean.getSelfIntroduction());
		ImageLoader.getInstance().displayImage(bean.getHeadPhoto(), mIvLogo);
		// Clearing first makes a reload replace the old entries. The lists are shared with the
		// adapters that setAdapter builds.
		experienceDatas.clear();
		projects.clear();
		projects1.clear();
		labels.clear();
		hobbys.clear();
		certificates.clear();
		languages.clear();
		experienceDatas.addAll(bean.getWorkexperiences());
		// An empty section hides its header image. Nothing here sets these images back to visible.
		if (experienceDatas.size() == 0) {
			work_image.setVisibility(View.GONE);
		}
		projects.addAll(bean.getProjectexperiences());
		if (projects.size() == 0) {
			project_image.setVisibility(View.GONE);
		}
		projects1.addAll(bean.getEducationexperiences());
		if (projects1.size() == 0) {
			edu_image.setVisibility(View.GONE);
		}
		// The tag and hobby block is hidden only when both lists are empty.
		if (bean.getUserhobby().size() == 0 && bean.getUsertag().size() == 0) {
			techang_layout.setVisibility(View.GONE);
		}
		setAdapter();
		if (bean.isCompanyFavorites()) {
			collect_jobwanted.setSelected(true);
			collect_jobwanted.setText("已收藏");
		} else {
			collect_jobwanted.setSelected(false);
			collect_jobwanted.setText("收藏");
		}
		// The progress bar gets the truncated rating. For nickNum 87.456 the bar is 87 and the
		// text reads "好评: 87.456%". The value is rounded to "87.46", subtracted from 100 to give
		// 12.54, and shown as "差评: 12.5%".
		progressBar.setProgress((int) bean.nickNum);
		mTvhaoping.setText("好评: " + bean.nickNum + "%");
		DecimalFormat df = new DecimalFormat("######0.00");
		String str = df.format(bean.nickNum);
		AbLogUtil.i("oye", str);
		Double temp = Double.parseDouble(str);
		AbLogUtil.i("oye", temp + "");
		double temp2 = 100 - temp;
		DecimalFormat df1 = new DecimalFormat("######0.0");
		mTvFen.setText("差评: " + df1.format(temp2) + "%");
		// Counts are turned into text through StringBuilder, so a number is never passed to
		// setText as a resource id.
		mTvResumeNum.setText(new StringBuilder().append(bean.getPostNum()).toString());
		mTvlike_num.setText(new StringBuilder().append(bean.getCollectionNum()).toString());

		invitedNum.setText(new StringBuilder().append(bean.getInvitedNum()).toString());
		visitedNum.setText(new StringBuilder().append(bean.getVisitedNum()).toString());
		//行业
		StringBuilder str2 = new StringBuilder();
		for (int i = 0; i < bean.getIntentIndustry().size(); i++) {
			str2.append(bean.getIntentIndustry().get(i).getName());
			str2.append(" ");
		}
		mTvHy.setText(str2.toString());
	}

	/**
	 * Sent only from the confirm dialog's sure button. Code "4000" posts "true" and sets
	 * isInterView, which also locks the accept button.
	 */
	private void refuse(String processId) {
		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("processId", processId);
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1/front/recruit/refuseInterview.action", params,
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
								RegistBean bean = new Gson().fromJson(s.result,
										RegistBean.class);
								if (bean != null) {
									AbToastUtil.showToast(context, bean.msg);
									if (bean.code.equals("4000")) {
										EventBus.getDefault().post("true");
										isInterView = true;
									}
								}
							}
						}
					}
				});
	}

	private AlertDialog publicDialog;

	/**
	 * Builds the rating form. The score must be a non-empty integer from 0 to 100 inclusive, and
	 * the comment must be non-empty. Both are trimmed before postData sends them under the given
	 * process id.
	 */
	private void creatPublicDialog(final String id) {
		publicDialog = AbDialogUtil.getAlertDialogWithoutRemove(getActivity(),
				R.layout.dialog_company_pingjia);
		publicDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		publicDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		Window publicWindow = publicDialog.getWindow();
		final EditText score = (EditText) publicWindow.findViewById(R.id.score);
		final EditText input = (EditText) publicWindow.findViewById(R.id.input);
		TextView confirm_textview = (TextView) publicWindow
				.findViewById(R.id.confirm_textview);
		confirm_textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String string = score.getText().toString();
				if (string.length() == 0) {
					AbToastUtil.showToast(context, "请输入分数");
				} else if (Integer.parseInt(string) > 100
						|| Integer.parseInt(string) < 0) {
					AbToastUtil.showToast(context, "分数在0-100之间");
				} else {
					if (input.getText().toString().length() == 0) {
						AbToastUtil.showToast(context, "请输入评价");
					} else {
						postData(id, score.getText().toString().trim(), input
								.getText().toString().trim());
					}
				}
			}
		});

	}

	/**
	 * Posts the score and comment. Code "4000" closes the rating form, sets isComment and posts
	 * "true".
	 */
	private void postData(String id, String score, final String comments) {
		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("processId", id);
		params.addBodyParameter("score", score);
		params.addBodyParameter("comments", comments);
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.1/front/recruit/evaluate.action", params,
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
								RegistBean bean = new Gson().fromJson(s.result,
										RegistBean.class);
								if (bean != null) {
									AbToastUtil.showToast(context, bean.msg);
									if (bean.code.equals("4000")) {
										publicDialog.dismiss();
										isComment = true;
										EventBus.getDefault().post("true");
										if (publicDialog != null && publicDialog.isShowing()) {
											publicDialog.dismiss();
										}
									}
								}
							}
						}
					}
				});
	}

	/**
	 * true posts to the mount endpoint, false to the not-mount endpoint. Both send only processId,
	 * and code "4000" sets isMount for both buttons.
	 */
	private void addMountgrarded(boolean isSure, String id) {
		mDialog.show();
		String url;
		if (isSure) {
			url = "http://203.0.113.1/front/recruit/mountgrarded.action";
		} else {
			url = "http://203.0.113.1/front/recruit/notMountgrarded.action";
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("processId", id);
		AbLogUtil.i("oye", "processId---" + id);
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				url, params, new RequestCallBack<String>() {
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
								RegistBean bean = new Gson().fromJson(s.result,
										RegistBean.class);
								if (bean != null) {
									AbToastUtil.showToast(context, bean.msg);
									if (bean.code.equals("4000")) {
										isMount = true;
										EventBus.getDefault().post("true");
									}
								}
							}
						}
					}

				});

	}

	/**
	 * EventBus runs this on the main thread for each posted NewMessageBean. Only code "4000" is
	 * handled. It replaces processId, mList, index and resumId, recomputes the visible panel and
	 * reloads the resume. The done-flags keep their values.
	 */
	public void onEventMainThread(NewMessageBean bean) {
		if (bean.code.equals("4000")) {
			processId = bean.processId;
			mList = (ArrayList<String>) bean.list;
			index = bean.index;
			processId = bean.processId;
			mList = (ArrayList<String>) bean.list;
			resumId = bean.id;
			initDataAgain();
			downLoad();
			AbLogUtil.i("oye", "更新");
		}

	}

	/**
	 * The dialog is built and wired on the first call. Later calls show the same instance. The
	 * sure button reads the processId field when clicked, so it follows ids changed by events.
	 */
	private void showSureDialog(int position) {
		if (mSureDialog == null) {
			mSureDialog = AbDialogUtil.getAlertDialogWithoutRemove(context,
					R.layout.dialog_refuse);
			Button sure = (Button) mSureDialog.getWindow().findViewById(R.id.sure);
			Button cancle = (Button) mSureDialog.getWindow().findViewById(R.id.cancle);
			sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mSureDialog.dismiss();
					refuse(processId);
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
		// Unregistering first stops events from reaching this fragment after it is destroyed.
		EventBus.getDefault().unregister(this);
		// When the corporate main activity is not in the app's activity stack, it is started so
		// that closing this screen leads back into it.
		if (!AppManager.getAppManager().isHaveActivity(Corporate_MainActivity.class)) {
			AbIntentUtil.startA(getActivity(), Corporate_MainActivity.class);
		}
		super.onDestroy();
	}


}
