/*
 * Offers a dialog that inflates the phone_else_dialog layout. When OK is pressed it shows a toast,
 * opens ElseProblemActivity and finishes the host. Clicks on the radio buttons also reach onClick,
 * but they fall to the default case and do nothing.
 */
package com.dallatia.company.activity.mycenter.set;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import com.dallatia.company.R;

/**
 * 验证手机时的其他验证方式 方式页面
 */
public class PhoneElseDialog extends Dialog implements View.OnClickListener {
    private Button btn_ok;
    private RadioButton radio0;// 原有的设置邮箱验证方式
    private RadioButton radio1;// 原有的设置问题验证方式
    Context mContext;
    /**
     * Set only by the first constructor; the other constructors leave it null.
     */
    private ICustomDialogEventListener onCustomDialogEventListener;

    public interface ICustomDialogEventListener {
        public void customDialogEvent(int id);
    }

    public PhoneElseDialog(Context context, ICustomDialogEventListener onCustomDialogEventListener) {
        super(context);
        this.mContext = context;
        this.onCustomDialogEventListener = onCustomDialogEventListener;
    }

    public PhoneElseDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    protected PhoneElseDialog(Context context, boolean cancelable,
                              DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the context passed to the constructor, so that context must be valid when
        // the dialog is first shown.
        View layout = inflater.inflate(R.layout.phone_else_dialog, null);
        setContentView(layout);
        initView();
    }

    private void initView() {
        // 确认
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        // 邮箱验证方式
        radio0 = (RadioButton) findViewById(R.id.radio0);
        // These listeners route to onClick, where the radio ids match no case and are ignored.
        radio0.setOnClickListener(this);
        // 原有的设置问题验证方式
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio1.setOnClickListener(this);
        radio0.getText().toString();
        radio1.getText().toString();

    }

    /**
     * 点击 确认
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                if ("text".equals("text")) {
                    Toast.makeText(getContext(), "点击了邮箱", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "点击了dianhuo", Toast.LENGTH_SHORT).show();
                }
                // Runs after the toast, so every OK press ends by opening ElseProblemActivity and
                // finishing the host.
                back(mContext);
                break;

            default:
                break;
        }
    }

    /**
     * Starts ElseProblemActivity from the given context and then casts that context to Activity to
     * finish it, so any context that is not an Activity throws ClassCastException after the new
     * screen has been started.
     */
    public void back(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ElseProblemActivity.class);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

}
