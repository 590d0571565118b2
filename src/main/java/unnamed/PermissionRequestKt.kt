package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Asks for the notification permission where the platform needs one (Android 13 and later) and it
 * is not granted yet; onResult gets the user's answer. Must be called before the activity starts.
 */
fun ComponentActivity.registerPermissionRequest(onResult: (Boolean) -> Unit) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
    val launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { onResult(it) }
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}
