/*
 * Shows a static company introduction screen. onCreate inflates a fixed layout and passes the
 * activity and its title text to AppUtils.BackTitle.
 */
package com.pelvitec.myinfo;

import android.app.Activity;
import android.os.Bundle;

import com.bavariama.base.utils.AppUtils;
import com.alrono.app.R;

public class AboutCompanyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_company);
		AppUtils.BackTitle(this, "蓝舟科技介绍");
	}
}
