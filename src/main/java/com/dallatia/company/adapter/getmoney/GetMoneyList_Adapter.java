/*
 * Binds each advert entry into a row: a thumbnail loaded through Universal Image Loader, the
 * title, up to two tag labels, a video marker, the red-packet range text and the content. The
 * adapter registers itself as the click listener for each row's red-packet image.
 */
package com.dallatia.company.adapter.getmoney;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.getmoney.GetMoneyList;

import java.util.List;

public class GetMoneyList_Adapter extends CommonAdapter<GetMoneyList.MoneyListBean.AdvertList> implements
		View.OnClickListener
{

	/**
	 * Holds the entry of the row bound most recently; each convert call overwrites it.
	 */
	private GetMoneyList.MoneyListBean.AdvertList advertList;

	public GetMoneyList_Adapter(Context context, List<GetMoneyList.MoneyListBean.AdvertList> mDatas,
			int layoutId)
	{
		super(context, mDatas, layoutId);
	}

	@Override
	public void convert(ViewHolder helper, GetMoneyList.MoneyListBean.AdvertList item, int position)
	{
		ImageView getmoney_photo = (ImageView) helper.getView(R.id.getmoney_photo);
		ImageView imageview = (ImageView) helper.getView(R.id.imageview);
		TextView getmoney_title = (TextView) helper.getView(R.id.getmoney_title);
		TextView getmoney_bj1 = (TextView) helper.getView(R.id.getmoney_bj1);
		TextView getmoney_bj2 = (TextView) helper.getView(R.id.getmoney_bj2);
		TextView getmoney_redPacketRange = (TextView) helper.getView(R.id.getmoney_redPacketRange);
		TextView getmoney_content = (TextView) helper.getView(R.id.getmoney_content);
		// Reads the entry from mDatas by position rather than from the item argument.
		advertList = mDatas.get(position);
		String photoUrl = advertList.getThumbnail();
		ImageLoader.getInstance().displayImage(photoUrl, getmoney_photo);
		getmoney_title.setText(advertList.getTitle());
		// Handles the tag cases. With no tags, both labels are hidden. With one tag, the first
		// label shows and the second is made INVISIBLE, which keeps its layout space. With two or
		// more, the first two are shown and any further tags are ignored.
		if (advertList.getTags().size() > 0)
		{
			getmoney_bj1.setVisibility(View.VISIBLE);
			if (advertList.getTags().size() < 2)
			{
				getmoney_bj1.setText((CharSequence) advertList.getTags().get(0));
				getmoney_bj2.setVisibility(View.INVISIBLE);
			} else
			{
				getmoney_bj2.setVisibility(View.VISIBLE);
				getmoney_bj1.setText((CharSequence) advertList.getTags().get(0));
				getmoney_bj2.setText((CharSequence) advertList.getTags().get(1));
			}
		} else
		{
			getmoney_bj1.setVisibility(View.INVISIBLE);
			getmoney_bj2.setVisibility(View.INVISIBLE);
		}
		// Uses an exact, case-sensitive match on "Video"; GONE removes the marker from the layout
		// entirely.
		if(advertList.getShowType().equals("Video")){
			imageview.setVisibility(View.VISIBLE);
		}else
		{
			imageview.setVisibility(View.GONE);
		}
		List<String> mRedPacketsRange = advertList.getRedPacketsRange();
		// Expects at least two range entries; for example, ["1","5"] gives "1-5元". With fewer
		// entries, get throws IndexOutOfBoundsException.
		String range = mRedPacketsRange.get(0) + "-" + mRedPacketsRange.get(1) + "元";
		getmoney_redPacketRange.setText(range);
		getmoney_content.setText(advertList.getContent());
		ImageView getmoney_getRedPacket = (ImageView) helper.getView(R.id.getmoney_getRedPacket);
		getmoney_getRedPacket.setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		}
	}


}
