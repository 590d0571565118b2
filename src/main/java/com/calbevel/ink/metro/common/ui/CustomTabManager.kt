/*
 * Contract for opening a URL in a custom tab, with optional share details and extra request
 * headers.
 */
package com.calbevel.ink.metro.common.ui

import android.content.Context
import android.os.Bundle

import unnamed.CustomTabsConfig

interface CustomTabManager {

    fun openCustomTab(
        context: Context,
        url: String?,
        shareInfo: CustomTabsConfig?,
        hasShare: Boolean,
        headers: Bundle?
    )
}
