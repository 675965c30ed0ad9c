package ir.ixsanex.model.output.ok

import com.squareup.moshi.Json

/**
 * Generic success reply ({"status", "message"}). Callers only check the HTTP status, so any JSON
 * object (e.g. the WooCommerce customer returned by CustomerApi.createCustomer) reads as one.
 */
data class OkModel(
    @Json(name = "status")
    val status: Int? = null,
    @Json(name = "message")
    val message: String? = null
)
