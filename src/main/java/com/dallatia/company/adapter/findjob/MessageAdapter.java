/*
 * Binds each message record into a row showing its title, content and send time, plus a marker
 * view whose visibility follows the record's status.
 */
package com.dallatia.company.adapter.findjob;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.message.MyMessageBean;

import java.util.List;

/**
 * 消息页面适配器
 **/

public class MessageAdapter extends CommonAdapter<MyMessageBean.DataBean> {
    public MessageAdapter(Context context, List<MyMessageBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MyMessageBean.DataBean t, int position) {
        TextView mTvTitle = holder.getView(R.id.title);
        TextView mTvmessage = holder.getView(R.id.message);
        TextView mTtime = holder.getView(R.id.time);
        TextView unread_homepage =holder.getView(R.id.unread_homepage);
        // Status 1 hides the marker with INVISIBLE, keeping its space so the row layout doesn't
        // shift, and any other status shows it. Setting it in both branches stops a view bound
        // earlier from carrying over its old state.
        if(t.getStatus() == 1){
            unread_homepage.setVisibility(View.INVISIBLE);
        }else{
            unread_homepage.setVisibility(View.VISIBLE);
        }

        mTvTitle.setText(t.getTitle());
        mTvmessage.setText(t.getContent());
        mTtime.setText(t.getSendTime());

    }
}
