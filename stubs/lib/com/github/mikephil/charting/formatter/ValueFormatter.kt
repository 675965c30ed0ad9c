// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.ValueFormatter (the library is not
// served here): turns a value (an axis position or a bar's value) into the text the chart draws.
package com.github.mikephil.charting.formatter

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

abstract class ValueFormatter {

    /** By default the value with at most two fraction digits, e.g. 1234.567 gives "1234.57". */
    open fun getFormattedValue(value: Float): String =
        DecimalFormat("0.##", DecimalFormatSymbols(Locale.US)).format(value.toDouble())
}
