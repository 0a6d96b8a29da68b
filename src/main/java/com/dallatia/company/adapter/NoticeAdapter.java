/*
 * Binds each job application row and runs the interview replies from it. Tapping the interview
 * area starts a two-step accept. accpetMessage posts step 1 for the row's processId, and a "4000"
 * reply opens a time-picking dialog fed by mlist and SelectimeAdapter. Next then sends step 2
 * through accptMs, whose "4000" reply removes the row and fills the reused alertDialog with the
 * booking. Tapping the other area asks for confirmation in publicDialog, then refuseMessage posts
 * the refusal and removes the row on "4000". Network callbacks do nothing once getActivity()
 * returns null.
 */
package com.dallatia.company.adapter;

import ab.util.AbDialogUtil;
import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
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
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.bean.workschance.MyJieShouMsBean;
import com.dallatia.company.bean.workschance.MyShengQBean;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.percent.PercentLinearLayout;
import com.dallatia.company.widget.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends CommonAdapter<MyShengQBean>{
	/**
	 * Refusal confirmation dialog, built on the first refusal tap and kept for every later one.
	 */
	private AlertDialog publicDialog;
	/**
	 * Row index the refusal dialog acts on; it is rewritten on each tap because the dialog's
	 * button listeners are bound only once.
	 */
	private int refusePosition;
	/**
	 * Success dialog, built once in the constructor and refilled by showSuccessDialod for each
	 * booking; the local alertDialog in showDialog shadows this field.
	 */
	AlertDialog alertDialog=null;
	/**
	 * Interview times from the latest step-1 reply; it is cleared and refilled in place so
	 * adapter, which was given this same list, sees the new entries.
	 */
	private List<MyJieShouMsBean.DataBean.TimesBean> mlist=new ArrayList<>();
	/**
	 * Field initializers run after super(...) returns, so mContext here is the value
	 * CommonAdapter's constructor stored. One picker adapter is shared by every time-picking
	 * dialog.
	 */
	private SelectimeAdapter adapter=new SelectimeAdapter(mContext, mlist, R.layout.select_time_item);
	public NoticeAdapter(Context context, List<MyShengQBean> datas, int layoutId) {
		super(context, datas, layoutId);
		// Dismissed right away so the success dialog stays hidden until showSuccessDialod calls
		// show().
		alertDialog=AbDialogUtil.getAlertDialog(mContext, R.layout.inetviewer_dialog);
		alertDialog.dismiss();
	}
	/**
	 * Chooses the action views from the size of operList. One entry shows only the remark. Two
	 * entries show both interview buttons, relabelled from the AcceptInterview and RefuseInterview
	 * codes. An empty list hides all three. Click handlers capture position, which the request
	 * methods later use to index mDatas.
	 */
	@Override
	public void convert(ViewHolder holder, final MyShengQBean bean, final int position) {
		PercentLinearLayout goInterVierer = holder.getView(R.id.go_interViewer); // 去面试
		TextView mTvJobName = holder.getView(R.id.job_name);
		TextView state = holder.getView(R.id.state);
		ImageView isTrue = holder.getView(R.id.true_company);
		TextView mTvAdressInfo = holder.getView(R.id.adress_info);
		TextView mTvRefushTime = holder.getView(R.id.refush_time);
		TextView mTvJobMoney = holder.getView(R.id.job_money);
		ImageView logo = holder.getView(R.id.logo);
		TextView company_name = holder.getView(R.id.company_name);
		TextView tag_jujue=holder.getView(R.id.tag_jujue);
		TextView tag_mianshi=holder.getView(R.id.tag_mianshi);
		TextView remaid=holder.getView(R.id.remaid);
		//按可用操作的数量决定显示备注还是面试按钮
		if(bean.getOperList().size()==1){
			remaid.setVisibility(View.VISIBLE);
			tag_mianshi.setVisibility(View.GONE);
			tag_jujue.setVisibility(View.GONE);
		}else if(bean.getOperList().size()==2){
			remaid.setVisibility(View.GONE);
			tag_mianshi.setVisibility(View.VISIBLE);
			tag_jujue.setVisibility(View.VISIBLE);
			for (int i = 0; i < bean.getOperList().size(); i++) {
				// The constant is compared first, so a null entry in operList does not throw.
				if("AcceptInterview".equals(bean.getOperList().get(i))){
					tag_mianshi.setText("接受面试");
				}else if("RefuseInterview".equals(bean.getOperList().get(i))){
					tag_jujue.setText("拒绝面试");
				}
			}
		}else if(bean.getOperList().size()==0){
			tag_jujue.setVisibility(View.GONE);
			tag_mianshi.setVisibility(View.GONE);
			remaid.setVisibility(View.GONE);
		}
		mTvJobName.setText(bean.getName());
		
		if(bean.isConfidence()){
			isTrue.setVisibility(View.VISIBLE);
		}else{
			isTrue.setVisibility(View.GONE);
		}
		company_name.setText(bean.getCompanyName());
		ImageLoader.getInstance().displayImage(bean.getCompanyUrl(), logo);
		// Concatenating with "" turns the tag into a String; a null tag shows as "null".
		state.setText(bean.getTag()+"");
		// For example, city A, district B, education C and experience D give "A - B | C | D".
		mTvAdressInfo.setText(bean.getCity() + " - " + bean.getDistrict()
				+ " | " + bean.getEducationalBackground() + " | " + bean.getExperience());
		mTvRefushTime.setText(bean.getLastRefreshTime());
		mTvJobMoney.setText(bean.getPositionSalary());
		// Rebound on every convert so a recycled row acts on its current position.
		goInterVierer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				accpetMessage(position);
			}
		});
		PercentLinearLayout c=holder.getView(R.id.collect_linear);
		c.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSureDialog(position);
			}
		});
	}
	
	public void setDialogDismiss(AlertDialog dialog){
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	/**
	 * 接受面试，第一步
	 *
	 */
	private void accpetMessage(final int index) {
		// Nothing is sent while getActivity() is null, and the check is repeated in each callback
		// because the reply arrives later.
		if (getActivity()!=null) {
			mDialog.show();
			RequestParams params = new RequestParams();
			params.addBodyParameter("processId", mDatas.get(index).getProcessId());
			AbLogUtil.i("oye", mDatas.get(index).getProcessId());
			// Step "1" fetches the interview details; accptMs later sends step "2" to the same
			// endpoint to confirm a time.
			params.addBodyParameter("step", "1");
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/job/acceptInterview.action", params, new RequestCallBack<String>() {
				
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
							mDialog.dismiss();
							try {
								// Only code "4000" opens the time dialog; any other code ends
								// after the toast.
								MyJieShouMsBean bean=new Gson().fromJson(s.result, MyJieShouMsBean.class);
								if (bean!=null) {
									AbToastUtil.showToast(mContext, bean.msg);
									if(bean.getCode().equals("4000")){
										showDialog(bean,index);
									}
								}
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
								// When the body does not match MyJieShouMsBean, it is parsed again
								// as RegistBean just to toast its msg; a second failure is only
								// printed.
								try {
									RegistBean bean=new Gson().fromJson(s.result, RegistBean.class);
									if (bean!=null) {
										AbToastUtil.showToast(mContext, bean.msg);
									}
								} catch (JsonSyntaxException e1) {
									e1.printStackTrace();
								}
							}

						}
					}
				}
			});
		}
	}
	/**
	 * 第一个去面试
	 * @param index
	 */
	protected void showDialog(final MyJieShouMsBean bean, final int index) {
		if (getActivity()!=null) {
                  // The shared list is refilled in place, and adapter is told the new count before
                  // the grid is bound, so the picker lists exactly this reply's times.
                  mlist.clear();
                  mlist.addAll(bean.getData().getTimes());
                  adapter.setBooleanData(mlist.size());
		   // A new picker dialog is built on every call, while adapter and mlist are shared across
		   // all of them.
		   final AlertDialog alertDialog = AbDialogUtil.getAlertDialog(mContext, R.layout.dialog_gointerviewer);
		   Window window = alertDialog.getWindow();
		   Button next = (Button) window.findViewById(R.id.next);
		   TextView contact=(TextView)window.findViewById(R.id.contact);
		   TextView adress=(TextView)window.findViewById(R.id.adress);
		   TextView content=(TextView)window.findViewById(R.id.content);
		   NoScrollGridView mlistView=(NoScrollGridView) window.findViewById(R.id.listView);
		   mlistView.setAdapter(adapter);
		   // For example, contact X and phone Y show as "联系人: X     电话: Y".
		   contact.setText("联系人: "+bean.getData().getContact()+"     电话: "+bean.getData().getPhone());
		   adress.setText("地址: "+bean.getData().getAddress());
		   content.setText(bean.getData().getContent());
		    alertDialog.show();
		   //下一步
		   next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A click position of -1 means no time is picked, so Next only toasts and the
				// dialog stays open.
				if(adapter.getClickPosition()==-1){
					AbToastUtil.showToast(mContext, "请至少选择一个面试时间");
				}else{
					// bean is passed on so the success dialog can show the same contact, address
					// and content without another request.
					accptMs(index,adapter.getDays(),adapter.getTimes(),bean);
					if (alertDialog != null && alertDialog.isShowing()) {
						alertDialog.dismiss();
					}
				}
			}
		});
		}
	}
	
	
	/**
	 * 确定面试时间
	 */
	private void accptMs(final int index,final String date, final String times,final MyJieShouMsBean bean1) {
		if (getActivity()!=null) {
			mDialog.show();
			RequestParams params = new RequestParams();
			// The row is looked up by index when the request is sent, so index must still point at
			// the same item in mDatas.
			params.addBodyParameter("processId", mDatas.get(index).getProcessId());
			params.addBodyParameter("step", "2");
			// date and times come from adapter's current selection at the moment Next was pressed.
			params.addBodyParameter("date", date);
			params.addBodyParameter("times", times);
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/job/acceptInterview.action", params, new RequestCallBack<String>() {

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
							mDialog.dismiss();
							RegistBean bean=new Gson().fromJson(s.result, RegistBean.class);
							if (bean!=null) {
								AbToastUtil.showToast(mContext, bean.msg);
								if(bean.code.equals("4000")){
									//第二步：清除item并显示面试信息
									clearItem(index);
									// The success dialog shows the same date and times that were
									// sent, not values read back from the reply.
									showSuccessDialod(date, times, bean1);
								}
							}

						}
					}
				}
			});
		}
	}
	/**面试成功显示*/
	private void showSuccessDialod(String date, String times,final MyJieShouMsBean bean) {
		if (getActivity()!=null) {
			// This reuses the constructor's dialog, so each booking overwrites the previous
			// booking's text and click listeners.
			alertDialog.show();
			Window window = alertDialog.getWindow();
			TextView listView=(TextView)window.findViewById(R.id.listView);
			TextView text=(TextView)window.findViewById(R.id.text);
			TextView adress=(TextView)window.findViewById(R.id.adress);
			TextView content=(TextView)window.findViewById(R.id.content);
			Button  sure=(Button)window.findViewById(R.id.sure);
			Button  phone=(Button)window.findViewById(R.id.phone);
			try {
				// Keeps characters 0 to 4 and 8 to 13 of times after the date. If times is shorter
				// than 14 characters, substring throws StringIndexOutOfBoundsException, which is
				// caught and printed so the rest of the dialog still fills.
				listView.setText("面试时间: "+date+" - "+times.substring(0, 5)+times.substring(8, 14));
			} catch (Exception e) {
				e.printStackTrace();
			}
			text.setText("联系人: "+bean.getData().getContact()+"  电话: "+bean.getData().getPhone());
			adress.setText("地址: "+bean.getData().getAddress());
			// Appending "" shows a null content as "null".
			content.setText(bean.getData().getContent()+"");
			sure.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			phone.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// ACTION_CALL places the call directly instead of opening the dialer, and
					// Android requires the CALL_PHONE permission for it; without that permission,
					// startActivity throws SecurityException.
					Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+bean.getData().getPhone()));
					mContext.startActivity(intent);
				}
			});
		}
	}
	/**
	 * 拒绝面试请求 
	 */
	private void refuseMessage(final int index) {
		if (getActivity()!=null) {
			mDialog.show();
			RequestParams params = new RequestParams();
			// Only processId is sent; a refusal carries no step or time.
			params.addBodyParameter("processId", mDatas.get(index).getProcessId());
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/job/refuseInterview.action", params, new RequestCallBack<String>() {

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
						if(s.result!=null){
							mDialog.dismiss();
							RegistBean bean=new Gson().fromJson(s.result, RegistBean.class);
							if (bean!=null) {
								AbToastUtil.showToast(mContext, bean.msg);
								// Only code "4000" removes the row; any other code leaves it in
								// place after the toast.
								if(bean.code.equals("4000")){
									//拒绝成功后删除item
									clearItem(index);
								}
								
							}
						}
						
					}
				}
			});
		}
	}
	/**
	 * 拒绝面试的二次确认dialog
	 */
	private void showSureDialog(final int position) {
		// Stored before the null check because the sure listener, bound only once, reads this
		// field at click time.
		refusePosition = position;
		if (publicDialog == null) {
			// Built on first use only; later taps call show() on the same instance.
			publicDialog = AbDialogUtil.getAlertDialogWithoutRemove(mContext, R.layout.dialog_refuse);
			Button sure = (Button)publicDialog.getWindow().findViewById(R.id.sure);
			Button cancle = (Button)publicDialog.getWindow().findViewById(R.id.cancle);
			sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					publicDialog.dismiss();
					refuseMessage(refusePosition);
				}
			});
			cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					publicDialog.dismiss();
				}
			});
		} else {		
			publicDialog.show();
		}
	}
	
}
