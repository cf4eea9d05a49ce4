/*
 * The start: runs the news server stand-in on stubs/data and the app from its launcher,
 * SplashActivity, under Robolectric as a device would, following each activity the app starts,
 * then prints the screen it reached. The device is new, so it starts unpaid and passes no check.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package newsserver;

import android.app.Activity;

import com.ixdevel.haberturk.SplashActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		NewsServer.start();
		AppDriver.prepareDevice("start-" + Long.toHexString(System.nanoTime()));
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		for (Activity next = AppDriver.next(screen); next != null; next = AppDriver.next(next)) {
			screen = next;
		}
		System.out.println("Screen: " + screen.getClass().getName());
		for (String text : AppDriver.texts(screen)) {
			System.out.println("  " + text);
		}
	}
}
