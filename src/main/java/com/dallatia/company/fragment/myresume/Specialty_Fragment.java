/*
 * Shows and edits a resume's tags and hobbies in two collapsible sections, each with a grid of
 * entries. initData reads the "id" and "temp" arguments and calls downLoadData. On success, that
 * call's callback fills the shared lists through getListDate and binds both grid adapters through
 * setAdapter. An add button appends the typed text as a new bean to the matching list once it
 * passes the length checks. A save button joins the adapter's getListData strings with commas and
 * posts them with type "1" for tags or "2" for hobbies, and posts "ok" on EventBus when the server
 * answers code "4000". Leaving sets result code 12 on the host activity.
 */
package com.dallatia.company.fragment.myresume;

import ab.util.AbToastUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dallatia.company.adapter.MyHobbyAdapter;
import com.dallatia.company.adapter.MyLableAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.myresume.MySpeciaLtyBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class Specialty_Fragment extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.save_text)
    private TextView mTvSave;// 标签save
    @ViewInject(R.id.save_text_hobby)
    private TextView mTvSaveHobby;// 爱好save
    @ViewInject(R.id.add_speclaitybtn)
    private Button mBtnLabel;// 标签add btn
    @ViewInject(R.id.image_down)
    private ImageView mLabelImageDown;// 标签down
    @ViewInject(R.id.image_up)
    private ImageView mLabelImageUp;// 标签up
    @ViewInject(R.id.label_layout)
    private LinearLayout mLableLayout;// 标签内容

    @ViewInject(R.id.add_speclaitybtn_hobby)
    private TextView mTvAddHobby;// 爱好add
    @ViewInject(R.id.image_up2)
    private ImageView mHobbyImageUp;// 爱好 up
    @ViewInject(R.id.image_down2)
    private ImageView mHobbyImageDown;// 爱好 down
    @ViewInject(R.id.hobby_layout)
    private LinearLayout mHobbyLayout;// 爱好 内容

    @ViewInject(R.id.input_item)
    private EditText mEtInputLable;// 标签输入框
    @ViewInject(R.id.input_item_hobby)
    private EditText mEtInputHobby;// 爱好输入框

    @ViewInject(R.id.relativeLayout_id)
    private RelativeLayout mMainLabelLayout;// 标签帐号
    @ViewInject(R.id.relativeLayout_id2)
    private RelativeLayout mMainHobbylLayout;// 爱好帐号
    @ViewInject(R.id.back_action_bar)
    private LinearLayout back_action_bar;

    private MyLableAdapter mLableAdapter;// 标签 适配器
    private MyHobbyAdapter mHobbyAdapter;// 爱好 适配器
    /**
     * True while the tag section is expanded. It starts false, so the first tap on
     * relativeLayout_id opens the section, and each later tap flips it.
     */
    private boolean isLabelOpen = false;
    private boolean isHobbyOpen = false;
    private MyGridView mSpecialtyGridViewLabel;// 标签
    private MyGridView mSpecialtyGridViewHobby;// 爱好
    private List<String> specialtyList = new ArrayList<>();
    private List<String> mHobbyList = new ArrayList<>();
    /**
     * Same list instance that is handed to MyLableAdapter, so beans added here show up in the grid
     * after the adapter is notified.
     */
    private List<MySpeciaLtyBean.UserTagListBean> mMyLableList;// 我的标签
    private List<MySpeciaLtyBean.UserhobbyListBean> mMyHobbyList;// 我的爱好
    private String id;
    private MySpeciaLtyBean bean;
    /**
     * Chooses the download endpoint: 1 reads through the user-center URL with a "usersId"
     * parameter, and any other value, including the default -1, reads through the resume URL with
     * an "id" parameter.
     */
    private int temp = -1;

    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflated with no parent, so the returned view carries no layout params from a container.
        View v = inflater.inflate(R.layout.fragment_specialty, null);
        // Fills every @ViewInject field and routes the ids listed in @OnClick to onClick. This
        // must happen before any click or toggle touches those fields.
        ViewUtils.inject(this, v);
        // The two grids have no annotation, so they are looked up by hand.
        bindViews(v);
        setContentShown(true);
        return v;
    }

    @Override
    protected void initData() {
        // Both lists are created before the download so that the callback and the add buttons
        // always find a non-null list. setAdapter passes these same instances to the adapters, so
        // they must not be replaced afterwards.
        mMyLableList = new ArrayList<MySpeciaLtyBean.UserTagListBean>();
        mMyHobbyList = new ArrayList<MySpeciaLtyBean.UserhobbyListBean>();
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle.
        id = getArguments().getString("id");
        temp = getArguments().getInt("temp", -1);
        downLoadData();
    }

    /**
     * Copies the downloaded entries: names go into the plain string lists and beans go into the
     * adapter-backed lists. It appends rather than replaces, so each call adds the full server
     * lists again. Both getUserTagList() and getUserhobbyList() must be non-null.
     */
    private void getListDate() {
        for (int i = 0; i < bean.getUserTagList().size(); i++) {
            specialtyList.add(bean.getUserTagList().get(i).getName());
        }
        for (int i = 0; i < bean.getUserhobbyList().size(); i++) {
            mHobbyList.add(bean.getUserhobbyList().get(i).getName());
        }
        mMyLableList.addAll(bean.getUserTagList());
        mMyHobbyList.addAll(bean.getUserhobbyList());
        setAdapter();
    }

    private void bindViews(View view) {
        mSpecialtyGridViewLabel = (MyGridView) view
                .findViewById(R.id.specialty_gridview);
        mSpecialtyGridViewHobby = (MyGridView) view
                .findViewById(R.id.specialty_gridview_hobby);
    }

    /**
     * The first call creates each adapter over the shared list and attaches it to its grid. Later
     * calls only notify, because the adapter already holds the same list.
     */
    private void setAdapter() {
        if (mLableAdapter == null) {
            mLableAdapter = new MyLableAdapter(getActivity(), mMyLableList,
                    R.layout.hobby_grid_item);
            mSpecialtyGridViewLabel.setAdapter(mLableAdapter);
        } else {
            mLableAdapter.notifyDataSetChanged();
        }
        if (mHobbyAdapter == null) {
            mHobbyAdapter = new MyHobbyAdapter(getActivity(), mMyHobbyList,
                    R.layout.hobby_grid_item);
            mSpecialtyGridViewHobby.setAdapter(mHobbyAdapter);
        } else {
            mHobbyAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.back_action_bar, R.id.back_image, R.id.relativeLayout_id,
            R.id.relativeLayout_id2, R.id.save_text, R.id.add_speclaitybtn,
            R.id.add_speclaitybtn_hobby, R.id.save_text_hobby})
    public void onClick(View v) {
        // Only the two add branches use this, to close the keyboard after a valid entry.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.back_action_bar:
                // Result code 12 is set on both back paths, and onDestroy sets it again.
                getActivity().setResult(12);
                getActivity().finish();
                break;
            case R.id.back_image:
                getActivity().setResult(12);
                getActivity().finish();
                break;
            case R.id.relativeLayout_id:
                // Collapsing hides the content and swaps the arrow to "down"; expanding does the
                // reverse. The flag keeps the arrows and the content in step.
                if (isLabelOpen) {
                    mLableLayout.setVisibility(View.GONE);
                    mLabelImageUp.setVisibility(View.GONE);
                    mLabelImageDown.setVisibility(View.VISIBLE);
                    isLabelOpen = false;
                } else {
                    mLabelImageUp.setVisibility(View.VISIBLE);
                    mLabelImageDown.setVisibility(View.GONE);
                    mLableLayout.setVisibility(View.VISIBLE);
                    isLabelOpen = true;
                }
                break;
            case R.id.relativeLayout_id2:
                if (isHobbyOpen) {
                    mHobbyLayout.setVisibility(View.GONE);
                    mHobbyImageUp.setVisibility(View.GONE);
                    mHobbyImageDown.setVisibility(View.VISIBLE);
                    isHobbyOpen = false;
                } else {
                    mHobbyLayout.setVisibility(View.VISIBLE);
                    mHobbyImageUp.setVisibility(View.VISIBLE);
                    mHobbyImageDown.setVisibility(View.GONE);
                    isHobbyOpen = true;
                }
                break;
            case R.id.save_text:
                addLabel();
                break;
            case R.id.add_speclaitybtn:
                // This local shadows the field of the same name; within this branch it is the
                // typed tag text.
                String temp = mEtInputLable.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces counts as empty.
                if (temp.equals("") || temp.length() == 0) {
                    AbToastUtil.showToast(context, "未输入内容");
                } else if (temp.length() > 8) {
                    AbToastUtil.showToast(context, "最长不超过8个字符");
                } else {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // A new entry is marked both displayed and customized before it joins the list
                    // the adapter reads.
                    MySpeciaLtyBean.UserTagListBean newData = new MySpeciaLtyBean.UserTagListBean();
                    newData.setName(temp);
                    newData.setDisplay(true);
                    newData.setCustomized(true);
                    mMyLableList.add(newData);
                    // An add can come before the download has finished; this creates the adapter
                    // so that the next call has a target.
                    if (mLableAdapter == null) setAdapter();
                    mLableAdapter.setChooseData();
                }
                break;
            case R.id.add_speclaitybtn_hobby:
                String hobby = mEtInputHobby.getText().toString().trim();
                if (hobby.equals("")) {
                    AbToastUtil.showToast(context, "未输入内容");
                } else if (hobby.length() > 8) {
                    AbToastUtil.showToast(context, "最长不超过8个字符");
                } else {
                    // The hobby add follows the same checks and steps as the tag add, but works on
                    // the hobby input, list and adapter.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    MySpeciaLtyBean.UserhobbyListBean newData = new MySpeciaLtyBean.UserhobbyListBean();
                    newData.setName(hobby);
                    newData.setDisplay(true);
                    newData.setCustomized(true);
                    mMyHobbyList.add(newData);
                    if (mHobbyAdapter == null) setAdapter();
                    mHobbyAdapter.setChooseData();
                }
                break;
            case R.id.save_text_hobby:
                addHobby();
                break;

            default:
                break;
        }
    }

    /**
     * 添加标签 post
     */
    private void addLabel() {
        if (getActivity() != null) {
            mDialog.show();
            // The adapter may not exist yet if saving happens before the download finished.
            if (mLableAdapter == null) setAdapter();
            List<String> mData = mLableAdapter.getListData();
            StringBuilder sb = new StringBuilder();
            // Joins the entries with commas and no trailing comma. For example, ["a","b","c"]
            // becomes "a,b,c", one entry gives just that entry, and an empty list sends "".
            for (int i = 0; i < mData.size(); i++) {
                sb.append(mData.get(i));
                if (i != (mData.size() - 1))
                    sb.append(",");
            }
            RequestParams params = new RequestParams();
            // resumeId is sent only when an id was passed in; without it, the request carries only
            // type, names and the user id.
            if (id != null) {
                params.addBodyParameter("resumeId", id);
            }
            // The same endpoint serves both sections; "1" marks the names as tags, and addHobby
            // sends "2".
            params.addBodyParameter("type", "1");
            params.addBodyParameter("names", sb.toString());
            // The "id" field carries the cached user id alias, not the resume id.
            params.addBodyParameter("id",
                    CacheHelper.getAlias(context, "usersId"));
            MyApplication
                    .getHttpUtils()
                    .send(HttpRequest.HttpMethod.POST,
                            "http://203.0.113.10/front/resume/updateUserTagOrUserHobby.action",
                            params, new RequestCallBack<String>() {
                                @Override
                                public void onFailure(HttpException arg0,
                                                      String arg1) {
                                    // The callback can run after the fragment has been detached,
                                    // so the dialog and the error handling are skipped when there
                                    // is no activity.
                                    if (getActivity() != null) {
                                        mDialog.dismiss();
                                        MyUtlis.isWhatError(context);
                                    }
                                }

                                @Override
                                public void onSuccess(ResponseInfo<String> response) {
                                    if (getActivity() == null || response == null)
                                        return;
                                    mDialog.dismiss();
                                    // The server's msg is shown whatever the outcome. Only code
                                    // "4000" leads to the "ok" event.
                                    RegistBean bean = new Gson().fromJson(
                                            response.result, RegistBean.class);
                                    if (bean != null) {
                                        AbToastUtil.showToast(context,
                                                bean.msg);
                                        if (bean.code.equals("4000")) {
                                            // Subscribers to String events, such as
                                            // WorkExperience_Fragment's onEventMainThread(String),
                                            // treat "ok" as a signal to reload.
                                            EventBus.getDefault().post("ok");
                                        }
                                    }
                                }
                            });
        }
    }

    /**
     * 添加爱好 post
     */
    private void addHobby() {
        // Same flow as addLabel, but it reads the hobby adapter and sends type "2".
        if (getActivity() != null) {
            mDialog.show();
            if (mHobbyAdapter == null) setAdapter();
            List<String> mData = mHobbyAdapter.getListData();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mData.size(); i++) {
                sb.append(mData.get(i));
                if (i != (mData.size() - 1))
                    sb.append(",");
            }
            RequestParams params = new RequestParams();
            if (id != null) {
                params.addBodyParameter("resumeId", id);
            }
            params.addBodyParameter("type", "2");
            params.addBodyParameter("names", sb.toString());
            params.addBodyParameter("id",
                    CacheHelper.getAlias(context, "usersId"));
            MyApplication
                    .getHttpUtils()
                    .send(HttpRequest.HttpMethod.POST,
                            "http://203.0.113.10/front/resume/updateUserTagOrUserHobby.action",
                            params, new RequestCallBack<String>() {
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
                                    if (getActivity() == null || response == null)
                                        return;
                                    RegistBean bean = new Gson().fromJson(
                                            response.result, RegistBean.class);
                                    mDialog.dismiss();
                                    if (bean != null) {
                                        AbToastUtil.showToast(context,
                                                bean.msg);
                                        if (bean.code.equals("4000")) {
                                            EventBus.getDefault().post("ok");
                                        }
                                    }
                                }
                            });
        }
    }

    /**
     * 下载数据 post
     */
    private void downLoadData() {
        // With no id, no request is made, the lists stay empty, and the adapters are created only
        // by a later add or save.
        if (getActivity() != null && id != null) {
            mDialog.show();
            RequestParams params = new RequestParams();
            String url;
            // The user-center path sends the id as "usersId"; the resume path sends it as "id".
            if (temp == 1) {
                url = "http://203.0.113.10/front/usercenter/getUserTagAndUserHobby.action";// 用户获取用户标签
                params.addBodyParameter("usersId", id);
            } else {
                url = "http://203.0.113.10/front/resume/getUserTagAndUserHobby.action";
                params.addBodyParameter("id", id);
            }
            MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            if (getActivity() != null) {
                                mDialog.dismiss();
                                MyUtlis.isWhatError(context);
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> response) {
                            if (getActivity() == null || response == null)
                                return;

                            // The parsed result is kept in the field because getListDate reads it
                            // from there.
                            bean = new Gson().fromJson(response.result,
                                    MySpeciaLtyBean.class);
                            mDialog.dismiss();
                            if (bean != null) {
                                getListDate();
                            }
                        }
                    });
        }
    }

    /**
     * Sets result 12 again so that every way of leaving, not only the back buttons, reports it.
     * The fragment must still be attached at this point.
     */
    @Override
    public void onDestroy() {
        // 返回改变
        getActivity().setResult(12);
        super.onDestroy();
    }
}
