/*
 * Lets the user choose between personal and corporate registration: each image button opens the
 * matching registration activity, and the back bar finishes the host activity.
 */
package com.dallatia.company.fragment.login;

import ab.util.AbIntentUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.login.CorporateRegist_Activity;
import com.dallatia.company.activity.login.PersonalRegist_Activity;
import com.dallatia.company.fragment.BaseFragment;

/**
 *@ClassName: Regist_Fragment 
 *@Description: 个人注册或者企业注册
 */
public class Regist_Fragment extends BaseFragment{

	@ViewInject(R.id.personal_regist)
	private ImageButton personal_regist;
	
	@ViewInject(R.id.corporate_regist)
	private ImageButton corporate_regist;
	
	@ViewInject(R.id.title_action_bar)
	private TextView mTvTitle;

	@ViewInject(R.id.back_action_bar)
	private LinearLayout mLayout;
	
	@Override
	protected void initData() {
		// The title is set here because mTvTitle is only bound once initView has injected the
		// view.
		mTvTitle.setText("注册");

	}

	@Override
	protected View initView(LayoutInflater inflater) {		
		View view = inflater.inflate(R.layout.fragment_regist, null);
		setContentShown(true);
		ViewUtils.inject(this, view);
		return view;
	}
	
	/**
	 * Only the back bar finishes the host activity; the two registration buttons just start a new
	 * activity.
	 */
	@OnClick({ R.id.personal_regist, R.id.corporate_regist,R.id.back_action_bar})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			getActivity().finish();
			break;
		case R.id.personal_regist:
			//个人注册
			AbIntentUtil.startA(this.getActivity(), PersonalRegist_Activity.class);			
			break;
		case R.id.corporate_regist:
			//企业注册
			AbIntentUtil.startA(this.getActivity(), CorporateRegist_Activity.class);			
			break;
		default:
			break;
		}
	}
}
