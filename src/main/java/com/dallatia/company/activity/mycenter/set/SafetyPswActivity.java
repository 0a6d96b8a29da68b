/*
 * Lets the user pick three distinct security questions from a server-supplied list and type an
 * answer to each, then hands all six strings to SafetyPswNextActivity. onCreate wires the views,
 * then initData starts the question download and binds the list and adapter to the popup's
 * ListView, and only then is the item listener attached. Tapping one of the three question rows
 * records which row it was in index and drops the shared popup under it. Picking an item writes
 * that question into the matching label. The next button checks the labels and answers before
 * moving on.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.mycenter.PassWordQuestionBean;
import com.dallatia.company.util.MyUtlis;

import java.util.ArrayList;
import java.util.List;

public class SafetyPswActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout back_action_bar;
	private TextView title_action_bar;
	private Button next_step;
	private EditText editText1;
	private EditText editText2;
	private EditText editText3;
	private ImageView image_up;
	private ImageView image_down;
	private RelativeLayout edit_txt1;
	private ImageView image_up2;
	private ImageView image_down2;
	private RelativeLayout edit_txt2;
	private ImageView image_up3;
	private ImageView image_down3;
	private RelativeLayout edit_txt3;
	private RelativeLayout mLayout1;
	private RelativeLayout mLayout2;
	private RelativeLayout mLayout3;
	private TextView mTv1;
	private TextView mTv2;
	private TextView mTv3;
	private PopupWindow mPopWindow;
	private PassWordQuestionBean mBean;
	private ListView mLv;
	/**
	 * Question texts shown in the popup. downLoad's response handler appends to this list, and
	 * because adapter wraps the same list the new items appear after notifyDataSetChanged.
	 */
	private List<String> list;
	private ArrayAdapter<String> adapter;
	/**
	 * Which question row (1 to 3) opened the popup. It stays -1 until a row is tapped; an item
	 * click while it is -1 fills no label but still dismisses the popup.
	 */
	private int index=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safety_psw);
		// initView must run first: initData sets the adapter on mLv, and mLv only exists once
		// initView has inflated the popup layout.
		initView();
		initData();
		binListeners();
	}

	private void initData() {
		list = new ArrayList<String>();
		// downLoad only sends the request. adapter is created right after it, and the response
		// handler appends to this same list and notifies this adapter, so both must be in place
		// before it fires.
		downLoad();
		adapter = new ArrayAdapter<String>(this, R.layout.password_ques_list_item, R.id.tv, list);
		mLv.setAdapter(adapter);
	}

	private void binListeners() {
		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// index was set by onClick when the popup was opened, so the chosen text lands in
				// the label of the row that opened it.
				switch (index) {
				case 1:
					mTv1.setText(list.get(position));
					break;
				case 2:
					mTv2.setText(list.get(position));
					break;
				case 3:
					mTv3.setText(list.get(position));
					break;
				}
				mPopWindow.dismiss();
			}
		});
	}

	private void initView() {
		mLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout_id);
		mLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout_id2);
		mLayout3 = (RelativeLayout) findViewById(R.id.relativeLayout_id3);
		mLayout1.setOnClickListener(this);
		mLayout2.setOnClickListener(this);
		mLayout3.setOnClickListener(this);
		mTv1 = (TextView) findViewById(R.id.text);
		mTv2 = (TextView) findViewById(R.id.text2);
		mTv3 = (TextView) findViewById(R.id.text3);
		mTv1.setOnClickListener(this);
		editText1 = (EditText) findViewById(R.id.et1);
		editText2 = (EditText) findViewById(R.id.et2);
		editText3 = (EditText) findViewById(R.id.et3);
		back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(this);
		title_action_bar = (TextView) findViewById(R.id.title_action_bar);
		title_action_bar.setText("密码问题");
		next_step = (Button) findViewById(R.id.next_step);
		next_step.setOnClickListener(this);
		image_down = (ImageView) findViewById(R.id.image_down);
		image_down.setOnClickListener(this);
		image_up = (ImageView) findViewById(R.id.image_up);
		image_up.setOnClickListener(this);
		edit_txt1 = (RelativeLayout) findViewById(R.id.edit_txt1);
		image_down2 = (ImageView) findViewById(R.id.image_down2);
		image_down2.setOnClickListener(this);
		image_up2 = (ImageView) findViewById(R.id.image_up2);
		image_up2.setOnClickListener(this);
		edit_txt2 = (RelativeLayout) findViewById(R.id.edit_txt2);
		image_down3 = (ImageView) findViewById(R.id.image_down3);
		image_down3.setOnClickListener(this);
		image_up3 = (ImageView) findViewById(R.id.image_up3);
		image_up3.setOnClickListener(this);
		edit_txt3 = (RelativeLayout) findViewById(R.id.edit_txt3);
		// One popup, built once here, serves all three rows. -1 and -2 are MATCH_PARENT width and
		// WRAP_CONTENT height, and true makes it focusable.
		View v = View.inflate(this, R.layout.popwindow_password_que, null);
		mPopWindow = new PopupWindow(v, -1, -2, true);
		mLv = (ListView) v.findViewById(R.id.lv_dialog_automatch);
		// A touch handled by the popup's root view closes the popup. Returning false leaves the
		// event unconsumed.
		v.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mPopWindow!=null&&mPopWindow.isShowing()) {
					mPopWindow.dismiss();
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			// Reports result code 10 to the screen that started this one, then closes.
			setResult(10);
			finish();
			break;
		case R.id.next_step:
			// Checks run in a fixed order and stop at the first failure. Each label must differ
			// from the placeholder text shown before a choice, the three questions must be
			// pairwise distinct, and then each answer must be non-empty. Example: labels A, B, A
			// pass the mTv1-versus-mTv2 check and fail at mTv1 versus mTv3.
			if (mTv1.getText().toString().equals("请选择问题")) {
				AbToastUtil.showToast(this, "请完善第一个问题");
			}else if (mTv2.getText().toString().equals("请选择问题")) {
				AbToastUtil.showToast(this, "请完善第二个问题");
			}else if (mTv3.getText().toString().equals("请选择问题")) {
				AbToastUtil.showToast(this, "请完善第三个问题");
			}else if (mTv1.getText().toString().equals(mTv2.getText().toString())) {
				AbToastUtil.showToast(this, "问题不可相同");
				return;
			}else if (mTv1.getText().toString().equals(mTv3.getText().toString())) {
				AbToastUtil.showToast(this, "问题不可相同");
				return;
			}else if (mTv2.getText().toString().equals(mTv3.getText().toString())) {
				AbToastUtil.showToast(this, "问题不可相同");
			}else if (editText1.getText().toString().length()==0) {
				AbToastUtil.showToast(this, "请回答第一个问题");
			}else if (editText2.getText().toString().length()==0) {
				AbToastUtil.showToast(this, "请回答第二个问题");
			}else if (editText3.getText().toString().length()==0) {
				AbToastUtil.showToast(this, "请回答第三个问题");
			}else {
				// Questions and answers travel as extras under the keys question1 to question3 and
				// answer1 to answer3, which SafetyPswNextActivity reads back by the same names.
				Intent intent = new Intent(this,SafetyPswNextActivity.class);
				intent.putExtra("question1", mTv1.getText().toString());
				intent.putExtra("question2", mTv2.getText().toString());
				intent.putExtra("question3", mTv3.getText().toString());
				
				intent.putExtra("answer1", editText1.getText().toString());
				intent.putExtra("answer2", editText2.getText().toString());
				intent.putExtra("answer3", editText3.getText().toString());
				
				this.startActivityForResult(intent, 10);
			}
			break;
		case R.id.relativeLayout_id:
			// index must be set before the popup shows, so the item listener knows which label to
			// fill.
			index = 1;
			mPopWindow.showAsDropDown(mLayout1);
			
			break;
		case R.id.relativeLayout_id2:
			index = 2;
			mPopWindow.showAsDropDown(mLayout2);
			break;
		case R.id.relativeLayout_id3:
			index = 3;
			mPopWindow.showAsDropDown(mLayout3);
			
			
			break;
		}
	}

	private void downLoad() {
		// GET request for the question list. Its JSON reply is parsed into PassWordQuestionBean.
		com.lidroid.xutils.HttpUtils mHttp = MyApplication.getHttpUtils();
		mHttp.send(HttpRequest.HttpMethod.GET, "http://203.0.113.1/front/usercenter/listPwdQuestion.action", new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (SafetyPswActivity.this == null)
					return;
				MyUtlis.isWhatError(SafetyPswActivity.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Gson gson = new Gson();
				// mBean keeps the whole parsed reply. Only each entry's question text is copied
				// into list, in the server's order.
				mBean = gson.fromJson(arg0.result, PassWordQuestionBean.class);
				if (mBean != null) {
					try {
						// Any exception while reading the entries is caught and reported through
						// MyUtlis.isWhatError, the same way a network failure is.
						for (int i = 0; i < mBean.getPwdQuesList().size(); i++) {
							
							list.add(mBean.getPwdQuesList().get(i).getQuestion());
						}
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
						MyUtlis.isWhatError(SafetyPswActivity.this);
					}
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only delegates to the superclass. The result from SafetyPswNextActivity (request code
		// 10) is not inspected here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void addFragment() {
		
	}
}
