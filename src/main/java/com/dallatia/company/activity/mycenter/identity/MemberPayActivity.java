package com.dallatia.company.activity.mycenter.identity;

import com.dallatia.company.activity.mycenter.set.MyCenterWalletPayActivity;

/**
 * 会员升级: paid through WeChat as a wallet top-up is. A paid result returns resultCode 3, on which
 * the member screens reload.
 */
public class MemberPayActivity extends MyCenterWalletPayActivity {

	@Override
	protected String getPayTitle() {
		return "会员升级";
	}

	@Override
	protected int getPaidResultCode() {
		return 3;
	}
}
