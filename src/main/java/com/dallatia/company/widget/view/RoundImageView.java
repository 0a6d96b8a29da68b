/*
 * Clips the normal ImageView drawing to a circle centred in the view whose diameter is the shorter
 * side, so a 100x60 view shows a 60 px circle.
 */
package com.dallatia.company.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形显示的图片（头像、会员等级图标）。
 */
public class RoundImageView extends ImageView {
	private final Path mClip = new Path();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is rebuilt on every draw so size changes take effect; save and restore keep the
		// clip from affecting later drawing.
		mClip.reset();
		mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
