// Stand-in for EaseUI's EaseConversationList: a ListView of conversations, each row showing the other
// user (nick if known) with the unread count, and the last message.
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationList extends ListView {
	private List<EMConversation> conversations = new ArrayList<EMConversation>();
	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return conversations.size();
		}

		@Override
		public EMConversation getItem(int position) {
			return conversations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is the platform's two-line item, such as "bob (3)" above the last text;
			// EaseUI's rows also show an avatar and the message time.
			View row = convertView != null ? convertView
					: LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
			EMConversation c = getItem(position);
			EaseUser user = EaseUserUtils.getUserInfo(c.getUserName());
			String name = user != null && user.getNick() != null && user.getNick().length() > 0 ? user.getNick() : c.getUserName();
			int unread = c.getUnreadMsgCount();
			EMMessage last = c.getLastMessage();
			((TextView) row.findViewById(android.R.id.text1)).setText(unread > 0 ? name + " (" + unread + ")" : name);
			((TextView) row.findViewById(android.R.id.text2)).setText(last == null ? "" : last.getBody().getMessage());
			return row;
		}
	};

	public EaseConversationList(Context context) {
		super(context);
	}

	public EaseConversationList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(List<EMConversation> list) {
		conversations = list;
		setAdapter(adapter);
	}

	public EMConversation getItem(int position) {
		return conversations.get(position);
	}

	public void refresh() {
		adapter.notifyDataSetChanged();
	}
}
