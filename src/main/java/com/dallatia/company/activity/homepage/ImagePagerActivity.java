/*
 * Full-screen picture viewer. The URL list from the intent feeds a PagerAdapter that builds one
 * ImageView per page and loads it with ImageLoader. A page listener and one initial call keep the
 * n/total indicator in step with the current page, and tapping any page finishes the activity.
 */
package com.dallatia.company.activity.homepage;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 图片浏览: pages through the pictures of the "image_urls" extra, starting at "image_index". A tap
 * on a picture closes the screen.
 */
@ContentView(R.layout.activity_image_pager)
public class ImagePagerActivity extends BaseActivity {

	@ViewInject(R.id.image_pager)
	private ViewPager mPager;
	@ViewInject(R.id.image_indicator)
	private TextView mIndicator;
	private ArrayList<String> mUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mUrls = getIntent().getStringArrayListExtra("image_urls");
		// A missing extra becomes an empty list, so getCount and the indicator can read mUrls
		// without null checks; the pager then simply shows no pages.
		if (mUrls == null) {
			mUrls = new ArrayList<String>();
		}
		mPager.setAdapter(new ImagePagerAdapter());
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		int index = getIntent().getIntExtra("image_index", 0);
		mPager.setCurrentItem(index);
		// setCurrentItem reports no selection when index is already the current page (0 by
		// default), so the indicator is also set directly here.
		showIndicator(index);
	}

	private void showIndicator(int position) {
		// One-based for display: position 2 of five URLs reads "3/5".
		mIndicator.setText((position + 1) + "/" + mUrls.size());
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so an identity
			// comparison is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A fresh ImageView is built each time a page is created and destroyItem removes it,
			// so page views are never reused.
			ImageView image = new ImageView(ImagePagerActivity.this);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoader.getInstance().displayImage(mUrls.get(position), image);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	@Override
	protected void addFragment() {

	}
}
