/*
 * Agreement screen for a guarantee service. The title comes from the "企业" intent extra, with a
 * default used when that extra is absent. Clicks are bound by xUtils from the @OnClick id list
 * when ViewUtils.inject runs. Two TextViews stand in for one checkbox: showing the second one also
 * shows the protocol link, and showing the first hides it. The confirm button opens a payment
 * dialog whose next button only shows a toast.
 */
package com.dallatia.company.activity.mycenter;

import ab.util.AbDialogUtil;
import ab.util.AbIntentUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;

/**
 * 企业家政保障服务协议
  */
@ContentView(R.layout.activity_mycenter_margin_serivce)
public class MyMarginSerivceActivity extends BaseActivity {
	@ViewInject(R.id.title_action_bar)
	private TextView mTvTitle;
	@ViewInject(R.id.my_margin_serivce_sure)
	private Button mBtnPay;
	@ViewInject(R.id.my_margin_serivce_cancel)
	private Button mBtnCancel;
	@ViewInject(R.id.back_action_bar)
	private LinearLayout back_action_bar;
	@ViewInject(R.id.pay_checkbox1)
	private TextView pay_checkbox1;
	@ViewInject(R.id.pay_checkbox2)
	private TextView pay_checkbox2;
	@ViewInject(R.id.protocol)
	private TextView protocol;

	/**
	 * Set only when the confirm button is tapped; bindListeners depends on mBtnNext from this
	 * dialog.
	 */
	private AlertDialog mDialog;
	private Button mBtnNext;

	protected void addFragment() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		//title
		Intent intent = getIntent();
		// getStringExtra returns null when the extra is absent, which selects the default family
		// title.
		if(intent.getStringExtra("企业") == null){
			mTvTitle.setText("家庭保障服务协议");
		}else {
			mTvTitle.setText(intent.getStringExtra("企业"));
		}
	}

	/**
	 * Only views whose ids are in this array get the handler. The switch then branches on R.id
	 * names, and any id that matches none of its cases falls to default.
	 */
	@OnClick({ 2131230751, 2131230963, 2131231204,
			2131231161, 2131231162, 2131231163,
			2131231164 })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		// 支付保证金
		case R.id.my_margin_serivce_sure:
			mDialog = AbDialogUtil.getAlertDialog(this,
					R.layout.dialog_my_margin_pay);
			// The next button is looked up in the dialog that was just created, and bindListeners
			// must run after this lookup or it would dereference a null mBtnNext.
			mBtnNext = (Button) mDialog.findViewById(R.id.next);
			bindListeners();
			break;
		// 选中协议
		case R.id.pay_checkbox1:
			pay_checkbox1.setVisibility(View.GONE);
			pay_checkbox2.setVisibility(View.VISIBLE);
			protocol.setVisibility(View.VISIBLE);
			break;
		case R.id.pay_checkbox2:
			pay_checkbox1.setVisibility(View.VISIBLE);
			pay_checkbox2.setVisibility(View.GONE);
			protocol.setVisibility(View.GONE);
			break;
		// 跳转协议界面
		case R.id.protocol:
			AbIntentUtil.startA(this, ProtocolActivity.class);
			break;
		// 取消
		case R.id.my_margin_serivce_cancel:
			finish();
			break;

		default:
			break;
		}

	}

	private void bindListeners() {

		mBtnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				AbToastUtil.showToast(MyMarginSerivceActivity.this, "下一步支付");
			}
		});

	}

}
