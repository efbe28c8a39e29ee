package com.pelvitec.enterprise;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alrono.app.R;
import com.pelvitec.AppTestBase;
import com.pelvitec.home.MainActivity;
import com.pelvitec.utils.SharePreUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** What the topic tests share: users, topics put in the server's store, and the feed on screen. */
public abstract class TopicsTestBase extends AppTestBase {

	/** Each test starts with no topics, comments or reports on the server. */
	@Before
	public void clearTopics() {
		server.store().list("topics").clear();
		server.store().list("talks").clear();
		server.store().list("topicReports").clear();
	}

	/** A user stored on the server. */
	protected static Map<String, Object> user(String mobile, String name, String style) {
		Map<String, Object> user = server.store().addUser(mobile);
		user.put("t_User_RealName", name);
		user.put("t_User_Style", style);
		return user;
	}

	/** A user stored on the server and signed in on this device, as the login saves it. */
	protected static Map<String, Object> signIn(String mobile, String name) {
		Map<String, Object> user = user(mobile, name, "1");
		SharePreUtils.saveUserInfo((String) user.get("Guid"), "Guid", RuntimeEnvironment.getApplication());
		SharePreUtils.saveUserInfo(name, "t_User_RealName", RuntimeEnvironment.getApplication());
		return user;
	}

	/** A topic stored on the server as AddTopic stores it, dated minutesAgo before now. */
	protected static Map<String, Object> topic(Map<String, Object> author, String text, String city, int minutesAgo) {
		Map<String, Object> topic = new java.util.LinkedHashMap<String, Object>();
		topic.put("Guid", stub.server.Store.newGuid());
		topic.put("t_User_Guid", author.get("Guid"));
		topic.put("t_Topic_Contents", text);
		topic.put("t_Topic_City", city);
		topic.put("t_Topic_Address", "");
		topic.put("t_Topic_Latitude", "");
		topic.put("t_Topic_Longitude", "");
		topic.put("t_Date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new java.util.Date(System.currentTimeMillis() - minutesAgo * 60000L)));
		topic.put("pics", new ArrayList<String>());
		topic.put("praises", new ArrayList<String>());
		server.store().list("topics").add(topic);
		return topic;
	}

	/** The app's main screen with the Enterprise tab chosen, its feed loaded. */
	protected static MainActivity openEnterpriseTab() {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.tab_enterprise)).performClick();
		later(1100);
		waitFor("the feed", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListView feed = feed(main);
				return feed != null && feed.getAdapter() != null && feed.getAdapter().getCount() > 1;
			}
		});
		return main;
	}

	/** The Enterprise tab's view (other tabs hold views with the same ids). */
	protected static View tab(MainActivity main) {
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof FragmentEnterprise) {
				return fragment.getView();
			}
		}
		return null;
	}

	protected static ListView feed(MainActivity main) {
		View tab = tab(main);
		return tab == null ? null : (ListView) tab.findViewById(R.id.list);
	}

	/**
	 * Runs the main looper's due tasks one at a time, moving the app's clock on 5 ms after each:
	 * the pull-to-refresh header's scroll reposts itself until its time is up, so idling while the
	 * clock stands still would never end.
	 */
	private static void runDue() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 2000 && !looper.isIdle(); i++) {
			looper.runOneTask();
			ShadowSystemClock.advanceBy(Duration.ofMillis(5));
		}
	}

	/** Lets ms milliseconds of the app's time pass, running what falls due. */
	protected static void later(long ms) {
		for (long t = 0; t < ms; t += 50) {
			runDue();
			ShadowSystemClock.advanceBy(Duration.ofMillis(50));
		}
		runDue();
	}

	/** As AppTestBase.waitFor, with the clock moving while the looper runs (see runDue). */
	protected static void waitFor(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (System.currentTimeMillis() < end) {
				runDue();
				if (condition.call()) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(what, e);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** The row of the feed (or any list) at that position, as the adapter shows it. */
	protected static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The texts of view id in every row that has one, top to bottom. */
	protected static List<String> texts(ListView list, int id) {
		ListAdapter adapter = list.getAdapter();
		if (adapter == null) {
			return Collections.emptyList();
		}
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, list);
			TextView text = view == null ? null : (TextView) view.findViewById(id);
			if (text != null) {
				texts.add(text.getText().toString());
			}
		}
		return texts;
	}

	/** The position in the feed of the topic row with that text. */
	protected static int position(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView brief = (TextView) row(list, i).findViewById(R.id.tv_brief);
			if (brief != null && text.equals(brief.getText().toString())) {
				return i;
			}
		}
		throw new AssertionError("no row " + text);
	}
}
