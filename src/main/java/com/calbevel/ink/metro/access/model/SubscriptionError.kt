/*
 * Immutable title, message text and SKU id describing a subscription failure.
 */
package com.calbevel.ink.metro.access.model

data class SubscriptionError(val title: String, val messages: String, val skuId: String)
