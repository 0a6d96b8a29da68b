/*
 * Shows the employer home screen: a banner carousel above a pull-to-refresh list of matched
 * resumes, plus tab and shortcut buttons that open other screens. initView inflates the page and
 * the list header, binds both with xUtils and registers for EventBus. initData picks the city,
 * shows the dialog and starts the banner and list requests through MyApplication's shared
 * HttpUtils. The request callbacks fill imgs and mDatas, which the two adapters read. A background
 * thread advances the banner through handler until onDestroy sets destroyed, and pageNo is shared
 * by the refresh listeners, the city event and downLoadDatas.
 */
package com.dallatia.company.corporate.fragment.homepage;

import ab.util.AbIntentUtil;
import ab.util.AbLogUtil;
import ab.util.AbStrUtil;
import ab.util.AbToastUtil;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.activity.homepage.CityChoseActivity;
import com.dallatia.company.activity.homepage.SearchInHomePage_Activity;
import com.dallatia.company.adapter.ViewPagerAdapter_HomePage;
import com.dallatia.company.adapter.findcorporate.CorporateSystemAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.CorporateSystemBean;
import com.dallatia.company.bean.findjob.BannerBean;
import com.dallatia.company.bean.regist.RegistBean;
import com.dallatia.company.corporate.activity.homepage.AutoMatch_Act;
import com.dallatia.company.corporate.activity.homepage.FullTime_Act;
import com.dallatia.company.corporate.activity.homepage.JobWanted_Act;
import com.dallatia.company.corporate.activity.resumemanager.EnterpriseCenterActivity;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.MyViewPager;
import com.dallatia.company.widget.PullToRefreshView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomePage_Frag extends BaseFragment {

	@ViewInject(R.id.vp1_Chomepager)
	private MyViewPager vp1_Chomepager;
	@ViewInject(R.id.point)
	private LinearLayout mLayout;
	/**
	 * Banner pages; the same list is handed to adapter1, so views added in loadLunBoDatas appear
	 * after notifyDataSetChanged.
	 */
	private List<View> imgs;
	private ViewPagerAdapter_HomePage adapter1;
	@ViewInject(R.id.system_match_Chomepage)
	private LinearLayout system_match_Chomepage;
	@ViewInject(R.id.auto_match_Chomepage)
	private LinearLayout auto_match_Chomepage;
	@ViewInject(R.id.back_Chomepage)
	private LinearLayout back_Chomepage;
	/**
	 * Banners from the last banner response; addBannerPoint sizes the dot row from it, so it must
	 * be filled before the dots are added.
	 */
	private List<BannerBean> list;
	public static final int PAGE_SIZE=4;
	@ViewInject(R.id.lv_Chomepage)
	private ListView lv_Chomepage;
	@ViewInject(R.id.input_Chomepage)
	private TextView input_homepage;
	@ViewInject(R.id.city_Ctextview)
	private TextView mCitytextView;
	@ViewInject(R.id.tab1_Ctext)
	private TextView tab1_Ctext;
	@ViewInject(R.id.tab3_Ctext)
	private TextView tab3_Ctext;
	@ViewInject(R.id.tab1_Cunder)
	private ImageView tab1_Cunder;
	@ViewInject(R.id.tab3_Cunder)
	private ImageView tab3_Cunder;
	@ViewInject(R.id.pull_to_refresh)
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Page to request next: reset to 1 by header refresh and by a city change, incremented by
	 * footer refresh, and read by downLoadDatas.
	 */
	private int pageNo=1;
	private View mHeadView;
	private View view;
	private CorporateSystemAdapter mAdapter;
	/**
	 * Rows behind mAdapter; list position p maps to mDatas index p-1 because the header takes
	 * position 0.
	 */
	private List<CorporateSystemBean> mDatas;
	@ViewInject(R.id.vip_Chomepage)
	private ImageButton vip_Chomepage;
	@Override
	protected View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.frag_homepage, null);
		mHeadView = inflater.inflate(R.layout.corpoarte_headview, null);
		setContentShown(true);
		// Registered here and unregistered in onDestroy, so onEventMainThread receives String
		// events for the whole life of the fragment.
		EventBus.getDefault().register(this);
		// Both the header tree and the main tree are injected, so annotated fields and click ids
		// found in either one get bound.
		ViewUtils.inject(this, mHeadView);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	protected void initData() {
		mDatas = new ArrayList<CorporateSystemBean>();
		// 获取图片数据源
		list = new ArrayList<BannerBean>();
		
		imgs = new ArrayList<View>();
		// The header is added before setAdapter, as ListView requires on older platform versions;
		// from then on it occupies position 0.
		lv_Chomepage.addHeaderView(mHeadView);
		bindViews();
		adapter1 = new ViewPagerAdapter_HomePage(imgs,context);
		vp1_Chomepager.setAdapter(adapter1);
		
		// The city text is chosen in this order: a city the user picked (chooseCityName), then the
		// cached cityName, else the default, which is also cached as cityName. downLoadDatas reads
		// this text, so it must be set before the request is sent.
		String cityName=CacheHelper.getAlias(context, "cityName");
		if(CacheHelper.getAlias(context, "chooseCityName")!=null&&!CacheHelper.getAlias(context, "chooseCityName").equals("")){
			mCitytextView.setText(CacheHelper.getAlias(context, "chooseCityName"));
		}else{
			if(cityName!=null&&!cityName.equals("")){
				mCitytextView.setText(CacheHelper.getAlias(context, "cityName"));
			}else{
				// 默认上海
				mCitytextView.setText("上海");
				mCitytextView.getText().toString();
				CacheHelper.setAlias(context, "cityName", mCitytextView.getText().toString());
			}
		}
		// Only the list request's callbacks dismiss this dialog; the banner request never touches
		// it.
		mDialog.show();
		//加载轮播数据
		downLoadBannerData();
		//加载主页数据
		downLoadDatas();
		
		//主页能显示的公司listview
		mAdapter = new CorporateSystemAdapter(getActivity(), mDatas,
				R.layout.frag_homepage_listitem);
		// mAdapter is created after downLoadDatas is called. This works because the xUtils
		// callback that calls mAdapter.notifyDataSetChanged is delivered later on the main thread.
		lv_Chomepage.setAdapter(mAdapter);
		
		lv_Chomepage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 位置0是头部视图
				if(position<1){
					return;
				}
				Intent intent=new Intent(getActivity(),JobWanted_Act.class);
				// Tapping the first resume row (position 1) opens mDatas.get(0), passing its
				// resume id and position id.
				intent.putExtra("id",mDatas.get(position-1).getResumeId());
				intent.putExtra("positionId",mDatas.get(position-1).getPositionId());
				getActivity().startActivity(intent);
			}
		});
	}

	
	private void bindViews() {
		
		// Looks up the same view that injection already bound, then makes it open the city picker
		// with request code 1.
		mCitytextView = (TextView) view.findViewById(R.id.city_Ctextview);
		mCitytextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AbIntentUtil.startAR(getActivity(),CityChoseActivity.class,1);
			}
		});
		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// After a 1 s delay the list reloads from page 1. The refresh indicator is closed
				// as soon as the request is sent, not when the response arrives.
				view.postDelayed(new Runnable() {

					@Override
					public void run() {
						pageNo=1;
						downLoadDatas();
						mPullToRefreshView.onHeaderRefreshComplete();
					}
				}, 1000);
			}
		});
		mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				view.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Footer pull requests the next page; its response is appended to mDatas
						// because its requestPage is not 1.
						pageNo++;
						downLoadDatas();
						mPullToRefreshView.onFooterRefreshComplete();
					}
				}, 1000);
			}
		});
		
		mPullToRefreshView.setFooter(true);
		
		vp1_Chomepager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Highlights the dot whose index equals the selected page and dims the rest; this
				// relies on mLayout holding one dot per banner page, as addBannerPoint builds it.
				for(int i=0;i<mLayout.getChildCount();i++){
					ImageView im=(ImageView) mLayout.getChildAt(i);
					if(i==position){
						im.setBackgroundResource(R.drawable.oval1);
					}else{
						im.setBackgroundResource(R.drawable.oval2);
					}
					
				}	
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});		
	}
	
	/**
	 * Written on the main thread in onDestroy and read by the banner thread, so it is volatile to
	 * make the loop see the change.
	 */
	private volatile boolean destroyed;

	/**
	 * Bound to the looper of the thread that constructs the fragment, so setCurrentItem runs there
	 * rather than on the banner thread; each message carries the target page in arg1.
	 */
	Handler handler=new Handler(){
		
		public void handleMessage(Message msg) {
			vp1_Chomepager.setCurrentItem(msg.arg1);
		};
	};
	
	@OnClick({ R.id.system_match_Chomepage, R.id.auto_match_Chomepage,
			R.id.input_Chomepage, R.id.back_Chomepage,
			R.id.fulltime_Chomepage, R.id.parttime_Chomepage,R.id.vip_Chomepage})
	public void onClick(View v) {
		Intent intent=null;
		switch (v.getId()) {
		// Tab clicks first reset both tabs to their normal look, then highlight only the chosen
		// one.
		case R.id.system_match_Chomepage:
			resetText();
			resetUnder();
			tab1_Ctext.setTextColor(getResources().getColor(R.color.blackgreen));
			tab1_Cunder.setImageResource(R.drawable.rectangle_press);
			break;

		// Opens the auto-match screen and also marks tab3 as selected; the highlight stays until a
		// tab click or a "tab" event resets it.
		case R.id.auto_match_Chomepage:
			intent = new Intent(getActivity(), AutoMatch_Act.class);
			getActivity().startActivity(intent);
			resetText();
			resetUnder();
			tab3_Ctext.setTextColor(getResources().getColor(R.color.blackgreen));
			tab3_Cunder.setImageResource(R.drawable.rectangle_press);
			break;

		case R.id.back_Chomepage:
			getActivity().finish();
			break;

		case R.id.input_Chomepage:
			intent = new Intent(getActivity(), SearchInHomePage_Activity.class);
			intent.putExtra("count", 1);
			getActivity().startActivity(intent);
			break;
			
		// Both job-type buttons open FullTime_Act and differ only in the type extra string.
		case R.id.fulltime_Chomepage:
			intent = new Intent(getActivity(), FullTime_Act.class);
			intent.putExtra("type", "全职");
			getActivity().startActivity(intent);
			break;
			
		case R.id.parttime_Chomepage:
			intent = new Intent(getActivity(), FullTime_Act.class);
			intent.putExtra("type", "兼职");
			getActivity().startActivity(intent);
			break; 
		case R.id.vip_Chomepage:
			AbIntentUtil.startA(getActivity(), EnterpriseCenterActivity.class);
			break; 

		default:
			break;
		}
	}
	
	private void resetText(){
		tab1_Ctext.setTextColor(Color.BLACK);
		tab3_Ctext.setTextColor(Color.BLACK);
	}
	private void resetUnder(){
		tab1_Cunder.setImageResource(R.drawable.rectangle_normal);
		tab3_Cunder.setImageResource(R.drawable.rectangle_normal);
	}
	/**
	 * Posts bannerType=Recruit and expects a JSON array of banners. Failures are ignored and a
	 * malformed body just returns, leaving the carousel empty.
	 */
	private void downLoadBannerData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("bannerType", "Recruit");
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,"http://203.0.113.10/front/banner/getBannerList.action",params,new RequestCallBack<String>() {
					
			@Override
			public void onFailure(HttpException error, String msg){}
					
			@Override
			public void onSuccess(ResponseInfo<String> s) {
			// Skips the response once the fragment is detached, because its views and context
			// would no longer be usable.
			if(getActivity() == null || s.result == null){return;}
				Type LikedJobsBeanList = new TypeToken<List<BannerBean>>() {}.getType();
				try {
					list = new Gson().fromJson(s.result, LikedJobsBeanList);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					return;
				}
				if (list!=null){
					// Builds parallel arrays so that images[i] and url[i] describe the same
					// banner; the URLs are handed to the adapter before the pages are built.
					String[] images = new String[list.size()];
					String[] url = new String[list.size()];
					for (int i = 0; i < list.size(); i++) {
						images[i] = list.get(i).image;
						url[i]=list.get(i).url;
					}
					// 设置viewpager中点击跳转
					adapter1.setUrls(url);//如果想加监听，以及改变点击事件请在这里修改
					loadLunBoDatas(images);
				}
			}
		});
	}
	
	// 轮播图片的数据源

	private void loadLunBoDatas(String[] image){
		// Appends one ImageView per image URL to imgs, which adapter1 shares; ImageLoader fills
		// each view asynchronously.
		ImageView img;
		for (int i = 0; i < image.length; i++) {
			img = new ImageView(getActivity());
			ImageLoader.getInstance().displayImage(image[i], img);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			imgs.add(img);
		}
		addBannerPoint();
		adapter1.notifyDataSetChanged();
		// Keeps every banner page alive off screen, so pages are not rebuilt while the carousel
		// cycles.
		vp1_Chomepager.setOffscreenPageLimit(image.length);
		// Every 5 s this thread posts the next page index to handler. count starts at 1 because
		// page 0 is already shown, and it wraps after the last page: with 3 images it sends 1, 2,
		// 0, 1, and so on until destroyed is set.
		new Thread(new Runnable() {
			int count = 1;

			@Override
			public void run() {
				while (!destroyed) {
					SystemClock.sleep(5000);
					Message message = handler.obtainMessage();
					message.what = 1;
					message.arg1 = count;
					message.sendToTarget();
					if (count == imgs.size() - 1) {
						count = 0;
					} else {
						count++;
					}
				}
			}
		}).start();

	}
 
	/**
	 * 增加Banner的点
	 */
	private void addBannerPoint(){//增加Banner的点，从而显示数目
		// Adds one 20x20-pixel dot with 10-pixel margins per banner and highlights the first to
		// match page 0; list.size() equals the number of images built in downLoadBannerData.
		ImageView iv1;

		for(int i = 0; i < list.size(); i++){
			iv1 = new ImageView(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
			lp.setMargins(10, 10, 10, 10);
			iv1.setLayoutParams(lp);
			if(i == 0){
				iv1.setBackgroundResource(R.drawable.oval1);
			}else{
				iv1.setBackgroundResource(R.drawable.oval2);
			}
			mLayout.addView(iv1);
		}
	}
	
	private void downLoadDatas() {
		// Returns when detached, because the request needs the context and views.
		if(getActivity()==null){
			return;
		}
		RequestParams params = new RequestParams();
		String city = mCitytextView.getText().toString();
		//添加了是否已登录的判断
		if(CacheHelper.getAlias(context, "usersId") != null && CacheHelper.getBoolean(context, "isCompanyUser")){
			params.addBodyParameter("userId", CacheHelper.getAlias(context, "usersId"));
			AbLogUtil.i("oye", CacheHelper.getAlias(context, "usersId"));
		}
		params.addBodyParameter("city", city);
		params.addBodyParameter("pageNo", pageNo+"");
		// Captures the page for this request, so the callback chooses clear or append by what was
		// asked for even if pageNo changes meanwhile. For example, a page-1 response replaces the
		// list, while a page-3 response is appended.
		final int requestPage = pageNo;
		MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,"http://203.0.113.10/front/companyMathchResume/querySystemMatchingResume.action",params,new RequestCallBack<String>() {
					
			@Override
			public void onFailure(HttpException error, String msg) {
				// Dismisses the dialog and leaves error reporting to MyUtlis.isWhatError; mDatas
				// is left as it was.
				if(getActivity() != null){
					mDialog.dismiss();
					MyUtlis.isWhatError(context);
				}
			}
					
			@Override
			public void onSuccess(ResponseInfo<String> s) {
			if(getActivity() == null || s.result == null){return;}
			mDialog.dismiss();
			try {
				Type LikedJobsBeanList = new TypeToken<List<CorporateSystemBean>>() {}.getType();
				if(requestPage==1){
					mDatas.clear();
				}
				List<CorporateSystemBean> newDatas = new Gson().fromJson(s.result, LikedJobsBeanList);
				if(newDatas!=null){
					mDatas.addAll(newDatas);
				}
				if(mDatas!=null){
					mAdapter.notifyDataSetChanged();
				}
				// The body is parsed a second time only to test for an empty page. An empty or
				// null page shows the no-data toast but keeps the rows already loaded from earlier
				// pages.
				List<?> content_CorporateSystem = new Gson().fromJson(s.result, LikedJobsBeanList);
				if(content_CorporateSystem==null||content_CorporateSystem.size()==0){
					AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
				}
			} catch (JsonSyntaxException e) {
				// A body that is not a resume array is parsed again as a RegistBean, and its msg
				// is shown as a toast; if that also fails, only stack traces are printed.
				if(mDialog!=null&&mDialog.isShowing()){
					mDialog.dismiss();
				}
				try {
					RegistBean registerBean=new Gson().fromJson(s.result, RegistBean.class);
					if(registerBean!=null){
						AbToastUtil.showToast(context, registerBean.msg);
					}
				} catch (JsonSyntaxException e2) {
					e2.printStackTrace();
				}
				e.printStackTrace();
			}
			}
		});
	}

	/**
	 * EventBus calls this on the main thread for any posted String. A string that
	 * AbStrUtil.isChinese accepts is taken as a newly chosen city: it is cached, shown, and the
	 * list reloads from page 1. The string "tab" resets the tab highlight to tab1.
	 */
	public void onEventMainThread(String str) {
		if(AbStrUtil.isChinese(str)){
			CacheHelper.setAlias(context, "chooseCityName", str);
			mCitytextView.setText(str);
			pageNo=1;
			downLoadDatas();
		}
		
		if(str!=null&&str.equals("tab")){
			resetText();
			resetUnder();
			tab1_Ctext.setTextColor(getResources().getColor(R.color.blackgreen));
			tab1_Cunder.setImageResource(R.drawable.rectangle_press);
		}
	}
	
	
	@Override
	public void onDestroy() {
		// Stops the banner loop after its current sleep, drops queued page changes so none reaches
		// the destroyed pager, and ends EventBus delivery before the base class tears down.
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
}
