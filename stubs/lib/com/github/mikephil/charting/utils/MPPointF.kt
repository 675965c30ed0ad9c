// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.MPPointF (the library is not served here):
// a mutable point in pixels, used for a marker's offset from the point it marks.
package com.github.mikephil.charting.utils

class MPPointF(var x: Float, var y: Float)
