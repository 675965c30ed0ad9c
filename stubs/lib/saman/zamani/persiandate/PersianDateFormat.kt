// Stand-in for the PersianDate library's saman.zamani.persiandate.PersianDateFormat (not served here).
// format(date) writes a PersianDate with a PHP date()-style pattern, letters as used by the app:
//   Y year (1403), y two-digit year (03), m month 01-12, n month 1-12, F month name (فروردین),
//   d day 01-31, j day 1-31, H hour 00-23, G hour 0-23, i minutes 00-59, s seconds 00-59;
//   any other character is copied, and a backslash copies the next character as it is.
// parse(text, pattern) reads a Persian-calendar date and time with a SimpleDateFormat-style pattern
// (yyyy, MM, dd, HH, mm, ss; other characters must match), e.g. "1403/01/15 10:30:00" with
// "yyyy/MM/dd HH:mm:ss", in the device's time zone, and throws ParseException on a mismatch.
package saman.zamani.persiandate

import java.text.ParseException
import java.util.Locale

class PersianDateFormat(private val pattern: String) {

    constructor() : this("Y/m/d H:i:s")

    fun format(date: PersianDate): String {
        val out = StringBuilder()
        var i = 0
        while (i < pattern.length) {
            val c = pattern[i]
            when (c) {
                'Y' -> out.append(date.shYear)
                'y' -> out.append(two(date.shYear % 100))
                'm' -> out.append(two(date.shMonth))
                'n' -> out.append(date.shMonth)
                'F' -> out.append(date.monthName)
                'd' -> out.append(two(date.shDay))
                'j' -> out.append(date.shDay)
                'H' -> out.append(two(date.hour))
                'G' -> out.append(date.hour)
                'i' -> out.append(two(date.minute))
                's' -> out.append(two(date.second))
                '\\' -> if (i + 1 < pattern.length) out.append(pattern[++i])
                else -> out.append(c)
            }
            i++
        }
        return out.toString()
    }

    fun parse(date: String, pattern: String): PersianDate {
        val text = latinDigits(date.trim())
        val fields = HashMap<Char, Int>()
        var t = 0
        var p = 0
        while (p < pattern.length) {
            val c = pattern[p]
            if (c in "yMdHms") {
                var run = 1
                while (p + run < pattern.length && pattern[p + run] == c) run++
                // Next to another field the run's length is the digit count; otherwise all digits are read.
                val bounded = p + run < pattern.length && pattern[p + run].isLetter()
                val start = t
                while (t < text.length && text[t].isDigit() && (!bounded || t - start < run)) t++
                if (t == start) throw ParseException("Unparseable date: \"$date\" (pattern $pattern)", t)
                fields[c] = text.substring(start, t).toInt()
                p += run
            } else {
                if (t >= text.length || text[t] != c) throw ParseException("Unparseable date: \"$date\" (pattern $pattern)", t)
                t++
                p++
            }
        }
        if (t != text.length) throw ParseException("Unparseable date: \"$date\" (pattern $pattern)", t)
        val year = fields['y'] ?: throw ParseException("No year in \"$date\"", 0)
        val month = fields['M'] ?: 1
        val day = fields['d'] ?: 1
        if (month !in 1..12 || day !in 1..31) throw ParseException("No such date: \"$date\"", 0)
        return PersianDate.fromPersian(year, month, day, fields['H'] ?: 0, fields['m'] ?: 0, fields['s'] ?: 0)
    }

    private fun two(value: Int) = String.format(Locale.US, "%02d", value)

    /** Persian (۰-۹) and Arabic-Indic (٠-٩) digits as 0-9. */
    private fun latinDigits(text: String) = buildString {
        text.forEach {
            append(
                when (it) {
                    in '۰'..'۹' -> '0' + (it - '۰')
                    in '٠'..'٩' -> '0' + (it - '٠')
                    else -> it
                }
            )
        }
    }
}
