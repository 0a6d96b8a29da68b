/*
 * Base of every screen shown here: onCreate sets activity_base, creates the loading dialog and
 * registers the activity with AppManager, and onDestroy removes it again before the platform
 * teardown. Subclasses fill the screen from addFragment, usually through addFrag.
 */
package com.dallatia.company.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dallatia.company.R;
import com.dallatia.company.util.AppManager;
import com.dallatia.company.widget.CustomProgressDialog;

/**
 * 所有界面的基类：默认布局只有一个放 Fragment 的 main_activity_layout，子类在 addFragment 中
 * 用 addFrag 放入自己的 Fragment；自己 setContentView 的子类会替换这个布局。
 */
public abstract class BaseActivity extends FragmentActivity {
	/** 加载中对话框 */
	protected CustomProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		mDialog = new CustomProgressDialog(this);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	/** 子类在这里创建并放入自己的 Fragment */
	protected abstract void addFragment();

	protected void addFrag(Fragment f, int containerId) {
		// replace drops whatever fragment the container already holds. The transaction goes on no
		// back stack, so Back leaves the activity rather than popping the fragment, and commit
		// runs later, not before this returns.
		getSupportFragmentManager().beginTransaction().replace(containerId, f).commit();
	}
}
