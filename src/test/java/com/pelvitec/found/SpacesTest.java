/*
 * Tests the maker-space screens. They cover the nearby list with paging and a city switch, the map
 * screen whose markers and cards follow each other and which hands navigation to an installed map
 * app, and the detail screen with its map, site booking and road-show application. Pickers and
 * follow-on screens are actually built with Robolectric from the intent the caller started, and
 * their own result is passed back, so both sides of each exchange run. The before-hook empties the
 * order, application and project lists, so get(0) and size checks see only rows a test adds.
 */
package com.pelvitec.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alrono.app.R;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.pelvitec.common.MapViewActivity;
import com.pelvitec.common.SendProjectActivity;
import com.pelvitec.found.makerspace.BookActivity;
import com.pelvitec.found.makerspace.MakerSpaceActivity;
import com.pelvitec.found.makerspace.SpaceDetailActivity;
import com.pelvitec.found.makerspace.SpacesInMapActivity;
import com.pelvitec.widget.CityPiker.CityPickerActivity;
import com.pelvitec.widget.HackyViewPager;
import com.pelvitec.widget.pinnedlistview.City;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Maker spaces, as the Found tab opens them; the device is located in Shenzhen (the stand-in's default). */
public class SpacesTest extends FoundScreens {

	@Before
	public void clearStore() {
		for (String list : new String[] {"placeOrders", "placeProjects", "projects"}) {
			server.store().list(list).clear();
		}
	}

	@Test
	public void spacesNearbyPageAndFilterByCity() {
		logIn("13800000053", "浏览者", "3");
		final MakerSpaceActivity screen = open(MakerSpaceActivity.class, null);
		final ListView list = (ListView) screen.findViewById(R.id.lv_space);
		// The nearest space comes first, shown with its distance in metres.
		waitTill("the nearest ten spaces", rows(list, 10));
		assertEquals("深圳", text(screen, R.id.tv_city));
		assertEquals("青创汇创客空间", text(list, 0, R.id.tv_space_name));
		assertEquals("285m", text(list, 0, R.id.tv_distance));

		// First visible row 0 plus eleven visible rows reaches the total of 11; the idle state
		// that follows makes the list fetch the next page.
		screen.onScroll(list, 0, 11, 11);
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitTill("the next page", rows(list, 11));

		screen.findViewById(R.id.ll_space_title).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, pick).setup().get();
		final ListView cities = (ListView) picker.findViewById(R.id.mListView);
		waitFor("the hot cities", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The city list fills after it opens; the test waits until position 2 is 北京 and
				// then clicks that entry.
				return "北京".equals(((City) cities.getAdapter().getItem(2)).getName());
			}
		});
		shadowOf(cities).performItemClick(2);
		assertEquals(CityPickerActivity.RESULT_CITY, shadowOf(picker).getResultCode());
		// Passes the picker's real result code and intent back, so the list screen gets exactly
		// what the picker set.
		shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// Beijing has two spaces.
		waitTill("the spaces of Beijing", rows(list, 2));
		assertEquals("北京", text(screen, R.id.tv_city));
	}

	@Test
	public void mapMarkersAndCardsKeepInStepAndNavigateFromHere() {
		logIn("13800000054", "浏览者", "3");
		MakerSpaceActivity spaces = open(MakerSpaceActivity.class, null);
		waitTill("the spaces", rows((ListView) spaces.findViewById(R.id.lv_space), 10));
		spaces.findViewById(R.id.ll_top_space).performClick();
		SpacesInMapActivity screen = Robolectric.buildActivity(SpacesInMapActivity.class,
				shadowOf(spaces).getNextStartedActivity()).setup().get();
		final MapView map = (MapView) screen.findViewById(R.id.mymapView);
		final HackyViewPager cards = (HackyViewPager) screen.findViewById(R.id.location_viewpager);
		waitFor("the markers", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The test waits until both the map overlays and the card pager are ready, because
				// the later steps use both of them.
				return map.getMap().getOverlays().size() == 11 && cards.getAdapter() != null;
			}
		});

		Marker third = (Marker) map.getMap().getOverlays().get(2);
		map.getMap().performMarkerClick(third);
		// Clicking the third marker moves the pager to card 2, so marker order matches card order.
		assertEquals(2, cards.getCurrentItem());
		cards.setCurrentItem(4);
		Marker fifth = (Marker) map.getMap().getOverlays().get(4);
		// Turning the pager to card 4 updates the label on the map to the fifth marker's title.
		assertEquals(fifth.getTitle(), textIn(map, R.id.tv_location_name));

		// The pager's children are only the pages it keeps, in no fixed position order, so the
		// card is found by its title.
		View card = findCard(cards, fifth.getTitle());
		card.findViewById(R.id.pager_content).performClick();
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(SpaceDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(fifth.getTitle(), detail.getStringExtra("title"));

		PackageInfo baiduMap = new PackageInfo();
		baiduMap.packageName = "com.baidu.BaiduMap";
		// Registers a package with the map app's name, so the navigation button finds the app
		// installed and hands the route to it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baiduMap);
		card.findViewById(R.id.ll_startnavi).performClick();
		Intent navigate = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.baidu.BaiduMap", navigate.getPackage());
		// The route starts at the device location and ends at the fifth marker; the data string is
		// passed as the failure message so a mismatch shows the whole URI.
		assertTrue(navigate.getDataString(), navigate.getDataString().contains("origin=latlng:22.543099,114.057868"));
		assertTrue(navigate.getDataString().contains("destination=latlng:" + fifth.getPosition().latitude));
	}

	@Test
	public void spaceDetailShowsTheMapAndBooksASite() {
		String me = (String) logIn("13800000051", "预约人", "3").get("Guid");
		SpaceDetailActivity screen = space("space-01");
		// The space's tags are shown joined by a slash.
		assertEquals("地铁口/24小时", text(screen, R.id.tv_point));
		final GridView grid = (GridView) screen.findViewById(R.id.grid_view);
		// The grid of hatched projects gets its adapter only once the detail has loaded.
		waitFor("the hatched project", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return grid.getAdapter() != null;
			}
		});
		assertEquals("智能药盒", textIn(grid.getAdapter().getView(0, null, grid), R.id.grid_tv));

		screen.findViewById(R.id.rl_address).performClick();
		MapViewActivity mapScreen = Robolectric.buildActivity(MapViewActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		// The first overlay is the space's marker, placed at the space's own coordinates.
		Marker place = (Marker) ((MapView) mapScreen.findViewById(R.id.map_view)).getMap().getOverlays().get(0);
		assertEquals("青创汇创客空间", place.getTitle());
		assertEquals(22.5412, place.getPosition().latitude, 1e-9);
		assertEquals(114.0560, place.getPosition().longitude, 1e-9);

		screen.findViewById(R.id.bt_booking_site).performClick();
		final BookActivity book = Robolectric.buildActivity(BookActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		final ListView sites = (ListView) book.findViewById(R.id.lv_book_sites);
		waitFor("the sites", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return sites.getAdapter() != null && sites.getAdapter().getCount() == 2;
			}
		});
		// Picks the first site, which the order below records as 会议室.
		shadowOf(sites).performItemClick(0);
		book.findViewById(R.id.rl_book_date).performClick();
		// The date popup's first child holds the date buttons, and the second button is tapped.
		ViewGroup dateButtons = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView()).getChildAt(0);
		((Button) dateButtons.getChildAt(1)).performClick();
		((NumberPicker) book.findViewById(R.id.np_book_start)).setValue(14);
		((NumberPicker) book.findViewById(R.id.np_book_end)).setValue(16);
		// The order records the site style, the money and the start and end hours as strings,
		// matching the 14 and 16 set on the pickers.
		book.findViewById(R.id.bt_book).performClick();
		waitFor("the booking", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return book.isFinishing();
			}
		});
		assertEquals("预约成功！", ShadowToast.getTextOfLatestToast());
		Map<String, Object> order = server.store().list("placeOrders").get(0);
		assertEquals(me, order.get("t_User_Guid"));
		assertEquals("会议室", order.get("t_Place_StyleName"));
		assertEquals("160", order.get("t_Place_Money"));
		assertEquals("14", order.get("t_PlaceOder_sTime"));
		assertEquals("16", order.get("t_PlaceOder_eTime"));
	}

	@Test
	public void applyForARoadShowWithMyProject() {
		String me = (String) logIn("13800000052", "创业者", "3").get("Guid");
		// A minimal project owned by the logged-in user, with only the columns this flow reads.
		Map<String, Object> project = new LinkedHashMap<String, Object>();
		project.put("Guid", "project-52");
		project.put("t_User_Guid", me);
		project.put("t_Project_Name", "智能花盆");
		project.put("t_Project_Audit", "1");
		server.store().list("projects").add(project);

		final SpaceDetailActivity screen = space("space-02");
		screen.findViewById(R.id.bt_road_show).performClick();
		final Intent[] started = new Intent[1];
		// The picker may start only after background work, so the test polls; the one-slot array
		// lets the anonymous callable hand the intent out.
		waitFor("the project picker", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				started[0] = shadowOf(screen).getNextStartedActivity();
				return started[0] != null;
			}
		});
		assertEquals(SendProjectActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals("0", started[0].getStringExtra("type"));

		// Answers as the project picker would, with result code 101 and the chosen project's Guid.
		shadowOf(screen).receiveResult(started[0], 101, new Intent().putExtra("projectGuid", "project-52"));
		waitFor("the application", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.store().list("placeProjects").size() == 1;
			}
		});
		Map<String, Object> sent = server.store().list("placeProjects").get(0);
		assertEquals("1", sent.get("t_Type"));
		assertEquals("space-02", sent.get("t_Place_Guid"));
		assertEquals("智能花盆", sent.get("t_Project_Name"));
		// The success toast comes after the store already holds the application.
		waitFor("the answer", toast("提交成功！"));
	}

	private static SpaceDetailActivity space(String guid) {
		// An explicit intent for the detail screen carries the space's Guid.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceDetailActivity.class);
		intent.putExtra("guid", guid);
		final SpaceDetailActivity screen = Robolectric.buildActivity(SpaceDetailActivity.class, intent).setup().get();
		// The screen counts as loaded once the space name is non-empty.
		waitFor("the space", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(screen, R.id.space_name).length() > 0;
			}
		});
		return screen;
	}

	private static View findCard(HackyViewPager cards, String title) {
		for (int i = 0; i < cards.getChildCount(); i++) {
			if (title.equals(textIn(cards.getChildAt(i), R.id.map_page_title))) {
				return cards.getChildAt(i);
			}
		}
		throw new AssertionError("no card " + title);
	}

	/**
	 * Package-level, so other tests in the package can read text from inside any view, including
	 * map and card views.
	 */
	static String textIn(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
