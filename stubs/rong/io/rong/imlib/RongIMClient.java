// Stand-in for the Rong IM kit (not served by the registry): an in-memory client. connect succeeds for any
// non-empty token (the user id is the token up to its first ';', the whole token if it has none) and fails
// with onTokenIncorrect for an empty one; sent messages are held in memory for this run only. Callbacks are
// delivered on the main looper.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {

	public interface ConnectionStatusListener {
		enum ConnectionStatus {
			CONNECTED, DISCONNECTED
		}
	}

	public enum ErrorCode {
		NOT_CONNECTED
	}

	public interface ConnectCallback {
		void onSuccess(String userId);

		void onError(ErrorCode errorCode);

		void onTokenIncorrect();
	}

	public interface SendMessageCallback {
		void onError(Integer messageId, ErrorCode errorCode);

		void onSuccess(Integer messageId);
	}

	private static RongIMClient instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
	private String currentUserId;
	private final List<Message> messages = new ArrayList<Message>();
	private final List<Runnable> observers = new ArrayList<Runnable>();

	/** Starts a fresh client: nothing connected, no messages. */
	public static void init(Context context) {
		instance = new RongIMClient();
	}

	public static RongIMClient getInstance() {
		if (instance == null) {
			instance = new RongIMClient();
		}
		return instance;
	}

	public static void connect(final String token, final ConnectCallback callback) {
		final RongIMClient client = getInstance();
		client.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(token)) {
					if (callback != null) {
						callback.onTokenIncorrect();
					}
					return;
				}
				int end = token.indexOf(';');
				client.currentUserId = end < 0 ? token : token.substring(0, end);
				client.status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
				if (callback != null) {
					callback.onSuccess(client.currentUserId);
				}
				client.notifyChanged();
			}
		});
	}

	public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
		return status;
	}

	public String getCurrentUserId() {
		return currentUserId;
	}

	public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
			String pushContent, String pushData, final SendMessageCallback callback) {
		if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
			if (callback != null) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onError(0, ErrorCode.NOT_CONNECTED);
					}
				});
			}
			return null;
		}
		final Message message;
		synchronized (messages) {
			message = new Message(messages.size() + 1, type, targetId, currentUserId, content, System.currentTimeMillis());
			messages.add(message);
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onSuccess(message.getMessageId());
				}
				notifyChanged();
			}
		});
		return message;
	}

	/** The messages between the current user and targetId of this type, oldest first. */
	public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
		List<Message> list = new ArrayList<Message>();
		synchronized (messages) {
			for (Message m : messages) {
				if (m.getConversationType() == type && targetId.equals(otherParty(m))) {
					list.add(m);
				}
			}
		}
		return list;
	}

	/** The current user's conversations, the latest first. */
	public List<Conversation> getConversationList() {
		Map<String, Conversation> latest = new LinkedHashMap<String, Conversation>();
		synchronized (messages) {
			for (Message m : messages) {
				String other = otherParty(m);
				if (other != null) {
					latest.put(m.getConversationType().getName() + "/" + other, new Conversation(m.getConversationType(), other, m));
				}
			}
		}
		List<Conversation> list = new ArrayList<Conversation>(latest.values());
		Collections.sort(list, new Comparator<Conversation>() {
			@Override
			public int compare(Conversation a, Conversation b) {
				return b.getLatestMessage().getMessageId() - a.getLatestMessage().getMessageId();
			}
		});
		return list;
	}

	private String otherParty(Message m) {
		if (currentUserId == null) {
			return null;
		}
		if (currentUserId.equals(m.getSenderUserId())) {
			return m.getTargetId();
		}
		if (currentUserId.equals(m.getTargetId())) {
			return m.getSenderUserId();
		}
		return null;
	}

	/** Screens of the stand-in kit register here to redraw when messages or user infos change. */
	public void addObserver(Runnable observer) {
		observers.add(observer);
	}

	public void removeObserver(Runnable observer) {
		observers.remove(observer);
	}

	/** Runs the observers on the main looper. */
	public void notifyChanged() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Runnable observer : new ArrayList<Runnable>(observers)) {
					observer.run();
				}
			}
		});
	}
}
