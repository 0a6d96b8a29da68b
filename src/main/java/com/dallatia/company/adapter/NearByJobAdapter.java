/*
 * Shows a list of integer items whose collected state lives only in a map inside the adapter,
 * keyed by row position, with no network calls. Each row's collect button toggles that entry and
 * the image's selection and shows a toast with the position. The send-resume button opens
 * Recruit_Activity.
 */
package com.dallatia.company.adapter;

import ab.util.AbIntentUtil;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dallatia.company.R;
import com.dallatia.company.activity.homepage.Recruit_Activity;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.widget.percent.PercentLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearByJobAdapter extends CommonAdapter<Integer> {
    /**
     * Keyed by row position, not by item value; the constructor sets false for positions 0 to
     * size-1 of the initial list only.
     */
    private Map<Integer, Boolean> isCollected = new HashMap<Integer, Boolean>();

    public NearByJobAdapter(Context context, List<Integer> datas, int layoutId) {
        super(context, datas, layoutId);
        for (int i = 0; i < datas.size(); i++) {
            isCollected.put(i, false);
        }
    }

    @Override
    public void convert(ViewHolder holder, Integer t, final int position) {

        PercentLinearLayout sendResumeLinear = holder.getView(R.id.send_resume);
        PercentLinearLayout collectLinear = holder.getView(R.id.collect_linear);
        final ImageView collectImageView = holder.getView(R.id.collect_image);
        // Boolean.TRUE.equals treats a missing key the same as false, so such a row draws
        // unselected.
        collectImageView.setSelected(Boolean.TRUE.equals(isCollected.get(position)));

        collectLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image changes at once and the map records the new state, so a later rebind
                // of this position draws the same selection; tapping row 2 twice gives a collected
                // toast and then an uncollected toast, each ending in 2.
                if (!isCollected.get(position)) {
                    collectImageView.setSelected(true);
                    isCollected.put(position, true);
                    Toast.makeText(mContext, "收藏了" + position, Toast.LENGTH_SHORT).show();
                } else if (isCollected.get(position)) {
                    collectImageView.setSelected(false);
                    isCollected.put(position, false);
                    Toast.makeText(mContext, "取消收藏" + position, Toast.LENGTH_SHORT).show();
                }
            }
        });

        sendResumeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbIntentUtil.startA(getActivity(), Recruit_Activity.class);
            }
        });
    }
}
