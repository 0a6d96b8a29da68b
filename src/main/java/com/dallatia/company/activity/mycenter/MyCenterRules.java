/*
 * Loads the user's growth-rule data with one POST that carries the cached usersId, then parses the
 * JSON reply into growRulesBean with Gson. addDatas uses that bean to fill the photo, the status
 * label, six rows of dot images, the level, the sign-in count, the HTML rule text and two lists.
 * setDefaultAdapter shows at most nine incentive entries. The more button toggles between that
 * short list and the full one through isMore. The click handler reads growIncentiveListBean, which
 * is set only after a successful load. The loading dialog is created in initData, shown just
 * before the request and dismissed in the callbacks.
 */
package com.dallatia.company.activity.mycenter;

import ab.util.AbDialogUtil;
import ab.util.AbIntentUtil;
import ab.util.AbToastUtil;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.activity_two.PrivilegeActivity;
import com.dallatia.company.adapter.mycenter.GrowRuleList_Adapter;
import com.dallatia.company.adapter.mycenter.GrowRule_Adapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.mycenter.GrowRulesBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.view.HorizontalListView;
import com.dallatia.company.widget.view.MyListView;
import com.dallatia.company.widget.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长规则
 */
@ContentView(R.layout.activity_my_center_rules)
public class MyCenterRules extends BaseActivity {

	/**
	 * Created in initData and shown by RequestData. Both network callbacks dismiss it, but the
	 * success path does so only when a result string arrived.
	 */
	private CustomProgressDialog mDialog;
	@ViewInject(R.id.back_action_bar)
	private LinearLayout mLayout;
	@ViewInject(R.id.tv_my_center_attestation)
	private TextView mTvRenzheng;
	@ViewInject(R.id.my_center_ll_growRules_red_flower)
	private LinearLayout mRedFlowerLayout;
	@ViewInject(R.id.my_center_ll_growRules_yellow_flower)
	private LinearLayout mYellowFlowerLayout;
	@ViewInject(R.id.my_center_ll_growRules_red_apple)
	private LinearLayout mRedAppleLayout;
	@ViewInject(R.id.my_center_ll_growRules_green_apple)
	private LinearLayout mGreenAppleLayout;
	@ViewInject(R.id.my_center_ll_growRules_yellow_leaf)
	private LinearLayout mYellowLeafLayout;
	@ViewInject(R.id.my_center_ll_growRules_green_leaf)
	private LinearLayout mGreenLeafLayout;
	@ViewInject(R.id.tv_mycenter_level)
	private TextView mTvLevel;
	@ViewInject(R.id.tv_mycenter_qiaodao)
	private TextView mTvSignIn;
	@ViewInject(R.id.tv_mycenter_ruleExplain)
	private TextView mTvRuleExplain;
	@ViewInject(R.id.tv_mycenter_ruleExplain2)
	private TextView mTvRuleExplain2;
	@ViewInject(R.id.rules_icon)
	private RoundImageView mPhoto;
	@ViewInject(R.id.rules_lv)
	private HorizontalListView mLv;
	@ViewInject(R.id.mycenter_GrowRulelv)
	private MyListView mListViewv;
	@ViewInject(R.id.title_action_bar)
	private TextView mTvTitle;
	@ViewInject(R.id.bank_title_tianjia)
	private TextView mTvText;
	@ViewInject(R.id.webview)
	private WebView webview;

	// 更多
	@ViewInject(R.id.more)
	private TextView mLoadMore;
	@ViewInject(R.id.scrollview)
	private ScrollView mScrollView;

	/**
	 * Last parsed reply. It keeps its previous value (null before any load) when the reply body is
	 * empty, and in that case addDatas is skipped.
	 */
	private GrowRulesBean growRulesBean;
	private GrowRuleList_Adapter growRuleList_Adapter;
	/**
	 * Full incentive list from the reply. setDefaultAdapter shows its first nine entries, and the
	 * expanded state of the more toggle shows all of them.
	 */
	private List<GrowRulesBean.GrowIncentive> growIncentiveListBean;

