/*
 * Certificate list screen: Aptitude_Fragment is hosted with the caller's "id", and every activity
 * result is passed on to it.
 */
package com.dallatia.company.activity.myresume;

import android.content.Intent;
import android.os.Bundle;

import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.myresume.Aptitude_Fragment;

/**
 * 资质证书界面
 *
 *
 */
public class AptitudeActivity extends BaseActivity {

	private Aptitude_Fragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		Bundle bundle = new Bundle();
		bundle.putString("id", getIntent().getStringExtra("id"));
		mFragment = new Aptitude_Fragment();
		mFragment.setArguments(bundle);
		addFrag(mFragment, R.id.main_activity_layout);
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// FragmentActivity hands results only to requests that a fragment started itself. Results
		// of requests this activity started therefore reach the fragment only through the call
		// below, which passes every request and result code unfiltered.
		super.onActivityResult(arg0, arg1, arg2);
		// AptitudeExpandeAdapter starts the gallery and the camera from this activity; the
		// fragment crops and uploads the picture.
		mFragment.onActivityResult(arg0, arg1, arg2);
	}
}
