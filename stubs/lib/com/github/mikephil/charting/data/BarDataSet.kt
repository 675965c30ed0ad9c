// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarDataSet (the library is not served here):
// one series of bars, with the colour, label (shown in the legend) and value-text settings BarChart draws it with.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

class BarDataSet(yVals: List<BarEntry>, var label: String?) {

    val entries: MutableList<BarEntry> = ArrayList(yVals)

    /** Fill colour of every bar of the set. */
    var color: Int = Color.rgb(140, 234, 255)

    /** Whether the value of each bar is written on the chart. */
    var isDrawValuesEnabled = true
        private set

    var valueTypeface: Typeface? = null
    var valueFormatter: ValueFormatter? = null

    /** Size of the value texts, in dp. */
    var valueTextSize = 9f
    var valueTextColor: Int = Color.BLACK

    val entryCount: Int get() = entries.size

    fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }

    fun clear() {
        entries.clear()
    }
}
