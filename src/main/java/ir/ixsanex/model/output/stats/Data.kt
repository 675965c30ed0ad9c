package ir.ixsanex.model.output.stats

import com.squareup.moshi.Json

/**
 * Money amounts are in the shop currency. profileFill is 0 while the profile is still empty.
 * chartData holds one entry per period for the income/withdrawal chart.
 */
data class Data(
    @Json(name = "balance")
    val balance: Double? = null,
    @Json(name = "last_withdrawal")
    val lastWithdrawal: Double? = null,
    @Json(name = "total_income")
    val totalIncome: Double? = null,
    @Json(name = "total_withdrawal")
    val totalWithdrawal: Double? = null,
    @Json(name = "posts_cnt")
    val postsCnt: String? = null,
    @Json(name = "products_cnt")
    val productsCnt: String? = null,
    @Json(name = "subsets_cnt")
    val subsetsCnt: String? = null,
    @Json(name = "sales_cnt")
    val salesCnt: Int? = null,
    @Json(name = "profile_fill")
    val profileFill: Int? = null,
    @Json(name = "chart_data")
    val chartData: List<ChartData>? = null
)
