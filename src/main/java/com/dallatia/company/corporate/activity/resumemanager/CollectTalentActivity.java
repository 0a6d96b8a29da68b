/*
 * Hosts a CollectTalentFrag, handing it the resumeId and positionId extras, and turns one kind of
 * activity result into an interview time entry for that fragment. The fragment is built when the
 * field is initialised, so it already exists before addFragment and onActivityResult use it.
 */
package com.dallatia.company.corporate.activity.resumemanager;

import android.content.Intent;
import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.bean.TimeBean;
import com.dallatia.company.corporate.fragment.resumemanager.CollectTalentFrag;

/**
 * 
 * @ClassName: CollectTalentActivity
 * @Description: 收藏人才
 */
public class CollectTalentActivity extends BaseActivity {
	private CollectTalentFrag mCollectTalentFrag = new CollectTalentFrag();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		String resumeId = getIntent().getStringExtra("resumeId");
		String positionId = getIntent().getStringExtra("positionId");
		Bundle bundle = new Bundle();
		bundle.putString("resumeId", resumeId);
		bundle.putString("positionId", positionId);
		mCollectTalentFrag.setArguments(bundle);
		addFrag(mCollectTalentFrag, R.id.main_activity_layout);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 5 with non-null data is handled: for example, the date "2017/03/05" and
		// the time "09:30-11:00" become one TimeBean passed to addTime, with no week set; other
		// results go only to the superclass.
		if(resultCode == 5 && data != null){
			String date = data.getStringExtra("date");
			String time = data.getStringExtra("time");
			TimeBean bean = new TimeBean();
			bean.setDate(date);
			bean.setTime(time);
			mCollectTalentFrag.addTime(bean);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
