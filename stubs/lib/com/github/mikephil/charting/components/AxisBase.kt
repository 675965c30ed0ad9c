// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.AxisBase (the library is not served
// here): label formatter, grid lines and minimum of a chart axis.
package com.github.mikephil.charting.components

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

abstract class AxisBase : ComponentBase() {

    /** Formats the axis labels; null draws the values with the default ValueFormatter. */
    var valueFormatter: ValueFormatter? = null

    var isDrawGridLinesEnabled = true
        private set
    var gridColor: Int = Color.rgb(220, 220, 220)
    var isDrawAxisLineEnabled = true

    /** A minimum set here is used instead of the one worked out from the data. */
    var axisMinimum = 0f
        set(value) {
            field = value
            isAxisMinCustom = true
        }
    var isAxisMinCustom = false
        private set

    fun setDrawGridLines(enabled: Boolean) {
        isDrawGridLinesEnabled = enabled
    }
}
