/*
 * Exercises the partners page of the Enterprise tab through the PartnerScreens helpers. The tests
 * seed partner users in the store, open MainActivity on that page, and check the listed names as
 * filters narrow them. The filter button and the page's city button open PartnerHelperActivity,
 * whose result is handed back to MainActivity with `receiveResult`. The tab's own city picker is
 * answered with a hand-made intent instead. The second test checks the become-partner button
 * against the user style kept in the preferences.
 */
package com.pelvitec.enterprise.partner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alrono.app.R;
import com.pelvitec.home.MainActivity;
import com.pelvitec.myinfo.editmessage.EditUserMessage;
import com.pelvitec.utils.SharePreUtils;
import com.pelvitec.widget.CityPiker.CityPickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

/** The partners page of the Enterprise tab: browsing with its filters, and "become a partner". */
public class PartnersTest extends PartnerScreens {

	/**
	 * Eleven partners and one non-partner are stored. The first page shows ten rows, and after a
	 * scroll to the end the list shows every style 3 user.
	 */
	@Test
	public void browsesPartnersPageByPageAndFilters() {
		// a visitor, not logged in
		for (int i = 1; i <= 10; i++) {
			// The `i % 10` keeps the mobile at eleven digits: i = 10 gives 13900000000 instead of
			// a twelve-digit number.
			partner("1390000000" + (i % 10), "合伙人" + i, "北京", "811", "801");
		}
		partner("13900000011", "王五", "上海", "812;813", "801;802");
		server.store().addUser("13900000012").put("t_User_Style", "2");
		// Counts the style 3 users actually in the store, the number the fully scrolled list is
		// expected to show.
		int partners = 0;
		for (Map<String, Object> user : server.store().users()) {
			partners += "3".equals(user.get("t_User_Style")) ? 1 : 0;
		}
		MainActivity main = partnersPage();
		ListView list = (ListView) main.findViewById(R.id.lv_partner);
		assertEquals(10, rows(list).size());
		View first = list.getAdapter().getView(0, null, list);
		// The domain row shows a name, not the id held in t_User_FocusArea.
		assertEquals("互联网", text(first, R.id.tv_domain));

		// scrolled to the end: the next page
		PartnerFragment page = partnerFragment(main);
		// The scroll callbacks are called directly. First visible 1 with ten of eleven items
		// visible puts the end in view, and the idle state that follows asks for the next page.
		page.onScroll(list, 1, 10, 11);
		page.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("the second page", shows(list, partners));

		// "best at" and focus area picked in the filter
		main.findViewById(R.id.ll_select).performClick();
		Intent asked = shadowOf(main).getNextStartedActivity();
		PartnerHelperActivity filter = Robolectric.buildActivity(PartnerHelperActivity.class, asked).setup().get();
		final ViewGroup groups = (ViewGroup) filter.findViewById(R.id.ll_add_selected);
		waitFor("the two filter groups", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return groups.getChildCount() == 2;
			}
		});
		// One chip in each of the two filter groups; among the stored partners only 王五 matches the
		// pair.
		chip(groups, 0, 0).performClick();
		chip(groups, 1, 1).performClick();
		filter.findViewById(R.id.ll_save).performClick();
		shadowOf(main).receiveResult(asked, 741, shadowOf(filter).getResultIntent());
		waitFor("王五 alone", shows(list, 1));
		assertEquals(Arrays.asList("王五"), rows(list));
		// The stored ids 812;813 are shown as names joined by a slash.
		assertEquals("技术/运营", text(list.getAdapter().getView(0, null, list), R.id.tv_best));

		// and a city from the city picker of the tab
		main.findViewById(R.id.ll_city_selected).performClick();
		Intent cityPicker = shadowOf(main).getNextStartedActivity();
		// The tab's city picker is never built; its answer is made up from RESULT_CITY and an area
		// extra.
		shadowOf(main).receiveResult(cityPicker, CityPickerActivity.RESULT_CITY, new Intent().putExtra("area", "北京"));
		final View noData = main.findViewById(R.id.ll_nodata);
		// No stored partner matches both the filter and 北京, so the no-data view appears.
		waitFor("nobody in 北京", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return noData.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("暂时没有您要找的类型", text(main, R.id.tv_nodata));
		// the page's own city button: the city picker of PartnerHelperActivity
		main.findViewById(R.id.ll_area).performClick();
		cityPicker = shadowOf(main).getNextStartedActivity();
		// This button opens PartnerHelperActivity in its area mode, which is built and driven
		// here, unlike the picker above.
		PartnerHelperActivity area = Robolectric.buildActivity(PartnerHelperActivity.class, cityPicker).setup().get();
		final ListView cities = (ListView) area.findViewById(R.id.mListView);
		waitFor("the city list", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return cities.getAdapter() != null && cities.getAdapter().getCount() > 1;
			}
		});
		((EditText) area.findViewById(R.id.et_search_area)).setText("上");
		ListView found = (ListView) area.findViewById(R.id.lv_search_result);
		found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
		// The helper's result code and intent are passed on exactly as it set them.
		shadowOf(main).receiveResult(cityPicker, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
		waitFor("王五 in 上海", shows(list, 1));
		assertEquals("上海", text(main, R.id.tv_area));
		// With a match found again, the no-data view goes back to GONE.
		assertEquals(View.GONE, noData.getVisibility());
	}

	/**
	 * A logged-in style 1 user is sent to the profile editor. Once the preferences hold style 3,
	 * the same button only shows a toast and starts nothing.
	 */
	@Test
	public void becomesAPartnerThroughTheProfileEditor() {
		logIn("13900000031", "1");
		partner("13900000032", "赵六", "北京", "", "");
		MainActivity main = partnersPage();
		main.findViewById(R.id.ll_become_partner).performClick();
		assertEquals(EditUserMessage.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// Only the preference changes, not the store, so the button's check goes by the locally
		// kept style.
		SharePreUtils.saveUserInfo("3", "t_User_Style", main);
		main.findViewById(R.id.ll_become_partner).performClick();
		assertEquals("您已经是合伙人了", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}
}
