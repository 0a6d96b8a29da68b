/*
 * Builds and saves the user's résumé form. Two requests run at startup: one loads the option
 * catalogue (genders, places, education, experience, salary, job status, cities, positions), read
 * first from the "resumeMessage" cache and fetched only if the cache is missing or won't parse;
 * the other loads the user's current base info into the fields. Edits come from list dialogs, a
 * birthday wheel picker, child activities (city, position, phone, specialty) and EventBus events,
 * and each sets isChange so back asks for confirmation. Saving checks the required fields, turns
 * each shown name back into its catalogue id, uploads any cropped avatar and posts everything in
 * one request.
 */
package com.dallatia.company.activity.mycenter;

import ab.util.AbDialogUtil;
import ab.util.AbFileUtil;
import ab.util.AbImageUtil;
import ab.util.AbIntentUtil;
import ab.util.AbLogUtil;
import ab.util.AbStrUtil;
import ab.util.AbToastUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.activity.CropImageActivity;
import com.dallatia.company.activity.homepage.CityChoseActivity;
import com.dallatia.company.activity.mycenter.set.PhoneAlterNextActivity;
import com.dallatia.company.activity.myresume.ChooseCurrentPositionActivity;
import com.dallatia.company.activity.myresume.SpecialtyActivity;
import com.dallatia.company.adapter.HobbyAdapter;
import com.dallatia.company.adapter.LableAdapter;
import com.dallatia.company.adapter.PublicListviewAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.PublicBean;
import com.dallatia.company.bean.myresume.MyResumeBean;
import com.dallatia.company.bean.myresume.MyResumeReChangeBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.DatePickerUtil;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.UploadServiceImpl;
import com.dallatia.company.util.ioutil.DiskLruCacheManager;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.iosdialog.IosDialog;
import com.dallatia.company.widget.iosdialog.IosDialog.OnSheetMyItemClickListner;
import com.dallatia.company.widget.iosdialog.SheetItem;
import com.dallatia.company.widget.percent.PercentLinearLayout;
import com.dallatia.company.widget.percent.PercentRelativeLayout;
import com.dallatia.company.widget.view.MyGridView;
import com.dallatia.company.widget.wheelview.OnWheelChangedListener;
import com.dallatia.company.widget.wheelview.WheelView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 简历页面
 */
public class MyResumeActivity extends Activity implements OnClickListener {

	private LinearLayout back_action_bar;
	private ImageView mIvSpecia;
	private PercentRelativeLayout specialty_PercentRelativeLayout;
	private PercentRelativeLayout mSpecialtyRelativeLayout;
	private PercentLinearLayout mSpecialtyLinearLayout;
	private ImageView mSpecialtyImagViewDown;
	private ImageView mSpecialtyImagViewUp;
	/**
	 * Expanded state of the specialty section; hindViews clears it when another section is opened.
	 */
	private boolean Specialty_IsShow;
	/**
	 * The user's base info from getBaseInfo. The form fill, the save button's name check and
	 * postData's avatar fallback all read it.
	 */
	private MyResumeBean mResumeBean;
	private PercentRelativeLayout basic_PercentRelativeLayout;
	private PercentRelativeLayout introduce_PercentRelativeLayout;
	private PercentLinearLayout purpose_LinearLayout;
	private ImageView puporse_imagdown;
	private ImageView puporse_imageup;
	private PercentRelativeLayout purpose_PercentRelativeLayout;
	private CheckBox checkbox;
	private TextView blacklist;
	private ImageView mImageView;

	private PercentRelativeLayout mBasicRelativeLayout;
	private PercentLinearLayout mBasicLinearLayout;
	private ImageView mBasicImagViewDown;
	private ImageView mBasicImagViewUp;

	private PercentRelativeLayout mIntroduceRelativeLayout;
	private PercentLinearLayout mIntroduceLinearLayout;
	private ImageView mIntroduceImagViewDown;
	private ImageView mIntroduceImagViewUp;

	/**
	 * The four collapsible section bodies. hindViews walks this list so that at most one section
	 * stays open after any expand.
	 */
	private List<PercentLinearLayout> mTypeList = new ArrayList<PercentLinearLayout>();

	private EditText name;// 姓名
	private TextView phone, phone2;// 手机号
	private TextView gender;// 性别
	private TextView birthday;// 出生年月
	private TextView mTvXz;// 星座
	private TextView native_;// 户籍
	private TextView education;// 学历
	private TextView work_year;// 工作年
	private TextView live_city;// 现居住城市
	private TextView position;// 期望职位
	private TextView compensation;// 期望薪水
	private TextView email;// 邮箱
	private TextView weibo;// 微信
	private TextView qq;// QQ
	private EditText intoduceSelf;// 自我介绍
	private ImageView headPhoto;// 头像

	private PercentRelativeLayout gender_layout,mNativeLayout,mEducationLayout,mWorkYearLayout,
	mLiveCityLayout,mCurrentPositionLayout,mCompensationLayout,mWorkStausLayout,mLayout;


	/**
	 * Typed copies of the catalogue lists, rebuilt by the matching getXListDate methods; postData
	 * searches them to turn displayed names back into ids.
	 */
	private List<MyResumeReChangeBean.GendsListBean> mGendsListData;
	private List<MyResumeReChangeBean.NativePlaceListBean> mWorkDistrictListDate;
	private List<MyResumeReChangeBean.EducationListBean> mEducationListData;
	private List<MyResumeReChangeBean.WorkExperienceListBean> mWorkExperienceListBean;
	private List<MyResumeReChangeBean.CurrentSalaryListBean> mCurrentSalaryListBean;
	private List<MyResumeReChangeBean.JobStatusListBean> mJobStaus;


	private boolean basic_IsShow;// 个人基本信息
	private boolean introduce_IsShow;// 个人简介(自我介绍)
	private boolean puporse;// 求职意向
	/**
	 * Set from a PublicBean event; when non-null postData sends it directly instead of searching
	 * the position tree by name.
	 */
	private String mCurrentPositionId;// 选择的职位Id

	private TextView changeImage;// 更换头像
	/**
	 * Either the file the camera writes to or the file returned by the crop screen; with filePath
	 * also set, postData uploads it.
	 */
	private File mCurrentPhotoFile;// 照相机拍照得到的图片
	private TextView mTvAdd;// 添加 保存
	private TextView staus;// 求职状态

	private WheelView year;
	private WheelView month;
	private WheelView day;
	private DiskLruCacheManager mDiskLruCacheManager;
	private File PHOTO_DIR = null;
	/**
	 * Request codes that onActivityResult uses to tell the gallery, camera and crop results apart.
	 */
	private static final int CAMERA_WITH_DATA = 3023;
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	private static final int CAMERA_CROP_DATA = 3022;
	/**
	 * Path of the last cropped image; it is set only by the crop result, so a pick that is never
	 * cropped is not uploaded.
	 */
	private String filePath;
	/**
	 * Decoded cropped image shown as the avatar; recycled in onDestroy.
	 */
	private Bitmap bitmap;
	/** 是否在简历中显示个人标签 */
	private boolean isCanRead;
	/** 是或否 */
	private int count = 1;

