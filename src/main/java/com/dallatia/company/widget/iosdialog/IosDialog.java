/*
 * Bottom sheet built in code: a rounded white box of options above a separate rounded "cancel"
 * button, in a full-width window pinned to the bottom of the screen. The constructor builds the
 * whole dialog; setSheetItems fills the options and can be called again to replace them. Tapping
 * an option dismisses the sheet and then reports that item's which value, not its index in the
 * list.
 */
package com.dallatia.company.widget.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 从底部弹出的选择框：一列选项和一个“取消”。点中一项时关闭并回调该项的值。
 */
public class IosDialog {
	private final Context context;
	private final Dialog dialog;
	private final LinearLayout itemsLayout;
	private final float density;

	public interface OnSheetMyItemClickListner {
		void onClickItem(int which);
	}

	public IosDialog(Context context) {
		this.context = context;
		// density must be set before dp() is first used below.
		density = context.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = dp(8);
		root.setPadding(pad, pad, pad, pad);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		itemsLayout.setBackgroundDrawable(rounded());
		root.addView(itemsLayout);
		TextView cancel = newButton("取消", 0xFF007AFF);
		cancel.setBackgroundDrawable(rounded());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, dp(48));
		params.topMargin = pad;
		root.addView(cancel, params);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.BOTTOM);
		// Sets the window to full width and content height after the content view, which Dialog
		// windows do not fill by default.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/** 设置选项；点中一项时关闭并回调 listener.onClickItem(该项的 which) */
	public IosDialog setSheetItems(ArrayList<SheetItem> items, final OnSheetMyItemClickListner listener) {
		// Clearing first lets repeated calls replace the options instead of adding to them.
		itemsLayout.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			final SheetItem item = items.get(i);
			// Dividers go only between options, never above the first.
			if (i > 0) {
				View line = new View(context);
				line.setBackgroundColor(0xFFDDDDDD);
				itemsLayout.addView(line, new LinearLayout.LayoutParams(-1, 1));
			}
			TextView text = newButton(item.name, 0xFF333333);
			text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (listener != null) {
						// Reports the SheetItem's own which value, so callers can use ids that
						// differ from list order.
						listener.onClickItem(item.which);
					}
				}
			});
			itemsLayout.addView(text, new LinearLayout.LayoutParams(-1, dp(48)));
		}
		return this;
	}

	public void show() {
		dialog.show();
	}

	private TextView newButton(String text, int color) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextSize(17);
		view.setTextColor(color);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	private GradientDrawable rounded() {
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp(10));
		return bg;
	}

	private int dp(int value) {
		// Truncates toward zero: 48 dp at density 1.5 is 72 px, and 10 dp at 1.33 is 13 px.
		return (int) (value * density);
	}
}
