/*
 * Holds embed URLs, which Gson reads from the JSON key "embedURLs".
 */
package com.calbevel.ink.metro.module.article.model

import com.google.gson.annotations.SerializedName

data class ArticleExpandableEmbeds(@SerializedName("embedURLs") val embedUrls: List<String>)
