/*
 * Checks under Robolectric that the Enterprise tab holds a two-page pager, with the feed first and
 * the partners second, and that the feed lists topics newest first. It then checks that a city
 * returned from the city picker narrows the feed to that city, while the partners page keeps its
 * own filter. Users and topics go into the server store before the screen opens. Results are read
 * back from the adapters' rows with texts().
 */
package com.pelvitec.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alrono.app.R;
import com.pelvitec.enterprise.partner.PartnerFragment;
import com.pelvitec.enterprise.trends.TrendsFragment;
import com.pelvitec.home.MainActivity;
import com.pelvitec.widget.CityPiker.CityPickerActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** The Enterprise tab, its two pages and the city chosen for the feed. */
public class EnterpriseTabTest extends TopicsTestBase {

	@Test
	public void tabPagesTheFeedAndPartnersAndTheChosenCityFiltersTheFeed() {
		// signIn also saves the user's Guid in preferences, so the app treats this user as the one
		// signed in.
		java.util.Map<String, Object> me = signIn("13800000001", "张三");
		// Topics are dated by minutes before now: 5 here and 1 below, which sets the order the
		// feed must show.
		topic(me, "郑州的动态", "郑州", 5);
		topic(me, "北京的动态", "北京", 1);
		// A user in another city whom the partners page later lists on its own.
		user("13800000002", "李四", "3").put("t_User_City", "北京");
		MainActivity main = openEnterpriseTab();
		ViewPager pager = (ViewPager) tab(main).findViewById(R.id.vp_trend);
		FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
		assertEquals(2, pages.getCount());
		assertTrue(pages.getItem(0) instanceof TrendsFragment);
		assertTrue(pages.getItem(1) instanceof PartnerFragment);
		final ListView feed = feed(main);
		// Newest first: the 1-minute-old topic comes before the 5-minute-old one, and no city
		// filter applies yet.
		assertEquals(Arrays.asList("北京的动态", "郑州的动态"), texts(feed, R.id.tv_brief));

		tab(main).findViewById(R.id.ll_city_selected).performClick();
		Intent picker = shadowOf(main).getNextStartedActivity();
		assertEquals(CityPickerActivity.class.getName(), picker.getComponent().getClassName());
		// Delivers the picker's result, carrying the city under "area", as if it had been chosen
		// on the picker screen.
		shadowOf(main).receiveResult(picker, CityPickerActivity.RESULT_CITY, new Intent().putExtra("area", "郑州"));
		// The feed reloads asynchronously, so waitFor keeps running the looper until the list
		// matches.
		waitFor("the feed of 郑州", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return texts(feed, R.id.tv_brief).equals(Arrays.asList("郑州的动态"));
			}
		});
		assertEquals("郑州", ((TextView) tab(main).findViewById(R.id.tv_left)).getText().toString());

		// Moving to the partners page hides the publish button and shows the partners' filter bar.
		pager.setCurrentItem(1);
		assertEquals(View.GONE, tab(main).findViewById(R.id.iv_publish).getVisibility());
		assertEquals(View.VISIBLE, tab(main).findViewById(R.id.ll_select).getVisibility());
		// the feed's city is not the partners' filter
		assertEquals("全部城市", ((TextView) tab(main).findViewById(R.id.tv_area)).getText().toString());
		assertEquals(Arrays.asList("李四"), texts((ListView) tab(main).findViewById(R.id.lv_partner), R.id.partner_name));
	}
}
