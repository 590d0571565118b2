package com.calbevel.ink.metro.common.model

/**
 * Only Message carries data; Paywall and None are singleton objects.
 */
sealed class UrlBlockResult {
    /** The URL is blocked by the paywall */
    object Paywall : UrlBlockResult()
    /** The URL is blocked with a message and a link */
    data class Message(val message: String, val link: String) : UrlBlockResult()
    /** The URL is not blocked */
    object None : UrlBlockResult()
}
