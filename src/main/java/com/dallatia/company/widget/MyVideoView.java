/*
 * VideoView that measures itself to whatever size its parent's measure specs allow, ignoring the
 * video's aspect ratio, so it fills the area it is given.
 */
package com.dallatia.company.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 铺满给定区域的 VideoView（系统 VideoView 会按视频比例缩小自己）。
 */
public class MyVideoView extends VideoView {

	public MyVideoView(Context context) {
		super(context);
	}

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a minimum of 0, getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0
		// for UNSPECIFIED, so an unbounded dimension measures to zero.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}
}
