package ir.ixsanex.model.output.stats

import com.squareup.moshi.Json

/**
 * Reply of user/stats: the dashboard figures.
 */
data class StatsModel(
    @Json(name = "data")
    val `data`: Data? = null,
    @Json(name = "status")
    val status: Int? = null
)
