/*
 * Lets the user pick industries from a two-level list built from cached resume JSON, then returns
 * them space-joined to the calling activity. Picks live in the static list, which is seeded from
 * the "industry" argument. They change through the static handler, where what 1 appends a name and
 * any other what removes every equal name. A drop-down popup shows the current picks, and tapping
 * one removes it and tells the adapter which child to unmark. Confirm returns result code 21 with
 * the joined string, and onDestroy empties the static list.
 */
package com.dallatia.company.fragment.myresume;

import ab.util.AbToastUtil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallatia.company.R;
import com.dallatia.company.adapter.ChooseAdapter;
import com.dallatia.company.adapter.MoreIndustryExpAdapter;
import com.dallatia.company.bean.myresume.MyResumeReChangeBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.widget.percent.PercentRelativeLayout;
import com.dallatia.company.widget.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择行业
 */
@SuppressLint("HandlerLeak")
public class MoreIndustryFragment extends BaseFragment implements View.OnClickListener
{
	private ExpandableListView mIndustryExpListView;

	private MoreIndustryExpAdapter mExpAdapter;

	private ImageView mBackImage;

	/**
	 * Group names, index-aligned with mData.
	 */
	private String[] mGroupText;

	@SuppressLint("UseSparseArrays")
	Map<Integer, List<Integer>> map = new HashMap<Integer, List<Integer>>();

	private LinearLayout back_action_bar;

	private ImageView mUpImageView;

	private ImageView mDownImageView;

	private Button mBtnSure;

	private PercentRelativeLayout mChooseLayout;

	private MyResumeReChangeBean bean;

	private PopupWindow mChooseWindow;

	/**
	 * Static so the static handler can reach it. It outlives a single instance until initData or
	 * onDestroy clears it.
	 */
	public static List<String> list = new ArrayList<String>();
	/**
	 * mData.get(i) holds the child names of group i.
	 */
	private List< List<String>> mData = new ArrayList<List<String>>();

	@Override
	protected View initView(LayoutInflater inflater)
	{
		View v = inflater.inflate(R.layout.fragment_choose_industry, null);
		bindViews(v);
		setContentShown(true);
		return v;
	}

	/**
	 * formWho stays 0 and positonId stays -1 unless both intent extras are present.
	 */
	private int formWho = 0;
	private int positonId = -1;

	@Override
	protected void initData()
	{
		// Clears first because the static list may still hold picks from an earlier instance.
		list.clear();
		String industry = getArguments().getString("industry");
		if (industry != null)
		{
			// Splits on single spaces, so "IT Finance" gives two picks, and an empty string gives
			// one empty pick.
			String[] splits = industry.split(" ");
			if (splits != null && splits.length > 0)
			{
				for (String string : splits)
				{
					list.add(string);
				}
			}
		}
		if (bean == null)
		{
			// Reads the resume JSON cached under "resumeMessage". A syntax error leaves bean null,
			// while getListDate needs it set.
			String json = CacheHelper.getAlias(context, "resumeMessage");
			try
			{
				bean = new Gson().fromJson(json, MyResumeReChangeBean.class);
			} catch (JsonSyntaxException e)
			{
				e.printStackTrace();
			}
		}
		// Both extras must be present, and Integer.parseInt throws NumberFormatException on a
		// non-numeric value.
		if (getActivity().getIntent().getStringExtra("fromWho") != null
				&& getActivity().getIntent().getStringExtra("position") != null)
		{
			formWho = Integer.parseInt(getActivity().getIntent().getStringExtra("fromWho"));
			positonId = Integer.parseInt(getActivity().getIntent().getStringExtra("position"));

		}
		getListDate();
	}

	private void getListDate()
	{

		// With two industries holding 3 and 2 children, mGroupText gets 2 names and mData becomes
		// a list of 3 names followed by a list of 2.
		mGroupText = new String[bean.getIndustryList().size()];
		for (int i = 0; i < bean.getIndustryList().size(); i++)
		{
			mGroupText[i] = bean.getIndustryList().get(i).getName();
			List<String> itemList = new ArrayList<String>();
			for (int k = 0; k < bean.getIndustryList().get(i).getChildList().size(); k++)
			{
				itemList.add(bean.getIndustryList().get(i).getChildList().get(k).getName());
			}
			mData.add(itemList);
		}
		setAdapter();
	}

