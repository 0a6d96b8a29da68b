package com.dallatia.company.activity.mycenter;

import ab.util.AbDialogUtil;
import ab.util.AbFileUtil;
import ab.util.AbImageUtil;
import ab.util.AbLogUtil;
import ab.util.AbStrUtil;
import ab.util.AbToastUtil;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.activity.CropImageActivity;
import com.dallatia.company.activity.homepage.ImagePagerActivity;
import com.dallatia.company.adapter.CompanyIntro_Adapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.mycenter.MyCenterBean;
import com.dallatia.company.bean.mycenter.PhotoBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.AppManager;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.UploadServiceImpl;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.iosdialog.IosDialog;
import com.dallatia.company.widget.iosdialog.SheetItem;
import com.dallatia.company.widget.view.HorizontalListView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * xUtils sets the layout from ContentView when ViewUtils.inject runs in onCreate. The
 * DeleteCallBack interface lets the three adapters route delete taps into delete().
 */
@ContentView(R.layout.activity_my_phone)
public class MyPhoneActivity extends BaseActivity implements CompanyIntro_Adapter.DeleteCallBack {
	/**
	 * Each adapter is tagged with 1, 2 or 3 through setTemp, and that tag comes back as the temp
	 * argument of delete().
	 */
	private CompanyIntro_Adapter mGeAdapter, mFcAdapter,
			mZsAdapter;//个人、风采、证书adapter

	@ViewInject(R.id.my_self_photo)
	private HorizontalListView mMyHLv;

	@ViewInject(R.id.my_self_fengcai)
	private HorizontalListView mMySelfLv;

	@ViewInject(R.id.my_zhengshu_photo)
	private HorizontalListView mMyZsHLv;

	private LinkedList<String> mImageGeData, mImageZsData, mImageFcData;
	
	@ViewInject(R.id.zs_layout)
	private LinearLayout zs_layout;

	@ViewInject(R.id.my_layout)
	private LinearLayout my_layout;
	
	@ViewInject(R.id.fengcai)
	private TextView fengcai;

	/**
	 * Holds at most one bean at a time: addImageUrl clears it before adding, and postPhoto reads
	 * only index 0.
	 */
	private LinkedList<PhotoBean> mList;//待上传的照片
	private ArrayList<String> list;
	
	private CustomProgressDialog mDialog;

	private MyCenterBean mBean;
	/**
	 * Request codes that onActivityResult uses to tell gallery pick, crop and camera results
	 * apart.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;//请求码
	private static final int CAMERA_CROP_DATA = 3022;
	private static final int CAMERA_WITH_DATA = 3023;
	private File mCurrentPhotoFile;
	private String mFileName;
	private File PHOTO_DIR = null;
	/**
	 * -1 means no add or delete has started yet. Any other value makes leaving the screen set a
	 * result code.
	 */
	private int temp = -1;// 判断在那个界面上添加图片

	@Override
	protected void addFragment() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views must be injected before the company-user check touches them. initData must
		// create mDialog and the adapters before downLoadData uses them.
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		AppManager.getAppManager().addActivity(this);
		
		// For company users, the personal and certificate sections are hidden, and the remaining
		// strip is relabelled and later filled from the personal list.
		if(CacheHelper.getBoolean(MyPhoneActivity.this, "isCompanyUser")){
			my_layout.setVisibility(View.GONE);
			zs_layout.setVisibility(View.GONE);
			fengcai.setText("企业风采");
		}
		
