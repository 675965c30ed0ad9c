// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.MarkerView (the library is not served
// here): a view inflated from a layout that BarChart draws over the bar a tap selected. Subclasses fill it in
// refreshContent and place it relative to the bar's top through getOffset.
package com.github.mikephil.charting.components

import android.content.Context
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

open class MarkerView(context: Context, layoutResource: Int) : RelativeLayout(context) {

    init {
        LayoutInflater.from(context).inflate(layoutResource, this)
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        measureAndLayout()
    }

    /** Offset of the marker's top left corner from the marked point, in pixels. */
    open fun getOffset(): MPPointF = MPPointF(0f, 0f)

    /** Called before each draw with the selected entry; subclasses set their texts and call super. */
    open fun refreshContent(e: Entry, highlight: Highlight) {
        measureAndLayout()
    }

    /** Draws the marker at (posX, posY) + getOffset(), moved back inside the chart if it would stick out. */
    fun draw(canvas: Canvas, posX: Float, posY: Float, chartWidth: Int, chartHeight: Int) {
        val offset = getOffset()
        var left = posX + offset.x
        var top = posY + offset.y
        left = left.coerceAtMost((chartWidth - width).toFloat()).coerceAtLeast(0f)
        top = top.coerceAtMost((chartHeight - height).toFloat()).coerceAtLeast(0f)
        val saved = canvas.save()
        canvas.translate(left, top)
        draw(canvas)
        canvas.restoreToCount(saved)
    }

    private fun measureAndLayout() {
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        measure(unspecified, unspecified)
        layout(0, 0, measuredWidth, measuredHeight)
    }
}
