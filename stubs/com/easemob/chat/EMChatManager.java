// Stand-in for Easemob's EMChatManager and its IM server, kept in the process. The "server" part is
// static: accounts (made by their first login), each user's conversations, and the sessions logged in.
// A session is one "device": getInstance() is the app's; a test may make another with new EMChatManager().
// A message sent reaches the receiver's conversation as unread and fires EventNewMessage on the
// sessions logged in as the receiver. When an account logs in on another session, the session it had
// is logged out and its connection listeners get onDisconnected(-1014). Callbacks run on the main thread.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
	/** The code a session gets when its account logs in elsewhere (the one the app compares). */
	private static final int ERROR_CONFLICT = -1014;
	private static final int ERROR_INVALID_PASSWORD = 202;
	private static final int ERROR_NOT_LOGGED_IN = 201;

	private static final Map<String, String> accounts = new HashMap<String, String>();
	private static final Map<String, Hashtable<String, EMConversation>> conversations = new HashMap<String, Hashtable<String, EMConversation>>();
	private static final List<EMChatManager> sessions = new ArrayList<EMChatManager>();
	private static EMChatManager instance;

	private String currentUser;
	private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
	private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();

	public static synchronized EMChatManager getInstance() {
		if (instance == null) {
			instance = new EMChatManager();
		}
		return instance;
	}

	/** The stand-in's own entry point: a fresh server and app session (as a new process would have). */
	public static synchronized void resetServer() {
		accounts.clear();
		conversations.clear();
		sessions.clear();
		instance = null;
	}

	public void login(String userName, String password, final EMCallBack callBack) {
		final List<EMChatManager> conflicts = new ArrayList<EMChatManager>();
		synchronized (EMChatManager.class) {
			if (userName == null || userName.length() == 0 || password == null || password.length() == 0) {
				error(callBack, ERROR_INVALID_PASSWORD, "user name or password is empty");
				return;
			}
			String known = accounts.get(userName);
			if (known != null && !known.equals(password)) {
				error(callBack, ERROR_INVALID_PASSWORD, "invalid password");
				return;
			}
			accounts.put(userName, password);
			for (EMChatManager s : sessions) {
				if (s != this && userName.equals(s.currentUser)) {
					conflicts.add(s);
				}
			}
			sessions.removeAll(conflicts);
			for (EMChatManager s : conflicts) {
				s.currentUser = null;
			}
			currentUser = userName;
			if (!sessions.contains(this)) {
				sessions.add(this);
			}
		}
		post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess();
				for (EMConnectionListener l : copy(connectionListeners)) {
					l.onConnected();
				}
				for (EMChatManager s : conflicts) {
					for (EMConnectionListener l : copy(s.connectionListeners)) {
						l.onDisconnected(ERROR_CONFLICT);
					}
				}
			}
		});
	}

	public void logout() {
		synchronized (EMChatManager.class) {
			currentUser = null;
			sessions.remove(this);
		}
	}

	public void logout(boolean unbindDeviceToken) {
		logout();
	}

	/** No voice or video call is ever made here, so there is none to end. */
	public void endCall() {
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		synchronized (connectionListeners) {
			if (!connectionListeners.contains(listener)) {
				connectionListeners.add(listener);
			}
		}
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		synchronized (connectionListeners) {
			connectionListeners.remove(listener);
		}
	}

	public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		synchronized (eventListeners) {
			eventListeners.put(listener, Arrays.asList(events));
		}
	}

	public void unregisterEventListener(EMEventListener listener) {
		synchronized (eventListeners) {
			eventListeners.remove(listener);
		}
	}

	/** The current user's conversations (empty when nobody is logged in). */
	public Hashtable<String, EMConversation> getAllConversations() {
		synchronized (EMChatManager.class) {
			return currentUser == null ? new Hashtable<String, EMConversation>() : conversationsOf(currentUser);
		}
	}

	public EMConversation getConversation(String userName) {
		synchronized (EMChatManager.class) {
			return currentUser == null ? new EMConversation(userName) : conversation(currentUser, userName);
		}
	}

	public int getUnreadMsgsCount() {
		int n = 0;
		for (EMConversation c : getAllConversations().values()) {
			n += c.getUnreadMsgCount();
		}
		return n;
	}

	public void sendMessage(EMMessage message, final EMCallBack callBack) {
		final EMMessage received;
		final List<EMChatManager> receivers = new ArrayList<EMChatManager>();
		synchronized (EMChatManager.class) {
			if (currentUser == null) {
				error(callBack, ERROR_NOT_LOGGED_IN, "not logged in");
				return;
			}
			message.from = currentUser;
			message.msgTime = System.currentTimeMillis();
			conversation(currentUser, message.to).add(message);
			received = message.copyForReceiver();
			conversation(message.to, currentUser).add(received);
			for (EMChatManager s : sessions) {
				if (message.to.equals(s.currentUser)) {
					receivers.add(s);
				}
			}
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (callBack != null) {
					callBack.onSuccess();
				}
				for (EMChatManager s : receivers) {
					s.fire(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, received));
				}
			}
		});
	}

	private void fire(EMNotifierEvent event) {
		List<Map.Entry<EMEventListener, List<EMNotifierEvent.Event>>> entries;
		synchronized (eventListeners) {
			entries = new ArrayList<Map.Entry<EMEventListener, List<EMNotifierEvent.Event>>>(eventListeners.entrySet());
		}
		for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> e : entries) {
			if (e.getValue().contains(event.getEvent())) {
				e.getKey().onEvent(event);
			}
		}
	}

	private static Hashtable<String, EMConversation> conversationsOf(String user) {
		Hashtable<String, EMConversation> map = conversations.get(user);
		if (map == null) {
			map = new Hashtable<String, EMConversation>();
			conversations.put(user, map);
		}
		return map;
	}

	private static EMConversation conversation(String owner, String other) {
		Hashtable<String, EMConversation> map = conversationsOf(owner);
		EMConversation c = map.get(other);
		if (c == null) {
			c = new EMConversation(other);
			map.put(other, c);
		}
		return c;
	}

	private static <T> List<T> copy(List<T> list) {
		synchronized (list) {
			return new ArrayList<T>(list);
		}
	}

	private static void error(final EMCallBack callBack, final int code, final String message) {
		post(new Runnable() {
			@Override
			public void run() {
				if (callBack != null) {
					callBack.onError(code, message);
				}
			}
		});
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
