/*
 * Pairs an action type with an optional message and the text to copy, kept as final fields on top
 * of the Action2 base.
 */
package unnamed;

public final class CopyAction2 extends Action2 {
   public final String message;

   public final String textToCopy;

   public CopyAction2(Action3 actionType, String message_0, String textToCopy_0) {
      super(actionType);
      Intrinsics.checkNotNullParameter(actionType, "actionType");
      // The action type and the text are rejected with an exception when null; the message may be
      // null.
      Intrinsics.checkNotNullParameter(textToCopy_0, "textToCopy");
      this.message = message_0;
      this.textToCopy = textToCopy_0;
   }

   public final String getMessage() {
      return this.message;
   }

   public final String getTextToCopy() {
      return this.textToCopy;
   }

   @Override
   public String toString() {
      return "CopyAction(message=" + this.message + ", textToCopy='" + this.textToCopy + "') " + super.toString();
   }
}
