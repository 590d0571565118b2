/*
 * An embed URL counts as internal when it starts with the web endpoint and yields an article ID;
 * handleUrl declines by default.
 */
package com.calbevel.ink.metro.module.article.ui.adapter

import uicomponents.core.network.Environment
import unnamed.ArticleUrlHelper

interface URLHandlerDelegate {

  fun isInternalUrl(url: String, environment: Environment): Boolean {
    return url.startsWith(environment.getWebEndpoint()) && ArticleUrlHelper.getArticleIdFromUrl(url).isNotEmpty()
  }

  fun handleUrl(url: String): Boolean = false
}
