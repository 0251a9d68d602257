/*
 * Receives Firebase Cloud Messaging pushes and reacts in up to three independent ways. A message
 * with both a data payload and a notification part is shown locally through showNotification. Any
 * message with a notification part is also handed to a RemoteMessageTask on the main looper. A
 * data payload holding the CONFIG_STATE key marks the configuration as stale in the dispatch
 * preferences file.
 */
package com.ixmerex.anti_phishing.services

import tasks.RemoteMessageTask

import prefs.PrefsNames

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.edit

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixmerex.anti_phishing.R
import com.ixmerex.anti_phishing.activities.MainActivity

class FCMService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d("FCM Messaging", "From: " + remoteMessage.from)
        // The local notification appears only when both parts are present; a notification-only
        // message skips this block but still reaches the task below.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d("FCM Messaging", "Message data payload: " + remoteMessage.data)
            remoteMessage.notification?.let {
                showNotification(applicationContext, it.body)
            }
        }
        remoteMessage.notification?.let {
            Log.d("FCM Messaging", "Message Notification Body: " + it.body)
            // Posting to the main looper runs the task on the main thread rather than the thread
            // delivering this callback.
            Handler(Looper.getMainLooper()).post(RemoteMessageTask(this, remoteMessage))
        }
        // Only the key's presence matters; its value is never read, and the CONFIG_STALE flag is
        // set true and never cleared here.
        if (remoteMessage.data.containsKey("CONFIG_STATE")) {
            getSharedPreferences(PrefsNames.prefDispatchFile(this), MODE_PRIVATE).edit {
                this.putBoolean(
                    "CONFIG_STALE",
                    true
                )
            }
        }
    }

    fun showNotification(context: Context, message: String?) {
        val CHANNEL_ID = applicationContext.packageName // The id of the channel.

        val applicationInfo = context.applicationInfo
        val stringId = applicationInfo.labelRes
        // A labelRes equal to ZERO_VALUE means the label has no string resource, so the raw label
        // text is used instead.
        val appname = if (stringId == ZERO_VALUE) applicationInfo.nonLocalizedLabel.toString() else context.getString(stringId)
        val notificationIntent = Intent(this, MainActivity::class.java)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        notificationIntent.action = Intent.ACTION_MAIN
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER)

        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntent(
            notificationIntent
        )

        // Android 12 and later require an explicit mutability flag; older versions use
        // FLAG_UPDATE_CURRENT, so reusing request code 0 refreshes the existing PendingIntent.
        val pendingFlag =
            if (SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT

        val resultPendingIntent = stackBuilder.getPendingIntent(0, pendingFlag)

        // On Android 8 and later the "default" channel id is replaced by CHANNEL_ID below.
        val builder = NotificationCompat.Builder(context, "default")

        builder.setSmallIcon(R.drawable.launcher_icon_round)
        // No separator is inserted, so an app labelled "Foo" gets the title "FooNotification".
        // The builder limits the title and text length itself.
        builder.setContentTitle("${appname}Notification")
        builder.setContentText(message)
        // DEFAULT_ALL includes DEFAULT_LIGHTS, so the builder also sets FLAG_SHOW_LIGHTS.
        builder.setDefaults(Notification.DEFAULT_ALL)
        builder.priority = NotificationCompat.PRIORITY_HIGH
        builder.setContentIntent(resultPendingIntent)

        val mNotificationManager =
            context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        if (SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID)
        }


        // Creating a channel whose id already exists does not reset its importance, so this can
        // run on every call.
        if (SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    appname,
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
        // With the fixed id 1, each new notification replaces the previous one instead of
        // stacking.
        mNotificationManager.notify(1, builder.build())
    }

    /**
     * Only the refresh is logged; the token itself is neither logged nor stored.
     */
    override fun onNewToken(token: String) {
        Log.d("FCM Messaging", "Refreshed token")
    }

    companion object {
        const val ZERO_VALUE = 0
    }

}
