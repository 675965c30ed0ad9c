/*
 * Declares Retrofit endpoints for posts and comments, each a suspending POST that returns the raw
 * Response so callers can check the status code and error body themselves. Request data goes
 * either as a body map or as an input object, and the article and author lookups also take
 * caller-built headers.
 */
package ir.ixsanex.network.api

import ir.ixsanex.model.input.GetPostInputs
import ir.ixsanex.model.input.SendCommentInputs
import ir.ixsanex.model.output.comments.CommentsModel
import ir.ixsanex.model.output.post.PostModel
import ir.ixsanex.model.output.post_author.PostAuthorModel
import ir.ixsanex.model.output.post_details.PostDetailsModel
import ir.ixsanex.model.output.product_articles.ProductArticlesModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

interface PostApi {

    @POST("comments/get")
    suspend fun getPostComments(@Body params: Map<String, Int>): Response<CommentsModel>

    /**
     * The page number travels as the paged query parameter while the search filters go in the
     * body, so both must be supplied for every page requested.
     */
    @POST("posts/search")
    suspend fun getPost(
        @Query("paged") page: String,
        @Body getPostInputs: GetPostInputs
    ): Response<PostModel>

    @POST("posts/details")
    suspend fun getPostDetails(@Body params: Map<String, String>): Response<PostDetailsModel>

    @POST("comments/new")
    suspend fun sendComment(@Body params: SendCommentInputs): Response<PostDetailsModel>

    @POST("posts/articles")
    suspend fun getProductArticles(
        @Body params: Map<String, Int>,
        @HeaderMap header: Map<String, String>
    ): Response<ProductArticlesModel>

    @POST("posts/author")
    suspend fun getProductAuthor(
        @Body params: Map<String, Int>,
        @HeaderMap header: Map<String, String>
    ): Response<PostAuthorModel>
}
