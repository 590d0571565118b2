/*
 * A Function0 that holds one MetadataViewHolder and, on every invoke, returns whatever
 * MetadataDelegate.MetadataViewHolder.findSponsorText gives for that holder.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.adapter.MetadataDelegate;

import kotlin.jvm.functions.Function0;

public final class ArticleItemListProvider implements Function0 {
   public final MetadataDelegate.MetadataViewHolder viewHolder;

   public ArticleItemListProvider(MetadataDelegate.MetadataViewHolder viewHolder) {
      this.viewHolder = viewHolder;
   }

   @Override
   public final Object invoke() {
      return MetadataDelegate.MetadataViewHolder.findSponsorText(this.viewHolder);
   }
}
