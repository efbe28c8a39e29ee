/*
 * Drives the consults screen through Robolectric. It waits for the articles, narrows them first by
 * a category and then by a province, and opens the one article left. Each filter tap is followed
 * by a wait on the row count, because the list fills only after the clock runs. fetch then reads
 * the detail URL over HTTP, so the served page is checked as well as the URL.
 */
package com.pelvitec.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.alrono.app.R;
import com.pelvitec.found.consults.ConsultsActivity;
import com.pelvitec.found.consults.ConsultsDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

public class ConsultsTest extends FoundScreens {

	@Test
	public void articlesFilterByCategoryAndProvinceAndOpenTheirPage() throws Exception {
		final ConsultsActivity screen = open(ConsultsActivity.class, null);
		final ListView list = (ListView) screen.findViewById(R.id.lv_consults);
		// The unfiltered list holds four articles; text builds a fresh row view from the adapter
		// to read row 0.
		waitTill("the articles", rows(list, 4));
		assertEquals("小微企业税收优惠政策解读", text(list, 0, R.id.tv_news_title));

		// category popup: "全部" then the categories of style 39
		screen.findViewById(R.id.tv_consult).performClick();
		// The popup is outside the activity's view tree, so it is reached through the application
		// shadow's latest popup window; the province popup below is found the same way.
		final ListView popup = (ListView) shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.consults_listView);
		waitTill("the categories", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return popup.getAdapter() != null && popup.getAdapter().getCount() == 4;
			}
		});
		// Index 1 is the first real category, since index 0 is the leading "all" entry.
		assertEquals("政策解读", popup.getAdapter().getItem(1));
		popup.performItemClick(null, 1, 1);
		waitTill("the policy articles", rows(list, 2));

		screen.findViewById(R.id.tv_city).performClick();
		ListView provinces = (ListView) shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.consults_listView);
		int guangdong = 0;
		// The province is found by a search, so its position in the popup does not matter; the
		// loop assumes the entry is present.
		while (!"广东".equals(provinces.getAdapter().getItem(guangdong))) {
			guangdong++;
		}
		provinces.performItemClick(null, guangdong, guangdong);
		waitTill("the policy articles of 广东", rows(list, 1));
		assertEquals("大学生创业担保贷款新规", text(list, 0, R.id.tv_news_title));
		assertEquals("广东", text(screen, R.id.tv_city));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(ConsultsDetailsActivity.class.getName(), opened.getComponent().getClassName());
		ConsultsDetailsActivity details = Robolectric.buildActivity(ConsultsDetailsActivity.class, opened).setup().get();
		String url = shadowOf((WebView) details.findViewById(R.id.wv_consult_details)).getLastLoadedUrl();
		assertEquals("http://203.0.113.10:8002/H5/NewsView.html?Guid=news-0004", url);
		assertTrue(fetch(url).contains("大学生创业担保贷款新规"));
	}

	/** The page as the WebView would get it (through the proxy the build sets). */
	static String fetch(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = connection.getInputStream();
		// The "\\A" delimiter makes the scanner return the whole stream as one token; an empty
		// body gives no token, hence the empty-string fallback.
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String page = scanner.hasNext() ? scanner.next() : "";
		in.close();
		return page;
	}
}
