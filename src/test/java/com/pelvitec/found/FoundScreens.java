package com.pelvitec.found;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrono.app.R;
import com.pelvitec.AppTestBase;
import com.pelvitec.utils.SharePreUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

/** What the Found tab tests share: opening a screen, a logged-in user, waiting on lists and toasts. */
abstract class FoundScreens extends AppTestBase {

	/**
	 * Opens a screen as its starter would. A pull-to-refresh header scrolls with the paused clock of
	 * the test, so its scroll durations are made 0 before the screen's first refresh runs.
	 */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create();
		PtrFrameLayout ptr = (PtrFrameLayout) controller.get().findViewById(R.id.ptr_header);
		if (ptr != null) {
			ptr.setDurationToCloseHeader(0);
			ptr.setDurationToClose(0);
		}
		return controller.start().postCreate(null).resume().visible().get();
	}

	/** A registered user of that style, logged in as the login screen leaves the preferences. */
	static Map<String, Object> logIn(String mobile, String name, String style) {
		Map<String, Object> user = server.store().addUser(mobile);
		user.put("t_User_RealName", name);
		user.put("t_User_Style", style);
		Context context = RuntimeEnvironment.getApplication();
		for (String key : new String[] {"Guid", "t_User_RealName", "t_User_Style"}) {
			SharePreUtils.saveUserInfo((String) user.get(key), key, context);
		}
		return user;
	}

	/** Lets the clock run (the lists ask the server a second after they open) until the condition holds. */
	static void waitTill(String what, final Callable<Boolean> condition) {
		waitFor(what, new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				return condition.call();
			}
		});
	}

	/** The list shows that many rows (its footer not counted). */
	static Callable<Boolean> rows(final ListView list, final int count) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListAdapter adapter = list.getAdapter();
				return adapter != null && adapter.getCount() - list.getFooterViewsCount() == count;
			}
		};
	}

	static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	/** The text of a view in row position of the list. */
	static String text(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static Callable<Boolean> shows(final Activity screen, final int id, final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(text(screen, id));
			}
		};
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
