/*
 * Shows the page named by the intent's "url" extra in a WebView and offers it for sharing from the
 * title bar.
 */
package com.pelvitec.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bavariama.base.utils.AppUtils;
import com.alrono.app.R;
import com.pelvitec.utils.MyAppUtils;

public class HtmlAdActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_html);

		String url = getIntent().getStringExtra("url");
		// The share text is built before the emptiness check, so a missing extra still gives a
		// share text that ends in the literal null.
		Intent intent = MyAppUtils.getshareIntent(this, "请选择", "青创汇  ", "非常好的东东，快来点我点我: "+url, null);
		AppUtils.fullTitleShare(this, intent, "创客广告", "分享");
		WebView webView = (WebView) findViewById(R.id.webView1);
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

}
