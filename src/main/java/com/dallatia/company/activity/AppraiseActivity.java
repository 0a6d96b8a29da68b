/*
 * Lets a user rate a finished process and send the evaluation to the server. On create it loads
 * impression tag names over HTTP, wires five star images to an impression score and a radio group
 * to an overall score, and shows a photo grid whose last cell is always an add button. Photos come
 * from a multi-select picker, or from the camera followed by a crop screen, and each one arrives
 * in onActivityResult, where it is pushed to the front of the grid list. Pressing confirm gathers
 * the checked tags, uploads each photo except the add cell, and posts everything with the
 * processId taken from the launching intent.
 */
package com.dallatia.company.activity;

import ab.util.AbFileUtil;
import ab.util.AbImageUtil;
import ab.util.AbLogUtil;
import ab.util.AbStrUtil;
import ab.util.AbToastUtil;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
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
import com.dallatia.company.adapter.ImpressAdapter;
import com.dallatia.company.adapter.ImressCheckedBean;
import com.dallatia.company.adapter.MyGridAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.ImpressBean;
import com.dallatia.company.bean.mycenter.PhotoBean;
import com.dallatia.company.bean.regist.LoginBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.UploadServiceImpl;
import com.dallatia.company.widget.choose_picture.ImgFileListActivity;
import com.dallatia.company.widget.iosdialog.AlertDialog;
import com.dallatia.company.widget.iosdialog.IosDialog;
import com.dallatia.company.widget.iosdialog.SheetItem;
import com.dallatia.company.widget.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 评价界面
 */