	private MyGridView mLabelGridview;// 标签
	private MyGridView mHobbyGridview;// 兴趣爱好
	private List<String> mLabelList = new ArrayList<String>();
	private List<String> mHobbyList = new ArrayList<String>();
	private LableAdapter mLableAdapter;
	private HobbyAdapter mHobbyAdapter;
	/**
	 * Parsed option catalogue; stays null until the cache or the network yields parsable JSON, and
	 * every list getter returns an empty list while it is null.
	 */
	private MyResumeReChangeBean mBean;
	private TextView mTvJx;
	private TextView mTvCancle;
	private CustomProgressDialog mDialog;
	/**
	 * Leave-without-saving dialog; its "jixu" button finishes the screen and its "cancle" button
	 * just closes it.
	 */
	private AlertDialog finshDialog;
	/**
	 * Unsaved-edits flag, set by every edit path and cleared when postData starts; it also makes
	 * downLoadMyResumeData refresh only the tags and hobbies.
	 */
	private boolean isChange = false;
	/**
	 * Refreshed to the current time each time the birthday dialog opens, and used to reject future
	 * dates.
	 */
	Time t = new Time();
	private PercentRelativeLayout birthday_layout;
	/**
	 * File name passed to the upload together with filePath: a timestamp name for camera shots, or
	 * the last path segment of the cropped file.
	 */
	private String mFileName;
	private void bindListeners() {

		// A click on the name field goes to onClick, which only shows a toast when the user is
		// authenticated.
		name.setOnClickListener(this);
		checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton buttonView,
					final boolean isChecked) {
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be bound before initData, because both download callbacks write into them and
		// into the adapters created in bindViews.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_resume);
		EventBus.getDefault().register(this);
		bindViews();
		initData();
		bindListeners();
	}

	private void initData() {
		// One loading dialog is shared by both downloads and the save; whichever callback
		// finishes, fails or errors dismisses it.
		mDialog = AbDialogUtil.showLoadingDialog(this);

		finshDialog = AbDialogUtil.getAlertDialogWithoutRemove(this,
				R.layout.dialog_sure);
		// The dialog is built and hidden at once so that back and the back bar can just call
		// show() later.
		finshDialog.dismiss();
		Window finshWindow = finshDialog.getWindow();
		mTvJx = (TextView) finshWindow.findViewById(R.id.jixu);
		mTvJx.setOnClickListener(this);
		mTvCancle = (TextView) finshWindow.findViewById(R.id.cancle);
		mTvCancle.setOnClickListener(this);

		// The two loads run in parallel, so the catalogue and the user data can arrive in either
		// order.
		downLoadData();
		downLoadMyResumeData();
	}

	private void downLoadData() {
		mDialog.show();
		// A cached catalogue under "resumeMessage" is used first; if parsing throws, mBean stays
		// null and the network path below runs.
		if (CacheHelper.getAlias(this, "resumeMessage") != null) {
			String message = CacheHelper.getAlias(this, "resumeMessage");
			try {
				mBean = new Gson().fromJson(message, MyResumeReChangeBean.class);
				if (mBean != null) {
					addDatas();
				}
			} catch (Exception e) {
				mDialog.dismiss();
			}
		}
		// Reached with mBean null when there is no cache or when the cached JSON did not give a
		// bean.
		if (mBean == null) {
			MyApplication.getHttpUtils()
					.send(HttpRequest.HttpMethod.GET,
							"http://203.0.113.10/front/resume/getResumeData.action",
							new RequestCallBack<String>() {
								@Override
								public void onFailure(
										HttpException arg0,
										String arg1) {
									// On failure the loader closes and MyUtlis.isWhatError reports
									// the error; mBean stays null, so list dialogs open empty.
									if (MyResumeActivity.this != null) {
										mDialog.dismiss();
										MyUtlis.isWhatError(MyResumeActivity.this);
										return;
									}
								}

								@Override
								public void onSuccess(
										ResponseInfo<String> s) {
									if (MyResumeActivity.this != null&&s!=null) {
									// The raw response is cached before parsing, so later visits
									// skip this request.
									CacheHelper.setAlias(
											MyResumeActivity.this,
											"resumeMessage", s.result);
									try {
										mBean = new Gson().fromJson(
												s.result,
												MyResumeReChangeBean.class);
										// A parse exception shows a "系统异常" toast and closes the
										// loader; the response has already been cached by then.
										if (mBean != null) {
											addDatas();
										}
									} catch (Exception e) {
										AbToastUtil.showToast(MyResumeActivity.this, "系统异常");
										mDialog.dismiss();
									}
									}
								}
							});
		}
	}

