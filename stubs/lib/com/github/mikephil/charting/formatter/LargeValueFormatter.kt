// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.LargeValueFormatter (the library is
// not served here): shortens a value with a thousands suffix, e.g. 950 gives "950", 1500 gives "1.5k" and
// 1,500,000 gives "1.5m".
package com.github.mikephil.charting.formatter

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs

open class LargeValueFormatter : ValueFormatter() {

    private val suffixes = arrayOf("", "k", "m", "b", "t")

    override fun getFormattedValue(value: Float): String {
        val format = DecimalFormat("0.#", DecimalFormatSymbols(Locale.US))
        format.roundingMode = RoundingMode.HALF_UP
        var scaled = abs(value.toDouble())
        var step = 0
        while (scaled >= 1000 && step < suffixes.lastIndex) {
            scaled /= 1000
            step++
        }
        var text = format.format(scaled)
        // 999,960 rounds to "1000k": that is "1m".
        if (text == "1000" && step < suffixes.lastIndex) {
            text = "1"
            step++
        }
        return (if (value < 0 && text != "0") "-" else "") + text + suffixes[step]
    }
}
