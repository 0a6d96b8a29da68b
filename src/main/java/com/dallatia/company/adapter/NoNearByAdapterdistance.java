/*
 * Each Boolean item picks which of two state labels is visible, and the row button opens a
 * confirmation dialog. That dialog fills its grid through EnsureAdapter from four entries. Its
 * confirm button dismisses it and opens a second dialog with a countdown, and its cancel button
 * only dismisses it. Both dialogs are built anew on each click, so no dialog is kept between taps.
 */
package com.dallatia.company.adapter;

import ab.util.AbDialogUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.util.TimeCountUtil;
import com.dallatia.company.widget.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 找人才
 * 
 *
 */
public class NoNearByAdapterdistance extends CommonAdapter<Boolean> {


	public NoNearByAdapterdistance(Context context, List<Boolean> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder,final Boolean t,final int position) {
		TextView state=holder.getView(R.id.state);
		TextView state1=holder.getView(R.id.state1);
		Button btn=holder.getView(R.id.btn);
		// true shows state and hides state1, false does the reverse; GONE means the hidden label
		// takes no layout space.
		if(t){
			state.setVisibility(View.VISIBLE);
			state1.setVisibility(View.GONE);
		}else{
			state.setVisibility(View.GONE);
			state1.setVisibility(View.VISIBLE);
		}
		btn.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				initDialogView();
			}
		});
	}
	
	private void initDialogView() {
		// 确认对话框
		final AlertDialog alerDialog =  AbDialogUtil.getAlertDialogWithoutRemove(mContext,R.layout.dialog_nonearby_ensure);
		Window window = alerDialog.getWindow();							
		CheckBox box=(CheckBox) window.findViewById(R.id.check);
		Button  sure=(Button) window.findViewById(R.id.sure);
		Button  cancle=(Button) window.findViewById(R.id.cancle);
		NoScrollGridView  noGridView=(NoScrollGridView) window.findViewById(R.id.gridview);
		// Four entries of value 1, so the grid shows four cells from ensure_item.
		List<Integer> datas =new ArrayList<Integer>();
		datas.add(1);
		datas.add(1);
		datas.add(1);
		datas.add(1);
		EnsureAdapter adapter=new EnsureAdapter(mContext,datas, R.layout.ensure_item);
		noGridView.setAdapter(adapter);
		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			// The first dialog is dismissed before the second opens, so the two never show
			// together.
			if (alerDialog != null && alerDialog.isShowing()) {
			alerDialog.dismiss();
			showDialog();
			}
		}});
			cancle.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
		if (alerDialog != null && alerDialog.isShowing()) {
			alerDialog.dismiss();
		}
		}});
				
	}

	private void showDialog() {
		// 带倒计时的对话框
		final AlertDialog alerDialog =  AbDialogUtil.getAlertDialogWithoutRemove(mContext,R.layout.dialog_nonearby_ad);
		Window window = alerDialog.getWindow();							
		TextView remaining_time=(TextView) window.findViewById(R.id.remaining_time);
		TextView title_dialog=(TextView) window.findViewById(R.id.title_dialog);
		// Runs 6000 ms in 1000 ms steps and is given the remaining_time and title views; it starts
		// as soon as the dialog is built.
		TimeCountUtil timeCountUtil=new TimeCountUtil(6000L, 1000L, remaining_time, title_dialog);
		timeCountUtil.start();
		ImageButton cancle=(ImageButton) window.findViewById(R.id.cancle);
		// The close button only dismisses the countdown dialog.
		cancle.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
		if (alerDialog != null && alerDialog.isShowing()) {
			alerDialog.dismiss();
		}
					}});
		
	}
}
