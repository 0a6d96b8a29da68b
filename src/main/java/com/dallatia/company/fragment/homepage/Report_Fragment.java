/*
 * Lets a user file a complaint: they pick a complaint type from a downloaded list, type a
 * description and attach up to nine photos, then submit it to one of two server endpoints.
 * initData starts the complaint-type download and seeds the photo grid with an "add picture"
 * placeholder. Photos come from a multi-select picker or from the camera through a crop screen,
 * and each arrives in onActivityResult. All of them go into mList, which the grid adapter
 * displays. On submit, each attached photo is uploaded and the returned paths are joined with
 * commas. The "count" argument decides whether addJubao2 or addJuBao builds the request.
 */
package com.dallatia.company.fragment.homepage;

import ab.util.AbFileUtil;
import ab.util.AbImageUtil;
import ab.util.AbLogUtil;
import ab.util.AbStrUtil;
import ab.util.AbToastUtil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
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
import com.dallatia.company.adapter.AutoMatch_MoneyAdapter;
import com.dallatia.company.adapter.ImageSwAdapter;
import com.dallatia.company.adapter.MyGridAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findjob.ReportBean;
import com.dallatia.company.bean.mycenter.PhotoBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.UploadServiceImpl;
import com.dallatia.company.util.ioutil.DiskLruCacheManager;
import com.dallatia.company.widget.choose_picture.ImgFileListActivity;
import com.dallatia.company.widget.iosdialog.AlertDialog;
import com.dallatia.company.widget.iosdialog.IosDialog;
import com.dallatia.company.widget.iosdialog.SheetItem;
import com.dallatia.company.widget.view.MyGridView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

//举报
public class Report_Fragment extends BaseFragment {
    /**
     * Request codes: 3021 is an album pick, 3022 a crop result and 3023 a camera capture. The
     * multi-select picker is started with a literal 11, and its result is recognised by resultCode
     * 10 instead of one of these codes.
     */
    private static final int CAMERA_CROP_DATA = 3022;
    private static final int CAMERA_WITH_DATA = 3023;
    private static final int PHOTO_PICKED_WITH_DATA = 3021;

    @ViewInject(R.id.back_action_bar)
    private LinearLayout back_action_bar;
    @ViewInject(R.id.view)
    private View view;

    @ViewInject(R.id.title_action_bar)
    private TextView title_action_bar;

    @ViewInject(R.id.jubao)
    private Button mBtnJuBao;

    @ViewInject(R.id.input)
    private EditText mEtInput;
    @ViewInject(R.id.value_report)
    private TextView value_report;

    @ViewInject(R.id.type_report)
    private TextView type_report;

    @ViewInject(R.id.cancle)
    private Button mBtnCancle;

    @ViewInject(R.id.photo_report)
    private MyGridView photo_report;

    /**
     * resumId is read from the "resumeId" argument and is sent only by addJubao2.
     */
    private String resumId;
    /**
     * When count is 1, submit goes through addJubao2; any other value, including a missing
     * argument that reads as 0, goes through addJuBao.
     */
    private int count;
    /**
     * Holds the complaint type names in the same order as mDatas, so a popup position indexes both
     * lists.
     */
    private List<String> types = new ArrayList<String>();
    private List<ReportBean> mDatas;
    private AutoMatch_MoneyAdapter adapter;
    private PopupWindow mPopupWindow = null;
    private ImageSwAdapter mAdapter = null;
    private File mCurrentPhotoFile;
    private String typeId;
    /**
     * The grid position the user last tapped; the delete confirmation reads it later, so it must
     * not change between the tap and the confirm.
     */
    private int index = -1;
    private DiskLruCacheManager mDiskLruCacheManager;
    private File PHOTO_DIR = null;
    private String mFileName;
    private LinkedList<PhotoBean> mList;
    private MyGridAdapter mGridAdapter;
    /**
     * Scratch copy of the paths returned by the multi-select picker; it is cleared before each
     * use.
     */
    private ArrayList<String> list;
    private String filePath;


