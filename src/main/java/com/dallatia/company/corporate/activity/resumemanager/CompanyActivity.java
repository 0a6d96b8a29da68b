/*
 * Shows a company's photos in three horizontal strips: door, panorama and front desk. Each strip
 * starts with two fixed remote sample images. Tapping an item opens a full-screen pager at that
 * image. Tapping one of the three camera icons records its strip in temp2 and launches the system
 * camera into a timestamped file. When the photo comes back, it goes to CropImageActivity, and the
 * cropped path is added to the front of the recorded strip. temp2 and mCurrentPhotoFile carry
 * state across the two activity results, so the order is always click, then camera, then crop.
 */
package com.dallatia.company.corporate.activity.resumemanager;

import ab.util.AbFileUtil;
import ab.util.AbToastUtil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.CropImageActivity;
import com.dallatia.company.activity.homepage.ImagePagerActivity;
import com.dallatia.company.adapter.CompanyIntro_Adapter;
import com.dallatia.company.util.ioutil.DiskLruCacheManager;
import com.dallatia.company.widget.view.HorizontalListView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

@ContentView(R.layout.activity_company)
public class CompanyActivity extends Activity {
    /**
     * Request codes that onActivityResult uses to tell the crop result from the camera result;
     * they only need to differ from each other.
     */
    private static final int CAMERA_CROP_DATA = 3022;
    private static final int CAMERA_WITH_DATA = 3023;
    @ViewInject(R.id.title_action_bar)
    private TextView mTvTitle;
    @ViewInject(R.id.iv_men)
    private ImageView mIvMen;
    @ViewInject(R.id.iv_quanjing)
    private ImageView mIvQj;
    @ViewInject(R.id.iv_qiantai)
    private ImageView mIvQt;
    @ViewInject(R.id.company_men_lv)
    private HorizontalListView mMlv;
    @ViewInject(R.id.company_quanjing_lv)
    private HorizontalListView mQlv;
    @ViewInject(R.id.company_qiantai_lv)
    private HorizontalListView mQTlv;
    @ViewInject(R.id.my_margin_serivce_sure)
    private Button mBtnAdd;
    @ViewInject(R.id.btn_cancle)
    private Button mBtnCancle;
    @ViewInject(R.id.tv_checked)
    private TextView mTvAgree;

    /** 勾选状态：1 未勾选，0 已勾选 */
    private int temp=1;
    /** 当前拍照对应的列表：1 门口，2 全景，3 前台 */
    private int temp2 = 0;

    /**
     * Backing lists for the three strips; addImage changes one of them and then calls
     * notifyDataSetChanged on the adapter built from it.
     */
    private LinkedList<String> mImageMen;
    private LinkedList<String> mImageQj;
    private LinkedList<String> mImageQt;

