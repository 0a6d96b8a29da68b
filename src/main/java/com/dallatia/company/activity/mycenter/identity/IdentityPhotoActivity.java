/*
 * Collects three photos for identity verification (a half-body shot and the front and back of an
 * ID card) and submits them with the name and ID number that the starting Intent carries. Tapping
 * an image view records its slot (1, 2 or 3) in temp and opens a sheet offering the gallery or the
 * camera. Both sources go through CropImageActivity, and the cropped path is stored in that slot's
 * fields and shown in its view. The next-step button uploads the three files in order and posts
 * one form only when every upload returns a non-null value.
 */
package com.dallatia.company.activity.mycenter.identity;

import ab.util.AbDialogUtil;
import ab.util.AbFileUtil;
import ab.util.AbImageUtil;
import ab.util.AbLogUtil;
import ab.util.AbStrUtil;
import ab.util.AbToastUtil;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.activity.CropImageActivity;
import com.dallatia.company.activity.mycenter.set.MyCenterShenFenActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.AppManager;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.UploadServiceImpl;
import com.dallatia.company.util.ioutil.DiskLruCacheManager;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.iosdialog.IosDialog;
import com.dallatia.company.widget.iosdialog.SheetItem;

import java.io.File;
import java.util.ArrayList;

public class IdentityPhotoActivity extends BaseActivity implements OnClickListener {
    private LinearLayout back_action_bar;
    private TextView mTvTitle;
    private ImageView photo_banshen;
    private ImageView photo_zhengmian;
    private ImageView photo_fanmian;
    private File PHOTO_DIR = null;//相机拍照路径
    private Button next_step;
    private String name;
    private String number;
    // 使用照相机拍照获取图片
    private static final int CAMERA_WITH_DATA = 3023;

