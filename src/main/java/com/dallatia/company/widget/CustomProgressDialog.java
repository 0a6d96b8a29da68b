/*
 * Modal loading dialog built entirely in code: a spinner above a white label inside a rounded,
 * translucent black box. Sizes are density-independent values converted to pixels, and the window
 * background is made transparent so only the rounded box shows.
 */
package com.dallatia.company.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：一个转圈和“加载中...”文字。
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context);
		// Android requires window features to be requested before setContentView, so this must
		// stay ahead of the layout code.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		// 16 dp in pixels; at density 2.0 pad is 32 px, giving 64 px of side padding and 32 px at
		// the top and bottom.
		int pad = (int) (16 * density);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(pad * 2, pad, pad * 2, pad);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xCC000000);
		bg.setCornerRadius(8 * density);
		layout.setBackgroundDrawable(bg);

		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("加载中...");
		text.setTextColor(Color.WHITE);
		text.setPadding(0, pad / 2, 0, 0);
		layout.addView(text);

		setContentView(layout);
		// Without a transparent window background the default dialog frame would show around the
		// rounded box.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Only outside touches are blocked from closing it; cancelability by the back key is left
		// at the Dialog default.
		setCanceledOnTouchOutside(false);
	}
}
