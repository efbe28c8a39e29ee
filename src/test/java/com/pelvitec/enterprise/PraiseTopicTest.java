/*
 * Seeds a topic by a third user that one other user has already praised. The signed-in user
 * praises it from its feed row, then opens its detail, the list of praisers and one praiser's
 * profile, and finally takes the praise back on the detail screen. The topic's "praises" list
 * lives in the map held by the server store, so asserting on it checks what the server recorded.
 * Toast texts and the resource id behind the praise icon confirm what the screen shows. Screens
 * the app starts are built by hand from the intents it recorded.
 */
package com.pelvitec.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrono.app.R;
import com.pelvitec.enterprise.trends.PriseListActivity;
import com.pelvitec.enterprise.trends.TopicDetailActivity;
import com.pelvitec.home.MainActivity;
import com.pelvitec.myinfo.MyInfoPriviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Praise a topic from the feed and from its detail, and see who praised it. */
public class PraiseTopicTest extends TopicsTestBase {

	@SuppressWarnings("unchecked")
	@Test
	public void praiseFromFeedAndDetailAndListWhoPraised() {
		Map<String, Object> me = signIn("13800000007", "孙七");
		Map<String, Object> fan = user("13800000008", "周八", "1");
		final Map<String, Object> topic = topic(user("13800000009", "吴九", "1"), "值得一赞", "深圳", 3);
		// The same list object that the stored topic holds, so it can be read again after the
		// app's requests.
		final List<String> praises = (List<String>) topic.get("praises");
		praises.add((String) fan.get("Guid"));

		MainActivity main = openEnterpriseTab();
		final ListView feed = feed(main);
		// One praiser so far, so the line names one user and counts 1.
		assertEquals(Arrays.asList("周八等1人觉得很赞"), texts(feed, R.id.tv_like));
		// Position 1 is the topic's row in the feed adapter.
		row(feed, 1).findViewById(R.id.img_collect).performClick();
		waitFor("the praise", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Both praisers named in the order they praised, and the count now 2.
				return texts(feed, R.id.tv_like).equals(Arrays.asList("周八、孙七等2人觉得很赞"));
			}
		});
		// The new praise is appended after the one that already existed.
		assertEquals(Arrays.asList(fan.get("Guid"), me.get("Guid")), praises);
		assertEquals("赞+1", ShadowToast.getTextOfLatestToast());
		assertEquals(R.mipmap.dongtai_collected, icon(row(feed, 1), R.id.img_collect));

		feed.performItemClick(row(feed, 1), 1, 1);
		Intent detailIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
		// Robolectric does not run the started activity, so the detail screen is built from its
		// intent.
		final TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, detailIntent).setup()
				.get();
		final LinearLayout praisers = (LinearLayout) detail.findViewById(R.id.ll_topic_details_imgs);
		waitFor("the detail", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Two praiser avatars plus the trailing "more" tile make 3 children; after the
				// praise is taken back, 2 remain.
				return praisers.getChildCount() == 3;
			}
		});
		assertEquals(R.mipmap.dongtai_collected, icon(detail.getWindow().getDecorView(), R.id.img_collect));

		// the "more" tile after the avatars lists who praised
		praisers.getChildAt(2).performClick();
		Intent listIntent = shadowOf(detail).getNextStartedActivity();
		// The praise list screen is built from the intent the detail screen recorded.
		PriseListActivity list = Robolectric.buildActivity(PriseListActivity.class, listIntent).setup().get();
		assertEquals("共有2人点赞", ((TextView) list.findViewById(R.id.tv_top_title)).getText().toString());
		ListView who = (ListView) list.findViewById(R.id.prise_list);
		assertEquals(Arrays.asList("周八", "孙七"), texts(who, R.id.tv_praise_username));
		// Row 0 is the earlier praiser, whose Guid the profile intent must carry under "guid".
		who.performItemClick(null, 0, 0);
		Intent profile = shadowOf(list).getNextStartedActivity();
		assertEquals(MyInfoPriviewActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(fan.get("Guid"), profile.getStringExtra("guid"));

		// Tapping the praise icon again on the detail screen removes this user's praise.
		detail.findViewById(R.id.img_collect).performClick();
		waitFor("the praise taken back", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return praisers.getChildCount() == 2;
			}
		});
		assertEquals(Arrays.asList(fan.get("Guid")), praises);
		assertEquals("赞-1", ShadowToast.getTextOfLatestToast());
		assertEquals(R.mipmap.dongtai_collect, icon(detail.getWindow().getDecorView(), R.id.img_collect));
	}

	/**
	 * Reads the resource id the ImageView's drawable was created from, so icons can be compared
	 * with mipmap ids.
	 */
	private static int icon(View parent, int id) {
		return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
