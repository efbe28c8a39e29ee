// Stand-in for the Mob tools host activity of ShareSDK (not served by the registry): takes the FakeActivity
// named by the intent extra, gives it this activity and calls its onCreate.
package com.mob.tools;

import android.app.Activity;
import android.os.Bundle;

public class MobUIShell extends Activity {
	private String key;
	private FakeActivity fake;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		key = getIntent().getStringExtra(FakeActivity.EXTRA_KEY);
		fake = key == null ? null : FakeActivity.registry.get(key);
		if (fake == null) {
			finish();
			return;
		}
		fake.activity = this;
		fake.onCreate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (fake != null) {
			fake.onDestroy();
		}
		if (isFinishing() && key != null) {
			FakeActivity.registry.remove(key);
		}
	}
}
