package unnamed

import com.sollario.timessdk.sdk.SdkManager

/**
 * Process-wide holder of the reader SDK's manager. InitHelper.initCore and SollaRioEditionFragment
 * set it; the reader's screens, adapters and widgets read it, and get null until it is set.
 */
class SdkHolder {
    companion object {
        @JvmStatic
        var sdkManager: SdkManager? = null
    }
}
