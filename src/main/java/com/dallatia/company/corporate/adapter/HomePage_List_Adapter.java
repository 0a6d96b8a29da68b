/*
 * Adapter whose rows each hold an invite button. Each button's listener captures the row position,
 * and a click shows a short toast with that position appended to the text.
 */
package com.dallatia.company.corporate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.TestBean;

import java.util.List;

public class HomePage_List_Adapter extends CommonAdapter<TestBean>{

	public HomePage_List_Adapter(Context context, List<TestBean> datas,
			int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, TestBean t, final int position) {
		Button btn=holder.getView(R.id.invite_listitem);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// getActivity comes from CommonAdapter. position is final so the anonymous
				// listener can read the value it had when the row was bound.
				Toast.makeText(getActivity(), "邀请"+position, Toast.LENGTH_SHORT).show();
				
			}
		});
		
		
		
	}

}
