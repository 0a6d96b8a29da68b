/*
 * Binds rows that describe job postings: position name, monthly salary, company name, a location,
 * education and experience line, last refresh time, and a company logo loaded through Universal
 * Image Loader. An icon appears only for entries flagged by isConfidence. The delete text on each
 * row reports a tap through IFindJobBeiJuCallBack, and the removal itself is left to whoever
 * registered the callback.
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
import com.dallatia.company.bean.findjob.FindJobBeiJu;

import java.util.List;

public class MeRefuseAdapter extends CommonAdapter<FindJobBeiJu.Data> {
	public void setCallBack(IFindJobBeiJuCallBack callBack) {
		this.callBack = callBack;
	}

	private IFindJobBeiJuCallBack callBack;

	public MeRefuseAdapter(Context context, List<FindJobBeiJu.Data> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, FindJobBeiJu.Data t, final int position) {
		TextView ganweiTv = holder.getView(R.id.fragment_findjob_gonzuomangger_beiju_ganwei);
		TextView xinziTv = holder.getView(R.id.fragment_findjob_gonzuomangger_beiju_xinzi);
		TextView gonsiNameTv = holder.getView(R.id.fragment_findjob_gonzuomangger_beiju_gonsiname);
		ImageView fangxinQiyeImg = holder.getView(R.id.fragment_findjob_gonzuomangger_beiju_fangxinqiye);
		TextView dizhixueliTv = holder.getView(R.id.fragment_findjob_gonzuomangger_beiju_dizhixuelijingye);
		TextView genxinTimeTv = holder.getView(R.id.fragment_findjob_gonzuomangger_beiju_genxintime);
		TextView shanchuTv = holder.getView(R.id.fragment_findjob_gonzuomangger_beiju_shanchu);
		ImageView gonsiLogoImg = holder.getView(R.id.fragment_findjob_gonzuomangger_beiju_gonsilogo);

		ganweiTv.setText("招: "  + t.getName());
		xinziTv.setText(t.getPositionSalary() + "/每月");
		gonsiNameTv.setText("公司: " + t.getCompanyName());
		// Joins four fields into one line in the form city - district | education | experience.
		dizhixueliTv.setText(t.getCity() + " - " + t.getDistrict() + " | " + t.getEducationalBackground() + " | " + t.getExperience());
		genxinTimeTv.setText(t.getLastRefreshTime());
		if(t.isConfidence()){
			fangxinQiyeImg.setVisibility(View.VISIBLE);
		}else{
			fangxinQiyeImg.setVisibility(View.GONE);
		}
		// Loading runs asynchronously through the ImageLoader singleton, which must be initialised
		// before the first bind.
		ImageLoader.getInstance().displayImage(t.getCompanyUrl(),gonsiLogoImg);
		shanchuTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(callBack != null){
					callBack.callBack(v, position);
				}
			}
		});
	}
	public interface IFindJobBeiJuCallBack{
		void callBack(View v, int position);
	}
}
