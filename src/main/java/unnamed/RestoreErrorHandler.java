/*
 * Function1 bound to a CrosswordEventModel receiver. It casts its argument to Throwable and
 * forwards it to that model's handleRestoreError through the static handleRestoreErrorOn bridge.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class RestoreErrorHandler extends bd6 implements Function1 {
   @Override
   public Object invoke(Object throwable) {
      this.invoke((Throwable)throwable);
      return oqh.a;
   }

   public final void invoke(Throwable p0) {
      ny7.i(p0, "p0");
      CrosswordEventModel.handleRestoreErrorOn((CrosswordEventModel)this.receiver, p0);
   }

   public RestoreErrorHandler(Object target) {
      super(1, target, CrosswordEventModel.class, "handleRestoreError", "handleRestoreError(Ljava/lang/Throwable;)V", 0);
   }
}
