/*
 * Adapts a list of TimeBean items to list rows built from the layout id given to the constructor,
 * passing the context, data and layout id straight to CommonAdapter.
 */
package com.dallatia.company.adapter;

import android.content.Context;

import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.TimeBean;

import java.util.List;

/**
 * Tutor_Apply_data_adapter
 * 家教申请适配器
 */
public class Tutor_Apply_data_adapter extends CommonAdapter<TimeBean> {
    public Tutor_Apply_data_adapter(Context context, List<TimeBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, TimeBean t, int position) {
    }
}
