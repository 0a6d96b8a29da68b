/*
 * Shows the user's account balance and bound bank cards, and submits a withdrawal to one of those
 * cards. onCreate builds the views and the card popup, then downLoadData fetches the balance,
 * daily limit, explanation and card names, and addDatas puts them on screen. Picking a popup row
 * sets the card label and cardId. The confirm button checks the inputs, showDialog opens a
 * payment-password dialog, and its confirm button calls postData. A success reply lowers the shown
 * balance locally. A "bankSucess" string event on the EventBus reloads everything.
 */
package com.dallatia.company.activity.mycenter;

import ab.util.AbDialogUtil;
import ab.util.AbIntentUtil;
import ab.util.AbToastUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.activity.mycenter.set.BankActivity;
import com.dallatia.company.activity.mycenter.set.MyconterForgetActivity;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.mycenter.my_gold.MyTiXianBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.passwordview.GridPasswordView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 我的投诉提现
 */

public class ComplaintsTixianActivity extends BaseActivity implements View.OnClickListener,  AdapterView.OnItemClickListener{

    /**标题栏*/
    private TextView title_action_bar;
    private LinearLayout back_action_bar;

    /**银行卡*/
    private TextView card;
    /**备注*/
    private TextView content;
    /**金额*/
    private TextView money;
    /**输入金额*/
    private EditText input;
    /**确认*/
    private Button btn_queren;
    /**设置*/
    private TextView txt_alter;
    /**
     * Backs the popup ListView. It is reassigned in initData to wrap the list field, so the
     * instance built in initView is replaced before any data arrives.
     */
    private ArrayAdapter<String> adapter;
    /**
     * Last parsed reply from the balance request. onItemClick reads card ids from it by row
     * position, so its card list must be in the same order as list.
     */
    private MyTiXianBean mBean;
    private CustomProgressDialog mDialog;
    private WebView webView;

