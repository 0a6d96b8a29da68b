/*
 * Adapter that binds a list of strings to rows holding a head image and an accept text view. It
 * registers itself as the click listener of each row's accept view, so every such click goes to
 * its single onClick.
 */
package com.dallatia.company.corporate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;

import java.util.List;

public class MyWork_List_Adapter extends CommonAdapter<String> implements View.OnClickListener{
	public MyWork_List_Adapter(Context context, List<String> datas,
			int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, String t,int position) {
		ImageView view=holder.getView(R.id.head_image);
		TextView maccept=holder.getView(R.id.accept_textview);

		maccept.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. With only a default branch, every id, including the
		// accept view's, returns without action.
		switch (v.getId()) {
		default:
			return;
		}
		
	}
}
