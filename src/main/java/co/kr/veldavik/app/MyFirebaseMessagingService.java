/*
 * Turns incoming FCM data messages into system notifications and launcher badge broadcasts.
 * onMessageReceived logs every data entry. If the data map is not empty, it pulls the title,
 * message and url keys and passes them to one of two builders, chosen by API level: a
 * channel-based builder for Android 8.0 and up, and a NotificationCompat builder below that. Both
 * builders attach a tap action that opens NotificationActivity with the url as the linkurl extra.
 * Both also bump the shared static Global.notificationCount, show it as the notification number
 * and broadcast it as the badge count.
 */
package co.kr.veldavik.app;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import co.kr.veldavik.app.util.Global;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	private static final String TAG = "MyFirebaseMsgService";

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {

		// 전달된 파라메터
		remoteMessage.getData();
		for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
			String key = entry.getKey();
			String val = entry.getValue();
			Log.d("veldavik", " FCM PUSH. key [ " + key + " ] = val [ " + val + " ] ");
		}

		// [디버깅용] 받은 메시지를 로그로 표시합니다.
		Log.d(TAG, "From: " + remoteMessage.getFrom());

		// [디버깅용] 메시지에 데이터가 있으면 로그로 표시합니다.
		if (remoteMessage.getData().size() > 0) {
			// Messages with an empty data map never reach either builder, so this method posts
			// nothing for them.
			Log.d(TAG, "Message data payload: " + remoteMessage.getData());

			// Channels exist only from API 26, so the channel path must not run on older devices.
			// Keys missing from the payload reach the builders as a null title, message or url.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				Log.d("veldavik", "android 8.0(오레오) 이상 대응 .. ");
				generateNotificationApi26over(getApplicationContext(), remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), remoteMessage.getData().get("url"));
			} else {
				Log.d("veldavik", "오레오 이하 .. ");
				generateNotification(getApplicationContext(), remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), remoteMessage.getData().get("url"));
			}

		}
	}

	@TargetApi(Build.VERSION_CODES.O)
	private  void  generateNotificationApi26over(Context context, String title, String message, String linkurl){
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Uri alarmSound = null;
		// The channel id and its name are the same string. Once a channel with this id is
		// registered, later createNotificationChannel calls do not change its importance or
		// vibration, so edits to these settings do not reach devices that already have the
		// channel.
		String CHANNEL_ID = "Photograme";
		int importance = NotificationManager.IMPORTANCE_HIGH;
		// This is whole seconds since the epoch; for example, 12,345,678 ms gives 12,345. It is
		// both the notification id and the PendingIntent request code, so messages in different
		// seconds show separately, while two in the same second replace each other.
		int NOTIFY_ID = (int)(System.currentTimeMillis() / 1000);

		// Notification 은 API 버전 26 이상 부터 채널기반으로 변경이 되었다.
		//IMPORTANCE_HIGH : 높음 : 시스템에서 방해를 할 수 있도록 울리며 화면에 표시시킨다.
		//IMPORTANCE_DEFAULT : 중간 : 놓은 것과 동일하지만 화면에 표시되진 않는다.
		//IMPORTANCE_LOW : 낮은 : 알림을 울리지 않고 화면에 표시시킨다.
		NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, importance);

		//사용자에게 설명을 위한 채별 사유를 입력할 수 있다.
		mChannel.setDescription(CHANNEL_ID);
		mChannel.enableVibration(true);
		// The pattern {0, 2000} means no initial delay, then vibrate for 2000 ms.
		mChannel.setVibrationPattern(new long[]{0,2000});
		mChannel.setShowBadge(true);
		mChannel.canShowBadge();

		mNotificationManager.createNotificationChannel(mChannel);

		// 사용자가 알림을 클릭하여 실행할 경우 실행할 엑션
		NotificationManager notifier = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent(context, NotificationActivity.class);
		notificationIntent.putExtra("push", "Y");
		notificationIntent.putExtra("linkurl", linkurl);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// FLAG_CANCEL_CURRENT with a per-message request code gives each notification its own
		// PendingIntent, so each one keeps the linkurl it was built with.
		PendingIntent			contentIntent		= PendingIntent.getActivity(context, NOTIFY_ID, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		//notification
		Notification.Builder mNotification = new Notification.Builder(context);
		mNotification.setChannelId(CHANNEL_ID);
		mNotification.setWhen(System.currentTimeMillis());
		mNotification.setColor(Color.parseColor("#FFBB00"));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {}
		mNotification.setSmallIcon(R.mipmap.ic_launcher);
		mNotification.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher));
		mNotification.setContentTitle(title);
		mNotification.setContentText(message);
		mNotification.setStyle(new Notification.BigTextStyle().bigText(title));
		mNotification.setStyle(new Notification.BigTextStyle().bigText(message));
		mNotification.setContentIntent(contentIntent);
		alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		mNotification.setSound(alarmSound);
		mNotification.setVibrate(new long[]{0,2000});

		// The counter is shared with the pre-O path and is only ever incremented here, so each
		// push raises both the shown number and the badge by one.
		Global.notificationCount++;
		mNotification.setNumber(Global.notificationCount);

		mNotification.setPriority(Notification.PRIORITY_MAX);
		Notification noti = mNotification.build();
		// Auto-cancel removes the notification from the shade once it is tapped.
		noti.flags |= Notification.FLAG_AUTO_CANCEL;
		notifier.notify(NOTIFY_ID, noti);

		//app icon badges 증가
		try {
			// The badge update is sent as a broadcast carrying the package, the IntroActivity
			// class name and the count. Any exception is printed and ignored, so the notification
			// already posted stays.
			Intent badgeCountIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			badgeCountIntent.putExtra("badge_count_package_name", context.getPackageName());
			badgeCountIntent.putExtra("badge_count_class_name", context.getPackageName() + ".IntroActivity");
			badgeCountIntent.putExtra("badge_count", Global.notificationCount);
			context.sendBroadcast(badgeCountIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * This is the pre-O builder, with the same content, sound, vibration and counter as the API 26
	 * path but no channel. It can be static because it uses only the passed context.
	 */
	private static void generateNotification(Context context,String title,String message, String linkurl) {
		Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		Notification noti = null;
		Uri alarmSound = null;

		Intent notificationIntent = new Intent(context, NotificationActivity.class);
		notificationIntent.putExtra("push", "Y");
		notificationIntent.putExtra("linkurl", linkurl);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent whose extras are
		// replaced on every push, so it always carries the latest linkurl.
		PendingIntent			contentIntent		= PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder			mBuilder	= new NotificationCompat.Builder(context);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {}
		mBuilder.setSmallIcon(R.mipmap.ic_launcher);
		mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher));
		mBuilder.setContentTitle(title);
		mBuilder.setContentText(message);
		mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(title));
		mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
		mBuilder.setWhen(System.currentTimeMillis());

		alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		mBuilder.setSound(alarmSound); // 소리설정
		mBuilder.setVibrate(new long[]{0,2000});

		Global.notificationCount++;
		mBuilder.setNumber(Global.notificationCount);

		if ( notificationIntent != null )
		{
			mBuilder.setContentIntent(contentIntent);
		}

		noti = mBuilder.build();
		// Every notification here uses the fixed Global.NOTIFY_ID, so each push replaces the
		// previous one in the shade instead of adding another, while the number set above keeps
		// growing.
		noti.flags |= Notification.FLAG_AUTO_CANCEL;
		((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(Global.NOTIFY_ID, noti);

		//app icon badges 증가
		try {
			Intent badgeCountIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			badgeCountIntent.putExtra("badge_count_package_name", context.getPackageName());
			badgeCountIntent.putExtra("badge_count_class_name", context.getPackageName() + ".IntroActivity");
			badgeCountIntent.putExtra("badge_count", Global.notificationCount);
			context.sendBroadcast(badgeCountIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}




}
