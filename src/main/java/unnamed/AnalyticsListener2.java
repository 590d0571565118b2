/*
 * Defines the callbacks a host implements to hear about session errors, story actions, link
 * requests, time spent, and a set of page, story and scroll events. Subclasses must implement
 * onSessionChanged, onStoryAction, onRequest and onTimeSpent. Every other hook has a default body,
 * so overriding it is optional. onStoryAction and onRequest each hand the implementer a callback,
 * typed over StoryAction and LinkAction respectively.
 */
package unnamed;

import androidx.core.view.ScrollingView;

import com.calbedex.android_sdk.ui.view.LinkAction;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public abstract class AnalyticsListener2 {
    public abstract void onSessionChanged(final ErrorEvent event);

    public abstract void onStoryAction(final CalbedexStory story, final Function1<? super StoryAction, Unit> callback);

    public abstract void onRequest(final String request, final Function1<? super LinkAction, Unit> callback);

    /**
     * The default hooks only check their non-null arguments and then do nothing;
     * override them to react.
     */
    public void onPageEvent(final String type, final JSONObject data) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(data, "data");
    }

    public void onStoryEvent(final String type, final JSONObject data) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(data, "data");
    }

    /**
     * stories is a raw List, so the element type is not checked here.
     */
    public void onStoriesLoaded(final List stories) {
        Intrinsics.checkNotNullParameter(stories, "stories");
    }

    public void onActionEvent(final String type, final JSONObject data) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(data, "data");
    }

    public void onStorySelected(final CalbedexStory story) {
        Intrinsics.checkNotNullParameter(story, "story");
    }

    /**
     * Only story is null-checked; position is a primitive int and reaches an override unchanged.
     */
    public void onStoryPageChanged(final CalbedexStory story, final int position) {
        Intrinsics.checkNotNullParameter(story, "story");
    }

    public void onStoryScrolled(final CalbedexStory story, final int position) {
        Intrinsics.checkNotNullParameter(story, "story");
    }

    public void onStoryClosed(final CalbedexStory story) {
        Intrinsics.checkNotNullParameter(story, "story");
    }

    /**
     * Only scrollingView is checked. The timestamp and the four offsets are primitives, so any
     * value, including negatives, passes through unchanged.
     */
    public void onScrolled(final ScrollingView scrollingView, final long timestamp, final int left, final int top, final int oldLeft, final int oldTop) {
        Intrinsics.checkNotNullParameter(scrollingView, "scrollingView");
    }

    public abstract void onTimeSpent(final long duration, final List<CalbedexStory> stories);
}
