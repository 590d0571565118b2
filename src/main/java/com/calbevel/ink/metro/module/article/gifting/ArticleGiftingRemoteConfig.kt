package com.calbevel.ink.metro.module.article.gifting

import com.google.gson.annotations.SerializedName
import unnamed.LearnMoreConfig

/**
 * Remote configuration for article gifting.
 * Holds the max gift quotas per subscription tier.
 */
data class ArticleGiftingRemoteConfig(
    @SerializedName("isEnabled")
    val isEnabled: Boolean = false,

    @SerializedName("maxQuotas")
    val maxQuotas: MaxQuotas? = null,

    @SerializedName("learnMore")
    val learnMore: LearnMoreConfig?,
)
