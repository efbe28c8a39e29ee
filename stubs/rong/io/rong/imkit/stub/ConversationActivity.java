// Stand-in for the Rong IM kit (not served by the registry): the private chat screen, opened by
// ACTION_VIEW rong://<package>/conversation/private?targetId=<id>&title=<title>. Views built in code:
// the title (the other user's name from the user-info cache or provider, else the title, else the id),
// the messages of the conversation held by the in-memory client, an input and a send button.
package io.rong.imkit.stub;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;

public class ConversationActivity extends Activity {
	private String targetId;
	private String title;
	private TextView titleView;
	private EditText input;
	private ArrayAdapter<String> adapter;
	private final Runnable observer = new Runnable() {
		@Override
		public void run() {
			refresh();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri data = getIntent().getData();
		targetId = data.getQueryParameter("targetId");
		title = data.getQueryParameter("title");

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		titleView = new TextView(this);
		titleView.setId(android.R.id.title);
		titleView.setTextSize(18);
		titleView.setPadding(24, 24, 24, 24);
		root.addView(titleView);

		ListView listView = new ListView(this);
		listView.setId(android.R.id.list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		LinearLayout bar = new LinearLayout(this);
		input = new EditText(this);
		input.setId(android.R.id.edit);
		bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		Button send = new Button(this);
		send.setId(android.R.id.button1);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		bar.addView(send);
		root.addView(bar);
		setContentView(root);
	}

	@Override
	protected void onResume() {
		super.onResume();
		RongIMClient.getInstance().addObserver(observer);
		refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		RongIMClient.getInstance().removeObserver(observer);
	}

	private void send() {
		String text = input.getText().toString().trim();
		if (text.length() == 0) {
			return;
		}
		Message message = RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId,
				TextMessage.obtain(text), null, null, new RongIMClient.SendMessageCallback() {
					@Override
					public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
						Toast.makeText(ConversationActivity.this, "发送失败: " + errorCode, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(Integer messageId) {
					}
				});
		if (message != null) {
			input.setText("");
			refresh();
		}
	}

	private void refresh() {
		titleView.setText(nameOf(targetId, TextUtils.isEmpty(title) ? targetId : title));
		adapter.clear();
		for (Message m : RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId)) {
			adapter.add(nameOf(m.getSenderUserId(), m.getSenderUserId()) + ": " + textOf(m.getContent()));
		}
	}

	/** The user's name from the user-info cache or provider, else the fallback. */
	public static String nameOf(String userId, String fallback) {
		UserInfo info = RongIM.getInstance() == null ? null : RongIM.getInstance().findUserInfo(userId);
		return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : fallback;
	}

	/** The text shown for a message body. */
	public static String textOf(MessageContent content) {
		if (content instanceof TextMessage) {
			return ((TextMessage) content).getContent();
		}
		if (content instanceof ContactNotificationMessage) {
			return ((ContactNotificationMessage) content).getMessage();
		}
		return "";
	}
}