	// 更多
	private boolean isMore = false;
	/**
	 * Counts addDatas calls. The dot rows are built only while it is 1, so a repeated load does
	 * not append a second set of images to the same layouts.
	 */
	private int count = 1;

	@Override
	protected void addFragment() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before initData, which touches mTvTitle, mTvText and mPhoto.
		ViewUtils.inject(this);

		initData();
	}

	private void initData() {
		mScrollViewMove();

		mTvTitle.setText("成长规则");
		mTvText.setText("会员特权");

		// The dialog must exist before RequestData runs, because RequestData shows it and both
		// callbacks dismiss it.
		mDialog = AbDialogUtil.showLoadingDialog(MyCenterRules.this);

		RequestData();
	}

	/**
	 * 请求网络数据
	 */
	private void RequestData() {
		mDialog.show();

		RequestParams params = new RequestParams();
		// 传送参数
		params.addBodyParameter("usersId", CacheHelper.getAlias(MyCenterRules.this, "usersId"));
		// 创建请求工具类
		HttpUtils httpUtils = MyApplication.getHttpUtils();
		String url = "http://203.0.113.10/front/gold/growRule.action";
		// The POST is asynchronous, so these callbacks run later, after onCreate has returned.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				if (MyCenterRules.this != null) {
					mDialog.dismiss();

					MyUtlis.isWhatError(MyCenterRules.this);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				if (MyCenterRules.this != null) {
					if (responseInfo.result != null) {
						mDialog.dismiss();

						if (!TextUtils.isEmpty(responseInfo.result)) {
							Gson gson = new Gson();

							growRulesBean = gson.fromJson(responseInfo.result, GrowRulesBean.class);
						}
						// addDatas runs inside this try. An exception while filling views, for
						// example a dot count that Integer.parseInt rejects or a null incentive
						// list, ends in a toast instead of leaving the callback.
						try {
							if (growRulesBean != null) {
								addDatas();
							}
						} catch (Exception e) {
							AbToastUtil.showToast(MyCenterRules.this, "系统异常");
							e.printStackTrace();
						}
					}
				}
			}
		});

	}

	/**
	 * 添加数据
	 */
	private void addDatas() {
		if (!TextUtils.isEmpty(growRulesBean.headPhoto)) {
			String url = growRulesBean.headPhoto;
			ImageLoader.getInstance().displayImage(url, mPhoto);
		} else {
			mPhoto.setImageResource(R.drawable.no_regist);
		}
		// The app-wide isCompanyUser decides which flag sets the label: company users get the
		// isConfidence label, other users the isAuthenticated one.
		if (MyApplication.isCompanyUser) {
			if (growRulesBean.isConfidence) {
				mTvRenzheng.setText("保障企业");
			} else {
				mTvRenzheng.setText("未交保证金");
			}
		} else {
			if (growRulesBean.isAuthenticated) {
				mTvRenzheng.setText("认证用户");
			} else {
				mTvRenzheng.setText("未认证");
			}
		}
		// 条状指示器
		if (count == 1) {
			// The last argument maps each row to a drawable in addPoint. redApple passes 6, which
			// falls to the else branch, and greenLeaf passes 1.
			addPoint(growRulesBean.redApple, mRedAppleLayout, 6);
			addPoint(growRulesBean.greenApple, mGreenAppleLayout, 5);
			addPoint(growRulesBean.yellowFlower, mYellowFlowerLayout, 4);
			addPoint(growRulesBean.redFlower, mRedFlowerLayout, 3);
			addPoint(growRulesBean.yellowLeaf, mYellowLeafLayout, 2);
			addPoint(growRulesBean.greenLeaf, mGreenLeafLayout, 1);
		}
		count++;
		mTvLevel.setText("Lv " + String.valueOf(growRulesBean.growGrade));
		mTvSignIn.setText("已连续签到" + String.valueOf(growRulesBean.signNum) + "天");
		// 成长规则
		webview.loadDataWithBaseURL(null, growRulesBean.ruleExplain, "text/html", "UTF-8", null);

		// 处理成长值Bean
		List<GrowRulesBean.GradeAndIntegral> gradeAndIntegralListBean = growRulesBean.gradeAndIntegralList;
		// The horizontal list of grade and integral entries gets a new adapter on each load.
		mLv.setAdapter(new GrowRule_Adapter(MyCenterRules.this, gradeAndIntegralListBean, R.layout.item_my_center));

		// 成长规则适配器
		growIncentiveListBean = growRulesBean.growIncentiveList;

		setDefaultAdapter();
	}

	/**
	 * 默认加载9条
	 */
	private void setDefaultAdapter() {
		// Copies only indexes 0 to 8. For example, 12 incentives give a 9-item list and 5 give all
		// 5. The loop still walks the remaining entries without adding them.
		List<GrowRulesBean.GrowIncentive> mList = new ArrayList<GrowRulesBean.GrowIncentive>();
		for (int i = 0; i < growIncentiveListBean.size(); i++) {
			if (i <= 8) {
				mList.add(growIncentiveListBean.get(i));
			}
		}
		// Installing a new adapter is also how the list collapses back from the full view to nine
		// entries.
		growRuleList_Adapter = new GrowRuleList_Adapter(MyCenterRules.this, mList, R.layout.item_rules);
		mListViewv.setAdapter(growRuleList_Adapter);

	}

	/**
	 * 添加条状指示器
	 */
	private void addPoint(String size, LinearLayout mLayout, int grade) {
		// The string is parsed as the number of dots. "3" with grade 2 adds three grade_two
		// images, and "0" adds none.
		int yellowflower = Integer.parseInt(size);
		for (int i = 0; i < yellowflower; i++) {
			ImageView point_View = new ImageView(this); // 创建一个点的颜色以及大小
			// Width and height of 60 are in pixels. Weight 1.0 shares the row's spare width among
			// the dots.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60, 60, 1.0f);
			params.gravity = Gravity.CENTER_VERTICAL;
			point_View.setLayoutParams(params);

			// Grades 1 to 5 each get their own drawable. Any other value, including the 6 passed
			// for redApple, gets grade_sex.
			if (grade == 1) {
				point_View.setBackgroundResource(R.drawable.group_dengji);
			} else if (grade == 2) {
				point_View.setBackgroundResource(R.drawable.grade_two);
			} else if (grade == 3) {
				point_View.setBackgroundResource(R.drawable.grade_three);
			} else if (grade == 4) {
				point_View.setBackgroundResource(R.drawable.grade_four);
			} else if (grade == 5) {
				point_View.setBackgroundResource(R.drawable.grade_five);
			} else {
				point_View.setBackgroundResource(R.drawable.grade_sex);
			}
			mLayout.addView(point_View);
		}
	}

	@OnClick({R.id.more, R.id.bank_title_tianjia, R.id.back_action_bar})
	public void OnClick(View view) {

		switch (view.getId()) {
		case R.id.back_action_bar:
			finish();
			break;

		case R.id.more:
			// isMore is true while the full list is showing. A tap in that state collapses to nine
			// entries; otherwise the full growIncentiveListBean is shown. Either way the label
			// flips.
			if (isMore) {
				isMore = false;
				setDefaultAdapter();
				mLoadMore.setText("更多 ∨");
			} else {
				isMore = true;
				growRuleList_Adapter = new GrowRuleList_Adapter(MyCenterRules.this, growIncentiveListBean,
						R.layout.item_rules);
				mListViewv.setAdapter(growRuleList_Adapter);
				mLoadMore.setText("收起 ∧");
			}
			// Called on whichever adapter was just installed, because both branches replace
			// growRuleList_Adapter first.
			growRuleList_Adapter.notifyDataSetChanged();
			break;

		case R.id.bank_title_tianjia:
			// 会员特权
			AbIntentUtil.startA(MyCenterRules.this, PrivilegeActivity.class);
			break;

		}
	}

	// 设置ScrollView移动
	private void mScrollViewMove() {
		// Focusing the photo view makes the enclosing ScrollView keep that view in sight, since a
		// ScrollView scrolls to its focused child.
		mPhoto.setFocusable(true);
		mPhoto.setFocusableInTouchMode(true);
		mPhoto.requestFocus();
	}
}
