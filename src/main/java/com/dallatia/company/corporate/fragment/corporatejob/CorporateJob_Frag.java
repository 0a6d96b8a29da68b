/*
 * Fragment that only inflates its layout and marks the content as shown; initData loads nothing,
 * so the screen stays static.
 */
package com.dallatia.company.corporate.fragment.corporatejob;

import android.view.LayoutInflater;
import android.view.View;

import com.dallatia.company.R;
import com.dallatia.company.fragment.BaseFragment;

public class CorporateJob_Frag extends BaseFragment{
	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.frag_corporatejob, null);
		setContentShown(true);
		return view;
	}

	@Override
	protected void initData() {
	}
	
}
