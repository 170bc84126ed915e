/*
 * Handles an incoming push message intent in the background and, for ordinary data messages with
 * extras, posts a notification. The notification text comes from the SERVER_MESSAGE extra and its
 * title is a greeting chosen from the current hour. Nothing is posted when the user has switched
 * off the pushnotification preference. Every path ends with completeWakefulIntent, so that call
 * must stay last and outside all the checks.
 */
package com.galverix.dodgemaps.app.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.galverix.dodgemaps.app.DodgeApp;
import com.galverix.dodgemaps.app.R;
import com.galverix.dodgemaps.app.activities.SplashActivity;
import com.galverix.dodgemaps.app.receiver.GcmBroadcastReceiver;

import java.util.Calendar;
import java.util.GregorianCalendar;

import gcm.GcmClient;
import app.util.AppUtils;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * When the service is finished, it calls {@code completeWakefulIntent()}
 * on the receiver.
 */
public class GcmIntentService extends IntentService {
	// The time of day is compared with the current time to determine which message
	// to show, 'Good Morning','Good Afternoon', or 'Good Evening'
	private final int morningStartHour   = 0; // 12 AM Midnight
	private final int afternoonStartHour = 12; // 12 PM Noon
	private final int eveningStartHour   = 18; // 6 PM

	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GcmClient.getInstance(this);
		String messageType = null;
		// Only a RECEIVE action sets a type; a missing message_type extra counts as a plain data
		// message, while any other action leaves the type null and skips the notification.
		if("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			messageType = intent.getStringExtra("message_type");
			if(messageType == null) {
				messageType = "gcm";
			}
		}
		if(extras != null && !extras.isEmpty() && 
				"gcm".equals(messageType)) {
			SharedPreferences prefs = getSharedPreferences("com.galverix.dodgemaps.app", Context.MODE_PRIVATE);
			// The preference defaults to true, so notifications show until the user turns them
			// off.
			boolean recv = prefs.getBoolean("pushnotification", true);
			if(recv) {
				Log.i("GcmIntentService", "Received: " + extras.toString());

				String serverMessage = extras.getString("SERVER_MESSAGE");
				// Without a SERVER_MESSAGE extra nothing is posted, but the wake lock is still
				// released below.
				if (serverMessage != null) {
					String greeting = "";
					Calendar cal = new GregorianCalendar();
					cal.setTimeInMillis(System.currentTimeMillis());
					// Hours 0 to 11 give the morning greeting, 12 to 17 the afternoon one and 18
					// to 23 the evening one; for example 17:59 has hour 17 and gets the afternoon
					// text.
					int currentHour = cal.get(Calendar.HOUR_OF_DAY);
					if (currentHour >= morningStartHour && currentHour < afternoonStartHour) {
						greeting = getString(R.string.notifications_good_morning);
					} else if (currentHour >= afternoonStartHour && currentHour < eveningStartHour) {
						greeting = getString(R.string.notifications_good_afternoon);
					} else { // Evening
						greeting = getString(R.string.notifications_good_evening);
					}

					// Post an Android notification with the server message.
					Context context = DodgeApp.getAppContext();
					NotificationManager mNotificationManager = (NotificationManager)
							context.getSystemService(Context.NOTIFICATION_SERVICE);
					Intent notificationIntent = new Intent(context, SplashActivity.class);
					// If SplashActivity is already in the task, the activities above it are
					// cleared and it receives this intent instead of a new instance starting.
					notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The content intent opens the splash screen.
					PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
							notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
					Uri alarmSound = RingtoneManager
							.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

					Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
							"mailto", "support@mail.example", null));
					// The registration id is empty when none is stored or the app version has
					// changed since it was stored.
					emailIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.getFeedbackEmailBody()+
							"Device ID: "+GcmManager.getRegistrationId()+"\nApp ID: YOUR_GCM_SENDER_ID");
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, DodgeApp.getAppContext()
							.getString(R.string.email_to_dodge_subject));
					PendingIntent emailIntentPending = PendingIntent.getActivity(context,
							0, emailIntent, PendingIntent.FLAG_CANCEL_CURRENT);

					NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle().bigText(serverMessage).setBigContentTitle(greeting);

					// Start building the notification.
					NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
					.addAction(android.R.drawable.ic_dialog_email, "support@mail.example", emailIntentPending)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(greeting)
					.setContentText(serverMessage)
					.setContentIntent(contentIntent)
					.setAutoCancel(true)
					.setSound(alarmSound)
					.setStyle(style);

					// The fixed id 0 makes each new message replace the previous notification
					// rather than stacking.
					mNotificationManager.notify(0, builder.build());
				}
			}
		}
		// Release the wake lock held for this intent.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
}
