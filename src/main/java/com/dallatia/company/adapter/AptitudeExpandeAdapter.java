/*
 * Shows a resume's qualifications as an expandable list in which each MyResumeQuaBean is a group
 * whose single child row is an edit form for that same bean. The child row lets the user pick a
 * picture from the gallery or camera, choose a proficiency from a shared pop-up list, save the
 * bean to the server, delete it, or close the screen. Picture selection spans several calls:
 * tapping the icon records the group in index and starts an activity for a result, setFilePhoto
 * stores the chosen file and path, and a message to the handler from getHandler puts that path
 * into the bean. The Context must be an AptitudeActivity, since clicks and requests cast it to
 * one.
 */
package com.dallatia.company.adapter;

import ab.util.AbDialogUtil;
import ab.util.AbFileUtil;
import ab.util.AbLogUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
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
import com.dallatia.company.activity.myresume.AptitudeActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.myresume.MyResumeQuaBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.fragment.myresume.Aptitude_Fragment;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.util.UploadServiceImpl;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.iosdialog.IosDialog;
import com.dallatia.company.widget.iosdialog.SheetItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人资质中的Adapter
 *
 */
public class AptitudeExpandeAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater = null;
    private Context mContext;
    private List<MyResumeQuaBean> mDatas = null;
    /**
     * Group whose picture getChildView loads; the start value -1 matches no group, so no picture
     * is loaded until setGroupPosition is called.
     */
    private int mGroupPosition = -1;
    /**
     * Sent as resumeId with save and delete only when it is not null.
     */
    private String mResumeId = null;

    public AptitudeExpandeAdapter(Context ctx, List<MyResumeQuaBean> mDatas) {
        this.mContext = ctx;
        this.mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mDatas = mDatas;
        // The loading dialog is built once here and shown around each save or delete request.
        mDialog = AbDialogUtil.showLoadingDialog(ctx);
        publicDialog = AbDialogUtil.getAlertDialogWithoutRemove(mContext, R.layout.public_dialog);
        // The shared pop-up is created and hidden at once, so showDialog can fill its list and the
        // proficiency click can show it later.
        publicDialog.dismiss();
    }

    public void setResumeId(String resumeId) {
        this.mResumeId = resumeId;
    }

    /**
     * Messages sent to this handler copy the stored path into the group recorded in index; the
     * message content itself is not read.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Only replaces the list reference; the view changes after notifyDataSetChanged is called.
     */
    public void setData(List<MyResumeQuaBean> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getGroupCount() {

        return mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Each group has exactly one child, the edit form, and getChild returns the group's own
        // bean for it.
        return 1;
    }

    @Override
    public String getGroup(int groupPosition) {

        return mDatas.get(groupPosition).getQualificationType();
    }

    @Override
    public MyResumeQuaBean getChild(int groupPosition, int childPosition) {

        return mDatas.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public boolean hasStableIds() {

        // Ids are plain positions, which shift when delete removes an item, so they cannot be
        // stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // A recycled row reuses the holder stored in its tag instead of looking the text views up
        // again.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = mInflater.inflate(R.layout.aptitudegroup_item_layout, null);
            holder.mGroupCount = (TextView) convertView
                    .findViewById(R.id.number);
            holder.mGroupName = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        ImageView mImagDown = (ImageView) convertView
                .findViewById(R.id.image_down);
        ImageView mImageUp = (ImageView) convertView
                .findViewById(R.id.image_up);
        // The up arrow shows when the group is expanded and the down arrow when it is collapsed.
        if (isExpanded) {
            mImagDown.setVisibility(View.GONE);
            mImageUp.setVisibility(View.VISIBLE);
        } else {
            mImagDown.setVisibility(View.VISIBLE);
            mImageUp.setVisibility(View.GONE);
        }
        holder.mGroupName.setText(mDatas.get(groupPosition)
                .getQualificationType());
        // Numbers are 1-based: group 0 shows "1", group 4 shows "5".
        holder.mGroupCount.setText(groupPosition + 1 + "");
        return convertView;
    }

    /**
     * Selects the one group whose child row loads its picture; other rows with a non-empty picture
     * keep whatever image the recycled icon last showed.
     */
    public void setGroupPosition(int groupPosition) {
        this.mGroupPosition = groupPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = mInflater.inflate(R.layout.aptitudechild_item_layout, null);
            childViewHolder.mIcon = (ImageView) convertView
                    .findViewById(R.id.add_imageid);
            childViewHolder.mTvSp = (TextView) convertView
                    .findViewById(R.id.shuiping);
            childViewHolder.mTvSave = (TextView) convertView
                    .findViewById(R.id.save_text);
            childViewHolder.mTvCanle = (TextView) convertView
                    .findViewById(R.id.cancle_text);
            childViewHolder.delete = (TextView) convertView.findViewById(R.id.delet_text);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }


        childViewHolder.mIcon.setTag(groupPosition);

        // A null or empty picture shows the placeholder drawable; a non-empty one is loaded with
        // ImageLoader only for the group chosen by setGroupPosition.
        if (mDatas.get(groupPosition).getPicture() != null && !mDatas.get(groupPosition).getPicture().equals("")) {
            if (mGroupPosition == groupPosition) {
                if (childViewHolder.mIcon.getTag() != null && childViewHolder.mIcon.getTag().equals(groupPosition)) {
                    ImageLoader.getInstance().displayImage(mDatas.get(groupPosition).getPicture(), childViewHolder.mIcon);
                }
            }
        } else {
            childViewHolder.mIcon.setImageResource(R.drawable.rectangle_1x);
        }

        childViewHolder.mTvSp.setText(mDatas.get(groupPosition).getProficiency());

        // Fresh listeners are attached on each bind and capture this groupPosition, so a recycled
        // row acts on the group it now shows.
        childViewHolder.mIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setMyHeadImage();
                // Records which group the returned picture belongs to; the handler and addQuali
                // read the picture state against this group.
                index = groupPosition;

            }
        });
        childViewHolder.mTvSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addQuali(groupPosition);

            }
        });
        // Fills the shared pop-up with this group's proficiency names, then shows it.
        childViewHolder.mTvSp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(groupPosition);
                publicDialog.show();

            }
        });
        // Cancel closes the whole activity, not just this form.
        childViewHolder.mTvCanle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((AptitudeActivity) mContext).finish();

            }
        });
        childViewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(groupPosition);

            }
        });
        return convertView;
    }

    /**
     * 删除资质中的其他证书
     *
     * @param index
     */
    private void delete(final int index) {
        // Posts type 6 with the bean's id; only a response code of "4000" removes the item
        // locally, while any other parsed response still shows the server message and leaves the
        // list as it is.
        if ((AptitudeActivity) mContext != null) {
            mDialog.show();
            RequestParams params = new RequestParams();
            if (mResumeId != null)
                params.addBodyParameter("resumeId", mResumeId);
            params.addBodyParameter("type", "6");
            // The id is joined with an empty string to send it as text.
            params.addBodyParameter("id", mDatas.get(index).getId() + "");

            MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/resume/deleteOtherInfo.action", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    if ((AptitudeActivity) mContext != null) {
                        mDialog.dismiss();
                        MyUtlis.isWhatError(mContext);
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> s) {
                    if ((AptitudeActivity) mContext != null && s != null) {
                        RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
                        if (bean != null) {
                            mDialog.dismiss();
                            AbToastUtil.showToast(mContext, bean.msg);
                            if (bean.code.equals("4000")) {
                                // index is the position captured when the row was bound; after
                                // removal the later groups shift down by one.
                                mDatas.remove(index);
                                notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 显示弹框
     *
     * @param groupPosition
     */
    private void showDialog(final int groupPosition) {

        final List<String> list = new ArrayList<>();
        // Names are copied in the order of getProficiencyList, so a position tapped in the pop-up
        // maps straight back to the chosen name.
        for (int i = 0; i < mDatas.get(groupPosition).getProficiencyList().size(); i++) {
            list.add(mDatas.get(groupPosition).getProficiencyList().get(i).getName());
        }
        // 获得dialog的window窗口
        Window window = publicDialog.getWindow();
        TextView cancel = (TextView) window.findViewById(R.id.cancel_textview);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publicDialog.dismiss();

            }
        });
        // The list and cancel button live inside the shared dialog's window, so they are rebound
        // on each opening.
        ListView mListView = (ListView) window.findViewById(R.id.public_listviewId);
        mListView.setVerticalScrollBarEnabled(false);


        // 设置适配器
        final PublicListviewAdapter adapter = new PublicListviewAdapter(mContext, list, R.layout.public_listview_item);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                MyResumeQuaBean data = mDatas.get(groupPosition);
                String name = list.get(position);
                // Only the local bean changes here; the new proficiency reaches the server when
                // the save button calls addQuali.
                data.setProficiency(name);
                notifyDataSetChanged();
                adapter.setClickPosation(position);
                adapter.notifyDataSetChanged();

                publicDialog.dismiss();
            }
        });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    /**
     * 添加资质
     *
     * @param index
     */

    private void addQuali(final int index) {
        // Sends this group's proficiency, picture and name to the server. Only the message is
        // shown on success; the local list keeps just an uploaded picture's server address.
        if ((AptitudeActivity) mContext != null) {
            mDialog.show();
            RequestParams params = new RequestParams();
            if (mResumeId != null)
                params.addBodyParameter("resumeId", mResumeId);
            // 判断用户修改的熟练度属于已有得哪一种
            String id = null;
            // Maps the chosen proficiency name back to its id; if several entries share the name
            // the last one wins, and if none match the id stays null. Example: list [A id 1, B id
            // 2] with proficiency B gives proficiencyId "2".
            for (int i = 0; i < mDatas.get(index).getProficiencyList().size(); i++) {

                if (mDatas.get(index).getProficiency().equals(mDatas.get(index).getProficiencyList().get(i).getName())) {
                    id = mDatas.get(index).getProficiencyList().get(i).getId();// 获取熟练度相应的ID
                }
            }
            params.addBodyParameter("id", mDatas.get(index).getId() + "");
            params.addBodyParameter("proficiencyId", id);


            // If a cropped photo is set, it is uploaded first and the returned path is sent.
            // Otherwise the current picture value is sent unchanged. doTakePhoto also sets
            // mCurrentPhotoFile, so the check is on path, which comes only from setFilePhoto.
            if (path != null) {
                UploadServiceImpl u = new UploadServiceImpl();
                String filepath = u.uploadFile(path, mContext, mCurrentPhotoFile.getName());
                params.addBodyParameter("picture", filepath);
                mDatas.get(index).setPicture(filepath);
                // Clearing both means the next save sends the stored server address instead of
                // uploading again.
                mCurrentPhotoFile = null;
                path = null;
            } else {
                params.addBodyParameter("picture", mDatas.get(index).getPicture());
            }

            params.addBodyParameter("name", mDatas.get(index).getQualificationType());


            MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/resume/updateQualification.action", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    if ((AptitudeActivity) mContext != null) {
                        mDialog.dismiss();
                        MyUtlis.isWhatError(mContext);
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> s) {
                    if ((AptitudeActivity) mContext != null && s != null) {
                        RegistBean bean = new Gson().fromJson(s.result, RegistBean.class);
                        if (bean != null) {
                            mDialog.dismiss();
                            AbToastUtil.showToast(mContext, bean.msg);
                        }
                    }
                }
            });

        }
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so
     * handleMessage runs there and may touch the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 修改图片
            MyResumeQuaBean data = mDatas.get(index);
            data.setPicture("file://" + path);
            AbLogUtil.i("oye", index + "--" + data.getPicture());
            notifyDataSetChanged();
        }
    };

    /**
     * Group picked by the last icon tap; 0 until any icon is tapped.
     */
    private int index;

    /**
     * Offers two choices: 1 opens the gallery picker with request code PHOTO_PICKED_WITH_DATA, 2
     * goes through the camera flow; both results return to the activity.
     */
    private void setMyHeadImage() {
        IosDialog iosDialog = new IosDialog(mContext);

        ArrayList<SheetItem> lsItems = new ArrayList<SheetItem>();
        lsItems.add(new SheetItem("从相册选择", 1));
        lsItems.add(new SheetItem("手机拍照", 2));

        iosDialog.setSheetItems(lsItems,
                new IosDialog.OnSheetMyItemClickListner() {

                    @Override
                    public void onClickItem(int which) {
                        switch (which) {
                            case 1:
                                try {
                                    Intent intent1 = new Intent();
                                    intent1.setAction(Intent.ACTION_PICK);
                                    intent1.setType("image/*"); // 查看类型
                                    ((AptitudeActivity) mContext).startActivityForResult(intent1,
                                            PHOTO_PICKED_WITH_DATA);
                                } catch (ActivityNotFoundException e) {

                                    // Shown when no installed app can handle the image pick
                                    // intent.
                                    AbToastUtil.showToast(mContext, "没有找到照片");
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

    private File PHOTO_DIR = null;
    private File mCurrentPhotoFile;// 照相机拍照得到的图片
    private String mFileName;
    /**
     * Request codes the activity gets back with each result.
     */
    private static final int CAMERA_WITH_DATA = 3023;
    private static final int CAMERA_CROP_DATA = 3022;
    private static final int PHOTO_PICKED_WITH_DATA = 3021;
    /**
     * Local path of the chosen picture, set only through setFilePhoto; the handler displays it and
     * addQuali uploads it.
     */
    private String path;

    /**
     * Must be called before a message reaches the handler and before saving, since both read path.
     */
    public void setFilePhoto(File file, String path) {
        this.mCurrentPhotoFile = file;
        this.path = path;
    }

    protected void doPickPhotoAction() {
        String status = Environment.getExternalStorageState();
        // The camera writes its photo to a file, so the flow runs only when external storage is
        // mounted.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            doTakePhoto();// 用户点击了从照相机获取

        } else {
            AbToastUtil.showToast(mContext, "没有可用的存储卡");
        }

    }

    /**
     * 拍照获取图片
     */
    private void doTakePhoto() {
        try {
            // The name is the current time in milliseconds plus ".jpg", so each shot gets a new
            // file.
            mFileName = System.currentTimeMillis() + ".jpg";
            mCurrentPhotoFile = new File(AbFileUtil.getImageDownloadDir(mContext),
                    mFileName);
            ((Aptitude_Fragment) ((AptitudeActivity) mContext).getSupportFragmentManager()
                    .findFragmentById(R.id.main_activity_layout)).setmCurrentPhotoFile(mCurrentPhotoFile);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);

            // EXTRA_OUTPUT makes the camera app write the full image into that file URI.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(mCurrentPhotoFile));
            ((AptitudeActivity) mContext).startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (Exception e) {

            // Any failure above, such as a missing fragment or no camera app, ends in this toast.
            AbToastUtil.showToast(mContext, "未找到系统相机程序");
        }
    }

    /**
     * Shown during save and delete; dismissed on failure or when a response parses.
     */
    CustomProgressDialog mDialog;

    /**
     * Caches the group row's number and name views.
     */
    private class GroupViewHolder {
        TextView mGroupName;// 组名称
        TextView mGroupCount;// 组编号

    }

    /**
     * Caches the child form's icon and action views so a recycled row skips findViewById.
     */
    private class ChildViewHolder {
        ImageView mIcon;// 资质图片
        TextView mTvSp;// 调起弹窗
        TextView mTvSave;// 保存
        TextView mTvCanle;// 取消
        TextView delete; // 删除

    }

    /**
     * One pop-up shared by every row; showDialog rebinds its cancel button and list each time it
     * opens.
     */
    AlertDialog publicDialog;
}
