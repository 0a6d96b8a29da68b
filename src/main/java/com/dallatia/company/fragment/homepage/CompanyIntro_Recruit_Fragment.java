/*
 * Shows a company's profile from the FindJobItemBean passed under the argument "mBean": its photos
 * in a horizontal strip, its introduction and website text, and its open positions in a list. The
 * photo adapter is created on datas in initView, and parseList later refills datas and refreshes
 * that adapter. Tapping a photo opens ImagePagerActivity with all photo URLs and the tapped index.
 */
package com.dallatia.company.fragment.homepage;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.homepage.ImagePagerActivity;
import com.dallatia.company.adapter.MainPhotoAdapter;
import com.dallatia.company.adapter.findjob.FindJobListAdapter;
import com.dallatia.company.bean.findjob.FindJobItemBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.widget.view.HorizontalListView;
import com.dallatia.company.widget.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class CompanyIntro_Recruit_Fragment extends BaseFragment  {

	@ViewInject(R.id.company_info)
	private TextView mTvCompanyInfo;
	@ViewInject(R.id.company_com)
	private TextView mTvCompanyCom;
	@ViewInject(R.id.tv)
	private TextView tv;
	@ViewInject(R.id.hlv_companyintro)
	private HorizontalListView hlv_companyintro;
	@ViewInject(R.id.mlv_companyintro)
	private MyListView mLv;
	private FindJobListAdapter mAdapter;
	private List<FindJobItemBean.PositionDtoListBean> mListData;
	private MainPhotoAdapter adapter;
	/**
	 * Shared by the photo strip's adapter and imageBrower, so the pager receives exactly the
	 * photos shown.
	 */
	private ArrayList<String> datas = new ArrayList<String>();

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.companyintro_fragment, null);
		ViewUtils.inject(this, view);
		setContentShown(true);
		adapter = new MainPhotoAdapter(context, datas, R.layout.list_item_photo);
		hlv_companyintro.setAdapter(adapter);
		hlv_companyintro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				imageBrower(position, datas);
			}
		});
		return view;
	}

	@OnClick({ R.id.company_ll_c, R.id.company_ll, R.id.mlv_companyintro,
			R.id.company_ll_shi_yan })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_ll:
			break;
		case R.id.company_ll_c:
			break;

		default:
			break;
		}
	}
	@Override
	protected void initData() {
		mListData = new ArrayList<FindJobItemBean.PositionDtoListBean>();
		FindJobItemBean mBean = (FindJobItemBean) getArguments()
				.getSerializable("mBean");
		// Without a bean in the arguments, the strip, texts and job list are left unfilled.
		if (mBean != null) {
			// parseList calls notifyDataSetChanged on the adapter created in initView, so that
			// adapter must already exist.
			parseList(mBean);
			mListData.clear();
			mListData = mBean.getPositionDtoList();
			mAdapter = new FindJobListAdapter(context, mListData,
					R.layout.fragment_homepage_listitem);
			mAdapter.setData(mListData);
			mLv.setAdapter(mAdapter);
			// With at least one photo the placeholder text is hidden. With none, the strip is
			// hidden and the placeholder shown instead.
			if (datas.size() > 0) {
				tv.setVisibility(View.GONE);
			} else {
				hlv_companyintro.setVisibility(View.GONE);
				tv.setVisibility(View.VISIBLE);
			}
			mTvCompanyInfo.setText(mBean.getCompanyIntroduction());
			mTvCompanyCom.setText(mBean.getCompanyWebsite());
			
		}
	}

	private void parseList(FindJobItemBean mBean) {
		// Clearing first keeps repeated calls from duplicating photos. Each URL from
		// getCompanyUrlList is then copied in order.
		datas.clear();
		for (int i = 0; i < mBean.getCompanyUrlList().size(); i++) {
			datas.add(mBean.getCompanyUrlList().get(i));
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Passes the full URL list and the tapped position under "image_urls" and "image_index". For
	 * example, tapping the third photo sends index 2.
	 */
	protected void imageBrower(int position, ArrayList<String> urls2) {
		Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		getActivity().startActivity(intent);
	}
}
