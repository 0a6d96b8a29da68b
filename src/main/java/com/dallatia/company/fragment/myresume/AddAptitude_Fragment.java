/*
 * Lets the user add a qualification to a resume by picking a category in a grid, choosing an item
 * from a popup list, and optionally attaching a cropped photo before posting it to the server.
 * initData reads the resume id and calls download(), whose success handler fills the grid lists
 * and creates the popup's ArrayAdapter from the first category's children. Grid taps and new
 * custom labels refill mSpinnerDatas either from one category's child list or from the common
 * list, and record the chosen grid slot in index2. Gallery or camera results pass through
 * CropImageActivity, whose returned path becomes filePath. addProfic then turns the shown text
 * into an id, uploads any picture, and posts everything; a "4000" reply posts an EventBus event
 * and closes the activity.
 */
package com.dallatia.company.fragment.myresume;

import ab.util.AbFileUtil;
import ab.util.AbImageUtil;
import ab.util.AbLogUtil;
import ab.util.AbStrUtil;
import ab.util.AbToastUtil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.dallatia.company.activity.CropImageActivity;
import com.dallatia.company.adapter.LableAdapter;
import com.dallatia.company.adapter.findjob.myresume.IsMySelfAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findjob.IsMyselfBean;
import com.dallatia.company.bean.myresume.QualiBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.UploadServiceImpl;
import com.dallatia.company.util.ioutil.DiskLruCacheManager;
import com.dallatia.company.widget.iosdialog.IosDialog;
import com.dallatia.company.widget.iosdialog.SheetItem;
import com.dallatia.company.widget.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加资质界面
 */
public class AddAptitude_Fragment extends BaseFragment implements AdapterView.OnItemClickListener {
	@ViewInject(R.id.add_speclaitybtn)
	private Button mBtnAdd;
	/**
	 * Grid label names kept index-aligned with mLists: download() and addLabel() each append to
	 * both, and addProfic reads the name at index2 from this list.
	 */
	private List<String> AptitudeList = new ArrayList<String>();
	private LableAdapter mLableAdapter;// 自定义技能适配器
	@ViewInject(R.id.add_text)
	private TextView add;// 添加按钮
	@ViewInject(R.id.quit_text)
	private TextView cacle;// 取消按钮
	@ViewInject(R.id.input)
	private EditText input;// 自定义技能输入框
	private MyGridView mAptitudeGrid;
	@ViewInject(R.id.imageid)
	private ImageView mIv;

	@ViewInject(R.id.add_imageid)
	private ImageView mIvAdd;// 添加照片
	/**
	 * Server categories in grid order; each one's child list supplies the popup options when that
	 * grid slot is tapped.
	 */
	private List<QualiBean.QualificationListBean> mQuas;// 资质数据集合
	/**
	 * Common qualifications, used as popup options for every custom label.
	 */
	private List<QualiBean.CommonQualificationListBean> mComs;// 通用资质集合
	private String id;

	private View mPopView;
	private File PHOTO_DIR = null; // 相机照片的保存目录
	private DiskLruCacheManager mDiskLruCacheManager;
	/**
	 * Number of server categories, or -1 until download succeeds; grid positions at or above it
	 * are user-made labels. Example: with 3 categories, positions 0–2 are server items and
	 * position 3 is the first custom label.
	 */
	private int index = -1;

	/**
	 * ----------------提交于照片上传----------------
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	private static final int CAMERA_CROP_DATA = 3022;
	private static final int CAMERA_WITH_DATA = 3023;
	/** 照相机拍照得到的图片 */
	private File mCurrentPhotoFile;
	private String mFileName;
	private PopupWindow mPopWindonw;
	@ViewInject(R.id.lv)
	private ListView mLv;
	private ArrayAdapter<String> adapter;
	private List<String> mSpinnerDatas;
	private String proficiency;
	@ViewInject(R.id.layout_text)
	private TextView textView;
	@ViewInject(R.id.layout)
	private RelativeLayout layout;
	private IsMySelfAdapter mySelfAdapter;
	private List<IsMyselfBean> mLists = new ArrayList<IsMyselfBean>();
	private String filePath;
	private Bitmap bitmap;
	/**
	 * Grid position last selected by a tap or by adding a label; addProfic uses it to pick the
	 * category and the name to send.
	 */
	private int index2;
	private boolean isMyself = false;// 是否是自定义技能
	/**
	 * Parsed category response; null until download() succeeds, and the grid click and add
	 * handlers dereference it.
	 */
	private QualiBean bean;

