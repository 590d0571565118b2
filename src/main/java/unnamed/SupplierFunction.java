/*
 * Function0 that, when invoked, returns the result of ListElementViewHolder.invokeAction for the
 * captured holder.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SupplierFunction implements Function0 {
   public final ListElementAdapter.ListElementViewHolder holder;

   @Override
   public final Object invoke() {
      return ListElementAdapter.ListElementViewHolder.invokeAction(this.holder);
   }

   public SupplierFunction(ListElementAdapter.ListElementViewHolder holder) {
      this.holder = holder;
   }
}
