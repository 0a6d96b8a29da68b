/*
 * Shows a read-only preview of one resume fetched from the server. initView inflates the layout,
 * and bindViews finds every view and attaches each adapter to an empty list field. initData reads
 * the resume id and the "temp" flag, then downLoad posts a request and parses the JSON reply with
 * Gson into MyResumeBean. addDatas copies the bean into the text views, appends its collections to
 * the shared list fields and notifies each adapter. The progress dialog shown by downLoad is
 * dismissed on failure, on a parse failure or at the end of addDatas.
 */
package com.dallatia.company.fragment.myresume;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.adapter.AptitueAdapter2;
import com.dallatia.company.adapter.EducationAdapter;
import com.dallatia.company.adapter.HobbyAdapter;
import com.dallatia.company.adapter.LableAdapter;
import com.dallatia.company.adapter.LangCompetenceAdapter;
import com.dallatia.company.adapter.ProjectExpAdapter;
import com.dallatia.company.adapter.WorkExpAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.TestBean2;
import com.dallatia.company.bean.myresume.MyResumeBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.percent.PercentLinearLayout;
import com.dallatia.company.widget.view.MyGridView;
import com.dallatia.company.widget.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 简历预览
 * 
 */
public class ResumePreview_Fragment extends BaseFragment {

	/**
	 * Also assigned with findViewById in bindViews, so the click listener is attached to that
	 * lookup result.
	 */
	@ViewInject(R.id.back_action_bar)
	private LinearLayout mBackLayOut;
	@ViewInject(R.id.title_action_bar)
	private TextView mTvTitle;
	private LayoutInflater mInflater;
	private MyListView mLangcompetence_listview, mWorkExp_Listview,
			mProject_Listview, mEducation_listView, mAptitude_listview;
	private MyGridView mLabelGridview, mHobbyGridview;
	private PercentLinearLayout hobby_layout;
	private ScrollView scrollView;
	/**
	 * These list objects are handed to the adapters in setMyAdapters and later filled by addDatas,
	 * which only appends to them and never clears them.
	 */
	private List<MyResumeBean.LanguageabilityBean> LangcompetenceList = new ArrayList<>();
	private List<MyResumeBean.WorkexperiencesBean> WorkExpList = new ArrayList<>();
	private List<MyResumeBean.ProjectexperiencesBean> ProjectExpList = new ArrayList<>();
	private List<MyResumeBean.EducationexperiencesBean> EducationList = new ArrayList<>();
	private List<String> mLabelList = new ArrayList<>();
	private List<String> mHobbyList = new ArrayList<>();
	private List<String> mAptitueList = new ArrayList<>();
	/**
	 * Holds the qualification rows shown by mAptitueAdapter, built from the bean by
	 * getAptitue_Date2.
	 */
	private List<TestBean2> mAptitueList2 = new ArrayList<>();

	private LangCompetenceAdapter mLangAdapter;
	private WorkExpAdapter mWorkExpAdapter;
	private ProjectExpAdapter mProjectExpAdapter;
	private EducationAdapter mEducationAdapter;
	private HobbyAdapter mHobbyAdapter;
	private LableAdapter mLableAdapter;
	private AptitueAdapter2 mAptitueAdapter;
	private TextView mTvName, mTvGender, mTvBirthday, mTvXz, mTvPhone,
			mTvCity, mTvNowCity, mTvXueLi, mTvGXNX, mTvStaus, mTvZhiWei,
			mTvScary, mTvMoney, mTvJobLx,mTvJoblB, mTvHy, mTvMyJs,mTvAdress;
	private ImageView mIvIcon;
	private MyResumeBean bean;
	/**
	 * Taken from the fragment arguments under "id" and sent as the "id" body parameter.
	 */
	private String resumId;
	/**
	 * Read from the host activity's intent; only the value 1 selects the company preview endpoint
	 * in downLoad, and -1 is the default when the extra is absent.
	 */
	private int temp = -1;

	@Override
	protected View initView(LayoutInflater inflater) {

		View view = inflater.inflate(R.layout.fragment_resumepreview, null);
		bindViews(view, inflater);
		setContentShown(true);

		return view;
	}

