/*
 * Shows everyone who praised a topic. The praiser list and the total count come from the launching
 * Intent under "praiseUsers" and "praiseUserCount". onCreate finds the ListView, then fills it
 * through a PriaseListAdapter, sets the title and opens a user's profile preview when a row is
 * tapped.
 */
package com.pelvitec.enterprise.trends;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.entity.enterprice.TopicDetailBean;
import com.pelvitec.myinfo.MyInfoPriviewActivity;
import com.pelvitec.utils.TitlebarUtils;

import java.util.List;

public class PriseListActivity extends BaseActivity {
	private ListView listView;
	private PriaseListAdapter adapter;
	private String praiseUserCount = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prise_list_layout);
		// Must come before initData, which sets the adapter and click listener on the listView
		// that initView finds.
		initView();
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		final List<TopicDetailBean.PraiseUsersEntity> priaseUsers = (List<TopicDetailBean.PraiseUsersEntity>) intent.getSerializableExtra("praiseUsers");
		praiseUserCount = intent.getStringExtra("praiseUserCount");
		// Reading element 0 requires the extra to hold a list with at least one entry.
		Log.e("tag",priaseUsers.get(0).toString());
		adapter = new PriaseListAdapter(this, priaseUsers, R.layout.praiselist_item, 4, new PriaseListAdapter.OnCareClick() {
			@Override
			public void onClick(int currentPosition) {

			}
		});
		listView.setAdapter(adapter);
		// The count shown is the passed string, not the list size. For example, "5" gives
		// "共有5人点赞".
		TitlebarUtils.initLeftTitle(this, "共有" + praiseUserCount + "人点赞");
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent(PriseListActivity.this,MyInfoPriviewActivity.class);
				// The row index looks up the same list the adapter shows, and the profile preview
				// opens with type 0.
				intent.putExtra("guid", priaseUsers.get(i).getPraiseUserGuid());
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		});
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.prise_list);
	}
}
