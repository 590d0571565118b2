/*
 * Holds a fixed set of app, device, locale, network and vendor-identifier strings as one immutable
 * value with generated equality and copy.
 */
package tv.melsadex.sdk.utils

internal data class DeviceInfo(
    val userAgent: String,
    val appId: String,
    val appName: String,
    val appVersion: String,
    val appBuild: String,
    val locale: String,
    val device: String,
    val deviceFamily: String,
    val platformVersion: String,
    val country: String,
    val carrier: String,
    val networkType: String,
    val uniqueVendorIdentifier: String,
)