public class AppraiseActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.one)
	private ImageView oneStar;

	@ViewInject(R.id.two)
	private ImageView twoStar;

	@ViewInject(R.id.three)
	private ImageView threeStar;

	@ViewInject(R.id.four)
	private ImageView fourStar;

	@ViewInject(R.id.five)
	private ImageView fiveStar;

	/**
	 * Overall rating; the checked button sets score in onCheckedChanged.
	 */
	@ViewInject(R.id.rb_main)
	private RadioGroup mRadioGroup;

	// label标签
	@ViewInject(R.id.gridview)
	private MyGridView mGridView;

	@ViewInject(R.id.input)
	private EditText input;

	@ViewInject(R.id.add_imageid)
	private ImageView headPhoto;

	@ViewInject(R.id.title_action_bar)
	private TextView title_action_bar;

	@ViewInject(R.id.login_type)
	private TextView login_type;

	/**
	 * Impression tags fetched by downLoad, each with a checked flag; confirm reads the flags to
	 * build mList.
	 */
	private List<ImressCheckedBean> mImressList = new ArrayList<ImressCheckedBean>();
	private ImpressAdapter mImpressAdapter;

	private List<View> mViewList;

	/**
	 * Overall score sent as score, from 1 to 5; it stays 5 until a radio button other than good is
	 * checked.
	 */
	private int score = 5;

	/**
	 * Star count sent as impressScore, set by ChangeStarNumber to the number of filled stars.
	 */
	private int impressScore = 5;

	/**
	 * Names of the checked impression tags, rebuilt on every confirm press before postData joins
	 * them.
	 */
	private List<String> mList;

	/**
	 * Grid position last clicked, kept in a field so the remove dialog's confirm callback, which
	 * runs later, knows which entry to drop.
	 */
	private int index = -1;

	/**
	 * Click handler for one star; the index it is built with decides how many stars are filled,
	 * from the first up to the clicked one.
	 */
	public class MyImageClickListener implements View.OnClickListener {
		private int mIndex = -1;

		public MyImageClickListener(int index) {
			mIndex = index;
		}

		@Override
		public void onClick(View v) {
			List<Integer> list = new ArrayList<Integer>();
			// With -1 nothing changes; an index above 4 reaches ChangeStarNumber with an empty
			// list, which empties every star and sets impressScore to 0.
			if (mIndex != -1) {
				switch (mIndex) {
				case 0:
					list.add(0);
					break;
				case 1:
					list.add(0);
					list.add(1);
					break;
				case 2:
					list.add(0);
					list.add(1);
					list.add(2);
					break;

				case 3:
					list.add(0);
					list.add(1);
					list.add(2);
					list.add(3);
					break;
				case 4:
					list.add(0);
					list.add(1);
					list.add(2);
					list.add(3);
					list.add(4);
					break;
				default:
					break;
				}
				ChangeStarNumber(list);
				list.clear();
			}
		}

		/**
		 * Walks the star views in mViewList order, drawing star for positions in the list and
		 * star1 for the rest, then counts the filled ones; tapping the third star (index 2) fills
		 * positions 0, 1 and 2 and sets impressScore to 3.
		 */
		private void ChangeStarNumber(List<Integer> list) {
			List<Integer> starts = new ArrayList<Integer>();
			for (int i = 0; i < mViewList.size(); i++) {
				if (list.contains(i)) {
					mViewList.get(i).setBackgroundResource(R.drawable.star);
					starts.add(i);
				} else {
					mViewList.get(i).setBackgroundResource(R.drawable.star1);
				}
			}
			impressScore = starts.size();
		}

	}

	private MyGridAdapter mGridAdapter;
	@ViewInject(R.id.photo_report)
	private MyGridView photo_report;
	/**
	 * Cached user; isCompanyUser picks the label text, the impression type requested and which
	 * evaluate endpoint receives the post.
	 */
	private LoginBean mLoginBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_findteacher_for_evaluation);
		// Injection runs right after setContentView so the annotated fields are bound before
		// initView and initData use them.
		ViewUtils.inject(this);

		initView();
		initData();
	}

	private void initData() {
		mList = new ArrayList<String>();
		// The adapter is given mImressList itself, so tags appended later by downLoad appear after
		// notifyDataSetChanged.
		mImpressAdapter = new ImpressAdapter(AppraiseActivity.this, mImressList, R.layout.hobby_grid_item);
		mGridView.setAdapter(mImpressAdapter);

		// Stars are added in this order, so a star's position here equals the index its click
		// listener is built with.
		mViewList = new ArrayList<View>(5);
		mViewList.add(oneStar);
		mViewList.add(twoStar);
		mViewList.add(threeStar);
		mViewList.add(fourStar);
		mViewList.add(fiveStar);

		oneStar.setOnClickListener(new MyImageClickListener(0));
		twoStar.setOnClickListener(new MyImageClickListener(1));
		threeStar.setOnClickListener(new MyImageClickListener(2));
		fourStar.setOnClickListener(new MyImageClickListener(3));
		fiveStar.setOnClickListener(new MyImageClickListener(4));

		mRadioGroup.setOnCheckedChangeListener(AppraiseActivity.this);

		// mLoginBean must be non-null here, since isCompanyUser is read at once and again in
		// downLoad and postData.
		mLoginBean = CacheHelper.getUserDao(AppraiseActivity.this);

		if (mLoginBean.isCompanyUser) {
			login_type.setText("个人整体印象");
		} else {
			login_type.setText("企业整体印象");
		}

		title_action_bar.setText("评价");
		// Starts the tag request once per screen creation; its results are appended to
		// mImressList.
		downLoad();
	}

	/**
	 * Builds the photo grid data: one placeholder entry for the add button, which stays last
	 * because every later photo is inserted with addFirst.
	 */
	private void initView() {
		mImageList = new LinkedList<PhotoBean>();
		list = new ArrayList<String>();
		PhotoBean bean = new PhotoBean();
		bean.photoPath = "drawable://2130837520";
		mImageList.add(bean);
		mGridAdapter = new MyGridAdapter(AppraiseActivity.this, mImageList, R.layout.photo_list_item);
		photo_report.setAdapter(mGridAdapter);
		photo_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				index = position;
				// Only the last cell is the add button; any other position is a chosen photo and
				// offers removal.
				if (position == mImageList.size() - 1) {
					// The count includes the add cell, so nine photos make ten entries and show
					// the limit message, while eight photos still allow another pick.
					if (mImageList.size() > 9) {
						AbToastUtil.showToast(AppraiseActivity.this, "最多只选择9张");
					} else {
						setMyHeadImage();
					}
				} else {
					new AlertDialog(AppraiseActivity.this).builder().setTitle("提示").setMsg("是否清除该图片？")
							.setNegativeButton("取消", new View.OnClickListener() {

								@Override
								public void onClick(View v) {

								}
							}).setPositiveButton("确定清除", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Removing by the stored index never hits the add cell, since
									// this branch is reached only for positions before it.
									mImageList.remove(index);
									mGridAdapter.notifyDataSetChanged();
								}
							}).show();
				}
			}
		});
	}

	@Override
	protected void addFragment() {

	}

	@OnClick({ R.id.back_action_bar, R.id.ensure_apprse, R.id.add_imageid })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		case R.id.ensure_apprse:
			// mList is cleared first so repeated presses do not pile up tag names from earlier
			// attempts.
			mList.clear();
			for (int i = 0; i < mImressList.size(); i++) {
				if (mImressList.get(i).isChecked) {
					mList.add(mImressList.get(i).name);
				}
			}

			postData();
			break;
		default:
			break;
		}
	}

	/**
	 * Request codes for the camera, the crop screen and a content-URI pick; the album picker uses
	 * 11 instead and is recognised afterwards by result code 10.
	 */
	private static final int CAMERA_WITH_DATA = 3023;

	private static final int CAMERA_CROP_DATA = 3022;

	private static final int PHOTO_PICKED_WITH_DATA = 3021;

	private File mCurrentPhotoFile;// 照相机拍照得到的图片

	private Uri mCurrentPhotoUri;

	/**
	 * Path of the last cropped image, taken from the crop result's PATH extra.
	 */
	private String filePath;

	/**
	 * Name part of the current photo file: the camera's <millis>.jpg, or the last path segment of
	 * a cropped file.
	 */
	private String mFileName;
	/**
	 * Reused buffer for the paths returned in a files result.
	 */
	private ArrayList<String> list;
	private LinkedList<PhotoBean> mImageList;

	/**
	 * 
	 * 选择添加图片的方式
	 * 
	 */
	private void setMyHeadImage() {

		// Two-choice sheet: item 1 opens the album picker with request code 11, and item 2 goes
		// through doPickPhotoAction to the camera.
		final IosDialog dialog = new IosDialog(this);
		final ArrayList<SheetItem> listSheetItems = new ArrayList<SheetItem>();
		listSheetItems.add(new SheetItem("从相册选择", 1));
		listSheetItems.add(new SheetItem("手机拍照", 2));
		dialog.setSheetItems(listSheetItems, new IosDialog.OnSheetMyItemClickListner() {

			@Override
			public void onClickItem(int which) {
				switch (which) {
				case 1:
					try {
						Intent localIntent = new Intent();
						localIntent.setClass(AppraiseActivity.this, ImgFileListActivity.class);
						localIntent.putExtra("temp", 1);
						// Request code 11 has no case of its own in onActivityResult; the picked
						// files are read by the resultCode == 10 check after the switch.
						startActivityForResult(localIntent, 11);
					} catch (ActivityNotFoundException localActivityNotFoundException1) {
						AbToastUtil.showToast(AppraiseActivity.this, "没有找到照片");
					}
					break;
				case 2:
					doPickPhotoAction();
					break;
				}
			}
		});
		dialog.show();

	}

	/**
	 * Camera use depends on mounted external storage; otherwise a toast is shown and nothing
	 * starts.
	 */
	protected void doPickPhotoAction() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();// 用户点击了从照相机获取
		} else {
			AbToastUtil.showToast(this, "没有可用的存储卡");
		}
	}

	/**
	 * 
	 * 拍照获取图片
	 * 
	 */
	private void doTakePhoto() {
		try {
			// Launch camera to take photo
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(AbFileUtil.getImageDownloadDir(AppraiseActivity.this), mFileName);
			final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// EXTRA_OUTPUT makes the camera write the full image to mCurrentPhotoFile, so that
			// field must still hold the file when CAMERA_WITH_DATA returns.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
			AbLogUtil.i("oye", "uri == " + Uri.fromFile(mCurrentPhotoFile).toString());
			mCurrentPhotoUri = Uri.fromFile(mCurrentPhotoFile);
			AbLogUtil.i("oye", "" + mCurrentPhotoUri);
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			AbToastUtil.showToast(this, "未找到系统相机程序");
		}
	}

	/**
	 * 
	 * 接收活动结果
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The switch drives the camera and crop chain (camera result, then crop screen, then crop
		// result added to the grid); the multi-select result is handled separately after it.
		switch (requestCode) {
		case PHOTO_PICKED_WITH_DATA:
			Log.i("TAG", "mIntent=" + data);
			// Without data or a URI the method returns here, so the files check and the super call
			// below are skipped.
			if (data != null) {
				Uri originalUri = data.getData();
				if (originalUri != null) {
					// 得到图片的全路径
					String currentFilePath = AbImageUtil.getPath(originalUri, this);
					if (!AbStrUtil.isEmpty(currentFilePath)) {
						Intent intent = new Intent(AppraiseActivity.this, CropImageActivity.class);
						intent.putExtra("PATH", currentFilePath);
						// The picked file goes through the crop screen, whose result comes back as
						// CAMERA_CROP_DATA.
						startActivityForResult(intent, CAMERA_CROP_DATA);
					} else {
						AbToastUtil.showToast(AppraiseActivity.this, "未在存储卡中找到这个文件");
					}
				} else {
					return;
				}
			} else {
				return;
			}
			break;
		case CAMERA_CROP_DATA:

			if (data != null) {
				// The crop screen returns the cropped file's path in PATH; a null path leaves the
				// grid unchanged.
				String path = data.getStringExtra("PATH");
				if (path != null) {
					mCurrentPhotoFile = new File(path);
					// Takes the text after the last slash, so /a/b/c.jpg gives c.jpg.
					mFileName = path.substring(path.lastIndexOf("/") + 1, path.length());
					filePath = path;

					PhotoBean bean = new PhotoBean();
					bean.photoPath = "file://" + filePath;
					mImageList.addFirst(bean);

					mGridAdapter.notifyDataSetChanged();
				}
			} else {
				return;
			}
			break;
		case CAMERA_WITH_DATA:
			// A cancelled camera breaks out of the switch, so only the common code after it runs.
			if (resultCode != RESULT_OK) {
				break;
			}
			if (mCurrentPhotoFile != null) {
				AbLogUtil.d(this, "将要进行裁剪的图片的路径是 = " + mCurrentPhotoFile.getPath());
				Intent intent = new Intent(AppraiseActivity.this, CropImageActivity.class);
				String currentFilePath = mCurrentPhotoFile.getPath();
				intent.putExtra("PATH", currentFilePath);
				AbLogUtil.i("oye", currentFilePath);
				startActivityForResult(intent, CAMERA_CROP_DATA);
			} else {
				AbToastUtil.showToast(this, getResources().getString(R.string.notfound_img));
			}
			break;
		default:
			break;
		}

		if (resultCode == 10 && data != null) {
			list.clear();
			list.addAll(data.getStringArrayListExtra("files"));

			for (int i = 0; i < list.size(); i++) {
				PhotoBean bean = new PhotoBean();
				bean.photoPath = "file://" + list.get(i);
				mImageList.addFirst(bean);
			}
			mGridAdapter.notifyDataSetChanged();
		}
		AbLogUtil.i("oye", "resultCode==" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 
	 * 从相册获得图片的Path
	 * 
	 */
	private String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		if (AbStrUtil.isEmpty(uri.getAuthority())) {
			return null;
		}
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.good) {
			score = 5;
		} else if (checkedId == R.id.very_good) {
			score = 4;
		} else if (checkedId == R.id.normal) {
			score = 3;
		} else if (checkedId == R.id.bad) {
			score = 2;
		} else {
			score = 1;
		}
	}

	/**
	 * Requests the impression tag names; company users send type p, others type c, and each name
	 * in the reply is appended unchecked to mImressList.
	 */
	private void downLoad() {
		mDialog.show();
		RequestParams params = new RequestParams();
		if (mLoginBean.isCompanyUser) {
			params.addBodyParameter("type", "p");
		} else {
			params.addBodyParameter("type", "c");
		}
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/job/getImpress.action", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						if (AppraiseActivity.this == null) {
							return;
						} else {
							if (mDialog != null && mDialog.isShowing()) {
								mDialog.dismiss();
							}
							MyUtlis.isWhatError(AppraiseActivity.this);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (AppraiseActivity.this == null) {
							return;
						} else {
							if (mDialog != null && mDialog.isShowing()) {
								mDialog.dismiss();
							}
							// A missing body only closes the dialog and leaves the tag list as it
							// was.
							if (responseInfo == null || responseInfo.result == null) {
								return;
							}

							// The JSON is parsed into ImpressBean, whose list holds the tag names
							// as strings.
							ImpressBean bean = new Gson().fromJson(responseInfo.result, ImpressBean.class);
							for (int i = 0; i < bean.list.size(); i++) {
								ImressCheckedBean bean2 = new ImressCheckedBean();
								bean2.name = bean.list.get(i);
								bean2.isChecked = false;
								mImressList.add(bean2);
							}
							if (mImressList.size() > 0) {
								mImpressAdapter.notifyDataSetChanged();
							}
						}
					}
				});
	}

	/**
	 * Builds and posts the evaluation; company users post to the recruit endpoint, others to the
	 * job endpoint.
	 */
	private void postData() {
		mDialog.show();
		String postUrl;
		if (mLoginBean.isCompanyUser) {
			postUrl = "http://203.0.113.10/front/recruit/evaluate.action";
		} else {
			postUrl = "http://203.0.113.10/front/job/evaluate.action";
		}
		RequestParams params = new RequestParams();
		// processId must be supplied as an intent extra by whoever started this screen.
		params.addBodyParameter("processId", getIntent().getStringExtra("processId"));
		params.addBodyParameter("score", score + "");
		params.addBodyParameter("impressScore", impressScore + "");
		// comments is sent only when the trimmed text is not empty.
		if (input.getText().toString().trim().length() > 0) {
			params.addBodyParameter("comments", input.getText().toString().trim());
		}

		// Checked tag names are joined with commas, so [A, B, C] gives A,B,C; with none checked,
		// impres is left out.
		if (mList.size() > 0) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < mList.size(); i++) {
				builder.append(mList.get(i));
				if (i != mList.size() - 1) {
					builder.append(",");
				}
			}
			params.addBodyParameter("impres", builder.toString());
		}

		// The list always holds the add-button entry, so this is true even with no photos; the
		// loop then runs zero times and imgs is sent as an empty string.
		if (mImageList.size() > 0) {
			StringBuilder builder = new StringBuilder();
			UploadServiceImpl uploadServiceImpl = new UploadServiceImpl();
			String newfilePath = null;
			// 最后一项是添加按钮，不上传
			for (int i = 0; i < mImageList.size() - 1; i++) {
				String path = mImageList.get(i).photoPath;
				String newpath = path.substring(7, path.length());
				File file = new File(newpath);
				String imgName = file.getName();
				// Each photo is uploaded here, one after another, before the evaluation request is
				// sent, and the returned values are joined.
				newfilePath = uploadServiceImpl.uploadFile(newpath, AppraiseActivity.this, imgName);
				builder.append(newfilePath);
				// The separator is skipped after index size-2, the last real photo; two photos
				// plus the add cell give p0,p1.
				if (i != mImageList.size() - 2) {
					builder.append(",");
				}
			}
			params.addBodyParameter("imgs", builder.toString());
		}

		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, postUrl, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				if (AppraiseActivity.this == null) {
					return;
				} else {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					MyUtlis.isWhatError(AppraiseActivity.this);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (AppraiseActivity.this == null) {
					return;
				} else {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					if (responseInfo == null || responseInfo.result == null) {
						return;
					}
					// The reply is parsed into RegistBean, and its msg is shown whatever the code.
					RegistBean bean = new Gson().fromJson(responseInfo.result, RegistBean.class);
					AbToastUtil.showToast(AppraiseActivity.this, bean.msg);
					// Only code 4000 counts as success: it posts MessageRefush on EventBus, sets
					// result 1 for the caller and closes; any other code keeps the screen open for
					// another try.
					if (bean.code.equals("4000")) {
						EventBus.getDefault().post("MessageRefush");
						AppraiseActivity.this.setResult(1);
						AppraiseActivity.this.finish();
					}
				}
			}
		});
	}
}
