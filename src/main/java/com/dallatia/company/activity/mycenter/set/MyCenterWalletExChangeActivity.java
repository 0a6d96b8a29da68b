/*
 * Displays the wallet exchange layout as a plain Activity with no state, listeners or requests.
 */
package com.dallatia.company.activity.mycenter.set;

import android.app.Activity;
import android.os.Bundle;

import com.dallatia.company.R;

public class MyCenterWalletExChangeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycenter_wallet_duihuan);
	}

}
