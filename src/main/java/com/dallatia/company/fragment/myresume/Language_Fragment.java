/*
 * Lists the language-ability entries of one resume in an expandable list that keeps one group
 * open, fetched by POST with the resume id from the arguments. Unlike the education screen, the
 * adapter is created before the first request. Each load empties the shared list and redraws
 * before sending, then appends the parsed entries on success. Any non-null String event from
 * EventBus starts a silent reload. The back controls finish at once, and the add button opens
 * AddLanguageActivity with the same id.
 */
package com.dallatia.company.fragment.myresume;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.activity.myresume.AddLanguageActivity;
import com.dallatia.company.adapter.LanguageExpandeAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.myresume.MyLanguageBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.MyUtlis;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 编辑简历_语言能力
 */
public class Language_Fragment extends BaseFragment implements View.OnClickListener
{
	private Button mAddBtn;

	private ImageView mBackImage;

	private LinearLayout back_action_bar;

	private ExpandableListView mLanguageExpListView;

	private LanguageExpandeAdapter mExpAdapter;

	/**
	 * This list is shared with the adapter, so changes made here appear after
	 * notifyDataSetChanged.
	 */
	private List<MyLanguageBean> mDatas;
	private String id;

	@Override
	protected View initView(LayoutInflater inflater)
	{
		View v = inflater.inflate(R.layout.fragment_language, null);
		bindViews(v);
		setContentShown(true);
		EventBus.getDefault().register(this);
		return v;
	}

	@Override
	protected void initData()
	{
		mDatas = new ArrayList<MyLanguageBean>();
		id = getArguments().getString("id");
		// Must run before downLoadData, which calls mExpAdapter.notifyDataSetChanged before
		// sending its request.
		setAdapter();
		downLoadData(true);
	}

	private void bindViews(View view)
	{
		back_action_bar = (LinearLayout) view.findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(this);
		mLanguageExpListView = (ExpandableListView) view.findViewById(R.id.languageExp_listview);
		// Records the opened group in the adapter, collapses all others so only one stays open,
		// then redraws.
		mLanguageExpListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
		{
			@Override
			public void onGroupExpand(int groupPosition)
			{
				mExpAdapter.setGroupPosition(groupPosition);
				for (int i = 0; i < mExpAdapter.getGroupCount(); i++)
				{
					if (groupPosition != i)
					{
						mLanguageExpListView.collapseGroup(i);
					}
				}
				mExpAdapter.notifyDataSetChanged();
			}
		});
		mLanguageExpListView.setGroupIndicator(null);
		mBackImage = (ImageView) view.findViewById(R.id.back_image);
		mAddBtn = (Button) view.findViewById(R.id.add_button);
		mBackImage.setOnClickListener(this);
		mAddBtn.setOnClickListener(this);
	}

	private void setAdapter()
	{
		if (mExpAdapter == null)
		{
			mExpAdapter = new LanguageExpandeAdapter(getActivity(), mDatas);
			mLanguageExpListView.setAdapter(mExpAdapter);
			mExpAdapter.setmResumeId(id);
		} else
			mExpAdapter.notifyDataSetChanged();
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

		case R.id.add_button:
			addAptitude();
			break;
		}

	}

	private void addAptitude()
	{
		Intent intent = new Intent(getActivity(), AddLanguageActivity.class);
		intent.putExtra("id", id);
		// The id extra lets the add screen target the same resume.
		startActivity(intent);
	}

	/**
	 * 语言能力
	 */
	private void downLoadData(final boolean isFirst)
	{

		// A detached fragment sends nothing; the id is not checked here.
		if (getActivity() == null)
			return;
		if (isFirst)
			mDialog.show();
		// Emptying and redrawing before the request keeps the list blank while loading and after a
		// failure.
		mDatas.clear();
		mExpAdapter.notifyDataSetChanged();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/resume/getLanguageability.action",
				params, new RequestCallBack<String>()
				{
					@Override
					public void onFailure(HttpException exception, String arg1)
					{
						if (getActivity() != null)
						{
							mDialog.dismiss();
							MyUtlis.isWhatError(context);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						// When the fragment is detached or there is no response, nothing is
						// updated.
						if (getActivity() != null && responseInfo != null)
						{
							mDialog.dismiss();
							Type listType = new TypeToken<List<MyLanguageBean>>()
							{
							}.getType();
							// The anonymous TypeToken keeps the element type so Gson yields
							// MyLanguageBean objects.
							Collection<? extends MyLanguageBean> list = new Gson().fromJson(
									responseInfo.result, listType);
							// Results are appended to the list emptied before the request, and a
							// null parse result leaves it empty.
							if (list != null)
							{
								mDatas.addAll(list);
								mExpAdapter.notifyDataSetChanged();
							}
						}
					}
				});

	}

	public void onEventMainThread(String str)
	{
		if (str != null)
		{
			// Any non-null String reloads, not only "ok", including the "ok" posted from these
			// fragments' onDestroy.
			downLoadData(false);
		}
	}

	@Override
	public void onDestroy()
	{
		// Notifies String subscribers with "ok" before unregistering, while this instance still
		// receives events.
		EventBus.getDefault().post("ok");
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
