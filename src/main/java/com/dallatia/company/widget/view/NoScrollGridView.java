/*
 * Only forwards the three constructors to MyNoTouchGridView, so all measuring and touch behaviour
 * comes from that superclass.
 */
package com.dallatia.company.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动、显示全部行的 GridView（即 MyNoTouchGridView）。
 */
public class NoScrollGridView extends MyNoTouchGridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
