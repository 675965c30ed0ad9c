// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.ComponentBase (the library is not
// served here): the settings every part of a chart (axis, legend, description) has.
package com.github.mikephil.charting.components

import android.graphics.Color
import android.graphics.Typeface

abstract class ComponentBase {
    var isEnabled = true

    /** Offsets of the component from its place, in dp. */
    var xOffset = 5f
    var yOffset = 5f

    var typeface: Typeface? = null

    /** Text size in dp. */
    var textSize = 10f
    var textColor: Int = Color.BLACK
}
