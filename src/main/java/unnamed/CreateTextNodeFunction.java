/*
 * Shared no-argument function object that builds a new, empty TextNode on every call; Text uses it
 * as its node factory.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CreateTextNodeFunction extends FunctionReference implements Function0 {
   public static final CreateTextNodeFunction INSTANCE = new CreateTextNodeFunction();

   public CreateTextNodeFunction() {
      super(0, TextNode.class, "<init>", "<init>()V", 0);
   }

   @Override
   public final TextNode invoke() {
      return new TextNode();
   }
}
