package tv.melsadex.sdk.internal

import android.content.Context
import android.os.Build
import android.view.WindowInsets
import android.view.WindowManager
import tv.melsadex.sdk.engine.bridges.DeviceBridge

/**
 * Provides device information from Android APIs and [DeviceBridge].
 *
 * Implements [DeviceMetrics.DeviceInfoSource]. Uses the [applicationContext] for
 * lookups that do not depend on the window, and the [displayContext] for window
 * size queries, with WindowMetrics on API 30+ and legacy methods on earlier versions.
 *
 * @param displayContext The context for display-related queries.
 * @param deviceBridge The bridge providing generic Android device information.
 */
class DeviceInfoProvider @JvmOverloads internal constructor(
    private val displayContext: Context,
    private val deviceBridge: DeviceBridge = DeviceBridge(displayContext)
) : DeviceMetrics.DeviceInfoSource {

    /** Application context, used for lookups that do not depend on the window. */
    private val applicationContext: Context = displayContext.applicationContext

    override val screenWidth: Int get() = deviceBridge.screenWidth()

    /**
     * A null identifier becomes an empty string.
     */
    override val identifier: String get() = DeviceUtils.getIdentifier(applicationContext) ?: ""

    override val screenHeight: Int get() = deviceBridge.screenHeight()

    override val userAgent: String get() = deviceBridge.userAgent()

    override val batteryLevel: String get() = deviceBridge.batteryLevel()

    override val brand: String get() = deviceBridge.brand()

    override val screenDensity: Float get() = deviceBridge.screenDensity()

    override val deviceModel: String get() = deviceBridge.device()

    /**
     * A null package name becomes an empty string.
     */
    override val packageName: String get() = DeviceUtils.getPackageName(applicationContext) ?: ""

    override val usableWidthDp: Int
        get() {
            val density = displayContext.resources.displayMetrics.density
            // On API 30+ this is the current window width; earlier versions use
            // DeviceUtils.getWindowSize.
            val widthPx = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowManager = displayContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                windowManager.currentWindowMetrics.bounds.width()
            } else {
                @Suppress("DEPRECATION")
                DeviceUtils.getWindowSize(displayContext).x
            }
            // Truncates toward zero: 1080 px at density 2.75 is 392.7, giving 392 dp.
            return (widthPx / density).toInt()
        }

    /**
     * Same truncation: 2208 usable px at density 2.75 is 802.9, giving 802 dp.
     */
    override val usableHeightDp: Int
        get() = (getUsableHeight(displayContext) / displayContext.resources.displayMetrics.density).toInt()

    override val environment: String get() = deviceBridge.env()

    override val country: String get() = deviceBridge.country()

    override val carrierName: String get() = deviceBridge.carrier()

    override val osVersion: String get() = DeviceUtils.getOsVersion()

    override val screenHeightDp: Int get() = deviceBridge.screenHeightDP()

    override val modelIdentifier: String get() = deviceBridge.modelIdentifier()

    /**
     * The boolean is passed on as "true" or "false".
     */
    override val isBatteryPowerSaving: String get() = deviceBridge.batteryPowerSaving().toString()

    override val screenWidthDp: Int get() = deviceBridge.screenWidthDP()

    override val isTabletDevice: Boolean get() = DeviceUtils.isTabletDevice(applicationContext)

    override val network: String get() = deviceBridge.network()

    override val language: String get() = deviceBridge.language()

    companion object {
        /**
         * Returns the device's usable height in physical pixels.
         *
         * On API 30+ this is the current window height minus the bottom
         * system-bar inset; on API < 30 it is the height from
         * [DeviceUtils.getDisplaySize].
         */
        @JvmStatic
        fun getUsableHeight(context: Context): Int {
            // On API 30+ only the bottom system-bar inset is subtracted; the top bar stays
            // included. Example: bounds 2340 with bottom inset 132 gives 2208.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowManager =
                    context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val metrics = windowManager.currentWindowMetrics
                val insets =
                    metrics.windowInsets.getInsets(WindowInsets.Type.systemBars())
                val bottomInset = insets.bottom
                var height = metrics.bounds.height()
                height -= bottomInset
                height
            } else {
                DeviceUtils.getDisplaySize(context).y
            }
        }
    }
}
