package com.arongroups.helpers

/**
 * Turns a moment, in epoch milliseconds, into Persian "… ago" text relative to the device clock,
 * e.g. "۵ دقیقه پیش", "دیروز", "۲ ماه پیش". The callers parse a post, ticket or reply date and pass
 * its millis; the result is shown as the item's date.
 */
object TimeAgo {
    private const val SECOND_MILLIS = 1000L
    private const val MINUTE_MILLIS = 60 * SECOND_MILLIS
    private const val HOUR_MILLIS = 60 * MINUTE_MILLIS
    private const val DAY_MILLIS = 24 * HOUR_MILLIS
    private const val WEEK_MILLIS = 7 * DAY_MILLIS
    private const val MONTH_MILLIS = 30 * DAY_MILLIS
    private const val YEAR_MILLIS = 365 * DAY_MILLIS

    private const val AGO = "پیش"

    /**
     * Returns null for a time that is not a moment (zero or negative millis). A time a little in
     * the future (server and device clocks or time zones apart) counts as "just now".
     */
    @JvmStatic
    fun getTimeAgo(timeMillis: Long): String? {
        if (timeMillis <= 0) return null
        val diff = System.currentTimeMillis() - timeMillis
        return when {
            diff < MINUTE_MILLIS -> "لحظاتی $AGO"
            diff < 2 * MINUTE_MILLIS -> "یک دقیقه $AGO"
            diff < HOUR_MILLIS -> "${count(diff / MINUTE_MILLIS)} دقیقه $AGO"
            diff < 2 * HOUR_MILLIS -> "یک ساعت $AGO"
            diff < DAY_MILLIS -> "${count(diff / HOUR_MILLIS)} ساعت $AGO"
            diff < 2 * DAY_MILLIS -> "دیروز"
            diff < WEEK_MILLIS -> "${count(diff / DAY_MILLIS)} روز $AGO"
            diff < 2 * WEEK_MILLIS -> "یک هفته $AGO"
            diff < MONTH_MILLIS -> "${count(diff / WEEK_MILLIS)} هفته $AGO"
            diff < 2 * MONTH_MILLIS -> "یک ماه $AGO"
            diff < YEAR_MILLIS -> "${count(diff / MONTH_MILLIS)} ماه $AGO"
            diff < 2 * YEAR_MILLIS -> "یک سال $AGO"
            else -> "${count(diff / YEAR_MILLIS)} سال $AGO"
        }
    }

    /** Writes the number with Persian digits, as the rest of the app's texts show them. */
    private fun count(n: Long): String {
        val persianDigits = "۰۱۲۳۴۵۶۷۸۹"
        return n.toString().map { c -> if (c in '0'..'9') persianDigits[c - '0'] else c }
            .joinToString("")
    }
}