	private void bindViews(View view)
	{

		back_action_bar = (LinearLayout) view.findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(this);
		mUpImageView = (ImageView) view.findViewById(R.id.image_up);
		mDownImageView = (ImageView) view.findViewById(R.id.image_down);
		mChooseLayout = (PercentRelativeLayout) view.findViewById(R.id.choose_layout);
		mChooseLayout.setOnClickListener(this);
		mBackImage = (ImageView) view.findViewById(R.id.back_image);
		mBackImage.setOnClickListener(this);
		mIndustryExpListView = (ExpandableListView) view.findViewById(R.id.industryxp_listview);
		mIndustryExpListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
			{
				mExpAdapter.setGroupPosition(groupPosition);
				mExpAdapter.notifyDataSetChanged();
				return false;
			}
		});
		// Replaces the listener set just above. Returning true consumes every group click, so
		// groups stay as setAdapter expanded them.
		mIndustryExpListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
			{
				return true;
			}
		});
		mIndustryExpListView.setGroupIndicator(null);
		mBtnSure = (Button) view.findViewById(R.id.confirm_btn);
		mBtnSure.setOnClickListener(this);

	}

	/**
	 * Created on the thread that loads the class. Appending allows duplicates, and removal goes
	 * through the iterator so the loop stays valid while entries are dropped.
	 */
	public static Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				list.add((String) msg.obj);
				break;

			default:
				String name = (String) msg.obj;
				Iterator<String> it = list.iterator();
				while (it.hasNext())
				{
					String str = it.next();
					if (str.equals(name))
					{
						it.remove();
					}
				}
				break;
			}
		}
	};

	private void setAdapter()
	{
		if (mExpAdapter == null)
		{
			mExpAdapter = new MoreIndustryExpAdapter(getActivity(), mData, mGroupText);
			mIndustryExpListView.setAdapter(mExpAdapter);
		} else
			mExpAdapter.notifyDataSetChanged();
		// On the first call all groups are collapsed, so this count equals the number of groups.
		// It is read once before the loop, so each group is expanded exactly once.
		int size = mIndustryExpListView.getCount();
		for (int i = 0; i < size; i++)
		{
			mIndustryExpListView.expandGroup(i);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back_action_bar:
			getActivity().finish();
			break;

		case R.id.back_image:
			getActivity().finish();
			break;

		case R.id.choose_layout:
			// A non-null mChooseWindow means the popup is open, so this tap closes it and swaps
			// the arrows back.
			if (mChooseWindow != null)
			{
				closePopupWindow();
				mDownImageView.setVisibility(View.VISIBLE);
				mUpImageView.setVisibility(View.GONE);
			} else
			{
				mDownImageView.setVisibility(View.GONE);
				mUpImageView.setVisibility(View.VISIBLE);
				View popupWindoView = LayoutInflater.from(getActivity()).inflate(R.layout.choose_industry_popwindow,
						null, false);
				MyGridView mChooseGirdView = (MyGridView) popupWindoView.findViewById(R.id.choose_gridview);
				// The adapter shares the static list, so a removal shows after
				// notifyDataSetChanged.
				final ChooseAdapter mChooseAdapter = new ChooseAdapter(getActivity(), list, R.layout.choose_item);
				mChooseGirdView.setAdapter(mChooseAdapter);

				mChooseGirdView.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
					{
						
						// Searches every child of every group for the tapped name and reports each
						// match (i, j) to the adapter. A name found under several groups is
						// unmarked in all of them.
						for (int i = 0; i < bean.getIndustryList().size(); i++)
						{
							for (int j = 0; j < bean.getIndustryList().get(i).getChildList().size(); j++)
							{
								if (list.get(position).equals(bean.getIndustryList().get(i).getChildList().get(j).getName()))
								{
									mExpAdapter.setRemovePosition(i,j);
								}
							}
						}
						// Removed after the search because the search reads list.get(position).
						list.remove(position);
						mChooseAdapter.notifyDataSetChanged();
						if (list.size() == 0)
						{
							// When the last pick is removed, the popup is closed and the field
							// reset so the next tap builds a new one.
							mChooseWindow.dismiss();
							mChooseWindow = null;
						}
					}
				});
				mChooseWindow = new PopupWindow(popupWindoView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				mChooseWindow.setOutsideTouchable(true);
				mChooseWindow.showAsDropDown(v);

				// Any touch on the popup content closes it, and returning false leaves the event
				// unconsumed.
				popupWindoView.setOnTouchListener(new View.OnTouchListener()
				{

					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						closePopupWindow();
						return false;
					}
				});
			}
			break;
		case R.id.confirm_btn:
			if (list.size() == 0)
			{
				AbToastUtil.showToast(context, context.getResources().getString(R.string.not_select));
			} else
			{
				StringBuilder sbBuilder = new StringBuilder();
				// Joins with single spaces, for example a list of "IT" then "Finance" gives "IT
				// Finance", the same format initData splits.
				for (int i = 0; i < list.size(); i++)
				{
					sbBuilder.append(list.get(i));
					if (i != list.size() - 1)
					{
						sbBuilder.append(" ");
					}
				}
				Intent intent = new Intent();
				intent.putExtra("industry", sbBuilder.toString());
				// Result code 21 with the "industry" extra is what the caller receives.
				getActivity().setResult(21, intent);
				getActivity().finish();
			}

			break;
		}
	}

	/**
	 * Dismisses only if the popup is showing, but clears the field in both cases so the next
	 * choose_layout tap opens a new popup.
	 */
	private void closePopupWindow()
	{
		if (mChooseWindow != null)
		{
			if (mChooseWindow.isShowing())
			{
				mChooseWindow.dismiss();
			}
			mChooseWindow = null;
		}
	}

	@Override
	public void onDestroy()
	{
		// Empties the static picks so they do not carry over to the next instance.
		list.clear();
		super.onDestroy();
	}

}
