/*
 * Binds each nearby candidate to a list row: photo, name, age, origin, current city, intended work
 * area, distance, salary, position categories, education, experience and a favorite marker.
 * Tapping the favorite area calls addLike, which checks for a login and a company account and then
 * posts the user id and résumé id. A reply with code "4000" marks the bean as favorited and
 * rebinds every row, so the marker is always redrawn from the bean. Tapping the invite area opens
 * CollectTalentActivity with the résumé id.
 */
package com.dallatia.company.adapter;

import ab.util.AbDialogUtil;
import ab.util.AbToastUtil;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.CorporateSystemBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.corporate.activity.resumemanager.CollectTalentActivity;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;

import java.util.List;
import java.util.Locale;

/**
 * 人才库  附近人才适配器
 */
public class NearTalentAdapter extends CommonAdapter<CorporateSystemBean> {
	/**
	 * Loading dialog created once per adapter and reused by every favorite request; addLike shows
	 * it, and each callback dismisses it only while getActivity() is non-null.
	 */
	CustomProgressDialog mDialog;
	public NearTalentAdapter(Context context, List<CorporateSystemBean> datas,int layoutId) {
		super(context, datas, layoutId);
		mDialog=AbDialogUtil.showLoadingDialog(context);
	}

	@Override
	 public void convert(ViewHolder holder,final CorporateSystemBean bean, int position) {
		RelativeLayout addlike=holder.getView(R.id.addlike);
		RelativeLayout yaoqing=holder.getView(R.id.yaoqing);
		  ImageView mIvIcon = holder.getView(R.id.head_image);
		  final ImageView collect_image = holder.getView(R.id.collect_image);
	      TextView name_text = holder.getView(R.id.name_text);
	      TextView age_text = holder.getView(R.id.age_text);
	      TextView address_text = holder.getView(R.id.address_text);
	      TextView city_text = holder.getView(R.id.city_text);
	      TextView update_text = holder.getView(R.id.update_text);
	      TextView money_textview = holder.getView(R.id.money_textview);
	      TextView purpose_textview = holder.getView(R.id.purpose_textview);
	      TextView work_city = holder.getView(R.id.work_city);
	      TextView aducation_textview = holder.getView(R.id.aducation_textview);
	      TextView exprence_textview= holder.getView(R.id.exprence_textview);
	      TextView favorites= holder.getView(R.id.favorites);
	     ImageLoader.getInstance().displayImage(bean.getHeadPhoto(), mIvIcon);
	     name_text.setText(bean.getName());
	     age_text.setText(bean.getAge());
	     address_text.setText(bean.getNativePlace()+"人");
	     city_text.setText("住"+bean.getCurrentLiveInCity());
	     // The work area falls back to the current city only when both intent fields are empty
	     // strings; otherwise they are joined with a hyphen, so city "A" and district "" show
	     // "A-".
	     if(bean.getIntentCity().equals("")&&bean.getIntentDistrict().equals("")){
	    	 work_city.setText(bean.getCurrentLiveInCity());
	     }else{
		     work_city.setText(bean.getIntentCity()+"-"+bean.getIntentDistrict());
	     }
	     // Locale.US keeps a dot as the decimal separator on any device locale, and %.1f rounds to
	     // one decimal, so a distance of 2.36 shows "2.4KM".
	     update_text.setText(String.format(Locale.US, "%.1f", bean.getDistance())+"KM");
	     money_textview.setText(bean.getIntentSalary());
	    // Each category is followed by a space, so ["A","B"] gives "A B " with a trailing space,
	    // and an empty list leaves the text empty.
	    StringBuilder builder=new StringBuilder();
		 for (int i = 0; i <bean.getResumePositioncategory().size(); i++) {
			 builder.append(bean.getResumePositioncategory().get(i));
			 builder.append(" ");
		 }
		 // The marker state is set from the bean on every bind, so a recycled row never keeps the
		 // marker of the item it showed before.
		 if(bean.getIsCompanyFavorites()){
			 favorites.setText("已收藏");
			 collect_image.setSelected(true);
		 }else{
			 favorites.setText("收藏");
			 collect_image.setSelected(false);
		 }
		 purpose_textview.setText(builder.toString());
	     aducation_textview.setText(bean.getEducation());
	     exprence_textview.setText(bean.getExperience());
	     addlike.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addLike(bean);
				// The request completes asynchronously, so this reads the flag before any reply
				// arrives; the favorited state appears when onSuccess sets the flag and calls
				// notifyDataSetChanged.
				collect_image.setSelected(bean.getIsCompanyFavorites());
			}
		});
	     yaoqing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getActivity(),CollectTalentActivity.class);
				intent.putExtra("resumeId", bean.getResumeId());
				getActivity().startActivity(intent);
			}
		});
	}
	/**
	 * 添加到企业收藏
	 */
	private void addLike(final CorporateSystemBean mBean){
		// Both checks return after a toast before the dialog is shown, so a refused tap sends
		// nothing and leaves no dialog open.
		if(CacheHelper.getAlias(mContext, "usersId")==null){
			AbToastUtil.showToast(mContext, "请先登录");
			return;
		}
		if(!MyApplication.isCompanyUser){//没有企业账号
			AbToastUtil.showToast(mContext, "请先登录企业账号");
			return;
		}
		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", CacheHelper.getAlias(mContext, "usersId"));
		params.addBodyParameter("resumeId",mBean.getResumeId());
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/recruit/addCompanyFavorites.action", params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// If the activity is gone, the callback does nothing, so no dialog
						// dismissal or error message is attempted.
						if(getActivity()!=null){
							mDialog.dismiss();
							MyUtlis.isWhatError(mContext);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						if(getActivity()!=null){
							mDialog.dismiss();
							// Any reply that parses shows its msg, but only code "4000" changes
							// the bean, so a failure code leaves the marker unchanged.
							if(response.result != null){
								RegistBean bean = new Gson().fromJson(response.result, RegistBean.class);
								  if(bean!=null){
									  AbToastUtil.showToast(mContext, bean.msg);
									  if(bean.code.equals("4000")){
										 mBean.setIsCompanyFavorites(true);
										 notifyDataSetChanged();
									  }
								  }
							}
						}
					}
				});
	}
}
