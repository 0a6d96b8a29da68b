/*
 * Renders each friend record as formatted text: name, growth value with grade, referral reward and
 * registration time. It also sets an avatar and a membership badge image, and each image has a
 * fallback for missing data.
 */
package com.dallatia.company.adapter.findjob;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.bean.mycenter.MyFriendBean;

import java.util.List;

public class MyFriendAdapter extends CommonAdapter<MyFriendBean.MyFriendsListBean> {

    public MyFriendAdapter(Context context, List<MyFriendBean.MyFriendsListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MyFriendBean.MyFriendsListBean bean, int position) {
        TextView name=holder.getView(R.id.name);
        TextView items= holder.getView(R.id.items);
        TextView coins=holder.getView(R.id.coins);
        TextView times = holder.getView(R.id.times);
        ImageView member = holder.getView(R.id.member);
        ImageView icon = holder.getView(R.id.icon);
        name.setText(bean.getUsersName());
        // Values are joined straight into the labels by string concatenation, so a null object
        // value would appear as the text null.
        items.setText("成长值: "+bean.getIntegral()+" ("+bean.getGrowGrade()+"级)");
        coins.setText("你的推荐奖励"+bean.getRecommandGainZhaoZhaoCoin()+"找币");
        times.setText("注册时间: "+bean.getRegisterTime());
        // The avatar URL is handed to the Universal Image Loader singleton only when it is
        // non-null and non-empty. Otherwise a fixed drawable is set, which also replaces any image
        // left on the view by an earlier bind.
        if(bean.getHeadPhoto() != null && !bean.getHeadPhoto().equals("")){
            ImageLoader.getInstance().displayImage(bean.getHeadPhoto(),icon);
        }else {
            icon.setImageResource(R.drawable.no_regist);
        }
        // Grade names are matched exactly; any other non-empty grade gets the ordinary badge. With
        // no grade the badge is cleared.
        if(bean.getPayUserGrade() != null && !bean.getPayUserGrade().equals("")){
            if(bean.getPayUserGrade().equals("黄金会员")){
                member.setImageResource(R.drawable.group_hjmember);
            }else if(bean.getPayUserGrade().equals("白金会员")){
                member.setImageResource(R.drawable.group_bjmember);
            }else if(bean.getPayUserGrade().equals("钻石会员")){
                member.setImageResource(R.drawable.group_zhmember);
            }else {
                member.setImageResource(R.drawable.putong_member);
            }
        }else {
            // Clearing the drawable keeps a reused row from showing the previous friend's badge.
            member.setImageDrawable(null);
        }
    }
}
