// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarData (the library is not served here):
// the data sets one BarChart shows side by side at each x, the bar width in x units, and the value-text
// settings that are handed on to every set.
package com.github.mikephil.charting.data

import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

class BarData(vararg dataSets: BarDataSet) {

    val dataSets: MutableList<BarDataSet> = dataSets.toMutableList()

    /** Width of the group of bars at one x, in x units; 1 leaves no gap between neighbouring x values. */
    var barWidth = 0.85f

    val dataSetCount: Int get() = dataSets.size

    val entryCount: Int get() = dataSets.sumOf { it.entryCount }

    val xMin: Float get() = dataSets.flatMap { it.entries }.minOfOrNull { it.x } ?: 0f
    val xMax: Float get() = dataSets.flatMap { it.entries }.maxOfOrNull { it.x } ?: 0f
    val yMin: Float get() = dataSets.flatMap { it.entries }.minOfOrNull { it.y } ?: 0f
    val yMax: Float get() = dataSets.flatMap { it.entries }.maxOfOrNull { it.y } ?: 0f

    fun setValueFormatter(formatter: ValueFormatter?) {
        dataSets.forEach { it.valueFormatter = formatter }
    }

    fun setValueTypeface(typeface: Typeface?) {
        dataSets.forEach { it.valueTypeface = typeface }
    }

    fun setValueTextSize(size: Float) {
        dataSets.forEach { it.valueTextSize = size }
    }

    /** Removes every data set (and so every value). */
    fun clearValues() {
        dataSets.clear()
    }
}
