/*
 * Declares one callback for social embed clicks, where data defaults to null.
 */
package com.calbevel.ink.metro.module.article.ui.adapter

interface SocialEmbedDelegate {
    fun handleSocialEmbedClick(appName: String, appUrl: String, data: String? = null)
}
