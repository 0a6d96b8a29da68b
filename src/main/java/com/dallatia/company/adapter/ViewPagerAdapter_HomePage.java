/*
 * Serves a fixed list of ready-made views to a ViewPager: instantiateItem adds the view at a
 * position to the container and returns that view as the page key, and destroyItem removes it
 * again. The links from setUrls are read only when a page is tapped.
 */
package com.dallatia.company.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dallatia.company.activity.WebActitivy;

import java.util.List;

/**
 * The home banner: one view a page; a page with a link (setUrls) opens it in WebActitivy.
 */
public class ViewPagerAdapter_HomePage extends PagerAdapter {
	private List<View> mViews;
	private Context mContext;
	private String[] mUrls;

	public ViewPagerAdapter_HomePage(List<View> views, Context context) {
		mViews = views;
		mContext = context;
	}

	public void setUrls(String[] urls) {
		mUrls = urls;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This identity check works because instantiateItem returns the page view itself as its
		// key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = mViews.get(position);
		// The listener is attached again on each instantiation so that it captures that page's
		// position.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap opens nothing when no links are set, when the page lies past the array
				// (three views with two links leave the third page inert), or when its link is
				// null or empty.
				if (mUrls != null && position < mUrls.length && mUrls[position] != null
						&& mUrls[position].length() > 0) {
					Intent intent = new Intent(mContext, WebActitivy.class);
					intent.putExtra("url", mUrls[position]);
					mContext.startActivity(intent);
				}
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
