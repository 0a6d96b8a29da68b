/*
 * Shows up to six characters as six bordered cells, each drawn as a dot or, when visible is set,
 * as the character itself. Typing goes into a hidden EditText, a child one pixel wide with
 * transparent text and no cursor, and its length filter caps input at six. Every change to that
 * field's text runs afterTextChanged, which redraws the cells from the field and then notifies the
 * listener. It also calls onInputFinish when the length reaches six. Clicking the view focuses the
 * hidden field and asks the input method to show the keyboard.
 */
package com.dallatia.company.widget.passwordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6 位支付密码输入框：6 个格子，每输入一位显示一个圆点（可切换为明文）。
 * 输入由一个看不见的输入框接收，点击本控件弹出键盘。
 */
public class GridPasswordView extends LinearLayout implements PasswordView {
	/**
	 * Cell count and maximum input length: the filter, the cell loop and the finish check all read
	 * it.
	 */
	private static final int LENGTH = 6;
	private static final String DOT = "●";
	private final TextView[] cells = new TextView[LENGTH];
	private final EditText input;
	private boolean visible;
	private OnPasswordChangedListener listener;

	/** 密码变化的监听 */
	public interface OnPasswordChangedListener {
		/** 每次输入或删除一位 */
		void onTextChanged(String psw);

		/** 6 位输满 */
		void onInputFinish(String psw);
	}

	public GridPasswordView(Context context) {
		this(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// Border strokes are one pixel per density unit, cast down, so on a 1.5 density screen
		// they are 1 pixel wide.
		float density = context.getResources().getDisplayMetrics().density;
		GradientDrawable border = new GradientDrawable();
		border.setColor(Color.WHITE);
		border.setStroke((int) density, 0xFFCCCCCC);
		setBackgroundDrawable(border);
		for (int i = 0; i < LENGTH; i++) {
			TextView cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setTextSize(20);
			cell.setTextColor(0xFF333333);
			GradientDrawable cellBorder = new GradientDrawable();
			cellBorder.setStroke((int) density, 0xFFCCCCCC);
			cell.setBackgroundDrawable(cellBorder);
			// Zero width with weight 1 makes the six cells share the width equally; the height is
			// 44 dp converted to pixels.
			addView(cell, new LayoutParams(0, (int) (44 * density), 1));
			cells[i] = cell;
		}
		input = new EditText(context);
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(LENGTH) });
		input.setBackgroundDrawable(null);
		input.setTextColor(Color.TRANSPARENT);
		input.setCursorVisible(false);
		// A width of 1 keeps the hidden field in the layout so it can take focus and input, while
		// its text stays transparent.
		addView(input, new LayoutParams(1, LayoutParams.MATCH_PARENT));
		// Numeric password input is the default, and it must be set after input exists.
		setPasswordType(PasswordType.NUMBER);
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showCells();
				String psw = s.toString();
				if (listener != null) {
					listener.onTextChanged(psw);
					// The filter keeps the length at six or below, so any change that leaves six
					// characters fires onInputFinish right after onTextChanged.
					if (psw.length() == LENGTH) {
						listener.onInputFinish(psw);
					}
				}
			}
		});
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				input.requestFocus();
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}

	private void showCells() {
		String psw = input.getText().toString();
		for (int i = 0; i < LENGTH; i++) {
			// Example: with input "12" and visible false, cells 0 and 1 show the dot and cells 2
			// to 5 are emptied.
			cells[i].setText(i < psw.length() ? (visible ? String.valueOf(psw.charAt(i)) : DOT) : "");
		}
	}

	@Override
	public String getPassWord() {
		return input.getText().toString();
	}

	@Override
	public void setPassword(String password) {
		// Goes through the text watcher like typed input, so the cells redraw and the listener is
		// called.
		input.setText(password);
	}

	@Override
	public void clearPassword() {
		input.setText("");
	}

	@Override
	public void togglePasswordVisibility() {
		setPasswordVisibility(!visible);
	}

	@Override
	public void setPasswordVisibility(boolean visible) {
		this.visible = visible;
		// Only redraws the cells; the listener is not called.
		showCells();
	}

	@Override
	public void setPasswordType(PasswordType type) {
		// Changes only the hidden field's input type; NUMBER and any value not listed fall to the
		// numeric password case.
		switch (type) {
		case TEXT:
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;
		case TEXTVISIBLE:
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			break;
		case TEXTWEB:
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
			break;
		default:
			input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			break;
		}
	}

	@Override
	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		this.listener = listener;
	}
}
