/*
 * A listener base with four abstract members: setConfig, requestData, onStoriesLoadedWith and
 * loadStory. The event, load, story and scroll callbacks have default bodies that only null-check
 * their object arguments, so subclasses override only the ones they need.
 */
package unnamed;

import androidx.core.view.ScrollingView;

import java.util.List;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public abstract class StoriesEventListener {
   public StoriesEventListener() {
   }

   public abstract void setConfig(StoriesConfig config);

   public abstract void requestData(String key, Function1 callback);

   public abstract void onStoriesLoadedWith(long id, List stories);

   public abstract void loadStory(Story story, Function1 callback);

   /**
    * In each default body, a null object argument fails the check, and a valid call does nothing
    * else.
    */
   public void onEventTracked(String type, JSONObject data) {
      NullChecks.checkParameterNotNull(type, "type");
      NullChecks.checkParameterNotNull(data, "data");
   }

   public void onEventSent(String type, JSONObject data) {
      NullChecks.checkParameterNotNull(type, "type");
      NullChecks.checkParameterNotNull(data, "data");
   }

   public void onStoriesLoaded(List stories) {
      NullChecks.checkParameterNotNull(stories, "stories");
   }

   public void onEventReceived(String type, JSONObject data) {
      NullChecks.checkParameterNotNull(type, "type");
      NullChecks.checkParameterNotNull(data, "data");
   }

   public void onStoryStarted(Story story) {
      NullChecks.checkParameterNotNull(story, "story");
   }

   /**
    * Only story is checked; position, like the other primitive arguments, needs no null check.
    */
   public void onStoryPageChanged(Story story, int position) {
      NullChecks.checkParameterNotNull(story, "story");
   }

   public void onStoryCompleted(Story story, int position) {
      NullChecks.checkParameterNotNull(story, "story");
   }

   public void onStoryDismissed(Story story) {
      NullChecks.checkParameterNotNull(story, "story");
   }

   /**
    * Only scrollingView is checked; the story id and the four scroll offsets are primitives.
    */
   public void onStoriesScrolled(ScrollingView scrollingView, long storyId, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      NullChecks.checkParameterNotNull(scrollingView, "scrollingView");
   }
}
