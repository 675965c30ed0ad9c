// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (the library is not served
// here): the left or right value axis of a chart.
package com.github.mikephil.charting.components

class YAxis : AxisBase() {
    /** About this many labels are drawn, at round steps. */
    var labelCount = 6
}
