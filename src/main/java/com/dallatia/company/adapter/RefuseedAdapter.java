/*
 * Binds each FindJobBeiJuTwo.BeiJueTwo to a row showing a position, salary, company, a
 * location/education/experience summary, refresh time, a badge and a logo. The again view opens a
 * confirmation dialog whose buttons only toast and dismiss. The delete view hands the clicked view
 * and row position to the optional IFindJobBeiJuTwoCallBack set through setCallBack.
 */
package com.dallatia.company.adapter;

import ab.util.AbDialogUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.findjob.FindJobBeiJuTwo;
import com.dallatia.company.widget.percent.PercentLinearLayout;

import java.util.List;

public class RefuseedAdapter extends CommonAdapter<FindJobBeiJuTwo.BeiJueTwo> {
	/**
	 * Null until setCallBack is called; delete clicks are ignored while it is null.
	 */
	private IFindJobBeiJuTwoCallBack callBack ;
	public void setCallBack(IFindJobBeiJuTwoCallBack callBack) {
		this.callBack = callBack;
	}
	public RefuseedAdapter(Context context, List<FindJobBeiJuTwo.BeiJueTwo> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, FindJobBeiJuTwo.BeiJueTwo t, final int position) {
		PercentLinearLayout again = (PercentLinearLayout) holder.getView(R.id.again);
		again.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog is built from dialog_optimization on each click, and both buttons
				// are looked up in its window.
				final AlertDialog alertDialog = AbDialogUtil.getAlertDialog(mContext,R.layout.dialog_optimization);
				Window window = alertDialog.getWindow();
				Button sure = (Button) window.findViewById(R.id.sure);
				Button cancle = (Button) window.findViewById(R.id.cancle);
				sure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AbToastUtil.showToast(mContext, "确定");
						// The isShowing check keeps a second tap from dismissing a dialog that is
						// already closed.
						if (null != alertDialog && alertDialog.isShowing()) {
							alertDialog.dismiss();
						}
					}
				});
				cancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AbToastUtil.showToast(mContext, "取消");
						if (null != alertDialog && alertDialog.isShowing()) {
							alertDialog.dismiss();
						}
					}
				});
			}
		});
		TextView ganweiTv = (TextView) holder.getView(R.id.fragment_findjob_gonzuomangger_beijutwo_ganwei);
		TextView xinziTv = (TextView) holder.getView(R.id.fragment_findjob_gonzuomangger_beijutwo_xinzi);
		TextView gonsiNameTv = (TextView) holder.getView(R.id.fragment_findjob_gonzuomangger_beijutwo_gonsiname);
		ImageView fangxinQiyeImg = (ImageView) holder.getView(R.id.fragment_findjob_gonzuomangger_beijutwo_fangxinqiye);
		TextView dizhixueliTv = (TextView) holder.getView(R.id.fragment_findjob_gonzuomangger_beijutwo_dizhixuelijingye);
		TextView genxinTimeTv = (TextView) holder.getView(R.id.fragment_findjob_gonzuomangger_beijutwo_genxintime);
		View shanchuTv = (View) holder.getView(R.id.refuseedadapter_item_shanchu);
		ImageView gonsiLogoImg = (ImageView) holder.getView(R.id.fragment_findjob_gonzuomangger_beijutwo_gonsilogo);
		ganweiTv.setText("招: "+t.getName());
		xinziTv.setText(t.getPositionSalary()+"/每月");
		gonsiNameTv.setText("公司: "+t.getCompanyName());
		// Joins four fields, e.g. city "A", district "B", education "C" and experience "D" give "A
		// - B | C | D".
		dizhixueliTv.setText(t.getCity()+" - "+t.getDistrict()+" | "+t.getEducationalBackground()+" | "+t.getExperience());
		genxinTimeTv.setText(t.getLastRefreshTime());
		// Both branches are needed because rows are recycled, so a reused row that had the badge
		// visible is reset; GONE also frees the badge's space in the layout.
		if (t.isConfidence()) {
			fangxinQiyeImg.setVisibility(View.VISIBLE);
		} else {
			fangxinQiyeImg.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(t.getCompanyUrl(), gonsiLogoImg);
		// 删除
		shanchuTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (callBack!=null) {
					// The position is the one captured at bind time, not looked up at click time.
					callBack.callBack(arg0,position);
				}
			}
		});
	}
	/**
	 * Implemented by the list's owner to handle the delete action; it receives the clicked view
	 * and its row position.
	 */
	public interface IFindJobBeiJuTwoCallBack {
		void callBack(View v,int position);
	}
}
