/*
 * Shows a paged list of wallet income and expense entries under a header holding the balance and
 * coin count, with a popup that filters the list to all, income or expense entries. onCreate
 * injects views, builds the header and popup, creates the adapter and sends the first request,
 * then binds listeners; each step uses fields set by the one before. The fields pageNo and index
 * are shared by the pull-to-refresh handlers, the filter clicks and both request methods. A parsed
 * response clears mDatas when pageNo is 1 and then appends the new page.
 */
package com.dallatia.company.activity.mycenter.set;

import ab.util.AbDialogUtil;
import ab.util.AbImageUtil;
import ab.util.AbToastUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.adapter.WalletLvAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.mycenter.my_gold.MyWalletBean;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.CustomProgressDialog;
import com.dallatia.company.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout comes from this annotation when ViewUtils.inject runs in onCreate, so no
 * setContentView call is made.
 */
@ContentView(R.layout.activity_mycenter_mywallet)
public class MyCenterWalletActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.back_action_bar)
	private LinearLayout back_action_bar;

	@ViewInject(R.id.pull_view)
	private PullToRefreshView mPullToRefreshView;
	@ViewInject(R.id.my_center_wallet_lv)
	private ListView mLv;

	@ViewInject(R.id.title_action_bar)
	private TextView mTvTitle;

	/**
	 * Inflated apart from the content view and added as a list header, so the balance area scrolls
	 * with the rows.
	 */
	private View mHeadView;
	private TextView mTvCoin, mTvMoney;
	private TextView mTvAll, mTvShou, mTvZhi, mTvChange;
	private PopupWindow mPopWindow;
	private View mPopView;
	private LinearLayout mLayoutPopWindow;
	private ImageView mIvUp;
	/**
	 * Selects which arrow drawable is shown; it is flipped on each click of the filter row and
	 * again on each popup dismiss.
	 */
	private boolean mIsUp;
	/**
	 * The adapter holds this same list, and the callbacks change it in place before
	 * notifyDataSetChanged, so it must not be reassigned after initData.
	 */
	private List<MyWalletBean.IncomeExpendDetailListBean> mDatas;
	private WalletLvAdapter mAdapter;
	/**
	 * One-based page sent to the server; reset to 1 by refresh and filter clicks, raised by footer
	 * pulls, and 1 also means replace rows rather than append.
	 */
	private int pageNo = 1;
	/**
	 * Refresh handlers send 1 to downLoadData and 2 or 3 to searchLoadData.
	 */
	private int index = 1;// 1是全部，2是收入，3是支出
	/**
	 * Last parsed response; addDatas reads it, so it must be set before addDatas runs.
	 */
	private MyWalletBean mBean;
	/**
	 * dialog
	 */
	private CustomProgressDialog mDialog;
	private LinearLayout wallet_layout;
	/**
	 * Held as a field so onDestroy can recycle it.
	 */
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Must be inflated before initViews, which looks up wallet_layout inside it.
		mHeadView = View.inflate(this, R.layout.wallet_mx_head_view, null);
		initViews(mHeadView);
		initData();
		bindListeners();
	}

	private void initData() {
		// One dialog shared by the first load, filter clicks and all callbacks, which dismiss it.
		mDialog = AbDialogUtil.showLoadingDialog(this);
		mDatas = new ArrayList<MyWalletBean.IncomeExpendDetailListBean>();
		mAdapter = new WalletLvAdapter(this, mDatas, R.layout.item_wallet);
		mLv.setAdapter(mAdapter);
		mDialog.show();
		// First request goes out with pageNo 1 and index 1, so it fills both the list and the
		// balance texts.
		downLoadData();
	}

	@Override
	protected void addFragment() {
	}

	private void initViews(View view) {
		wallet_layout = (LinearLayout) mHeadView.findViewById(R.id.wallet_layout);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Decodes at a quarter of each side, a sixteenth of the pixels; for example a 1080x1920
		// image becomes 270x480.
		opts.inSampleSize = 4;
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.mywallet_background, opts);
		wallet_layout.setBackgroundDrawable(AbImageUtil.bitmapToDrawable(bitmap));
		mTvTitle.setText("钱包明细");
		// Added here, before initData calls setAdapter; older ListView versions reject headers
		// added after an adapter is set.
		mLv.addHeaderView(mHeadView);
		back_action_bar.setOnClickListener(this);
		mLayoutPopWindow = (LinearLayout) findViewById(R.id.wallet_shouzhi);
		mTvCoin = (TextView) findViewById(R.id.coin);
		mTvMoney = (TextView) findViewById(R.id.money);
		mIvUp = (ImageView) findViewById(R.id.jiantou);
		mTvChange = (TextView) findViewById(R.id.tv_change);
		mPopView = View.inflate(this, R.layout.popwindow_shouru, null);
		mTvAll = (TextView) mPopView.findViewById(R.id.tv_all);
		mTvShou = (TextView) mPopView.findViewById(R.id.tv_shouru);
		mTvZhi = (TextView) mPopView.findViewById(R.id.tv_zhichu);
		mTvChange = (TextView) findViewById(R.id.tv_change);
		// Full-screen and focusable, so the popup view itself receives taps around the three
		// options.
		mPopWindow = new PopupWindow(mPopView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// Flips the arrow back whenever the popup closes, whether by an option click or a touch.
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (mIsUp) {
					mIvUp.setImageResource(R.drawable.xiasanjiao);
					mIsUp = false;
				} else {
					mIvUp.setImageResource(R.drawable.shangsanjiao);
					mIsUp = true;
				}
			}
		});
		// Clickable children consume their own touches, so this fires for touches on the empty
		// area of the popup; returning false leaves the event unconsumed.
		mPopView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// 如果窗口存在，点击外部之后关闭
				if (mPopWindow != null && mPopWindow.isShowing()) {
					closePopupWindow();
				}
				return false;
			}
		});
	}

	/**
	 * Guarded so calling it when the popup is already closed does nothing.
	 */
	private void closePopupWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
		}
	}

	private void bindListeners() {
		mLayoutPopWindow.setOnClickListener(this);
		mTvAll.setOnClickListener(this);
		mTvShou.setOnClickListener(this);
		mTvZhi.setOnClickListener(this);
		mPullToRefreshView
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						// Waits 1000 ms before the request; onHeaderRefreshComplete runs right
						// after send returns, since the response arrives later through a callback.
						view.postDelayed(new Runnable() {

							@Override
							public void run() {
								// Page 1 makes the callback clear the old rows before adding the
								// fresh page.
								pageNo = 1;
								switch (index) {
								case 1:
									downLoadData();
									break;
								case 2:
									searchLoadData(index, false);
									break;
								case 3:
									searchLoadData(index, false);
									break;
								default:
									break;
								}
								mPullToRefreshView.onHeaderRefreshComplete();
							}
						}, 1000);
					}
				});
		mPullToRefreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(final PullToRefreshView view) {
						view.postDelayed(new Runnable() {

							@Override
							public void run() {
								switch (index) {
								case 1:
									// For example, with page 1 shown, a pull sends pageNo 2 and
									// its rows are appended.
									pageNo++;
									downLoadData();
									break;
								case 2:
									pageNo++;
									searchLoadData(index, false);
									break;
								case 3:
									pageNo++;
									searchLoadData(index, false);
									break;
								default:
									break;
								}
								mPullToRefreshView.onFooterRefreshComplete();
							}
						}, 1000);
					}
				});
		mPullToRefreshView.setFooter(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_action_bar:
			finish();
			break;
		// Each option highlights itself, closes the popup, resets to page 1 and shows the dialog
		// before searching.
		case R.id.tv_all:
			mTvAll.setTextColor(getResources().getColor(R.color.blackgreen));
			mTvShou.setTextColor(getResources().getColor(R.color.black));
			mTvZhi.setTextColor(getResources().getColor(R.color.black));
			mPopWindow.dismiss();
			mTvChange.setText("全部");
			// Index 1 here goes through searchLoadData, which sends no incomeOrExpend field and
			// leaves the balance texts unchanged.
			index = 1;
			pageNo = 1;
			mDialog.show();
			searchLoadData(index, true);
			break;
		case R.id.tv_shouru:
			mTvShou.setTextColor(getResources().getColor(R.color.blackgreen));
			mTvZhi.setTextColor(getResources().getColor(R.color.black));
			mTvAll.setTextColor(getResources().getColor(R.color.black));
			mPopWindow.dismiss();
			mTvChange.setText("收入");
			index = 2;
			pageNo = 1;
			mDialog.show();
			searchLoadData(index, true);
			break;
		case R.id.tv_zhichu:
			mTvZhi.setTextColor(getResources().getColor(R.color.blackgreen));
			mTvAll.setTextColor(getResources().getColor(R.color.black));
			mTvShou.setTextColor(getResources().getColor(R.color.black));
			mPopWindow.dismiss();
			mTvChange.setText("支出");
			index = 3;
			pageNo = 1;
			mDialog.show();
			searchLoadData(index, true);
			break;
		// 收支
		case R.id.wallet_shouzhi:
			// Flips the arrow, then drops the popup below the clicked filter row.
			if (mIsUp) {
				mIvUp.setImageResource(R.drawable.xiasanjiao);
				mIsUp = false;
			} else {
				mIvUp.setImageResource(R.drawable.shangsanjiao);
				mIsUp = true;
			}
			mPopWindow.showAsDropDown(v);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Bitmap is recycled last, after the activity and its views are torn down by
		// super.onDestroy.
		mPopWindow = null;
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	/**
	 * 根据收入和支出搜索
	 * 
	 * @param index
	 */
	private void searchLoadData(int index, final boolean isFirst) {
		// The index parameter shadows the field; callers pass the field's value.
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId",
				CacheHelper.getAlias(this, "usersId"));
		params.addBodyParameter("pageNo", pageNo + "");
		// Any index other than 2 or 3 adds no filter field, so the server gets only user and page.
		if (index == 2) {
			params.addBodyParameter("incomeOrExpend", "Income");
		} else if (index == 3) {
			params.addBodyParameter("incomeOrExpend", "Expend");
		}
		MyApplication
				.getHttpUtils()
				.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/gold/getMyIncomeExpendDetail.action", params,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException exception,
									String msg) {
								if (MyCenterWalletActivity.this != null) {
									if (mDialog != null && mDialog.isShowing()) {
										mDialog.dismiss();
									}
									MyUtlis.isWhatError(MyCenterWalletActivity.this);
								}
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								if (MyCenterWalletActivity.this != null
										&& arg0.result != null) {
									if (mDialog != null && mDialog.isShowing()) {
										mDialog.dismiss();
									}
									try {
										mBean = new Gson().fromJson(arg0.result,
												MyWalletBean.class);
										// The list is cleared before the code check, so a page-1
										// response with another code leaves the list empty.
										if (pageNo == 1) {
											mDatas.clear();
											mAdapter.notifyDataSetChanged();
										}
										if (mBean != null) {
											// A null code throws here and is caught below, leaving
											// the list as it stands.
											if (mBean.getCode().equals("4000")) {
												if (mBean
														.getIncomeExpendDetailList()
														.size() > 0) {
													mDatas.addAll(mBean
															.getIncomeExpendDetailList());
												} else {
													AbToastUtil
															.showToast(
																	MyCenterWalletActivity.this,
																	getResources()
																			.getString(
																					R.string.no_data));
												}
												mAdapter.notifyDataSetChanged();
											}
										}
									} catch (Exception e) {
										// Parse failures end here; the dialog was already
										// dismissed above.
										e.printStackTrace();
									}
								}
							}
						});

	}

	/**
	 * 获取网络数据
	 */

	private void downLoadData() {
		// Same request as searchLoadData but never filtered; on a 4000 code addDatas also
		// refreshes the balance and coin texts.
		RequestParams params = new RequestParams();
		params.addBodyParameter("usersId",
				CacheHelper.getAlias(this, "usersId"));
		params.addBodyParameter("pageNo", pageNo + "");
		MyApplication
				.getHttpUtils()
				.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/front/gold/getMyIncomeExpendDetail.action", params,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException exception,
									String msg) {
								if (MyCenterWalletActivity.this != null) {
									mDialog.dismiss();
									MyUtlis.isWhatError(MyCenterWalletActivity.this);
								}
							}

							@Override
							public void onSuccess(ResponseInfo<String> respone) {
								if (MyCenterWalletActivity.this != null
										&& respone.result != null) {
									mDialog.dismiss();
									try {
										mBean = new Gson().fromJson(respone.result,
												MyWalletBean.class);
										if (mBean != null
												&& mBean.getCode().equals(
														"4000")) {
											addDatas();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						});

	}

	private void addDatas() {
		// Header texts are set from every accepted response, on any page.
		mTvMoney.setText("￥ " + mBean.getAccountBalance());
		mTvCoin.setText("找币 " + mBean.getZhaozhaoCoin());
		// Page 1 replaces the rows; later pages append to them.
		if (pageNo == 1) {
			mDatas.clear();
			mAdapter.notifyDataSetChanged();
		}
		if (mBean.getIncomeExpendDetailList().size() > 0) {
			mDatas.addAll(mBean.getIncomeExpendDetailList());
			mAdapter.notifyDataSetChanged();
		} else {
			// An empty page keeps the existing rows and pageNo stays raised, so each further
			// footer pull asks for the next page number.
			AbToastUtil.showToast(this, getResources()
					.getString(R.string.no_data));
		}
	}
}
