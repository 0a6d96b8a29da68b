/*
 * A LinearLayout subclass that only forwards its two constructors, so it lays out exactly as
 * LinearLayout does.
 */
package com.dallatia.company.widget.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 布局中用到的 LinearLayout。
 */
public class PercentLinearLayout extends LinearLayout {

	public PercentLinearLayout(Context context) {
		super(context);
	}

	public PercentLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