	private void bindViews(View view, LayoutInflater inflater) {

		// Inflated separately so it can be added as the language list's header and scroll with its
		// rows.
		View heardeview = inflater.inflate(R.layout.lang_listheader, null);

		// top
		mBackLayOut = (LinearLayout) view.findViewById(R.id.back_action_bar);
		mBackLayOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishes the whole host activity rather than popping just this fragment.
				getActivity().finish();
			}
		});
		mTvTitle = (TextView) view.findViewById(R.id.title_action_bar);
		// 语言能力
		mLangcompetence_listview = (MyListView) view
				.findViewById(R.id.competence_listview);
		// This runs before setAdapter in setMyAdapters; older platform versions reject a ListView
		// header added after the adapter is set.
		mLangcompetence_listview.addHeaderView(heardeview);

		// 工作经验
		mWorkExp_Listview = (MyListView) view
				.findViewById(R.id.experience_listview);

		// 项目经验
		mProject_Listview = (MyListView) view
				.findViewById(R.id.project_listview);

		// 教育经历
		mEducation_listView = (MyListView) view
				.findViewById(R.id.education_listview);

		// 自我标签
		mLabelGridview = (MyGridView) view.findViewById(R.id.lable_gridview);

		// 兴趣爱好
		mHobbyGridview = (MyGridView) view.findViewById(R.id.hobby_gridview);
		// 资格能力
		mAptitude_listview = (MyListView) view
				.findViewById(R.id.aptitude_listview);

		scrollView = (ScrollView) view.findViewById(R.id.scrollview);

		// 个人基本信息
		mTvName = (TextView) view.findViewById(R.id.name);
		mTvGender = (TextView) view.findViewById(R.id.gender);
		mTvBirthday = (TextView) view.findViewById(R.id.birsday);
		mTvXz = (TextView) view.findViewById(R.id.constellation);
		mTvPhone = (TextView) view.findViewById(R.id.phone2);
		mTvCity = (TextView) view.findViewById(R.id.native2);
		mTvNowCity = (TextView) view.findViewById(R.id.live_city2);
		// 求职意向信息
		mTvXueLi = (TextView) view.findViewById(R.id.gender2);
		mTvGXNX = (TextView) view.findViewById(R.id.work_year2);
		mTvStaus = (TextView) view.findViewById(R.id.work_condition2);
		mTvZhiWei = (TextView) view.findViewById(R.id.position2);
		mTvScary = (TextView) view.findViewById(R.id.compensation2);
		mTvJobLx = (TextView) view.findViewById(R.id.posation_type2);
		mTvHy = (TextView) view.findViewById(R.id.industry2);
		mTvJoblB = (TextView) view.findViewById(R.id.position_type2);
		mTvMoney = (TextView) view.findViewById(R.id.my_pay2);
		mTvAdress = (TextView) view.findViewById(R.id.district2);
		// Despite its id, this view receives the self-introduction in addDatas.
		mTvMyJs = (TextView) view.findViewById(R.id.posation_type);

		mIvIcon = (ImageView) view.findViewById(R.id.logo);

		hobby_layout = (PercentLinearLayout) view
				.findViewById(R.id.hobby_layout);
		// Called last so that every list and grid view is already found; on this first call each
		// adapter is created over its still-empty list.
		setMyAdapters();

	}

	@Override
	protected void initData() {
		mTvTitle.setText("简历预览");
		// initData sets text on mTvTitle, so it depends on bindViews having run first.
		temp = getActivity().getIntent().getIntExtra("temp",-1);
		resumId = getArguments().getString("id");

		downLoad();
	}

	private void getAptitue_Date() {
	}

	private void getAptitue_Date2() {
		// Each qualification becomes one TestBean2 holding its picture URL, type and proficiency;
		// rows are appended to mAptitueList2 without clearing it.
		for (int i = 0; i < bean.getQualification().size(); i++) {
			TestBean2 bean1 = new TestBean2();
			bean1.setImageUrl(bean.getQualification().get(i).getPicture());
			bean1.setTv1(bean.getQualification().get(i).getQualificationType());
			bean1.setTv2(bean.getQualification().get(i).getProficiency());
			mAptitueList2.add(bean1);
		}
	}

	private void getHobby_Date() {

	}

	private void getLable_Date() {

	}

	private void getEdcation_Date() {
	}

	private void getLangcompetence_Date() {

	}

	private void setMyAdapters() {
		// Each section follows the same pattern: create and attach the adapter once, and on any
		// later call only tell it the list changed.
		if (mLangAdapter == null) {
			mLangAdapter = new LangCompetenceAdapter(getActivity(),
					LangcompetenceList, R.layout.competence_list_item);
			mLangcompetence_listview.setAdapter(mLangAdapter);
		} else {
			mLangAdapter.notifyDataSetChanged();
		}
		if (mWorkExpAdapter == null) {
			mWorkExpAdapter = new WorkExpAdapter(getActivity(), WorkExpList,
					R.layout.work_expelist_item);
			mWorkExp_Listview.setAdapter(mWorkExpAdapter);
		} else {
			mWorkExpAdapter.notifyDataSetChanged();
		}
		if (mProjectExpAdapter == null) {
			mProjectExpAdapter = new ProjectExpAdapter(getActivity(),
					ProjectExpList, R.layout.project_expelist_item);
			mProject_Listview.setAdapter(mProjectExpAdapter);
		} else {
			mProjectExpAdapter.notifyDataSetChanged();
		}
		if (mEducationAdapter == null) {
			mEducationAdapter = new EducationAdapter(getActivity(),
					EducationList, R.layout.education_list_item);
			mEducation_listView.setAdapter(mEducationAdapter);
		} else {
			mEducationAdapter.notifyDataSetChanged();
		}
		if (mHobbyAdapter == null) {
			mHobbyAdapter = new HobbyAdapter(getActivity(), mHobbyList,
					R.layout.hobby_grid_item);
			mHobbyGridview.setAdapter(mHobbyAdapter);
		} else {
			mHobbyAdapter.notifyDataSetChanged();
		}
		if (mLableAdapter == null) {
			mLableAdapter = new LableAdapter(getActivity(), mLabelList,
					R.layout.hobby_grid_item);
			mLabelGridview.setAdapter(mLableAdapter);
		} else {
			mLableAdapter.notifyDataSetChanged();
		}

		if (mAptitueAdapter == null) {
			mAptitueAdapter = new AptitueAdapter2(getActivity(), mAptitueList2,
					R.layout.aptitue_list_item);
			mAptitude_listview.setAdapter(mAptitueAdapter);
		} else {
			mAptitueAdapter.notifyDataSetChanged();
		}
	}

	
	/**
	 * 
	 * 下载数据
	 * 
	 */
	private void downLoad() {
		// Skips the request when the fragment is not attached, since the dialog and context would
		// not be usable.
		if (getActivity() != null) {
			mDialog.show();
			com.lidroid.xutils.HttpUtils hu = MyApplication.getHttpUtils();
			// 创建RequestParams对象
			RequestParams params = new RequestParams();
			// 企业用户登录时附带用户id
			if(CacheHelper.getAlias(context, "usersId")!=null&&CacheHelper.getBoolean(context, "isCompanyUser"))
			{
				// userId is sent only when a cached usersId exists and the cached isCompanyUser
				// flag is true; otherwise the request carries just the resume id.
				params.addBodyParameter("userId",CacheHelper.getAlias(context, "usersId"));
			}
			String url;
			// Picks the endpoint: temp == 1 uses the company preview action, and any other value,
			// including the default -1, uses the general preview action.
			if(temp==1)
			{
				url="http://203.0.113.10/front/resume/companyResumePreview.action";
			}else
			{
				url="http://203.0.113.10/front/resume/resumePreview.action";
			}
			
			params.addBodyParameter("id",resumId);
			// The callback runs after the request completes, when the fragment may already be
			// detached, which is why both handlers check getActivity first.
			hu.send(HttpRequest.HttpMethod.POST,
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
								// A null response or malformed JSON leaves bean null and falls
								// through to the shared error path; a parsed bean returns early so
								// the dialog stays up until addDatas dismisses it.
								if(s!=null)
								{
									Gson gson = new Gson();
									try {
										bean = gson.fromJson(s.result,
												MyResumeBean.class);
									} catch (JsonParseException e) {
										// Clears bean so that a value from an earlier load is not
										// rendered after a parse failure.
										bean = null;
									}
									if (bean != null) {
										addDatas();
										return;
									}
								}
								mDialog.dismiss();
								MyUtlis.isWhatError(context);
							}
						}
					});
		}
	}
	
	
	/**
	 * Assumes bean is non-null and that every collection getter it calls returns a non-null list;
	 * a null list would throw before the dialog is dismissed.
	 */
	protected void addDatas() {
		// 个人基本信息
		mTvName.setText(bean.getName());
		mTvGender.setText(bean.getGender());
		mTvBirthday.setText(bean.getBirthday());
		mTvXz.setText(bean.getConstellation());
		mTvPhone.setText(bean.getMobile());
		mTvCity.setText(bean.getNativePlace());
		mTvNowCity.setText(bean.getCurrentLiveInCity());
		// 求职意向信息
		mTvXueLi.setText(bean.getEducation());
		mTvGXNX.setText(bean.getExperience());
		mTvStaus.setText(bean.getCurrentWorkStatus());
		mTvZhiWei.setText(bean.getCurrentPosition());
		mTvScary.setText(bean.getCurrentSalary());
		mTvMoney.setText(bean.getIntentSalary());
		mTvJobLx.setText(bean.getIntentPostionType());
		List<MyResumeBean.IntentIndustryBean> mlist=bean.getIntentIndustry();
		StringBuilder builder2=new StringBuilder();
		// Joins industry names with single spaces and no trailing space, for example ["IT",
		// "Finance"] becomes "IT Finance"; an empty list gives "".
		for (int i = 0; i < mlist.size(); i++) {
			builder2.append(mlist.get(i).getName());
			if (i!=mlist.size()-1) {
				builder2.append(" ");
			}
		}
		mTvHy.setText(builder2.toString());

		// The head photo URL is loaded by Universal Image Loader into mIvIcon.
		ImageLoader.getInstance().displayImage(bean.getHeadPhoto(), mIvIcon);

		StringBuilder builder = new StringBuilder();
		// Unlike the industry loop, a space follows every category name, so ["A", "B"] becomes "A
		// B " with a trailing space.
		for (int i = 0; i < bean.getIntentPositioncategory().size(); i++) {
			builder.append(bean.getIntentPositioncategory().get(i).getName());
			builder.append(" ");
		}
		mTvJoblB.setText(builder.toString());
		mTvAdress.setText(bean.getIntentWorkingPlace());
		mTvMyJs.setText(bean.getSelfIntroduction());
		// Appends to the adapters' lists, so calling addDatas twice would show every entry twice.
		WorkExpList.addAll(bean.getWorkexperiences());
		ProjectExpList.addAll(bean.getProjectexperiences());
		EducationList.addAll(bean.getEducationexperiences());
		// Tags and hobbies are reduced to their plain strings, because the grid adapters take
		// List<String>.
		for (int i = 0; i < bean.getUsertag().size(); i++) {
			mLabelList.add(bean.getUsertag().get(i).getTag());
		}
		for (int i = 0; i < bean.getUserhobby().size(); i++) {
			mHobbyList.add(bean.getUserhobby().get(i).getHobby());
		}
		LangcompetenceList.addAll(bean.getLanguageability());
		// The notifications come after all appends so each list redraws once with its full
		// contents.
		mLangAdapter.notifyDataSetChanged();
		mWorkExpAdapter.notifyDataSetChanged();
		mProjectExpAdapter.notifyDataSetChanged();
		mEducationAdapter.notifyDataSetChanged();
		mLableAdapter.notifyDataSetChanged();
		mHobbyAdapter.notifyDataSetChanged();
		// The qualification rows are built here, just before their adapter is notified.
		getAptitue_Date2();
		mAptitueAdapter.notifyDataSetChanged();
		mDialog.dismiss();
		// The bean's isPersonalTagShowOnResume flag decides whether hobby_layout is shown or
		// removed from layout.
		if (bean.isPersonalTagShowOnResume) {
			hobby_layout.setVisibility(View.VISIBLE);
		} else {
			hobby_layout.setVisibility(View.GONE);
		}
		// This is the only place that makes the scroll view visible, so a failed or unparsable
		// load leaves it as the layout defines it.
		scrollView.setVisibility(View.VISIBLE);
	}
}
