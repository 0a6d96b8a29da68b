/*
 * Collects one education entry for a resume (school name, major, degree level, start and end
 * dates), checks it, and posts it to the server. initData reads the cached resume JSON to fill the
 * degree choices. The major comes back from PublicChooseActivity as an EventBus PublicBean event,
 * and the dates come from a wheel-based picker dialog that writes yyyy-MM-dd text. Each edit path
 * sets isChange, which decides whether the back button finishes at once or first shows a confirm
 * dialog. The fragment registers with EventBus when its view is built and unregisters in
 * onDestroy; a successful save finishes the activity and posts the string "ok" on EventBus.
 */
package com.dallatia.company.fragment.myresume;

import ab.util.AbDialogUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.dallatia.company.R;
import com.dallatia.company.activity.myresume.PublicChooseActivity;
import com.dallatia.company.adapter.PublicListviewAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.PublicBean;
import com.dallatia.company.bean.myresume.MyResumeEducationZhuanyeBean;
import com.dallatia.company.bean.myresume.MyResumeReChangeBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.DatePickerUtil;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.wheelview.OnWheelChangedListener;
import com.dallatia.company.widget.wheelview.WheelView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddEduExperience_Fragment extends BaseFragment {
	
	@ViewInject(R.id.back_action_bar)
	private LinearLayout mlayout ;
	@ViewInject(R.id.position)
	private TextView position ;
	@ViewInject(R.id.start_time)
	private TextView startTime ;
	@ViewInject(R.id.end_time)
	private TextView endTime ;
	@ViewInject(R.id.name)
	private EditText name ;
	@ViewInject(R.id.edu)
	private TextView edu ; 
	@ViewInject(R.id.add_text)
	private TextView addTv ;
	//年、月、日
	private WheelView year,month,day ;
	
	/**
	 * Set true by typing a non-empty school name or by picking a major, degree or date, and never
	 * reset to false here, so once set the back button always asks for confirmation.
	 */
	private boolean isChange ;
	
		/**
		 * Filled only by onEventMainThread; positionId is sent as the specialty id, so it stays
		 * null until a major has come back.
		 */
		private String positionName ; 
		private String positionId ;
		
		private MyResumeReChangeBean bean ;
		
		//学历
		private List<MyResumeReChangeBean.EducationListBean> edus ; 
		
		private String mEduId ;  //存储选中的学历id
		/**
		 * Display names built from edus in the same order, so index i here and in edus refer to
		 * the same degree; the picker dialog depends on that alignment.
		 */
		private List<String> s ;
		
		private MyResumeEducationZhuanyeBean mBean ;
		/**
		 * Created on the first back press with unsaved changes and reused afterwards.
		 */
		private AlertDialog finshDialog ;
		private TextView mTvCancle ;
		private TextView mTvJx ;
	@Override
	protected View initView(LayoutInflater inflater) {

		View v = inflater.inflate(R.layout.fragment_addeduexperience,null);
		ViewUtils.inject(this,v);
		setContentShown(true);
		// Paired with unregister in onDestroy; without this registration onEventMainThread would
		// never receive the chosen major.
		EventBus.getDefault().register(this);
		return v;
	}

	@Override
	protected void initData() {
		  // Expects resume JSON cached earlier under "resumeMessage"; its education list is read
		  // directly below.
		  bean = new Gson().fromJson(CacheHelper.getAlias(context,
					"resumeMessage"), MyResumeReChangeBean.class);
		  
		  edus = new ArrayList<>();
		  s = new ArrayList<>();
		  edus.addAll(bean.getEducationList());
		  for(int i=0;i<edus.size();i++){
			  s.add(edus.get(i).getName());
		  }
		  
		  // Only non-empty text marks a change; clearing the field does not undo an earlier change
		  // flag.
		  name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(!TextUtils.isEmpty(s.toString())){
					isChange = true ;
				}
			}
		});
	}
	@OnClick({R.id.back_action_bar,R.id.position,R.id.edu,
		R.id.add_text,R.id.start_time,R.id.end_time})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.back_action_bar :
			// With unsaved edits, ask before leaving; otherwise close the hosting activity
			// directly.
			if(isChange){
				initFinshDialog();
			}else{
				getActivity().finish();
			}
			break ;
		case R.id.position :
			// Started without a request code; the chosen major is delivered back as a PublicBean
			// event rather than through onActivityResult.
			Intent intent = new Intent(getActivity(),PublicChooseActivity.class);
			getActivity().startActivity(intent);
			break ;
		case R.id.edu:
			creatPublicDialog(s);
			break;
		case R.id.add_text :
			addEdu();
			break ;
		case R.id.start_time :
			//调用设置时间弹框
			showTimeDialog(startTime);
			break ;
		case R.id.end_time :
			showTimeDialog(endTime);
			break ;
		}
	}
	
	/**
	 * Exposes the change flag and the confirm dialog to callers outside this class.
	 */
	public boolean isChange() {
		return isChange;
	}

	public AlertDialog getFinshDialog() {
		return finshDialog;
	}
	
	public void initFinshDialog(){
		// On later calls the existing dialog and its listeners are reused and only shown again.
		if(finshDialog==null){
		finshDialog = AbDialogUtil.getAlertDialogWithoutRemove(context,R.layout.dialog_sure);

		finshDialog.dismiss();
		mTvJx = (TextView) (finshDialog.getWindow()
				.findViewById(R.id.jixu));
		mTvJx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		mTvCancle = (TextView) finshDialog.getWindow().findViewById(
				R.id.cancle);
		mTvCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finshDialog.dismiss();
			}
		});

		finshDialog.show();
		}else{
			finshDialog.show();
		}
	}
	
	/**
	 * EventBus在主线程中被执行
	 * @param bean
	 */
	public void onEventMainThread(PublicBean bean ){
		// EventBus dispatches by parameter type, so this receives only PublicBean posts; the "ok"
		// String posted after saving does not arrive here.
		if(bean != null){
			positionName = bean.getName();
			position.setText(positionName) ; 
			positionId = bean.getId() ;
			isChange = true ;
		}
	}
		
	/**
	 * Checks the fields in a fixed order and stops at the first empty one with a toast, then
	 * checks date order, and only then submits.
	 */
	private void addEdu(){
		if(getActivity() != null){
			if(name.getText().toString().length() == 0){
				AbToastUtil.showToast(context, "请输入学校名称");
			}else if(position.getText().toString().length() == 0 ){
				AbToastUtil.showToast(context, "请选择专业名称");
			}else if(edu.getText().toString().length() == 0){
				AbToastUtil.showToast(context, "请选择学历");
			}else if(startTime.getText().toString().length() == 0){
				AbToastUtil.showToast(context, "请选择开始时间");
			}else if(endTime.getText().toString().length() == 0){
				AbToastUtil.showToast(context, "请选择结束时间");
			}else{
				// These substrings assume the yyyy-MM-dd text written by showTimeDialog: [0,4) is
				// the year, [5,7) the month, [8,10) the day; text in any other shape would throw
				// here.
				int n_year = Integer.parseInt(startTime.getText().toString().substring(0, 4)) ;
				int n_year2 = Integer.parseInt(endTime.getText().toString().substring(0, 4)) ;
				//月份
				int n_month = Integer.parseInt(startTime.getText().toString().substring(5,7)) ;
				int n_month2 = Integer.parseInt(endTime.getText().toString().substring(5, 7)) ;
				//天
				int n_day = Integer.parseInt(startTime.getText().toString().substring(8,10)) ;
				int n_day2 = Integer.parseInt(endTime.getText().toString().substring(8, 10)) ;
				// Compares the year, then the month within the same year, then the day within the
				// same month; for example, start month 09 and end month 06 in the same year stops
				// at the second branch. Identical dates pass all three checks and are caught by
				// the string comparison after them.
				if(n_year > n_year2){
					AbToastUtil.showToast(context, getResources().getString(R.string.timebig));
				}else if((n_month > n_month2) && (n_year == n_year2)){
					AbToastUtil.showToast(context, getResources().getString(R.string.timesamll));
				}else if((n_day > n_day2) && (n_month == n_month2) && (n_year == n_year2)){
					AbToastUtil.showToast(context, getResources().getString(R.string.timesamll_));
				}else if(startTime.getText().toString().equals(endTime.getText().toString())){
					AbToastUtil.showToast(context, getResources().getString(R.string.time_same));
				}else{
					// The progress dialog is dismissed in onFailure and, when the response parses,
					// in onSuccess.
					mDialog.show();
					//获取提交的数据
					RequestParams params = new RequestParams();
					params.addBodyParameter("type", "1");
					// The resume id must be supplied in the fragment arguments under "id".
					params.addBodyParameter("educationexperience.resume.id", getArguments().getString("id"));
					params.addBodyParameter("startDate",startTime.getText().toString());
					params.addBodyParameter("endDate", endTime.getText().toString());
					params.addBodyParameter("educationexperience.specialty.id", positionId);
					params.addBodyParameter("educationexperience.universityName", name.getText().toString());
					params.addBodyParameter("educationexperience.education.id", mEduId);
					MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/resume/addOtherInfo.action",
							params,new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException exception, String message) {
									// Callbacks can arrive after the fragment is detached, so UI
									// work is skipped when getActivity() is null.
									if(getActivity() != null){
										mDialog.dismiss();
										MyUtlis.isWhatError(context);
									}
								}

								@Override
								public void onSuccess(ResponseInfo<String> s) {
									if(getActivity() != null && s != null){
										RegistBean bean = new Gson().fromJson(s.result, RegistBean.class) ;
										if(bean != null){
											mDialog.dismiss();
											AbToastUtil.showToast(context, bean.msg) ;
											// Only code "4000" closes the page; any other code
											// leaves the form open with the server message already
											// toasted.
											if(bean.code.equals("4000")){
												/**
												 * 提交成功
												 * 关闭掉该页面
												 */
												getActivity().finish();
												//将ok抛出
												EventBus.getDefault().post("ok");
											}
										}
									}
								}
					});
				}
			}
		}
	}

	
	
	//选择学历
	private void creatPublicDialog(final List<String> mListDate) {
		// The tapped index sets both the label and, through edus, the id, so mListDate must be the
		// s list that stays aligned with edus.
		final AlertDialog publicDialog = AbDialogUtil
				.getAlertDialogWithoutRemove(context, R.layout.public_dialog);
		Window publicWindow = publicDialog.getWindow();
		final TextView mCancelTextview = (TextView) publicWindow
				.findViewById(R.id.cancel_textview);
		mCancelTextview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				publicDialog.dismiss();
			}
		});
		final ListView mPulistview = (ListView) publicWindow
				.findViewById(R.id.public_listviewId);
		mPulistview.setVerticalScrollBarEnabled(false);
		
		final PublicListviewAdapter listviewAdapter = new PublicListviewAdapter(
				context, mListDate, R.layout.public_listview_item);
		mPulistview.setAdapter(listviewAdapter);
		mPulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				final String name = mListDate.get(position);
				edu.setText(name);
				listviewAdapter.setClickPosation(position);
				listviewAdapter.notifyDataSetChanged();
				publicDialog.dismiss();
				// Looks up the id by the same index as the name, which holds only because s was
				// built from edus in order.
				mEduId = edus.get(position).getId() ;
				isChange = true ;
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only forwards to the superclass; no activity here is started for a result.
		super.onActivityResult(requestCode, resultCode, data);
	}
	 
	
	/**
	 * 年月日的选择器Dialog
	 */
	Time t = new Time();
	private void showTimeDialog(final TextView textView) {
		// Refreshed on every open so the future-date check compares against the current day.
		t.setToNow();

		final AlertDialog alerDialog = AbDialogUtil
				.getAlertDialogWithoutRemove(getActivity(),
						R.layout.birthday_window);
		Window BithdayWindow = alerDialog.getWindow();

		year = (WheelView) BithdayWindow.findViewById(R.id.year);
		month = (WheelView) BithdayWindow.findViewById(R.id.month);
		day = (WheelView) BithdayWindow.findViewById(R.id.day);
		new DatePickerUtil(year,month,day,getActivity());
		DatePickerUtil.getDataPick();
		// Wheel item indices map to values with fixed offsets used below: year item 0 is 1950, and
		// month and day item 0 are 1.
		year.setVisibleItems(3);
		month.setVisibleItems(3);
		day.setVisibleItems(3);

		month.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Rebuilds the day wheel for the newly selected year and month, so the number of
				// days follows the month.
				DatePickerUtil.initDay(year.getCurrentItem() + 1950,
						month.getCurrentItem() + 1);
			}
		});
		TextView birthSucessTextView = (TextView) BithdayWindow
				.findViewById(R.id.birthday_success);
		birthSucessTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击确定时，选择的日期不能超过系统当前时间
				int n_year = year.getCurrentItem() + 1950;
				int n_month = month.getCurrentItem() + 1;
				int n_day = day.getCurrentItem() + 1;

				// Time.month is zero-based, hence the +1 before comparing with the wheel month; a
				// date later than today is rejected, while today itself is accepted.
				if (n_year > t.year || (n_year == t.year
						&& n_month > (t.month + 1))) {
					AbToastUtil.showToast(context, "不能大于当前时间");
				} else if (n_year == t.year
						&& n_month == (t.month + 1)
						&& n_day > t.monthDay) {
					AbToastUtil.showToast(context, "不能大于当前时间");
				} else {
					// These String locals shadow the month and day wheel fields for the rest of
					// this block.
					String month,day;
					/**
					 * 小于10的数，格式为1,3,5的日期格式
					 */
					if(n_month < 10){
					  month = "0"+n_month ;
					}else{
						month = n_month+"" ;
					}
					if(n_day < 10){
						day = "0"+n_day ;
					}else{
						day = n_day +"" ;
					}
					String date = n_year + "-"+month
							+ "-" + day ;
					textView.setText(date);
					alerDialog.dismiss();
					isChange = true ;
				}
			}
		});
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initView so the bus stops holding this fragment.
		EventBus.getDefault().unregister(this);
	}
}
