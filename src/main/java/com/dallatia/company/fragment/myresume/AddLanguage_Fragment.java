/*
 * Lets the user pick a language for a resume, choose its grade and oral degree from two popup
 * lists, and save it to the server. initData starts downLoad, whose success appends server
 * language names to mLanguageList and mLists in the same order. index records how many of those
 * came from the server, so grid positions at or past it count as labels typed by the user. A grid
 * tap fills the two popup lists, and addLanguage maps the chosen texts back to ids before posting.
 * A reply with code "4000" closes the activity and posts "ok" on EventBus.
 */
package com.dallatia.company.fragment.myresume;

import ab.util.AbToastUtil;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.adapter.LableAdapter;
import com.dallatia.company.adapter.findjob.myresume.IsMySelfAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findjob.IsMyselfBean;
import com.dallatia.company.bean.myresume.AddLanguageBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加语言
 */
public class AddLanguage_Fragment extends BaseFragment{
	/**
	 * Language name for each grid position, kept in the same order as mLists so one position
	 * indexes both lists; addLanguage sends the selected entry as the language name.
	 */
	private List<String> mLanguageList = new ArrayList<>();
	/**
	 * Copy of the server's language list; its size becomes index once loaded.
	 */
	private List<AddLanguageBean.LanguageAndGradeListBean> mLangs;
	private String mLanguageName;
	private LableAdapter mLableAdapter;
	@ViewInject(R.id.add_text)
	private TextView mTvAdd;
	@ViewInject(R.id.quit_text)
	private TextView mTvCancle;                                                                  
	@ViewInject(R.id.input)
	private EditText input;
	@ViewInject(R.id.add_speclaitybtn)
	private Button mBtnAdd;
	@ViewInject(R.id.back_action_bar)
	private LinearLayout back_action_bar;
	
	@ViewInject(R.id.layout)
	private RelativeLayout layout;
	@ViewInject(R.id.layout_)
	private RelativeLayout layout_;


	private  View mPopView1;
	private  View mPopView2;
	private PopupWindow mPopWindow1;
	private PopupWindow mPopWindow2;
	private MyGridView mLanguageGrid;
	
	private ListView mLv1;
	private ListView mLv2;

	private ArrayAdapter<String> adapter1;
	private List<String> list1;
	private ArrayAdapter<String> adapter2;
	private List<String> list2;
	
	@ViewInject(R.id.text_grade)
	private TextView textView1;
	@ViewInject(R.id.layout_degree)
	private TextView textView2;

	
	/**
	 * Count of server languages; positions below it are server entries and the rest are custom
	 * labels. It stays 0 if the server returns none, so every cell counts as custom.
	 */
	private int index;
	/**
	 * Resume id from the fragment arguments, sent as resumeId on save.
	 */
	private String id;
	/**
	 * Catalogue parsed in downLoad; it stays null until that succeeds, and the grid click handler
	 * returns early while it is null.
	 */
	private AddLanguageBean bean;

	private String languagegrade;
	private String oralAbility;
	
	@Override
	protected View initView(LayoutInflater inflater) {
		// ViewUtils.inject must run on the inflated layout before any @ViewInject field is used.
		View mLayoutContent = inflater.inflate(R.layout.fragment_addlanguage, null);
		ViewUtils.inject(this, mLayoutContent);
		// The popup content views are inflated here because bindViews and initData use them.
		mPopView1 = inflater.inflate(R.layout.pop_launuage_listview, null);
		mPopView2 = inflater.inflate(R.layout.pop_launuage_listview_, null);
		mLv1 = (ListView) mPopView1.findViewById(R.id.lv);
		mLv2 = (ListView) mPopView2.findViewById(R.id.lv_);


		bindViews(mLayoutContent);  
		setContentShown(true);
		return mLayoutContent;
	}

