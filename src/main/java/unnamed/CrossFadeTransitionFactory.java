package unnamed;

import com.bumptech.glide.request.transition.DrawableCrossFadeTransition;
import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

/**
 * Produces no animation for images served from the memory cache and a cross-fade for every other
 * source. One cross-fade instance is created on first use and reused afterwards.
 */
public class CrossFadeTransitionFactory implements TransitionFactory {
  /**
   * A builder class for creating new CrossFadeTransitionFactory
   */
  public static class Builder  {

    /**
     * Stays false unless setCrossFadeEnabled is called before build.
     */
    public boolean crossFadeEnabled;
    public final int duration;

    /**
     * Creates a builder with a duration of 300.
     */
    public Builder() {
      this(300);
    }

    /**
     * Creates a new {@link CrossFadeTransitionFactory} that will produce no transition for
     * resources loaded from memory, but cross-fade transitions for resources loaded from any
     * other location.
     */
    public CrossFadeTransitionFactory build() {
      return new CrossFadeTransitionFactory(duration, crossFadeEnabled);
    }

    /**
     * Sets whether the created cross-fade transitions have cross-fading enabled.
     */
    public Builder setCrossFadeEnabled(boolean crossFadeEnabled) {
      this.crossFadeEnabled = crossFadeEnabled;
      return this;
    }

    public Builder(int duration) {
      this.duration = duration;
    }
  }

  public DrawableCrossFadeTransition cachedTransition;
  public final int duration;
  public final boolean crossFadeEnabled;

  public CrossFadeTransitionFactory(int duration, boolean crossFadeEnabled) {
    this.duration = duration;
    this.crossFadeEnabled = crossFadeEnabled;
  }

  @Override
  public Transition build(DataSourceType dataSource, boolean isFirstResource) {
    // isFirstResource is ignored; only the data source decides whether to animate.
    return dataSource == DataSourceType.MEMORY_CACHE
        ? NoTransition.get()
        : getTransition();
  }

  public final Transition getTransition() {
    // The lazy creation is not synchronized. Because duration and crossFadeEnabled are final, the
    // cached instance always matches this factory's settings.
    if (cachedTransition == null) {
      cachedTransition = new DrawableCrossFadeTransition(duration, crossFadeEnabled);
    }
    return cachedTransition;
  }
}