    @Override
    protected View initView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_report, null);
        setContentShown(true);
        // Binds the @ViewInject fields and the @OnClick handler to views inside v, so those fields
        // stay null until this runs.
        ViewUtils.inject(this, v);
        return v;
    }

    @Override
    protected void initData() {
        title_action_bar.setText("举报");
        // getArguments() must be non-null here; addJuBao later also reads an "id" argument from
        // the same bundle.
        count = getArguments().getInt("count");
        resumId = getArguments().getString("resumeId");
        mDatas = new ArrayList<ReportBean>();
        // The request is asynchronous, so the type list stays empty until the response arrives and
        // a popup opened earlier shows no entries.
        downLoadData();

        mList = new LinkedList<PhotoBean>();
        list = new ArrayList<String>();
        PhotoBean bean = new PhotoBean();
        // 末尾的“添加图片”按钮
        bean.photoPath = "drawable://2130837520";
        // The placeholder is the only element at start; every later photo is added in front of it.
        mList.add(bean);
        mGridAdapter = new MyGridAdapter(context, mList, R.layout.photo_list_item);
        photo_report.setAdapter(mGridAdapter);

        setPhotoGridViewListen();
    }

    private void downLoadData() {
        HttpUtils mHttpUtils = MyApplication.getHttpUtils();
        mHttpUtils.send(HttpRequest.HttpMethod.GET, "http://203.0.113.10/front/job/getComplaintType.action", new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // The error is reported before the activity check, so it runs even if the fragment
                // has already detached.
                MyUtlis.isWhatError(context);
                if (getActivity() != null) {
                }
            }

            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> arg0) {
                // After detach getActivity() is null, and skipping the update avoids touching
                // views that are gone.
                if (getActivity() != null) {
                    if (arg0.result == null) {
                        return;
                    }
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<ReportBean>>() {
                    }.getType();
                    // Parses the JSON array as a list of ReportBean and appends it to mDatas
                    // instead of replacing the contents.
                    mDatas.addAll((Collection<? extends ReportBean>) gson
                            .fromJson(arg0.result, listType));
                    if (mDatas != null) {//返回的数据不为空
                        // Copies the names into types so the popup adapter can show them.
                        addDatas(mDatas);
                    }
                }
            }
        });
    }

    /**
     * 设置GradView item的监听事件
     */
    private void setPhotoGridViewListen() {
        photo_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                index = position;
                // The last position is the placeholder and opens the picture source chooser; any
                // other position asks whether to delete that photo.
                if (position == mList.size() - 1) {
                    showChooseDialog();
                } else {
                    //弹出对话框
                    new AlertDialog(context).builder().setTitle("提示")
                            .setMsg("是否清除该图片？")
                            .setNegativeButton("取消", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .setPositiveButton("确定清除", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Removes the photo at the stored index. The placeholder
                                    // cannot be removed here, because tapping its position opens
                                    // the chooser instead.
                                    mList.remove(index);
                                    mGridAdapter.notifyDataSetChanged();
                                }
                            }).show();
                }
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        switch (requestCode) {
            case PHOTO_PICKED_WITH_DATA:// 相册
                Log.i("TAG", "mIntent=" + mIntent);
                if (mIntent != null) {
                    Uri uri = mIntent.getData();
                    if (uri != null) {
                        // Resolves the returned content URI to a file path; an empty result means
                        // no file was found on storage.
                        String currentFilePath = AbImageUtil.getPath(uri, getActivity());
                        if (!AbStrUtil.isEmpty(currentFilePath)) {
                            Intent intent = new Intent(context,
                                    CropImageActivity.class);
                            intent.putExtra("PATH", currentFilePath);
                            // The cropped image comes back through the CAMERA_CROP_DATA case
                            // below.
                            startActivityForResult(intent,
                                    CAMERA_CROP_DATA);
                        } else {//未在存储卡中找到这个文件
                            AbToastUtil.showToast(context, "未在存储卡中找到这个文件");
                        }
                    } else {
                        // Returning here also skips the multi-select handling after the switch.
                        return;
                    }
                } else {
                    return;
                }
                break;
            case CAMERA_CROP_DATA:
                if (mIntent != null) {
                    String path = mIntent.getStringExtra("PATH");
                    // The crop screen returns its output file path under the extra "PATH".
                    mCurrentPhotoFile = new File(path);

                    // Takes the text after the last slash, so "/sdcard/pics/a.jpg" gives "a.jpg".
                    mFileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                    filePath = path;
                    PhotoBean bean = new PhotoBean();
                    bean.photoPath = "file://" + filePath;

                    // Adding at the front keeps the placeholder in the last grid position.
                    mList.addFirst(bean);
                    mGridAdapter.notifyDataSetChanged();

                } else {
                    return;
                }
                break;
            case CAMERA_WITH_DATA:
                // A cancelled capture breaks out of the switch and then reaches the resultCode
                // check below, which returns.
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                // doTakePhoto sets mCurrentPhotoFile before it starts the camera, and the camera
                // writes the image there through EXTRA_OUTPUT, so the result intent is not needed.
                if (mCurrentPhotoFile != null) {
                    AbLogUtil.d(context, "将要进行裁剪的图片的路径是 = "
                            + mCurrentPhotoFile.getPath());
                    String currentFilePath = mCurrentPhotoFile.getPath();
                    Intent intent = new Intent(context,
                            CropImageActivity.class);
                    intent.putExtra("PATH", currentFilePath);
                    startActivityForResult(intent, CAMERA_CROP_DATA);
                } else {//没有找到照片
                    AbToastUtil.showToast(context,
                            getResources().getString(R.string.notfound_img));
                }
                break;
        }
        // Handles the multi-select picker result: a list of file paths under "files". It runs only
        // when the result code is 10 and an intent came back.
        if (resultCode==10&&mIntent != null) {
            list.clear();
            list.addAll(mIntent.getStringArrayListExtra("files"));
            for (int i =0;i<list.size();i++){
                // The size includes the placeholder, so this allows nine photos. Starting from 8
                // entries, the loop adds to 9, then to 10, and then stops with the toast.
                if(mList.size() > 9){
                    AbToastUtil.showToast(context,"只能选9张哦");
                    break;
                }
                PhotoBean bean = new PhotoBean();
                bean.photoPath = "file://" + list.get(i);
                mList.addFirst(bean);
            }
            mGridAdapter.notifyDataSetChanged();
            // Gives the cancel button zero width with weight 1 and a 10-pixel left margin once
            // photos have been chosen.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1);
            layoutParams.setMargins(10,0,0,0);
            mBtnCancle.setLayoutParams(layoutParams);
        }else{
            return;
        }

    }


    @OnClick({R.id.back_action_bar, R.id.pop_layout, R.id.cancle, R.id.jubao})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_action_bar:
                getActivity().finish();
                break;
            case R.id.cancle:
                getActivity().finish();
                break;
            case R.id.pop_layout:
                // Each click closes any showing window and builds a new one, which is not yet
                // showing, so the else branch displays it.
                getPopWindow_type();
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    return;
                } else {
                    // The window drops down below the bound view field.
                    mPopupWindow.showAsDropDown(view);
                }
                break;
            case R.id.jubao:
                if (count == 1) {
                    addJubao2();
                } else {
                    addJuBao();
                }
                break;
        }
    }

    /**
     * 举报类型下拉框dialog
     */
    private void initPopupWindow_money() {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_automatch, null);
        ListView listview = (ListView) popupView.findViewById(R.id.lv_dialog_automatch);
        // The adapter reads the types list built by addDatas.
        adapter = new AutoMatch_MoneyAdapter(getActivity(), types, R.layout.item_dialog_automatch);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                value_report.setText(types.get(position));
                // Uses the same position in mDatas because types was filled from mDatas in the
                // same order.
                typeId = mDatas.get(position).getId();

                closePopupWindow();
            }


        });
        // Full-screen, focusable window.
        mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that reaches the root view closes the window; returning false leaves the
                // event unconsumed.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    closePopupWindow();
                }
                return false;
            }
        });
    }

    /**
     * 显示popwindow
     */
    private void getPopWindow_type() {
        // Closes any earlier window before initPopupWindow_money replaces the reference.
        if (mPopupWindow != null) {
            closePopupWindow();
        }
        initPopupWindow_money();
    }

    /**
     * popwindow消失的方法
     */
    private void closePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            // Clearing the reference lets later null checks treat the window as gone.
            mPopupWindow = null;
        }
    }

    /**
     * 将返回的网络数据添加到集合里
     */

    private void addDatas(List<ReportBean> list) {
        // Names are appended in list order, which keeps types aligned with mDatas by position.
        for (int i = 0; i < list.size(); i++) {
            types.add(list.get(i).getName());
        }

    }


    /**
     * 提交举报请求
     */
    private void addJubao2() {
        // The content text is required first; the type is checked only after the photos are
        // processed below.
        if (mEtInput.getText().length() == 0) {
            AbToastUtil.showToast(context, "请输入内容");
            return;
        } else {
            mDialog.show();
            RequestParams params = new RequestParams();

            StringBuilder str = new StringBuilder();
            UploadServiceImpl uploadServiceImpl = new UploadServiceImpl();

            // Stops at size minus 1 so the placeholder at the end is skipped.
            for (int i = 0; i < mList.size() - 1; i++) {
                PhotoBean bean = mList.get(i);
                String path = bean.photoPath;
                String newpath = path.substring(7, path.length());
                File file = new File(newpath);
                String fileName = file.getName();
                // Uploads the photo and appends the path that uploadFile returns to the
                // comma-joined list.
                String newfilePath = uploadServiceImpl.uploadFile(newpath, context, fileName);

                str.append(newfilePath);//多传的图片路劲后面加“,”号
                // Index size minus 2 is the last photo. With two photos plus the placeholder (size
                // 3), i=0 adds a comma and i=1 does not, which gives "a,b".
                if (i != mList.size() - 2) {//最后一张不需要添加
                    str.append(",");
                }
                AbLogUtil.i("oye",str.toString());
            }
            params.addBodyParameter("pictures", str.toString());
            params.addBodyParameter("userId", CacheHelper.getAlias(context, "usersId"));
            params.addBodyParameter("resumeId", resumId);
            // The progress dialog is already showing, so this branch dismisses it before
            // returning.
            if (value_report.getText().toString().length() == 0) {
                mDialog.dismiss();
                AbToastUtil.showToast(context, "请选择举报类型");
                return;
            } else {
                // Sends the displayed type name, not its id.
                params.addBodyParameter("type", value_report.getText().toString());
            }
            params.addBodyParameter("content", mEtInput.getText().toString());

            HttpUtils http = MyApplication.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/companyMathchResume/addCompanyComplaint.action", params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            if (getActivity() != null) {
                                mDialog.dismiss();
                                MyUtlis.isWhatError(context);
                            }

                        }

                        @Override
                        public void onSuccess(
                                com.lidroid.xutils.http.ResponseInfo<String> arg0) {
                            if (getActivity() != null) {
                                if (arg0.result == null) {
                                    return;
                                }
                                Gson gson = new Gson();
                                RegistBean bean = gson
                                        .fromJson(arg0.result,
                                                RegistBean.class);
                                mDialog.dismiss();
                                if (bean != null) {
                                    // Code "4000" counts as success: the message is shown and the
                                    // activity closes. Any other code shows the message and keeps
                                    // the form open. bean.code must be non-null here.
                                    if (bean.code.equals("4000")) {
                                        AbToastUtil
                                                .showToast(context, bean.msg);
                                        getActivity().finish();
                                    } else {
                                        mDialog.dismiss();
                                        AbToastUtil
                                                .showToast(context, bean.msg);
                                    }
                                }
                            }
                        }
                    });

        }
    }

    private void addJuBao() {
        // Checks the type and then the content before any upload, and shows the progress dialog
        // only after both pass.
        if (value_report.getText().toString().length() == 0) {
            AbToastUtil.showToast(context, "请选择举报类型");
            return;
        } else if (mEtInput.getText().length() == 0) {
            AbToastUtil.showToast(context, "请输入内容");
            return;
        } else {
            RequestParams params = new RequestParams();

            StringBuilder str = new StringBuilder();
            UploadServiceImpl uploadServiceImpl = new UploadServiceImpl();

            for (int i = 0; i < mList.size() - 1; i++) {
                PhotoBean bean = mList.get(i);
                String path = bean.photoPath;
                String newpath = path.substring(7, path.length());
                File file = new File(newpath);
                String fileName = file.getName();
                String newfilePath = uploadServiceImpl.uploadFile(newpath, context, fileName);

                str.append(newfilePath);//多传的图片路劲后面加“,”号
                if (i != mList.size() - 2) {//最后一张不需要添加
                    str.append(",");
                }
            }
            params.addBodyParameter("pictures", str.toString());
            // The "id" argument is sent as the position id, and the dotted names nest the fields
            // under complaint.
            params.addBodyParameter("complaint.postion.id", getArguments().getString("id"));
            params.addBodyParameter("complaint.users.id", CacheHelper.getAlias(context, "usersId"));
            mDialog.show();
            params.addBodyParameter("complaint.complaintType", value_report.getText().toString());
            params.addBodyParameter("complaint.content", mEtInput.getText().toString());

            HttpUtils http = MyApplication.getHttpUtils();
            http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/job/addComplaint.action", params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            if (getActivity() != null) {
                                mDialog.dismiss();
                                MyUtlis.isWhatError(context);
                            }

                        }

                        @Override
                        public void onSuccess(
                                com.lidroid.xutils.http.ResponseInfo<String> arg0) {
                            if (getActivity() != null) {
                                if (arg0.result == null) {
                                    return;
                                }
                                Gson gson = new Gson();
                                RegistBean bean = gson
                                        .fromJson(arg0.result,
                                                RegistBean.class);
                                mDialog.dismiss();
                                if (bean != null) {
                                    // Same handling of code "4000" as in addJubao2.
                                    if (bean.code.equals("4000")) {
                                        AbToastUtil
                                                .showToast(context, bean.msg);
                                        getActivity().finish();
                                    } else {
                                        mDialog.dismiss();
                                        AbToastUtil
                                                .showToast(context, bean.msg);
                                    }
                                }
                            }
                        }
                    });

        }
    }


    /**
     * 显示选择对话框
     */
    private void showChooseDialog() {
        // The sheet offers two items, ids 1 and 2, which onClickItem dispatches on.
        IosDialog dialog = new IosDialog(context);

        ArrayList<SheetItem> listSheetItems = new ArrayList<SheetItem>();
        listSheetItems.add(new SheetItem("从相册选择", 1));
        listSheetItems.add(new SheetItem("手机拍照", 2));

        dialog.setSheetItems(listSheetItems, new IosDialog.OnSheetMyItemClickListner() {

            @Override
            public void onClickItem(int which) {
                switch (which) {
                    // 本地上传
                    case 1:
                        try {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ImgFileListActivity.class);
                            intent.putExtra("temp", 1);
                            // Request code 11 has no case in the switch; its result is taken by
                            // the resultCode 10 branch of onActivityResult.
                            startActivityForResult(intent, 11);
                        } catch (ActivityNotFoundException e) {
                            AbToastUtil.showToast(context, "没有找到照片");
                        }
                        break;
                    // 拍照
                    case 2:
                        doPickPhotoAction();
                        break;
                }

            }
        });
        dialog.show();
    }

    protected void doPickPhotoAction() {
        String status = Environment.getExternalStorageState();
        // The camera path is offered only when external storage reports mounted.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            doTakePhoto();// 用户点击了从照相机获取
        } else {
            AbToastUtil.showToast(context, "没有可用的存储卡");
        }
    }

    /**
     * 拍照获取图片
     */
    private void doTakePhoto() {
        try {
            //用当前时间为文件命名
            mFileName = System.currentTimeMillis() + ".jpg";

            // 保存的路径
            mCurrentPhotoFile = new File(AbFileUtil.getImageDownloadDir(context), mFileName);

            // 直接调用系统相机
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);

            // 指定存储路径，这样就可以保存原图了
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));

            startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (Exception e) {
            AbToastUtil.showToast(context, "未找到系统相机程序");
        }
    }

    private String getPath(Uri uri) {
        String res = null;
        // A URI with no authority returns null without a query.
        if (!AbStrUtil.isEmpty(uri.getAuthority())) {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Queries the MediaStore DATA column for the URI and reads it from the first row.
            Cursor cursor = getActivity().managedQuery(uri, proj, null, null,
                    null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            res = cursor.getString(column_index);
        }
        return res;
    }
}
