package com.dallatia.company.activity.mycenter.identity;

import ab.util.AbDialogUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.dallatia.company.activity.login.UseProtocol_Activity;
import com.dallatia.company.adapter.MyGridAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.mycenter.PhotoBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.UploadServiceImpl;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.choose_picture.ImgFileListActivity;
import com.dallatia.company.widget.iosdialog.AlertDialog;
import com.dallatia.company.widget.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 帮助反馈
 * 
 */
@ContentView(R.layout.activity_identity_help)
public class IdentityHelpActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout back_action_bar;

	private Button next_step;

	private TextView title_action_bar, bank_title_tianjia;

	/**
	 * 头标题
	 */
	@ViewInject(R.id.title_action_bar)
	private TextView mTvTitle;

	/**
	 * 头标题右侧文字
	 */
	@ViewInject(R.id.bank_title_tianjia)
	private TextView mTvRightTitle;

	/**
	 * Buffer for the paths returned by the picker; it is cleared on each result.
	 */
	private ArrayList<String> list;
	/**
	 * gridview
	 */
	@ViewInject(R.id.photo_gridview)
	private MyGridView mGridView;
	/**
	 * 填写反馈内容
	 */
	@ViewInject(R.id.input)
	private EditText input;

	private LinkedList<PhotoBean> mList;

	private MyGridAdapter mAdapter;

	private CustomProgressDialog mDialog;

	/**
	 * Position of the last tapped grid item, read later by the delete dialog's confirm callback;
	 * -1 until a tap.
	 */
	private int index = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Annotated views must be injected before initView and initData use mTvTitle, mGridView
		// and input.
		ViewUtils.inject(this);
		initView();
		initData();
		bindListeners();
	}

	private void bindListeners() {

		mTvRightTitle.setOnClickListener(this);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The delete confirmation reads this field rather than the position parameter.
				index = position;
				if (position == mList.size() - 1) {// 点击的是添加图片按钮
					Intent intent = new Intent();
					intent.setClass(IdentityHelpActivity.this,
							ImgFileListActivity.class);
					startActivityForResult(intent, 10);

				} else {// 点击的是删除图片
					new AlertDialog(IdentityHelpActivity.this).builder()
							.setTitle("提示").setMsg("是否清除该图片？")
							.setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							})
							.setPositiveButton("确定清除", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The add entry is never removed here, because tapping it
									// opens the picker instead of this dialog.
									mList.remove(index);
									mAdapter.notifyDataSetChanged();
								}
							}).show();
				}

			}
		});

	}

	private void initData() {
		mTvTitle.setText("意见反馈");
		mTvRightTitle.setText("帮助");
		mTvRightTitle.setTextColor(getResources().getColor(R.color.blackgreen));
		mDialog = AbDialogUtil.showLoadingDialog(this);
		mList = new LinkedList<PhotoBean>();
		list = new ArrayList<String>();
		// 添加图片按钮，始终位于列表末尾
		PhotoBean mBean = new PhotoBean();
		// Entry for the add button; postData stops before the last element, so it is never
		// uploaded.
		mBean.photoPath = "drawable://2130837520";
		mList.add(mBean);

		mAdapter = new MyGridAdapter(this, mList, R.layout.photo_list_item);
		mGridView.setAdapter(mAdapter);
	}

	private void initView() {
		back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(this);
		title_action_bar = (TextView) findViewById(R.id.title_action_bar);
		title_action_bar.setText("意见反馈");
		bank_title_tianjia = (TextView) findViewById(R.id.bank_title_tianjia);
		bank_title_tianjia.setText("帮助");
		bank_title_tianjia.setOnClickListener(this);

		next_step = (Button) findViewById(R.id.next_step);
		next_step.setOnClickListener(this);

	}

	@Override
	protected void addFragment() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		case R.id.next_step:

			if (input.getText().toString().length() == 0) {
				AbToastUtil.showToast(IdentityHelpActivity.this, "请填写内容");
				return;
			}
			postData();
			break;

		case R.id.bank_title_tianjia:
			Intent intent = new Intent(IdentityHelpActivity.this,
					UseProtocol_Activity.class);
			intent.putExtra("title", "帮助");
			startActivity(intent);
			break;
		case R.id.tianjia:
			Toast.makeText(this, "添加图片", 0).show();
			break;

		default:
			break;
		}
	}

	private void postData() {
		mDialog.show();
		StringBuilder sb = new StringBuilder();
		UploadServiceImpl uService = new UploadServiceImpl();
		// Skips the final add entry. With [A, B, add] the loop runs for i = 0 and 1 and adds a
		// comma only after i = 0, giving "nameA,nameB". With no photos the parameter is an empty
		// string.
		for (int i = 0; i < mList.size() - 1; i++) {
			PhotoBean mBean2 = mList.get(i);
			String path = mBean2.photoPath;

			// 去掉 "file://" 前缀
			String newpath = path.substring(7, path.length());
			File file = new File(newpath);
			String fileName = file.getName();
			String newfilePath;

			// The uploader's return value, not the local file name, is what goes into
			// imagesFileName.
			newfilePath = uService.uploadFile(newpath,
					IdentityHelpActivity.this, fileName);
			sb.append(newfilePath);
			if (i != mList.size() - 2) {

				sb.append(",");
			}
		}

		RequestParams params = new RequestParams();
		// The user id is posted under the key "users.id".
		params.addBodyParameter("users.id", CacheHelper.getAlias(
				IdentityHelpActivity.this, "usersId"));
		params.addBodyParameter("content", input.getText().toString().trim());
		params.addBodyParameter("imagesFileName", sb.toString());

		MyApplication
				.getHttpUtils()
				.send(HttpRequest.HttpMethod.POST,
						"http://203.0.113.10/front/usercenter/addFeedBack.action",
						params,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException error,
									String msg) {
								if (IdentityHelpActivity.this == null) {
									return;
								} else {
									mDialog.dismiss();
									MyUtlis.isWhatError(IdentityHelpActivity.this);
								}
							}

							@Override
							public void onSuccess(ResponseInfo<String> s) {
								if (IdentityHelpActivity.this == null) {
									return;
								}

								if (s.result != null) {
									Gson gson = new Gson();
									RegistBean bean = gson.fromJson(s.result,
											RegistBean.class);

									mDialog.dismiss();

									if (bean != null) {
										AbToastUtil.showToast(
												IdentityHelpActivity.this,
												bean.msg);
										// Any parsed response shows its msg, but only code "4000"
										// closes the screen.
										if (bean.code.equals("4000")) {
											IdentityHelpActivity.this.finish();
										}
									}
								}
							}

						});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches on result code 10 returned by the picker, not on the request code.
		switch (resultCode) {
		case 10:
			if (data == null) {
				return;
			} else {
				// Earlier photos stay in mList; only this buffer is reset.
				list.clear();
				list.addAll(data.getStringArrayListExtra("files"));
				for (int i = 0; i < list.size(); i++) {
					PhotoBean bean = new PhotoBean();
					bean.photoPath = "file://" + list.get(i);
					// addFirst keeps the add entry last, and new picks go before older ones in
					// reverse order; e.g. [old, add] plus picks p1, p2 gives [p2, p1, old, add].
					mList.addFirst(bean);
				}
				mAdapter.notifyDataSetChanged();
			}

			break;

		default:
			break;
		}
	}

}
