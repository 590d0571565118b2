package uicomponents.core.utils

import au.com.obvelix.pubapps.core.network.NetworkUtilsKt
import unnamed.TestAppContextHolder

/**
 * The app's User-Agent (app name/version and the system agent); only the system agent before the
 * application context is set.
 */
fun appUserAgent(): String =
    TestAppContextHolder.getAppContext()?.let { NetworkUtilsKt.buildUserAgentDefaults(it, null, null, 3, null) }
        ?: System.getProperty("http.agent").orEmpty()
