package unnamed

import android.app.Application
import com.calbevel.ink.metro.InkInstabug
import com.calbevel.ink.metro.InkIpsos
import uicomponents.common.AppUtility
import uicomponents.common.SdkInitializer
import uicomponents.core.BuildConfig

/**
 * Starts the third-party SDKs, leaving out debug-only ones in release builds and those disabled
 * on UI tests while instrumentation tests run.
 */
object SdkAppUtility : AppUtility {
    private val sdks: List<SdkInitializer> = listOf(InkInstabug, InkIpsos)

    override fun initialize(application: Application) {
        sdks.filter { !(it.debugOnly() && !BuildConfig.DEBUG) }
            .filter { !(it.disableOnUiTests() && isInstrumentationTest()) }
            .forEach { it.init(application) }
    }
}
