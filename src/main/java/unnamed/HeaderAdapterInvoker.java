/*
 * A Function0 holding one OpinionMetadataViewHolder; each invoke returns
 * OpinionMetadataDelegateAdapter.OpinionMetadataViewHolder.bottomBorderOf for that holder.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.adapter.OpinionMetadataDelegateAdapter;

import kotlin.jvm.functions.Function0;

public final class HeaderAdapterInvoker implements Function0 {
   public final OpinionMetadataDelegateAdapter.OpinionMetadataViewHolder viewHolder;

   public HeaderAdapterInvoker(OpinionMetadataDelegateAdapter.OpinionMetadataViewHolder viewHolder) {
      this.viewHolder = viewHolder;
   }

   @Override
   public final Object invoke() {
      return OpinionMetadataDelegateAdapter.OpinionMetadataViewHolder.bottomBorderOf(this.viewHolder);
   }
}
