package com.calbevel.ink.metro.common.utils

import android.content.Intent
import io.reactivex.Single

/**
 * Opens the article a push notification, a deep link or the splash screen points at.
 */
interface NotificationRouter {
    /**
     * The intent a notification opens for the article.
     */
    fun getArticleIntent(articleId: String?, postId: String?, notificationId: String, topicId: String? = null): Single<Intent>

    fun openArticle(articleId: String, postId: String?, clearTask: Boolean, universalLink: String?)

    fun route(articleId: String?, publication: String? = null, deepLink: String? = null, fromDeepLink: Boolean = false)

    /**
     * Reports that a screen was opened from the notification with this id.
     */
    fun trackNotificationOpened(notificationId: String, topicId: String?)
}
