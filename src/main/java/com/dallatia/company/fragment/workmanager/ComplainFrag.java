/*
 * Inflates the complaint layout, binds its company and member grids through xUtils injection, and
 * marks the content as shown.
 */
package com.dallatia.company.fragment.workmanager;

import android.view.LayoutInflater;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallatia.company.R;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.widget.view.NoScrollGridView;

public class ComplainFrag extends BaseFragment {
	@ViewInject(R.id.company_gridview)
	NoScrollGridView company_GridView;
	@ViewInject(R.id.member_gridview)
	NoScrollGridView memberGridView;
	@Override
	protected View initView(LayoutInflater inflater) {
		View rootView = inflater.inflate(R.layout.complain, null);
		// Injection must run on rootView before either grid field is used.
		ViewUtils.inject(this, rootView);
		setContentShown(true);
		return rootView;
	}

	@Override
	protected void initData() {
		
	}
}
