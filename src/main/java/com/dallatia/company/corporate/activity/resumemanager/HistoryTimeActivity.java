/*
 * Lets the user pick from past times loaded from the server. The "temp" extra chooses whether the
 * request sends positionId or processId. onCreate calls initData, which starts an asynchronous
 * POST. Its success callback turns each returned row into a TimeBean with a weekday worked out
 * from its date and adds it to the checkable list. Tapping a row toggles its checked flag. The
 * confirm button posts the checked beans through EventBus and closes the screen.
 */
package com.dallatia.company.corporate.activity.resumemanager;

import ab.util.AbDialogUtil;
import ab.util.AbLogUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.dallatia.company.adapter.MyTimeAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.TimeBean;
import com.dallatia.company.bean.findcorporate.HistoryTimeBean;
import com.dallatia.company.util.DatePickerUtil;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_history)
public class HistoryTimeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Both ids come from the launching Intent, but only the one matching temp is sent.
     */
    private String positionId;
    private String processId;
    @ViewInject(R.id.back_action_bar)
    private LinearLayout back_action_bar;
    @ViewInject(R.id.title_action_bar)
    private TextView mTvTitle;
    @ViewInject(R.id.lv)
    private ListView mTimeListView; //时间列表
    @ViewInject(R.id.sure)
    private Button sure;  //确定
    @ViewInject(R.id.tv)
    private TextView tv;//暂时没有数据
    /**
     * Backing list of the adapter; item clicks and the confirm button both read it, and only
     * onSuccess fills it.
     */
    private List<TimeBean> timeList= new ArrayList<>();  //封装数据地方
    private List<HistoryTimeBean.DataBean> mDatas;
    private MyTimeAdapter mTimeListAdapter; //适配器
    private CustomProgressDialog mDialog;
    private HistoryTimeBean mBean;
    /** 请求类型：1 按职位，2 按流程 */
    private int temp = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        mTvTitle.setText("历史时间");
        // The loading dialog is created here, shown in downLoadData and dismissed in the request
        // callbacks.
        mDialog= AbDialogUtil.showLoadingDialog(this);
        mDatas=new ArrayList<>();
        Intent intent=getIntent();
        positionId=intent.getStringExtra("positionId");
        processId=intent.getStringExtra("processId");
        // Defaults to -1 when the extra is missing.
        temp=intent.getIntExtra("temp", -1);
        // The adapter is attached before the download, so notifyDataSetChanged in onSuccess
        // refreshes the list.
        mTimeListAdapter = new MyTimeAdapter(this, timeList, R.layout.time_list_item);
        mTimeListView.setAdapter(mTimeListAdapter);
        mTimeListView.setOnItemClickListener(this);
        downLoadData();
    }
    @OnClick({R.id.back_action_bar,R.id.sure})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back_action_bar:
                finish();
                break;
            case R.id.sure:
                // Collects only checked beans. The list can be empty and is still posted before
                // the screen finishes.
                List<TimeBean> list = new ArrayList<>();
                for (TimeBean bean : timeList) {
                if(bean.isChecked()){
                    list.add(bean);
                }
                }
                EventBus.getDefault().post(list);
                finish();
                break;
        }
    }
    /**
     * 下载历史时间
     */
    private void downLoadData() {
            mDialog.show();
        RequestParams params=new RequestParams();
        String url = null;
        // temp 1 posts positionId to histroyTimes.action, and temp 2 posts processId to
        // histroyTimesByPosition.action.
        if(temp==1){
            url="http://203.0.113.74/front/jr/histroyTimes.action";
            params.addBodyParameter("positionId",positionId);
        }else if(temp==2){
            url="http://203.0.113.74/front/jr/histroyTimesByPosition.action";
            params.addBodyParameter("processId",processId);
        }

        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if(HistoryTimeActivity.this!=null) {
                            mDialog.dismiss();
                            // The dialog is dismissed before the error handling is handed to
                            // MyUtlis.isWhatError.
                            MyUtlis.isWhatError(HistoryTimeActivity.this);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if(HistoryTimeActivity.this!=null){
                            if (responseInfo.result != null) {
                                AbLogUtil.i("oye",responseInfo.toString());
                                // The whole response body is parsed into one HistoryTimeBean, and
                                // its data rows are added to mDatas.
                                mBean = new Gson().fromJson(responseInfo.result, HistoryTimeBean.class);
                                mDialog.dismiss();
                                if (mBean != null) {
                                    mDatas.addAll(mBean.getData());
                                    // When no rows came back, the hidden "no data" text is shown
                                    // instead of the list.
                                    if (mDatas.size() > 0){
                                        for(int i = 0;i<mDatas.size();i++){
                                            TimeBean timeBean = new TimeBean();
                                            timeBean.setDate(mDatas.get(i).getDate());
                                            timeBean.setTime(mDatas.get(i).getTime());
                                            try {
                                                // 日期格式 年/月/日，用来计算星期
                                                String[] split = mDatas.get(i).getDate().split("/");
                                                if(split!= null){
                                                    if(split.length==3){
                                                        String monthNum = split[1];
                                                        // This local temp hides the field of the same name
                                                        // and holds only the month number.
                                                        int temp = Integer.parseInt(monthNum);
                                                        AbLogUtil.i("oye",temp+"");
                                                        String week = DatePickerUtil.getWeek(Integer.parseInt(split[0]), temp, Integer.parseInt(split[2]));
                                                        timeBean.setWeek(week);
                                                    }
                                                }
                                            } catch (NumberFormatException e) {
                                                // A non-numeric part throws here, leaving the
                                                // weekday unset, but the bean is still added below.
                                                e.printStackTrace();
                                            }
                                            timeList.add(timeBean);
                                        }
                                        mTimeListAdapter.notifyDataSetChanged();
                                    }else{
                                        tv.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Flips the tapped row's checked flag and redraws the rows so the change shows.
        TimeBean date = timeList.get(position);
        date.setChecked(!date.isChecked());
        mTimeListAdapter.notifyDataSetChanged();
    }

    /**
     * Left empty because the layout comes from ContentView, not from a fragment.
     */
    @Override
    protected void addFragment() {

    }
}
