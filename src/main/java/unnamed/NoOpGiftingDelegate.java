/*
 * Implements GiftingDelegate with the interface's default gifts and gift message; the DI module
 * uses it when the host supplies none.
 */
package unnamed;

import au.com.obvelix.pubapps.article.delegate.GiftingDelegate;

import java.util.List;

public final class NoOpGiftingDelegate implements GiftingDelegate {
   @Override
   public List getGifts() {
      return GiftingDelegate.super.getGifts();
   }

   @Override
   public String getGiftMessage() {
      return GiftingDelegate.super.getGiftMessage();
   }
}