    private CompanyIntro_Adapter mMenAdapter;
    private CompanyIntro_Adapter mQjAdapter;
    private CompanyIntro_Adapter mQtAdapter;
    /**文件*/
    private File PHOTO_DIR = null;
    /** 当前文件名*/
    private String mFileName;
    /** 当前拍摄文件*/
    private File mCurrentPhotoFile;
    private DiskLruCacheManager mDiskLruCacheManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initData, because initData and bindListeners use the injected
        // views, which are null until then.
        ViewUtils.inject(this);
        initData();
        bindListeners();
    }

    /**
     * 初始化控件和数据
     */
    private void initData() {
        mTvTitle.setText("公司实地拍摄");
        //固定的示例图片
        mImageMen = new LinkedList<>();
        mImageQj = new LinkedList<>();
        mImageQt= new LinkedList<>();

        // Each strip is seeded with two sample URLs, so none is empty before a photo is taken.
        mImageMen.add("http://a.hiphotos.baidu.com/image/pic/item/a08b87d6277f9e2f875fbad61a30e924b999f382.jpg");
        mImageMen.add("http://img.my.csdn.net/uploads/201410/19/1413698837_5654.jpg");
        mImageQj.add("http://img.my.csdn.net/uploads/201410/19/1413698867_8323.jpg");
        mImageQj.add("http://img.my.csdn.net/uploads/201410/19/1413698837_5654.jpg");
        mImageQt.add("http://www.cnr.cn/ent/list/20151118/W020151118293206642417.jpg");
        mImageQt.add("http://img.my.csdn.net/uploads/201410/19/1413698839_2302.jpg");

        mMenAdapter = new CompanyIntro_Adapter(this,mImageMen,R.layout.item_mlv_companyintro);
        mQjAdapter = new CompanyIntro_Adapter(this,mImageQj,R.layout.item_mlv_companyintro);
        mQtAdapter = new CompanyIntro_Adapter(this,mImageQt,R.layout.item_mlv_companyintro);

        mMlv.setAdapter(mMenAdapter);
        mQlv.setAdapter(mQjAdapter);
        mQTlv.setAdapter(mQtAdapter);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // Each listener passes the tapped position together with the list of its own strip, and
        // the position indexes into that list because the strip's adapter was built from it.
        mMlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                imageBrower(position,mImageMen);
            }
        });
        mQlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                imageBrower(position,mImageQj);
            }
        });
        mQTlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                imageBrower(position,mImageQt);
            }
        });
    }

    /**
     * The camera icons set temp2 before the camera starts, because addImage reads it only after
     * the crop result arrives, two activity results later.
     */
    @OnClick({R.id.iv_men,R.id.iv_quanjing,R.id.iv_qiantai,R.id.tv_checked,R.id.my_margin_serivce_sure,R.id.btn_cancle})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.iv_men:
                temp2 = 1;
                doPickPhotoAction();
                break;
            case R.id.iv_quanjing:
                temp2 = 2;
                doPickPhotoAction();
                break;
            case R.id.iv_qiantai:
                temp2 = 3;
                doPickPhotoAction();
                break;
            case R.id.tv_checked:
                // Toggles temp between 1 and 0 and swaps the checkbox drawable to match.
                if(temp==1){
                    temp = 0;
                    mTvAgree.setBackgroundResource(R.drawable.checkbox_checked);
                }else {
                    temp=1;
                    mTvAgree.setBackgroundResource(R.drawable.checkbox_normal);
                }
                break;
            // The add and cancel buttons only show a toast here.
            case R.id.my_margin_serivce_sure:
                AbToastUtil.showToast(this,"加入");
                break;
            case R.id.btn_cancle:
                AbToastUtil.showToast(this, "取消");
                break;


        }
    }
    protected void doPickPhotoAction() {
        String status = Environment.getExternalStorageState();

        // The camera is launched only when external storage is mounted; otherwise a toast is shown
        // and nothing else happens.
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

            // 保存路径
            mFileName = System.currentTimeMillis() + ".jpg";
            // The target file lives in the image download directory and is named by the current
            // time in milliseconds, for example 12345.jpg.
            mCurrentPhotoFile = new File(AbFileUtil.getImageDownloadDir(this), mFileName);
            // EXTRA_OUTPUT makes the camera write the full image into mCurrentPhotoFile. That is
            // why the CAMERA_WITH_DATA branch reads the path from the field and not from the
            // returned Intent.
            Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            mIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(mIntent, CAMERA_WITH_DATA);
        } catch (Exception e) {

            // Any exception while building or starting the camera Intent, for example when no
            // camera app handles it, ends in this toast.
            AbToastUtil.showToast(this, "未找到系统相机程序");
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        switch (requestCode) {
            case CAMERA_CROP_DATA:
                // This branch ignores resultCode and acts only when data came back. It also needs
                // mCurrentPhotoFile to have been set by doTakePhoto; without it, the not-found
                // toast is shown.
                if(mIntent!=null){
                    if (mCurrentPhotoFile != null){
                        String path = mIntent.getStringExtra("PATH");
                        mCurrentPhotoFile = new File(path);
                        // Keeps the part after the last slash, so "/a/b/123.jpg" gives "123.jpg".
                        // With no slash, lastIndexOf returns -1 and the +1 makes the whole path
                        // the name.
                        mFileName = path.substring(path.lastIndexOf("/")+1,path.length());
                        addImage(path);
                    }else{
                        AbToastUtil.showToast(this, this.getResources().getString(R.string.notfound_img));
                    }
                }
                break;
            case CAMERA_WITH_DATA:
                // This checks the camera result and the Intent that started this activity. The
                // path of mCurrentPhotoFile is what goes to the crop screen.
                if(resultCode == RESULT_OK && getIntent()!=null){
                    //调用剪切Activity，并返回路径
                    String dataPath = mCurrentPhotoFile.getPath();
                    // The photo path goes to the crop screen under "PATH". Its result returns
                    // under CAMERA_CROP_DATA, where the branch above reads "PATH" again.
                    Intent mIntent2 = new Intent(this, CropImageActivity.class);
                    mIntent2.putExtra("PATH",dataPath);
                    startActivityForResult(mIntent2, CAMERA_CROP_DATA);
                }
                break;
            default:
                break;
        }

    }

    private void addImage(String path) {
        switch (temp2){
            case 1:
                //添加图片
                mImageMen.addFirst("file://"+path);
                mMenAdapter.notifyDataSetChanged();
                break;
            case 2:
                mImageQj.addFirst("file://"+path);
                mQjAdapter.notifyDataSetChanged();
                break;
            case 3:
                mImageQt.addFirst("file://"+path);
                mQtAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 打开图片查看器
     *
     * @param position
     * @param urls2
     */
    protected void imageBrower(int position, LinkedList<String> urls2) {
        // Copies the strip's URLs in order into a new list, so the extra does not share the
        // strip's LinkedList. The pager gets them under "image_urls" and the start page under
        // "image_index".
        ArrayList<String> strings = new ArrayList<>();
        for(String url:urls2){
            strings.add(url);
        }
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", strings);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }
}