    /**显示*/
    private RelativeLayout mLayout;
    /**设置的popwindow*/
    private PopupWindow mPopWindow;
    /**列表框*/
    private ListView mLv;
    /**
     * Card names shown in the popup. Their indexes match mBean's card list because addDatas fills
     * this list from it in order.
     */
    private List<String> list;
    /**成功的弹出框*/
    private AlertDialog dialog2;
    /**
     * Password grid of the dialog opened most recently. showDialog assigns it, so postData can
     * only run after showDialog has filled it.
     */
    private GridPasswordView pswView;
    /**银行卡id*/
    private String cardId;
    /**当前余额*/
    private double mBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints_tixian);
        // Registration is needed for onEventMainThread to receive the reload event. onDestroy
        // removes it again.
        EventBus.getDefault().register(this);
        initView();
        // initData must run before mDialog.show(), because initData is what creates mDialog.
        initData();
        mDialog.show();
        downLoadData();


    }

    private void initData() {

         // The success dialog is built up front and dismissed right away, so postData only has to
         // show it once a withdrawal succeeds.
         dialog2 = AbDialogUtil.getAlertDialog(ComplaintsTixianActivity.this, R.layout.tixian_dialog_secceed);
        dialog2.dismiss();
        mDialog = AbDialogUtil.showLoadingDialog(this);
        View v = View.inflate(this, R.layout.popwindow_bank_tixia, null);
        // The last argument makes the popup focusable, so touches outside it and the back key
        // reach it rather than the screen behind.
        mPopWindow = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mLv = (ListView) v.findViewById(R.id.lv_dialog_automatch);
        // A transparent selector, so rows show no highlight when pressed.
        mLv.setSelector(new ColorDrawable(0));
        mLv.setOnItemClickListener(this);
        v.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }

                // Returning false lets the touch carry on to the child views, so a row tap still
                // reaches onItemClick after the popup closes.
                return false;
            }
        });
        list = new ArrayList<String>();
        // Wraps the same list object that addDatas clears and refills. notifyDataSetChanged is
        // therefore enough to refresh the rows.
        adapter = new ArrayAdapter<String>(this, R.layout.password_ques_list_item, R.id.tv, list);
        mLv.setAdapter(adapter);
    }

    private void initView() {
        card = (TextView) findViewById(R.id.card);
        content = (TextView) findViewById(R.id.content);
        money = (TextView) findViewById(R.id.money);
        input = (EditText) findViewById(R.id.input);
        mLayout = (RelativeLayout) findViewById(R.id.spinner_bank);
        mLayout.setOnClickListener(this);

        title_action_bar = (TextView) findViewById(R.id.title_action_bar);
        title_action_bar.setText("提现到银行卡");
        back_action_bar = (LinearLayout) findViewById(R.id.back_action_bar);
        back_action_bar.setOnClickListener(this);

        txt_alter = (TextView) findViewById(R.id.txt_alter);
        txt_alter.setOnClickListener(this);
        btn_queren = (Button) findViewById(R.id.btn_queren);
        btn_queren.setOnClickListener(this);

        // The list field is not yet created at this point. initData later builds a new adapter
        // around the real list.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        webView = (WebView) findViewById(R.id.webView);
    }


    @Override
    protected void addFragment() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.back_action_bar:
                finish();
                break;
            case R.id.txt_alter:
                AbIntentUtil.startA(this,BankActivity.class);
                break;
            case R.id.spinner_bank:
                mPopWindow.showAsDropDown(mLayout);
                break;
            // Checks run in order: first a card label, then a non-empty amount. The amount is only
            // parsed later, in showDialog.
            case R.id.btn_queren:
                if (card.getText().toString().length()==0){
                    AbToastUtil.showToast(this,"请选择提现银行卡");
                }else {
                    if (input.getText().toString().length()==0){
                        AbToastUtil.showToast(this,"请输入提现金额");
                    }else {
                        showDialog(this);
                    }
                }
                break;
        }
    }

    /**
     * 请求网络数据
     */
    private void downLoadData() {
        RequestParams params=new RequestParams();
        // The user id is read from the cache under the key "usersId". The same key is used in
        // postData.
        params.addBodyParameter("usersId", CacheHelper.getAlias(this,"usersId"));
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,"http://203.0.113.10/front/gold/getMyMoneyAndBankCardList.action",params,new RequestCallBack<String>() {
            //下载失败的方法
            @Override
            public void onFailure(HttpException e, String s) {
                if (ComplaintsTixianActivity.this != null) {
                    mDialog.dismiss();
                    MyUtlis.isWhatError(ComplaintsTixianActivity.this);
                }
            }
            //下载成功的方法
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (ComplaintsTixianActivity.this != null) {
                    if (responseInfo.result != null) {
                        mBean = new Gson().fromJson(responseInfo.result, MyTiXianBean.class);

                        // The loading dialog is closed only when the body is non-null. A null
                        // result leaves it showing.
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        try {
                            if (mBean != null) {
                                // "4000" is the success code here and in postData. Any other code
                                // leaves the screen unchanged and shows no message.
                                if (mBean.getCode().equals("4000")) {
                                    addDatas();
                                }
                            }
                        } catch (Exception e) {
                            AbToastUtil.showToast(ComplaintsTixianActivity.this,"系统异常");
                            e.printStackTrace();
                        }
                    }
                }
            }


        });




    }

    private void addDatas() {
        money.setText("￥ "+mBean.getAccountBalance());
        mBalance = mBean.getAccountBalance();
        // The hint shows the daily limit from the server. The entered amount is not checked
        // against it on this screen.
        input.setHint("今日可提现"+mBean.getCanApplyOutMaxMoney()+"元");
        content.setText(mBean.getApplyoutExplain());

        // With cards present, the label is cleared so the user has to pick one from the popup.
        // With none, the label shows a prompt to bind a card instead.
        if (mBean.getUserBankCardList().size()>0){
            // 重新加载时先清空旧的银行卡列表
            list.clear();
            for (int i = 0; i < mBean.getUserBankCardList().size(); i++) {
                list.add(mBean.getUserBankCardList().get(i).getName());
            }
            adapter.notifyDataSetChanged();
            card.setText("");
        }else {
            card.setText("暂无绑定银行卡请先绑定");
        }

        // The explanation is shown twice: as plain text in content and as HTML in the WebView. A
        // null base URL keeps relative links unresolved.
        webView.loadDataWithBaseURL(null,mBean.getApplyoutExplain(),"text/html","UTF-8",null);
    }

    private void postData(final AlertDialog alertDialog) {
        // The password must be exactly 6 characters. For example, "12345" stops here with a toast
        // and sends no request.
        if (pswView.getPassWord()==null){
            AbToastUtil.showToast(this,"请输入支付密码");
        }else if (pswView.getPassWord().length()!=6){
            AbToastUtil.showToast(this,"请输入6位数支付密码");
        }else {
            mDialog.show();
            RequestParams params=new RequestParams();
            params.addBodyParameter("usersId", CacheHelper.getAlias(this,"usersId"));
            // cardId is only set by onItemClick, so it holds the last card the user picked.
            params.addBodyParameter("id", cardId);
            params.addBodyParameter("inputPassword",pswView.getPassWord());
            params.addBodyParameter("money",input.getText().toString().trim());
            MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,"http://203.0.113.10/front/gold/applyOutMoney.action",params,new RequestCallBack<String>() {
                //下载失败的方法
                @Override
                public void onFailure(HttpException e, String s) {
                    if (ComplaintsTixianActivity.this != null) {
                        mDialog.dismiss();
                        MyUtlis.isWhatError(ComplaintsTixianActivity.this);
                    }
                }
                //下载成功的方法
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (ComplaintsTixianActivity.this != null) {
                        if (responseInfo.result != null) {
                            // The server's msg is shown as a toast for every parsed reply, success
                            // or not.
                            RegistBean bean= new Gson().fromJson(responseInfo.result,RegistBean.class);
                            mDialog.dismiss();
                            if (bean!=null){
                                AbToastUtil.showToast(ComplaintsTixianActivity.this,bean.msg);
                                if (bean.code.equals("4000")){
                                    dialog2.show();
                                    alertDialog.dismiss();
                                    // Result code 10 tells the activity that started this screen
                                    // that a withdrawal went through.
                                    setResult(10);
                                    double Ymoney = mBalance;
                                    // Worked example: a balance of 500.0 with input "120.5" gives
                                    // mBalance 379.5. The label then reads "379.5", without the "￥
                                    // " prefix that addDatas uses.
                                    double Tmoney  = Double.parseDouble(input.getText().toString().trim());
                                    mBalance = Ymoney-Tmoney;
                                    money.setText(""+ (Ymoney-Tmoney));
                                }
                            }
                        }
                    }
                }


            });

        }
    }

    public void showDialog(final Context mContext) {

        final AlertDialog dialog = AbDialogUtil.getAlertDialog(mContext, R.layout.tixian_dialog);
        // Clearing these flags lets the dialog take focus, so the soft keyboard can open for the
        // password grid. The next line asks for it to be visible.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window window = dialog.getWindow();
        TextView mTextView = (TextView) window.findViewById(R.id.money);
        TextView forget_pwd  = (TextView)window.findViewById(R.id.forget_pwd);
        ImageView back  = (ImageView)window.findViewById(R.id.back);
        pswView = (GridPasswordView) window.findViewById(R.id.pswView);

        // The amount is read once, when the dialog opens. postData reads the input again when it
        // sends the request.
        final String amount = input.getText().toString();

        double value;
        try {
            // For example, "12.5" shows "￥ 12.5" in the dialog. "abc" or "." throws, so the dialog
            // is closed and a toast asks for a valid amount.
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            dialog.dismiss();
            AbToastUtil.showToast(mContext,"请输入正确的提现金额");
            return;
        }
       mTextView.setText("￥ "+value);

        Button queren = (Button) window.findViewById(R.id.queren);
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this dialog so postData can close it only after the server accepts the
                // withdrawal. On failure the dialog stays open for another try.
                postData(dialog);
            }
        });

        forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbIntentUtil.startA(ComplaintsTixianActivity.this,MyconterForgetActivity.class);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes both list and mBean's card list, so the label and cardId always
        // refer to the same card.
        card.setText(list.get(position));
        cardId = mBean.getUserBankCardList().get(position).getId();
        mPopWindow.dismiss();
    }
    /**
     * EventBus的回调
     * @param str
     */
    public void onEventMainThread(String str) {
        // Only the exact string "bankSucess" triggers a reload. Any other string is ignored.
        if (str != null) {

            if (str.equals("bankSucess")){
                downLoadData();
            }

        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Both dialogs are closed before the activity is destroyed, so no dialog is left attached
        // to a window that is going away.
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }



}
