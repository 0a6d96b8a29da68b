/*
 * Shows a search entry screen with a grid of hot-position names fetched from the server and a list
 * of past search terms read from the cache. A tapped or typed term is sent as the "content" extra
 * to a results activity. The "count" argument read in initData selects the mode: 1 uses the
 * "list_2" history key and SearchCorporateActivity, and any other value uses "list" and
 * SearchJobActivity. initView must run first, because it builds the adapters over gridDatas and
 * listDatas that initData, downLoad and the click handlers later fill and refresh. History is
 * cached as one comma-joined string with the newest term first.
 */
package com.dallatia.company.fragment.homepage;

import ab.util.AbToastUtil;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dallatia.company.R;
import com.dallatia.company.activity.homepage.SearchJobActivity;
import com.dallatia.company.adapter.SearchInHomePage_GridAdapter;
import com.dallatia.company.adapter.SearchInHomePage_ListViewAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findjob.SearchBean;
import com.dallatia.company.corporate.activity.homepage.SearchCorporateActivity;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.widget.view.MyListView;
import com.dallatia.company.widget.view.MyNoTouchGridView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SearchInHomePage_Fragment extends BaseFragment
{

    @ViewInject(R.id.back_searchihp)
    private LinearLayout back_searchihp;
    @ViewInject(R.id.gv_searchihp)
    private MyNoTouchGridView gv_searchihp;
    @ViewInject(R.id.lv_searchihp)
    private MyListView lv_searchihp;
    @ViewInject(R.id.search)
    private ImageButton mBtnSearch;
    @ViewInject(R.id.edittext)
    private EditText mEtText;
    @ViewInject(R.id.delete)
    private Button mBtnDelete;

    /**
     * Hot-position names shown by the grid; addGridDatas replaces the whole contents each time the
     * server answers.
     */
    private List<String> gridDatas = new ArrayList<>();
    private SearchInHomePage_GridAdapter adapter;
    /**
     * Search history shown by the list; a LinkedList so that a new term can be put at the head
     * with addFirst.
     */
    private LinkedList<String> listDatas = new LinkedList<>();
    private SearchInHomePage_ListViewAdapter adapter2;
    /**
     * Reused buffer for joining the history into its cached string; it is emptied after each write
     * so the next search starts from an empty buffer.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * Mode flag from the fragment arguments; 1 selects corporate search and the "list_2" history,
     * and any other value selects job search and "list".
     */
    private int count = 0;
    private SearchBean bean;

    @Override
    protected View initView(LayoutInflater inflater)
    {
        View view = inflater.inflate(R.layout.searchinhomepage, null);
        // inject binds the @ViewInject fields and the @OnClick handler from the inflated view, so
        // it has to come before the adapter setup that uses gv_searchihp and lv_searchihp.
        ViewUtils.inject(this, view);
        adapter = new SearchInHomePage_GridAdapter(getActivity(), gridDatas, R.layout.tv_item);
        gv_searchihp.setAdapter(adapter);
        adapter2 = new SearchInHomePage_ListViewAdapter(getActivity(), listDatas, R.layout.tv_item);
        lv_searchihp.setAdapter(adapter2);
        setContentShown(true);
        return view;
    }

    @Override
    protected void initData()
    {
        count = getArguments().getInt("count");
        if (count == 1)
        {
            String list = CacheHelper.getAlias(context, "list_2");
            if (list != null)
            {
                // Java's split drops trailing empty strings, so the cached "a,b," gives ["a","b"];
                // the length check below still skips empties from "" or ",,", so an emptied cache
                // loads nothing.
                String[] split = list.split(",");
                for (int i = 0; i < split.length; i++)
                {
                    if (split[i].length() > 0)
                    {
                        listDatas.add(split[i]);
                    }
                }
                // The delete button is shown only when there is history; if the key is missing
                // (null), the button keeps its layout visibility.
                if (listDatas.size() > 0)
                {
                    mBtnDelete.setVisibility(View.VISIBLE);
                }
                else
                {
                    mBtnDelete.setVisibility(View.INVISIBLE);
                }
            }
        }
        else
        {
            String list = CacheHelper.getAlias(context, "list");
            if (list != null)
            {
                String[] split = list.split(",");
                for (int i = 0; i < split.length; i++)
                {
                    if (split[i].length() > 0)
                    {
                        listDatas.add(split[i]);
                    }
                }
                if (listDatas.size() > 0)
                {
                    mBtnDelete.setVisibility(View.VISIBLE);
                }
                else
                {
                    mBtnDelete.setVisibility(View.INVISIBLE);
                }
            }
        }
        // History is loaded synchronously and shown now, while the hot-position grid is filled
        // later by the asynchronous downLoad.
        adapter2.notifyDataSetChanged();
        downLoad();
        bindListeners();
    }

    @OnClick({R.id.delete, R.id.back_searchihp, R.id.search})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.delete:
                if (count == 1)
                {
                    // Clearing stores an empty string rather than removing the key, so the next
                    // initData reads "" and loads no history.
                    CacheHelper.setAlias(context, "list_2", "");
                }
                else
                {
                    CacheHelper.setAlias(context, "list", "");
                }
                listDatas.clear();
                adapter2.notifyDataSetChanged();
                break;
            case R.id.back_searchihp:
                getActivity().finish();
                break;
            case R.id.search:
                if (mEtText.getText().toString().length() == 0)
                {
                    AbToastUtil.showToast(context, "请输入内容");
                    return;
                }
                if (count == 1)
                {
                    Intent intent = new Intent(context, SearchCorporateActivity.class);
                    intent.putExtra("content", mEtText.getText().toString().trim());
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(context, SearchJobActivity.class);
                    intent.putExtra("content", mEtText.getText().toString().trim());
                    startActivity(intent);
                }
                // Only a term that is not already in the history is added, and a repeated term
                // keeps its old place. Example: with [java, design], searching "java" changes
                // nothing, while "sales" gives [sales, java, design], cached as
                // "sales,java,design,".
                if (!listDatas.contains(mEtText.getText().toString().trim()))
                {
                    listDatas.addFirst(mEtText.getText().toString().trim());
                    adapter2.notifyDataSetChanged();
                    mBtnDelete.setVisibility(View.VISIBLE);
                    // Every item is followed by a comma, including the last; initData's split
                    // discards the trailing empty piece when it reads the string back.
                    for (int i = 0; i < listDatas.size(); i++)
                    {
                        sb.append(listDatas.get(i));
                        sb.append(",");
                    }
                    if (count == 1)
                    {
                        CacheHelper.setAlias(context, "list_2", sb.toString());
                    }
                    else
                    {
                        CacheHelper.setAlias(context, "list", sb.toString());
                    }
                    sb.delete(0, sb.length());
                }

                break;
    }
}