	@Override
	protected void initData() {
		id = getArguments().getString("id");
		mLangs = new ArrayList<>();  
		list1 = new ArrayList<>();
		list2 = new ArrayList<>();
		// Both adapters wrap list1 and list2 directly, so the grid handler only clears and refills
		// those lists and then calls notifyDataSetChanged.
		adapter1 = new ArrayAdapter<>(context, R.layout.password_ques_list_item, R.id.tv, list1);
		adapter2 = new ArrayAdapter<>(context, R.layout.password_ques_list_item, R.id.tv, list2);
		mLv1.setAdapter(adapter1);
		mLv2.setAdapter(adapter2);
		mPopWindow1 = new PopupWindow(mPopView1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopWindow2 = new PopupWindow(mPopView2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// With outside touch enabled, tapping outside a popup dismisses it.
		mPopWindow1.setOutsideTouchable(true);
		mPopWindow2.setOutsideTouchable(true);
		bindListeners();
		setAdapter();
		
		// downLoad only starts the request. Its success callback calls mySelfAdapter, which is
		// assigned on the next line.
		downLoad();
		mySelfAdapter = new IsMySelfAdapter(getActivity(), mLists, R.layout.list_item_zizhijineng);
		// This replaces the LableAdapter that setAdapter put on the grid, so the grid shows mLists
		// through mySelfAdapter.
		mLanguageGrid.setAdapter(mySelfAdapter);

	}

	private IsMySelfAdapter mySelfAdapter;
	/**
	 * True when the last chosen cell, or the last added label, is custom; addLanguage uses it to
	 * pick which lists to search for ids.
	 */
	private boolean isMyself = false;
	private List<IsMyselfBean> mLists = new ArrayList<>();

	/**
	 * 为控件添加监听
	 */

	private void bindListeners() {
		// 语言等级
		mLv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPopWindow1.dismiss();
				// The chosen grade text is what addLanguage later matches by name to find the
				// grade id.
				textView1.setText(list1.get(position));
			}
		});
		// 语言程度
		mLv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPopWindow2.dismiss();
				textView2.setText(list2.get(position));
			}
		});
		mLanguageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (bean == null) {
					return;
				}
				list1.clear();
				list2.clear();
				// With 3 server languages, index is 3. Positions 0 to 2 are server entries, and
				// position 3 (the first custom label) gives 3 > 2, so it counts as custom.
				if (position > index - 1) {
					isMyself = true;
				} else {
					isMyself = false;
				}
				if (isMyself) {
					// Custom labels get the shared grade and oral ability lists instead of
					// per-language ones.
					for (int i = 0; i < bean.getGradeCommonsList().size(); i++) {
						list1.add(bean.getGradeCommonsList().get(i).getName());
					}
					for (int i = 0; i < bean.getOralAbilityCommonsList().size(); i++) {
						list2.add(bean.getOralAbilityCommonsList().get(i).getName());
					}
				} else {
					for (int i = 0; i < bean.getLanguageAndGradeList().get(position).getLanguageGradeList().size(); i++) {
						list1.add(bean.getLanguageAndGradeList().get(position).getLanguageGradeList().get(i).getName());
					}
					for (int i = 0; i < bean.getLanguageAndGradeList().get(position).getOralAbilityList().size(); i++) {
						list2.add(bean.getLanguageAndGradeList().get(position).getOralAbilityList().get(i).getName());
					}
				}
				adapter1.notifyDataSetChanged();
				adapter2.notifyDataSetChanged();
				// setPosition records the selected cell on the adapter before the redraw.
				mySelfAdapter.setPosition(position);
				mySelfAdapter.notifyDataSetChanged();
				mLanguageName = mLanguageList.get(position);
				// The first grade and first degree are preselected. An empty list leaves the field
				// blank, which the save check rejects.
				textView1.setText(list1.isEmpty() ? "" : list1.get(0));
				textView2.setText(list2.isEmpty() ? "" : list2.get(0));
			}
		});
	}
	private void bindViews(View mLayoutContent) {
		mLanguageGrid = (MyGridView) mLayoutContent.findViewById(R.id.language_gridview);

		mPopView1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mPopWindow1 != null && mPopWindow1.isShowing()) {
					mPopWindow1.dismiss();
				}

				// Returning false lets the touch continue, so the ListView still receives item
				// clicks after the popup is dismissed.
				return false;
			}
		});

		mPopView2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mPopWindow2 != null && mPopWindow2.isShowing()) {
					mPopWindow2.dismiss();
				}

				return false;
			}
		});

	}

	private void setAdapter() {
		// Creates the adapter once and later only refreshes it, since mLanguageList is the list
		// the adapter wraps.
		if (mLableAdapter == null) {
			mLableAdapter = new LableAdapter(getActivity(), mLanguageList, R.layout.list_item_quali);
			mLanguageGrid.setAdapter(mLableAdapter);
		} else {
			mLableAdapter.notifyDataSetChanged();
		}
	}

	@OnClick({R.id.layout, R.id.add_speclaitybtn, R.id.add_text, R.id.quit_text, R.id.layout_degree,R.id.back_action_bar})
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.back_action_bar:
				getActivity().finish();
				break;
		
			case R.id.layout:
				// The grade list opens below the layout row.
				mPopWindow1.showAsDropDown(layout);
				break;
			case R.id.add_speclaitybtn:// 第一处添加
				// This checks the untrimmed length, while addLabel trims the text before storing
				// it.
				if (input.getText().toString().length() == 0) {
					AbToastUtil.showToast(context, "请输入内容");
					return;
				}
				addLabel();
				break;
			case R.id.add_text:// 第二处添加

				// Both the grade and the degree text must be set before the save request is sent.
				if (textView1.getText().equals("")) {
					AbToastUtil.showToast(context, "请选择语言等级");
					return;
				}
				if (textView2.getText().equals("")) {
					AbToastUtil.showToast(context, "请选择语言程度");
					return;
				}
				addLanguage();
				break;

			case R.id.quit_text:// 取消
				getActivity().finish();
				break;
			case R.id.layout_degree:
				// The degree list opens below layout_.
				mPopWindow2.showAsDropDown(layout_);
				break;
		}
	}

	/**
	 * 自定义标签
	 */
	private void addLabel() {
		String label = input.getText().toString().trim();
		IsMyselfBean bean = new IsMyselfBean();
		bean.name = label;
		bean.isMyself = true;
		// The label is appended to both mLists and mLanguageList so the same position keeps
		// pointing at it in each. Its position is at least index, so the grid treats it as custom.
		mLists.add(bean);
		mySelfAdapter.notifyDataSetChanged();
		mLanguageList.add(label);
		isMyself = true;
	}

	/**
	 * 保存语言
	 */
	private void addLanguage() {

		if (getActivity() != null) {
			// mDialog is dismissed in onFailure or in onSuccess once a reply is parsed.
			mDialog.show();
			RequestParams params = new RequestParams();
			params.addBodyParameter("type", "7");
			params.addBodyParameter("resumeId", id);
			params.addBodyParameter("name", mLanguageName);

			languagegrade = textView1.getText().toString();
			oralAbility = textView2.getText().toString();



			// These ids stay null when no entry's name equals the shown text, and they are sent as
			// they are.
			String languagegradeId = null;
			String oralAbilityId = null;
			if (isMyself) {
				// Custom labels resolve ids by name against the shared common lists. If several
				// entries share a name, the last match wins.
				for (int i = 0; i < bean.getGradeCommonsList().size(); i++) {
					if (languagegrade.equals(bean.getGradeCommonsList().get(i).getName())) {
						languagegradeId = bean.getGradeCommonsList().get(i).getId();
					}
				}
				for (int i = 0; i < bean.getOralAbilityCommonsList().size(); i++) {
					if (oralAbility.equals(bean.getOralAbilityCommonsList().get(i).getName())) {
						oralAbilityId = bean.getOralAbilityCommonsList().get(i).getId();
					}
				}
			} else {
				// A server language resolves its grade id by scanning every language whose name
				// equals mLanguageName. A matching grade name under a later language with the same
				// name overwrites an earlier one.
				for (int i = 0; i < bean.getLanguageAndGradeList().size(); i++) {
					for (int j = 0; j < bean.getLanguageAndGradeList().get(i).getLanguageGradeList().size(); j++) {
						if (bean.getLanguageAndGradeList().get(i).getName().equals(mLanguageName) && languagegrade.equals(bean.getLanguageAndGradeList().get(i).getLanguageGradeList().get(j).getName())) {
							languagegradeId = bean.getLanguageAndGradeList().get(i).getLanguageGradeList().get(j).getId();


						}
					}
				}
				for (int i = 0; i < bean.getLanguageAndGradeList().size(); i++) {
					for (int j = 0; j < bean.getLanguageAndGradeList().get(i).getOralAbilityList().size(); j++) {
						if (bean.getLanguageAndGradeList().get(i).getName().equals(mLanguageName) && oralAbility.equals(bean.getLanguageAndGradeList().get(i).getOralAbilityList().get(j).getName())) {
							oralAbilityId = bean.getLanguageAndGradeList().get(i).getOralAbilityList().get(j).getId();

						}
					}
				}
			}

			params.addBodyParameter("languagegradeId", languagegradeId);
			params.addBodyParameter("oralAbilityId", oralAbilityId);
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/resume/addOtherInfo.action", params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException exception, String msg) {
					if (getActivity() != null) {
						mDialog.dismiss();
						MyUtlis.isWhatError(context);
					}

				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					if (getActivity() != null && arg0 != null) {
						// The reply is parsed as RegistBean, and its msg is shown whatever the
						// code is.
						RegistBean bean = new Gson().fromJson(arg0.result, RegistBean.class);
						if (bean != null) {
							mDialog.dismiss();
							AbToastUtil.showToast(context, bean.msg);
							// Only code "4000" closes the screen and posts "ok" on EventBus.
							if (bean.code.equals("4000")) {
								getActivity().finish();
								EventBus.getDefault().post("ok");
							}

						}
					}

				}
			});
		}
	}

	private void downLoad() {

		if (getActivity() != null) {
			mDialog.show();
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.GET, "http://203.0.113.1/front/resume/getAllLanguageAndGrade.action", new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException exception, String msg) {
					if (getActivity() != null) {
						mDialog.dismiss();
						MyUtlis.isWhatError(context);
					}

				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					if (getActivity() != null && arg0 != null) {
						bean = new Gson().fromJson(arg0.result, AddLanguageBean.class);
						if (bean != null) {
							// An empty list leaves index at 0 and the grid empty, but the dialog
							// is still dismissed.
							if (bean.getLanguageAndGradeList().size() > 0) {

								mLangs.addAll(bean.getLanguageAndGradeList());
								index = mLangs.size();

								for (int i = 0; i < bean.getLanguageAndGradeList().size(); i++) {
									// Each server language is appended to mLanguageList and mLists
									// at the same position, and all of these come before any label
									// the user adds later.
									mLanguageList.add(bean.getLanguageAndGradeList().get(i).getName());
									IsMyselfBean bean1 = new IsMyselfBean();
									bean1.name = bean.getLanguageAndGradeList().get(i).getName();
									bean1.isMyself = false;
									mLists.add(bean1);

								}
								mySelfAdapter.notifyDataSetChanged();
							}
							mDialog.dismiss();
						}

					}

				}
			});

		}

	}

}
