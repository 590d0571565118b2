/*
 * Extension helpers on Context for display metrics and dp conversion, compat resource lookups,
 * dark-mode detection, asset reading, launching URLs, toasts and applying a stored font-size
 * preference. dpToPx builds on displayMetrics, openUrl decides by resolving its intent before
 * starting it, and applyFontScale changes the context's own resources configuration.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.preference.PreferenceManager
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

val Context.displayMetrics: DisplayMetrics
    get(){
        // Reads the default display through the window service on every access, so each call
        // allocates and fills a new DisplayMetrics.
        val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics
    }

/**
 * Scales by densityDpi over the 160 dpi baseline, so at 480 dpi 10dp gives 10 * 3 = 30px.
 */
fun Context.dpToPx(dp: Float) = dp * (displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)

fun Context.getDrawableCompat(@DrawableRes id: Int) = ContextCompat.getDrawable(this, id)

fun Context.getColorCompat(@ColorRes id: Int) = ResourcesCompat.getColor(resources, id, theme)

fun Context.getFontCompat(@androidx.annotation.FontRes id: Int) = ResourcesCompat.getFont(this, id)

fun Context.getDimensionPixelSize(@DimenRes id: Int) = resources.getDimensionPixelSize(id)

/**
 * Masks uiMode down to its night bits, so other uiMode flags do not affect the result.
 */
fun Context.isDarkMode(): Boolean = resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

fun Context.readAssetText(fileName: String): String {
    val inputStream = assets.open(fileName)
    // use closes the reader, and with it the asset stream, even if readText throws.
    return inputStream.bufferedReader().use {
        it.readText()
    }
}

fun Context.openUrl(url: String, packageName: String = "", enableFallback: Boolean = false) {
    val uri = Uri.parse(url)
    val intent = Intent(Intent.ACTION_VIEW, uri)
    if (!packageName.isBlank()) {
        intent.setPackage(packageName)
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // A URL counts as launchable only when an activity resolves and is exported; no match yields
    // false.
    var isSuccess = intent.resolveActivityInfo(this.packageManager, intent.flags)?.exported ?: false

    // Fall back to any app that can handle the url, without the package restriction
    if (!isSuccess && enableFallback) {
        val fallbackIntent = Intent(Intent.ACTION_VIEW, uri)
        fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        isSuccess = fallbackIntent.resolveActivityInfo(this.packageManager, fallbackIntent.flags)?.exported ?: false

        if (isSuccess) {
            this.startActivity(fallbackIntent)
            return
        }
    }

    // Reached when the fallback was disabled or also found nothing; a failure to resolve is only
    // logged.
    if (isSuccess) {
        this.startActivity(intent)
    } else {
        Logger.d("Unable to resolve activity when opening url: $url with packageName: $packageName with enable fallback: $enableFallback")
    }
}

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

fun Context.applyFontScale(): Context {
    val systemFontScale = android.provider.Settings.System.getFloat(contentResolver, android.provider.Settings.System.FONT_SCALE, 1f)

    val configuration = resources.configuration

    val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
    val fontSize = sharedPrefs.getString(getString(R.string.settings_key_font_size), "1.0")

    // Multiplies the system scale by the stored preference, so a system scale of 1.15 and a stored
    // "1.2" give 1.38; a non-numeric stored string makes toFloat throw.
    configuration.fontScale = systemFontScale * fontSize!!.toFloat()
    resources.updateConfiguration(configuration, resources.displayMetrics)
    return this
}
