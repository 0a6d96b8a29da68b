/*
 * Shows each complaint in a row with its type, the reported company behind a fixed prefix, its
 * content and its creation time. Taps on the details button go to an outside callback. The
 * callback receives only the row position, so the receiver resolves it against its own list.
 */
package com.dallatia.company.adapter.findjob;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.mycenter.MyComplaintsBean;

import java.util.List;

public class MyComplaintsAdapter extends CommonAdapter<MyComplaintsBean.ComplaintListBean> {
    /**
     * Optional; while null, taps on details are ignored.
     */
    private DetailsCallBack detailsCallBack;

    public void setDetailsCallBack(DetailsCallBack detailsCallBack) {
        this.detailsCallBack = detailsCallBack;
    }

    public MyComplaintsAdapter(Context context, List<MyComplaintsBean.ComplaintListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MyComplaintsBean.ComplaintListBean bean, final int position) {
        TextView txt_leixing=holder.getView(R.id.txt_leixing);
        TextView name=holder.getView(R.id.txt_jubao2);
        TextView content=holder.getView(R.id.content);
        TextView time=holder.getView(R.id.time);
        TextView btn_xiangqing=holder.getView(R.id.btn_xiangqing);
        txt_leixing.setText(bean.getComplaintType());
        name.setText("举报: "+bean.getCompanyName());
        content.setText(bean.getContent());
        time.setText(bean.getCreateTime());
        // A new listener is attached on every bind and replaces the previous one, so the captured
        // position always matches the row's current data. The listener reads detailsCallBack at
        // click time, so a callback set after binding still gets the tap.
        btn_xiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailsCallBack!=null){
                    detailsCallBack.detailsItem(position);
                }
            }
        });
    }
    /**
     * Receives the adapter position of the row whose details button was tapped.
     */
    public interface DetailsCallBack{
        void detailsItem(int position);
    }
}
