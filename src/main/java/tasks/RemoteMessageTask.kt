/*
 * Runnable that passes the message's notification body to the service's showNotification with the
 * application context; a message without a notification part passes null.
 */
package tasks

import com.google.firebase.messaging.RemoteMessage
import com.ixmerex.anti_phishing.services.FCMService

/**
 * Shows the notification part of a pushed message; FCMService posts it to the main thread.
 */
class RemoteMessageTask(private val service: FCMService, private val message: RemoteMessage) : Runnable {
    override fun run() {
        service.showNotification(service.applicationContext, message.notification?.body)
    }
}