	@Override
	protected View initView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.fragment_addaptitude, null);
		ViewUtils.inject(this, v);
		// The popup layout is injected too, because mLv lives in it rather than in the main
		// layout.
		mPopView = inflater.inflate(R.layout.pop_window_listview, null);
		ViewUtils.inject(this, mPopView);
		bindViews(v);
		setContentShown(true);
		return v;
	}

	@Override
	protected void initData() {
		mDiskLruCacheManager = MyApplication.getInstance().getDiskLruCacheManager();
		// The hosting code must pass the resume id under "id"; it is sent as resumeId.
		id = getArguments().getString("id");
		mQuas = new ArrayList<QualiBean.QualificationListBean>();
		mSpinnerDatas = new ArrayList<String>();
		mComs = new ArrayList<QualiBean.CommonQualificationListBean>();
		mySelfAdapter = new IsMySelfAdapter(getActivity(), mLists, R.layout.list_item_zizhijineng);
		mAptitudeGrid.setAdapter(mySelfAdapter);
		// The request is asynchronous, so bean and adapter stay null until its success callback
		// runs.
		download();// 获取数据
		getListDate();

	}

	/**
	 * 设置列表点击事件
	 */
	private void getListDate() {

		mAptitudeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
				mSpinnerDatas.clear();
				// Equivalent to position >= index. With index 3, tapping position 3 selects the
				// common list, while position 2 reads child list 2.
				if (position > index - 1) {
					isMyself = true;
				} else {
					isMyself = false;
				}
				if (isMyself) {
					for (int i = 0; i < bean.getCommonQualificationList().size(); i++) {
						mSpinnerDatas.add(bean.getCommonQualificationList().get(i).getName());
					}

				} else {
					// Using position directly as a list index is possible because the server
					// categories fill the first index grid slots.
					for (int i = 0; i < bean.getQualificationList().get(position).getChildList().size(); i++) {
						mSpinnerDatas.add(bean.getQualificationList().get(position).getChildList().get(i).getName());
					}
				}
				adapter.notifyDataSetChanged();
				mySelfAdapter.setPosition(position);
				mySelfAdapter.notifyDataSetChanged();
				index2 = position;
				// Shows the first option as the default choice, or empty text when the list has
				// none.
				textView.setText(mSpinnerDatas.isEmpty() ? "" : mSpinnerDatas.get(0));
			}

		});
		mLv.setOnItemClickListener(this);

		mPopView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Any touch reaching the popup view closes the popup; returning false leaves the
				// event unconsumed.
				if (mPopWindonw != null && mPopWindonw.isShowing()) {

					mPopWindonw.dismiss();

				}

				return false;
			}

		});
	}

	private void bindViews(View view) {

		mAptitudeGrid = (MyGridView) view.findViewById(R.id.specialty_gridview);
		// The popup spans the screen width and wraps its height; it is shown later below layout.
		mPopWindonw = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopWindonw.setOutsideTouchable(true);
		setAdapter();
	}

	/**
	 * 设置适配器
	 */
	private void setAdapter() {

		// The LableAdapter over AptitudeList is created once and afterwards only refreshed. This
		// runs from bindViews, before initData has built mySelfAdapter, and initData later assigns
		// the grid's adapter again.
		if (mLableAdapter == null) {
			mLableAdapter = new LableAdapter(getActivity(), AptitudeList, R.layout.list_item_quali);
			mAptitudeGrid.setAdapter(mySelfAdapter);
		} else {
			mLableAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * xUtils routes clicks on all six listed ids to this method.
	 */
	@OnClick({ R.id.back_action_bar, R.id.add_imageid, R.id.quit_text, R.id.add_speclaitybtn, R.id.layout_text,
			R.id.add_text })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			getActivity().finish();
			break;
		case R.id.add_imageid:// 设置头像
			setMyHeadImage();
			break;
		case R.id.add_speclaitybtn: // 自定义资质集合
			// Empty input is rejected here and input longer than 8 characters in the next check,
			// so only labels of 1 to 8 characters are added. Example: a 9-character entry only
			// shows a toast.
			if (input.getText().toString().length() == 0) {// 如果无则显示没有内容
				AbToastUtil.showToast(context, "\u672a\u8f93\u5165\u5185\u5bb9");
			} else {
				if (input.getText().toString().length() > 8) {
					AbToastUtil.showToast(context, "\u6700\u957f\u4e0d\u8d85\u8fc78\u4e2a\u5b57\u7b26");
				} else {
					// 关闭键盘
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					addLabel();
					// addLabel appended the label last, so selecting mLists.size() - 1 highlights
					// it and points index2 at it.
					mySelfAdapter.setPosition(mLists.size() - 1);
					index2 = mLists.size() - 1;
					mySelfAdapter.notifyDataSetChanged();
					mSpinnerDatas.clear();
					// Custom labels always take their options from the common qualification list.
					for (int i = 0; i < bean.getCommonQualificationList().size(); i++) {
						mSpinnerDatas.add(bean.getCommonQualificationList().get(i).getName());
					}
					adapter.notifyDataSetChanged();
					textView.setText(mSpinnerDatas.isEmpty() ? "" : mSpinnerDatas.get(0));
				}

			}
			break;
		case R.id.layout_text:// 设置下拉项
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			textView.measure(w, h);
			textView.getMeasuredWidth();
			// The popup list opens anchored directly below the layout row.
			mPopWindonw.showAsDropDown(layout);
			break;
		case R.id.add_text:
			// A position of -1 from the adapter means no grid item is selected yet.
			if (mySelfAdapter.getPosition() == -1) {
				AbToastUtil.showToast(context, "\u8bf7\u9009\u62e9\u6280\u80fd");
			} else {
				addProfic();
			}

			break;
		case R.id.quit_text:
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 添加标签
	 */
	private void addLabel() {
		// Appends to mLists and AptitudeList together so their indexes stay aligned, then marks
		// the selection as custom.
		String label = input.getText().toString();
		IsMyselfBean bean = new IsMyselfBean();
		bean.name = label;
		bean.isMyself = true;
		mLists.add(bean);
		AptitudeList.add(label);
		mLableAdapter.notifyDataSetChanged();
		mySelfAdapter.notifyDataSetChanged();
		isMyself = true;
	}

	/**
	 * 添加资质
	 */
	public void addProfic() {
		// Skips the request when the fragment is no longer attached to an activity.
		if (getActivity() != null) {
			mDialog.show();
			// The id is found by matching the displayed option text against names. If several
			// names match, the last one wins; if none match, proficiencyId stays null.
			proficiency = textView.getText().toString();
			String proficiencyId = null;
			// 如果是自定义资质
			if (isMyself) {
				for (int i = 0; i < bean.getCommonQualificationList().size(); i++) {
					if (proficiency.equals(bean.getCommonQualificationList().get(i).getName())) {
						proficiencyId = bean.getCommonQualificationList().get(i).getId();
					}
				}
			} else {// 非自定义
				// Non-custom selections look up the id in the child list of category index2.
				for (int i = 0; i < bean.getQualificationList().get(index2).getChildList().size(); i++) {
					if (proficiency.equals(bean.getQualificationList().get(index2).getChildList().get(i).getName())) {
						proficiencyId = bean.getQualificationList().get(index2).getChildList().get(i).getId();
					}
				}
			}

			RequestParams params = new RequestParams();
			// 类型(1基本信息;2教育经历;3专业技能;4工作经验;5项目经历;6职业资质;7优势;8求职意向;9作品展视;10兴趣爱好;)
			params.addBodyParameter("type", "6");
			// 简历id
			params.addBodyParameter("resumeId", id);

			params.addBodyParameter("proficiencyId", proficiencyId);
			// 图片
			if (filePath != null) {
				// filePath and mCurrentPhotoFile are both set from the crop result, so a picture
				// is only sent after cropping. The string returned by uploadFile is sent as the
				// picture field.
				UploadServiceImpl serviceImpl = new UploadServiceImpl();
				String result = serviceImpl.uploadFile(filePath, context, mCurrentPhotoFile.getName());
				params.addBodyParameter("picture", result);
			}

			// The name sent is the grid label at index2, which can be a server category or a
			// custom label.
			params.addBodyParameter("name", AptitudeList.get(index2));
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
					"http://203.0.113.74/front/resume/addOtherInfo.action", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					if (getActivity() != null) {
						mDialog.dismiss();
						MyUtlis.isWhatError(context);
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> s) {
					if (getActivity() != null) {
						if (s != null) {
							// The reply is parsed as a RegistBean; its msg is always shown, and
							// the code "4000" counts as success. The dialog is dismissed only when
							// parsing yields a bean.
							RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
							if (bean != null) {
								mDialog.dismiss();
								AbToastUtil.showToast(context, bean.msg);
								if (bean.code.equals("4000")) {
									// The empty-string event notifies any EventBus subscribers
									// before this screen closes.
									EventBus.getDefault().post("");
									getActivity().finish();
								}
							}
						}
					}
				}

			});
		}

	}

	/**
	 * 选择头像出现列表
	 */
	private void setMyHeadImage() {
		// Sheet item ids 1 and 2 map to gallery and camera in the switch below.
		IosDialog iosDialog = new IosDialog(getActivity());
		ArrayList<SheetItem> listSheetItems = new ArrayList<SheetItem>();
		listSheetItems.add(new SheetItem("\u4ece\u76f8\u518c\u9009\u62e9", 1));
		listSheetItems.add(new SheetItem("\u624b\u673a\u62cd\u7167", 2));
		iosDialog.setSheetItems(listSheetItems, new IosDialog.OnSheetMyItemClickListner() {

			@Override
			public void onClickItem(int which) {
				switch (which) {
				case 1:
					try {

						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_PICK);
						intent.setType("image/*");
						// The request code sends the picked image to the PHOTO_PICKED_WITH_DATA
						// branch of onActivityResult.
						startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
					} catch (ActivityNotFoundException e) {
						AbToastUtil.showToast(getActivity(), "\u6ca1\u6709\u627e\u5230\u7167\u7247");
					}
					break;

				case 2:

					doPickPhotoAction();
					
					break;
				}

			}

		});
		iosDialog.show();
	}

	/**
	 * 检测sd卡是否存在，存在就直接拍照
	 */
	protected void doPickPhotoAction() {
		String status = Environment.getExternalStorageState();
		// The camera is started only when external storage is mounted, because the photo file is
		// written there.
		if (status.equals(Environment.MEDIA_MOUNTED)) { // 判断是否有SdCard

			doTakePhoto();

		} else {

			AbToastUtil.showToast(getActivity(), "\u6ca1\u6709\u53ef\u7528\u7684\u5b58\u50a8\u5361");
		}
	}

	/**
	 * 拍照获取图片
	 */
	private void doTakePhoto() {
		try {
			// A millisecond timestamp gives each capture its own file name.
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(AbFileUtil.getImageDownloadDir(context), mFileName);

			Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// EXTRA_OUTPUT makes the camera write the full image to mCurrentPhotoFile, so the
			// camera branch reads that file instead of the result intent.
			mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(mIntent, CAMERA_WITH_DATA);

		} catch (Exception e) {

			AbToastUtil.showToast(getActivity(), "\u672a\u627e\u5230\u7cfb\u7edf\u76f8\u673a\u7a0b\u5e8f");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		// Gallery and camera results both lead to CropImageActivity under CAMERA_CROP_DATA; the
		// crop screen returns its file path in the "PATH" extra.
		String currentFilePath = null;
		switch (requestCode) {
		case PHOTO_PICKED_WITH_DATA:// 来自相册返回
			// A cancelled pick returns no intent, so nothing happens.
			if (mIntent == null) {
				return;
			} else {
				Uri mImageCaptureUri = mIntent.getData();
				if (mImageCaptureUri != null) {
					currentFilePath = AbImageUtil.getPath(mImageCaptureUri, getActivity());
					if (!AbStrUtil.isEmpty(currentFilePath)) {
						Intent intent = new Intent(getActivity(), CropImageActivity.class);
						intent.putExtra("PATH", currentFilePath);
						startActivityForResult(intent, CAMERA_CROP_DATA);
					} else {
						AbToastUtil.showToast(getActivity(),
								"\u672a\u5728\u5b58\u50a8\u5361\u4e2d\u627e\u5230\u8fd9\u4e2a\u6587\u4ef6");
					}
				}
			}
			break;

		case CAMERA_CROP_DATA:
			if (mIntent == null) {
				return;
			} else {

				String path = mIntent.getStringExtra("PATH");
				mCurrentPhotoFile = new File(path);
				filePath = path;
				// Keeps the last path segment. Example: "/a/b/123.jpg" gives "123.jpg".
				mFileName = path.substring(path.lastIndexOf("/") + 1, path.length());

				// The decoded bitmap is kept in a field so onDestroy can recycle it.
				bitmap = BitmapFactory.decodeFile(path);
				mIvAdd.setImageBitmap(bitmap);
			}
			break;

		case CAMERA_WITH_DATA: {// 来自相机返回
			// Only this branch checks resultCode; the gallery and crop branches return early only
			// when the intent is null.
			if (resultCode == android.app.Activity.RESULT_OK && getActivity().getIntent() != null) {
				if (mCurrentPhotoFile != null) {
					AbLogUtil.d(context, "\u5c06\u8981\u8fdb\u884c\u88c1\u526a\u7684\u56fe\u7247\u7684\u8def\u5f84\u662f = "
							+ mCurrentPhotoFile.getPath());

					currentFilePath = mCurrentPhotoFile.getPath();
					Intent intent = new Intent(context, CropImageActivity.class);
					intent.putExtra("PATH", currentFilePath);
					startActivityForResult(intent, CAMERA_CROP_DATA);

				} else {
					AbToastUtil.showToast(context, getResources().getString(R.string.notfound_img));
				}
			}
		}
			break;
		}

	}

	/**
	 * 获取照片的路径
	 * 
	 * @param uri
	 * @return
	 */
	private String getPath(Uri uri) {
		// Looks up the MediaStore DATA column for URIs that have an authority; otherwise it
		// returns null.
		String path = null;
		if (!AbStrUtil.isEmpty(uri.getAuthority())) {

			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);

		}
		return path;
	}

	/**
	 * 获取资质类型
	 */
	private void download() {
		// Loads the category tree once, when initData runs.
		if (getActivity() != null) {
			mDialog.show();
			MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.GET,
					"http://203.0.113.74/front/resume/getQualificationCertificate.action",
					new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					if (getActivity() != null) {
						mDialog.dismiss();
						MyUtlis.isWhatError(context);
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> s) {
					if (getActivity() != null) {
						if (s != null) {
							bean = new Gson().fromJson(s.result, QualiBean.class);
							if (bean != null) {
								mQuas.addAll(bean.getQualificationList());
								// Set right after the addAll, so index equals the number of server
								// categories and marks where custom labels begin in the grid.
								index = mQuas.size();
								mComs.addAll(bean.getCommonQualificationList());

								for (int i = 0; i < mQuas.size(); i++) {
									AptitudeList.add(mQuas.get(i).getName());
									IsMyselfBean bean2 = new IsMyselfBean();
									bean2.name = mQuas.get(i).getName();
									bean2.isMyself = false;
									mLists.add(bean2);
								}
								mySelfAdapter.notifyDataSetChanged();
								mDialog.dismiss();
								// Seeds the popup with the first category's children so options
								// exist before any grid tap.
								if (mQuas.size() > 0) {
									// 初始化下拉列表框
									for (int i = 0; i < bean.getQualificationList().get(0).getChildList()
											.size(); i++) {
										mSpinnerDatas
												.add(bean.getQualificationList().get(0).getChildList().get(i).getName());
									}
								}
								// The popup adapter is created only here, wrapping mSpinnerDatas;
								// later handlers clear and refill that same list and then notify
								// it.
								adapter = new ArrayAdapter<String>(context, R.layout.password_ques_list_item, R.id.tv,
										mSpinnerDatas);
								mLv.setAdapter(adapter);
							}
						}
					}
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
		// The chosen option becomes the displayed text, which addProfic reads as the proficiency.
		textView.setText(mSpinnerDatas.get(position));
		mPopWindonw.dismiss();

	}

	@Override
	public void onDestroy() {
		// Frees the preview bitmap decoded from the cropped photo, when one was loaded.
		if (bitmap != null) {
			bitmap.recycle();
		}
		super.onDestroy();
	}

}
