/*
 * Binds message rows from integer codes and returns each recycled view to its layout's default
 * look unless the code calls for the preset report text.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;

import java.util.List;

/**
 * Each item is an Integer code. Only the value 2 fills in the row; other values show the row as its layout defines it.
 */
public class MessageAdapter extends CommonAdapter<Integer> {
	
	
	public MessageAdapter(Context context, List<Integer> datas, int layoutId) {
		super(context, datas, layoutId);
		
	}

	@Override
	public void convert(ViewHolder holder, Integer t, int position) {
		TextView titleName = holder.getView(R.id.textName);
		ImageView message_image = holder.getView(R.id.message_image);
		TextView contentText = holder.getView(R.id.content_text);
		// Runs once per inflated view. It saves the layout's starting title, content and image
		// visibility in tags keyed by their own view ids, so a view that was once used for code 2
		// can be reset when it is reused for another code.
		if(titleName.getTag(R.id.textName) == null){
			titleName.setTag(R.id.textName, titleName.getText());
			contentText.setTag(R.id.content_text, contentText.getText());
			message_image.setTag(R.id.message_image, message_image.getVisibility());
		}
		
		// For example, a view bound first for 2 saves the defaults and then shows the report;
		// rebound later for 5, it reads the saved tags back.
		if(t == 2){
			titleName.setText("求职状态报告");
			message_image.setVisibility(View.GONE);
			contentText.setText("您的【上海*****公司】面试未通过，加油啊哦");
		} else {
			titleName.setText((CharSequence) titleName.getTag(R.id.textName));
			contentText.setText((CharSequence) contentText.getTag(R.id.content_text));
			message_image.setVisibility((Integer) message_image.getTag(R.id.message_image));
		}

	}
}
