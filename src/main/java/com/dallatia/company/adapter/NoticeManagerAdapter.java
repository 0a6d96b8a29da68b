/*
 * Binds each person's profile row and handles its interview actions. The row shows the profile
 * and, according to operationList, the accept and refuse buttons. Accept opens
 * PositionTakeFragAcvitiy with the row's processId. Refuse goes through a reused confirmation
 * dialog and then posts the refusal, removing the row when the reply code is "4000".
 */
package com.dallatia.company.adapter;

import ab.util.AbDialogUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.dallatia.company.bean.findcorporate.CorporateChanceBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.corporate.activity.resumemanager.PositionTakeFragAcvitiy;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.percent.PercentLinearLayout;
import com.dallatia.company.widget.percent.PercentRelativeLayout;

import java.util.List;

public class NoticeManagerAdapter extends CommonAdapter<CorporateChanceBean.DataBean> {
    /**
     * Loading dialog created in the constructor and shown while a refusal request is in flight.
     */
    CustomProgressDialog mDialog;
    private AlertDialog mSureDialog;//拒绝面试的二次确认
    /**
     * Process id and row of the pending refusal; both are set on each refuse tap because the
     * confirmation dialog's listeners are bound only once.
     */
    private String refuseProcessId;
    private int refusePosition;
    public NoticeManagerAdapter(Context context, List<CorporateChanceBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
        // Created once per adapter, so every refusal reuses the same loading dialog.
        mDialog=AbDialogUtil.showLoadingDialog(context);
    }

    /**
     * Fills the profile fields and sets up the action buttons from operationList. An empty list
     * hides delet_layout. Otherwise, AcceptInterview and RefuseInterview entries relabel the
     * notice and refuse buttons.
     */
    @Override
    public void convert(ViewHolder holder, final CorporateChanceBean.DataBean bean, final int position) {
        PercentRelativeLayout view = holder.getView(R.id.notice_layout);
        PercentLinearLayout view1 = holder.getView(R.id.interview_layout);//操作按钮布局
        PercentLinearLayout mDeletLayout = holder.getView(R.id.delet_layout); //操作按钮布局
        TextView name_text = holder.getView(R.id.name_text); //姓名
        TextView age_text = holder.getView(R.id.age_text); //年龄
        TextView address_text = holder.getView(R.id.address_text); //籍贯
        TextView city_text = holder.getView(R.id.city_text); //所在地
        TextView update_text = holder.getView(R.id.update_text); //更新时间
        TextView money_textview = holder.getView(R.id.money_textview); //期望薪资
        TextView purpose_textview = holder.getView(R.id.purpose_textview); //期望职位
        TextView work_city = holder.getView(R.id.work_city); //意向城市
        TextView aducation_textview = holder.getView(R.id.aducation_textview); //学历
        TextView exprence_textview = holder.getView(R.id.exprence_textview); //经验
        ImageView headPhoto = holder.getView(R.id.head_image);//头像
        TextView notice = holder.getView(R.id.notice);
        TextView refuse = holder.getView(R.id.refuse);
        name_text.setText(bean.getUsername());
        // For example, age 25 shows as "25岁".
        age_text.setText(String.valueOf(bean.getAge())+"岁");
        address_text.setText(String.valueOf(bean.getNativePlace())+"人");
        city_text.setText("住"+bean.getCurrentLiveInCity());
        // When both the intended city and district are empty, the current city is shown instead;
        // otherwise city A and district B show as "A-B".
        if(bean.getIntentCity().equals("")&& bean.getIntentDistrict().equals("")){
        	 work_city.setText(bean.getCurrentLiveInCity());
        }else{
        	 work_city.setText(String.valueOf(bean.getIntentCity())+"-"+bean.getIntentDistrict());
        }
       
        update_text.setText(bean.getDeliverTime());
        aducation_textview.setText(bean.getEducation());
        money_textview.setText(bean.getIntentSalary());
        purpose_textview.setText(bean.getIntentPosition());
        exprence_textview.setText(bean.getExperience());
        ImageLoader.getInstance().displayImage(bean.getHeadPhoto(), headPhoto);
         ImageView view2 = holder.getView(R.id.image);
         TextView view3 = holder.getView(R.id.sendOr_activate);
        if(bean.getOperationList().size()==0){
        	mDeletLayout.setVisibility(View.GONE);
		}else{
			mDeletLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < bean.getOperationList().size(); i++) {
				if("AcceptInterview".equals(bean.getOperationList().get(i))){
					notice.setText("接受面试");
				}else if("RefuseInterview".equals(bean.getOperationList().get(i))){
					refuse.setText("拒绝面试");
				}
			}
		}
       // Both listeners are set even when delet_layout is hidden, and each checks operationList
       // again, so a tap acts only if the list holds the matching code.
       notice.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < bean.getOperationList().size(); i++) {
				if("AcceptInterview".equals(bean.getOperationList().get(i))){
					// The accept screen is opened once for each AcceptInterview entry, and the
					// row's processId is passed as an extra.
					Intent intent = new Intent(getActivity(), PositionTakeFragAcvitiy.class);
					intent.putExtra("processId", bean.getProcessId());
					getActivity().startActivity(intent);
				}
			}
		}
       });
       refuse.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < bean.getOperationList().size(); i++) {
				if("RefuseInterview".equals(bean.getOperationList().get(i))){
					// position is the row index at bind time; after a successful refusal,
					// clearItem removes that row.
					showSureDialog(bean.getProcessId(), position);
				}
			}
		}
       });
       TextView mNoticeType = holder.getView(R.id.notice_type);
       mNoticeType.setText(bean.getTag());
    }
    
    /**
     * Posts the refusal for processId. On a non-null reply it toasts msg, and on code "4000" it
     * removes the row at position through clearItem.
     */
    private void refuse(String processId,final int position){
		mDialog.show();
		RequestParams params=new RequestParams();
		params.addBodyParameter("processId", processId);
		   MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/recruit/refuseInterview.action", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					if (getActivity()!=null) {
						mDialog.dismiss();
						MyUtlis.isWhatError(mContext);
					}
				}
				@Override
				public void onSuccess(ResponseInfo<String> s) {
					if (getActivity()!=null) {
						if (s.result != null) {
							RegistBean bean= new Gson().fromJson(s.result, RegistBean.class);
							if(bean!=null){
								AbToastUtil.showToast(mContext, bean.msg);
								if(bean.code.equals("4000")){
									//拒绝成功后删除item
									clearItem(position);
								}
										  mDialog.dismiss();
							   }
						  }
					}
				}
		});
	}
    
    private void showSureDialog(final String processId,final int position) {
		// Kept in fields rather than captured, because the sure listener is created only on the
		// first call and must act on the latest tap.
		refuseProcessId = processId;
		refusePosition = position;
		if (mSureDialog == null) {
			// Created on first use only; later calls show() this same dialog.
			mSureDialog = AbDialogUtil.getAlertDialogWithoutRemove(mContext, R.layout.dialog_refuse);
			Button sure = (Button)mSureDialog.getWindow().findViewById(R.id.sure);
			Button cancle = (Button)mSureDialog.getWindow().findViewById(R.id.cancle);
			sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mSureDialog.dismiss();
					refuse(refuseProcessId, refusePosition);
				}
			});
			cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mSureDialog.dismiss();
				}
			});
		} else {		
			mSureDialog.show();
		}
	}
}
