/*
 * Shows a resume's qualification certificates in an expandable list and lets the user add new ones
 * or attach a cropped photo. initView inflates and binds the views and registers for EventBus
 * events. initData then builds the adapter and loads the rows from the server. Gallery and camera
 * results are routed through onActivityResult into a crop activity, and the cropped file is handed
 * to the adapter. A String event equal to "" reloads the list, and onDestroy posts "ok" before
 * unregistering.
 */
package com.dallatia.company.fragment.myresume;

import ab.util.AbImageUtil;
import ab.util.AbLogUtil;
import ab.util.AbStrUtil;
import ab.util.AbToastUtil;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.activity.CropImageActivity;
import com.dallatia.company.activity.myresume.AddAptitudeActivity;
import com.dallatia.company.adapter.AptitudeExpandeAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.myresume.MyResumeQuaBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.ioutil.DiskLruCacheManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/* 资质证书 */
public class Aptitude_Fragment extends BaseFragment implements View.OnClickListener {
	private ExpandableListView mAptitudeExpListView;
	private ImageView mBackImage;
	private Button mAddBtn;
	private LinearLayout back_action_bar;
	private AptitudeExpandeAdapter mExpAdapter;
	/**
	 * Filled in place by downLoadData, which then tells mExpAdapter to redraw.
	 */
	private List<MyResumeQuaBean> mDatas;
	private DiskLruCacheManager mDiskLruCacheManager;
	/**
	 * Set in initData to the images directory of the app's disk cache.
	 */
	private File PHOTO_DIR = null;
	/**
	 * Request codes that route onActivityResult: gallery pick, crop result and camera capture.
	 * Both the gallery and camera branches lead into the crop activity under CAMERA_CROP_DATA.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	private static final int CAMERA_CROP_DATA = 3022;
	private static final int CAMERA_WITH_DATA = 3023;
	/**
	 * Read by the CAMERA_WITH_DATA branch; set either through the setter below or from the crop
	 * result.
	 */
	private File mCurrentPhotoFile; 
	public void setmCurrentPhotoFile(File mCurrentPhotoFile) {
		this.mCurrentPhotoFile = mCurrentPhotoFile;
	}
	private String mFileName;
	private String id;
	@Override
	protected View initView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.fragment_aptitude,
				null);
		bindViews(v);
		setContentShown(true);
		// Registered here and unregistered in onDestroy; while registered, onEventMainThread
		// receives String events.
		EventBus.getDefault().register(this);
		return v;
	}

	@Override
	protected void initData() {
		getListDate();
		// id must be read before setAdapter and downLoadData, which pass it to the adapter and to
		// the request.
		id = getArguments().getString("id");
		// The list and the adapter must exist before downLoadData, because that method clears the
		// list and notifies the adapter straight away.
		mDatas = new ArrayList<>();
		setAdapter();
		downLoadData();
		mDiskLruCacheManager = MyApplication.getInstance()
				.getDiskLruCacheManager();
		String photo_dir = Environment.getExternalStorageState();
		// PHOTO_DIR stays null when external storage is not mounted.
		if (!Environment.MEDIA_MOUNTED.equals(photo_dir)) {
			AbToastUtil.showToast(context, "存储卡不存在");
		} else {
			PHOTO_DIR = mDiskLruCacheManager.getDiskCacheDir(context,
					"images");
		}
	}

	private void getListDate() {

	}

	private void bindViews(View view) {
		mAptitudeExpListView = (ExpandableListView) view
				.findViewById(R.id.aptitudeExp_listview);
		// Keeps at most one group open: expanding a group collapses every other group and tells
		// the adapter which group is current.
		mAptitudeExpListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
						mExpAdapter.setGroupPosition(groupPosition);
						for (int i = 0; i < mExpAdapter.getGroupCount(); i++) {
							if (groupPosition != i) {
								mAptitudeExpListView.collapseGroup(i);
							}
						}
						mExpAdapter.notifyDataSetChanged();
					}
				});
		mAptitudeExpListView.setGroupIndicator(null);
		mBackImage = (ImageView) view.findViewById(R.id.back_image);
		mAddBtn = (Button) view.findViewById(R.id.add_button);
		mBackImage.setOnClickListener(this);
		mAddBtn.setOnClickListener(this);
		back_action_bar = (LinearLayout) view.findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(this);
	}

	/**
	 * Creates the adapter once, binds it and gives it the resume id; later calls only refresh it.
	 */
	private void setAdapter() {
		if (mExpAdapter == null) {
			mExpAdapter = new AptitudeExpandeAdapter(getActivity(), mDatas);
			mAptitudeExpListView.setAdapter(mExpAdapter);
			mExpAdapter.setResumeId(id);
		} else {
			mExpAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			getActivity().finish();
			break;
		case R.id.add_button:
			addAptitude();
			break;
		}
	}

	private void addAptitude() {
		Intent intent = new Intent(getActivity(), AddAptitudeActivity.class);
		intent.putExtra("id", id);
		startActivity(intent);
	}

	/**
	 * Reloads the rows: shows the dialog, empties the list and posts the resume id. The server's
	 * reply then refills the list. Nothing happens when the fragment is detached.
	 */
	private void downLoadData() {
		if (getActivity() != null) {
			mDialog.show();
			mDatas.clear();
			mExpAdapter.notifyDataSetChanged();
			RequestParams params = new RequestParams();
			params.addBodyParameter("id", id);
			MyApplication
					.getHttpUtils()
					.send(HttpRequest.HttpMethod.POST,
							"http://203.0.113.10/front/resume/getQualification.action",
							params, new RequestCallBack<String>() {
								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									// Callbacks can arrive after the fragment is detached, so the
									// dialog and error handling run only while an activity is
									// attached.
									if (getActivity() != null) {
										mDialog.dismiss();
										MyUtlis.isWhatError(context);
									}

								}

								@Override
								public void onSuccess(ResponseInfo<String> s) {
									if (getActivity() != null && s != null) {
										mDialog.dismiss();
										Type listType = new TypeToken<List<MyResumeQuaBean>>() {
										}.getType();
										// The response body is parsed as a JSON array of
										// MyResumeQuaBean and appended to the emptied list.
										mDatas.addAll(new Gson()
												.fromJson(s.result, listType));
										if (mDatas.size() > 0) {
											mExpAdapter.notifyDataSetChanged();
										}
										// Every load ends with all groups collapsed.
										closeAllItem();
									}
								}
							});
		}

	}

	private void closeAllItem() {
		int count = mAptitudeExpListView.getExpandableListAdapter()
				.getGroupCount();
		for (int i = 0; i < count; i++) {
			mAptitudeExpListView.collapseGroup(i);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		switch (requestCode) {
		// Turns the picked content URI into a file path and hands it to the crop activity; an
		// empty path shows a toast instead.
		case PHOTO_PICKED_WITH_DATA:// 调用Gallery返回的
			if (mIntent != null) {
				Uri uri = mIntent.getData();
				if (uri != null) {
					String currentFilePath = AbImageUtil.getPath(uri,
							getActivity());
					if (!AbStrUtil.isEmpty(currentFilePath)) {
						Intent intent = new Intent(getActivity(),
								CropImageActivity.class);
						intent.putExtra("PATH", currentFilePath);
						startActivityForResult(intent, CAMERA_CROP_DATA);
					} else {
						AbToastUtil.showToast(getActivity(), "未在存储卡中找到这个文件");
					}
				}
			}
			break;
		// The crop activity returns the cropped file path under PATH. The file and its name are
		// stored, then given to the adapter, and message 1 is sent to the adapter's handler. For
		// /x/y/c.jpg the name becomes c.jpg.
		case CAMERA_CROP_DATA: // 裁剪返回的

			if (mIntent != null) {
				String path = mIntent.getStringExtra("PATH");
				mCurrentPhotoFile = new File(path);
				mFileName = path.substring(path.lastIndexOf("/") + 1,
						path.length());
				mExpAdapter.setFilePhoto(mCurrentPhotoFile, path);
				mExpAdapter.getHandler().sendEmptyMessage(1);
			}
			break;
		case CAMERA_WITH_DATA:
			// A camera result is sent to cropping only with RESULT_OK and a known photo file;
			// without a file a not-found toast is shown.
			if (resultCode == Activity.RESULT_OK && getActivity().getIntent() != null) {
				if (mCurrentPhotoFile != null) {
					AbLogUtil.d(context,
							"将要进行裁剪的图片的路径是 = " + mCurrentPhotoFile.getPath());
					String currentFilePath = mCurrentPhotoFile.getPath();
					Intent intent = new Intent(context, CropImageActivity.class);
					intent.putExtra("PATH", currentFilePath);
					startActivityForResult(intent, CAMERA_CROP_DATA);
				} else {
					AbToastUtil.showToast(context, getResources().getString(
							R.string.notfound_img));
				}
			}
			break;
		}
	}

	private String getPath(Uri uri) {
		String path = null;
		if (!AbStrUtil.isEmpty(uri.getAuthority())) {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = getActivity().managedQuery(uri, projection, null,
					null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
		}
		return path;
	}

	/**
	 * Only an empty string triggers a reload. The "ok" posted in onDestroy does not match, so this
	 * fragment's own post never reloads it.
	 */
	public void onEventMainThread(String str) {
		if (str != null && str.equals("")) {
			downLoadData();
		}
	}
	@Override
	public void onDestroy() {
		// Posts "ok" while still registered, so every String subscriber receives it, this fragment
		// included.
		EventBus.getDefault().post("ok");
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}


}
