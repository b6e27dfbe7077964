/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens the
 * app's launch activity when tapped. onMessageReceived chooses the text and hands it to
 * showNotification, which builds a one-shot immutable PendingIntent and ensures the
 * high-importance channel exists on Android O and later. It then posts a notification titled with
 * the app name under a freshly computed id.
 */
package com.pelnelio.scm.module.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sus.scm_cosd.R
import java.util.Random

class FCMNotificationIntentService : FirebaseMessagingService() {

    val logTag = "MyFirebaseMsgService"

    override fun onNewToken(token: String) {
        // Handle new token if required
    }

    /**
     * Called when a message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            // When the data payload lacks a "message" key, the lookup yields null, so null is
            // logged and shown as the text. Any non-empty data map wins over a notification
            // payload sent in the same message.
            Log.d(logTag, "Message data payload: " + remoteMessage.data["message"])
            showNotification(remoteMessage.data["message"])
        }

        // Check if message contains a notification payload.
        else if (remoteMessage.notification != null) {
            showNotification(remoteMessage.notification?.body)
        }
    }

    fun showNotification(message: String?) {

        val intent = applicationContext.packageManager.getLaunchIntentForPackage(
            applicationContext.packageName
        )
        intent?.flags = 0
        intent?.setPackage(null)
        // The sum may overflow and wrap, which does no harm for an id. Because it usually differs
        // between calls, each message gets its own notification instead of replacing the previous
        // one.
        val id = Random().nextInt() + System.currentTimeMillis().toInt()

        val resultPendingIntent =
            PendingIntent.getActivity(
                applicationContext, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Configure the notification channel.
            if (notificationManager.getNotificationChannel("my_package_channel_1") == null) {
                val mChannel = NotificationChannel(
                    "my_package_channel_1",
                    "my_package_channel",
                    NotificationManager.IMPORTANCE_HIGH
                )
                mChannel.description = "my_package_first_channel"
                mChannel.enableVibration(true)
                mChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                notificationManager.createNotificationChannel(mChannel)
            }
        }

        // NotificationCompat.Builder to create Notification
        val notificationBuilder = NotificationCompat.Builder(applicationContext, "my_package_channel_1")

        val notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        notificationBuilder.setSmallIcon(R.drawable.app_logo_cosd)
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(applicationContext.resources, R.drawable.app_logo_cosd))
        // Auto-cancel removes the notification once the user taps it and the content intent
        // launches.
        notificationBuilder.setContentTitle(applicationContext.resources.getString(R.string.app_name)).setContentText(message).setAutoCancel(true)
                .setSound(notificationSound).setContentIntent(resultPendingIntent)

        // BigTextStyle lets a long message be read in full when the notification is expanded,
        // while the plain content text is cut to one line.
        notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(message)).setContentIntent(
            resultPendingIntent
        )

        notificationManager.notify(id, notificationBuilder.build())


    }

}
