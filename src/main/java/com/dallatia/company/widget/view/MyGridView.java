/*
 * Only forwards the three constructors to MyNoTouchGridView, so all measuring and touch behaviour
 * comes from that superclass.
 */
package com.dallatia.company.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在滚动视图里的 GridView：显示全部行，自己不滚动（即 MyNoTouchGridView）。
 */
public class MyGridView extends MyNoTouchGridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
