// Stand-in for the PersianDate library's saman.zamani.persiandate.PersianDate (not served here): one instant
// with its date in the Persian (Jalali, Solar Hijri) calendar, in the device's time zone. The calendar
// arithmetic is handed on to the platform's ICU Persian calendar (android.icu, calendar=persian).
package saman.zamani.persiandate

import android.icu.util.Calendar
import android.icu.util.TimeZone
import android.icu.util.ULocale
import java.util.Date

class PersianDate(timeInMillis: Long) {

    constructor(date: Date) : this(date.time)

    constructor() : this(System.currentTimeMillis())

    private val calendar: Calendar = newCalendar().apply { this.timeInMillis = timeInMillis }

    /** Persian year, month (1 = Farvardin) and day of month, and the time of day. */
    val shYear: Int get() = calendar.get(Calendar.YEAR)
    val shMonth: Int get() = calendar.get(Calendar.MONTH) + 1
    val shDay: Int get() = calendar.get(Calendar.DAY_OF_MONTH)
    val hour: Int get() = calendar.get(Calendar.HOUR_OF_DAY)
    val minute: Int get() = calendar.get(Calendar.MINUTE)
    val second: Int get() = calendar.get(Calendar.SECOND)

    /** Persian name of the month, e.g. "فروردین" for month 1. */
    val monthName: String get() = MONTH_NAMES[shMonth - 1]

    val time: Long get() = calendar.timeInMillis

    fun toDate(): Date = Date(calendar.timeInMillis)

    override fun toString(): String = PersianDateFormat().format(this)

    companion object {
        private val LOCALE = ULocale("fa_IR@calendar=persian")

        private val MONTH_NAMES: Array<String> by lazy {
            android.icu.text.DateFormatSymbols(newCalendar(), LOCALE)
                .getMonths(android.icu.text.DateFormatSymbols.FORMAT, android.icu.text.DateFormatSymbols.WIDE)
        }

        private fun newCalendar(): Calendar =
            Calendar.getInstance(TimeZone.getTimeZone(java.util.TimeZone.getDefault().id), LOCALE)

        /** The instant of a Persian date and time of day in the device's time zone; month 1 is Farvardin. */
        fun fromPersian(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int): PersianDate {
            val calendar = newCalendar()
            calendar.clear()
            calendar.set(year, month - 1, day, hour, minute, second)
            return PersianDate(calendar.timeInMillis)
        }
    }
}
