/*
 * Declares Retrofit endpoints for site info, plans and subscriptions, bookmarks, ratings, profile
 * and stats, all as suspending POST calls that return the raw Response. Apart from get/info, every
 * call takes a header map from the caller, which @HeaderMap sends as request headers. Several
 * calls also send a small map body, so the caller decides both the headers and the body keys.
 */
package ir.ixsanex.network.api

import ir.ixsanex.model.input.SaveProfileInputs
import ir.ixsanex.model.output.add_to_bookmark.AddToBookmarkModel
import ir.ixsanex.model.output.bookmarks_list.BookmarksListModel
import ir.ixsanex.model.output.buy_new_plan.BuyNewPlanModel
import ir.ixsanex.model.output.check_user_access.CheckUserAccessModel
import ir.ixsanex.model.output.ok.OkModel
import ir.ixsanex.model.output.plans.PlansModel
import ir.ixsanex.model.output.plans_history.PlansHistoryModel
import ir.ixsanex.model.output.plans_list.PlansListModel
import ir.ixsanex.model.output.plans_products.PlansProductModel
import ir.ixsanex.model.output.profile.ProfileModel
import ir.ixsanex.model.output.rating.RatingModel
import ir.ixsanex.model.output.site_info.SiteInfoModel
import ir.ixsanex.model.output.stats.StatsModel
import ir.ixsanex.model.output.upload.UploadModel
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ProfileApi {

    /**
     * The only call here that is sent with neither headers nor a body.
     */
    @POST("get/info")
    suspend fun getSiteInfo(): Response<SiteInfoModel>

    @POST("get/plans")
    suspend fun getPlans(@HeaderMap params: Map<String, String>): Response<PlansModel>

    @POST("subscribe/plans")
    suspend fun getPlansList(@HeaderMap params: Map<String, String>): Response<PlansListModel>

    @POST("user/access")
    suspend fun checkUserAccess(
        @Body params: Map<String, Int>,
        @HeaderMap header: Map<String, String>
    ): Response<CheckUserAccessModel>


    @POST("user/profile/get")
    suspend fun getProfile(@HeaderMap params: Map<String, String>): Response<ProfileModel>

    @POST("subscribe/list")
    suspend fun getPlansProduct(
        @Body params: Map<String, Int>,
        @HeaderMap header: Map<String, String>
    ): Response<PlansProductModel>

    /**
     * Unlike the other map bodies, the values here are Float, so a fractional rating can be sent.
     */
    @POST("posts/rate")
    suspend fun rateProduct(
        @Body params: Map<String, Float>,
        @HeaderMap header: Map<String, String>
    ): Response<RatingModel>

    @POST("bookmark/add")
    suspend fun addToBookmark(
        @Body params: Map<String, Int>,
        @HeaderMap header: Map<String, String>
    ): Response<AddToBookmarkModel>

    /**
     * Removal reuses AddToBookmarkModel as its response type, so both bookmark calls are parsed
     * the same way.
     */
    @POST("bookmark/remove")
    suspend fun removeProductFromBookmark(
        @Body params: Map<String, Int>,
        @HeaderMap header: Map<String, String>
    ): Response<AddToBookmarkModel>

    @POST("bookmark/search")
    suspend fun getBookmarks(@HeaderMap header: Map<String, String>): Response<BookmarksListModel>

    @POST("subscribe/new")
    suspend fun buyNewPlan(
        @Body params: Map<String, Int>,
        @HeaderMap header: Map<String, String>
    ): Response<BuyNewPlanModel>

    @POST("subscribe/history")
    suspend fun getPlansHistory(
        @Body params: Map<String, Int>,
        @HeaderMap header: Map<String, String>
    ): Response<PlansHistoryModel>

    /**
     * Takes the headers first and a typed input object as the body, unlike the map bodies used
     * elsewhere.
     */
    @POST("user/profile/save")
    suspend fun saveProfile(@HeaderMap params: Map<String, String>, @Body inputs: SaveProfileInputs): Response<OkModel>

    @Multipart
    @POST("upload/file")
    suspend fun upload(
        @HeaderMap params: Map<String, String>,
        @Part file: MultipartBody.Part
    ): Response<UploadModel>

    @POST("user/stats")
    suspend fun getStats(@HeaderMap params: Map<String, String>): Response<StatsModel>
}
