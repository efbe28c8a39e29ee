package com.pelvitec;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alrono.app.Manager.RequestManager;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stub.server.StubServer;

/**
 * Starts stubs/server on the proxy port that the build hands every test run, and waits for the
 * app's replies by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static StubServer server;

	@BeforeClass
	public static void startServer() {
		server = StubServer.start(Integer.parseInt(System.getProperty("http.proxyPort")));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * The app sends its requests through one Volley queue kept in a static (RequestManager), which
	 * outlives the test. Volley holds a request back while one to the same address is open, until
	 * that one's reply is delivered on the main looper; a reply not yet delivered when a test ended
	 * held back every later request to that address in the tests after it. So each test starts with
	 * a new queue, as the app does on each start, and the old one's requests are cancelled.
	 */
	@Before
	public void newRequestQueue() throws Exception {
		Field field = RequestManager.class.getDeclaredField("mQueue");
		field.setAccessible(true);
		RequestQueue old = (RequestQueue) field.get(null);
		old.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return true;
			}
		});
		old.stop();
		field.set(null, Volley.newRequestQueue(RuntimeEnvironment.getApplication()));
	}

	/** Idles the main looper until the condition holds, for ten seconds at most. */
	protected static void waitFor(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(what, e);
		}
		fail("timed out waiting for " + what);
	}
}
