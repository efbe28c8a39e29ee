// Stand-in for the Rong IM kit (not served by the registry): the conversation list, a support-v4 Fragment
// built in code. One row per conversation of the in-memory client (of the types named in the Uri's query,
// all types when no Uri is set): the other user's name from the user-info cache or provider, else the id,
// and the last message text. A tap opens the private chat with that user.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.stub.ConversationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
	private Uri uri;
	private ListView listView;
	private final List<Conversation> conversations = new ArrayList<Conversation>();
	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return conversations.size();
		}

		@Override
		public Object getItem(int position) {
			return conversations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
			}
			Conversation c = conversations.get(position);
			((TextView) convertView.findViewById(android.R.id.text1)).setText(ConversationActivity.nameOf(c.getTargetId(), c.getTargetId()));
			((TextView) convertView.findViewById(android.R.id.text2)).setText(ConversationActivity.textOf(c.getLatestMessage().getContent()));
			return convertView;
		}
	};
	private final Runnable observer = new Runnable() {
		@Override
		public void run() {
			refresh();
		}
	};

	public void setUri(Uri uri) {
		this.uri = uri;
		if (listView != null) {
			refresh();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Conversation c = conversations.get(position);
				RongIM.getInstance().startPrivateChat(getActivity(), c.getTargetId(), ConversationActivity.nameOf(c.getTargetId(), c.getTargetId()));
			}
		});
		return listView;
	}

	@Override
	public void onResume() {
		super.onResume();
		RongIMClient.getInstance().addObserver(observer);
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		RongIMClient.getInstance().removeObserver(observer);
	}

	private void refresh() {
		conversations.clear();
		for (Conversation c : RongIMClient.getInstance().getConversationList()) {
			if (uri == null || uri.getQueryParameter(c.getConversationType().getName()) != null) {
				conversations.add(c);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
