/*
 * Tests the Messages tab and the screens it opens, using the app's Rong IM classes together with
 * the Store of the server inherited from AppTestBase. logIn seeds a complete user and writes the
 * preferences and Rong token that a login leaves, so each test begins signed in without going
 * through the login screens. messagesTab then builds MainActivity, switches to the tab and waits
 * until the chat client exists, and the tests go on from there: opening the tab's rows, deleting
 * system messages, chatting with the service and listing conversations. Waits go through waitFor;
 * some conditions move the main looper themselves when refreshes need time.
 */
package com.pelvitec.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrono.app.R;
import com.pelvitec.AppTestBase;
import com.pelvitec.home.MainActivity;
import com.pelvitec.message.systemmessage.SystemMessageActivity;
import com.pelvitec.rong.activity.ConversationListStaticActivity;
import com.pelvitec.utils.SharePreUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;
import io.rong.imkit.RongIM;
import io.rong.imkit.stub.ConversationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class MessagesTest extends AppTestBase {
	/**
	 * The Guid of the service account that the helper row opens; chats are matched on it through
	 * the targetId query parameter.
	 */
	private static final String HELPER = "e0f15838-1e49-42c5-98c7-5aa243be151d";

	/** A registered user, logged in as LoginActivity leaves it: userinfo and the Rong token saved. */
	private static String logIn(String mobile, String name) {
		// The user is marked complete and given a name. Six fields are copied into the userinfo
		// preferences.
		Map<String, Object> user = server.store().addUser(mobile);
		user.put("t_User_RealName", name);
		user.put("t_User_Complete", "1");
		String guid = (String) user.get("Guid");
		Context context = RuntimeEnvironment.getApplication();
		for (String key : new String[] {"Guid", "t_User_LoginId", "t_User_Mobile", "t_User_RealName", "t_User_Complete", "t_User_Style"}) {
			SharePreUtils.saveUserInfo((String) user.get(key), key, context);
		}
		// The Rong token has the form Guid + ";token", the same Guid-first shape that a real login
		// saves.
		SharePreUtils.saveRongUserInfo(guid + ";token", "rongtoken", context);
		return guid;
	}

	/** The host with the Messages tab shown, once the tab has connected the chat service. */
	private static MainActivity messagesTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_message).performClick();
		waitFor("chat connected", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The tab connects on being shown; a non-null client from RongIM marks the
				// connection as made.
				return RongIM.getInstance().getRongIMClient() != null;
			}
		});
		return main;
	}

	private static String activityFor(Intent intent) {
		Context context = RuntimeEnvironment.getApplication();
		// Resolves the intent as startActivity would, so the target is found whether or not the
		// intent names a component.
		return context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
	}

	private static Callable<Boolean> listShows(final ListView list, final int count) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Compares the raw adapter count; these lists add no footer rows.
				return list.getAdapter().getCount() == count;
			}
		};
	}

	@Test
	public void messagesTabReconnectsAndOpensItsRows() {
		String guid = logIn("13800000001", "张三");
		// Before the tab is shown, nothing has connected, even though a token is saved.
		assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED,
				RongIMClient.getInstance().getCurrentConnectionStatus());
		MainActivity main = messagesTab();
		// The connection is made as the saved Guid.
		assertEquals(guid, RongIMClient.getInstance().getCurrentUserId());

		main.findViewById(R.id.ll_system_mes).performClick();
		assertEquals(SystemMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.ll_friends_mes).performClick();
		assertEquals(ConversationListStaticActivity.class.getName(), activityFor(shadowOf(main).getNextStartedActivity()));
		main.findViewById(R.id.ll_qch_helper).performClick();
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(ConversationActivity.class.getName(), activityFor(chat));
		assertEquals(HELPER, chat.getData().getQueryParameter("targetId"));
	}

	@Test
	public void systemMessagesAreDeletedForThisUserOnly() {
		String guid = logIn("13800000002", "张三");
		SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lv_system_message);
		// A new user starts with three entries in the push history.
		waitFor("the push history", listShows(list, 3));
		View first = list.getAdapter().getView(0, null, list);
		String title = ((TextView) first.findViewById(R.id.tv_title)).getText().toString();
		assertEquals("欢迎加入青创汇，完善资料让更多人认识你", title);

		// Deleting a row removes it on the server, in historyPush under this user's Guid, and not
		// only from the list shown.
		first.findViewById(R.id.delete).performClick();
		waitFor("the history without it", listShows(list, 2));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ((List<?>) server.store().map("historyPush").get(guid)).size());

		// pull to refresh: the server still holds two
		final PtrFrameLayout ptr = (PtrFrameLayout) screen.findViewById(R.id.ptr_header);
		// autoRefresh(true) starts refreshing at once. Each poll moves the clock 200 ms so the
		// header can finish, and the list must still hold two rows, read back from the server.
		ptr.autoRefresh(true);
		assertTrue(ptr.isRefreshing());
		waitFor("the refresh", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				return !ptr.isRefreshing();
			}
		});
		assertEquals(2, list.getAdapter().getCount());

		// logIn overwrites the preferences, so the new screen acts for this second user, whose
		// history still has all three entries.
		logIn("13800000003", "李四");
		SystemMessageActivity other = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
		waitFor("the other user's history", listShows((ListView) other.findViewById(R.id.lv_system_message), 3));
	}

	@Test
	public void chatWithTheServiceFromTheTab() {
		String guid = logIn("13800000004", "张三");
		server.store().user(guid).put("t_User_Pic", "zs.jpg");
		MainActivity main = messagesTab();
		main.findViewById(R.id.ll_qch_helper).performClick();
		ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		((EditText) chat.findViewById(android.R.id.edit)).setText("你好");
		chat.findViewById(android.R.id.button1).performClick();

		final ListView messages = (ListView) chat.findViewById(android.R.id.list);
		waitFor("the message under the sender's name", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Each list item is a string of the sender's name, a colon and the text.
				return messages.getAdapter().getCount() == 1 && "张三: 你好".equals(messages.getAdapter().getItem(0));
			}
		});
		assertEquals("http://203.0.113.10:8002/Attach/User/zs.jpg", RongIM.getInstance().findUserInfo(guid).getPortraitUri().toString());
		final TextView title = (TextView) chat.findViewById(android.R.id.title);
		waitFor("the service's own name", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "青创汇小助手".equals(title.getText().toString());
			}
		});
		// The client's history with the service holds the one message, sent as the logged-in Guid.
		List<Message> sent = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, HELPER);
		assertEquals(1, sent.size());
		assertEquals(guid, sent.get(0).getSenderUserId());

		// then a friend's conversation in the list, its row as first drawn: never under my name
		String friend = (String) server.store().addUser("13800000007").get("Guid");
		server.store().user(friend).put("t_User_RealName", "李四");
		// A message to the friend is sent through the client directly, so the list has a
		// conversation that is not with the service.
		RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, friend, TextMessage.obtain("明天见"), null, null, null);
		main.findViewById(R.id.ll_friends_mes).performClick();
		// create, start and resume only: the row is drawn before later work could fill in names.
		// The check is that it never shows the logged-in user's own name.
		ConversationListStaticActivity list = Robolectric.buildActivity(ConversationListStaticActivity.class,
				shadowOf(main).getNextStartedActivity()).create().start().resume().get();
		ListView rows = (ListView) list.getSupportFragmentManager().findFragmentById(R.id.conversationlist).getView();
		View row = rows.getAdapter().getView(0, null, rows);
		assertNotEquals("张三", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
	}

	@Test
	public void chatListShowsThisRunsConversations() {
		logIn("13800000005", "张三");
		String friend = (String) server.store().addUser("13800000006").get("Guid");
		server.store().user(friend).put("t_User_RealName", "李四");
		MainActivity main = messagesTab();
		RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, friend, TextMessage.obtain("明天见"), null, null, null);

		main.findViewById(R.id.ll_friends_mes).performClick();
		ConversationListStaticActivity screen = Robolectric.buildActivity(ConversationListStaticActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) screen.getSupportFragmentManager().findFragmentById(R.id.conversationlist).getView();
		waitFor("the conversation under the friend's name", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The row is redrawn on each poll, because the friend's name and the last text may
				// arrive after the count does.
				if (list.getAdapter().getCount() != 1) {
					return false;
				}
				View row = list.getAdapter().getView(0, null, list);
				return "李四".equals(((TextView) row.findViewById(android.R.id.text1)).getText().toString())
						&& "明天见".equals(((TextView) row.findViewById(android.R.id.text2)).getText().toString());
			}
		});
		// After 1.5 s more, the loading overlay must be gone, so it is not left over the filled
		// list.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(View.GONE, screen.findViewById(R.id.rl_loading_content).getVisibility());

		// Tapping the conversation opens a chat whose targetId is the friend's Guid.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(friend, chat.getData().getQueryParameter("targetId"));
	}
}
