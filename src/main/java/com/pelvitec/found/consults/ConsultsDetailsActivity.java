/*
 * Shows one news item in a WebView that loads the server's page for the guid passed as the "guid"
 * intent extra. The back button and a completed rightward pull both finish the activity.
 */
package com.pelvitec.found.consults;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrono.app.R;
import com.alrono.app.base.BaseActivity;
import com.pelvitec.widget.PullRightBack;

/**
 * Implements PullRightBack.Callback so a completed rightward pull can close the screen.
 */
public class ConsultsDetailsActivity extends BaseActivity implements PullRightBack.Callback{
	private WebView wv_consult_details;// 显示资讯详情
	private LinearLayout ll_top_back;// 返回键
	private TextView tv_top_right;// 顶部右键
	private TextView tv_top_title;// 顶部的标题
	private PullRightBack puller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult_details);
		initView();
	}

	private void initView() {
		puller = (PullRightBack) findViewById(R.id.puller);
		puller.setCallback(this);
		wv_consult_details = (WebView) findViewById(R.id.wv_consult_details);
		ll_top_back = (LinearLayout) findViewById(R.id.ll_top_back);
		tv_top_right = (TextView) findViewById(R.id.tv_top_right);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
	
		initMethod();
	}

	private void initMethod() {
		// If the extra is missing, guid is null and string concatenation puts "null" in the URL.
		String guid = getIntent().getStringExtra("guid");// 获取传值
		String url="http://203.0.113.10:8002/H5/NewsView.html?Guid=" + guid;
		wv_consult_details.loadUrl(url);
		Log.e("tag", url);
		WebSettings webSettings = wv_consult_details.getSettings();
		webSettings.setJavaScriptEnabled(true);// 支持js
		webSettings.setAppCacheEnabled(true);// 启用应用缓存
		// Local file and content URLs stay blocked, while JavaScript and DOM storage are enabled
		// for the loaded page.
		webSettings.setAllowFileAccess(false);// 不读取本地文件
		webSettings.setBuiltInZoomControls(false);// 不显示缩放控件
		webSettings.setSupportZoom(false);// 不支持缩放
		webSettings.setDomStorageEnabled(true);// 起用DOM存储
		webSettings.setBlockNetworkImage(false);// 开启图片
		webSettings.setAllowContentAccess(false);// 不访问内容URL
		tv_top_right.setVisibility(View.GONE);
		tv_top_title.setText(getResources().getString(R.string.maker_consult_details));
		tv_top_title.setTextColor(Color.BLACK);
		ll_top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Start, progress and cancel of the pull need no handling; only onPullComplete acts.
	 */
	@Override
	public void onPullStart() {
	}

	@Override
	public void onPull(float scrollProgress) {
	}

	@Override
	public void onPullCancel() {
	}

	@Override
	public void onPullComplete() {
		finish();
	}

}
