/*
 * Screen for transferring out the enterprise margin. xUtils injects the layout and three views,
 * and onCreate then sets the title and wires the listeners. Confirming shows a toast and opens an
 * alert dialog built from a layout. The checkbox listener takes no action.
 */
package com.dallatia.company.activity.mycenter;

import ab.util.AbDialogUtil;
import ab.util.AbToastUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;

@ContentView(R.layout.activity_my_margin_out)
public class MyMarginOutActivity extends BaseActivity implements View.OnClickListener{
	
	
    @ViewInject(R.id.title_action_bar)
	private TextView mTvTitle;
	@ViewInject(R.id.pay_checkbox)
	private CheckBox mCheckBox;
	@ViewInject(R.id.btn_sure)
	private Button mBtnSure;

	@Override
	protected void addFragment() {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come first, because initData and bindListeners dereference the injected
		// fields.
		ViewUtils.inject(this);
		
		initData();
		bindListeners();
	}

	private void bindListeners() {
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
			}
		});
		mBtnSure.setOnClickListener(this);
	}

	private void initData() {
		mTvTitle.setText("转出企业保证金");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_sure:
			AbToastUtil.showToast(this, "确定");
			// The dialog returned here is not kept, so nothing in this class dismisses it or reads
			// its views.
			AbDialogUtil.getAlertDialog(this, R.layout.tixian_dialog_secceed);
			break;

		default:
			break;
		}
		
	}



}
