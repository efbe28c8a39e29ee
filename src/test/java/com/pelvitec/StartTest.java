/*
 * Each test launches SplashActivity and steps the main looper in 100 ms slices until the splash
 * starts another activity. It checks which activity that is, builds it from the intent and prints
 * its visible view tree. The saved-user case stores user info through SharePreUtils before the
 * splash is set up, so the splash starts with a user already stored.
 */
package com.pelvitec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alrono.app.R;
import com.mob.tools.MobUIShell;
import com.pelvitec.home.MainActivity;
import com.pelvitec.home.SplashActivity;
import com.pelvitec.utils.SharePreUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The app's start: SplashActivity opens the welcome screen when no user is saved, else the tab
 * host. Each test prints the screen it reaches (the README's start command runs this class).
 */
public class StartTest extends AppTestBase {

	@Test
	public void withNoSavedUserSplashShowsTheWelcomeScreen() {
		Intent next = nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get());
		assertEquals(MobUIShell.class.getName(), next.getComponent().getClassName());
		// Pauses Robolectric's choreographer, so frame callbacks wait instead of running while the
		// welcome screen is set up.
		ShadowChoreographer.setPaused(true);
		print(Robolectric.buildActivity(MobUIShell.class, next).setup().get());
	}

	@Test
	public void withASavedUserSplashOpensTheTabs() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).get();
		SharePreUtils.saveUserInfo("guid-1", "Guid", splash);
		Intent next = nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals(4, ((RadioGroup) main.findViewById(R.id.main_tabs)).getChildCount());
		print(main);
	}

	private static Intent nextScreen(final Activity splash) {
		final Intent[] next = new Intent[1];
		waitFor("the screen after the splash", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// idleFor advances the looper clock so that messages posted with a delay become
				// due; the idle() inside waitFor only runs what is already due.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				next[0] = shadowOf(splash).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getName());
		print(screen.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// Invisible and gone views are skipped together with their whole subtree, so only what is
		// on screen is printed, with a TextView's text quoted after its class name.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
