/*
 * Exposes the WooCommerce `wc/v3` Retrofit services as lazily created singletons.
 */
package ir.ixsanex.network

import ir.ixsanex.network.api.woocommerce_api.CustomerApi
import ir.ixsanex.network.api.woocommerce_api.OrdersApi
import ir.ixsanex.network.api.woocommerce_api.ProductsApi

/**
 * These proxies share woocommerceRetrofit, so they inherit its optional OAuth signing.
 */
object WoocommerceApi {
    val productsService: ProductsApi by lazy { woocommerceRetrofit.create(ProductsApi::class.java) }

    val ordersService: OrdersApi by lazy { woocommerceRetrofit.create(OrdersApi::class.java) }

    val customerService: CustomerApi by lazy { woocommerceRetrofit.create(CustomerApi::class.java) }
}
