/*
 * A RelativeLayout subclass that only forwards its two constructors, so it lays out exactly as
 * RelativeLayout does.
 */
package com.dallatia.company.widget.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 布局中用到的 RelativeLayout。
 */
public class PercentRelativeLayout extends RelativeLayout {

	public PercentRelativeLayout(Context context) {
		super(context);
	}

	public PercentRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
