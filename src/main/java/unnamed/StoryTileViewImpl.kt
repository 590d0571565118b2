/*
 * Creates and binds a feed tile that holds a Calbedex stories widget and a horizontal row of story
 * tiles. createView starts fetching a customer id and, when o.c() is true, registers an event
 * handler and inflates the layout; bindStoriesView then sets the heading from remote config and
 * configures the widget. The handler routes widget links through DeepLinkResolver, opening
 * resolved articles in-app, and in onTimeSpent builds the tile adapter, whose clicks jump the
 * widget to a story. The fetch may finish before or after binding, so customerId and the views are
 * state shared between the coroutine, the handler and bind.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.obvelix.pubapps.analytics.gdpr.GdprPolicy
import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity
import com.calbedex.android_sdk.local.CalbedexMeWidgetConfig
import com.calbedex.android_sdk.ui.view.StoriesView
import com.calbedex.android_sdk.ui.view.CalbedexMeWidgetStoryNavigator
import com.calbedex.android_sdk.ui.view.LinkAction
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.repository.NuidRepository
import uicomponents.model.feeditem.CalbedexMeFeedItem
import uicomponents.model.storifyme.CalbedexMeRemoteConfig
import uicomponents.model.utils.StoryTileViewFactory
import uicomponents.model.utils.gson

class StoryTileViewImpl @Inject constructor(
    private val featureFlagManager: FeatureFlagManager,
    private val gdprPolicy: GdprPolicy,
    private val nuidRepository: NuidRepository,
    private val baseConfigRepository: BaseConfigRepository
) : StoryTileViewFactory {

    /**
     * Starts empty and is overwritten by launchNuidFetch; bindStoriesView reads whatever value it
     * holds at bind time, so the widget may first be configured with an empty id.
     */
    private var customerId: String = ""
    /**
     * rvStories, storiesView and calbedexFeedItem are set only in bindStoriesView; the handler's
     * onTimeSpent path reads them, so it needs a prior bind.
     */
    private lateinit var rvStories: RecyclerView
    private lateinit var storiesView: StoriesView
    private lateinit var calbedexFeedItem: CalbedexMeFeedItem

    /**
     * The NUID fetch is launched before the o.c() check, so it runs even when a blank placeholder
     * is returned.
     */
    override fun createView(context: Context): View {
        launchNuidFetch(context)

        return if (com.calbedex.android_sdk.a_2.o.c()) {
            registerCallbacks(context)

            LayoutInflater.from(context).inflate(R.layout.item_storifyme, null)
        } else {
            // Fallback when o.c() is false: an empty view, which bindStoriesView leaves untouched
            // under the same guard.
            View(ContextThemeWrapper(context, 0))
        }
    }

    override fun bindStoriesView(itemView: View, item: CalbedexMeFeedItem) {
        if (!com.calbedex.android_sdk.a_2.o.c()) return
        calbedexFeedItem = item

        CalbedexUiHelper.replaceLogo(itemView.findViewById<ViewGroup>(R.id.header))

        // ── Placement title (heading) ─────────────────────────────────────────
        itemView.findViewById<TextView>(R.id.heading).text = getPlacementTitle()

        rvStories = itemView.findViewById(R.id.rv_stories)
        storiesView = itemView.findViewById(R.id.storiesView)

        // Initially hidden
        storiesView.visibility = View.GONE

        // Uses the customerId known at this moment; if the NUID arrives later, launchNuidFetch
        // rebuilds this config and calls Q() again.
        storiesView.config = CalbedexMeWidgetConfig.a_2()
            .b(customerId)
            .a()
        storiesView.widgetId = item.widgetId
        storiesView.X(PresentationMode.APPLY_CHANGE_FOR_PRESENTED_STORIES, AudioMode.MUTED)
        storiesView.Q()
    }

    // ── Analytics callbacks ───────────────────────────────────────────────────

    private class CalbedexEventHandler(
        private val context: Context,
        private val storyTileViewImpl: StoryTileViewImpl
    ) : AnalyticsListener2() {

        override fun onSessionChanged(error: ErrorEvent) {
            CalbedexUiHelper.hideLoadingIndicator(context)
        }

        override fun onStoryAction(story: CalbedexStory, completion: (StoryAction) -> Unit) {
            completion(StoryAction.OPEN_STORY_BY_DEFAULT)
        }

        /**
         * Intercept any deep-link navigation triggered from inside the Calbedex widget.
         */
        override fun onRequest(url: String, completion: (LinkAction) -> Unit) {
            // A blank URL returns without calling completion, so the SDK gets no LinkAction for
            // it.
            if (url.isBlank()) return

            // In-app links are consumed when we handle navigation ourselves.
            if (url.contains(context.resources.getString(R.string.deep_link_host))) {
                // Only URLs containing the deep-link host go through the resolver; its resolved
                // value is then treated as the article id candidate.
                DeepLinkResolver.INSTANCE.resolve(
                    Uri.parse(url),
                    context.resources.getString(R.string.deep_link_host),
                    storyTileViewImpl.baseConfigRepository.regexForceWebView
                ) { resolvedUrl: String?, pageTitle: String?, pageType: String? ->
                    openLinkOrArticle(
                        completion,
                        context,
                        resolvedUrl,
                        pageTitle,
                        pageType
                    )
                }
            } else {
                // External or unknown URL – hand back to the SDK to open normally.
                completion(LinkAction.OPEN_LINK_BY_DEFAULT)
            }
        }

        override fun onPageEvent(type: String, data: JSONObject) {
            super.onPageEvent(type, data)
            Logger.debug("Calbedex onAction() - type: $type - data: $data")
        }

        override fun onTimeSpent(timeSpentMillis: Long, stories: List<CalbedexStory>) {
            // Builds the tile list from the delivered stories, which requires bindStoriesView to
            // have set rvStories and calbedexFeedItem first.
            CalbedexUiHelper.onStoriesLoaded(context)
            storyTileViewImpl.setupStoriesAdapter(context, stories)
        }
    }

    companion object {
        /** Opens the article in-app when an id was resolved, otherwise lets the SDK open the link. */
        fun openLinkOrArticle(
            completion: (LinkAction) -> Unit,
            context: Context,
            externalUrl: String?,
            pageTitle: String?,
            pageType: String?
        ) {
            // The resolved URL itself serves as the article id; null or blank, e.g. "" or " ",
            // falls through to OPEN_LINK_BY_DEFAULT.
            val articleId = externalUrl?.takeIf {
                it.isNotBlank()
            }

            if (articleId != null) {
                // The SDK is told to skip its own handling before the article starts; context must
                // be an Activity or the cast throws ClassCastException.
                completion(LinkAction.IGNORE_PRESENTING_LINK)
                StandardArticleActivity.startActivity(
                    context as Activity,
                    articleId,
                    null
                )
            }else{
                completion(LinkAction.OPEN_LINK_BY_DEFAULT)
            }
        }
    }

    // ── Adapter ───────────────────────────────────────────────────────────────

    private fun setupStoriesAdapter(context: Context, stories: List<CalbedexStory>) {
        // Tile height and width come from the feed item's dp values through dpToPx; goToStory is
        // passed as the tile click handler.
        val adapter = StoryTileAdapter(
            stories,
            calbedexFeedItem.heightDp.dpToPx(context),
            calbedexFeedItem.widthDp.dpToPx(context),
            ::goToStory
        )
        rvStories.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvStories.adapter = adapter
    }

    // ── Remote config (platform-specific: FeatureFlagManager) ────────────────

    private fun getPlacementTitle(): String {
        val json = featureFlagManager.getFeatureValue("android_storifyme_configuration")
        // A parse exception yields an empty title; so do a null result, missing placements or an
        // empty list, through the null-safe chain below.
        val config = try {
            gson.fromJson(json, CalbedexMeRemoteConfig::class.java)
        } catch (e: Exception) {
            return ""
        }
        return config?.placements?.firstOrNull()?.title ?: ""
    }

    // ── Story navigation ──────────────────────────────────────────────────────

    private fun goToStory(storyIndex: Int) {
        CalbedexMeWidgetStoryNavigator.a(storiesView, storyIndex)
    }

    // ── NUID fetch ────────────────────────────────────────────────────────────

    /**
     * Asynchronously resolves the NUID from [NuidRepository] and stores it as
     * [customerId]. Runs on the [context]'s lifecycle scope when available;
     * falls back to [Dispatchers.Main] otherwise.
     *
     * When the user has consent restrictions ([GdprPolicy.isRestricted]), the
     * repository is skipped entirely and [customerId] is set to an empty string.
     */
    private fun launchNuidFetch(context: Context) {
        // Prefers the context's lifecycle scope, which is cancelled with its owner; other contexts
        // get a new Main-dispatcher scope with no owner.
        val scope = (context as? LifecycleOwner)?.lifecycleScope ?: CoroutineScope(Dispatchers.Main)
        scope.launch {
            if (gdprPolicy.isRestricted()) {
                // Consent restricted — do not call the NUID repository
                customerId = ""
                return@launch
            }
            // Waits at most 10000 ms for the first NUID emission; a timeout gives null, which
            // becomes an empty string.
            val nuid = withTimeoutOrNull(10000L) {
                nuidRepository.nuid(null).first()
            } ?: ""
            if (nuid.isBlank()) {
                Logger.warn("StoryTileViewFactoryImpl.setNuid: NUID unavailable, CalbedexMe customerId will be empty")
            }
            customerId = nuid
            // Reapplies the config only when the widget was already bound with the old id; before
            // binding, bindStoriesView reads the new customerId itself.
            if (nuid.isNotBlank() && ::storiesView.isInitialized) {
                storiesView.config = CalbedexMeWidgetConfig.a_2()
                    .b(customerId)
                    .a()
                storiesView.Q()
            }
        }
    }

    fun Int.dpToPx(context: Context): Int {
        val density = context.resources.displayMetrics.density
        // Truncates rather than rounds: 10 dp at density 2.625 gives 26.25, returned as 26.
        return (this * density).toInt()
    }

    private fun registerCallbacks(context: Context) {
        // Hands o.a().r a new CalbedexEventHandler holding this instance, through which the
        // callbacks reach the views and setupStoriesAdapter.
        com.calbedex.android_sdk.a_2.o.a().r(CalbedexEventHandler(context, this))
    }
}
