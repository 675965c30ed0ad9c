// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarEntry (the library is not served here):
// one bar, of height y at position x.
package com.github.mikephil.charting.data

open class BarEntry(x: Float, y: Float) : Entry(x, y)