    // 照相机拍照获取图片的临时文件
    private File mCurrentPhotoFile;
    /**
     * Request codes for the gallery pick and the crop step; onActivityResult switches on them, so
     * all three codes must stay distinct.
     */
    private static final int PHOTO_PICKED_WITH_DATA = 3021;
    private static final int CAMERA_CROP_DATA = 3022;
    // 文件名称
    private String mFileName;
    /**
     * Slot selector: -1 until a photo view is tapped, then 1 (half body), 2 (front) or 3 (back);
     * the crop branch reads it, and with -1 the cropped image is decoded but stored in no slot.
     */
    private int temp = -1;
    /**
     * Holds only the most recently decoded crop, which is the one recycled in onDestroy.
     */
    private Bitmap bitmap;
    /**
     * Last path segment of each slot's cropped file, passed to uploadFile as the file name.
     */
    private String mFileNameOne;
    private String mFileNameTwo;
    private String mFileNameThree;
    private SimpleAdapter simpleAdapter;
    private String pathImage;
    private DiskLruCacheManager mDiskLruCacheManager;
    /**
     * Full local path per slot; null means the slot is still empty, which addMessage checks before
     * uploading.
     */
    private String filePathOne;
    private String filePathTwo;
    private String filePathThree;
    /**
     * Created in initData and reused by addMessage, which shows it during uploads; it is dismissed
     * on upload failure or when the HTTP callback runs.
     */
    CustomProgressDialog mDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_photo);
        // Views and listeners are bound first, then the dialog and the Intent extras are read.
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mDialog = AbDialogUtil.showLoadingDialog(this);
        // Name and ID number come from the caller's extras; if absent they stay null and are
        // posted as they are.
        name = getIntent().getStringExtra("name");
        number = getIntent().getStringExtra("number");
    }

    /**
     * 初始化布局控件
     */
    private void initView() {
        back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
        back_action_bar.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.title_action_bar);
        mTvTitle.setText("身份认证拍摄照片");
        photo_banshen = (ImageView) findViewById(R.id.photo_banshen);
        photo_banshen.setOnClickListener(this);
        photo_zhengmian = (ImageView) findViewById(R.id.photo_zhengmian);
        photo_zhengmian.setOnClickListener(this);
        photo_fanmian = (ImageView) findViewById(R.id.photo_fanmian);
        photo_fanmian.setOnClickListener(this);
        next_step = (Button) findViewById(R.id.next_step);
        next_step.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each photo view sets its slot number before opening the source sheet, so the later crop
        // result lands in the view that was tapped.
        switch (v.getId()) {
            case R.id.back_action_bar:
                finish();
                break;
            case R.id.next_step:
                addMessage();
                break;
            case R.id.photo_banshen:
                temp = 1;
                setImage();
                break;
            case R.id.photo_zhengmian:
                temp = 2;
                setImage();
                break;
            case R.id.photo_fanmian:
                temp = 3;
                setImage();
                break;
        }
    }

    private void setImage() {
        IosDialog iosDialog = new IosDialog(this);
        ArrayList<SheetItem> listSheetItems = new ArrayList<SheetItem>();
        // Item ids 1 and 2 are what onClickItem receives, mapping to the gallery pick and the
        // camera respectively.
        listSheetItems.add(new SheetItem("从相册选择", 1));
        listSheetItems.add(new SheetItem("手机拍照", 2));
        iosDialog.setSheetItems(listSheetItems,
                new IosDialog.OnSheetMyItemClickListner() {

                    @Override
                    public void onClickItem(int which) {

                        switch (which) {
                            case 1:
                                try {
                                    Intent mIntent = new Intent();
                                    mIntent.setAction(Intent.ACTION_PICK);
                                    mIntent.setType("image/*");

                                    // The gallery result comes back under PHOTO_PICKED_WITH_DATA;
                                    // if no app can handle ACTION_PICK the toast below is shown
                                    // instead.
                                    startActivityForResult(mIntent, PHOTO_PICKED_WITH_DATA);
                                } catch (ActivityNotFoundException e) {
                                    AbToastUtil.showToast(IdentityPhotoActivity.this,
                                            "没有找到照片");
                                }
                                break;
                            case 2:
                                doPickPhotoAction();
                                break;
                            default:
                                break;
                        }
                    }
                }

        );
        iosDialog.show();
    }

    /**
     * 拍照获取图片
     */
    protected void doPickPhotoAction() {
        String status = Environment.getExternalStorageState();
        // 判断是否有SD卡
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            doTakePhoto();// 用户点击了从照相机获取
        } else {
            AbToastUtil.showToast(this, "没有可用的存储卡");
        }
    }

    /**
     * 拍照获取图片
     */
    private void doTakePhoto() {
        try {
            // 用当前时间给取得的图片命名
            mFileName = System.currentTimeMillis() + ".jpg";
            // Kept in a field because the camera is told where to write and the CAMERA_WITH_DATA
            // branch reads this file back later.
            mCurrentPhotoFile = new File(AbFileUtil.getImageDownloadDir(this), mFileName);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // EXTRA_OUTPUT asks the camera to write the full image into mCurrentPhotoFile.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (Exception e) {
            AbToastUtil.showToast(this, "未找到系统相机程序");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent mIntent) {
        // Both sources converge: gallery pick or camera capture starts CropImageActivity, and its
        // CAMERA_CROP_DATA result fills the slot chosen by temp.
        switch (requestCode) {
            case PHOTO_PICKED_WITH_DATA:// 调用Gallery返回的
                Log.i("TAG", "mIntent=" + mIntent);
                // A null Intent or null Uri, such as after a cancelled pick, leaves everything
                // unchanged; resultCode is not checked here.
                if (mIntent != null) {
                    final Uri uri = mIntent.getData();
                    if (uri != null) {
                        // 获取到这个图片的路径
                        String pathResult = AbImageUtil.getPath(uri, this);
                        if (!AbStrUtil.isEmpty(pathResult)) {
                            Intent cropIntent = new Intent(this, CropImageActivity.class);
                            cropIntent.putExtra("PATH", pathResult);
                            startActivityForResult(cropIntent, CAMERA_CROP_DATA);
                        } else {
                            AbToastUtil.showToast(this, "未在存储卡中找到这个文件");
                        }
                    }
                }
                break;

            case CAMERA_CROP_DATA:
                // Only a returned Intent is handled; its PATH extra is the cropped file's path.
                if (mIntent != null) {
                    String curPhotoPath = mIntent.getStringExtra("PATH");
                    mCurrentPhotoFile = new File(curPhotoPath);
                    // Takes the text after the last '/', e.g. "/sdcard/img/123.jpg" gives
                    // "123.jpg"; with no '/' lastIndexOf yields -1 and the whole string is kept.
                    mFileName = curPhotoPath.substring(curPhotoPath.lastIndexOf("/") + 1, curPhotoPath.length());
                    // decodeFile returns null for an unreadable file, in which case the chosen
                    // view is set to no image.
                    bitmap = BitmapFactory.decodeFile(curPhotoPath);
                    switch (temp) {
                        case 1:
                            mFileNameOne = mFileName;
                            filePathOne = curPhotoPath;
                            photo_banshen.setImageBitmap(bitmap);
                            break;
                        case 2:
                            mFileNameTwo = mFileName;
                            filePathTwo = curPhotoPath;
                            photo_zhengmian.setImageBitmap(bitmap);
                            break;
                        case 3:
                            mFileNameThree = mFileName;
                            filePathThree = curPhotoPath;
                            photo_fanmian.setImageBitmap(bitmap);
                            break;
                    }
                }

                break;
            case CAMERA_WITH_DATA: // 照相机程序返回的,再次调用图片剪辑程序去修剪图片
                // Tests the activity's own Intent rather than mIntent, because a camera given
                // EXTRA_OUTPUT may return no data; only RESULT_OK proceeds to cropping.
                if (getIntent() != null && resultCode == RESULT_OK) {
                    if (mCurrentPhotoFile != null) {
                        AbLogUtil.d(this, "将要进行裁剪的图片的路径是 = " + mCurrentPhotoFile.getPath());
                        String curPhotoPath = mCurrentPhotoFile.getPath();
                        Intent cropIntent = new Intent(this, CropImageActivity.class);
                        cropIntent.putExtra("PATH", curPhotoPath);
                        startActivityForResult(cropIntent, CAMERA_CROP_DATA);
                    } else {
                        // With no remembered capture file there is nothing to crop, so only the
                        // not-found message is shown.
                        AbToastUtil.showToast(this, getResources().getString(R.string.notfound_img));
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Recycles the last decoded bitmap before the superclass teardown.
        if (bitmap != null) {
            bitmap.recycle();
        }
        super.onDestroy();
    }

    /**
     * Queries the MediaStore DATA column for the Uri and reads the first row; a Uri with an empty
     * authority returns null without querying.
     */
    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        String path = null;
        if (!AbStrUtil.isEmpty(uri.getAuthority())) {
            Cursor cursor = managedQuery(uri, projection, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        }
        return path;
    }

    @Override
    protected void addFragment() {

    }

    //上传图片
    private void addMessage() {
        // Slots are checked in order 1, 2, 3, and only the first missing photo is reported.
        if (filePathOne==null){
            AbToastUtil.showToast(IdentityPhotoActivity.this,"请添加半身照");
        }else if (filePathTwo==null){
            AbToastUtil.showToast(IdentityPhotoActivity.this,"请添加身份证正面");
        }else if (filePathThree==null){
            AbToastUtil.showToast(IdentityPhotoActivity.this,"请添加身份证反面");
        }else {
                mDialog.show();
                UploadServiceImpl uploadService = new UploadServiceImpl();
                // Each upload must return non-null before the next starts; these returned values,
                // not the local paths, are what get submitted.
                String pathone = uploadService.uploadFile(filePathOne, IdentityPhotoActivity.this,mFileNameOne);
                AbLogUtil.i("oye", pathone);
                if (pathone != null) {
                    UploadServiceImpl uploadService2 = new UploadServiceImpl();
                    String pathone2 = uploadService2.uploadFile(filePathTwo, IdentityPhotoActivity.this,mFileNameTwo);
                    AbLogUtil.i("oye", pathone2);
                    if (pathone2 != null) {
                        UploadServiceImpl uploadService3 = new UploadServiceImpl();
                        String pathone3 = uploadService3.uploadFile(filePathThree, IdentityPhotoActivity.this,mFileNameThree);
                        AbLogUtil.i("oye", pathone3);
                        if (pathone3 != null) {
                            // Returns so the dialog stays up until the HTTP callback dismisses it.
                            uploadPhoto(pathone,pathone2,pathone3);
                            return;
                        }
                    }
                }
                // Reached when any of the three uploads returned null.
                mDialog.dismiss();
                AbToastUtil.showToast(IdentityPhotoActivity.this, "图片上传失败");
        }

    }

    //提交身份认证信息
    private void uploadPhoto(String pathone,String pathone2,String pathone3) {
        RequestParams params = new RequestParams();
        // The user id is read from CacheHelper's stored alias rather than from the Intent.
        params.addBodyParameter("usersId", CacheHelper.getAlias(this, "usersId"));
        params.addBodyParameter("authName", name);
        params.addBodyParameter("idCard", number);
        // Slot mapping: slot 1 is the body image, slot 3 the back and slot 2 the front, matching
        // the view each slot was chosen from.
        params.addBodyParameter("imageBodyFileName", pathone);
        params.addBodyParameter("imageBackFileName", pathone3);
        params.addBodyParameter("imageFrontFileName", pathone2);
        // Sends the form as a POST through the shared HttpUtils; the callbacks below end the flow.
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/usercenter/submitAuthenticate.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if(IdentityPhotoActivity.this !=null){
                    mDialog.dismiss();
                    // Error feedback for a failed request is left to MyUtlis.isWhatError.
                    MyUtlis.isWhatError(IdentityPhotoActivity.this);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if((IdentityPhotoActivity.this !=null)&&(arg0!=null)){
                    // Parses the response body into RegistBean; the dialog is dismissed whether or
                    // not parsing yields a bean.
                    RegistBean registBean = new Gson().fromJson(arg0.result, RegistBean.class);
                    mDialog.dismiss();
                    if(registBean!=null){
                        // Code "4000" counts as success; any other code shows the failure toast,
                        // and a null bean shows nothing.
                        if(registBean.code.equals("4000")){
                            AbToastUtil.showToast(IdentityPhotoActivity.this, "提交成功");
                            // Closes this screen and also MyCenterShenFenActivity through
                            // AppManager.
                            finish();
                            AppManager.getAppManager().finishActivity(MyCenterShenFenActivity.class);
                        } else {
                            AbToastUtil.showToast(IdentityPhotoActivity.this, "提交失败");
                        }
                    }
                    }
            }
        });
    }



}
