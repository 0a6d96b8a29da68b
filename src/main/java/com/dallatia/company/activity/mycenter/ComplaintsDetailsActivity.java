/*
 * Shows one complaint, chosen by the "complaintId" intent extra. On creation the views are
 * injected, and the title, back button and photo grid are set up. Then a POST is sent with the
 * complaint id and the cached user's id. If the reply's code is "4000", the parsed ComplaintsBean
 * fills the text views and its picture URLs are appended to the list behind the grid. Tapping a
 * photo opens ImagePagerActivity at that photo.
 */
package com.dallatia.company.activity.mycenter;

import ab.util.AbDialogUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.activity.homepage.ImagePagerActivity;
import com.dallatia.company.adapter.MainPhotoAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.mycenter.ComplaintsBean;
import com.dallatia.company.bean.regist.LoginBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报详情
 */
@ContentView(R.layout.activity_complaints_details)
public class ComplaintsDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private LinearLayout back_action_bar;
	private TextView title_action_bar;
	@ViewInject(R.id.title_action_bar)
	private TextView mTvTitle;
	@ViewInject(R.id.type)
	private TextView type;
	@ViewInject(R.id.name)
	private TextView name;
	@ViewInject(R.id.content)
	private TextView content;
	@ViewInject(R.id.result_staus)
	private TextView result_staus;
	@ViewInject(R.id.result_note)
	private TextView result_note;
	private CustomProgressDialog mDialog;
	@ViewInject(R.id.photo_gridview)
	private MyGridView mGridView;
	private List<String> mList;
	private ComplaintsBean mBean;
	private MainPhotoAdapter mAdapter;
	private String complaintId;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ViewUtils.inject applies the @ContentView layout and fills the @ViewInject fields. It
		// must run before initData touches mTvTitle or mGridView, or calls findViewById.
		ViewUtils.inject(this);
		initData();
		
	}

	private void initData() {
		mDialog = AbDialogUtil.showLoadingDialog(this);
		mTvTitle.setText("举报详情");
		complaintId = getIntent().getStringExtra("complaintId");
		initView();
		// The adapter displays this same list, so addDatas only has to append URLs and notify the
		// adapter. The list must exist before downLoadData starts the request.
		mList = new ArrayList<String>();
		mAdapter = new MainPhotoAdapter(this,mList,R.layout.list_item_photo);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		
		downLoadData();
	}

	private void downLoadData() {
		// The cached logged-in user; its id is sent as usersId next to complaintId.
		LoginBean bean = CacheHelper.getUserDao(this);
		mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("complaintId", complaintId);
		params.addBodyParameter("usersId",bean.id);
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/usercenter/complaintDetails.action",params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On failure the loading dialog is closed and MyUtlis.isWhatError is left
						// to report the problem to the user.
						if (ComplaintsDetailsActivity.this != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(ComplaintsDetailsActivity.this);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> s) {
						if (ComplaintsDetailsActivity.this != null) {
							// The reply text is parsed with Gson. Only code "4000" fills the
							// screen; any other code just closes the dialog and leaves the views
							// empty.
							mBean = new Gson().fromJson(s.result,
									ComplaintsBean.class);
							mDialog.dismiss();
							if (mBean != null
									&& mBean.getCode().equals("4000")) {
								addDatas();
							} 
						}

					}
				});
		
	}

	private void addDatas() {
		// Labels get a caption prefix; for example, a complaint type X shows as "举报类型: X". The
		// content and result notes are shown without a prefix.
		type.setText("举报类型: "+mBean.getComplaintType());
		name.setText("举报: "+mBean.getCompanyName());
		content.setText(mBean.getContent());
		result_staus.setText("处理结果: "+mBean.getStatus());
		result_note.setText(mBean.getResultNotes());
		// A null picture list leaves the grid empty. Otherwise the URLs are added after whatever
		// mList already holds.
		if (mBean.getPictureList() != null) {
			mList.addAll(mBean.getPictureList());
			mAdapter.notifyDataSetChanged();
		}
		
	}

	private void initView() {
		back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		title_action_bar = (TextView) findViewById(R.id.title_action_bar);
		title_action_bar.setText("举报详情");
		
	}

	@Override
	protected void addFragment() {}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		imageBrower(position, mList);
	}
	
	/**
	 * Copies the URLs into an ArrayList so they can go into the intent as a Serializable extra.
	 * The list goes under image_urls and the tapped index under image_index; tapping the third
	 * photo sends index 2.
	 */
	protected void imageBrower(int position, List<String> urls2) {
		ArrayList<String> strings = new ArrayList<>();
		for(String string: urls2){
			strings.add(string);
		}
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", strings);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}
	
}
