/*
 * Stand-in for Firebase Cloud Messaging's service, which needs Google's push servers and Play services
 * on the device. A push arrives as an Intent to this Service whose extras are the data payload and
 * "from"; it is made into a RemoteMessage and handed to onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Map<String, String> data = new HashMap<>();
		String from = null;
		Bundle extras = intent == null ? null : intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				if (key.equals("from")) {
					from = String.valueOf(value);
				} else if (value != null) {
					data.put(key, String.valueOf(value));
				}
			}
		}
		// This runs on the main thread, inside onStartCommand, whereas Firebase calls
		// onMessageReceived on a background thread.
		onMessageReceived(new RemoteMessage(from, data));
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	public void onMessageReceived(RemoteMessage remoteMessage) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
