// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.Entry (the library is not served here):
// one value of a chart, y at position x.
package com.github.mikephil.charting.data

open class Entry(var x: Float, var y: Float)
