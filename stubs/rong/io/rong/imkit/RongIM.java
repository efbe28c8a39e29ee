// Stand-in for the Rong IM kit (not served by the registry): the kit's entry point over the in-memory
// RongIMClient. It keeps the user-info provider and cache, and opens its screens through intents:
// the conversation list as ACTION_VIEW rong://<package>/conversationlist (the app's manifest binds its own
// activity), a private chat as ACTION_VIEW rong://<package>/conversation/private?targetId=..&title=..
// (bound to io.rong.imkit.stub.ConversationActivity).
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RongIM {

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	private static RongIM instance;

	private UserInfoProvider userInfoProvider;
	private final Map<String, UserInfo> userInfoCache = new ConcurrentHashMap<String, UserInfo>();
	private final Set<String> askedUserIds = new HashSet<String>();
	private final List<IContainerItemProvider.MessageProvider> messageTemplates = new ArrayList<IContainerItemProvider.MessageProvider>();
	private boolean newComingMessageIcon;
	private boolean unreadMessageIcon;

	public static void init(Context context) {
		instance = new RongIM();
		RongIMClient.init(context);
	}

	/** Null until init has been called. */
	public static RongIM getInstance() {
		return instance;
	}

	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		RongIMClient.connect(token, callback);
	}

	public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
		instance.messageTemplates.add(provider);
	}

	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		// the in-memory kit keeps what the provider answers for this run either way
		instance.userInfoProvider = provider;
	}

	/** The client once a connect has succeeded, else null. */
	public RongIMClient getRongIMClient() {
		RongIMClient client = RongIMClient.getInstance();
		return client.getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED ? client : null;
	}

	public void refreshUserInfoCache(UserInfo userInfo) {
		userInfoCache.put(userInfo.getUserId(), userInfo);
		RongIMClient.getInstance().notifyChanged();
	}

	/** The user's info from the cache, else from the provider (asked once per user id), else null. */
	public UserInfo findUserInfo(String userId) {
		UserInfo info = userInfoCache.get(userId);
		if (info != null || userInfoProvider == null || !askedUserIds.add(userId)) {
			return info;
		}
		info = userInfoProvider.getUserInfo(userId);
		if (info != null) {
			userInfoCache.put(userId, info);
		}
		return info;
	}

	public void enableNewComingMessageIcon(boolean enable) {
		newComingMessageIcon = enable;
	}

	public void enableUnreadMessageIcon(boolean enable) {
		unreadMessageIcon = enable;
	}

	public void startConversationList(Context context) {
		start(context, Uri.parse("rong://" + context.getPackageName() + "/conversationlist"));
	}

	public void startPrivateChat(Context context, String targetId, String title) {
		start(context, Uri.parse("rong://" + context.getPackageName()).buildUpon()
				.appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
				.appendQueryParameter("targetId", targetId)
				.appendQueryParameter("title", title)
				.build());
	}

	private void start(Context context, Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
