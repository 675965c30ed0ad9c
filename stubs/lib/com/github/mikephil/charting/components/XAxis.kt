// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.XAxis (the library is not served
// here): where the x labels of a chart go and how far they are turned.
package com.github.mikephil.charting.components

class XAxis : AxisBase() {

    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP

    /** Angle of the x labels in degrees, clockwise. */
    var labelRotationAngle = 0f
}
