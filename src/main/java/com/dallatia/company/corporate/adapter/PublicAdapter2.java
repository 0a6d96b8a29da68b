/*
 * Single-field adapter that writes each PublicBean's name into the tv_experience_lv text view of
 * its row and binds nothing else.
 */
package com.dallatia.company.corporate.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.PublicBean;

import java.util.List;

public class PublicAdapter2 extends CommonAdapter<PublicBean>{

		public PublicAdapter2(Context context, List<PublicBean> datas,
				int layoutId) {
			super(context, datas, layoutId);
		}
		@Override
		public void convert(ViewHolder holder, PublicBean t, int position) {
			TextView tv_item_dialog=holder.getView(R.id.tv_experience_lv);
			tv_item_dialog.setText(t.getName());
			
			
		}
		

}
