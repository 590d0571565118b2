/*
 * Adapts a Function1 call to CrosswordViewModel2.markInProgressResult by casting the argument to
 * Disposable, passing it with the captured view model and returning that call's result.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function1;

public final class DisposableConsumerAdapter implements Function1 {
   public final CrosswordViewModel2 viewModel;

   public DisposableConsumerAdapter(CrosswordViewModel2 viewModel) {
      this.viewModel = viewModel;
   }

   public final Object invoke(Object disposable) {
      return CrosswordViewModel2.markInProgressResult(this.viewModel, (Disposable)disposable);
   }
}
