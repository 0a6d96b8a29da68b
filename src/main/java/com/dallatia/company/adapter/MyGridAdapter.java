/*
 * Fills a photo grid, loading each PhotoBean.photoPath into its cell through ImageLoader.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.mycenter.PhotoBean;

import java.util.List;

public class MyGridAdapter extends CommonAdapter<PhotoBean>{

	public MyGridAdapter(Context context, List<PhotoBean> datas, int layoutId) {
		super(context, datas, layoutId);
		
	}

	@Override
	public void convert(ViewHolder holder, PhotoBean t, int position) {
		ImageView iv = holder.getView(R.id.tianjia);
		TextView textview = holder.getView(R.id.textview);

		ImageLoader.getInstance().displayImage(t.photoPath,iv);

		// Only the final position gets the fixed caption. With three photos, position 2 is
		// captioned, and 0 and 1 are cleared so reused cells do not keep it.
		if (position == mDatas.size()-1){
			textview.setText("上传图片");
		}else{
			textview.setText("");
		}


	}

}
