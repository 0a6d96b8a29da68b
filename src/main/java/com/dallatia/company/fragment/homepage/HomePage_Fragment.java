/*
 * Runs the job-listing home screen. initView inflates and injects the main layout and a list
 * header, and initData then resolves the city, requests the banner list and requests the first
 * page of system-matched jobs. One ListView shows one adapter, which switches between listData for
 * the first tab and mCyData for the remote-match tab; isOne picks the list that the adapter shows,
 * that pull-to-refresh pages and that clicks and favourite events index. A background thread
 * rotates the banner by posting page indexes to the handler, which getHandler exposes and which
 * also applies a new city and reloads. EventBus string events update the tab highlight and the
 * favourite flags, and onDestroy stops the rotation and unregisters.
 */
package com.dallatia.company.fragment.homepage;

import ab.util.AbIntentUtil;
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
import com.dallatia.company.activity.homepage.AutoMatch_Activity;
import com.dallatia.company.activity.homepage.CityChoseActivity;
import com.dallatia.company.activity.homepage.Recruit_Activity;
import com.dallatia.company.activity.homepage.SearchInHomePage_Activity;
import com.dallatia.company.activity.login.Login_Activity;
import com.dallatia.company.activity.mycenter.MyconterMainActivity;
import com.dallatia.company.adapter.ViewPagerAdapter_HomePage;
import com.dallatia.company.adapter.findjob.FindJobListAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findjob.BannerBean;
import com.dallatia.company.bean.findjob.FindJobItemBean;
import com.dallatia.company.bean.findjob.SystemBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.MyViewPager;
import com.dallatia.company.widget.PullToRefreshView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses the context and mDialog fields that it inherits from BaseFragment; initView must run before
 * initData, because bindViews reads the view that initView stores.
 */
public class HomePage_Fragment extends BaseFragment {

    /**
     * Every ViewInject field stays null until initView injects the main layout and the header
     * layout.
     */
    @ViewInject(R.id.input_homepage)
    private TextView input_homepage;// 输入框
    @ViewInject(R.id.back_homepage)
    private LinearLayout back_homepage;// 返回键
    @ViewInject(R.id.vip_homepage)
    private ImageButton vip_homepage;// vip
    private View view;
    @ViewInject(R.id.tab1_text)
    private TextView tab1_text;
    @ViewInject(R.id.tab1_under)
    private ImageView tab1_under;
    @ViewInject(R.id.tab2_text)
    private TextView tab2_text;
    @ViewInject(R.id.tab2_under)
    private ImageView tab2_under;
    @ViewInject(R.id.tab3_text)
    private TextView tab3_text;
    @ViewInject(R.id.tab3_under)
    private ImageView tab3_under;
    @ViewInject(R.id.image)
    private ImageView image;
    @ViewInject(R.id.point)
    private LinearLayout mLayout;
    /**
     * Inflated separately from the main layout, then added as the list's only header in
     * bindListeners, so list position 0 is always the header.
     */
    private View mHeadView;//头部的布局
    //找工作数据集和适配器
    public final static int PAGE_SIZE=4;//默认每页的条数
    /**
     * Jobs for the first tab, built up page by page; when page is 1, a successful response clears
     * the list before appending.
     */
    private List<FindJobItemBean.PositionDtoListBean> listData = new ArrayList<>();
    /**
     * Both tabs share this adapter; setData swaps the list that it renders.
     */
    private FindJobListAdapter mAdapterOne;
    //没有数据的界面
    @ViewInject(R.id.no_data)
    private LinearLayout no_data;
    @ViewInject(R.id.city_textview)
    private TextView mCitytextView;//切换城市
    @ViewInject(R.id.lv_homepage)
    private ListView lv_homepage;
    @ViewInject(R.id.pull_to_refresh)
    private PullToRefreshView mPullToRefreshView;   //上拉加载下拉刷新

