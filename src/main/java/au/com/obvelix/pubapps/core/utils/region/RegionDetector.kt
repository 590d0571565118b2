/*
 * Supplies a time zone and locale behind one interface built from a Context.
 */
package au.com.obvelix.pubapps.core.utils.region

import android.content.Context
import java.util.Locale
import java.util.TimeZone
import unnamed.RegionDetectorImpl

/**
 * Detects the current timezone and locale.
 */
internal interface RegionDetector {

    val timeZone: TimeZone

    val locale: Locale

    companion object Companion {
        /**
         * Each call constructs a new RegionDetectorImpl.
         */
        fun create(context: Context): RegionDetector = RegionDetectorImpl(context)
    }
}
