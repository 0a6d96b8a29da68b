/*
 * Binds each candidate resume to a list row, showing name, age, home city, native place, salary,
 * joined position categories, intended city and district, education, experience, refresh time and
 * head photo. The invite button checks cached login state in order: guests go to the login screen,
 * non-company accounts get a toast, and company accounts open CollectTalentActivity with the row's
 * resume and position ids.
 */
package com.dallatia.company.adapter.findcorporate;

import ab.util.AbToastUtil;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.activity.login.Login_Activity;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.findcorporate.CorporateSystemBean;
import com.dallatia.company.corporate.activity.resumemanager.CollectTalentActivity;
import com.dallatia.company.util.CacheHelper;

import java.util.List;

public class CorporateSystemAdapter extends CommonAdapter<CorporateSystemBean> {

	public CorporateSystemAdapter(Context context, List<CorporateSystemBean> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, final CorporateSystemBean bean,int position) {
		Button btn = holder.getView(R.id.invite_listitem);
		TextView name=holder.getView(R.id.name);
		TextView age=holder.getView(R.id.age);
		TextView live_city=holder.getView(R.id.live_city);
		TextView place_name=holder.getView(R.id.place_name);
		TextView intent_scary=holder.getView(R.id.intent_scary);
		TextView intnet_position=holder.getView(R.id.intnet_position);
		TextView city=holder.getView(R.id.city);
		TextView district=holder.getView(R.id.district);
		TextView edu=holder.getView(R.id.edu);
		TextView experience=holder.getView(R.id.experience);
		TextView refush_time=holder.getView(R.id.refush_time);
		TextView point=holder.getView(R.id.point);
		
		ImageView icon=holder.getView(R.id.icon);
		
		name.setText(bean.getName());
		// Concatenating with an empty string turns whatever getAge returns into text.
		age.setText(bean.getAge()+"");
		live_city.setText("住"+bean.getCurrentLiveInCity());
		place_name.setText(bean.getNativePlace()+"人");
		intent_scary.setText(bean.getIntentSalary());
		
		// Each category is followed by a space, so ["A","B"] becomes "A B " with a trailing space,
		// and an empty category list leaves the view blank.
		StringBuilder builder=new StringBuilder();
		for (int i = 0; i < bean.getResumePositioncategory().size(); i++) {
			builder.append(bean.getResumePositioncategory().get(i));
			builder.append(" ");
		}
		intnet_position.setText(builder.toString());
		// 无意向城市时显示当前居住地
		if (bean.getIntentCity().equals("")) {
			// The separator is hidden with the fallback city and set back to visible in the other
			// branch, so each bind decides it afresh.
			point.setVisibility(View.GONE);
			city.setText(bean.getCurrentLiveInCity());
		} else {
			city.setText(bean.getIntentCity());
			point.setVisibility(View.VISIBLE);
		}
		district.setText(bean.getIntentDistrict());
		edu.setText(bean.getEducation());
		experience.setText(bean.getExperience());
		refush_time.setText(bean.getLastRefreshTime());
		ImageLoader.getInstance().displayImage(bean.getHeadPhoto(), icon);
		
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 跳转到收藏简历 
				if (CacheHelper.getAlias(mContext, "usersId")==null) {
					// When no usersId is cached, the login screen opens with a "temp" extra of 11
					// and nothing else runs.
					Intent intent=new Intent(getActivity(),Login_Activity.class);
					intent.putExtra("temp", 11);
					mContext.startActivity(intent);
					return;
				}
				// Only accounts whose cached isCompanyUser flag is true go on; others get a toast
				// asking them to log in with a company account.
				if (!CacheHelper.getBoolean(mContext,"isCompanyUser")) {
					AbToastUtil.showToast(mContext, "请登录企业账号");
					return;
				}
				// bean is the final parameter captured by this listener, so the ids sent belong to
				// the row that was bound.
				Intent intent=new Intent(getActivity(), CollectTalentActivity.class);
				intent.putExtra("resumeId", bean.getResumeId());
				intent.putExtra("positionId", bean.getPositionId());
				getActivity().startActivity(intent);
			}
		});
	}

}
