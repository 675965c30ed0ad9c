/*
 * Describes one downloadable entry, mapping the JSON's snake_case keys to camelCase properties
 * through Moshi's @Json names.
 */
package ir.ixsanex.model.output.downloads

import com.squareup.moshi.Json

/**
 * Every property is nullable and defaults to null, so missing keys leave fields null; expiry and
 * remaining-count values stay raw strings, orderId and productId are read as Int, and file and
 * links nest the File and Links types.
 */
data class DownloadsModelItem(
    @Json(name = "access_expires")
    val accessExpires: String? = null,
    @Json(name = "access_expires_gmt")
    val accessExpiresGmt: String? = null,
    @Json(name = "download_id")
    val downloadId: String? = null,
    @Json(name = "download_name")
    val downloadName: String? = null,
    @Json(name = "download_url")
    val downloadUrl: String? = null,
    @Json(name = "downloads_remaining")
    val downloadsRemaining: String? = null,
    @Json(name = "file")
    val file: File? = null,
    @Json(name = "_links")
    val links: Links? = null,
    @Json(name = "order_id")
    val orderId: Int? = null,
    @Json(name = "order_key")
    val orderKey: String? = null,
    @Json(name = "product_id")
    val productId: Int? = null,
    @Json(name = "product_name")
    val productName: String? = null
)
