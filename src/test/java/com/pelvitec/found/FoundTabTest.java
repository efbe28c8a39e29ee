/*
 * Checks the Found tab of the main screen for a logged-in user. Each of the two banner ads starts
 * the HTML ad screen with its own URL, and one ad page loads that URL, whose served page is also
 * checked. Each of the four tiles starts its screen, and the course tile only shows a toast.
 * Started intents are taken from the activity shadow one by one, right after each click, so each
 * click must stay paired with its check.
 */
package com.pelvitec.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.alrono.app.R;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pelvitec.found.consults.ConsultsActivity;
import com.pelvitec.found.institutional.InstitutionalInvestorActivity;
import com.pelvitec.found.investor.InvestorActivity;
import com.pelvitec.found.personaltailor.PersonalTailorActivity;
import com.pelvitec.home.HtmlAdActivity;
import com.pelvitec.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

public class FoundTabTest extends FoundScreens {

	@Test
	public void adsOpenTheirPageAndTilesOpenTheirScreens() throws Exception {
		logIn("13800000031", "林创", "3");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The banner's first child is taken as its ViewPager. The wait checks both the adapter
		// count and the child count, because the clicks go to child views, which exist only once
		// the pager has laid out its pages.
		final ViewPager pages = (ViewPager) ((ConvenientBanner) main.findViewById(R.id.convenientBanner)).getChildAt(0);
		waitTill("the two ads", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pages.getAdapter() != null && pages.getAdapter().getCount() == 2 && pages.getChildCount() == 2;
			}
		});
		// The URLs are collected in a set, so the order of the pager's children does not matter.
		Set<String> opened = new HashSet<String>();
		for (int i = 0; i < pages.getChildCount(); i++) {
			pages.getChildAt(i).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(HtmlAdActivity.class.getName(), intent.getComponent().getClassName());
			opened.add(intent.getStringExtra("url"));
		}
		String ad = "http://203.0.113.10:8002/H5/AdView.html?Guid=ad-0001";
		assertTrue(opened.contains(ad));
		assertTrue(opened.contains("http://203.0.113.10:8002/H5/AdView.html?Guid=ad-0002"));
		Intent adIntent = new Intent(main, HtmlAdActivity.class).putExtra("url", ad);
		HtmlAdActivity page = Robolectric.buildActivity(HtmlAdActivity.class, adIntent).setup().get();
		assertEquals(ad, shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
		assertEquals("创客广告", text(page, R.id.tv_top_title));
		assertTrue(ConsultsTest.fetch(ad).contains("创业大赛报名开始"));

		// Parallel arrays: the tile at index i must start the screen at index i, so both arrays
		// must keep the same order and length.
		int[] tiles = {R.id.ll_investor, R.id.ll_investors, R.id.ll_maker_consult, R.id.ll_personal_tailor};
		Class<?>[] screens = {InvestorActivity.class, InstitutionalInvestorActivity.class, ConsultsActivity.class,
				PersonalTailorActivity.class};
		for (int i = 0; i < tiles.length; i++) {
			main.findViewById(tiles[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		// This tile starts no screen; the toast is the only effect checked.
		main.findViewById(R.id.ll_course_guidance).performClick();
		assertEquals("数据迁移中,敬请期待!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
