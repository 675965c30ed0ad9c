package ir.ixsanex.model.output.product_reviews

import com.squareup.moshi.Json

/**
 * Avatar URLs by pixel size; the JSON keys are the sizes ("24", "48", "96").
 */
data class ReviewerAvatarUrls(
    @Json(name = "24")
    val x24: String? = null,
    @Json(name = "48")
    val x48: String? = null,
    @Json(name = "96")
    val x96: String? = null
)
