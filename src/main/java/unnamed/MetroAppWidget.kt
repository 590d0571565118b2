/*
 * Builds the widget's Glance content. provideGlance fetches the repository for the context and
 * collects its state and items flows, so the content recomposes when either one changes. The title
 * always shows. The loading line shows only while the item list is empty and the state is Loading,
 * and every item becomes a StoryRow. Each row launches DeepLinkActivity with that story's article
 * id and deep link as extras.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.module.deeplink.ui.DeepLinkActivity
import com.calbevel.ink.metro.module.widget.data.WidgetModelRepository
import com.calbevel.ink.metro.module.widget.model.WidgetData
import com.calbevel.ink.metro.module.widget.model.WidgetState

/**
 * The top-stories widget of every size: the stories WidgetModelRepository holds, each opening its
 * article through DeepLinkActivity, or the loading line until the first ones arrive.
 */
class MetroAppWidget : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // The repository is fetched once, outside provideContent, so every recomposition reads the
        // same instance.
        val repository = WidgetModelRepository.getRepository(context)
        provideContent {
            val state by repository.state.collectAsState()
            val items by repository.items.collectAsState()
            Column(modifier = GlanceModifier.fillMaxSize().padding(12.dp)) {
                Text(
                    text = context.getString(R.string.widget_title_top_stories),
                    style = TextStyle(fontWeight = FontWeight.Bold),
                )
                // When items are present, a Loading state shows no loading line. An empty list in
                // any other state shows only the title.
                if (items.isEmpty() && state == WidgetState.Loading) {
                    Text(text = context.getString(R.string.widget_state_loading))
                }
                items.forEach { StoryRow(context, it) }
            }
        }
    }

    @Composable
    private fun StoryRow(context: Context, story: WidgetData) {
        // Each row builds its own intent, so a tap opens that row's story.
        val intent = Intent(context, DeepLinkActivity::class.java)
            .putExtra(WIDGET_ARTICLE_ID, story.widgetArticleId)
            .putExtra(WIDGET_DEEP_LINK, story.widgetDeepLink)
        Column(modifier = GlanceModifier.fillMaxWidth().padding(vertical = 6.dp).clickable(actionStartActivity(intent))) {
            // The label line appears only when the story has one, and the headline is capped at
            // two lines.
            story.widgetText.displayLabel?.let { Text(text = it) }
            Text(text = story.widgetText.headline, maxLines = 2)
        }
    }

    private companion object {
        // The extras DeepLinkActivity reads for a widget tap.
        const val WIDGET_ARTICLE_ID = "widgetArticleId"
        const val WIDGET_DEEP_LINK = "widgetDeepLink"
    }
}
