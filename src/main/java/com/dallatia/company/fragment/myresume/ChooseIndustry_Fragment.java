/*
 * Lets the user pick exactly one industry from an expandable list whose groups and children come
 * from a resume bean cached as JSON. The current picks live in a static list shared by all
 * instances. A static handler changes that list: message 1 replaces it, and any other message
 * removes the matching entry. A popup grid shows the picks, and tapping one removes it from the
 * list and marks its position on the adapter. On confirm, the single pick is returned to the
 * calling activity with a result code chosen from the caller's fromWho value.
 */
package com.dallatia.company.fragment.myresume;

import ab.util.AbToastUtil;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallatia.company.R;
import com.dallatia.company.adapter.ChooseAdapter;
import com.dallatia.company.adapter.IndustryExpAdapter;
import com.dallatia.company.bean.myresume.MyResumeReChangeBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.widget.percent.PercentRelativeLayout;
import com.dallatia.company.widget.view.MyGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChooseIndustry_Fragment extends BaseFragment implements
		View.OnClickListener {
	private PercentRelativeLayout mChooseLayout;
	private ImageView mUpImageView;
	private ImageView mDownImageView;
	private PopupWindow mChooseWindow;
	/**
	 * One list of child names per industry group, index-aligned with mGroupText.
	 */
	private List<List<String>> mData = new ArrayList<List<String>>();
	private String[] mGroupText;
	private ExpandableListView mIndustryExpListView;
	private IndustryExpAdapter mExpAdapter;
	private ImageView mBackImage;
	private MyResumeReChangeBean bean;
	private String industry;
	private Button mBtnSure;
	/**
	 * Caller code taken from the fromWho extra; on confirm it selects the result code, and 0 falls
	 * back to 21.
	 */
	private int formWho = 0;
	/**
	 * -1 means no position extra was given, so no positionId is returned.
	 */
	private int positonId = -1;

	@Override
	protected View initView(LayoutInflater inflater) {
		View v = inflater
				.inflate(R.layout.fragment_choose_industry, null);
		bindViews(v);
		creatMyPopWindow();
		setContentShown(true);
		return v;
	}

	/**
	 * list 是装载填的信息的集合 用来添加信息的集合
	 */
	public static List<String> list = new ArrayList<>();
	/**
	 * 通过handler 将子项的一系列的数据传递回来
	 */
	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 主要是用来选择单选的时候使用，将原有数据清除，重新装入list集合
				list.clear();
				list.add((String) msg.obj);
				break;
			default:
				// 当从填选信息的gridview里面删除数据的时候删除对应集合里面的数据
				String string = (String) msg.obj;
				// Removing through the iterator deletes every equal entry, duplicates included,
				// without a concurrent-modification error.
				Iterator<String> iterator = list.iterator();
				while (iterator.hasNext()) {
					String str = iterator.next();
					if (str.equals(string)) {
						iterator.remove();
					}
				}
				break;
			}
		}
	};

	@Override
	protected void initData() {

		// bean is loaded from the cached resumeMessage JSON; if parsing fails it stays null.
		if (bean == null) {
			String r = CacheHelper.getAlias(context, "resumeMessage");
			try {
				bean = new Gson().fromJson(r, MyResumeReChangeBean.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		// Both extras must be present before either is parsed as an int; for example "25" and "3"
		// give formWho 25 and positonId 3.
		if (getActivity().getIntent().getStringExtra("fromWho") != null
				&& getActivity().getIntent().getStringExtra("position") != null) {
			formWho = Integer.parseInt(getActivity().getIntent().getStringExtra(
					"fromWho"));
			positonId = Integer.parseInt(getActivity().getIntent().getStringExtra(
					"position"));
		}
		// The static list may still hold picks from an earlier screen, so it is cleared and then
		// seeded with the incoming industry.
		list.clear();
		if (getActivity().getIntent().getStringExtra("industry") != null) {
			industry = getActivity().getIntent().getStringExtra("industry");
			list.add(industry);
		}
		getListDate();
	}

	/**
	 * Two industries with 3 and 5 children give mGroupText of length 2 and mData holding lists of
	 * sizes 3 and 5; setAdapter then shows them.
	 */
	private void getListDate() {
		mGroupText=new String[bean.getIndustryList().size()];
		for(int i=0;i<bean.getIndustryList().size();i++){
			mGroupText[i]=bean.getIndustryList().get(i).getName();
			List<String> list=new ArrayList<>();
			for(int j=0;j<bean.getIndustryList().get(i).getChildList().size();j++){
				list.add(bean.getIndustryList().get(i).getChildList().get(j).getName());
			}
			mData.add(list);
		}
		setAdapter();
	}

	private void creatMyPopWindow() {

	}

	private void bindViews(View view) {
		mUpImageView = (ImageView) view.findViewById(R.id.image_up);
		mDownImageView = (ImageView) view.findViewById(R.id.image_down);
		mChooseLayout = (PercentRelativeLayout) view.findViewById(R.id.choose_layout);
		mChooseLayout.setOnClickListener(this);
		mBackImage = (ImageView) view.findViewById(R.id.back_image);
		mBackImage.setOnClickListener(this);
		mIndustryExpListView = (ExpandableListView) view
				.findViewById(R.id.industryxp_listview);
		// Marks the clicked group on the adapter. Returning false lets the list expand or collapse
		// as usual, but setAdapter later replaces this listener.
		mIndustryExpListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						mExpAdapter.setGroupPosition(groupPosition);
						mExpAdapter.notifyDataSetChanged();
						return false;
					}
				});
		mIndustryExpListView.setGroupIndicator(null);
		mBtnSure = (Button) view.findViewById(R.id.confirm_btn);
		mBtnSure.setOnClickListener(this);
	}

	private void setAdapter() {
		if (mExpAdapter == null) {
			mExpAdapter = new IndustryExpAdapter(getActivity(), mData,
					mGroupText);
			mIndustryExpListView.setAdapter(mExpAdapter);
		} else {
			mExpAdapter.notifyDataSetChanged();
		}
		// Read before any group is expanded, so it counts groups only; every group is then opened.
		int groupCount = mIndustryExpListView.getCount();
		for (int i = 0; i < groupCount; i++) {
			mIndustryExpListView.expandGroup(i);
		}

		// Returning true consumes group clicks, so groups stay expanded and cannot be collapsed.
		mIndustryExpListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:
			getActivity().finish();
			break;
		// Toggles the popup of current picks and swaps the arrow images to match. closePopupWindow
		// resets mChooseWindow only if the window is showing.
		case R.id.choose_layout:
			if (mChooseWindow != null) {
				closePopupWindow();
				mDownImageView.setVisibility(View.VISIBLE);
				mUpImageView.setVisibility(View.GONE);
			} else {
				mDownImageView.setVisibility(View.GONE);
				mUpImageView.setVisibility(View.VISIBLE);
				View popupWindoView = LayoutInflater.from(getActivity()).inflate(
						R.layout.choose_industry_popwindow, null, false);
				MyGridView mChooseGirdView = (MyGridView) popupWindoView
						.findViewById(R.id.choose_gridview);
				// The grid is backed by the shared static list, so a removal below appears after
				// notifyDataSetChanged.
				final ChooseAdapter mChooseAdapter = new ChooseAdapter(
						getActivity(), list, R.layout.choose_item);
				mChooseGirdView.setAdapter(mChooseAdapter);
				mChooseGirdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Every group and child whose name equals the tapped entry is passed to
						// setRemovePosition. The entry then leaves the list, and an empty list
						// closes the popup.
						for (int i = 0; i <bean.getIndustryList().size(); i++) {
							for (int j = 0; j < bean.getIndustryList().get(i)
									.getChildList().size(); j++) {
								if (list.get(position).equals(bean.getIndustryList()
										.get(i).getChildList().get(j).getName())) {
									mExpAdapter.setRemovePosition(i, j);
								}
							}
						}
						list.remove(position);
						mChooseAdapter.notifyDataSetChanged();
						if (list.size() == 0) {
							mChooseWindow.dismiss();
							mChooseWindow = null;
						}
					}
				});
				// Not focusable (last argument false) and shown below the clicked layout.
				mChooseWindow = new PopupWindow(popupWindoView,
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
						false);
				mChooseWindow.showAsDropDown(v);
			}

			break;
		case R.id.confirm_btn:
			// Exactly one pick is required; more than one or none shows a toast and returns
			// nothing.
			if (list.size() > 1) {
				AbToastUtil.showToast(context, "只能单选");
			} else if (list.size() == 0) {
				AbToastUtil.showToast(context, context.getResources().getString(R.string.not_select));
			} else {
				Intent intent = new Intent();
				intent.putExtra("industry", list.get(0));

				// positionId is returned only when the caller supplied a position.
				if (positonId != -1) {
					intent.putExtra("positionId", positonId);
				}
				// Result code mirrors the caller: 24 through 27 return that code and any other
				// value returns 21, so formWho 0 gives 21.
				if (formWho == 24) {
					if (list.size() > 1) {
						AbToastUtil.showToast(context, "只能单选");
					} else {
						getActivity().setResult(24, intent);
						getActivity().finish();
					}
					break;
				}
				if (formWho == 25) {
					getActivity().setResult(25, intent);
				} else if (formWho == 26) {
					getActivity().setResult(26, intent);
				} else if (formWho == 27) {
					getActivity().setResult(27, intent);
				} else {
					getActivity().setResult(21, intent);
				}
				getActivity().finish();
			}

			break;
		}
	}

	// 虚拟数据
	private List<String> getChooseListDate() {
		List<String> mChooseList = new ArrayList<String>();
		mChooseList.add("IT服务");
		mChooseList.add("金融业");
		mChooseList.add("IT服务");
		mChooseList.add("金融业");
		mChooseList.add("IT服务");
		mChooseList.add("金融业");
		mChooseList.add("IT服务");
		return mChooseList;
	}

	private void closePopupWindow() {
		if (mChooseWindow != null && mChooseWindow.isShowing()) {
			mChooseWindow.dismiss();
			mChooseWindow = null;
		}
	}

	@Override
	public void onDestroy() {
		// Closes the popup and empties the shared list so the next screen does not start with
		// stale picks.
		closePopupWindow();
		list.clear();
		super.onDestroy();
	}

}
