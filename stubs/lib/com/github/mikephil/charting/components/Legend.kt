// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (the library is not served
// here): where and how a chart lists its data sets, a colour box and the set's label each.
package com.github.mikephil.charting.components

class Legend : ComponentBase() {

    enum class LegendVerticalAlignment { TOP, CENTER, BOTTOM }
    enum class LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    enum class LegendOrientation { HORIZONTAL, VERTICAL }

    var verticalAlignment = LegendVerticalAlignment.BOTTOM
    var horizontalAlignment = LegendHorizontalAlignment.LEFT
    var orientation = LegendOrientation.HORIZONTAL

    /** Inside: drawn over the bars; outside: space is kept for it above or below them. */
    var isDrawInsideEnabled = false
        private set

    /** Gaps in dp: between entries side by side, between lines, and the colour box's size. */
    var xEntrySpace = 6f
    var yEntrySpace = 0f
    var formSize = 8f
    var formToTextSpace = 5f

    fun setDrawInside(enabled: Boolean) {
        isDrawInsideEnabled = enabled
    }
}
