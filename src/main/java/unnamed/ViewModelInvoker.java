/*
 * Function1 that casts its argument to List and returns ListViewModel.handleItems for the held
 * view model and that list.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ViewModelInvoker implements Function1 {
   public final ListViewModel viewModel;

   public ViewModelInvoker(ListViewModel viewModel) {
      super();
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object items) {
      return ListViewModel.handleItems(this.viewModel, (List)items);
   }
}
