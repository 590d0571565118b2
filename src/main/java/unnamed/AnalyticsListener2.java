package unnamed;

import androidx.core.view.ScrollingView;

import java.util.List;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Subclasses must implement session, story action, request and time-spent callbacks.
 */
public abstract class AnalyticsListener2 {
    public abstract void onSessionChanged(final ErrorEvent event);

    public abstract void onStoryAction(final CalbedexStory story, final Function1 callback);

    public abstract void onRequest(final String request, final Function1 callback);

    /**
     * The default hooks only check their non-null arguments with ny7.i and then do nothing;
     * override them to react.
     */
    public void onPageEvent(final String type, final JSONObject data) {
        ny7.i(type, "type");
        ny7.i(data, "data");
    }

    public void onStoryEvent(final String type, final JSONObject data) {
        ny7.i(type, "type");
        ny7.i(data, "data");
    }

    public void onStoriesLoaded(final List stories) {
        ny7.i(stories, "stories");
    }

    public void onActionEvent(final String type, final JSONObject data) {
        ny7.i(type, "type");
        ny7.i(data, "data");
    }

    public void onStorySelected(final CalbedexStory story) {
        ny7.i(story, "story");
    }

    /**
     * The default ignores the position argument.
     */
    public void onStoryPageChanged(final CalbedexStory story, final int position) {
        ny7.i(story, "story");
    }

    public void onStoryScrolled(final CalbedexStory story, final int position) {
        ny7.i(story, "story");
    }

    public void onStoryClosed(final CalbedexStory story) {
        ny7.i(story, "story");
    }

    public void onScrolled(final ScrollingView scrollingView, final long timestamp, final int left, final int top, final int oldLeft, final int oldTop) {
        ny7.i(scrollingView, "scrollingView");
    }

    public abstract void onTimeSpent(final long duration, final List stories);
}
