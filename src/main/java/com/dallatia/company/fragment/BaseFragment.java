/*
 * Gives every screen fragment a shared frame. onCreateView wraps the layout that the subclass
 * builds in initView inside a FrameLayout, with a centred ProgressBar on top of it.
 * setContentShown then switches which of the two is visible. initData runs from onActivityCreated,
 * after the views exist, so subclasses fill in their data there. The title bar helpers look up the
 * bar's views inside the subclass's layout, so that layout must contain them, and the helpers only
 * work once onCreateView has run.
 */
package com.dallatia.company.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallatia.company.R;
import com.dallatia.company.widget.CustomProgressDialog;

/**
 * 所有 Fragment 的基类：子类在 initView 中创建界面，在 initData 中填充数据（界面已建好之后）。
 * 在 setContentShown(true) 之前只显示一个加载圈。
 */
public abstract class BaseFragment extends Fragment {
	protected Context context;
	/** 加载中对话框 */
	protected CustomProgressDialog mDialog;
	/**
	 * Created when the fragment is constructed, so it posts to the looper of that thread.
	 */
	protected Handler handler = new Handler();
	private View mContentView;
	private View mProgressView;
	private boolean mContentShown;

	/** 带右侧按钮的标题栏回调 */
	public interface onTitleListener {
		void leftClick();

		void rightClick();
	}

	protected abstract View initView(LayoutInflater inflater);

	protected abstract void initData();

	@Override
	public void onAttach(Context ctx) {
		super.onAttach(ctx);
		// Taken from the activity rather than from ctx; the dialog and every view built below use
		// it.
		context = getActivity();
		mDialog = new CustomProgressDialog(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(context);
		mContentView = initView(inflater);
		// -1 is MATCH_PARENT, so the content fills the frame. The spinner below uses -2
		// (WRAP_CONTENT) and sits centred on top of it.
		root.addView(mContentView, new FrameLayout.LayoutParams(-1, -1));
		mProgressView = new ProgressBar(context);
		root.addView(mProgressView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
		// Applies a flag that setContentShown may have set before the views existed. The flag is
		// false by default, so a new fragment starts on the spinner unless initView already called
		// setContentShown(true).
		setContentShown(mContentShown);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	/** true 显示内容，false 显示加载圈 */
	public void setContentShown(boolean shown) {
		mContentShown = shown;
		if (mContentView != null) {
			mContentView.setVisibility(shown ? View.VISIBLE : View.GONE);
			mProgressView.setVisibility(shown ? View.GONE : View.VISIBLE);
		}
	}

	/** 设置标题栏的标题和返回键 */
	public void setTitleBarAttributes(String title, View.OnClickListener back) {
		((TextView) mContentView.findViewById(R.id.title_action_bar)).setText(title);
		mContentView.findViewById(R.id.back_action_bar).setOnClickListener(back);
	}

	/** 同上，另在右侧按钮上显示 btnText；listener 不为 null 时作为它的点击事件 */
	public void setTitleBarAttributesWithBtn(String title, View.OnClickListener back, String btnText, View.OnClickListener listener) {
		setTitleBarAttributes(title, back);
		TextView btn = (TextView) mContentView.findViewById(R.id.title_action_bartext);
		btn.setText(btnText);
		btn.setVisibility(View.VISIBLE);
		if (listener != null) {
			btn.setOnClickListener(listener);
		}
	}

	/** 标题栏：标题、右侧按钮文字及颜色，返回键与右侧按钮的点击交给 listener */
	public void setTitleBar(String title, String rightText, int rightColor, final onTitleListener listener) {
		// Both clicks are forwarded to the one listener without a null check, so listener must not
		// be null.
		setTitleBarAttributesWithBtn(title, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.leftClick();
			}
		}, rightText, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.rightClick();
			}
		});
		((TextView) mContentView.findViewById(R.id.title_action_bartext)).setTextColor(rightColor);
	}
}
