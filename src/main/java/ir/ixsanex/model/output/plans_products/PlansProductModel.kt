package ir.ixsanex.model.output.plans_products

import com.squareup.moshi.Json

/**
 * Reply of subscribe/list: one page of the products a plan covers.
 */
data class PlansProductModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
