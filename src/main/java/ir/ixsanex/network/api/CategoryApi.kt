package ir.ixsanex.network.api

import ir.ixsanex.model.input.GetCategoryInputs
import ir.ixsanex.model.output.post_category.PostCategoryModel
import ir.ixsanex.model.output.product_category.ProductCategoryModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Both calls hit the same endpoint; the taxonomy is chosen by the body's "type"
 * ("product_category" for products, "category" for blog posts). No headers are needed.
 */
interface CategoryApi {

    @POST("category/get")
    suspend fun getProductCategory(
        @Body getCategoryInputs: GetCategoryInputs
    ): Response<ProductCategoryModel>

    @POST("category/get")
    suspend fun getPostCategory(
        @Body getCategoryInputs: GetCategoryInputs
    ): Response<PostCategoryModel>
}
