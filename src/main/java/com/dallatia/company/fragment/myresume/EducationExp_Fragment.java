/*
 * Shows the education entries of one resume in an expandable list that keeps at most one group
 * open. The entries are fetched by POST using the resume id taken from the fragment arguments.
 * initView binds the views and registers on EventBus, and initData reads the id, creates the
 * shared backing list, starts the first load and prepares the exit dialog. Each successful load
 * refills that list, creates the adapter once or refreshes it, and then collapses every group. A
 * String event "ok" reloads without the progress dialog, and a PublicBean event is passed to the
 * adapter's handler as "name,id".
 */
package com.dallatia.company.fragment.myresume;

import ab.util.AbDialogUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dallatia.company.R;
import com.dallatia.company.activity.myresume.AddEduExpActivity;
import com.dallatia.company.adapter.EducationExpandeAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.PublicBean;
import com.dallatia.company.bean.myresume.MyEducationBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.AppManager;
import com.dallatia.company.util.MyUtlis;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 编辑简历_教育经历
 */
public class EducationExp_Fragment extends BaseFragment implements View.OnClickListener
{
	private Button mAddBtn;
	private ImageView mBackImage;
	private LinearLayout back_action_bar;
	private ExpandableListView mEducationExpListView;
	private EducationExpandeAdapter mExpAdapter;

	private List<MyEducationBean> beans;
	private String id;
	/**
	 * A message with what 1 is dropped. Any other message is copied into a fresh Message (what 0,
	 * same obj) and sent to the adapter's handler, so mExpAdapter must already exist, which
	 * happens only after a successful load.
	 */
	private Handler Handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				break;

