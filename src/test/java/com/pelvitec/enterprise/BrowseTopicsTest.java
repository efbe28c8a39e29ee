/*
 * Seeds the stub server with topics from two users and opens the enterprise tab. It drives the
 * feed's TrendsFragment by calling its scroll callbacks directly and by sending a pull-down
 * gesture to the feed's parent. The checks read the rows the feed shows: page order, clock
 * headers, a picture grid, the date clock, the refresh, and which profile screen an avatar opens.
 */
package com.pelvitec.enterprise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrono.app.R;
import com.pelvitec.enterprise.trends.TrendsFragment;
import com.pelvitec.found.investor.InvestorDetailsActivity;
import com.pelvitec.home.MainActivity;
import com.pelvitec.myinfo.MyInfoPriviewActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The feed pages newest first under hourly headers, refreshes, shows pictures and opens authors. */
public class BrowseTopicsTest extends TopicsTestBase {

	@SuppressWarnings("unchecked")
	@Test
	public void feedPagesRefreshesShowsPicturesAndOpensAuthors() {
		Map<String, Object> me = signIn("13800000002", "李四");
		Map<String, Object> investor = user("13800000003", "王投资", "2");
		Calendar morning = Calendar.getInstance();
		morning.add(Calendar.DAY_OF_MONTH, -1);
		morning.set(Calendar.HOUR_OF_DAY, 9);
		// Sets this topic's t_Date to yesterday at 9, formatted in the pattern shown, so that it
		// is expected after the others and first on the second page.
		topic(me, "昨天上午的动态", "深圳", 0).put("t_Date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(morning.getTime()));
		for (int i = 19; i >= 1; i--) {
			topic(me, "动态" + i, "深圳", i);
		}
		Map<String, Object> withPicture = topic(investor, "投资人的动态", "深圳", 0);
		((List<String>) withPicture.get("pics")).add(server.store().savePic("Images", "iVBORw0KGgo="));

		final MainActivity main = openEnterpriseTab();
		final ListView feed = feed(main);
		List<String> briefs = texts(feed, R.id.tv_brief);
		// The first page holds 20 rows, with the investor's topic at the top and the topic
		// numbered 19 last, which leaves the morning topic for the next page; a single clock
		// header means all 20 rows share one hour.
		assertEquals(20, briefs.size());
		assertEquals("投资人的动态", briefs.get(0));
		assertEquals("动态19", briefs.get(19));
		assertEquals(1, texts(feed, R.id.list_clock_digital_time).size());
		assertEquals(1, ((GridView) row(feed, 1).findViewById(R.id.gridView)).getAdapter().getCount());
		assertEquals(0, ((GridView) row(feed, 2).findViewById(R.id.gridView)).getAdapter().getCount());

		// scrolled to the bottom: the next page comes under a header of its own hour
		TrendsFragment trends = (TrendsFragment) ((ViewPager) tab(main).findViewById(R.id.vp_trend)).getAdapter()
				.instantiateItem((ViewPager) tab(main).findViewById(R.id.vp_trend), 0);
		int total = feed.getAdapter().getCount();
		// Reporting the last five rows as visible and then an idle scroll state is what asks the
		// fragment for the next page, which here holds only the morning topic.
		trends.onScroll(feed, total - 5, 5, total);
		trends.onScrollStateChanged(feed, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("the second page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return texts(feed, R.id.tv_brief).size() == 21;
			}
		});
		assertEquals("昨天上午的动态", texts(feed, R.id.tv_brief).get(20));
		// The morning topic falls in another hour, so it brings a second clock header.
		assertEquals(2, texts(feed, R.id.list_clock_digital_time).size());
		// the clock above the feed shows the date of the top row, a morning one too
		trends.onScroll(feed, position(feed, "昨天上午的动态"), 1, feed.getAdapter().getCount());
		assertEquals((morning.get(Calendar.MONTH) + 1) + "/" + morning.get(Calendar.DAY_OF_MONTH),
				((TextView) tab(main).findViewById(R.id.clock_digital_date)).getText().toString());

		// pulled down: the feed starts again from the newest
		topic(me, "刚发的动态", "深圳", 0);
		View frame = (View) feed.getParent();
		// Sends a down at y 10, moves every 30 px down to 600 and an up, all to the feed's parent,
		// before waiting for the reload.
		frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 600; y += 30) {
			frame.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		frame.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, 100, 600, 0));
		later(1100);
		waitFor("the refreshed feed", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				List<String> now = texts(feed, R.id.tv_brief);
				// After the refresh the feed holds one page of 20 again, headed by the topic added
				// just before the pull.
				return now.size() == 20 && "刚发的动态".equals(now.get(0));
			}
		});

		// The other user's avatar opens InvestorDetailsActivity and the signed-in user's own opens
		// MyInfoPriviewActivity, each carrying the author's Guid in the guid extra.
		row(feed, position(feed, "投资人的动态")).findViewById(R.id.circle_img).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(InvestorDetailsActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(investor.get("Guid"), opened.getStringExtra("guid"));
		row(feed, position(feed, "动态1")).findViewById(R.id.circle_img).performClick();
		opened = shadowOf(main).getNextStartedActivity();
		assertEquals(MyInfoPriviewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(me.get("Guid"), opened.getStringExtra("guid"));
	}
}
