/*
 * Shows a list of image addresses, one image per row, each with a delete button that is hidden on
 * the last row. A delete tap passes the row's address, its position and the adapter's temp value
 * to the registered DeleteCallBack. temp is -1 until setTemp is called and is read at tap time.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;

import java.util.List;

public class CompanyIntro_Adapter extends CommonAdapter<String> {

	public CompanyIntro_Adapter(Context context, List<String> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	private int temp = -1;
	
	public void setDeleteCallBack(DeleteCallBack deleteCallBack) {
		this.deleteCallBack = deleteCallBack;
	}

	public void setTemp(int temp) {
		this.temp = temp;
	}

	private DeleteCallBack deleteCallBack;
	@Override
	public void convert(ViewHolder holder, final String t,final int position) {
		// 找到控件
		ImageView img = holder.getView(R.id.img_item_mlv);
		ImageView delete = holder.getView(R.id.delete);
		
		ImageLoader.getInstance().displayImage(t, img);
		
		// 最后一项不显示删除按钮
		if (position == mDatas.size() - 1) {
			delete.setVisibility(View.GONE);
		}else{
			delete.setVisibility(View.VISIBLE);
		}
		
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(deleteCallBack != null)
					deleteCallBack.delete(t, position,temp);
			}
		});
	}
	
	public interface DeleteCallBack{
		void delete(String s,int position,int temp);
	}

}