    @ViewInject(R.id.vp1_homepager)
    private MyViewPager vp1_homepager;
    /**
     * The same list instance is handed to adapter1, so views added in loadLunBoDatas show up after
     * a notify; the rotation thread reads its size to wrap around.
     */
    private List<View> imgs;
    ViewPagerAdapter_HomePage adapter1;

    @ViewInject(R.id.fabu)
    private TextView mTvFb;//发布职位

    /**
     * Jobs for the remote-match tab, fetched on the first visit to that tab and paged with page2.
     */
    private List<FindJobItemBean.PositionDtoListBean> mCyData;//异地匹配数据


    private String cityName,usersId;
    private SystemBean mSystemBean;
    /**
     * Parsed banner entries; addBannerPoint adds one indicator dot for each entry.
     */
    private  List<BannerBean> list;
    private static final int HANDLER_LUNBO_RUN = 0X001;
    private static final int HANDLER_CITY_SET = 0X002;
    /**
     * page drives listData and page2 drives mCyData; each goes back to 1 on pull-down and goes up
     * by one on pull-up, and both start at 1.
     */
    private int page = 1,page2=1;//默认页数
    /**
     * True while the first tab is active; decides which list the adapter shows, which page counter
     * pull-to-refresh changes and which list a row click or like event indexes.
     */
    private boolean isOne = true;
    /**
     * Holds 1 or 2 for the last list tab chosen; the "change" event uses it to re-highlight the
     * tab, and the third tab leaves it as it is.
     */
    private int temp = 1;//判断是哪个哪一个条目
    /**
     * Row index (list position minus the header) of the last tapped job; stays -1 until a row is
     * tapped, and the like events skip the update while it is -1.
     */
    private int currentIndex=-1;//当前条目的索引
    /**
     * Becomes true after the first remote-match request, so later taps on that tab reuse mCyData
     * instead of downloading again.
     */
    private boolean isShowCy = false;
    /**
     * Volatile because onDestroy writes it on the main thread while the rotation thread reads it
     * in its loop.
     */
    private volatile boolean isLunboStopped = false;//轮播线程是否停止
    @ViewInject(R.id.different_match_homepage)//异地匹配
    private LinearLayout different_match_homepage;
    @ViewInject(R.id.auto_match_homepage)//精学匹配
    private LinearLayout auto_match_homepage;


