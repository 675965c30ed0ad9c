// Stand-in for MPAndroidChart's com.github.mikephil.charting.highlight.Highlight (the library is not served
// here): the entry a tap on the chart selected, by its x and y values and its data set.
package com.github.mikephil.charting.highlight

class Highlight(val x: Float, val y: Float, val dataSetIndex: Int)
