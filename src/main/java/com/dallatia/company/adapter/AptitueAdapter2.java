/*
 * Binds TestBean2 rows, showing two text fields and an image that is loaded by URL through
 * ImageLoader and shown only when a URL is present.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.TestBean2;
import com.dallatia.company.widget.view.MyGridView;

import java.util.List;

/**
 * 个人履历的Adapter
 *
 */
public class AptitueAdapter2 extends CommonAdapter<TestBean2> {


    public AptitueAdapter2(Context context, List<TestBean2> datas, int layoutId) {
        super(context, datas, layoutId);

    }

    @Override
    public void convert(ViewHolder holder, TestBean2 t, int position) {

        // The first text goes to the branch view and the second to the position view.
        TextView tv1 = holder.getView(R.id.branch);
        TextView tv2 = holder.getView(R.id.position);
        ImageView image = holder.getView(R.id.image);
        tv1.setText(t.getTv1());
        tv2.setText(t.getTv2());
        image.setTag(position);
        // TextUtils.isEmpty treats null and "" alike, so either hides the image; a non-empty URL
        // makes it visible again, which matters because a recycled row may have had it hidden.
        if (!TextUtils.isEmpty(mDatas.get(position).getImageUrl())) {
            image.setVisibility(View.VISIBLE);
            if (image.getTag().equals(position))
                ImageLoader.getInstance().displayImage(mDatas.get(position).getImageUrl(), image);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    private MyGridView mGridview;


}
