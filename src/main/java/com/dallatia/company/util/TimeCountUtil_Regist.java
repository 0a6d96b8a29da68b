/*
 * Turns a TextView into a resend countdown: while it runs, the view is unclickable and shows the
 * seconds left, and when it ends, the view is clickable again with the text 重新发送.
 */
package com.dallatia.company.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dallatia.company.R;

public class TimeCountUtil_Regist extends CountDownTimer {

	private TextView btn;
    private Context mContext;
	public TimeCountUtil_Regist(long millisInFuture, long countDownInterval,  TextView btn, Context mContext) {
		super(millisInFuture, countDownInterval);
		this.btn = btn;
		this.mContext = mContext;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		btn.setClickable(false);
		btn.setTextColor(mContext.getResources().getColor(R.color.white));
		btn.setText(millisUntilFinished / 1000 + "秒");
		
		Spannable span = new SpannableString(btn.getText().toString());  
		int color = mContext.getResources().getColor(R.color.blackgreen);
		// The white set above stays on the rest of the text, and this span recolors only the first
		// two characters, e.g. both digits of "42秒".
		span.setSpan(new ForegroundColorSpan(color), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  
		btn.setText(span);
	}

	@Override
	public void onFinish() {
		btn.setClickable(true);
		btn.setTextColor(mContext.getResources().getColor(R.color.white));
		btn.setText("重新发送");

	}

}
