/*
 * Reads a story viewer's launch arguments, configures its pager and slider adapter, optionally
 * merges ad stories, and then shows the shared story list. The single suspend entry point applies
 * the theme, layout direction, orientation and cutout mode first. It then pushes type, dynamic
 * data, presentation, labels and audio settings into the adapter before any items are supplied. Ad
 * stories come from one of three sources chosen by the provider in the fetched ads config. Finally
 * the adapter either reports an inserted range on an already bound pager, or is bound in a posted
 * callback that reads the page index stored just before.
 */
package com.calbedex.android_sdk.ui.slider

import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.viewpager2.widget.ViewPager2
import com.calbedex.android_sdk.CalbedexSdk
import com.calbedex.android_sdk.db.relation.CalbedexMeAd
import com.calbedex.android_sdk.local.CalbedexMeWidgetConfig
import com.calbedex.android_sdk.network.model.Story
import com.calbedex.android_sdk.shared.CalbedexMeDynamicData
import com.calbedex.android_sdk.util.ThemeConfiguration
import org.json.JSONObject
import unnamed.AdProvider
import unnamed.AudioControl
import unnamed.AudioMode
import unnamed.BundleKeys
import unnamed.ContentType
import unnamed.Direction
import unnamed.PresentationBehaviour
import unnamed.PresentationMode
import unnamed.StoriesFilter
import unnamed.StoryConverter
import unnamed.StoryPageTransformer
import unnamed.StoryType
import unnamed.CalbedexStory
import unnamed.ThemeUtils
import unnamed.WidgetRepository
import unnamed.WindowLayoutParamsCompat

internal object StoryViewerLoader {