/**
 * Copies each hot position's name into the grid in server order; datas must be non-null, since its
 * size is read unguarded.
 */
private void addGridDatas(List<SearchBean.HotPositionBean> datas)
{
    if (gridDatas != null)
    {
        gridDatas.clear();
        for (int i = 0; i < datas.size(); i++)
        {
            gridDatas.add(datas.get(i).getName());
        }
    }
    adapter.notifyDataSetChanged();
}

/**
 * 下载
 */
private void downLoad()
{
    // The user id is sent only when one is cached; otherwise the request is posted with no body
    // parameters.
    String id = CacheHelper.getAlias(context, "usersId");
    RequestParams params = new RequestParams();
    if (id != null)
    {
        params.addBodyParameter("id", id);
    }
    // The response is parsed as SearchBean JSON; on failure nothing happens and the grid keeps
    // whatever it showed.
    MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
            "http://203.0.113.10/front/job/getHotPositionAndSearchHistory.action", params,
            new RequestCallBack<String>()
            {
                @Override
                public void onFailure(HttpException e, String s)
                {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo)
                {
                    // The callback can arrive after the fragment has left its activity; the
                    // getActivity check stops context and adapters from being used then.
                    if (getActivity() != null && responseInfo.result != null)
                    {
                        bean = new Gson().fromJson(responseInfo.result, SearchBean.class);
                        if (bean != null)
                        {
                            addGridDatas(bean.getHotPosition());
                            // An empty hot-position list still clears the grid through
                            // addGridDatas and then shows the no_data toast.
                            if (bean.getHotPosition().size() == 0)
                            {
                                AbToastUtil.showToast(context, context.getResources().getString(R.string.no_data));
                            }
                        }
                    }
                }
            });
}

/**
 * Both listeners pass the tapped term to the activity chosen by count; the grid indexes gridDatas
 * and the list indexes listDatas, matching the lists their adapters were built over.
 */
private void bindListeners()
{
    gv_searchihp.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if (count == 1)
            {
                Intent intent = new Intent(context, SearchCorporateActivity.class);
                intent.putExtra("content", gridDatas.get(position));
                startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(context, SearchJobActivity.class);
                intent.putExtra("content", gridDatas.get(position));
                startActivity(intent);
            }
        }
    });
    lv_searchihp.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if (count == 1)
            {
                Intent intent = new Intent(context, SearchCorporateActivity.class);
                intent.putExtra("content", listDatas.get(position));
                startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(context, SearchJobActivity.class);
                intent.putExtra("content", listDatas.get(position));
                startActivity(intent);
            }
        }
    });
}
}
