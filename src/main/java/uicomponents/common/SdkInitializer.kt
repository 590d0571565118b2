package uicomponents.common

import android.app.Application

/**
 * A third-party SDK that the application starts, with the builds it is left out of.
 */
interface SdkInitializer {
    fun init(application: Application)

    fun debugOnly(): Boolean

    fun disableOnUiTests(): Boolean
}
