/*
 * Display-only screen: six intent extras are copied into six TextViews in onCreate, and either
 * button simply closes it.
 */
package com.dallatia.company.activity.mycenter.set;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;

/**
 * 密码问题设置成功: shows the three questions and answers just set (extras question1-3 and
 * answer1-3) for the user to remember.
 */
@ContentView(R.layout.activity_safety_psw_next_know)
public class SafetyPswNextKnowActivity extends BaseActivity {
	@ViewInject(R.id.title_action_bar)
	private TextView title_action_bar;
	@ViewInject(R.id.know_question1)
	private TextView mTvQuestion1;
	@ViewInject(R.id.know_question2)
	private TextView mTvQuestion2;
	@ViewInject(R.id.know_question3)
	private TextView mTvQuestion3;
	@ViewInject(R.id.know_answer1)
	private TextView mTvAnswer1;
	@ViewInject(R.id.know_answer2)
	private TextView mTvAnswer2;
	@ViewInject(R.id.know_answer3)
	private TextView mTvAnswer3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ViewUtils.inject reads @ContentView and fills the annotated fields. Because it runs
		// after super.onCreate, this layout replaces activity_base, and the fields stay null until
		// it returns.
		ViewUtils.inject(this);
		title_action_bar.setText("密码问题");
		// A missing extra gives null, which a TextView shows as empty text, so that row is left
		// blank rather than failing.
		mTvQuestion1.setText(getIntent().getStringExtra("question1"));
		mTvQuestion2.setText(getIntent().getStringExtra("question2"));
		mTvQuestion3.setText(getIntent().getStringExtra("question3"));
		mTvAnswer1.setText(getIntent().getStringExtra("answer1"));
		mTvAnswer2.setText(getIntent().getStringExtra("answer2"));
		mTvAnswer3.setText(getIntent().getStringExtra("answer3"));
	}

	/**
	 * Both buttons only finish: nothing is saved or sent from this screen, and no result is set
	 * for the caller.
	 */
	@OnClick({ R.id.back_action_bar, R.id.next_step_know })
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void addFragment() {

	}
}
