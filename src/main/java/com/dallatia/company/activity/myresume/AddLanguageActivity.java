/*
 * Hosts AddLanguage_Fragment in main_activity_layout. The "id" extra is copied into a new Bundle,
 * so the fragment sees only that one argument, which is null when the caller sent none.
 */
package com.dallatia.company.activity.myresume;

import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.myresume.AddLanguage_Fragment;

/**
 * 添加语言能力界面
 *
 *
 */
public class AddLanguageActivity extends BaseActivity {

	private AddLanguage_Fragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		Bundle bundle = new Bundle();
		bundle.putString("id", getIntent().getStringExtra("id"));
		mFragment = new AddLanguage_Fragment();
		mFragment.setArguments(bundle);
		addFrag(mFragment, R.id.main_activity_layout);
	}
}
