package ir.ixsanex.network.api.woocommerce_api

import ir.ixsanex.model.input.register_postal_address_inputs.RegisterPostalAddressInput
import ir.ixsanex.model.output.customer.CustomerModel
import ir.ixsanex.model.output.downloads.DownloadsModelItem
import ir.ixsanex.model.output.ok.OkModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * WooCommerce REST v3 customer calls; the WordPress user id is the customer id.
 */
interface CustomerApi {

    @GET("customers/{id}")
    suspend fun getCustomer(
        @Path("id") userId: Int,
        @HeaderMap header: Map<String, String>
    ): Response<CustomerModel>

    /**
     * Saves the billing/shipping addresses by updating the existing customer (the user already
     * exists in WordPress). Only success matters to callers, so the returned customer is read as
     * an OkModel.
     */
    @PUT("customers/{id}")
    suspend fun createCustomer(
        @Path("id") userId: Int,
        @Body registerPostalAddressInput: RegisterPostalAddressInput,
        @HeaderMap header: Map<String, String>
    ): Response<OkModel>

    @GET("customers/{id}/downloads")
    suspend fun getDownloads(
        @Path("id") userId: Int,
        @HeaderMap header: Map<String, String>
    ): Response<List<DownloadsModelItem>>
}
