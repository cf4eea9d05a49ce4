/*
 * Broadcast receiver that runs remote commands on the app's local data folder. On boot or screen
 * unlock it starts a polling loop on a Handler: checkPush fetches the push URL with the last
 * stored notify id, passes the reply to checkFile, and reschedules itself after PUSH_TIME
 * milliseconds. Parse push broadcasts carry the same JSON in their push_message field and go
 * straight to checkFile. For each notification, checkFile either deletes everything under
 * .data/HaberTurk, deletes one folder or one PDF inside it, or posts an update notification.
 */
package com.ixdevel.haberturk;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.torlarix.tools.Log;
import com.torlarix.utils.EmptyUtils;
import com.torlarix.utils.FileUtils;
import com.torlarix.utils.SDCardFileUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ixdevel.haberturk.config.BaseUrl;
import com.ixdevel.haberturk.modules.Notifications;
import com.ixdevel.haberturk.modules.Notify_command;
import com.ixdevel.haberturk.modules.Push;
import com.ixdevel.haberturk.tools.ShareTool;
import com.ixdevel.haberturk.tools.Utility;

import de.evvarex.toolbox.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class CustomReceiver extends BroadcastReceiver {

	/**
	 * Static, so it is shared by every receiver instance. It is set on the first poll and never
	 * cleared here, so later boot or unlock broadcasts in the same process do not start another
	 * loop.
	 */
	private static boolean isHandlerRun = false;

	/**
	 * Per instance; checkPush and checkFile need it to be non-null with a context, so onReceive
	 * creates it before either of them runs.
	 */
	protected MyHandler handler = null;

	private SharedPreferences sharepref;

	/**
	 * Highest notify id seen, kept as a string; checkFile compares it numerically and saves it as
	 * push_id.
	 */
	private String id;

	class MyHandler extends Handler {
		public Context context;

		public MyHandler(Context context) {
			this.context = context;
		}
	}

	/**
	 * Delay between polls in milliseconds: 30000 ms is 30 seconds.
	 */
	private static final long PUSH_TIME = 30000L;

	private Runnable checkPush = new Runnable() {

		@Override
		public void run() {
			isHandlerRun = true;
			Calendar c = Calendar.getInstance();
			Log.i(c.get(Calendar.HOUR) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND));
			if (handler != null && handler.context != null) {
				sharepref = PreferenceManager.getDefaultSharedPreferences(handler.context);
				// Defaults to "0" when nothing has been saved yet, so the first request passes
				// "0".
				id = ShareTool.get(sharepref, "push_id", "0");
				AsyncHttpClient client = new AsyncHttpClient();

				client.get(String.format(BaseUrl.PUSH, "HT_Android", id),
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(String response) {
								checkFile(response, false);
							}

							@Override
							public void onFailure(Throwable error, String content) {
								super.onFailure(error, content);
								Log.i("hata:" + content);
							}

							@Override
							public void onStart() {
								super.onStart();
								Log.i("start");
							}

							@Override
							public void onFinish() {
								super.onFinish();
								// onFinish runs after both success and failure, so polling
								// continues even when a request fails. Removing the callback first
								// leaves only one pending run.
								handler.removeCallbacks(checkPush);
								handler.postDelayed(checkPush, PUSH_TIME);
							}
						});
			}
		}
	};

	/**
	 * fromPush is true for Parse data, which skips the notify id bookkeeping and only logs.
	 */
	private void checkFile(String response, boolean fromPush) {
		Log.i("success:" + response);
		Gson gson = new Gson();

		Push push;
		try {
			push = gson.fromJson(response, Push.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return;
		}
		// Nothing is done when parsing gives null, the notification list is empty, or storage is
		// not ready.
		if (push == null || !EmptyUtils.isNotEmpty(push.getNotifications())) return;
		if (!SDCardFileUtils.storageReady()) return;
		File root = new File(Utility.SDDIR, ".data/HaberTurk");
		for (Notifications iter : push.getNotifications()) {
			if (!fromPush) {
				// Only a larger id is stored. For example, with 12 stored, notify id 15 saves 15,
				// while 9 leaves 12.
				if (StringUtils.getInteger(id, 0) < StringUtils.getInteger(iter.getNotify_id(), 0)) {
					id = iter.getNotify_id();
					ShareTool.set(sharepref, "push_id", id);
				}
				Log.i(id);
			} else {
				Log.i("from push:" + response);
			}

			Notify_command command = iter.getNotify_command();

			// The command "d" removes every file and folder directly under root but keeps root
			// itself.
			if (command.getCommand().equals("d")) {
				if (!EmptyUtils.isNotEmpty(root)) continue;
				File[] childs = root.listFiles();
				if (!EmptyUtils.isNotEmpty(childs)) continue;
				for (File child : childs) {
					if (!EmptyUtils.isNotEmpty(child)) continue;
					if (child.isDirectory()) {
						SDCardFileUtils.deleteFolder(FileUtils.getAbsolutePath(child));
					} else {
						SDCardFileUtils.deleteFile(FileUtils.getAbsolutePath(child));
					}

				}
			} else if (command.getCommand().equals("dg")) {
				// "dg" deletes the folder named by param1. isInside rejects a name that resolves
				// outside root, for example through "..", and also rejects root itself.
				File issueFolder = new File(root, command.getParam1());
				if (!EmptyUtils.isNotEmpty(issueFolder) || !isInside(root, issueFolder)) continue;
				SDCardFileUtils.deleteFolder(FileUtils.getAbsolutePath(issueFolder));
			} else if (command.getCommand().equals("db")) {
				// "db" deletes param1/param2.pdf under root, with the same containment check; for
				// example, param1 "a" and param2 "b" give root/a/b.pdf.
				File storyPdf = new File(root, command.getParam1() + "/" + command.getParam2() + ".pdf");
				if (!EmptyUtils.isNotEmpty(storyPdf) || !isInside(root, storyPdf)) continue;
				SDCardFileUtils.deleteFile(FileUtils.getAbsolutePath(storyPdf));
			} else if (command.getCommand().equals("update")) {
				Log.i("update");
				// "update" posts a notification only when the handler holds a context.
				if (handler != null && handler.context != null) notification(handler.context);
				continue;
			}

		}
	}

	/**
	 * Compares canonical paths with a trailing separator, so a sibling such as HaberTurk2 does not
	 * count as inside HaberTurk. An I/O error counts as outside.
	 */
	private static boolean isInside(File base, File file) {
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public IBinder peekService(Context myContext, Intent service) {
		Log.i("peekService");
		return super.peekService(myContext, service);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action;
		String channel;
		Bundle extras = intent.getExtras();
		Log.w("CustomReceiver");
		action = intent.getAction();
		try {
			// Boot and unlock start polling only while isHandlerRun is false. Removing the
			// callback before posting avoids a second pending run.
			if (!isHandlerRun && (action.equals("android.intent.action.BOOT_COMPLETED") || action.equals("android.intent.action.USER_PRESENT"))) {
				if (handler == null) handler = new MyHandler(context);
				handler.removeCallbacks(checkPush);
				handler.post(checkPush);
				return;
			}
			// Any other broadcast must be a Parse push that carries a channel. A null action or
			// missing extras throw inside the try and end the call.
			if (!extras.containsKey("com.parse.Channel")) return;
			channel = extras.getString("com.parse.Channel");
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Log.w("channel = " + channel + " action = " + action);
		if (extras.containsKey("com.parse.Data")) {
			JSONObject json = null;
			try {
				json = new JSONObject(extras.getString("com.parse.Data"));
				if (json.has("push_message")) {
					// The handler is created here as well, so that an "update" command in a push
					// can reach a context.
					if (handler == null) handler = new MyHandler(context);
					checkFile(json.getString("push_message"), true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	private void notification(Context context) {
		// Vibration pattern in milliseconds: wait 0, vibrate 100, pause 200, vibrate 300.
		long[] pattern = { 0, 100, 200, 300 };
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ixdevel.haberturk"));
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.uygulamanin_guncel_versiyonu_yayinda))
				.setAutoCancel(true)
				.setOnlyAlertOnce(true)
				.setWhen(System.currentTimeMillis())
				.setVibrate(pattern)
				.setDefaults(Notification.DEFAULT_ALL)
				.setContentIntent(pIntent);

		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id is always 0, so a newer update notification replaces the earlier one.
		mNotificationManager.notify(0, mBuilder.getNotification());
	}
}