		initData();
		bindListeners();
		// Shown here and dismissed by either callback in downLoadData.
		mDialog.show();
		downLoadData();
	}

	/**
	 * Creates the loading dialog and the three lists, each seeded with the add entry, and binds
	 * one adapter per strip. The tags 1/2/3 given to setTemp match the cases in addImageUrl,
	 * remove and deletePhoto.
	 */
	private void initData() {
		mDialog = AbDialogUtil.showLoadingDialog(this);
		
		list = new ArrayList<>();
		mList = new LinkedList<>();
		mImageGeData = new LinkedList<>();
		mImageZsData = new LinkedList<>();
		mImageFcData = new LinkedList<>();
		mImageGeData.add("drawable://2130837823");
		mImageZsData.add("drawable://2130837823");
		mImageFcData.add("drawable://2130837823");
		mGeAdapter = new CompanyIntro_Adapter(this, mImageGeData,
				R.layout.item_mlv_companyintro);
		mGeAdapter.setTemp(1);
		mZsAdapter = new CompanyIntro_Adapter(this, mImageZsData,
				R.layout.item_mlv_companyintro);
		mZsAdapter.setTemp(2);
		mFcAdapter = new CompanyIntro_Adapter(this, mImageFcData,
				R.layout.item_mlv_companyintro);
		mFcAdapter.setTemp(3);
		mMyHLv.setAdapter(mGeAdapter);
		mMyZsHLv.setAdapter(mZsAdapter);
		mMySelfLv.setAdapter(mFcAdapter);
	}

	@OnClick({ R.id.back_action_bar, R.id.shuaxin})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			// A result is set only if an add or delete was started: 1 for company users and 2
			// otherwise.
			if(temp != -1){
				if(MyApplication.isCompanyUser){
					setResult(1);
				}else{
					setResult(2);
				}
			}
			finish();
			break;
		// Refresh repeats the initial load, which clears the strips before requesting.
		case R.id.shuaxin:
			mDialog.show();
			downLoadData();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Same result rule as the back button in the action bar.
		if(temp != -1){
			if(MyApplication.isCompanyUser){
				setResult(1);
			}else{
				setResult(2);
			}
		}
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Repeats the result rule once more as the screen is destroyed.
		if(temp != -1){
			if(MyApplication.isCompanyUser){
				setResult(1);
			}else{
				setResult(2);
			}
		}
	}

	/**
	 * Wires the strips so the last position adds and the others open the viewer. For example, with
	 * two pictures plus the add entry, size is 3: position 2 starts adding, and positions 0 and 1
	 * are browsed.
	 */
	private void bindListeners() {
		mMyHLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == mImageGeData.size() - 1) {
					temp = 1;
					setMyHeadImage();
				} else {
					imageBrower(position, mImageGeData);
				}
			}
		});

		mMyZsHLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == mImageZsData.size() - 1) {
					// The certificate strip records temp = 2 but only shows a toast. Certificates
					// are not added from this screen.
					temp = 2;
					AbToastUtil.showToast(MyPhoneActivity.this, "证书照片只可以在简历资质技能添加");
				} else {
					imageBrower(position, mImageZsData);
				}
			}
		});

		mMySelfLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == mImageFcData.size() - 1) {
					temp = 3;
					setMyHeadImage();
				} else {
					imageBrower(position, mImageFcData);
				}
			}
		});
		// All three adapters report delete taps to this activity's delete().
		mGeAdapter.setDeleteCallBack(this);
		mZsAdapter.setDeleteCallBack(this);
		mFcAdapter.setDeleteCallBack(this);

	}

	private void setMyHeadImage() {
		IosDialog iosDialog = new IosDialog(this);
		ArrayList<SheetItem> listSheetItems = new ArrayList<SheetItem>();
		listSheetItems.add(new SheetItem("从相册选择", 1));
		listSheetItems.add(new SheetItem("手机拍照", 2));
		iosDialog.setSheetItems(listSheetItems,
				new IosDialog.OnSheetMyItemClickListner() {

					@Override
					public void onClickItem(int which) {
						switch (which) {
						case 1:
							try {
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_PICK);
								intent.setType("image/*");
								startActivityForResult(intent,PHOTO_PICKED_WITH_DATA);
							} catch (ActivityNotFoundException e) {
								AbToastUtil.showToast(MyPhoneActivity.this,"没有找到照片");
							}
							break;
						case 2:
							doPickPhotoAction();
							break;
						default:
							break;
						}

					}
				});
		iosDialog.show();

	}

	protected void doPickPhotoAction() {
		// The camera writes its photo to a file, so it is only started when external storage is
		// mounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			//判断是否有SD卡
			doTakePhoto();
		} else {
			AbToastUtil.showToast(this,"没有可用的存储卡");
		}
	}

	/**
	 * Names the file after the current milliseconds and passes its file URI as EXTRA_OUTPUT, so
	 * the camera writes there rather than returning the image in the intent. mCurrentPhotoFile is
	 * kept so the CAMERA_WITH_DATA result can find the file. Any exception here shows the
	 * missing-camera toast.
	 */
	private void doTakePhoto() {
		try {
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(AbFileUtil.getImageDownloadDir(this),
					mFileName);

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			AbToastUtil.showToast(this, "未找到系统相机程序");
		}
	}

	/**
	 * Both sources end in CropImageActivity with a "PATH" extra, and the crop result returns its
	 * own "PATH", which is added and uploaded. The gallery branch relies on a null intent or URI
	 * to detect cancel. The camera branch checks RESULT_OK, because its image is in
	 * mCurrentPhotoFile rather than in the intent.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent mIntent) {

		switch (requestCode) {
		case PHOTO_PICKED_WITH_DATA: // 将图片发送到裁剪的界面 相册
			if (mIntent != null) {
				Uri uri = mIntent.getData();
				if (uri != null) {
					// Resolves the picked content URI to a file path. An empty result shows a
					// toast instead of cropping.
					String currentFilePath = AbImageUtil.getPath(uri, this);
					if (!AbStrUtil.isEmpty(currentFilePath)) {
						Intent intent = new Intent(this,CropImageActivity.class);
						intent.putExtra("PATH", currentFilePath);
						startActivityForResult(intent, CAMERA_CROP_DATA);
					} else {
						AbToastUtil.showToast(this,"未在存储卡中找到这个文件");
					}
				}
			}
			break;
		case CAMERA_WITH_DATA: // 将图片发送到裁剪的界面 拍照
			if (resultCode == RESULT_OK) {
				if (mCurrentPhotoFile != null) {
					AbLogUtil.d(this, "将要进行裁剪的图片的路径是 = "
							+ mCurrentPhotoFile.getPath());
					String currentFilePath = mCurrentPhotoFile.getPath();
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("PATH", currentFilePath);
					startActivityForResult(intent, CAMERA_CROP_DATA);
				} else {
					AbToastUtil.showToast(this, getResources()
							.getString(R.string.notfound_img));
				}
			}
			break;
		case CAMERA_CROP_DATA: // 裁剪完成，添加并上传图片
			if (mIntent != null) {
				String path = mIntent.getStringExtra("PATH");
				mCurrentPhotoFile = new File(path);
				// Takes the text after the last slash; for example, "/sdcard/x/123.jpg" gives
				// "123.jpg".
				mFileName = path.substring(path.lastIndexOf("/") + 1,
						path.length());
				addImageUrl(path);
			}
			break;
		default:
			break;
		}
	}

	private void addImageUrl(String path) {
		switch (temp) {
		case 1:
			mImageGeData.addFirst("file://" + path);
			mGeAdapter.notifyDataSetChanged();
			break;
		case 2:
			mImageZsData.addFirst("file://" + path);
			mZsAdapter.notifyDataSetChanged();
			break;
		case 3:
			mImageFcData.addFirst("file://" + path);
			mFcAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		mList.clear();
		PhotoBean bean = new PhotoBean();
		bean.photoPath = "file://" + path;
		mList.addFirst(bean);
		postPhoto();
	}

	/**
	 * Copies the strip into an ArrayList for the intent extra. The copy still includes the
	 * trailing add entry, and position indexes into it unchanged.
	 */
	protected void imageBrower(int position, LinkedList<String> urls2) {
		ArrayList<String> strings = new ArrayList<>();
		for (String string : urls2) {
			strings.add(string);
		}
		Intent intent = new Intent(MyPhoneActivity.this, ImagePagerActivity.class);
		intent.putExtra("temp", 2);
		intent.putExtra("image_urls", strings);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	// 获取照片列表信息
	private void downLoadData() {
		// Resetting before the request keeps a refresh from duplicating entries, and re-adding the
		// add entry keeps the last-position rule valid while the request runs.
		mImageGeData.clear();
		mImageZsData.clear();
		mImageFcData.clear();
		mImageGeData.add("drawable://2130837823");
		mImageZsData.add("drawable://2130837823");
		mImageFcData.add("drawable://2130837823");
		mGeAdapter.notifyDataSetChanged();
		mZsAdapter.notifyDataSetChanged();
		mFcAdapter.notifyDataSetChanged();
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId", CacheHelper.getAlias(MyPhoneActivity.this, "usersId"));
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/usercenter/getUserInfo.action", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (MyPhoneActivity.this != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(MyPhoneActivity.this);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> s) {
						// Only code "4000" fills the strips. With any other code, or on failure,
						// each strip shows just its add entry.
						if (MyPhoneActivity.this != null && s != null) {
							
							mBean = new Gson().fromJson(s.result, MyCenterBean.class);
							
							mDialog.dismiss();
							
							if (mBean != null) {
								if (mBean.getCode().equals("4000")) {
									addDatas();
								}
							}
						}
					}
				});
	}

	// 添加数据
	private void addDatas() {
		// addFirst reverses server order: a list [a, b] becomes [b, a, add].
		for(int i = 0;i < mBean.getPList().size();i++){
			mImageGeData.addFirst(mBean.getPList().get(i).getPicture());
		}
		mGeAdapter.notifyDataSetChanged();
		
		for(int i = 0;i < mBean.getQList().size();i++){
			mImageZsData.addFirst(mBean.getQList().get(i).getPicture());
		}
		mZsAdapter.notifyDataSetChanged();
		
		// Company users see their personal pictures in the style strip. Other users see styleList
		// there.
		if(CacheHelper.getBoolean(MyPhoneActivity.this, "isCompanyUser")){
			for(int i = 0;i < mBean.getPList().size();i++){
				mImageFcData.addFirst(mBean.getPList().get(i).getPicture());
			}
		}else{
			for(int i = 0;i < mBean.getStyleList().size();i++){
				mImageFcData.addFirst(mBean.getStyleList().get(i).getPicture());
			}
		}
		mFcAdapter.notifyDataSetChanged();
		
		AbLogUtil.i("oye", mImageZsData.toString());
	}
	
	// 删除照片点击
	@Override
	public void delete(String s, int position, int temp) {
		// Stores the adapter's tag in temp so deletePhoto and remove act on the same strip. The
		// three cases make the same call.
		this.temp = temp;
		switch (this.temp) {
		case 1:
			deletePhoto(position,s);
			break;
		case 2:
			deletePhoto(position,s);
			break;
		case 3:
			deletePhoto(position,s);
			break;
		default:
			break;
		}
	}
	
	// 删除网络照片
	private void deletePhoto(int index,final String str) {
		mDialog.show();

		RequestParams params = new RequestParams();
		if(CacheHelper.getBoolean(MyPhoneActivity.this, "isCompanyUser")){
			params.addBodyParameter("type","4");
		}else{
			params.addBodyParameter("type", temp + "");
		}
		switch (temp) {
		case 1:
			for(int i = 0;i < mBean.getPList().size();i++){
				if(mBean.getPList().get(i).getPicture().equals(str)){
					params.addBodyParameter("id", mBean.getPList().get(i).getId());
				}
			}
			break;
		case 2:
			for(int i = 0;i < mBean.getQList().size();i++){
				if(mBean.getQList().get(i).getPicture().equals(str)){
					params.addBodyParameter("id", mBean.getQList().get(i).getId());
				}
			}
			break;
		case 3:
			if(MyApplication.isCompanyUser){
				for(int i = 0;i < mBean.getPList().size();i++){
					if(mBean.getPList().get(i).getPicture().equals(str)){
						params.addBodyParameter("id", mBean.getPList().get(i).getId());
					}
				}
			}else{
				for(int i = 0;i < mBean.getStyleList().size();i++){
					if(mBean.getStyleList().get(i).getPicture().equals(str)){
						params.addBodyParameter("id", mBean.getStyleList().get(i).getId());
					}
				}
			}
			break;
		default:
			break;
		}

		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/usercenter/deletePictureByType.action", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (MyPhoneActivity.this != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(MyPhoneActivity.this);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> s) {
						if (MyPhoneActivity.this != null && s.result != null) {
							RegistBean bean = new Gson().fromJson(s.result,
									RegistBean.class);
							mDialog.dismiss();
							if (bean != null) {
								AbToastUtil.showToast(MyPhoneActivity.this, bean.msg);
								if (bean.code.equals("4000")) {
									// The strip entry is removed only on code "4000", so the strip
									// keeps matching the server.
									remove(str);
								}
							}
						}
					}
				});
	}
	
	/**
	 * Removes the first entry equal to s from the strip chosen by temp.
	 */
	private void remove(String s){
		switch (temp) {
		case 1:
			mImageGeData.remove(s);
			mGeAdapter.notifyDataSetChanged();
			break;
		case 2:
			mImageZsData.remove(s);
			mZsAdapter.notifyDataSetChanged();
			break;
		case 3:
			mImageFcData.remove(s);
			mFcAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	// 上传照片
	private void postPhoto() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId",CacheHelper.getAlias(MyPhoneActivity.this, "usersId"));
		PhotoBean bean = mList.get(0);
		final String path = bean.photoPath;
		// 去掉 "file://" 前缀
		String localPath = path.substring(7, path.length());
		UploadServiceImpl uploadServiceImpl = new UploadServiceImpl();
		File file = new File(localPath);
		String fileName = file.getName();
		// Calls uploadFile and sends the string it returns as the "picture" parameter.
		String newfilePath = uploadServiceImpl.uploadFile(localPath, this, fileName);
		params.addBodyParameter("picture", newfilePath);
		AbLogUtil.i("oye", newfilePath);

		if(CacheHelper.getBoolean(MyPhoneActivity.this, "isCompanyUser")){
			params.addBodyParameter("type","4");
		}else{
			params.addBodyParameter("type", temp + "");
		}
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/usercenter/addPictureByType.action", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (MyPhoneActivity.this != null) {
							if (mDialog != null && mDialog.isShowing()) {
								mDialog.dismiss();
							}
							remove(path);
							MyUtlis.isWhatError(MyPhoneActivity.this);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> s) {
						if (MyPhoneActivity.this != null) {
							AbLogUtil.i("oye", s.result);
							RegistBean bean = new Gson().fromJson(s.result,
									RegistBean.class);
							if (mDialog != null && mDialog.isShowing()) {
								mDialog.dismiss();
							}
							if (bean != null) {
								AbToastUtil.showToast(MyPhoneActivity.this, bean.msg);
							}
							if (bean != null && bean.code.equals("4000")) {
								// Posts "CorPhoto" on the default EventBus for any subscribers
								// elsewhere.
								EventBus.getDefault().post("CorPhoto");
								// With no earlier list response there is nothing to record the new
								// id in.
								if (mBean == null) {
									return;
								}
								switch (temp) {
								case 1:
									MyCenterBean.PListBean lBean = new MyCenterBean.PListBean();
									lBean.setPicture(mImageGeData.get(0));
									lBean.setId(bean.id);
									mBean.getPList().add(lBean);
									break;
								case 2:
									MyCenterBean.QListBean qBean = new MyCenterBean.QListBean();
									qBean.setPicture(mImageZsData.get(0));
									qBean.setId(bean.id);
									mBean.getQList().add(qBean);
									break;
								default:
									if(CacheHelper.getBoolean(MyPhoneActivity.this, "isCompanyUser")){
										MyCenterBean.PListBean lBean_ = new MyCenterBean.PListBean();
										lBean_.setPicture(mImageFcData.get(0));
										lBean_.setId(bean.id);
										mBean.getPList().add(lBean_);
									}else{
										MyCenterBean.StyleListBean styleListBean = new MyCenterBean.StyleListBean();
										styleListBean.setPicture(mImageFcData.get(0));
										styleListBean.setId(bean.id);
										mBean.getStyleList().add(styleListBean);
									}
									break;
								}
							}
						}
					}
				});
	}

}
