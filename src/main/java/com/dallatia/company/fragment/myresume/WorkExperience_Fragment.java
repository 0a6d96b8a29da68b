/*
 * Lists a resume's work experiences in an expandable list in which expanding one group collapses
 * all the others. initView reads the activity's "id" extra and registers on EventBus. initData
 * then builds the leave-confirmation dialog, binds the adapter to the shared mData list and
 * downloads the entries. An "ok" String event reloads the list, and a PublicBean event is passed
 * on as "name,id" through this fragment's handler to the adapter's handler. Back opens the dialog
 * when the adapter reports changes, and otherwise finishes the activity.
 */
package com.dallatia.company.fragment.myresume;

import ab.util.AbDialogUtil;
import ab.util.AbLogUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.activity.myresume.AddWorkExpActivity;
import com.dallatia.company.adapter.WorkExpandeAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.PublicBean;
import com.dallatia.company.bean.myresume.MyResumeJobChangeBean;
import com.dallatia.company.bean.myresume.MyResumeReChangeBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.AppManager;
import com.dallatia.company.util.MyUtlis;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WorkExperience_Fragment extends BaseFragment implements
        View.OnClickListener {

    private LinearLayout back_action_bar;

    private ExpandableListView mUpdateWorkExpListView;

    private WorkExpandeAdapter mExpAdapter;

    private ImageView mBackImage;

    private Button mAddBtn;
    private ArrayList<MyResumeReChangeBean.PositionSalaryListBean> bean;
    private AlertDialog finshDialog;
    private TextView mTvJx, mTvCancle;
    private List<MyResumeJobChangeBean> mData = new ArrayList<MyResumeJobChangeBean>();
    private String id;
    /**
     * For what == 2 it forwards obj in a fresh Message, because a Message that is being dispatched
     * cannot be sent again. Other what values are ignored. mExpAdapter must already exist, which
     * initData ensures.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    Message message = new Message();
                    String mString = (String) msg.obj;
                    message.obj = mString;
                    message.what = 2;
                    mExpAdapter.getHandler().sendMessage(message);
                    break;

                default:
                    break;
            }
        }
    };

    public Handler getHandler() {
        return handler;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_workexperience, null);
        bean = getArguments().getParcelableArrayList("money");
        // The id comes from the host activity's intent, not from the fragment arguments.
        id = getActivity().getIntent().getStringExtra("id");
        bindViews(v);
        setContentShown(true);
        // Registration is undone in onDestroy. The two onEventMainThread methods receive String
        // and PublicBean events on the main thread.
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    protected void initData() {
        // The first call only builds the dialog and leaves it hidden. Later calls show it, and
        // onClick relies on that.
        initFinshDialog();
        setAdapter();
        // true shows the loading dialog; reloads triggered by events pass false.
        downLoadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 下载数据
     */
    private void downLoadData(boolean isFirst) {
        // Without an id, nothing is cleared or requested.
        if (id != null) {
            if (isFirst) {
                mDialog.show();
            }
            // The list is cleared before the request, so the adapter shows nothing until the
            // response is added and notified.
            mData.clear();
            RequestParams params = new RequestParams();
            params.addBodyParameter("id", id);
            MyApplication
                    .getHttpUtils()
                    .send(HttpRequest.HttpMethod.POST,
                            "http://203.0.113.10/front/resume/getWorkexperiences.action", params,
                            new RequestCallBack<String>() {
                                @Override
                                public void onFailure(HttpException arg0,
                                                      String arg1) {
                                    if (getActivity() != null) {
                                        mDialog.dismiss();
                                        MyUtlis.isWhatError(context);
                                    }
                                }

                                @Override
                                public void onSuccess(ResponseInfo<String> response) {
                                    if (getActivity() == null
                                            || response.result == null)
                                        return;
                                    AbLogUtil.i("oye", response.result);
                                    // An empty body skips parsing and leaves the list empty, but
                                    // the dialog is still dismissed and the adapter still
                                    // notified.
                                    if (!TextUtils.isEmpty(response.result)) {
                                        Type mType = new TypeToken<List<MyResumeJobChangeBean>>() {
                                        }.getType();
                                        // Gson builds a List<MyResumeJobChangeBean> from the
                                        // TypeToken type. It is appended into mData rather than
                                        // assigned, so the adapter keeps the same list instance.
                                        mData.addAll((Collection<? extends MyResumeJobChangeBean>) new Gson().fromJson(
                                                response.result, mType));
                                    }
                                    mDialog.dismiss();
                                    mExpAdapter.notifyDataSetChanged();
                                    // After every reload that returns entries, all groups start
                                    // collapsed.
                                    if (mData.size() > 0) {
                                        closeAllItem();
                                    }
                                }
                            });
        }

    }

    private void closeAllItem() {
        // The count comes from the adapter attached to the list, so it matches the groups
        // currently shown.
        int count = mUpdateWorkExpListView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < count; i++) {
            mUpdateWorkExpListView.collapseGroup(i);
        }
    }

    /**
     * 获取控件
     *
     * @param view
     */
    private void bindViews(View view) {
        mUpdateWorkExpListView = (ExpandableListView) view
                .findViewById(R.id.updateworkexp_listview);
        mUpdateWorkExpListView
                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                    @Override
                    public void onGroupExpand(int groupPosition) {
                        // Records the expanded group on the adapter before collapsing the rest.
                        // For example, with four groups, expanding group 2 collapses groups 0, 1
                        // and 3.
                        mExpAdapter.setGroupPosition(groupPosition);
                        for (int i = 0; i < mExpAdapter.getGroupCount(); i++) {
                            if (groupPosition != i) {// 关闭其他分组
                                mUpdateWorkExpListView.collapseGroup(i);
                            }
                        }
                        mExpAdapter.notifyDataSetChanged();

                    }
                });
        // A null indicator removes the default expand arrow.
        mUpdateWorkExpListView.setGroupIndicator(null);

        mBackImage = (ImageView) view.findViewById(R.id.back_image);
        back_action_bar = (LinearLayout) view.findViewById(R.id.back_action_bar);
        back_action_bar.setOnClickListener(this);
        mAddBtn = (Button) view.findViewById(R.id.add_button);
        mBackImage.setOnClickListener(this);
        mAddBtn.setOnClickListener(this);
    }

    /**
     * 设置adapter
     */
    private void setAdapter() {
        if (mExpAdapter == null) {
            // The adapter reads mData directly, so the clear and addAll calls in downLoadData
            // change what it shows.
            mExpAdapter = new WorkExpandeAdapter(getActivity(), mData, id, null);
            mUpdateWorkExpListView.setAdapter(mExpAdapter);
        } else {
            mExpAdapter.notifyDataSetChanged();
        }
    }

    public AlertDialog getFinshDialog() {
        return finshDialog;
    }

    public WorkExpandeAdapter getmExpAdapter() {
        return mExpAdapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_action_bar:
            case R.id.back_image:
                // Because initData has already built the dialog, this call shows it and does not
                // build a new one.
                if (mExpAdapter.isChange()) {
                    initFinshDialog();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.add_button:
                addWorkExperience();
                break;
            // cancle and jixu are the two buttons inside the confirmation dialog; they reach this
            // method through initFinshDialog.
            case R.id.cancle:
                finshDialog.dismiss();
                break;
            case R.id.jixu:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    private void initFinshDialog() {
        if (finshDialog == null) {
            finshDialog = AbDialogUtil.getAlertDialogWithoutRemove(context,
                    R.layout.dialog_sure);
            finshDialog.dismiss();
            mTvJx = (TextView) finshDialog
                    .getWindow().findViewById(R.id.jixu);
            mTvJx.setOnClickListener(this);
            mTvCancle = (TextView) finshDialog
                    .getWindow().findViewById(R.id.cancle);
            mTvCancle.setOnClickListener(this);

        } else {
            finshDialog.show();
        }
    }

    /**
     * 添加工作经验
     */
    private void addWorkExperience() {
        Intent intent = new Intent(getActivity(), AddWorkExpActivity.class);
        // The add screen receives the same resume id that this list loads.
        intent.putExtra("id", id);
        getActivity().startActivity(intent);
    }

    /**
     * 接到通知刷新数据
     *
     * @param str
     */
    public void onEventMainThread(String str) {
        // Only the exact string "ok" triggers a reload, and it runs without the loading dialog.
        if (str != null) {
            if (str.equals("ok")) {
                downLoadData(false);
            }
        }
    }
    public void onEventMainThread(PublicBean mPublicBeans) {
        // The event is passed on only while AppManager reports no AddWorkExpActivity.
        if (!AppManager.getAppManager().isHaveActivity(
                AddWorkExpActivity.class)) {
            Message message = new Message();
            message.what = 2;
            // Packs the two values into one string, for example name "Sales" and id "7" give
            // "Sales,7".
            message.obj = mPublicBeans.getName() + "," + mPublicBeans.getId();
            handler.sendMessage(message);
        }
    }

    @Override
    public void onDestroy() {
        // "ok" is posted while this fragment is still registered, and only then does it
        // unregister.
        EventBus.getDefault().post("ok");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
