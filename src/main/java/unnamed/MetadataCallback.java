package unnamed;

import com.calbevel.ink.metro.module.article.ui.adapter.MetadataItemDelegateAdapter;

import kotlin.jvm.functions.Function1;

import uicomponents.model.article.Metadata;

/**
 * A one-argument function holding an adapter and a metadata item. invoke casts its argument to
 * String and passes all three to MetadataViewHolder.bindTagClick, returning its result; a
 * non-String argument raises ClassCastException.
 */
public final class MetadataCallback implements Function1 {

   public final MetadataItemDelegateAdapter adapter;
   public final Metadata metadata;

   public MetadataCallback(MetadataItemDelegateAdapter adapter, Metadata metadata) {
      this.adapter = adapter;
      this.metadata = metadata;
   }

   @Override
   public final Object invoke(Object tag) {
      return MetadataItemDelegateAdapter.MetadataViewHolder.bindTagClick(this.adapter, this.metadata, (String) tag);
   }
}
