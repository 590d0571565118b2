/*
 * A Function1 bound to one MetadataDelegateAdapter. invoke casts its argument to AuthorElement, so
 * any other type throws ClassCastException, and returns onAuthorSelected's result for that
 * adapter.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.adapter.MetadataDelegateAdapter;

import kotlin.jvm.functions.Function1;

import uicomponents.model.article.AuthorElement;

public final class AuthorClickFunction implements Function1 {
   public final MetadataDelegateAdapter adapter;

   public AuthorClickFunction(MetadataDelegateAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final Object invoke(Object author) {
      return MetadataDelegateAdapter.MetadataViewHolder.onAuthorSelected(this.adapter, (AuthorElement)author);
   }
}
