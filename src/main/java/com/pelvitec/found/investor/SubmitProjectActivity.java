/*
 * Screen that shows activity_submit_project and looks up its views in initView. It registers
 * itself as the click listener for three of them. In onClick only the back area has a case, and
 * clicking it closes the activity. Clicks on the add-project and submit views reach onClick but
 * match no case.
 */
package com.pelvitec.found.investor;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.widget.CircleImageView;

public class SubmitProjectActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout ll_top_back;
	private RelativeLayout rl_add_project;
	private CircleImageView circle_img;
	private ListView lv_project;
	private TextView tv_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView. findViewById only finds views in the inflated layout, so
		// earlier lookups would return null and the setOnClickListener calls would throw.
		setContentView(R.layout.activity_submit_project);

		initView();
	}

	private void initView() {
		ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
		rl_add_project = (RelativeLayout) findViewById(R.id.rl_add_project);
		circle_img = (CircleImageView) findViewById(R.id.circle_img);
		lv_project = (ListView) findViewById(R.id.lv_project);
		tv_submit = (TextView) findViewById(R.id.tv_submit);

		ll_top_back.setOnClickListener(this);
		rl_add_project.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_top_back:
			finish();
			break;
		}
	}
}
