package ir.ixsanex.model.output.contacts

import com.squareup.moshi.Json

/**
 * One recipient: vendor is the user id of the recipient, postId the product the ticket is about
 * (null for a general contact).
 */
data class Data(
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "vendor")
    val vendor: String? = null,
    @Json(name = "post_id")
    val postId: Int? = null
)
