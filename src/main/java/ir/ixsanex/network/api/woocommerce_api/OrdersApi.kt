/*
 * Declares the WooCommerce order endpoints as Retrofit suspend functions. Each returns a Response,
 * so a non-2xx status arrives as a value to inspect instead of an exception. Each call takes the
 * header map that the caller built for it.
 */
package ir.ixsanex.network.api.woocommerce_api

import ir.ixsanex.model.input.create_order.CreateOrderInput
import ir.ixsanex.model.output.create_order.CreateOrderModel
import ir.ixsanex.model.output.order.OrderModel
import ir.ixsanex.model.output.orders.OrdersModelItem
import ir.ixsanex.model.output.payment_gateways.PaymentGatewaysModelItem
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * WooCommerce REST v3 order and payment-gateway calls.
 */
interface OrdersApi {

    /**
     * Every query is sent because none is nullable. Page counts from 1, per_page sets the page
     * size and customer limits results to that customer id. An empty search is sent as "search=".
     */
    @GET("orders")
    suspend fun getOrders(
        @Query("page") currentPage: Int,
        @Query("per_page") per_page: Int,
        @Query("search") search: String,
        @Query("customer") customer: Int,
        @HeaderMap header: Map<String, String>
    ): Response<List<OrdersModelItem>>

    @GET("payment_gateways")
    suspend fun getPaymentGateways(
        @HeaderMap header: Map<String, String>
    ): Response<List<PaymentGatewaysModelItem>>

    /**
     * Returns the single created order, not a list.
     */
    @POST("orders")
    suspend fun createOrder(
        @Body createOrderInput: CreateOrderInput,
        @HeaderMap header: Map<String, String>
    ): Response<CreateOrderModel>

    @GET("orders/{id}")
    suspend fun retrieveOrder(
        @Path("id") orderId: Int,
        @HeaderMap header: Map<String, String>
    ): Response<OrderModel>

    /**
     * Cancels by updating the order; the body is {"status": "cancelled"}. Returns the updated
     * order.
     */
    @PUT("orders/{id}")
    suspend fun cancelOrder(
        @Path("id") orderId: Int,
        @Body params: Map<String, String>,
        @HeaderMap header: Map<String, String>
    ): Response<OrderModel>
}