			default:
				Message message = new Message();
				message.obj = msg.obj;
				mExpAdapter.getHandler().sendMessage(message);
				break;
			}
		}

	};

	public Handler getHandler()
	{
		return Handler;
	}

	@Override
	protected View initView(LayoutInflater inflater)
	{
		View v = inflater.inflate(R.layout.fragment_educationexperience, null);
		bindViews(v);
		setContentShown(true);
		// This registration is paired with the unregister in onDestroy and lets both
		// onEventMainThread methods receive events on the main thread.
		EventBus.getDefault().register(this);
		return v;
	}

	@Override
	protected void initData()
	{
		// downLoadData sends nothing when this id is null.
		id = getArguments().getString("id");
		beans = new ArrayList<MyEducationBean>();
		downLoadData(true);
		// The first call only builds and hides the dialog, so nothing is shown at start.
		initFinshDialog();
	}

	public EducationExpandeAdapter getmExpAdapter()
	{
		return mExpAdapter;
	}

	private TextView mTvJx;
	private TextView mTvCancle;
	private AlertDialog finshDialog;

	public AlertDialog getFinshDialog()
	{
		return finshDialog;
	}

	/**
	 * On the first call the dialog is built and dismissed, and each later call just shows it. Its
	 * "jixu" view finishes the hosting activity, and its "cancle" view only hides the dialog.
	 */
	private void initFinshDialog()
	{
		if (finshDialog == null)
		{
			finshDialog = AbDialogUtil.getAlertDialogWithoutRemove(context, R.layout.dialog_sure);
			finshDialog.dismiss();
			mTvJx = (TextView) finshDialog.getWindow().findViewById(R.id.jixu);
			mTvJx.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					getActivity().finish();
				}
			});
			mTvCancle = (TextView) finshDialog.getWindow().findViewById(R.id.cancle);
			mTvCancle.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					finshDialog.dismiss();
				}
			});
		} else
			finshDialog.show();
	}

	private void bindViews(View view)
	{
		mEducationExpListView = (ExpandableListView) view.findViewById(R.id.update_educationexp_listview);
		// Stores the expanded position in the adapter, collapses every other group, then refreshes
		// so the adapter can redraw with that position.
		mEducationExpListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
		{
			@Override
			public void onGroupExpand(int groupPosition)
			{
				mExpAdapter.setGroupPosition(groupPosition);
				for (int i = 0; i < mExpAdapter.getGroupCount(); i++)
				{
					if (groupPosition != i)
					{
						mEducationExpListView.collapseGroup(i);
					}
				}
				mExpAdapter.notifyDataSetChanged();
			}
		});
		mEducationExpListView.setGroupIndicator(null);
		mBackImage = (ImageView) view.findViewById(R.id.back_image);
		mAddBtn = (Button) view.findViewById(R.id.add_button);
		mBackImage.setOnClickListener(this);
		mAddBtn.setOnClickListener(this);
		back_action_bar = (LinearLayout) view.findViewById(R.id.back_action_bar);
		back_action_bar.setOnClickListener(this);
	}

	/**
	 * The adapter is created once around the shared beans list, so later refills reach it through
	 * notifyDataSetChanged alone.
	 */
	private void setAdapter()
	{
		if (mExpAdapter == null)
		{
			mExpAdapter = new EducationExpandeAdapter(getActivity(), beans);
			mEducationExpListView.setAdapter(mExpAdapter);
			mExpAdapter.setResumeId(id);
		} else
			mExpAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back_action_bar:
			// Leaves at once when no adapter exists yet or it reports no change, and otherwise
			// shows the dialog prepared in initData.
			if (mExpAdapter != null && mExpAdapter.isChange())
			{
				initFinshDialog();
			} else
				getActivity().finish();
			break;

		case R.id.back_image:
			if (mExpAdapter != null && mExpAdapter.isChange())
			{
				initFinshDialog();
			} else
				getActivity().finish();
			break;

		case R.id.add_button:
			addProExperience();
			break;
		}
	}

	private void addProExperience()
	{
		Intent intent = new Intent(getActivity(), AddEduExpActivity.class);
		intent.putExtra("id", id);
		getActivity().startActivity(intent);
	}

	/**
	 * 加载教育经历
	 */
	private void downLoadData(final boolean isFirst)
	{
		// With no activity or no resume id, no request is sent and the progress dialog stays
		// hidden.
		if (getActivity() == null || id == null)
			return;
		// Only the first load shows the dialog, and event-driven reloads run silently.
		if (isFirst)
			mDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/front/resume/getEducationEeriences.action",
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
						if (getActivity() == null || responseInfo == null)
							return;
						// The anonymous TypeToken subclass keeps the generic List<MyEducationBean>
						// type, so Gson builds bean objects rather than maps.
						Type listType = new TypeToken<List<MyEducationBean>>()
						{
						}.getType();
						Collection<? extends MyEducationBean> list = new Gson().fromJson(responseInfo.result,
								listType);
						// Clearing first makes a reload replace the entries instead of appending,
						// and a body that parses to null leaves the list empty.
						beans.clear();
						if (list != null)
							beans.addAll(list);
						mDialog.dismiss();
						if (beans != null)
							setAdapter();
						// Runs after setAdapter because closeAllItem reads the adapter attached to
						// the list, and any group opened before the reload ends up closed.
						closeAllItem();
						mDialog.dismiss();
					}
				});
	}

	/** 关闭ExpandableListView所有的item */
	private void closeAllItem()
	{
		// The count comes from the attached adapter, so this needs setAdapter to have run.
		int count = mEducationExpListView.getExpandableListAdapter().getGroupCount();
		for (int i = 0; i < count; i++)
		{
			mEducationExpListView.collapseGroup(i);
		}
	}

	// 接收更新操作
	public void onEventMainThread(String str)
	{
		// Only the exact string "ok" reloads, and other String events are ignored.
		if (str != null)
		{
			if (str.equals("ok"))
				downLoadData(false);
		}
	}

	// 接受选择器传递信息
	public void onEventMainThread(PublicBean mPublicBeans)
	{
		// Skipped while an AddEduExpActivity is open. Otherwise the choice is sent to the
		// adapter's handler with what 3 and obj built as name plus comma plus id, for example name
		// "Master" and id 4 give "Master,4".
		if (!AppManager.getAppManager().isHaveActivity(AddEduExpActivity.class))
		{
			Message message = new Message();
			message.what = 3;
			message.obj = mPublicBeans.getName() + "," + mPublicBeans.getId();
			mExpAdapter.getHandler().sendMessage(message);
		}

	}

	@Override
	public void onDestroy()
	{
		// "ok" is posted while this instance is still registered, so String subscribers such as
		// the reload handlers in these resume fragments receive it. Unregistering afterwards stops
		// any further delivery here.
		EventBus.getDefault().post("ok");
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
