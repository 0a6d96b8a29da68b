/*
 * Counts down on a TextView, showing the remaining seconds and blocking clicks. On finish it hides
 * the view and shows a waiting message chosen by Flag: 1 (the default) for a delivered résumé, 2
 * for a sent invitation. Any other Flag leaves both views as they were at the end.
 */
package com.dallatia.company.util;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dallatia.company.R;

public class TimeCountUtil extends CountDownTimer {

	private TextView btn;
	private TextView textTile;
	private int Flag = 1;

	public TimeCountUtil(long millisInFuture, long countDownInterval, TextView btn, TextView textTile) {
		super(millisInFuture, countDownInterval);
		this.btn = btn;
		this.textTile = textTile;
		this.Flag = 1;
	}

	public TimeCountUtil(long millisInFuture, long countDownInterval, TextView btn, TextView textTile, int Flag) {
		super(millisInFuture, countDownInterval);
		this.btn = btn;
		this.textTile = textTile;
		this.Flag = Flag;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		btn.setClickable(false);
		btn.setText(millisUntilFinished / 1000 + "秒");
		
		Spannable span = new SpannableString(btn.getText().toString());  
		int color = btn.getContext().getResources().getColor(R.color.blackgreen);
		// Colors the first two characters: for "59秒" those are the digits, for "5秒" the digit and
		// the 秒 sign.
		span.setSpan(new ForegroundColorSpan(color), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  
		btn.setText(span);
	}

	@Override
	public void onFinish() {
		switch (Flag) {
		case 1:
			btn.setVisibility(View.GONE);
			textTile.setText("您的简历已经投递成功，等待对方的同意，同意后您可以前往面试");
			textTile.setTextSize(15);
			break;
		case 2:		
			btn.setVisibility(View.GONE);
			textTile.setText("您的邀请已经发送成功，等待对方的同意，同意后您可以洽谈面试");
			textTile.setTextSize(15);
			break;		
		}

	}

}
