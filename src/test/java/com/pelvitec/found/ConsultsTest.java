package com.pelvitec.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrono.app.R;
import com.pelvitec.AppTestBase;
import com.pelvitec.found.consults.ConsultsActivity;
import com.pelvitec.found.consults.ConsultsDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

public class ConsultsTest extends AppTestBase {

	@Test
	public void articlesFilterByCategoryAndProvinceAndOpenTheirPage() throws Exception {
		final ConsultsActivity screen = Robolectric.buildActivity(ConsultsActivity.class).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.lv_consults);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitFor("the articles", rows(list, 4));
		assertEquals("小微企业税收优惠政策解读", title(list, 0));

		// category popup: "全部" then the categories of style 39
		screen.findViewById(R.id.tv_consult).performClick();
		final ListView popup = (ListView) ShadowApplication.getInstance().getLatestPopupWindow().getContentView()
				.findViewById(R.id.consults_listView);
		waitFor("the categories", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return popup.getAdapter() != null && popup.getAdapter().getCount() == 4;
			}
		});
		assertEquals("政策解读", popup.getAdapter().getItem(1));
		popup.performItemClick(null, 1, 1);
		waitFor("the policy articles", rows(list, 2));

		screen.findViewById(R.id.tv_city).performClick();
		ListView provinces = (ListView) ShadowApplication.getInstance().getLatestPopupWindow().getContentView()
				.findViewById(R.id.consults_listView);
		int guangdong = 0;
		while (!"广东".equals(provinces.getAdapter().getItem(guangdong))) {
			guangdong++;
		}
		provinces.performItemClick(null, guangdong, guangdong);
		waitFor("the policy articles of 广东", rows(list, 1));
		assertEquals("大学生创业担保贷款新规", title(list, 0));
		assertEquals("广东", ((TextView) screen.findViewById(R.id.tv_city)).getText().toString());

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(ConsultsDetailsActivity.class.getName(), opened.getComponent().getClassName());
		ConsultsDetailsActivity details = Robolectric.buildActivity(ConsultsDetailsActivity.class, opened).setup().get();
		String url = shadowOf((WebView) details.findViewById(R.id.wv_consult_details)).getLastLoadedUrl();
		assertEquals("http://203.0.113.10:8002/H5/NewsView.html?Guid=news-0004", url);
		assertTrue(fetch(url).contains("大学生创业担保贷款新规"));
	}

	private static Callable<Boolean> rows(final ListView list, final int count) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListAdapter adapter = list.getAdapter();
				// the footer row is counted by the list's own adapter
				return adapter != null && adapter.getCount() - list.getFooterViewsCount() == count;
			}
		};
	}

	private static String title(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.tv_news_title)).getText().toString();
	}

	/** The page as the WebView would get it (through the proxy the build sets). */
	static String fetch(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = connection.getInputStream();
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String page = scanner.hasNext() ? scanner.next() : "";
		in.close();
		return page;
	}
}
