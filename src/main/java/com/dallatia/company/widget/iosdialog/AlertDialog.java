/*
 * Centred confirm dialog with an optional title, message and two buttons, built in code. builder()
 * must run before any setter or show(), because it creates the views and the Dialog they use. Each
 * part starts GONE and appears only when set, so unused parts take no space; a button tap runs its
 * listener and then dismisses the dialog.
 */
package com.dallatia.company.widget.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 居中的确认框：标题、内容和“取消”“确定”两个按钮，点按钮时先回调再关闭。
 * 用法：new AlertDialog(ctx).builder().setTitle(..).setMsg(..).setNegativeButton(..).setPositiveButton(..).show()
 */
public class AlertDialog {
	private final Context context;
	private Dialog dialog;
	private TextView title;
	private TextView msg;
	private TextView negative;
	private TextView positive;

	public AlertDialog(Context context) {
		this.context = context;
	}

	public AlertDialog builder() {
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(10 * density);
		root.setBackgroundDrawable(bg);
		// At least 270 dp wide, whatever the text length.
		root.setMinimumWidth((int) (270 * density));

		title = new TextView(context);
		title.setTextSize(18);
		title.setTextColor(Color.BLACK);
		title.setGravity(Gravity.CENTER);
		title.setPadding(pad, pad, pad, 0);
		title.setVisibility(View.GONE);
		root.addView(title);
		msg = new TextView(context);
		msg.setTextSize(15);
		msg.setTextColor(0xFF333333);
		msg.setGravity(Gravity.CENTER);
		msg.setPadding(pad, pad / 2, pad, pad);
		msg.setVisibility(View.GONE);
		root.addView(msg);
		View line = new View(context);
		line.setBackgroundColor(0xFFDDDDDD);
		// A divider 1 raw pixel high across the full width.
		root.addView(line, new LinearLayout.LayoutParams(-1, 1));

		LinearLayout buttons = new LinearLayout(context);
		negative = newButton();
		positive = newButton();
		// Width 0 with weight 1 splits the row evenly between visible buttons; a GONE button takes
		// no space, so a single button fills the row.
		buttons.addView(negative, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
		buttons.addView(positive, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
		root.addView(buttons);

		dialog = new Dialog(context);
		// Must come before setContentView, as Android requires.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return this;
	}

	private TextView newButton() {
		TextView button = new TextView(context);
		button.setTextSize(17);
		button.setTextColor(0xFF007AFF);
		button.setGravity(Gravity.CENTER);
		button.setVisibility(View.GONE);
		return button;
	}

	public AlertDialog setTitle(String text) {
		title.setText(text);
		title.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setMsg(String text) {
		msg.setText(text);
		msg.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		return setButton(negative, text, listener);
	}

	public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		return setButton(positive, text, listener);
	}

	private AlertDialog setButton(TextView button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener is allowed; the dialog is dismissed either way.
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		dialog.show();
	}
}
