/*
 * Shows and sends the text messages of one conversation through the Easemob chat SDK. initData
 * reads the partner from the activity's intent and sets up the list and the broadcast receiver. It
 * then reloads the conversation at once if a chat user is logged in, or logs in first and reloads
 * afterwards. refresh() is the one path that copies the conversation into mMessages and redraws;
 * it runs on start, on each broadcast and after each send. Without a partner id, sending is
 * disabled and nothing loads.
 */
package com.dallatia.company.fragment.homepage;

import ab.util.AbToastUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatia.company.R;
import com.dallatia.company.adapter.util.CommonAdapter;
import com.dallatia.company.adapter.util.ViewHolder;
import com.dallatia.company.fragment.BaseFragment;
import com.dallatia.company.util.CacheHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线聊天: the text conversation with the chat user of the "hxname" extra ("name" titles it,
 * "headPhoto" shows beside that user's messages). New messages arrive through the
 * "com.home.msg" broadcast that the main screens send.
 */
public class ChatOnline_Fragment extends BaseFragment {
	@ViewInject(R.id.chat_list)
	private ListView mListView;
	@ViewInject(R.id.chat_input)
	private EditText mEtInput;
	@ViewInject(R.id.chat_send)
	private Button mBtnSend;

	private String hxname;
	private String headPhoto;
	private List<EMMessage> mMessages = new ArrayList<EMMessage>();
	private MessageListAdapter mAdapter;
	/**
	 * Any broadcast matching the filter registered in initData reloads the whole conversation; the
	 * intent's contents are not read.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};

	@Override
	protected View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_chat_online, null);
		ViewUtils.inject(this, view);
		// Only stores the flag at this point; BaseFragment applies it after initView returns, so
		// this screen never shows the spinner.
		setContentShown(true);
		return view;
	}

	@Override
	protected void initData() {
		Intent intent = getActivity().getIntent();
		hxname = intent.getStringExtra("hxname");
		headPhoto = intent.getStringExtra("headPhoto");
		String name = intent.getStringExtra("name");
		setTitleBarAttributes(name != null ? name : "在线聊天", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		mAdapter = new MessageListAdapter(context, mMessages, R.layout.chat_message_item);
		mListView.setAdapter(mAdapter);
		// Registered even when hxname is null, which keeps it paired with the unconditional
		// unregister in onDestroy.
		getActivity().registerReceiver(receiver, new IntentFilter("com.home.msg"));
		if (hxname == null) {
			// Without a partner the send button stays off and the list stays empty.
			mBtnSend.setEnabled(false);
			return;
		}
		if (EMChatManager.getInstance().getCurrentUser() != null) {
			refresh();
		} else {
			// Reached without a main screen, so log in to chat as they do: the user id is both
			// name and password.
			String usersId = CacheHelper.getAlias(context, "usersId");
			EMChatManager.getInstance().login(usersId, usersId, new EMCallBack() {
				@Override
				public void onSuccess() {
					// The login callback can arrive after the fragment has left its activity.
					// refresh touches the list and the adapter, so it is posted to the UI thread.
					if (getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								refresh();
							}
						});
					}
				}

				@Override
				public void onProgress(int progress, String status) {
				}

				@Override
				public void onError(int code, String message) {
				}
			});
		}
	}

	/**
	 * Reloads the conversation and marks it read.
	 */
	private void refresh() {
		// Returns when the fragment is detached, has no partner, or is not logged in, so an early
		// call from the receiver or the login callback does nothing.
		if (getActivity() == null || hxname == null || EMChatManager.getInstance().getCurrentUser() == null) {
			return;
		}
		EMConversation conversation = EMChatManager.getInstance().getConversation(hxname);
		// Refills the existing list instead of replacing it, because the adapter holds this same
		// list object.
		mMessages.clear();
		mMessages.addAll(conversation.getAllMessages());
		conversation.markAllMessagesAsRead();
		mAdapter.notifyDataSetChanged();
		// Scrolls to the newest message, which is the last in the list.
		mListView.setSelection(mMessages.size() - 1);
	}

	@OnClick({ R.id.chat_send })
	public void onClick(View v) {
		final String content = mEtInput.getText().toString().trim();
		// Input of only spaces also counts as empty, because of the trim above.
		if (content.length() == 0) {
			AbToastUtil.showToast(context, "请输入消息内容");
			return;
		}
		// When not logged in, this is reported as a network error and the typed text is kept.
		if (EMChatManager.getInstance().getCurrentUser() == null) {
			AbToastUtil.showToast(context, getResources().getString(R.string.intenet_error));
			return;
		}
		EMMessage message = EMMessage.createTxtSendMessage(content, hxname);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, final String error) {
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							AbToastUtil.showToast(context, "发送失败");
						}
					});
				}
			}
		});
		// Clears the input and reloads without waiting for the send callback; only a failure is
		// reported back, as a toast.
		mEtInput.setText("");
		refresh();
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * One row a message: the other user's on the left with the head photo, mine on the right.
	 */
	private class MessageListAdapter extends CommonAdapter<EMMessage> {

		public MessageListAdapter(Context context, List<EMMessage> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void convert(ViewHolder holder, EMMessage message, int position) {
			LinearLayout layout = holder.getView(R.id.chat_item_layout);
			ImageView head = holder.getView(R.id.chat_head);
			TextView content = holder.getView(R.id.chat_content);
			TextView time = holder.getView(R.id.chat_time);
			// A message counts as mine when it is not from the partner. hxname is non-null here,
			// because rows only exist after refresh, and refresh returns early when hxname is
			// null.
			boolean mine = !hxname.equals(message.getFrom());
			layout.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
			head.setVisibility(mine ? View.GONE : View.VISIBLE);
			if (!mine) {
				ImageLoader.getInstance().displayImage(headPhoto, head);
			}
			content.setText(((TextMessageBody) message.getBody()).getMessage());
			// The message time is in milliseconds and is shown as month-day plus 24-hour time.
			time.setText(DateFormat.format("MM-dd HH:mm", message.getMsgTime()));
		}
	}
}
