/*
 * Receives a billing result and reports it to a ProductDetailsResponseListener. The
 * product-details result it passes is built from two new empty lists, so the listener never gets
 * product details from here.
 */
package unnamed;

import androidx.core.util.Consumer;

import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.ArrayList;
import com.android.billingclient.api.ProductDetailsResult;

public final class ProductDetailsConsumer implements Consumer {
    public final ProductDetailsResponseListener listener;

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        // An argument of any other type fails this cast before the listener is called.
        com.android.billingclient.api.b billingResult = (com.android.billingclient.api.b) obj;
        ProductDetailsResult productDetailsResult = new ProductDetailsResult(new ArrayList(), new ArrayList());
        this.listener.a(billingResult, productDetailsResult);
    }

    public ProductDetailsConsumer(ProductDetailsResponseListener productDetailsResponseListener) {
        this.listener = productDetailsResponseListener;
    }
}
