/*
 * Shows an interstitial placement in its own full-screen activity. A caller registers a
 * PlacementCallback through start, which keeps it in a process-wide map under a fresh id and
 * passes only that id in the intent. On create, the activity looks the callback up, embeds the
 * view the callback supplies and reports the presentation steps back to it. The callback closes
 * the activity by calling the ActivityCallback it receives. The map entry is removed in onDestroy,
 * so the callback is reachable only while the activity instance exists.
 */
package tv.melsadex.sdk.combinedsdk.adplacement

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import tv.melsadex.sdk.android.R

internal class InterstitialFullScreenActivity : AppCompatActivity() {
    companion object {
        /**
         * incrementAndGet starts from 0, so the first id is 1 and ids never equal the -1 that
         * placementId falls back to.
         */
        private val placementIdCounter = AtomicInteger(0)
        private val placementCallbacks = ConcurrentHashMap<Int, PlacementCallback>()

        /**
         * FLAG_ACTIVITY_NEW_TASK allows a non-activity context to start it. The callback is stored
         * before the launch, so onCreate can find it under the returned id.
         */
        internal fun start(context: Context, callback: PlacementCallback): Int {
            val placementId = placementIdCounter.incrementAndGet()
            placementCallbacks[placementId] = callback
            val intent = Intent(context, InterstitialFullScreenActivity::class.java)
            intent.putExtra("intent_interstitial_placement_id", placementId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return placementId
        }
    }

    /**
     * Lazy, so the intent is read only when the id is first used. A missing extra gives -1, which
     * has no callback, and onCreate then finishes.
     */
    internal val placementId: Int by lazy {
        intent.getIntExtra("intent_interstitial_placement_id", -1)
    }
    private lateinit var container: View
    private lateinit var statusBarScrim: View
    /**
     * Makes dismiss run its callbacks at most once, even if onReady fires repeatedly.
     */
    private var dismissed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the fade replaces the default open animation.
        @Suppress("DEPRECATION")
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.melsadex_interstitial_fullscreen_activity)

        // Both views must exist in the layout, or the !! throws. They must be found before
        // configureSystemBars, which sets the scrim background.
        container = findViewById<View>(R.id.interstitial_container)!!
        statusBarScrim = findViewById<View>(R.id.interstitial_status_bar_scrim)!!

        configureSystemBars()
        setupStatusBarScrim()

        val placementCallback = placementCallbacks[placementId]
        // No registered callback, for example id -1, means there is nothing to show, so the
        // activity closes without calling any callback.
        if (placementCallback == null) {
            finish()
            return
        }
        // Order of calls: onWillPresent, then getWebView, then onPresented after the view is
        // attached, then onActivityReady.
        placementCallback.onWillPresent()
        val webView = placementCallback.getWebView()
        if (webView != null) {
            (container as FrameLayout).addView(webView)
            placementCallback.onPresented()
            placementCallback.onActivityReady(object : ActivityCallback {
                override fun onReady() {
                    // onReady may be called from any thread, so dismissal is posted to the UI
                    // thread.
                    this@InterstitialFullScreenActivity.runOnUiThread {
                        this@InterstitialFullScreenActivity.dismiss(placementCallback)
                    }
                }
            })
            // An enabled callback with an empty body consumes Back, so the user cannot leave with
            // Back. Only the callback's onReady closes the activity.
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {}
            })
        } else {
            // Without a view the activity closes, and neither onPresented nor the dismiss
            // callbacks are called.
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (container as? FrameLayout)?.removeAllViews()
        // Drops the stored callback, so a later lookup with this id finds nothing.
        placementCallbacks.remove(placementId)
    }

    override fun onStart() {
        super.onStart()
        val placementCallback = placementCallbacks[placementId]
        // Runs on every start, including a return from the background, not only the first one.
        placementCallback?.onActivityStarted()
    }

    /**
     * Calls onWillDismiss, then onDismissed, then finish.
     */
    fun dismiss(placementCallback: PlacementCallback) {
        if (dismissed) return
        dismissed = true
        placementCallback.onWillDismiss()
        placementCallback.onDismissed()
        finish()
    }

    private fun configureSystemBars() {
        // Draws behind the system bars with transparent bar colors. The scrim gradient, which
        // fades to transparent, keeps the status bar area readable.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
        statusBarScrim.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(0x40000000, Color.TRANSPARENT),
        )
    }

    private fun setupStatusBarScrim() {
        // Sizes the scrim to the top system bar inset. Reassigning layoutParams requests a new
        // layout. The insets are returned unchanged, so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(statusBarScrim) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            (view.layoutParams as ConstraintLayout.LayoutParams).height = insets.top
            view.layoutParams = view.layoutParams
            windowInsets
        }
    }

    internal interface PlacementCallback {
        fun onPresented()
        fun onActivityStarted()
        fun getWebView(): View?
        fun onActivityReady(activityCallback: ActivityCallback)
        fun onWillPresent()
        fun onWillDismiss()
        fun onDismissed()
    }

    internal interface ActivityCallback {
        fun onReady()
    }
}