	/**
	 * 下载我的简历数据
	 */
	private void downLoadMyResumeData() {
		// Posts the cached usersId to getBaseInfo. It runs at startup, after a child activity
		// returns result code 12, and on an "ok" event.
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId",
				CacheHelper.getAlias(this, "usersId"));
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/usercenter/getBaseInfo.action", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0,
							String arg1) {
						if (MyResumeActivity.this != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(MyResumeActivity.this);
							return;
						}
					}
					@Override
					public void onSuccess(ResponseInfo<String> s) {
						if (MyResumeActivity.this != null&&s!=null) {
						mResumeBean = new Gson().fromJson(s.result,
								MyResumeBean.class);
						if (mResumeBean != null) {
							// When the user has unsaved edits, only the tag and hobby grids are
							// refreshed, so typed values are not overwritten by server data.
							if (isChange) {
								getLable_Date();
								getHobby_Date();
							} else {
								addResumeData();
							}
						}
						}
					}
				});
	}

	/**
	 * 填充各选项数据
	 */
	private void addDatas() {
		// 获取期望工资
		getCompensationListDate();
		// Each getter is called for its side effect of rebuilding the typed list postData needs;
		// the name lists it returns are dropped here.
		getEducationListDate();
		getGenderListDate();
		getNativeListDate();
		getWorkStausListDate();
		getWorkYearListDate();
		// The save button is made visible only once the catalogue has been parsed.
		mTvAdd.setVisibility(View.VISIBLE);
	}

	/**
	 * 提交我的简历
	 */
	private void postData() {
		// Dirty flag is cleared before the request, so a failed save leaves back leaving without
		// asking.
		isChange = false;
		mDialog.show();

		// 数据恢复
		if (mBean.getGendsList() == null) {
			// When the catalogue has no gender list, it is re-read from the cache and all typed
			// lists are rebuilt before the name lookups below.
			String str = CacheHelper.getAlias(this, "resumeMessage");
			mBean = new Gson().fromJson(str, MyResumeReChangeBean.class);
			// 获取期望工资
			getCompensationListDate();
			getEducationListDate();
			getGenderListDate();
			getNativeListDate();
			getWorkStausListDate();
			getWorkYearListDate();
		}

		// The avatar value is the uploadFile result when a cropped file exists, otherwise the
		// existing head photo URL; with neither, the imageFileName field is left out.
		String imageParams = null;
		UploadServiceImpl uploadServiceImpl = new UploadServiceImpl();
		if (mCurrentPhotoFile != null && filePath != null) {
			imageParams = uploadServiceImpl.uploadFile(filePath, this, mFileName);
		} else {
			if (mResumeBean.getHeadPhoto() != null
					&& !mResumeBean.getHeadPhoto().equals("")) {
				imageParams = mResumeBean.getHeadPhoto();
			}
		}

		RequestParams params = new RequestParams();
		params.addBodyParameter("users.id",
				CacheHelper.getAlias(this, "usersId"));

		if (imageParams != null) {
			params.addBodyParameter("imageFileName", imageParams);
		}

		// 姓名
		params.addBodyParameter("users.name", name.getText().toString());

		// Each lookup below scans its list for an entry whose name equals the shown text and keeps
		// the last match's id. No match, or empty text, sends a null id. Example: if gender shows
		// the name of the second entry, genderStr becomes that entry's id.
		String genderStr = null;
		if (gender.getText().toString().length() > 0) {
			for (int i = 0; i < mGendsListData.size(); i++) {
				if (gender.getText().toString()
						.equals(mGendsListData.get(i).getName())) {
					genderStr = mGendsListData.get(i).getId();
				}
			}
		}
		// 性别
		params.addBodyParameter("users.gender.id", genderStr);

		// 出生年月
		params.addBodyParameter("birthday", birthday.getText().toString());

		// Same name-to-id scan, over the native-place list.
		String nativePlaceStr = null;
		if (native_.getText().toString().length() > 0) {
			for (int i = 0; i < mWorkDistrictListDate.size(); i++) {
				if (native_.getText().toString()
						.equals(mWorkDistrictListDate.get(i).getName())) {
					nativePlaceStr = mWorkDistrictListDate.get(i).getId();
				}
			}
		}
		// 户籍
		params.addBodyParameter("users.nativePlace.id", nativePlaceStr);

		// Same name-to-id scan, over the education list.
		String eduStr = null;
		if (education.getText().toString().length() > 0) {
			for (int i = 0; i < mEducationListData.size(); i++) {
				if (education.getText().toString()
						.equals(mEducationListData.get(i).getName())) {
					eduStr = mEducationListData.get(i).getId();
				}
			}
		}
		// 学历
		params.addBodyParameter("users.education.id", eduStr);

		// Same name-to-id scan, over the work-experience list.
		String experiencesStr = null;
		if (work_year.getText().toString().length() > 0) {
			for (int i = 0; i < mWorkExperienceListBean.size(); i++) {
				if (work_year.getText().toString()
						.equals(mWorkExperienceListBean.get(i).getName())) {
					experiencesStr = mWorkExperienceListBean.get(i).getId();
				}
			}
		}
		// 工作年限
		params.addBodyParameter("users.experience.id", experiencesStr);

		// City names are searched inside every address entry's city list (two levels), matching on
		// cityName and taking cityId.
		String liveInCity = null;
		if (live_city.getText().toString().length() > 0) {
			for (int i = 0; i < mBean.getAddressList().size(); i++) {
				for (int j = 0; j < mBean.getAddressList().get(i).getCityList()
						.size(); j++) {
					if (live_city
							.getText()
							.toString()
							.equals(mBean.getAddressList().get(i)
									.getCityList().get(j).getCityName())) {
						liveInCity = mBean.getAddressList().get(i)
								.getCityList().get(j).getCityId();
					}
				}
			}
		}
		// 居住地
		params.addBodyParameter("users.currentLiveInCity.id", liveInCity);

		// 传送选择的职位数据.
		if (mCurrentPositionId != null) {
			// A position picked in this session arrives by event with its id, so no name search is
			// needed.
			params.addBodyParameter("users.currentPosition.id",
					mCurrentPositionId);
		} else {

			// Otherwise the shown position name is searched in the category tree. Each child is
			// checked by name, and only a child whose name doesn't match has its own children
			// searched; the last match's id is kept.
			String currentPositionId = null;
			if (position.getText().toString().length() > 0) {
				for (int i = 0; i < mBean.getPositionCategoryList().size(); i++) {
					for (int j = 0; j < mBean.getPositionCategoryList().get(i)
							.getChildList().size(); j++) {
						if (position
								.getText()
								.toString()
								.equals(mBean.getPositionCategoryList().get(i)
										.getChildList().get(j).getName())) {
							currentPositionId = mBean
									.getPositionCategoryList().get(i)
									.getChildList().get(j).getId();
						} else {
							for (int k = 0; k < mBean.getPositionCategoryList()
									.get(i).getChildList().get(j)
									.getChildList().size(); k++) {
								if (position
										.getText()
										.toString()
										.equals(mBean
												.getPositionCategoryList()
												.get(i).getChildList().get(j)
												.getChildList().get(k)
												.getName())) {
									currentPositionId = mBean
											.getPositionCategoryList().get(i)
											.getChildList().get(j)
											.getChildList().get(k).getId();
								}
							}
						}
					}
				}
			}
			// 期望职位
			params.addBodyParameter("users.currentPosition.id",
					currentPositionId);
		}

		// Unlike gender or education, the salary field is added only when text is present, so an
		// empty salary sends no key at all.
		String compensationStr = null;
		if (compensation.getText().toString().length() > 0) {
			for (int i = 0; i < mCurrentSalaryListBean.size(); i++) {
				if (compensation.getText().toString()
						.equals(mCurrentSalaryListBean.get(i).getName())) {
					compensationStr = mCurrentSalaryListBean.get(i).getId();
				}
			}
			// 期望薪水
			params.addBodyParameter("users.currentSalary.id", compensationStr);
		}

		// 自我介绍
		if (intoduceSelf.getText().toString().length() > 0) {
			// The self introduction is likewise sent only when non-empty.
			params.addBodyParameter("users.selfIntroduction",
					intoduceSelf.getText().toString());
		}

		String statuId = null;
		if (staus.getText().toString().length() > 0) {
			for (int i = 0; i < mJobStaus.size(); i++) {
				if (staus.getText().toString()
						.equals(mJobStaus.get(i).getName())) {
					statuId = mJobStaus.get(i).getId();
				}
			}
		}
		// 求职状态
		params.addBodyParameter("users.currentWorkStatus.id", statuId);

		// 是否在简历中显示个人标签
		params.addBodyParameter("isPersonalTagShowOnResume",
				String.valueOf(count));

		// On success, the response's msg is toasted whatever its code.
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/usercenter/updateUserInfo.action",
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0,
							String arg1) {
						if (MyResumeActivity.this != null) {
							mDialog.dismiss();
							MyUtlis.isWhatError(MyResumeActivity.this);
							return;
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						if (MyResumeActivity.this != null&&data!=null) {
						RegistBean bean = new Gson().fromJson(data.result,
								RegistBean.class);
						if (bean != null) {
							mDialog.dismiss();
							AbToastUtil.showToast(MyResumeActivity.this,
									bean.msg);
							// Only code "4000" broadcasts "ResumeChange" and closes the screen;
							// any other code leaves the form open with its values.
							if (bean.code.equals("4000")) {
								EventBus.getDefault().post("ResumeChange");
								finish();
							}
						}
						}
					}
				});
	}

	/**
	 * 添加简历数据
	 */
	private void addResumeData() {
		// Sets the tag-visibility toggle image, isCanRead and count from the server flag, so a
		// save without touching the toggle resends the stored value.
		if (mResumeBean.isPersonalTagShowOnResume == true) {
			count = 1;
			isCanRead = true;
			mImageView.setBackgroundResource(R.drawable.xuankuang2);
		} else {
			count = 0;
			isCanRead = false;
			mImageView.setBackgroundResource(R.drawable.xuankuang1);
		}
		if (mResumeBean.getHeadPhoto() != null
				&& !mResumeBean.getHeadPhoto().equals("")) {
			ImageLoader.getInstance().displayImage(mResumeBean.getHeadPhoto(),
					headPhoto);
		}

		// Authenticated users cannot edit their name; the save handler also reverts a changed name
		// for them.
		if (mResumeBean.isAuthenticated()) {
			name.setEnabled(false);
		} else {
			name.setEnabled(true);
		}
		name.setText(mResumeBean.getName());
		phone.setText(mResumeBean.getMobile());
		gender.setText(mResumeBean.getGender());
		birthday.setText(mResumeBean.getBirthday());
		mTvXz.setText(mResumeBean.getConstellation());
		native_.setText(mResumeBean.getNativePlace());
		education.setText(mResumeBean.getEducation());
		work_year.setText(mResumeBean.getExperience());
		live_city.setText(mResumeBean.getCurrentLiveInCity());
		compensation.setText(mResumeBean.getCurrentSalary());
		position.setText(mResumeBean.getCurrentPosition());
		staus.setText(mResumeBean.getCurrentWorkStatus());

		// An empty mobile leaves the phone rows enabled. A non-empty one is shown in both phone
		// views and disables them and their row, so their clicks no longer reach onClick.
		if (mResumeBean.getMobile().equals("")) {
			phone2.setEnabled(true);
			phone.setEnabled(true);
			mLayout.setEnabled(true);
		} else {
			phone2.setText(mResumeBean.getMobile());
			phone2.setEnabled(false);

			phone.setText(mResumeBean.getMobile());
			phone.setEnabled(false);
			mLayout.setEnabled(false);
		}

		email.setText(mResumeBean.email);
		weibo.setText(mResumeBean.wechat);
		qq.setText(mResumeBean.qqcode);

		intoduceSelf.setText(mResumeBean.getSelfIntroduction());
		getLable_Date();
		getHobby_Date();
		// This dismiss ends the startup loader once the user's data is shown.
		mDialog.dismiss();
		// The watcher is added after name.setText, so filling the form does not itself mark it as
		// changed.
		if (!mResumeBean.isAuthenticated()) {
			name.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int arg1, int arg2,
						int arg3) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int arg1,
						int arg2, int arg3) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					isChange = true;
				}
			});
		}
	}

	/**
	 * 获取标签
	 */
	private void getLable_Date() {
		// The list is cleared and refilled in place because mLableAdapter holds this same list
		// instance; replacing the field would leave the grid showing old data.
		mLabelList.clear();
		for (int i = 0; i < mResumeBean.getUsertag().size(); i++) {
			mLabelList.add(mResumeBean.getUsertag().get(i).getTag());
		}
		mLableAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取兴趣爱好
	 */
	private void getHobby_Date() {
		// Same in-place refill for the hobby grid's list.
		mHobbyList.clear();
		for (int i = 0; i < mResumeBean.getUserhobby().size(); i++) {
			mHobbyList.add(mResumeBean.getUserhobby().get(i).getHobby());
		}
		mHobbyAdapter.notifyDataSetChanged();
	}

	/**
	 * 新的出生年月
	 */
	private void addBirthdayDialog() {
		// Wheel indices map to dates with fixed offsets: year index + 1950, month index + 1 and
		// day index + 1.
		t.setToNow();
		final AlertDialog alerDialog = AbDialogUtil
				.getAlertDialogWithoutRemove(this, R.layout.birthday_window);
		Window BithdayWindow = alerDialog.getWindow();
		year = (WheelView) BithdayWindow.findViewById(R.id.year);
		month = (WheelView) BithdayWindow.findViewById(R.id.month);
		day = (WheelView) BithdayWindow.findViewById(R.id.day);

		new DatePickerUtil(year, month, day, this);
		DatePickerUtil.getDataPick();

		year.setVisibleItems(3);
		month.setVisibleItems(3);
		day.setVisibleItems(3);

		month.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// When the month changes, the selected year and month (with the same offsets) are
				// passed to DatePickerUtil.initDay.
				DatePickerUtil.initDay(year.getCurrentItem() + 1950,
						month.getCurrentItem() + 1);
			}
		});

		TextView birthSucessTextView = (TextView) BithdayWindow
				.findViewById(R.id.birthday_success);
		birthSucessTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int n_year = year.getCurrentItem() + 1950;
				int n_month = month.getCurrentItem() + 1;
				int n_day = day.getCurrentItem() + 1;
				// android.text.format.Time counts months from 0, hence the + 1 when comparing with
				// the picked month.
				if (n_year >= t.year && n_month > t.month + 1) {
					AbToastUtil.showToast(MyResumeActivity.this, "不能大于当前时间");
				} else if (n_year >= t.year && n_month >= t.month + 1
						&& n_day >= t.monthDay) {
					AbToastUtil.showToast(MyResumeActivity.this, "不能大于当前时间");
				} else {
					String str_month = null;
					String str_day = null;

					// Month and day are zero-padded to two digits, so month 3 and day 5 become
					// "03" and "05" in the yyyy-MM-dd text.
					if (n_month < 10) {
						str_month = "0" + n_month;
					} else {
						str_month = n_month + "";
					}

					if (n_day < 10) {
						str_day = "0" + n_day;
					} else {
						str_day = n_day + "";
					}

					// Only a date that passes the checks is written, closes the dialog and marks
					// the form changed; a rejected date leaves the dialog open.
					String date = n_year + "-" + str_month + "-" + str_day;
					birthday.setText(date);
					alerDialog.dismiss();
					isChange = true;
				}
			}
		});
	}

	/**
	 * 
	 * 性别，户籍，学历，工作年限，求职状态，期望薪水
	 */
	private void creatPublicDialog(final List<String> mListDate,
			final TextView mTextView) {
		// Shows the given names as a list. A tap copies the chosen name into the target TextView,
		// which postData later maps back to an id, and marks the form changed. Cancel closes the
		// dialog without changing anything.
		final AlertDialog publicDialog = AbDialogUtil
				.getAlertDialogWithoutRemove(this, R.layout.public_dialog);

		Window publicWindow = publicDialog.getWindow();

		TextView mCancelTextview = (TextView) publicWindow
				.findViewById(R.id.cancel_textview);
		mCancelTextview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				publicDialog.dismiss();
			}
		});

		ListView mPulistview = (ListView) publicWindow
				.findViewById(R.id.public_listviewId);

		mPulistview.setVerticalScrollBarEnabled(false);
		final PublicListviewAdapter listviewAdapter = new PublicListviewAdapter(
				this, mListDate, R.layout.public_listview_item);
		mPulistview.setAdapter(listviewAdapter);

		mPulistview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped position indexes the same list the adapter shows, so the name matches
				// the row the user tapped.
				String name = mListDate.get(position);
				mTextView.setText(name);
				listviewAdapter.setClickPosation(position);
				listviewAdapter.notifyDataSetChanged();
				publicDialog.dismiss();
				isChange = true;
			}
		});
	}

	@Override
	public void onBackPressed() {
		// With unsaved edits the confirmation dialog opens instead of leaving.
		if (isChange) {
			finshDialog.show();
		} else {
			this.finish();
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// A single handler for all clickable views, including the two buttons inside finshDialog's
		// window.
		switch (v.getId()) {
		// 返回
		case R.id.back_action_bar:
			if (isChange) {
				finshDialog.show();
			} else {
				this.finish();
			}
			break;

		// 更换头像
		case R.id.change_headimage:
			setMyHeadImage();
			break;

		// 个人基本信息
		case R.id.basic_PercentRelativeLayout:
			// Sections act as an accordion: expanding one calls hindViews to collapse the others
			// and reset their arrows.
			if (basic_IsShow) {
				basic_IsShow = false;
				mBasicLinearLayout.setVisibility(View.GONE);
				mBasicImagViewDown.setVisibility(View.VISIBLE);
				mBasicImagViewUp.setVisibility(View.GONE);
			} else {
				basic_IsShow = true;
				mBasicLinearLayout.setVisibility(View.VISIBLE);
				mBasicImagViewDown.setVisibility(View.GONE);
				mBasicImagViewUp.setVisibility(View.VISIBLE);
				hindViews(mBasicLinearLayout);
			}
			break;

		case R.id.name2:
			// Only gives feedback for authenticated users; for others the EditText itself takes
			// the input.
			if (mResumeBean.isAuthenticated()) {
				AbToastUtil.showToast(MyResumeActivity.this, "实名认证不可编辑");
			}
			break;

		// 手机号
		case R.id.layout2:
			
			// The phone screen doesn't return a result here; a new number comes back as an
			// EventBus string starting with "1".
			AbIntentUtil.startA(this, PhoneAlterNextActivity.class);
			break;
		case R.id.phone2:
			AbIntentUtil.startA(this, PhoneAlterNextActivity.class);
			break;

		// 性别
		case R.id.gender_layout:
			// The option list is rebuilt on each open, which also refreshes mGendsListData for
			// postData.
			List<String> list = getGenderListDate();
			creatPublicDialog(list, gender);
			break;

		case R.id.birthday_layout:
			addBirthdayDialog();
			break;

		// 出生年月
		case R.id.birthday2:
			addBirthdayDialog();
			break;

		// 户籍
		case R.id.native_layout:
			List<String> mNativeListDate = getNativeListDate();
			creatPublicDialog(mNativeListDate, native_);
			break;

		// 学历
		case R.id.education_layout:
			List<String> mEducationListDate = getEducationListDate();
			creatPublicDialog(mEducationListDate, education);
			break;

		// 工作年限
		case R.id.work_year_layout:
			List<String> mWorkYearListDate = getWorkYearListDate();
			creatPublicDialog(mWorkYearListDate, work_year);
			break;

		// 现居地
		case R.id.live_city_layout:
			// Request code 10 is handled in onActivityResult, which reads the "cityName" extra.
			Intent choseCityIntent = new Intent(this, CityChoseActivity.class);
			choseCityIntent.putExtra("temp", 1);
			startActivityForResult(choseCityIntent, 10);
			break;

		// 期望职位
		case R.id.current_position_layout:
			// Started without a result; the chosen position arrives as a PublicBean event handled
			// by onEventMainThread.
			Intent mCurrentPosationIntent = new Intent(this,
					ChooseCurrentPositionActivity.class);
			mCurrentPosationIntent.putExtra("temp", 2);
			startActivity(mCurrentPosationIntent);
			break;

		// 期望薪水
		case R.id.compensation_layout:
			List<String> mCompensationListDate = getCompensationListDate();
			creatPublicDialog(mCompensationListDate, compensation);
			break;

		// 求职意向
		case R.id.purpose_PercentRelativeLayout:
			if (puporse) {
				puporse = false;
				purpose_LinearLayout.setVisibility(View.GONE);
				puporse_imagdown.setVisibility(View.VISIBLE);
				puporse_imageup.setVisibility(View.GONE);
			} else {
				puporse = true;
				purpose_LinearLayout.setVisibility(View.VISIBLE);
				puporse_imagdown.setVisibility(View.GONE);
				puporse_imageup.setVisibility(View.VISIBLE);
				hindViews(purpose_LinearLayout);
			}
			break;

		// 手机号
		case R.id.posation_type2:
			AbIntentUtil.startA(this, PhoneAlterNextActivity.class);
			break;

		// 自我介绍
		case R.id.introduce_PercentRelativeLayout:
			if (introduce_IsShow) {
				introduce_IsShow = false;
				mIntroduceLinearLayout.setVisibility(View.GONE);
				mIntroduceImagViewDown.setVisibility(View.VISIBLE);
				mIntroduceImagViewUp.setVisibility(View.GONE);
			} else {
				introduce_IsShow = true;
				mIntroduceLinearLayout.setVisibility(View.VISIBLE);
				mIntroduceImagViewDown.setVisibility(View.GONE);
				mIntroduceImagViewUp.setVisibility(View.VISIBLE);
				hindViews(mIntroduceLinearLayout);
			}
			break;

		// 特长爱好
		case R.id.specialty_PercentRelativeLayout:
			if (Specialty_IsShow) {
				Specialty_IsShow = false;
				mSpecialtyLinearLayout.setVisibility(View.GONE);
				mSpecialtyImagViewDown.setVisibility(View.VISIBLE);
				mSpecialtyImagViewUp.setVisibility(View.GONE);
			} else {
				Specialty_IsShow = true;
				mSpecialtyLinearLayout.setVisibility(View.VISIBLE);
				mSpecialtyImagViewDown.setVisibility(View.GONE);
				mSpecialtyImagViewUp.setVisibility(View.VISIBLE);
				hindViews(mSpecialtyLinearLayout);
			}
			break;

		// 特长爱好修改页面
		case R.id.specialty_imageview:
			// Started with request code 12, but onActivityResult reloads on result code 12, so the
			// child has to return that code for the tags and hobbies to refresh.
			Intent intent4 = new Intent(this, SpecialtyActivity.class);
			intent4.putExtra("temp", 1);
			intent4.putExtra("id", CacheHelper.getAlias(this, "usersId"));
			startActivityForResult(intent4, 12);
			break;

		// 不允许查看

		case R.id.blacklist_recruit:
			setIsShow();
			break;

		case R.id.cancle:
			finshDialog.dismiss();
			break;


		case R.id.jixu:
			// Finishing here drops the unsaved edits.
			this.finish();
			break;

		case R.id.blacklist:
			// 黑名单
			setIsShow();
			break;

		// 添加或者保存
		case R.id.add:
			// An unchanged name goes straight to validation. A changed name is refused and reset
			// for authenticated users; for others it goes to validation.
			if (name.getText().toString().equals(mResumeBean.getName())) {
				checkData();
			} else {
				if (mResumeBean.isAuthenticated()) {
					AbToastUtil.showToast(MyResumeActivity.this, "实名认证不可更改");
					name.setText(mResumeBean.getName());
				} else {
					checkData();
				}
			}
			break;

		// 求职状态
		case R.id.work_year_layout_:
			List<String> mWorkStausListDate = getWorkStausListDate();
			creatPublicDialog(mWorkStausListDate, staus);
			break;
		}
	}

	/**
	 * 设置不允许查看或者可以查看
	 */
	private void setIsShow() {
		// Flips between hidden (count 0, xuankuang1) and shown (count 1, xuankuang2); nothing is
		// sent until the next save.
		if (isCanRead) {
			count = 0;
			mImageView.setBackgroundResource(R.drawable.xuankuang1);
			isCanRead = false;
		} else {
			count = 1;
			mImageView.setBackgroundResource(R.drawable.xuankuang2);
			isCanRead = true;
		}
	}

	/**
	 * 检查必须的信息
	 */
	private void checkData() {
		// The first empty field in this order (name, phone, gender, birthday, native place,
		// education, work years, status, city) stops the save with the same message; position,
		// salary and contact fields are not required.
		if (name.getText().toString().length() == 0) {
			AbToastUtil.showToast(MyResumeActivity.this,
					getResources().getString(R.string.must_message));
		} else if (phone.getText().toString().length() == 0) {
			AbToastUtil.showToast(MyResumeActivity.this,
					getResources().getString(R.string.must_message));
		} else if (gender.getText().toString().length() == 0) {
			AbToastUtil.showToast(MyResumeActivity.this,
					getResources().getString(R.string.must_message));
		} else if (birthday.getText().toString().length() == 0) {
			AbToastUtil.showToast(MyResumeActivity.this,
					getResources().getString(R.string.must_message));
		} else if (native_.getText().toString().length() == 0) {
			AbToastUtil.showToast(MyResumeActivity.this,
					getResources().getString(R.string.must_message));
		} else if (education.getText().toString().length() == 0) {
			AbToastUtil.showToast(MyResumeActivity.this,
					getResources().getString(R.string.must_message));
		} else if (work_year.getText().toString().length() == 0) {
			AbToastUtil.showToast(MyResumeActivity.this,
					getResources().getString(R.string.must_message));
		} else if (staus.getText().toString().length() == 0) {
			AbToastUtil.showToast(MyResumeActivity.this,
					getResources().getString(R.string.must_message));
		} else if (live_city.getText().toString().length() == 0) {
			AbToastUtil.showToast(MyResumeActivity.this,
					getResources().getString(R.string.must_message));
		} else {
			postData();
		}
	}

	/**
	 * 获取期望薪水LIST数据
	 * 
	 * @return
	 */
	private List<String> getCompensationListDate() {
		// With no catalogue yet, an empty list is returned and the typed list keeps its old value.
		if (mBean == null) {
			return new ArrayList<String>();
		}
		// The typed list and the returned names are built in the same order, so a dialog row index
		// matches the typed entry at that index.
		mCurrentSalaryListBean = new ArrayList<MyResumeReChangeBean.CurrentSalaryListBean>();
		mCurrentSalaryListBean.addAll(mBean.getCurrentSalaryList());
		List<String> mCompensationListDate = new ArrayList<String>();
		for (int i = 0; i < mCurrentSalaryListBean.size(); i++) {
			mCompensationListDate.add(mCurrentSalaryListBean.get(i).getName());
		}
		return mCompensationListDate;
	}

	/**
	 * 获取求职状态的数据
	 * 
	 * @return
	 */
	private List<String> getWorkStausListDate() {
		// Same pattern for job status: rebuilds mJobStaus and returns its names in order.
		if (mBean == null) {
			return new ArrayList<String>();
		}
		mJobStaus = new ArrayList<MyResumeReChangeBean.JobStatusListBean>();
		mJobStaus.addAll(mBean.getJobStatusList());
		List<String> mWorkYearListDate = new ArrayList<String>();
		for (int i = 0; i < mJobStaus.size(); i++) {
			mWorkYearListDate.add(mJobStaus.get(i).getName());
		}
		return mWorkYearListDate;
	}

	/**
	 * 获取工作年限LIST数据
	 * 
	 * @return
	 */
	private List<String> getWorkYearListDate() {
		// Same pattern for work experience.
		if (mBean == null) {
			return new ArrayList<String>();
		}
		mWorkExperienceListBean = new ArrayList<MyResumeReChangeBean.WorkExperienceListBean>();
		mWorkExperienceListBean.addAll(mBean.getWorkExperienceList());
		List<String> mWorkYearListDate = new ArrayList<String>();
		for (int i = 0; i < mWorkExperienceListBean.size(); i++) {
			mWorkYearListDate.add(mWorkExperienceListBean.get(i).getName());
		}
		return mWorkYearListDate;
	}

	/**
	 * 获取学历数据
	 * 
	 * @return
	 */
	private List<String> getEducationListDate() {
		// Same pattern for education.
		if (mBean == null) {
			return new ArrayList<String>();
		}
		mEducationListData = new ArrayList<MyResumeReChangeBean.EducationListBean>();
		mEducationListData.addAll(mBean.getEducationList());
		List<String> mEducationListDate = new ArrayList<String>();
		for (int i = 0; i < mEducationListData.size(); i++) {
			mEducationListDate.add(mEducationListData.get(i).getName());
		}
		return mEducationListDate;
	}

	/**
	 * 获取户籍LIST数据
	 * 
	 * @return
	 */
	private List<String> getNativeListDate() {
		// Same pattern for native place.
		if (mBean == null) {
			return new ArrayList<String>();
		}
		List<String> mNativeListDate = new ArrayList<String>();
		mWorkDistrictListDate = new ArrayList<MyResumeReChangeBean.NativePlaceListBean>();
		mWorkDistrictListDate.addAll(mBean.getNativePlaceList());
		for (int i = 0; i < mWorkDistrictListDate.size(); i++) {
			mNativeListDate.add(mWorkDistrictListDate.get(i).getName());
		}
		return mNativeListDate;
	}

	/**
	 * 获取性别LIST数据
	 * 
	 * @return
	 */
	private List<String> getGenderListDate() {
		// Same pattern for gender.
		if (mBean == null) {
			return new ArrayList<String>();
		}
		mGendsListData = new ArrayList<MyResumeReChangeBean.GendsListBean>();
		mGendsListData.addAll(mBean.getGendsList());
		List<String> mGenderListDate = new ArrayList<String>();
		for (int i = 0; i < mGendsListData.size(); i++) {
			mGenderListDate.add(mGendsListData.get(i).getName());
		}
		return mGenderListDate;
	}

	/**
	 * 下面布局全部隐藏，上面文字变为向下箭头
	 * 
	 * @param percentLinearLayout
	 */
	private void hindViews(PercentLinearLayout percentLinearLayout) {
		// Compares by reference; every listed section except the given one is hidden and its flag
		// and arrow icons reset. The given section is left as the caller set it.
		for (PercentLinearLayout percentLayout : mTypeList) {
			if (percentLayout != percentLinearLayout) {
				percentLayout.setVisibility(View.GONE);
				if (percentLayout == mBasicLinearLayout) {
					basic_IsShow = false;
					mBasicImagViewDown.setVisibility(View.VISIBLE);
					mBasicImagViewUp.setVisibility(View.GONE);
				} else {
					if (percentLayout == mIntroduceLinearLayout) {
						introduce_IsShow = false;
						mIntroduceImagViewDown.setVisibility(View.VISIBLE);
						mIntroduceImagViewUp.setVisibility(View.GONE);
					} else {
						if (percentLayout == mSpecialtyLinearLayout) {
							Specialty_IsShow = false;
							mSpecialtyImagViewDown.setVisibility(View.VISIBLE);
							mSpecialtyImagViewUp.setVisibility(View.GONE);
						} else {
							if (percentLayout == purpose_LinearLayout) {
								puporse = false;
								puporse_imagdown.setVisibility(View.VISIBLE);
								puporse_imageup.setVisibility(View.GONE);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 绑定组件
	 */
	private void bindViews() {
		// Besides finding views and wiring clicks, this fills mTypeList (purpose, basic,
		// introduce, specialty) and creates the grid adapters over mLabelList and mHobbyList.
		blacklist = (TextView) findViewById(R.id.blacklist);
		blacklist.setOnClickListener(this);
		mImageView = (ImageView) findViewById(R.id.blacklist_recruit);
		mImageView.setOnClickListener(this);

		back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(this);

		basic_PercentRelativeLayout = (PercentRelativeLayout) findViewById(R.id.basic_PercentRelativeLayout);
		basic_PercentRelativeLayout.setOnClickListener(this);

		specialty_PercentRelativeLayout = (PercentRelativeLayout) findViewById(R.id.specialty_PercentRelativeLayout);
		specialty_PercentRelativeLayout.setOnClickListener(this);

		purpose_PercentRelativeLayout = (PercentRelativeLayout) findViewById(R.id.purpose_PercentRelativeLayout);
		purpose_LinearLayout = (PercentLinearLayout) findViewById(R.id.purpose_LinearLayout);

		mTypeList.add(purpose_LinearLayout);

		puporse_imagdown = (ImageView) findViewById(R.id.puporse_imagdown);
		puporse_imageup = (ImageView) findViewById(R.id.puporse_imageup);
		purpose_PercentRelativeLayout.setOnClickListener(this);
		purpose_PercentRelativeLayout.setOnClickListener(this);

		introduce_PercentRelativeLayout = (PercentRelativeLayout) findViewById(R.id.introduce_PercentRelativeLayout);
		introduce_PercentRelativeLayout.setOnClickListener(this);

		mBasicRelativeLayout = (PercentRelativeLayout) findViewById(R.id.basic_PercentRelativeLayout);
		mBasicLinearLayout = (PercentLinearLayout) findViewById(R.id.basic_LinearLayout);
		mTypeList.add(mBasicLinearLayout);
		mBasicImagViewDown = (ImageView) findViewById(R.id.basic_image_down);
		mBasicImagViewUp = (ImageView) findViewById(R.id.basic_image_up);
		mBasicRelativeLayout.setOnClickListener(this);

		mIntroduceRelativeLayout = (PercentRelativeLayout) findViewById(R.id.introduce_PercentRelativeLayout);
		mIntroduceLinearLayout = (PercentLinearLayout) findViewById(R.id.introduce_LinearLayout);
		mTypeList.add(mIntroduceLinearLayout);
		mIntroduceImagViewDown = (ImageView) findViewById(R.id.induce_imagdown);
		mIntroduceImagViewUp = (ImageView) findViewById(R.id.induce_imagup);
		mIntroduceRelativeLayout.setOnClickListener(this);

		mSpecialtyRelativeLayout = (PercentRelativeLayout) findViewById(R.id.specialty_PercentRelativeLayout);
		mSpecialtyLinearLayout = (PercentLinearLayout) findViewById(R.id.specialty_LinearLayout);
		mTypeList.add(mSpecialtyLinearLayout);
		mSpecialtyImagViewDown = (ImageView) findViewById(R.id.specialty_imagdown);
		mSpecialtyImagViewUp = (ImageView) findViewById(R.id.specialty_imagup);
		mSpecialtyRelativeLayout.setOnClickListener(this);

		// 标签和兴趣爱好
		mLabelGridview = (MyGridView) findViewById(R.id.lable_gridview);
		mHobbyGridview = (MyGridView) findViewById(R.id.hobby_gridview);

		// The adapters hold these list instances, so getLable_Date and getHobby_Date have to
		// mutate the lists rather than replace them.
		mLableAdapter = new LableAdapter(MyResumeActivity.this, mLabelList,
				R.layout.hobby_grid_item);
		mLabelGridview.setAdapter(mLableAdapter);

		mHobbyAdapter = new HobbyAdapter(MyResumeActivity.this, mHobbyList,
				R.layout.hobby_grid_item);
		mHobbyGridview.setAdapter(mHobbyAdapter);

		name = (EditText) findViewById(R.id.name2);
		phone = (TextView) findViewById(R.id.phone2);
		phone.setOnClickListener(this);
		gender = (TextView) findViewById(R.id.gender2);
		birthday = (TextView) findViewById(R.id.birthday2);
		birthday.setOnClickListener(this);
		native_ = (TextView) findViewById(R.id.native2);
		education = (TextView) findViewById(R.id.education2);
		work_year = (TextView) findViewById(R.id.work_year2);
		live_city = (TextView) findViewById(R.id.live_city2);
		position = (TextView) findViewById(R.id.position2);
		compensation = (TextView) findViewById(R.id.compensation2);

		phone2 = (TextView) findViewById(R.id.posation_type2);
		phone2.setOnClickListener(this);
		email = (TextView) findViewById(R.id.industry2);
		weibo = (TextView) findViewById(R.id.position_type2);
		qq = (TextView) findViewById(R.id.my_pay2);
		intoduceSelf = (EditText) findViewById(R.id.posation_type);
		mTvXz = (TextView) findViewById(R.id.xingzuo);

		headPhoto = (ImageView) findViewById(R.id.head_image);

		gender_layout = (PercentRelativeLayout) findViewById(R.id.gender_layout);
		gender_layout.setOnClickListener(this);
		mNativeLayout = (PercentRelativeLayout) findViewById(R.id.native_layout);
		mNativeLayout.setOnClickListener(this);
		mEducationLayout = (PercentRelativeLayout) findViewById(R.id.education_layout);
		mEducationLayout.setOnClickListener(this);
		mWorkYearLayout = (PercentRelativeLayout) findViewById(R.id.work_year_layout);
		mWorkYearLayout.setOnClickListener(this);
		mLiveCityLayout = (PercentRelativeLayout) findViewById(R.id.live_city_layout);
		mLiveCityLayout.setOnClickListener(this);
		mCurrentPositionLayout = (PercentRelativeLayout) findViewById(R.id.current_position_layout);
		mCurrentPositionLayout.setOnClickListener(this);
		mCompensationLayout = (PercentRelativeLayout) findViewById(R.id.compensation_layout);
		mCompensationLayout.setOnClickListener(this);

		// 更改头像
		changeImage = (TextView) findViewById(R.id.change_headimage);
		changeImage.setOnClickListener(this);

		mTvAdd = (TextView) findViewById(R.id.add);
		mTvAdd.setOnClickListener(this);

		mWorkStausLayout = (PercentRelativeLayout) findViewById(R.id.work_year_layout_);
		mWorkStausLayout.setOnClickListener(this);

		staus = (TextView) findViewById(R.id.work_year2_);
		checkbox = (CheckBox) findViewById(R.id.checkbox);

		mIvSpecia = (ImageView) findViewById(R.id.specialty_imageview);
		mIvSpecia.setOnClickListener(this);

		birthday_layout = (PercentRelativeLayout) findViewById(R.id.birthday_layout);
		birthday_layout.setOnClickListener(this);
		
		mLayout =(PercentRelativeLayout) findViewById(R.id.layout2);
		mLayout.setOnClickListener(this);
	}

	/**
	 * 设置我的头像显示
	 */
	private void setMyHeadImage() {
		// Offers two sheet items: item 1 opens the gallery with PHOTO_PICKED_WITH_DATA, and item 2
		// takes a photo after checking the storage state.
		final IosDialog iosDialog = new IosDialog(this);
		ArrayList<SheetItem> listSheetItems = new ArrayList<SheetItem>();
		listSheetItems.add(new SheetItem("从相册选择", 1));
		listSheetItems.add(new SheetItem("手机拍照", 2));
		iosDialog.setSheetItems(listSheetItems,
				new OnSheetMyItemClickListner() {

					@Override
					public void onClickItem(int which) {
						switch (which) {
						case 1:
							try {
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_PICK);
								/* 取得相片后返回本画面 */
								intent.setType("image/*");
								startActivityForResult(intent,
										PHOTO_PICKED_WITH_DATA);
							} catch (ActivityNotFoundException e) {
								AbToastUtil.showToast(MyResumeActivity.this,
										"没有找到照片");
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
	 * 检查存储卡后拍照
	 */
	protected void doPickPhotoAction() {
		// The camera writes to external storage, so it is started only when the storage state is
		// MEDIA_MOUNTED.
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();// 用户点击了从照相机获取

		} else {
			AbToastUtil.showToast(MyResumeActivity.this, "没有可用的存储卡");
		}
	}

	/**
	 * 拍照获取图片
	 */
	private void doTakePhoto() {
		// A millisecond-timestamp name keeps each shot in its own file in the image download
		// directory.
		try {
			// 保证文件名不会重复
			mFileName = System.currentTimeMillis() + ".jpg";

			mCurrentPhotoFile = new File(AbFileUtil.getImageDownloadDir(this),
					mFileName);
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE, null);
			// EXTRA_OUTPUT makes the camera save the full image to mCurrentPhotoFile instead of
			// returning data, which is why the result handler reads the path from that field.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			AbToastUtil.showToast(MyResumeActivity.this, "未找到系统相机程序");
		}
	}

	/**
	 * 统筹管理onActivityResult
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Photo flow: a gallery pick or camera shot is sent to CropImageActivity, and the crop
		// result sets filePath and mFileName and shows the bitmap. A photo case with no usable
		// result returns early and skips the checks at the end.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PHOTO_PICKED_WITH_DATA: {
			Log.i("TAG", "mIntent=" + data);
			// A missing intent or URI returns here, so the dirty checks below are skipped.
			if (data != null) {
				Uri originalUri = data.getData();
				if (originalUri != null) {
					String path = AbImageUtil
							.getPath(originalUri, MyResumeActivity.this);

					if (!AbStrUtil.isEmpty(path)) {
						// 启动图片编辑器
						Intent intent = new Intent(MyResumeActivity.this,
								CropImageActivity.class);
						// 设置需要编辑的图片的路径
						intent.putExtra("PATH", path);
						startActivityForResult(intent, CAMERA_CROP_DATA);
					} else {
						AbToastUtil.showToast(MyResumeActivity.this,
								"未在存储卡中找到这个文件");
					}
					// A handled pick breaks to the checks below, which don't match this request
					// code.
					break;
				}
			}
			return;
		}

		case CAMERA_CROP_DATA:// 获取CropImageActivity传回的数据.
		{
			if (data != null) {
				String path = data.getStringExtra("PATH");
				mCurrentPhotoFile = new File(path);
				// The file name is the text after the last '/', for example "a.jpg" from
				// ".../dir/a.jpg".
				mFileName = path.substring(path.lastIndexOf("/") + 1,
						path.length());
				
				filePath = path;
				// The decoded bitmap is kept in a field so onDestroy can recycle it.
				bitmap = BitmapFactory.decodeFile(path);
				headPhoto.setImageBitmap(bitmap);
				break;
			}
			return;
		}
		case CAMERA_WITH_DATA:// 调用照相机返回图片文件
		{
			// The camera result is used only with RESULT_OK; getIntent() is this activity's own
			// starting intent.
			if (getIntent() != null && resultCode == RESULT_OK) {
				if (mCurrentPhotoFile != null) {
					AbLogUtil.d(this, "将要进行裁剪的图片的路径是 = "
							+ mCurrentPhotoFile.getPath());
					String path = mCurrentPhotoFile.getPath();
					Intent intent2 = new Intent(MyResumeActivity.this,
							CropImageActivity.class);
					intent2.putExtra("PATH", path);
					startActivityForResult(intent2, CAMERA_CROP_DATA);

				} else {
					AbToastUtil.showToast(this,
							getResources().getString(R.string.notfound_img));
				}
				break;
			}
			return;
		}
		}

		// City choice from request 10; the name is shown and later mapped to an id in postData.
		if (requestCode == 10 && data != null) {
			String city = data.getStringExtra("cityName");
			live_city.setText(city);
		}
		// 刷新我的简历
		if (resultCode == 12) {
			// The reload runs with isChange true, so only the tag and hobby grids are replaced,
			// not the fields.
			downLoadMyResumeData();
			isChange = true;
		}

		// A crop result reaches this point only with data present, because a null result returned
		// earlier.
		if (requestCode == CAMERA_CROP_DATA
				|| (requestCode == 10 && data != null)) {
			isChange = true;
		}
	}

	/**
	 * "ok" reloads the user data. A string starting with "1" is written into the phone field and
	 * marks the form changed. Other strings, including the "ResumeChange" this screen posts
	 * itself, are ignored.
	 */
	public void onEventMainThread(String str) {
		if (str != null) {
			if (str.equals("ok")) {
				downLoadMyResumeData();
			}
		}
		if(str!=null){
			if(str.startsWith("1")){
				phone.setText(str);
				isChange = true;
			}
		}
	}

	/**
	 * The position chosen in ChooseCurrentPositionActivity gives both the shown name and the id
	 * that postData sends.
	 */
	public void onEventMainThread(PublicBean mPublicBeans) {
		position.setText(mPublicBeans.getName());
		mCurrentPositionId = mPublicBeans.getId();
		isChange = true;
	}

	@Override
	protected void onDestroy() {
		// The avatar bitmap is recycled and EventBus unregistered, pairing the register call in
		// onCreate.
		if (bitmap != null) {
			bitmap.recycle();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
