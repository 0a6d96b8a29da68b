/*
 * Self-introduction edit screen that inflates a static layout, marks the content shown and sets a
 * title bar whose back action finishes the activity.
 */
package com.dallatia.company.fragment.myresume;

import android.view.LayoutInflater;
import android.view.View;

import com.dallatia.company.R;
import com.dallatia.company.fragment.BaseFragment;

/**
 * 简历编辑_自我介绍
 */
public class IntroduceMyself_Fragment extends BaseFragment
{

	@Override
	protected void initData()
	{
		// The title is given as an escaped string literal, and the listener only closes the
		// hosting activity.
		setTitleBarAttributes("\u7b80\u5386\u7f16\u8f91-\u81ea\u6211\u4ecb\u7ecd", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getActivity().finish();
			}
		});
	}

	@Override
	protected View initView(LayoutInflater inflater)
	{
		View v = inflater.inflate(R.layout.fragment_introducemyself, null);

		setContentShown(true);
		return v;
	}

}
