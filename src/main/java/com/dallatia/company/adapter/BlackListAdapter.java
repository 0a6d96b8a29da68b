/*
 * Binds each blacklisted company entry to a row showing its name, address and logo, and forwards
 * taps on the row's delete view to a registered callback together with that row's position. The
 * callback is optional; while it is unset, taps do nothing.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.findjob.FindJobMyBlackList;

import java.util.List;

/**
 * @ClassName: BlackListAdapter
 * @Description: 我的黑名单适配器
 *
 */
public class BlackListAdapter extends CommonAdapter<FindJobMyBlackList.MyBlack> {

	/**
	 * The field is read when the tap happens, not when the row is bound, so setting the callback
	 * after rows are on screen still takes effect.
	 */
	public void setCallBack(IFindJobMyBlackCallBack callBack) {
		this.callBack = callBack;
	}

	private IFindJobMyBlackCallBack callBack;
	public BlackListAdapter(Context context, List<FindJobMyBlackList.MyBlack> datas, int layoutId) {
		super(context, datas, layoutId);
	}
	
	@Override
	public void convert(ViewHolder holder, FindJobMyBlackList.MyBlack t, final int position) {
		TextView gonsiNameTv = holder.getView(R.id.fragment_findjob_gonzuomangger_myblack_gonsiname);
		TextView gonsiDizhiTv = holder.getView(R.id.fragment_findjob_gonzuomangger_myblack_gonsidizhi);
		ImageView gonsiLogoImg = holder.getView(R.id.fragment_findjob_gonzuomangger_myblack_gonsilogo);
		View shanchuView = holder.getView(R.id.fragment_findjob_gonzuomangger_myblack_shanchu);
		
		gonsiNameTv.setText("公司名称: " + t.getCompanyName());
		gonsiDizhiTv.setText("详细地址: " + t.getCompanyAddress());
		// The logo goes through the ImageLoader singleton, so that library must be initialised
		// before any row binds.
		ImageLoader.getInstance().displayImage(t.getCompanyLogo(), gonsiLogoImg);
		
		shanchuView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// position is the value captured at this row's latest bind. A fresh listener is
				// attached on every bind, so a reused row view reports its current position.
				if(callBack != null)
					callBack.callBack(arg0,position);
			}
		});
	}
	
	public interface IFindJobMyBlackCallBack{
		void callBack(View v , int position);
	}
}
