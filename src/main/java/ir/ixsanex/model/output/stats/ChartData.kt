package ir.ixsanex.model.output.stats

import com.squareup.moshi.Json

import java.util.concurrent.TimeUnit

import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

/**
 * One period of the dashboard chart: income (JSON "in") and withdrawals ("out") in the shop
 * currency, and the period's start as epoch seconds.
 */
data class ChartData(
    @Json(name = "in")
    val inX: Double? = null,
    @Json(name = "out")
    val out: Double? = null,
    @Json(name = "time")
    val time: Long? = null
) {
    /**
     * The x-axis label: the Persian date of time (e.g. "1402 مهر 5"), or "" without a time.
     */
    override fun toString(): String =
        if (time == null) ""
        else PersianDateFormat("y F j").format(PersianDate(TimeUnit.SECONDS.toMillis(time)))
}
