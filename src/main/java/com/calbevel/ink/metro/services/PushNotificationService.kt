/*
 * Shows article notifications from FCM data messages. Each message is checked for required keys,
 * and an article Intent is resolved off the main thread through the router from the app's entry
 * point. The Intent is then wrapped in a PendingIntent and posted on the general channel. onCreate
 * creates the channel before any message arrives, and onDestroy disposes every pending lookup, so
 * a lookup still running at that point never posts.
 */
package com.calbevel.ink.metro.services

import android.content.Context
import android.content.Intent
import android.app.NotificationChannel
import android.app.PendingIntent
import android.app.NotificationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.calbevel.ink.metro.InkEntrypoint
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.Logger
import unnamed.AppResources
import androidx.core.content.ContextCompat
import unnamed.ColorResources
import io.reactivex.disposables.CompositeDisposable
import unnamed.EntryPointResolver
import io.reactivex.schedulers.Schedulers
import unnamed.StringResources

class PushNotificationService: FirebaseMessagingService() {

    /**
     * Lazy, because string resources can only be read once the service's base context is attached,
     * which happens after construction.
     */
    private val channelId: String by lazy { getString(StringResources.general_channel_id) }
    private val channelName: String by lazy { getString(StringResources.general_channel_name) }
    /**
     * Holds every in-flight article lookup so onDestroy can cancel them together.
     */
    private val disposables = CompositeDisposable()


    override fun onCreate() {
        super.onCreate()
        createNotificationChannelIfNeeded()
    }

    override fun onDestroy() {
        disposables.dispose()
        Logger.debug("onDestroy")
        super.onDestroy()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Routing runs on the main thread
        Handler(Looper.getMainLooper()).post { routeDataMessage(remoteMessage) }
    }

    internal fun createNotificationChannelIfNeeded() {
        // Channels exist only from API 26 (O); below that, nothing is created and the builder's
        // channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // An existing channel is left as it is, so repeated onCreate calls don't reset
            // settings the user changed.
            if (notificationManager.getNotificationChannel(channelId) == null) {
                val notificationChannel =
                    NotificationChannel(
                        channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_DEFAULT
                    )

                notificationChannel.description = channelName

                notificationManager.createNotificationChannel(notificationChannel)
            }
        }
    }

    /**
     * url only feeds the notification id; routeDataMessage passes unique_id here, so a null url
     * gives id 0.
     */
    private fun buildAndShowNotification(
        url: String?,
        tag: String?,
        message: String?,
        pendingContent: PendingIntent?,
        channel: String = channelId
    ) {
        val notificationBuilder = NotificationCompat.Builder(
            baseContext, channel
        ).apply {
            setSmallIcon(AppResources.ic_notification)
            color = ContextCompat.getColor(baseContext, ColorResources.navy_blue)
            if (!tag.isNullOrEmpty()) setContentTitle(tag)
            if (!message.isNullOrEmpty()) setContentText(message)
            setContentIntent(pendingContent)
            setAutoCancel(true)
            setStyle(NotificationCompat.BigTextStyle().bigText(message))
            priority = NotificationCompat.PRIORITY_DEFAULT
        }

        // The tag and id pair identifies the notification: a later message with the same title and
        // unique_id replaces this one instead of adding another.
        NotificationManagerCompat.from(baseContext)
            .notify(tag, url?.hashCode() ?: 0, notificationBuilder.build())
    }

    fun routeDataMessage(message: RemoteMessage) {
        val notificationRouter = EntryPointResolver.get(application, InkEntrypoint::class.java).notificationRouter()

        // All three keys must be present and non-empty, or the message is dropped without logging;
        // post_id and topic_id may be passed as null.
        message.takeIf {
            it.data["article_id"]?.isNotEmpty() == true && it.data["notification_body"]?.isNotEmpty() == true && it.data["unique_id"]?.isNotEmpty() == true
        }?.also {
            Logger.debug("Received a data $it")
            // Cannot be null here, because the filter above checked it.
            val requestId = it.data["unique_id"]!!
            // On error the failure is only logged and no notification is shown.
            disposables.add(
                notificationRouter.getArticleIntent(
                    it.data["article_id"], it.data["post_id"], requestId, topicId = it.data["topic_id"])
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { intent ->
                            handleDataMessage(
                                requestId,
                                it,
                                intent
                            )
                        },
                        { throwable -> Logger.error("Error ${throwable.message}") }
                    )
            )
        }
    }

    private fun handleDataMessage(
        requestId: String,
        message: RemoteMessage,
        intent: Intent
    ) {
        // Using the unique_id hash as the request code keeps PendingIntents of different messages
        // apart; a repeated id reuses one and takes the newer extras.
        val pendingIntent = PendingIntent.getActivity(
            this,
            requestId.hashCode(),
            intent,
            DEFAULT_FLAGS
        )

        // Title and body may be null; the builder then leaves out the title or the text.
        message.data["notification_title"].also { title ->
            message.data["notification_body"].also { body ->
                buildAndShowNotification(
                    requestId,
                    title,
                    body,
                    pendingIntent
                )
            }
        }
    }

    companion object {
        /**
         * FLAG_IMMUTABLE stops the receiver from altering the intent and is required from Android
         * 12 on.
         */
        const val DEFAULT_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    }
}
