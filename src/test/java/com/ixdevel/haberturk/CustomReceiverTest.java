/*
 * Robolectric tests that feed notification commands to CustomReceiver and then check which files
 * under the data folder were deleted. The commands arrive once through a boot broadcast that makes
 * the receiver poll the test server, and once through a direct push intent. Both tests expect
 * commands whose parameters climb out of the data folder with .. to leave files outside it
 * untouched.
 */
package com.ixdevel.haberturk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.ixdevel.haberturk.tools.ShareTool;
import com.ixdevel.haberturk.tools.Utility;

import java.io.File;
import java.time.Duration;

import newsserver.AppDriver;
import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CustomReceiverTest {
	private NewsServer server;
	private Application app;
	private File root;

	@Before
	public void setUp() throws Exception {
		server = NewsServer.start();
		AppDriver.prepareDevice("push");
		app = RuntimeEnvironment.getApplication();
		// Clears CustomReceiver's static isHandlerRun flag, so a value left by an earlier test
		// cannot carry over.
		ReflectionHelpers.setStaticField(CustomReceiver.class, "isHandlerRun", false);
		root = new File(Utility.SDDIR, ".data/HaberTurk");
	}

	private File file(String path) throws Exception {
		File file = new File(Utility.SDDIR, path);
		file.getParentFile().mkdirs();
		// createNewFile gives false for an existing file, so each fixture must be new.
		assertTrue(file.createNewFile());
		return file;
	}

	@Test
	public void bootPollsTheServerAndRunsItsCommandsInsideTheDataFolderOnly() throws Exception {
		File issue = file(".data/HaberTurk/2026-12-13/Spor2026-12-13.pdf");
		File story = file(".data/HaberTurk/2026-12-14/Spor2026-12-14.pdf");
		File kept = file(".data/HaberTurk/2026-12-14/Dünya2026-12-14.pdf");
		File outside = file("outside/keep.pdf");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		int first = server.addNotification("dg", "2026-12-13", null);
		// Storing one less than the first id makes all four notifications count as newer than the
		// saved push_id.
		ShareTool.set(prefs, "push_id", String.valueOf(first - 1));
		server.addNotification("db", "2026-12-14", "Spor2026-12-14");
		// This parameter climbs out of the data folder, so outside must survive.
		server.addNotification("dg", "../../outside", null);
		final int last = server.addNotification("update", null, null);

		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		assertEquals(1, shadowOf(app).getReceiversForIntent(boot).size());
		app.sendBroadcast(boot);
		// push_id reaching the last id shows that every notification was handled.
		assertTrue(AppDriver.waitFor(() -> String.valueOf(last).equals(ShareTool.get(prefs, "push_id", ""))));
		// Expects dg with a date to remove that edition's file, and db to remove only the named
		// file while leaving its neighbour.
		assertFalse(issue.exists());
		assertFalse(story.exists());
		assertTrue(kept.exists());
		assertTrue(outside.exists());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one system notification is expected from the four commands.
		assertEquals(1, shadowOf(nm).getAllNotifications().size());

		final int everything = server.addNotification("d", null, null);
		// Advancing the main looper by thirty seconds is expected to let the next poll fetch the d
		// command.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertTrue(AppDriver.waitFor(() -> String.valueOf(everything).equals(ShareTool.get(prefs, "push_id", ""))));
		// After d, the data folder itself remains but holds nothing.
		assertEquals(0, root.listFiles().length);
		assertTrue(outside.exists());
	}

	@Test
	public void aParsePushRunsTheSameCommands() throws Exception {
		File story = file(".data/HaberTurk/2026-12-15/Spor2026-12-15.pdf");
		File outside = file(".data/Spor.pdf");
		// The inner quotes are escaped so the message survives as a JSON string inside
		// push_message. The second notification aims .. and ../Spor at a file beside the data
		// folder.
		String message = "{\\\"notifications\\\":[{\\\"notify_id\\\":\\\"9\\\",\\\"notify_command\\\":{\\\"command\\\":\\\"db\\\",\\\"param1\\\":\\\"2026-12-15\\\",\\\"param2\\\":\\\"Spor2026-12-15\\\"}},"
				+ "{\\\"notify_id\\\":\\\"10\\\",\\\"notify_command\\\":{\\\"command\\\":\\\"db\\\",\\\"param1\\\":\\\"..\\\",\\\"param2\\\":\\\"../Spor\\\"}}]}";
		Intent push = new Intent("com.parse.push.intent.RECEIVE").putExtra("com.parse.Channel", "")
				.putExtra("com.parse.Data", "{\"push_message\":\"" + message + "\"}");
		new CustomReceiver().onReceive(app, push);
		assertFalse(story.exists());
		assertTrue(outside.exists());
		// A truncated message must be handled without throwing, which is all this last call
		// checks.
		new CustomReceiver().onReceive(app, push.putExtra("com.parse.Data", "{\"push_message\":\"{notifications:[\"}"));
	}
}
