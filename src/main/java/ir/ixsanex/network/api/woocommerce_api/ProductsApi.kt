/*
 * Declares WooCommerce product and review reads. List calls return the JSON array as a List, and
 * single lookups return one ProductModel.
 */
package ir.ixsanex.network.api.woocommerce_api

import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.model.output.product_reviews.ProductReviewsModelItem
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * WooCommerce REST v3 product calls. Empty strings are still sent (as "name="); WooCommerce
 * treats an empty filter as no filter.
 */
interface ProductsApi {

    /**
     * All eight filters are always in the URL, so a caller that wants no price bound passes an
     * empty string instead of leaving it out.
     */
    @GET("products")
    suspend fun getProducts(
        @Query("page") page: Int,
        @Query("per_page") per_page: Int,
        @Query("category") category: String,
        @Query("search") search: String,
        @Query("tag") tag: String,
        @Query("min_price") min_price: String,
        @Query("max_price") max_price: String,
        @Query("slug") slug: String,
        @HeaderMap header: Map<String, String>
    ): Response<List<ProductModel>>

    /**
     * Calls the same endpoint with only category set, so the server's default page and page size
     * apply.
     */
    @GET("products")
    suspend fun getProductsByCategory(
        @Query("category") category: String,
        @HeaderMap header: Map<String, String>
    ): Response<List<ProductModel>>

    @GET("products/{id}")
    suspend fun getProductById(
        @Path("id") id: Int,
        @HeaderMap header: Map<String, String>
    ): Response<ProductModel>

    /**
     * Reviews are paged like products, and productId limits them to that product.
     */
    @GET("products/reviews")
    suspend fun getProductReviews(
        @Query("page") page: Int,
        @Query("product") productId: Int,
        @HeaderMap header: Map<String, String>
    ): Response<List<ProductReviewsModelItem>>
}
