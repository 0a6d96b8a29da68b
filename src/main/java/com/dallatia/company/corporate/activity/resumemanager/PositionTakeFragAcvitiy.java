/*
 * Lets the user accept an interview by posting proposed time slots and a note to the
 * acceptInterview endpoint, then shows an embedded advert that pays a red packet. Time slots
 * arrive as lists of TimeBean on the default EventBus and are appended to timeList, which the list
 * adapter displays. A successful accept (code "4000") blocks repeat invites, posts the item
 * position on the bus, sets result 1 and requests the advert. The advert response either finishes
 * the activity or opens a dialog whose 3-second countdown triggers the red packet request.
 */
package com.dallatia.company.corporate.activity.resumemanager;

import ab.util.AbDialogUtil;
import ab.util.AbToastUtil;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.activity.WebActitivy;
import com.dallatia.company.activity.mycenter.MyGoldActivity;
import com.dallatia.company.adapter.MyTimeAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.TimeBean;
import com.dallatia.company.bean.findjob.InsertAdvertBean;
import com.dallatia.company.bean.getmoney.BornRedPacket;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.view.MyListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 面试日程添加页面
 *
 */
@ContentView(R.layout.fragment_position_jieshou)
public class PositionTakeFragAcvitiy extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(value = R.id.addtime)
	private TextView mAddTime;
	@ViewInject(value = R.id.history_time)
	private TextView history_time;
	@ViewInject(value = R.id.invite_text)
	private TextView mInvite;
	@ViewInject(value = R.id.cancel_text)
	private TextView mCancle;
	@ViewInject(value = R.id.title_action_bar)
	private TextView title_action_bar;
	@ViewInject(value = R.id.title_action_bartext)
	private TextView title_action_bartext;
	@ViewInject(value = R.id.time_listview)
	private MyListView mTimeListView;
	@ViewInject(value = R.id.input_ed)
	private EditText mInput;
	private String processId;
	/**
	 * List position from the intent, -1 if absent; posted on the bus as a string after a
	 * successful accept.
	 */
	private int position;
	
	private MyTimeAdapter mTimeListAdapter;
	/**
	 * Shared with mTimeListAdapter, so appending here and notifying refreshes the rows.
	 */
	private List<TimeBean> timeList = new ArrayList<TimeBean>();
	/**
	 * Last accept response; the advert dialog reads its msg for the title and its code for the
	 * video branch.
	 */
	private RegistBean bean;
	private String date;
	private String time;
	CustomProgressDialog mDialog; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Registered before any time list can arrive through onEventMainThread; unregistered in
		// onDestroy.
		EventBus.getDefault().register(this);
		initData();
	}
	@SuppressLint("ResourceAsColor")
	private void initData() {
		mDialog = AbDialogUtil.showLoadingDialog(this);
	title_action_bar.setText("接受");
	title_action_bar.setTextColor(getResources().getColor(R.color.green_color));
	title_action_bartext.setVisibility(View.GONE);
	processId = getIntent().getStringExtra("processId");
	position = getIntent().getIntExtra("position", -1);
	setAdapter();
	mTimeListView.setOnItemClickListener(this);
	
	}
	private void setAdapter() {
		// The adapter is created once around timeList; later calls only refresh it.
		if(mTimeListAdapter==null){
		    mTimeListAdapter = new MyTimeAdapter(this, timeList, R.layout.time_list_item);
			mTimeListView.setAdapter(mTimeListAdapter);
			mTimeListAdapter.setTemp(1);
		}else{
			mTimeListAdapter.notifyDataSetChanged();
		}
	}
	@OnClick({R.id.back_action_bar,R.id.addtime,R.id.cancel_text,R.id.history_time,R.id.invite_text})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		case R.id.addtime:
			Intent intent = new Intent(PositionTakeFragAcvitiy.this, AddTimeAvtivity.class);
			// Opens the add-time screen with request code 10; this class grows timeList only
			// through onEventMainThread.
			startActivityForResult(intent, 10);
			break;
		case R.id.history_time:
			Intent intent2 = new Intent(PositionTakeFragAcvitiy.this, HistoryTimeActivity.class);
			intent2.putExtra("processId", processId);
			intent2.putExtra("temp", 2);
			startActivity(intent2);
			break;
		case R.id.invite_text:
			// Builds the times parameter: each slot becomes a JSON object of date and time, joined
			// by "#" with no trailing separator. Two slots give
			// {"date":"d1","time":"t1"}#{"date":"d2","time":"t2"}; an empty list gives "".
			StringBuilder builder = new StringBuilder();
		        for(int i=0;i<timeList.size();i++){
		        	String str = getAllDownParam(timeList.get(i).getDate(), timeList.get(i).getTime());
		        	  builder.append(str);
		        	   if(i!=timeList.size()-1){
		        		   builder.append("#");
		        	   }
		        }
		        // After a successful accept, further taps only show a toast and send nothing.
		        if(isTake){
		        	AbToastUtil.showToast(PositionTakeFragAcvitiy.this, "你已邀请过了");
		        	return;
		        }
		        addMessage(builder.toString());
			break;
		case R.id.cancel_text:
			finish();
			break;
		default:
			break;
		}
	}
	private boolean isTake;
	private void addMessage(String times) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("processId", processId);
		params.addBodyParameter("times",times );
		// The note is required: blank or whitespace-only input only shows a toast and sends
		// nothing; the content sent is trimmed.
		if(mInput.getText().toString().trim().length()==0){
			AbToastUtil.showToast(PositionTakeFragAcvitiy.this, "请输入说明");
		}else{
			// The loading dialog appears only when a request actually goes out.
			mDialog.show();
			params.addBodyParameter("content",mInput.getText().toString().trim() );
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.74/front/recruit/acceptInterview.action",params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					if(PositionTakeFragAcvitiy.this!=null){
					mDialog.dismiss();
					MyUtlis.isWhatError(PositionTakeFragAcvitiy.this);
					}
				}
				@Override
				public void onSuccess(ResponseInfo<String> info) {
					
					if(PositionTakeFragAcvitiy.this==null || info.result==null)return;
						bean = new Gson().fromJson(info.result, RegistBean.class);
					
					if(bean!=null){
						AbToastUtil.showToast(PositionTakeFragAcvitiy.this, bean.msg);
						mDialog.dismiss();
						// On code "4000": block further invites, request the advert, post the
						// position as text (3 becomes "3", a missing one "-1"), and set result
						// code 1. Other codes only show the server message.
						if(bean.code.equals("4000")){
							isTake = true;
						  RequestInsertAdvertData();
							EventBus.getDefault().post(position+"");
							setResult(1);
						}
					}
				}
			});	
		}
	}
	
	
	

	
	private InsertAdvertBean advertBean;
	/**
	 * Fetches an embedded advert for the cached usersId; the parsed response stays in advertBean
	 * for the dialog and the red packet request.
	 */
	private void RequestInsertAdvertData() {
		RequestParams params = new RequestParams(); 
		params.addBodyParameter("usersId", CacheHelper.getAlias(this, "usersId"));
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.74/front/advert/embedAdvert.action", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if(PositionTakeFragAcvitiy.this!=null){
					mDialog.dismiss();
					MyUtlis.isWhatError(PositionTakeFragAcvitiy.this);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> s) {
				if (PositionTakeFragAcvitiy.this==null || s.result==null||TextUtils.isEmpty(s.result))
					return;
				advertBean = new Gson().fromJson(s.result, InsertAdvertBean.class);
				// Only code "4000" acts: an empty advert id finishes the activity at once, any
				// other id opens the advert dialog; other codes leave the screen open.
				if(advertBean.getCode().equals("4000")){
					if(advertBean.getData().getAdvert().getAdvertId().equals("")){
						finish();
					}else{
					showInsertAdvertDialog(); 
					}
				}
			}
		});	
	}
	//插播广告
	private void showInsertAdvertDialog() {
		// Picture adverts show their first picture or a default banner; any other showType plays
		// the video URL. Both paths keep cancel disabled for a 3-second countdown.
		final AlertDialog dialog =AbDialogUtil.getAlertDialogWithoutRemove(this, R.layout.dialog_nonearby_ad);
          Window BithdayWindow = dialog.getWindow(); 
          final ImageButton mIBCancel = (ImageButton) BithdayWindow.findViewById(R.id.dialog_cancle);
          final TextView mDiaTitle = (TextView) BithdayWindow.findViewById(R.id.dialog_title);
          final TextView mDownTime = (TextView) BithdayWindow.findViewById(R.id.dialog_remaining_time);
          // Kept in a field because the red packet callback writes the earned amount into it after
          // the countdown.
          mEarnIcon = (TextView) BithdayWindow.findViewById(R.id.dialog_have_applyMoney);
          Button mWallet = (Button) BithdayWindow.findViewById(R.id.dialog_mywallet);
          ImageView mIvPhoto =(ImageView) BithdayWindow.findViewById(R.id.dialog_iv_pic);
          final VideoView mVideo = (VideoView) BithdayWindow.findViewById(R.id.dialog_video);
          TextView mMore = (TextView) BithdayWindow.findViewById(R.id.dialog_more);
           if(advertBean!=null){
  			InsertAdvertBean.InsertBean.AdvertBean advert =advertBean.getData().getAdvert();
  			if("Picture".equals(advert.getShowType())){//图片广告
  				if(advert.getPictureList().size()>0){
  				ImageLoader.getInstance().displayImage(advert.getPictureList().get(0), mIvPhoto);
  				mVideo.setVisibility(View.GONE);
  				picDownTime(dialog,mIBCancel, mDiaTitle, mDownTime, mEarnIcon);
  				}else{
  					picDownTime(dialog,mIBCancel, mDiaTitle, mDownTime, mEarnIcon);
  					mIvPhoto.setBackgroundResource(R.drawable.banner_default);
  					mVideo.setVisibility(View.GONE);
  				}
  			}else{  //视频广告
  				mDiaTitle.setText(""+bean.msg);
  				mIvPhoto.setVisibility(View.GONE);	
  				String videoUrl=advert.getVideoUrl();
  				// The advert is only requested after code "4000", so this branch normally starts
  				// playback and the timer.
  				if(bean.code.equals("4000")){
  					mVideo.setVideoPath(videoUrl);
  					mVideo.start();
  				        new CountDownTimer(3000, 1000) {
  						@Override
  						public void onTick(long millisUntilFinished) {
  							// Whole seconds left, rounded down: 2999 ms shows 2秒.
  							mDownTime.setText(new StringBuilder(String.valueOf(millisUntilFinished/1000)).append("秒").toString());
  							mIBCancel.setEnabled(false);
  						}
  					    @Override
  					    public void onFinish() {
  					    	mIBCancel.setVisibility(View.VISIBLE);
  					    	mDownTime.setText("");
  					      	// Once the countdown ends the red packet is requested and cancel is
  					      	// enabled; here cancel also finishes the activity, while the picture
  					      	// path only closes the dialog.
  					      	RequestEarnRedpack();
  					      	mIBCancel.setEnabled(true);
  					     	mIBCancel.setOnClickListener(new View.OnClickListener() {
  							@Override
  							public void onClick(View v) {
  								  dialog.dismiss();
  								  PositionTakeFragAcvitiy.this.finish();
  							}
  					     	});
  					    }
  					}.start();  		
  				   }
  			}
  			// The more link opens the advert URL in a web screen and the wallet button opens the
  			// gold screen; both are wired only when advertBean is set.
  			mMore.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				Intent intent = new Intent(PositionTakeFragAcvitiy.this,WebActitivy.class);
	  			 String url= advertBean.getData().getAdvert().getUrl();
	  			 intent.putExtra("url", url);
	  			 startActivity(intent);
  			}
  		});	
  		  mWallet.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				Intent intent = new Intent(PositionTakeFragAcvitiy.this, MyGoldActivity.class);
  				startActivity(intent);
  			}
  		});
  		      }
           dialog.show();	       
  	}
    /**
     * Countdown for picture adverts: titles the dialog with the accept message, keeps cancel
     * disabled for 3 seconds, then requests the red packet and lets cancel close only the dialog.
     */
    private  void picDownTime(final AlertDialog dialog,
  		  final ImageButton mIBCancel,final TextView mDiaTitle,final TextView mDownTime,TextView mEarnIcon){
  	  mDiaTitle.setText(""+bean.msg);
  	new CountDownTimer(3000, 1000) {
  		@Override
  		public void onTick(long millisUntilFinished) {
  			mDownTime.setText(new StringBuilder(String.valueOf(millisUntilFinished/1000)).append("秒").toString());
  			mIBCancel.setEnabled(false);
  		}
  	    @Override
  	    public void onFinish() {
  	    	mIBCancel.setVisibility(View.VISIBLE);
  	    	mDownTime.setText("");
  	      	RequestEarnRedpack();
  	      	mIBCancel.setEnabled(true);
  	     	mIBCancel.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				   dialog.dismiss();
  			}
  	     	});
  	    }
  	}.start();  		  
    }
    private TextView mEarnIcon;
    private BornRedPacket getRedPacket;
    /**
     * Claims the red packet for the shown advert with the advert id, user id, type EmbedRedPackage
     * and the three amounts from advertBean.
     */
    private void RequestEarnRedpack() {
  	 RequestParams params = new RequestParams();
  	 params.addBodyParameter("advertId",advertBean.getData().getAdvert().getAdvertId());
  	 params.addBodyParameter("usersId", CacheHelper.getAlias(this, "usersId"));
  	 params.addBodyParameter("redPacketType", "EmbedRedPackage");
  	 params.addBodyParameter("redPacket", advertBean.getData().getRedPacket());
  	 params.addBodyParameter("parentRedPacketMoney",advertBean.getData().getParentRedPacketMoney());
  	 params.addBodyParameter("parentParentRedPacketMoney",advertBean.getData().getParentParentRedPacketMoney());
  	 MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,"http://203.0.113.74/front/advert/receiveRedPacket.action",params,new RequestCallBack<String>(){
  		@Override
  		public void onFailure(HttpException arg0, String arg1) {
  			if(this!=null)
  				MyUtlis.isWhatError(PositionTakeFragAcvitiy.this);
  		}
  		@Override
  		public void onSuccess(ResponseInfo<String> s) {
  		   if(PositionTakeFragAcvitiy.this==null ||   TextUtils.isEmpty(s.result))return;
  			getRedPacket = new Gson().fromJson(s.result, BornRedPacket.class);
  			// On code "4000" the advert's redPacket amount is shown with 元 appended, e.g. 0.5
  			// becomes "0.5元"; other codes show the server message as a toast.
  			if(getRedPacket!=null && getRedPacket.getCode().equals("4000"))
  		     mEarnIcon.setText(new StringBuilder(String.valueOf(advertBean.getData().getRedPacket())).append("元").toString());
  			if(getRedPacket!=null&&!getRedPacket.getCode().equals("4000"))
  				AbToastUtil.showToast(PositionTakeFragAcvitiy.this, new StringBuilder(String.valueOf(getRedPacket.getMsg())).toString());
  		  }  		
  	    });
     }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	
	}
	/**
	 * org.json drops a key whose value is null, so a slot with a null time serializes with only
	 * its date.
	 */
	public String getAllDownParam(String date,String time) {
		JSONObject obj2 = null;
		try {
			obj2 = new JSONObject();
			obj2.put("date", date);
			obj2.put("time", time);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj2.toString();
	}
	/**
	 * EventBus delivers posted time lists here on the main thread; entries are appended, so a
	 * repeated post duplicates rows, and a null list is ignored.
	 */
	public void onEventMainThread(List<TimeBean> timeBean) {
		if(timeBean!=null){
			timeList.addAll(timeBean);
			mTimeListAdapter.notifyDataSetChanged();
		}	
	}
	@Override
	protected void addFragment() {
	
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	
}