    /**
     * Lets other code send HANDLER_CITY_SET messages, whose obj is the new city name.
     */
    public  Handler getHandler() {
        return handler;
    }

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * fragment; messages from the rotation thread therefore touch views on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case HANDLER_LUNBO_RUN:
                    // arg1 carries the page index chosen by the rotation thread.
                    vp1_homepager.setCurrentItem(msg.arg1);
                    break;
                case HANDLER_CITY_SET:
                        // A null obj keeps the city and the page, so the reload asks for the same
                        // page again; for example, after two pull-ups page is 3 and page 3 is
                        // requested. A non-null name resets page to 1, so a successful response
                        // replaces listData.
                        String cityname= (String) msg.obj;
                        if (cityname!=null) {
                            mCitytextView.setText(cityname);
                            cityName=cityname;
                            // Saved under "chooseCityName", which initData checks first on the
                            // next start.
                            CacheHelper.setAlias(context,"chooseCityName",cityname);
                            page=1;
                        }
                    downLoadFindJobData();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 获取找工作适配器
     */
    public FindJobListAdapter getmAdapterOne() {
        return mAdapterOne;
    }
    @Override
    protected View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_homepage, null);
        setContentShown(true);//显示界面
        //使用ViewUtils需要先inject
        ViewUtils.inject(this, view);
        // Injecting the header as well binds any ViewInject field whose id exists only in the
        // header layout.
        mHeadView=inflater.inflate(R.layout.home_page_header_view, null);
        mHeadView.setVisibility(View.VISIBLE);
        ViewUtils.inject(this, mHeadView);
        // Dismissed by the download callbacks once a response or failure arrives.
        mDialog.show();
        return view;
    }

    @Override
    protected void initData() {

        // Registration is what delivers String events to onEventMainThread; onDestroy undoes it.
        EventBus.getDefault().register(this);//事件必须初始化
        bindViews();
        mCyData=new ArrayList<>();
        imgs=new ArrayList<>();
        bindListeners();
        // The adapter is built on imgs while imgs is still empty; the banner response fills it
        // later.
        adapter1=new ViewPagerAdapter_HomePage(imgs,context);
        vp1_homepager.setAdapter(adapter1);
        //查看是否在cache中回去城市名字，和选择的城市
        usersId= CacheHelper.getAlias(context,"usersId");
        // City resolution order: a non-empty user-chosen city, then a non-empty cached located
        // city, then a default that is also cached as "cityName". For example, with chooseCityName
        // "" and no cached cityName, the default is shown and saved. This runs after bindListeners
        // and overwrites the cityName it read from the arguments.
        cityName=CacheHelper. getAlias(context,"cityName");
        //如果缓存选择城市不为空或者空字符串
       if (CacheHelper.getAlias(context,"chooseCityName")!=null&&!CacheHelper. getAlias(context,"chooseCityName").equals("")){
           mCitytextView.setText(CacheHelper.getAlias(context,"chooseCityName"));
           cityName=mCitytextView.getText().toString();
        } else if (cityName!=null&&!cityName.equals("")) {//存储定位的城市
           mCitytextView.setText(CacheHelper. getAlias(context,"cityName"));
       }else {
           //没有城市时默认显示上海
           mCitytextView.setText("上海");
           cityName=mCitytextView.getText().toString();
           CacheHelper.setAlias(context,"cityName", mCitytextView.getText().toString());
       }
        mDialog.show();
        // Both requests are in flight at once; only the job-list callbacks dismiss the dialog.
        downLoadBannerData();
        downLoadFindJobData();
    }
    /**
     * 为控件设置监听
     */
    private void bindListeners() {
        // 设置下拉刷新监听事件
        mPullToRefreshView
                .setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

                    @Override
                    public void onHeaderRefresh(final PullToRefreshView view) {
                        // Waits 1000 ms before sending the request, and marks the refresh complete
                        // as soon as the request is sent, not when the response arrives.
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                               // Only the active tab's list restarts at page 1; the other list
                               // keeps its page and data.
                               if(isOne) {
                                   page = 1;
                                   downLoadFindJobData();
                               }else {
                                   page2 = 1;
                                   downLoadCyData();
                               }
                                mPullToRefreshView.onHeaderRefreshComplete();
                            }
                        }, 1000);
                    }
                });

        // 设置上拉加载监听事件
        mPullToRefreshView
                .setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

                    @Override
                    public void onFooterRefresh(final PullToRefreshView view) {
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The page counter goes up before the request, so the first
                                // pull-up moves page from 1 to 2 and the response is appended
                                // because page is no longer 1.
                                if(isOne){
                                    page++;
                                    downLoadFindJobData();
                                }else{
                                    page2++;
                                    downLoadCyData();
                                }
                                mPullToRefreshView.onFooterRefreshComplete();
                            }
                        }, 1000);

                    }
                });
        mPullToRefreshView.setFooter(true);//设置加载更多
        // Requires the fragment to be created with an arguments bundle, since getArguments() is
        // dereferenced here.
        cityName=getArguments().getString("cityName");//获取定位的城市
        if (cityName==null){
            mCitytextView.setText("未知城市");
        }
        mCitytextView.setText(cityName);

        // The header is added before setAdapter, so it takes list position 0 and every job row
        // sits one position after its list index.
        lv_homepage.addHeaderView(mHeadView);
        mAdapterOne = new FindJobListAdapter(getActivity(), listData, R.layout.fragment_homepage_listitem);
        lv_homepage.setAdapter(mAdapterOne);
        lv_homepage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Taps on the header are ignored; for other rows, position 1 maps to index 0, and
                // so on.
                if (position < lv_homepage.getHeaderViewsCount()) {
                    return;
                }
                currentIndex=position-1;//当前条目的索引号
                // Uses whichever list the active tab shows, which matches the list the adapter is
                // rendering.
                String jobId = (isOne ? listData : mCyData).get(position-1).getId();
                Intent intent = new Intent(context ,Recruit_Activity.class);
                    // The usersId extra is added only when a usersId was cached when initData ran.
                    if (usersId!=null)
                     intent.putExtra("usersId", usersId); //登录后才传递
                intent.putExtra("id", jobId);
                startActivity(intent);
            }
        });
    }

    private void bindViews(){
        mCitytextView= (TextView) view.findViewById(R.id.city_textview);
        mCitytextView.setOnClickListener(new View.OnClickListener() {
//            跳转到选择城市界面
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),CityChoseActivity.class);
                // Started through the host activity with request code 10, so the result goes to
                // the activity's onActivityResult and not to this fragment.
                intent.putExtra("cityName",mCitytextView.getText());
        		getActivity().startActivityForResult(intent, 10);
            }
        });
        //设置监听器
        vp1_homepager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the dot whose index equals the selected page and resets all the
                // others, so the dots follow the pager one to one.
                for (int i = 0; i < mLayout.getChildCount(); i++) {
                    ImageView im = (ImageView) mLayout.getChildAt(i);
                    if (i == position) {
                        im.setBackgroundResource(R.drawable.oval1);

                    } else {
                        im.setBackgroundResource(R.drawable.oval2);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }
    /**
     * ViewUtils binds these ids to this method during inject, including ids that are found in the
     * header layout.
     */
    @OnClick({R.id.input_homepage, R.id.system_match_homepage,R.id.back_homepage,
            R.id.different_match_homepage,R.id.vip_homepage,R.id.fabu,R.id.auto_match_homepage})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_homepage:// 如果是返回健就关闭
                getActivity().finish();
                break;
            case R.id.input_homepage:// 如果是输入框就跳转到搜索界面
                AbIntentUtil.startA(getActivity(), SearchInHomePage_Activity.class);
                break;
            case R.id.vip_homepage:// 如果是vip就跳转到个人中心
                AbIntentUtil.startA(getActivity(), MyconterMainActivity.class);
                break;
            case R.id.fabu:// 如果是发布按钮
                // Posts the string "3" to EventBus; this fragment's own onEventMainThread matches
                // none of its branches for it.
                EventBus.getDefault().post("3");
                break;
                // Going back to the first tab only re-points the adapter at the data already
                // loaded, with no request.
                case R.id.system_match_homepage:
                resetText();
                resetUnder();
                tab1_text.setTextColor(getResources().getColor(R.color.blackgreen));
                tab1_under.setImageResource(R.drawable.rectangle_press);
                mAdapterOne.setData(listData);
                mAdapterOne.notifyDataSetChanged();
                no_data.setVisibility(View.GONE);
                isOne=true;
                temp=1;
                break;
                case R.id.different_match_homepage:
                    // A visitor who is not logged in, or a company user, is sent to login with
                    // temp 11, and the tab highlight and the list stay unchanged.
                    if(CacheHelper. getAlias(context,"usersId")==null) {//未登录提示跳转进入登录界面
                        Intent intent = new Intent(getActivity(), Login_Activity.class);
                        intent.putExtra("temp",11);
                        startActivity(intent);

                    }else if(CacheHelper.getBoolean(context,"isCompanyUser")) {//企业用户提示登录
                        Intent intent = new Intent(getActivity(), Login_Activity.class);
                        intent.putExtra("temp",11);
                        startActivity(intent);
                    }else {
                    resetText();
                    resetUnder();
                    tab2_text.setTextColor(getResources().getColor(R.color.blackgreen));
                    tab2_under.setImageResource(R.drawable.rectangle_press);
                    isOne=false;
                    // Later visits show the cached mCyData at once; the first visit requests
                    // page2, which starts at 1.
                    if (isShowCy){
                        mAdapterOne.setData(mCyData);
                        mAdapterOne.notifyDataSetChanged();
                        if (mCyData.size()>0)
                            no_data.setVisibility(View.GONE);
                        else no_data.setVisibility(View.VISIBLE);
                    }else {
                        mDialog.show();
                        downLoadCyData();
                        isShowCy=true;
                    }
                    temp=2;
                    // On the first visit this still sees the old, empty mCyData, so no_data shows
                    // until downLoadCyData's callback calls setCyView again.
                    setCyView();
                }
                    break;
                case R.id.auto_match_homepage:
                    // The third tab opens another screen with the shown city; isOne and temp stay
                    // as they were, so the list keeps the previous tab's data and a later "change"
                    // event re-highlights the tab that temp records.
                    Intent intent= new Intent(getActivity(), AutoMatch_Activity.class);
                    intent.putExtra("cityName",mCitytextView.getText().toString());
                    startActivity(intent);
                resetText();
                resetUnder();
                tab3_text.setTextColor(getResources().getColor(R.color.blackgreen));
                tab3_under.setImageResource(R.drawable.rectangle_press);

                break;


                default:
                    break;
        }
    }
    /**
     * 恢复tab的文本的颜色
     */
    private void resetText(){
        // resetText and resetUnder clear all three tabs so that exactly one can be highlighted
        // afterwards.
        tab1_text.setTextColor(Color.parseColor("#000000"));
        tab2_text.setTextColor(Color.parseColor("#000000"));
        tab3_text.setTextColor(Color.parseColor("#000000"));
    }
    /**
     * 恢复tab的下面的背景颜色
     */

    private void resetUnder(){
        tab1_under.setImageResource(R.drawable.rectangle_normal);
        tab2_under.setImageResource(R.drawable.rectangle_normal);
        tab3_under.setImageResource(R.drawable.rectangle_normal);
    }
    /**
     * 添加轮播图各种点
     *
     */
    private void addBannerPoint() {
        // Adds one 20 by 20 pixel dot with 10 pixel margins for each banner entry, with the first
        // dot highlighted to match the pager's starting page.
        for (int i = 0; i < list.size(); i++) {
            ImageView iv1 = new ImageView(getActivity());

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
            //布局参数 控制宽度
            lp.setMargins(10, 10, 10, 10);//小点之间有边距
            iv1.setLayoutParams(lp);
            if (i == 0) {
                iv1.setBackgroundResource(R.drawable.oval1);
            } else {
                iv1.setBackgroundResource(R.drawable.oval2);
            }
            mLayout.addView(iv1);
        }

    }

    /**
     * 把联网获取到的图片加载到轮播图上
     */
    private void loadLunBoDatas(String[] image) {
        // Each image URL gets a new ImageView that ImageLoader fills asynchronously; the views are
        // appended to imgs in URL order.
        for (int i = 0; i < image.length; i++) {
            ImageView img = new ImageView(getActivity());
                ImageLoader.getInstance().displayImage(image[i], img);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            imgs.add(img);

        }
        addBannerPoint();

        adapter1.notifyDataSetChanged();
        // Setting the offscreen limit to the banner count keeps every banner page alive, so
        // switching pages does not rebuild the views.
        vp1_homepager.setOffscreenPageLimit(image.length);
        // Every 5000 ms the thread sends the next page index; count starts at 1 because page 0 is
        // already shown. With three images it sends 1 and 2, wraps to 0 when count equals size
        // minus one, then sends 1 again. The second flag check after the sleep keeps it from
        // posting once onDestroy has set the flag.
        new Thread(new Runnable() {
            int count = 1;

            @Override
            public void run() {
                while (!isLunboStopped) {
                    SystemClock.sleep(5000);
                    if (isLunboStopped) {
                        break;
                    }
                    Message message = handler.obtainMessage();
                    message.what = HANDLER_LUNBO_RUN;
                    message.arg1 = count;
                    message.sendToTarget();
                    if (count == imgs.size() - 1) {
                        count = 0;
                        continue;
                    }
                    count++;
                }
            }

        }).start();
        mHeadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 联网获得轮播专栏图的内容
     */
    private void downLoadBannerData() {

        RequestParams params = new RequestParams();
        // 设置请求参数
        params.addBodyParameter("bannerType", "JobWanted");

        // Posts bannerType "JobWanted"; a failure changes nothing on screen.
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/banner/getBannerList.action", params,

                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String s) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> s) {

                        // Skips all view updates once the fragment is detached from its activity,
                        // and also when the response body is null.
                        if (getActivity() != null) {
                            String str;
                            if(s.result!=null){
                                str = s.result;
                            }else {
                                return;
                            }

                            // TypeToken gives Gson the generic List type, so the response body
                            // must be a JSON array of BannerBean objects.
                            Type listType = new TypeToken<List<BannerBean>>(){}.getType();
                            list= new Gson().fromJson(str, listType);
                            if (list != null) {
                                String[] imgs = new String[list.size()];//存放图片链接
                                String[] urls = new String[list.size()];//存放网站链接
                                for (int i = 0; i < list.size(); i++) {
                                    imgs[i] = list.get(i).image;
                                    urls[i] = list.get(i).url;
                                }
                                // The URLs are handed to the adapter in the same order as the
                                // images, so page i uses link i.
                                adapter1.setUrls(urls);

                                loadLunBoDatas(imgs);//传递出去
                            }
                        }


                    }

                });



    }

    /**
     * 联网从服务器下载数据
     */
    private void downLoadFindJobData() {
        if(getActivity()!=null) {
            RequestParams params = new RequestParams();
            //设置请求参数
            if (CacheHelper. getAlias(context,"usersId")!=null) {// 只有个人用户登录时才携带usersId
                if(!CacheHelper.getBoolean(context,"isCompanyUser")) {
                    params.addBodyParameter("usersId", CacheHelper.getAlias(context,"usersId"));
               }
           }
           params.addBodyParameter("cityName", cityName);
           params.addBodyParameter("pageNo", page + "");
            MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/job/sysPosition.action", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    if (getActivity() != null) {
                        // On failure the dialog is closed and MyUtlis.isWhatError is called with
                        // the context.
                        mDialog.dismiss();
                        MyUtlis.isWhatError(context);
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> s) {

                    if (getActivity() != null && s.result != null) {
                       mDialog.dismiss();
                        mSystemBean = new Gson().fromJson(s.result, SystemBean.class);

                        // listData changes only when the code string is "4000". For example, with
                        // page 2 and four rows returned, they are appended to the four rows
                        // already there to make eight, while page 1 replaces the list.
                        if (mSystemBean.getCode().equals("4000")) {
                            if (page==1) {//下拉刷新之前为空
                                    listData.clear();
                            }
                            if (mSystemBean.getData() != null) {//不为空
                                listData.addAll(mSystemBean.getData());
                            }
                            if (mSystemBean.getData() == null || mSystemBean.getData().size()==0){
                                AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
                            }

                            // The adapter is pointed at listData only while the first tab is
                            // active, so a response that arrives during the remote-match tab does
                            // not replace what is shown.
                            if (isOne) {
                                mAdapterOne.setData(listData);
                            }
                        }

                    }
                }
            });
        }
    }
    /**
     * 联网从服务器下载异地匹配数据
     */
    private void downLoadCyData() {
        if(getActivity()!=null) {
            //设置请求参数
            RequestParams params = new RequestParams();
            // Uses the usersId field that initData read, not a fresh cache lookup.
            params.addBodyParameter("usersId",usersId);
            params.addBodyParameter("cityName", cityName);
            params.addBodyParameter("pageNo", page2 + "");
            MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/front/job/queryDifferencePostion.action", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    if (getActivity() != null) {
                        if(mDialog!=null&&mDialog.isShowing()) {
                            mDialog.dismiss();
                         }
                        MyUtlis.isWhatError(context);
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> s) {

                    if (getActivity() != null ) {
                        if(mDialog!=null&&mDialog.isShowing()) {
                            mDialog.dismiss();
                           }
//                        转换Bean对象
                        mSystemBean = new Gson().fromJson(s.result, SystemBean.class);
                        // Unlike the first tab's download, this does not check the response code
                        // before updating mCyData; page2 equal to 1 clears the list first.
                        if (page2==1) {//下拉刷新之前为空
                            mCyData.clear();
                        }
                        // An empty or missing page shows the no-data toast, and the adapter is
                        // still re-pointed at mCyData.
                        if (mSystemBean.getData()!=null&&mSystemBean.getData().size()>0) {//不为空
                            mCyData.addAll(mSystemBean.getData());
                           }else
                            AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));

                        mAdapterOne.setData(mCyData);
                        if (mSystemBean.getCode().equals("4001")||mSystemBean.getCode().equals("4002")||
                                mSystemBean.getCode().equals("4003"))
                            no_data.setVisibility(View.VISIBLE);
                        setCyView();
                    }
                }
            });
        }
    }
    /*
   /设置异地匹配视图
    */
    private void setCyView(){
        // no_data is visible exactly when mCyData is empty.
        if (mCyData.size()>0)
            no_data.setVisibility(View.GONE);
        else no_data.setVisibility(View.VISIBLE);
    }
    //处理tab状态和收藏状态改变的事件
    public void onEventMainThread(final String str){
        if(str!=null&&str.equals("change")){
            resetText();
            resetUnder();
            if(temp==1){
                tab1_text.setTextColor(getResources().getColor(R.color.blackgreen));
                tab1_under.setImageResource(R.drawable.rectangle_press);
            }else{
                tab2_text.setTextColor(getResources().getColor(R.color.blackgreen));
                tab2_under.setImageResource(R.drawable.rectangle_press);
            }
        }else if (str!=null&&str.startsWith("id")){//"id"开头的事件
            // Only listData is searched, so a matching job in mCyData keeps its flag.
            for (FindJobItemBean.PositionDtoListBean bean:listData){
                // substring(2) strips the "id" prefix; for example, "id57" is compared as "57"
                // against each job id.
                if (bean.getId().equals(str.substring(2,str.length())))
                    bean.setIsFavorites(false);
            }
            mAdapterOne.notifyDataSetChanged();
        }else if (str!=null&&str.equals("sure_like")){//确定喜欢
            if (currentIndex!=-1) {
                // currentIndex comes from the last row tap and is applied to the list of the tab
                // that is active now.
                FindJobItemBean.PositionDtoListBean bean = (isOne ? listData : mCyData).get(currentIndex);
                bean.setIsFavorites(true);
            }
            mAdapterOne.notifyDataSetChanged();
        }else if (str!=null&&str.equals("cancle_like")){//取消喜欢
            if (currentIndex!=-1) {
                FindJobItemBean.PositionDtoListBean bean = (isOne ? listData : mCyData).get(currentIndex);
                bean.setIsFavorites(false);
            }
            mAdapterOne.notifyDataSetChanged();
        }

    }
    @Override
    public void onDestroy() {
        // Setting the flag first lets the rotation thread leave its loop, and removing the queued
        // page messages keeps them from reaching the pager after destruction.
        isLunboStopped = true;
        handler.removeMessages(HANDLER_LUNBO_RUN);
        if (mDialog!=null)
            mDialog.dismiss();
        if (listData!=null&&listData.size()>0)
            listData.clear();
        // Matches the registration in initData, so no further String events reach this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
