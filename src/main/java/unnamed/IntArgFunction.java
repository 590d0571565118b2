/*
 * Wraps a StoryTileViewImpl as a one-argument function. It casts the argument to Integer and
 * passes it, with the owner, to StoryTileViewImpl.goToStory.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class IntArgFunction implements Function1 {
   public final StoryTileViewImpl owner;

   public IntArgFunction(StoryTileViewImpl owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object value) {
      return StoryTileViewImpl.goToStory(this.owner, (Integer) value);
   }
}