    /**
     * With bubble set, the already attached adapter is notified of the inserted range. Otherwise
     * the adapter is bound on a later pass and jumps to the selected story.
     */
    suspend fun load(viewer: StoryViewer, bubble: Boolean) {
        val arguments = viewer.args
        val themeConfig =
            arguments.getParcelable<ThemeConfiguration>(BundleKeys.themeKey())
        // The theme is applied to the host activity's window before the pager is configured, so it
        // is in place before any page is shown.
        ThemeUtils.applyTheme(themeConfig, viewer.requireActivity().window)

        viewer.markAsSeen = arguments.getBoolean("item_mark_as_seen", false)
        // Absent numeric arguments fall back to 0, so a missing widget or item id is read as 0
        // rather than failing.
        val widgetId = arguments.getLong(BundleKeys.widgetIdKey(), 0)
        val itemId = arguments.getLong("id", 0)
        val pageOffset = arguments.getInt(BundleKeys.pageOffsetKey(), 0)
        val pageCount = arguments.getInt(BundleKeys.pageCountKey(), 0)
        val parentId = arguments.getString(BundleKeys.parentIdKey())
        viewer.parentId = parentId
        viewer.experienceType =
            StoryType.fromValue(arguments.getString("experience_type"))
        val widgetConfig =
            arguments.getParcelable<CalbedexMeWidgetConfig>(BundleKeys.widgetConfigKey())
        // A null widget config, or any direction other than RTL, yields left-to-right layout.
        val storyDirection = if (widgetConfig?.direction == Direction.RTL) {
            View.LAYOUT_DIRECTION_RTL
        } else {
            View.LAYOUT_DIRECTION_LTR
        }
        viewer.viewPager2.layoutDirection = storyDirection

        // Orientation follows the viewer's storyType, not the experienceType read just above, and
        // only the horizontal branch installs the page transformer, told whether the layout is
        // right-to-left.
        if (viewer.storyType == StoryType.VERTICAL) {
            viewer.viewPager2.orientation = ViewPager2.ORIENTATION_VERTICAL
        } else {
            viewer.viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            viewer.viewPager2.canScrollVertically(-1)
            viewer.viewPager2.setPageTransformer(
                StoryPageTransformer(
                    storyDirection == View.LAYOUT_DIRECTION_RTL
                )
            )
        }

        // The short-edges cutout mode is only set on API 28 and above.
        if (viewer.isCutoutEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowLayoutParamsCompat.setLayoutInDisplayCutoutMode(
                viewer.requireActivity().window.attributes,
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            )
        }

        viewer.sliderAdapter.setStoryType(viewer.storyType)
        // A missing array passes null to the adapter, while elements of any other type are
        // silently dropped.
        viewer.sliderAdapter.setDynamicData(
            arguments.getParcelableArray(BundleKeys.dynamicDataKey())
                ?.mapNotNull { it as? CalbedexMeDynamicData }
                ?.toTypedArray()
        )
        // Both defaults are the enums' value strings, but they are parsed with valueOf, which
        // matches constant names and throws IllegalArgumentException for any string that is not
        // one.
        val experiencePresentationMode = arguments.getString(
            BundleKeys.presentationModeKey(),
            PresentationMode.APPLY_CHANGE_FOR_SINGLE_STORY.value
        )
        val storyPresentationBehaviour = arguments.getString(
            BundleKeys.presentationBehaviourKey(),
            PresentationBehaviour.EXTERNAL_BROWSER.value
        )
        viewer.sliderAdapter.setPresentationBehaviour(
                PresentationBehaviour.valueOf(storyPresentationBehaviour)
        )

        
        // A missing list gives the adapter an empty label array rather than null.
        val additional_mobile_props = arguments.getStringArrayList("additional_props_mobile") ?: ArrayList()
        viewer.sliderAdapter.setLabels(additional_mobile_props.toTypedArray())
        
        val presentationAudioMode = arguments.getString(
            BundleKeys.audioModeKey(),
            AudioMode.UNMUTED.value
        )
        val autoplayStoryVideo = arguments.getBoolean(
            BundleKeys.autoplayKey(),
            true
        )
        // Autoplay defaults to on and audio to unmuted when the arguments omit them, and the
        // widget id travels with the audio settings.
        val audioControl = AudioControl(
            presentationMode = PresentationMode.valueOf(experiencePresentationMode),
            audioMode = AudioMode.valueOf(presentationAudioMode),
            autoplayStoryVideo = autoplayStoryVideo,
            widgetId = widgetId
        )
        viewer.sliderAdapter.setAudioControl(audioControl)

        // The repository is stored on the viewer before the ads config is fetched through it.
        viewer.storiesRepository = WidgetRepository(
            widgetId,
            widgetConfig,
            CalbedexSdk.instance.database
        )
        // The same shared list is passed to addStories in each ad branch and later to
        // replaceItems, indexOfFirst and the empty check.
        val stories = ArticleGiftingViewModel.instance.stories

        // A null config skips the adapter settings and every ad branch, leaving adsEnabled
        // untouched.
        val settings = viewer.storiesRepository.fetchAdsConfig(widgetId)
        settings?.let { adsSettings ->
            viewer.sliderAdapter.setSettings(adsSettings)
            if (adsSettings.isEnabled) {
                viewer.adsEnabled = true
                if (adsSettings.provider == AdProvider.CUSTOM) {
                    val customAds =
                        arguments.getParcelableArray(BundleKeys.adsKey())
                    customAds?.let {
                        // A hard cast, so any element that is not a CalbedexMeAd throws here.
                        // Dynamic data above instead drops such elements with mapNotNull.
                        val ads =
                            customAds.map { (it as CalbedexMeAd).story }.toTypedArray<CalbedexStory>()
                        viewer.addStories(
                            stories,
                            ads,
                            adsSettings
                        )
                    }
                } else if (adsSettings.provider == AdProvider.STORIFYME) {
                    // Each element is hard cast to Story, so any other parcelable type throws
                    // here.
                    val story = arguments.getParcelableArray(BundleKeys.storifymeStoriesKey())
                    story?.let { story ->
                        val ads = story.map {
                            CalbedexStory(
                                StoryConverter(widgetId, "", StoriesFilter.ALL.value)
                                    .convert(it as Story)
                            )
                        }.toTypedArray<CalbedexStory>()
                        viewer.addStories(stories, ads, adsSettings)
                    }
                } else {
                    // Empty published ad stories, one per allowed ad slot
                    val emptyStories: List<Story> = (0 until adsSettings.maxCount).map {
                        Story.parser.fromJson(
                            JSONObject()
                                .put("published", true)
                                .put("storyType", ContentType.AD)
                        )
                    }
                    val ads = emptyStories.map {
                        CalbedexStory(
                            StoryConverter(widgetId, "", StoriesFilter.ALL.value)
                                .convert(it)
                        )
                    }.toTypedArray<CalbedexStory>()
                    viewer.addStories(stories, ads, adsSettings)
                }
            }
        }

        // Read before replaceItems, so it counts the items the adapter held before this load.
        val startIndex = viewer.sliderAdapter.getItems().size
        // Gives -1 when no story has the requested id, and that -1 then flows into
        // setSelectedIndex and currentPage.
        val currentPosition = stories.indexOfFirst { it.story.id == itemId }
        viewer.sliderAdapter.setPageOffset(pageOffset)
        viewer.sliderAdapter.setPageCount(pageCount)
        viewer.sliderAdapter.replaceItems(stories)
        viewer.sliderAdapter.setSelectedIndex(currentPosition)
        viewer.sliderAdapter.setTitle(viewer.title)

        if (bubble) {
            // Worked example: 5 old items and 8 stories give changedPosition 5 and itemCount 3.
            // The range starts just after the last old item. With no old items the start is 0.
            val itemCount = stories.size - startIndex
            val changedPosition = startIndex
            viewer.viewPager2.adapter?.notifyItemRangeInserted(
                changedPosition,
                itemCount
            )
        } else {
            // Stored before posting, because the posted attachSliderAdapter reads it back as the
            // page to jump to.
            viewer.currentPage.set(currentPosition)
            // Posting defers binding until the pager's message queue runs it, after the adapter
            // has already been filled above.
            viewer.viewPager2.post {
                attachSliderAdapter(viewer)
            }
        }
        // Checked on both paths, so an empty list shows the empty state whether or not the adapter
        // was already bound.
        if (stories.isEmpty()) viewer.showEmptyState()
    }

    // Binds the slider adapter and jumps to the saved page without animation
    private fun attachSliderAdapter(viewer: StoryViewer) {
        viewer.viewPager2.adapter = viewer.sliderAdapter
        // Passing false jumps straight to the page with no scroll animation.
        viewer.viewPager2.setCurrentItem(viewer.currentPage.get(), false)
    }
}
