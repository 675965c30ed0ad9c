package ir.ixsanex.model.output.product_reviews

import com.squareup.moshi.Json

/**
 * One WooCommerce product review (GET products/reviews). review is HTML.
 */
data class ProductReviewsModelItem(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "date_created")
    val dateCreated: String? = null,
    @Json(name = "product_id")
    val productId: Int? = null,
    @Json(name = "status")
    val status: String? = null,
    @Json(name = "reviewer")
    val reviewer: String? = null,
    @Json(name = "reviewer_email")
    val reviewerEmail: String? = null,
    @Json(name = "review")
    val review: String? = null,
    @Json(name = "rating")
    val rating: Int? = null,
    @Json(name = "verified")
    val verified: Boolean? = null,
    @Json(name = "reviewer_avatar_urls")
    val reviewerAvatarUrls: ReviewerAvatarUrls? = null
)
