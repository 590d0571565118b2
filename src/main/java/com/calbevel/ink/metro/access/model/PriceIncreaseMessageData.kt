/*
 * Immutable string values describing a subscription price change for one plan.
 */
package com.calbevel.ink.metro.access.model

data class PriceIncreaseMessageData(
    val oldPrice: String,
    val newPrice: String,
    val expectedChargeDate: String,
    val subscriptionName: String,
    val planId: String,
)
