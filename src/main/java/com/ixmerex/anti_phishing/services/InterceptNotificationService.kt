/*
 * Listens to notifications posted on the device and, for subscribed users, passes their text to
 * the router for analysis as an app source. The title and text are read from each notification's
 * extras and then filtered. Generic "You have a new message." texts, notifications mentioning
 * acmeshield without the sample page link, and empty ones are dropped. The fields below are
 * overwritten on every callback.
 */
package com.ixmerex.anti_phishing.services

import routing.RouterProvider

import app.ml.LogSource

import app.text.util.AppUtils

import android.content.Intent
import android.os.IBinder
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.Log

import com.ixmerex.anti_phishing.AppController

import java.util.Locale

class InterceptNotificationService : NotificationListenerService() {
    val logTag = "InterceptNotificationService"

    /**
     * Holds the package name of the last analyzed notification and stays null until the first
     * analysis.
     */
    var SOURCE_NAME: String? = null
    var notificationText = ""
    var notificationTitle: String? = ""

    override fun onBind(intent: Intent): IBinder? {
        return super.onBind(intent)
    }

    override fun onCreate() {
        super.onCreate()
        applicationContext
        Log.v(logTag, "in onCreate() of Service")
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        super.onNotificationPosted(sbn)
        val app = application as AppController
        // A null subscription state counts as not subscribed, so nothing is read.
        if (app.subscribed == true) {
            Log.v(logTag, " onNotificationPosted() started")
            val packageName: String = sbn.packageName
            val extras = sbn.notification.extras
            Log.v(logTag, "incoming  message $packageName , $extras ")

            // Missing title or text extras become empty strings.
            notificationTitle =
                if (sbn.notification.extras.getCharSequence("android.title") != null) {
                    sbn.notification.extras.getCharSequence("android.title").toString()
                } else ""
            notificationText =
                if (sbn.notification.extras.getCharSequence("android.text") != null) {
                    sbn.notification.extras.getCharSequence("android.text").toString()
                } else ""

            if (!notificationText.contains("You have a new message.")) {
                // Inside run, return@run drops the notification without returning from
                // onNotificationPosted.
                run {
                    val urlString = AppUtils.extractUrl(notificationText)
                    // Notifications about the app itself are skipped, unless they carry the sample page
                    if (urlString == null || !urlString.contains("https://acmeshield.example/phishing-page-sample.html")) {
                        if (notificationTitle?.lowercase(Locale.ROOT)
                                ?.contains("acmeshield") == true
                        ) return@run
                        if (notificationText.lowercase(Locale.ROOT)
                                .contains("acmeshield")
                        ) return@run
                    }
                    if (notificationText == "" && notificationTitle == "") return@run
                    Log.d("Package", packageName)
                    Log.d("Title", notificationTitle!!)
                    Log.d("Text", notificationText)
                    // Every "title:" occurrence is removed, so title "Bob" with text "Bob: hi"
                    // gives " hi", keeping the leading space.
                    val notificationTitleStuff = "$notificationTitle:"
                    val processedMsg =
                        notificationText.replace(notificationTitleStuff, "")
                    SOURCE_NAME = packageName
                    Log.v(
                        logTag,
                        "we're analyzing $SOURCE_NAME , head: $notificationTitle, body: $processedMsg "
                    )
                    // The provider creates the router on first use.
                    RouterProvider.getRouter()!!
                        .analyze(processedMsg, SOURCE_NAME, LogSource.APP)
                }
            }
        } else {
            Log.v(logTag, "User doesn't have subscription! Notification service can't run.")
        }
    }

    /**
     * Removals are only logged, and any earlier analysis stays as it was.
     */
    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        Log.d(logTag, "Notification Removed")
    }
}
