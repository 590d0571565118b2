/*
 * Binds a WebViewViewHolder and a WebViewElement into a Kotlin Function0 so the call can run
 * later; each invoke passes both to WebViewViewHolder.handleElement and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import uicomponents.model.article.WebViewElement;

public final class WebViewElementCallable implements Function0 {
   public final WebViewViewHolder holder;
   public final WebViewElement element;

   public WebViewElementCallable(WebViewViewHolder holder, WebViewElement element) {
      this.holder = holder;
      this.element = element;
   }

   @Override
   public final Object invoke() {
      return WebViewViewHolder.handleElement(this.holder, this.element);
   }
}
