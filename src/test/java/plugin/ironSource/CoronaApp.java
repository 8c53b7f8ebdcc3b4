package plugin.ironSource;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.ansca.corona.CoronaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in Corona app on a Lua file, as the host does, and runs it until it has been quiet for a
 * moment: mvn -q test -Dtest=CoronaApp -Dmain=path/to/main.lua (example/main.lua when -Dmain is left out).
 */
@RunWith(RobolectricTestRunner.class)
public class CoronaApp {
	/**
	 * The system property main picks the Lua file; leaving it out runs example/main.lua.
	 */
	@Test
	public void run() {
		ShadowLog.stream = System.out;
		// Pausing, stopping and destroying makes the activity send onSuspended and onExiting to
		// its runtime listeners, so the plug-in's shutdown code runs too.
		start(System.getProperty("main", "example/main.lua")).pause().stop().destroy();
	}

	static ActivityController<CoronaActivity> start(String main) {
		ActivityController<CoronaActivity> app = Robolectric.buildActivity(CoronaActivity.class, new Intent().putExtra("main", main)).setup();
		pump();
		return app;
	}

	/** Turns the main looper while work arrives from it or from background tasks, for ten seconds at most. */
	static void pump() {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 10000;
		int quiet = 0;
		// Five quiet turns in a row, about 50 ms with nothing to do, end the wait; the ten-second
		// limit ends it if work keeps arriving.
		while (quiet < 5 && System.currentTimeMillis() < end) {
			if (!main.isIdle()) {
				main.idle();
				quiet = 0;
			} else if (background.getActiveCount() > 0 || !background.getQueue().isEmpty()) {
				quiet = 0;
			} else {
				quiet++;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
