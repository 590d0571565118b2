/*
 * Turns each product list into a list of store product ids, with null where a product has no store
 * product.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ProductIdMapCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val items = value as List<ProductItem>
        downstream.emit(items.map { it.storeProduct?.productId })
    }
}
