/*
 * Binds each certificate bean to a row: the title and value go into two text views, and the image
 * view is shown and loaded through Universal Image Loader's singleton only when the bean has a
 * non-empty image URL.
 */
package com.dallatia.company.corporate.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.corporate.bean.JobWanted_CertificatesBean;

import java.util.List;

public class JobWanted_Certificate_Adapter extends CommonAdapter<JobWanted_CertificatesBean>{

	public JobWanted_Certificate_Adapter(Context context,List<JobWanted_CertificatesBean> datas,int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder helper, JobWanted_CertificatesBean t,int position) {
		TextView tv1=helper.getView(R.id.title_itemlayout7);
		TextView tv2=helper.getView(R.id.titlevalue_itemlayout7);
		ImageView image=helper.getView(R.id.image);
		tv1.setText(t.getCertificate_title());
		tv2.setText(t.getCertificate_value());
		// Rows are recycled, so the GONE branch is needed. Without it, a row for a bean with a
		// null or empty URL would keep the visibility and picture left by the bean it showed
		// before.
		if (!TextUtils.isEmpty(t.getImageUrl())) {
			image.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(t.getImageUrl(), image);
		}else {
			image.setVisibility(View.GONE);
		}
		
	}

}
