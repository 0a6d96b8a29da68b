/*
 * Hosts a ChatListFragment in the main_activity_layout container. When the activity is destroyed,
 * it tears down the chat hooks that the fragment registered.
 */
package com.dallatia.company.activity.message;

import android.os.Bundle;

import com.easemob.chat.EMChatManager;
import com.dallatia.company.R;
import com.dallatia.company.activity.BaseActivity;
import com.dallatia.company.fragment.message.ChatListFragment;

public class ChatListActivity extends BaseActivity {
	private ChatListFragment mChatListFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addFragment();
	}

	@Override
	protected void addFragment() {
		mChatListFragment = new ChatListFragment();

		addFrag(mChatListFragment, R.id.main_activity_layout);

	}

	@Override
	@SuppressWarnings("static-access")
	public void onDestroy() {
		super.onDestroy();
		try {
			// Detaches the fragment's connection listener from the EMChatManager singleton and
			// unregisters its receiver. Nulling the receiver stops a second unregister, and any
			// exception during this cleanup is caught and dropped.
			EMChatManager.getInstance().removeConnectionListener(
					mChatListFragment.connectionListener);
			if (mChatListFragment.receiver != null) {
				unregisterReceiver(mChatListFragment.receiver);
				mChatListFragment.receiver = null;
			}
		} catch (Exception e) {

		}

	}

}
