package unnamed

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import com.calbevel.ink.metro.module.widget.MetroAppMediumWidgetReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Asks the launcher to pin the top-stories widget; launchers that cannot pin widgets ignore it.
 */
fun Context.requestPinWidget(scope: CoroutineScope) {
    scope.launch {
        GlanceAppWidgetManager(this@requestPinWidget)
            .requestPinGlanceAppWidget(MetroAppMediumWidgetReceiver::class.java)
    }
}
