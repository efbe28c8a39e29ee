package com.pelvitec.home;

import android.os.Bundle;

import com.alrono.app.R;
import com.pelvitec.base.BaseActivity;

/**
 * Shows only the guide layout, with no logic of its own.
 */
public class GuideActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guid);
	}
}
