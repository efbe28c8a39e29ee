package com.pelvitec.found.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alrono.app.R;

/**
 * Second page of an activity's details: the H5 description page, loaded when the page is
 * dragged into view.
 */
public class ActiveDetailsSecondFragment extends Fragment {
	private WebView webView;
	private String url;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_active_details_second, container, false);
		webView = (WebView) view.findViewById(R.id.wv_active_instruction);
		webView.setWebViewClient(new WebViewClient());
		if (url != null) {
			webView.loadUrl(url);
		}
		return view;
	}

	/** Loads the page (at once, or when the view is made). */
	public void initView(String url) {
		this.url = url;
		if (webView != null) {
			webView.loadUrl(url);
		}
	}
}
