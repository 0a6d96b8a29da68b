/*
 * Shows a company's introduction text, website and photo album for one position. initData reads
 * the positionId argument, starts a POST request and sets up the horizontal photo list. When the
 * response arrives, the album URLs are appended to datas, the list is refreshed and the two text
 * views are filled. Tapping a photo opens the image pager with the whole URL list and the tapped
 * index.
 */
package com.dallatia.company.corporate.fragment.resumemanager;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallatia.company.R;
import com.dallatia.company.activity.homepage.ImagePagerActivity;
import com.dallatia.company.adapter.MainPhotoAdapter;
import com.dallatia.company.application.MyApplication;
import com.dallatia.company.bean.findcorporate.CompanyBean;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;
import com.dallatia.company.util.MyUtlis;
import com.dallatia.company.widget.view.HorizontalListView;

import java.util.ArrayList;

public class CompanyIntroRecruit_Frag extends BaseFragment {
    private String positionId;
    @ViewInject(R.id.hlv_companyintro)
    private HorizontalListView hlv_companyintro;
    @ViewInject(R.id.website)
    private TextView website;
    @ViewInject(R.id.content)
    private TextView content;
    private MainPhotoAdapter adapter;
    private CompanyBean mBeans;
    /**
     * Album image URLs shown by the adapter. parseList appends to this list, and a photo tap
     * passes the whole list to the image pager.
     */
    private ArrayList<String> datas = new ArrayList<String>();

    public void onClick(View v) {

    }
    @Override
    protected View initView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.companyintro_frag, null);
        // Fields marked with ViewInject stay null until this call binds them from the inflated
        // view. It must run before initData touches hlv_companyintro or the text views.
        ViewUtils.inject(this, v);
        setContentShown(true);
        return v;
    }

    @Override
    protected void initData() {
        // getArguments() must carry a positionId string. Without arguments this line throws before
        // any request is sent.
        positionId = getArguments().getString("positionId");
        // This only starts the request. Its callback runs once the response arrives and uses the
        // adapter assigned just below.
        downLoadData();
        adapter = new MainPhotoAdapter(getActivity(), datas,R.layout.list_item_photo);
        hlv_companyintro.setAdapter(adapter);
        hlv_companyintro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                imageBrower(position, datas);
            }
        });
    }
    private void downLoadData(){
      RequestParams params=new RequestParams();
        // The user id comes from the cached usersId alias. Both values are sent as form body
        // parameters.
        params.addBodyParameter("userId", CacheHelper.getAlias(context,"usersId"));
        params.addBodyParameter("positionId", positionId);
        MyApplication.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                "http://203.0.113.74/front/companyCenter/companyInfoInPosition.action", params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A response can arrive after the fragment has left its activity. The
                        // getActivity() check skips all dialog and view work in that case.
                        if(getActivity()!=null){
                            mDialog.dismiss();
                            MyUtlis.isWhatError(context);
                        }
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if(getActivity()!=null){
                            if (responseInfo.result != null) {
                              // Gson maps the JSON body onto CompanyBean. A null result leaves the
                              // screen unchanged.
                              mBeans=new Gson().fromJson(responseInfo.result, CompanyBean.class);
                                if(mBeans!=null){
                                    parseList();
                                    content.setText(mBeans.getInfo());
                                    website.setText(mBeans.getUrl());
                                }
                            }
                        }
                    }
                });

    }

private void parseList(){
    // Copies each album URL from the bean into datas in order, then notifies the adapter so the
    // strip shows them. For example, an album of three URLs adds three items after whatever datas
    // already held.
    for (int i = 0; i <mBeans.getAlbums().size() ; i++) {
        datas.add(mBeans.getAlbums().get(i));
    }
    adapter.notifyDataSetChanged();
}
    /**
     * 打开图片查看器
     *
     * @param position
     * @param imageUris
     */
    protected void imageBrower(int position, ArrayList<String> imageUris) {
        // The full URL list and the tapped position go under the keys image_urls and image_index.
        // For example, position 2 marks the third URL.
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUris);
        intent.putExtra("image_index", position);
        getActivity().startActivity(intent);
    }

}
