/*
 * Hosts a position preview with two tabs. initData passes the positionId argument to a
 * position-detail child fragment and a company-intro child fragment, adds both to the same
 * container, and shows only the position tab. The radio buttons switch the visible child through
 * hide and show transactions, so both children stay attached while hidden. Separately,
 * downLoadData posts the cached user id and positionId to the company-info endpoint. addDatas then
 * fills the header from the parsed CompanyBean, including the logo through ImageLoader.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.CompanyBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;

/**
 * 职位预览页
 */
public class PositionPreview_Frag extends BaseFragment {
    @ViewInject(R.id.name_recruit)
    private TextView name_recruit;
    @ViewInject(R.id.properties_recuit2)
    private TextView properties_recuit2;
    @ViewInject(R.id.industry_text2)
    private TextView industry_text2;
    @ViewInject(R.id.scale_text2)
    private TextView scale_text2;
    @ViewInject(R.id.address_text2)
    private TextView address_text2;
    @ViewInject(R.id.update_time)
    private TextView update_time;
    
    @ViewInject(R.id.content_recruit)
    private FrameLayout content_recruit;
    @ViewInject(R.id.distant_text)
    private TextView distant_text;
    @ViewInject(R.id.deposit_text)
    private TextView deposit_text;
    @ViewInject(R.id.logo_recruit)
    private ImageView mIvLogo;
    @ViewInject(R.id.position_info_recruit)
    private RadioButton position_info_recruit;
    @ViewInject(R.id.company_intro_recruit)
    private RadioButton company_intro_recruit;
    @ViewInject(R.id.back_recruit)
    private LinearLayout back_recruit;

    private String positionId;
    /**
     * Both children are created once per instance, added in initData, and after that only hidden
     * or shown.
     */
    private PositionInfoRecuit_Frag mPositionInfoFragment = new PositionInfoRecuit_Frag();
    private CompanyIntroRecruit_Frag mCompanyIntroFragment = new CompanyIntroRecruit_Frag();
    private CompanyBean mBeans;

    @Override
    protected View initView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_positionpreview, null);
        ViewUtils.inject(this, v);
        setContentShown(true);
        return v;
    }

    @Override
    protected void initData() {
    	  positionId = getArguments().getString("positionId");
          // One Bundle is shared by both children, and each reads positionId from it.
          Bundle bundle = new Bundle();
          bundle.putString("positionId", positionId);
          mPositionInfoFragment.setArguments(bundle);
          mCompanyIntroFragment.setArguments(bundle);
          // Both children share content_recruit; hiding the intro fragment in the same transaction
          // means only the position details are visible at first.
          getChildFragmentManager().beginTransaction().add(R.id.content_recruit,mPositionInfoFragment)
          .add(R.id.content_recruit, mCompanyIntroFragment)
          .hide(mCompanyIntroFragment)
          .show(mPositionInfoFragment)
          .commit();
          downLoadData();

    }
    @OnClick({R.id.position_info_recruit,R.id.company_intro_recruit,R.id.back_recruit})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.position_info_recruit:
            	 // Switching tabs only toggles visibility, so no child is recreated and this
            	 // fragment sends no new request.
            	 getChildFragmentManager().beginTransaction().hide(mCompanyIntroFragment).show(mPositionInfoFragment).commit();
                 break;
            case R.id.company_intro_recruit:
            	  getChildFragmentManager().beginTransaction().hide(mPositionInfoFragment).show(mCompanyIntroFragment).commit();
                 break;
            case R.id.back_recruit:
          	  getActivity().finish();
                 break;
        }
    }
    
    private void downLoadData() {
        mDialog.show();
        RequestParams params = new RequestParams();
        // The user id is read from CacheHelper under the usersId key and is null when no user is
        // cached.
        params.addBodyParameter("userId", CacheHelper.getAlias(context, "usersId"));
        params.addBodyParameter("positionId", positionId);
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://service.example/front/companyCenter/companyInfoInPosition.action", params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (getActivity() != null) {
                    mDialog.dismiss();
                    MyUtlis.isWhatError(context);
                }

            }

            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                if (getActivity() == null) {
                    return;
                }
                if (objectResponseInfo.result != null) {
                    mBeans=new Gson().fromJson(objectResponseInfo.result,CompanyBean.class);
                    // The dialog is dismissed only after a successful parse and fill.
                    if(mBeans!=null){
                    addDatas();
                    mDialog.dismiss();
                    }
                }
            }
        });
    }
    private void addDatas(){
       name_recruit.setText(mBeans.getCompanyName());	
       properties_recuit2.setText(mBeans.getNature());
       industry_text2.setText(mBeans.getIndustry());
       scale_text2.setText(mBeans.getScale());
       address_text2.setText(mBeans.getAddress());
       update_time.setText(mBeans.getLastRefreshTime());
       // ImageLoader fetches the logo URL asynchronously into the image view.
       ImageLoader.getInstance().displayImage(mBeans.getLogo(), mIvLogo);
       // Two boolean flags choose fixed labels: one for whether this is remote recruiting, one for
       // whether the deposit has been paid.
       if(mBeans.isRemoteRecruitment()){
       distant_text.setText("远程招聘");
       }else{
    	   distant_text.setText("非远程招聘");
       }
       if(mBeans.isRemoteisRecruitmentGuaranteed()){
       deposit_text.setText("已交保证金");
       }else{
    	   deposit_text.setText("未交保证金");
       }
       
    }

}
