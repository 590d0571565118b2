package unnamed;

import kotlin.Unit;
import android.view.View;

import com.calbedex.android_sdk.ui.view.StoryItem;

import kotlin.jvm.functions.Function1;

/**
 * Handles the completion chosen for presenting a story.
 */
public final class StoryCompletionHandler extends z98 implements Function1 {

  /**
   * Reference to presenter.
   */
  public final StoryPresenter presenter;

  /**
   * View passed to the presenter.
   */
  public final View view;

  /**
   * Story passed to the presenter.
   */
  public final CalbedexStory actions;

  /**
   * Listener passed to the presenter.
   */
  public final StoryPresenter.StoryListener options;

  /**
   * Create new holder.
   *
   * @param presenter Presenter
   * @param view View.
   * @param actions Story passed to the presenter.
   * @param options Listener passed to the presenter.
   */
  public StoryCompletionHandler(
      StoryPresenter presenter,
      View view,
      CalbedexStory actions,
      StoryPresenter.StoryListener options
  ) {
    super(1);

    this.presenter = presenter;
    this.view = view;
    this.actions = actions;
    this.options = options;
  }

  /**
   * Handle execution action.
   *
   * @param o Action.
   * @return Marker.
   */
  @Override
  public final Object invoke(Object o) {
    // A non-StoryAction argument throws ClassCastException, and null throws NullPointerException
    // at the switch.
    StoryAction completion = (StoryAction) o;
    switch (completion) {
      case OPEN_STORY_BY_DEFAULT:
        StoryPresenter.openStory(presenter, view, actions, options);
        break;
      case IGNORE_PRESENTING_STORY:
        // This branch casts view to StoryItem, so ignored stories need a StoryItem view.
        StoryPresenter.handleIgnoredStory(presenter, (StoryItem) view, actions);
        break;
      // Any other action does nothing.
      default:
        break;
    }

    // The marker is returned whatever action arrived.
    return Unit.INSTANCE;
  }
}
