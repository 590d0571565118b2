package unnamed

import android.content.Context
import android.content.Intent

/**
 * Offers the page's title and URL to the apps that can share text.
 */
fun shareContent(context: Context, config: CustomTabsConfig) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, config.title)
        putExtra(Intent.EXTRA_TEXT, config.url)
    }
    // The receiver's context is not an activity, so the chooser needs a new task.
    context.startActivity(Intent.createChooser(intent, config.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
