/*
 * Media player view model for articles. It builds the playback queue from the list Headless wraps
 * around an entry, trimmed so the queue starts at the selected entry. It also reports media start
 * and pause events to ArticleAnalytics. loadQueue and pause call the base class first, then report
 * for the first queued entry or the current entry. Both skip the report when analytics is null.
 */
package unnamed;

import au.com.obvelix.pubapps.analytics.tracker.MediaTracker.MediaEvent;
import au.com.obvelix.pubapps.article.delegate.ArticleAnalytics;
import au.com.obvelix.pubapps.article.headless.Headless;
import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState;
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry;
import au.com.obvelix.pubapps.mediaplayer.model.MediaStatus;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ArticleMediaViewModel extends MediaPlayerViewModel {
    public final ArticleAnalytics analytics;
    public final Headless headless;
    /**
     * Starts as null; state is its read-only view.
     */
    public final MutableStateFlow mutableState;
    public final StateFlow state;

    public ArticleMediaViewModel(Headless headless, ArticleAnalytics articleAnalytics) {
        super(UiState.EmptyState.INSTANCE, headless);
        this.headless = headless;
        this.analytics = articleAnalytics;
        this.mutableState = StateFlowKt.MutableStateFlow(null);
        this.state = FlowKt.asStateFlow(this.mutableState);
    }

    @Override
    public List buildQueue(MediaEntry mediaEntry) {
        List wrapEntry;
        Headless headless = this.headless;
        // When headless is null or wrapEntry returns null, the queue falls back to a one-element
        // list holding the entry.
        if (headless == null || (wrapEntry = headless.wrapEntry(mediaEntry)) == null) {
            wrapEntry = CollectionsKt.listOf(mediaEntry);
        }
        // An empty wrapped list defers to the base class queue.
        if (wrapEntry.isEmpty()) {
            return super.buildQueue(mediaEntry);
        }
        // With a null entry or a null id there is nothing to match, so the wrapped list is
        // returned untrimmed.
        if (mediaEntry != null) {
            String id = mediaEntry.getId();
            if (id != null) {
                // Index of the first entry whose id matches, ignoring case; -1 if none
                Iterator iterator = wrapEntry.iterator();
                int startIndex = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        startIndex = -1;
                        break;
                    }
                    if (StringsKt.equals(((MediaEntry) iterator.next()).getId(), id, true)) {
                        break;
                    }
                    startIndex++;
                }
                Number num = startIndex;
                // A match at index 0 and the not-found -1 both keep the full list, because
                // trimming only changes the result when the match is past the first entry.
                if (num.intValue() <= 0) {
                    num = null;
                }
                if (num != null) {
                    int intValue = num.intValue();
                    List subList = wrapEntry.subList(intValue, wrapEntry.size());
                    if (subList != null) {
                        return subList;
                    }
                }
                return wrapEntry;
            }
        }
        return wrapEntry;
    }

    @Override
    public void loadQueue(List list) {
        Intrinsics.checkNotNullParameter(list, "entries");
        super.loadQueue(list);
        MediaEntry mediaEntry = (MediaEntry) CollectionsKt.firstOrNull(list);
        if (!(mediaEntry == null || this.analytics == null)) {
            trackStatus$default(this, this.analytics, mediaEntry, null, 2, null);
        }
    }

    /**
     * Sends a Pause media event keyed by the entry id, with metadata built from the entry and the
     * status.
     */
    public final void trackPause(ArticleAnalytics articleAnalytics, MediaEntry mediaEntry, MediaStatus mediaStatus) {
        articleAnalytics.trackMediaEvent(MediaEvent.Pause, mediaEntry.getId(), MediaMetadataMapper.buildMetadataMap$default(mediaEntry, mediaStatus, null, null, 6, null));
    }

    /**
     * When bit 2 of mask is set, mediaStatus is replaced by null before delegating. The callers in
     * this class pass 2, so their reports carry no status.
     */
    public static void trackPause$default(ArticleMediaViewModel articleMediaViewModel, ArticleAnalytics articleAnalytics, MediaEntry mediaEntry, MediaStatus mediaStatus, int mask, Object obj) {
        if ((mask & 2) != 0) {
            mediaStatus = null;
        }
        articleMediaViewModel.trackPause(articleAnalytics, mediaEntry, mediaStatus);
    }

    /**
     * Reports a media start keyed by the entry id, with the same metadata map as trackPause.
     */
    public final void trackStatus(ArticleAnalytics articleAnalytics, MediaEntry mediaEntry, MediaStatus mediaStatus) {
        articleAnalytics.trackMediaStart(mediaEntry.getId(), MediaMetadataMapper.buildMetadataMap$default(mediaEntry, mediaStatus, null, null, 6, null));
    }

    public static void trackStatus$default(ArticleMediaViewModel articleMediaViewModel, ArticleAnalytics articleAnalytics, MediaEntry mediaEntry, MediaStatus mediaStatus, int mask, Object obj) {
        if ((mask & 2) != 0) {
            mediaStatus = null;
        }
        articleMediaViewModel.trackStatus(articleAnalytics, mediaEntry, mediaStatus);
    }

    @Override
    public void pause() {
        super.pause();
        MediaEntry currentEntry = getCurrentEntry();
        if (currentEntry != null && this.analytics != null) {
            trackPause$default(this, this.analytics, currentEntry, null, 2, null);
        }
    }
}
