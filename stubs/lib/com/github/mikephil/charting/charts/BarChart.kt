// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart (the library is not served here).
// A View that draws the BarData it is given: the data sets side by side at each x (each its own colour), a
// left (and optionally right) value axis with round steps and formatted labels, the x labels through the
// x axis's ValueFormatter (turned by labelRotationAngle), the legend, and, after a tap on a bar, the marker
// view over that bar. Without data it shows the no-data text. It does not zoom or scroll.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin

class BarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** The data drawn; setting it drops the selected bar and redraws. */
    var data: BarData? = null
        set(value) {
            field = value
            highlight = null
            invalidate()
        }

    val barData: BarData? get() = data

    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    val legend = Legend()
    val description = Description()

    /** Drawn over a tapped bar. */
    var marker: MarkerView? = null

    private var drawValueAboveBar = true
    private var pinchZoom = false
    private var drawBarShadow = false
    private var drawGridBackground = false
    private var drawBorders = false
    private var noDataText = "No chart data available."
    private var noDataTypeface: Typeface? = null
    private var noDataTextColor = Color.rgb(247, 189, 51)

    private var highlight: Highlight? = null
    private var highlightEntry: BarEntry? = null

    /** Bars of the last draw with their entry and data set, for finding the tapped one. */
    private val barRects = ArrayList<Triple<RectF, BarEntry, Int>>()

    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val defaultFormatter = object : ValueFormatter() {}

    fun setDrawValueAboveBar(enabled: Boolean) {
        drawValueAboveBar = enabled
    }

    /** Stored only: this chart does not zoom. */
    fun setPinchZoom(enabled: Boolean) {
        pinchZoom = enabled
    }

    fun setDrawBarShadow(enabled: Boolean) {
        drawBarShadow = enabled
    }

    fun setDrawGridBackground(enabled: Boolean) {
        drawGridBackground = enabled
    }

    fun setDrawBorders(enabled: Boolean) {
        drawBorders = enabled
    }

    fun setNoDataText(text: String) {
        noDataText = text
    }

    fun setNoDataTextTypeface(typeface: Typeface?) {
        noDataTypeface = typeface
    }

    fun setNoDataTextColor(color: Int) {
        noDataTextColor = color
    }

    /** The data changed in place: a selected bar that may no longer exist is dropped. */
    fun notifyDataSetChanged() {
        highlight = null
        highlightEntry = null
    }

    private fun dp(value: Float) = value * density

    private fun textPaintFor(size: Float, typeface: Typeface?, color: Int): Paint {
        textPaint.textSize = dp(size)
        textPaint.typeface = typeface
        textPaint.color = color
        textPaint.textAlign = Paint.Align.LEFT
        return textPaint
    }

    private fun label(axis: AxisBase, value: Float) =
        (axis.valueFormatter ?: defaultFormatter).getFormattedValue(value)

    /** Round steps from min to at least max, about count of them, e.g. 0..2300 in 6 gives 0, 500 ... 2500. */
    private fun axisSteps(min: Float, max: Float, count: Int): List<Float> {
        val range = (max - min).toDouble()
        val rough = range / max(count - 1, 1)
        val magnitude = 10.0.pow(floor(log10(rough)))
        val step = listOf(1.0, 2.0, 2.5, 5.0, 10.0).map { it * magnitude }.firstOrNull { it >= rough } ?: (10 * magnitude)
        val first = floor(min / step) * step
        val steps = ArrayList<Float>()
        var v = first
        while (v < max + step * 0.999) {
            steps.add(v.toFloat())
            v += step
        }
        return steps
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        barRects.clear()
        val barData = data
        if (barData == null || barData.entryCount == 0) {
            val p = textPaintFor(12f, noDataTypeface, noDataTextColor)
            p.textAlign = Paint.Align.CENTER
            canvas.drawText(noDataText, width / 2f, height / 2f, p)
            return
        }

        var left = paddingLeft + dp(8f)
        var top = paddingTop + dp(8f)
        var right = width - paddingRight - dp(8f)
        var bottom = height - paddingBottom - dp(8f)

        // Value range: the axis minimum if set, else down to 0 or the lowest value; up to a round step.
        val yMin = if (axisLeft.isAxisMinCustom) axisLeft.axisMinimum else min(0f, barData.yMin)
        var yMax = max(barData.yMax, yMin)
        if (yMax == yMin) yMax = yMin + 1f
        val steps = axisSteps(yMin, yMax, axisLeft.labelCount)
        yMax = max(yMax, steps.last())

        // Room for the legend when it is not drawn over the bars.
        val legendEntries = barData.dataSets.map { it.color to (it.label ?: "") }
        val legendSize = if (legend.isEnabled) measureLegend(legendEntries) else Pair(0f, 0f)
        if (legend.isEnabled && !legend.isDrawInsideEnabled) {
            when (legend.verticalAlignment) {
                Legend.LegendVerticalAlignment.TOP -> top += legendSize.second + dp(legend.yOffset)
                Legend.LegendVerticalAlignment.BOTTOM -> bottom -= legendSize.second + dp(legend.yOffset)
                Legend.LegendVerticalAlignment.CENTER -> Unit
            }
        }

        // Room for the value axis labels.
        val yLabels = steps.map { label(axisLeft, it) }
        val yPaint = textPaintFor(axisLeft.textSize, axisLeft.typeface, axisLeft.textColor)
        val yLabelWidth = (yLabels.maxOfOrNull { yPaint.measureText(it) } ?: 0f) + dp(axisLeft.xOffset)
        if (axisLeft.isEnabled) left += yLabelWidth
        if (axisRight.isEnabled) right -= yLabelWidth

        // Room for the x labels, turned by the rotation angle.
        val xValues = barData.dataSets.flatMap { it.entries }.map { it.x }.distinct().sorted()
        val xLabels = xValues.map { label(xAxis, it) }
        val xPaint = textPaintFor(xAxis.textSize, xAxis.typeface, xAxis.textColor)
        val lineHeight = xPaint.fontMetrics.let { it.descent - it.ascent }
        val angle = Math.toRadians(xAxis.labelRotationAngle.toDouble())
        val xLabelHeights = xLabels.map {
            (abs(xPaint.measureText(it) * sin(angle)) + abs(lineHeight * cos(angle))).toFloat()
        }
        val xLabelSpace = min((xLabelHeights.maxOrNull() ?: 0f) + dp(xAxis.yOffset), (bottom - top) / 2)
        if (xAxis.isEnabled) {
            if (xAxis.position == XAxis.XAxisPosition.BOTTOM) bottom -= xLabelSpace else top += xLabelSpace
        }
        if (right <= left || bottom <= top) return

        // x units to pixels: from half a bar width before the first x to half one after the last.
        val xFrom = barData.xMin - barData.barWidth / 2
        val xTo = barData.xMax + barData.barWidth / 2
        fun px(x: Float) = left + (x - xFrom) / (xTo - xFrom) * (right - left)
        fun py(y: Float) = bottom - (y - yMin) / (yMax - yMin) * (bottom - top)

        if (drawGridBackground) {
            paint.style = Paint.Style.FILL
            paint.color = Color.rgb(240, 240, 240)
            canvas.drawRect(left, top, right, bottom, paint)
        }

        // Value axes: grid lines and labels at each step.
        paint.strokeWidth = dp(1f)
        steps.forEachIndexed { i, value ->
            val y = py(value)
            if (axisLeft.isDrawGridLinesEnabled) {
                paint.color = axisLeft.gridColor
                canvas.drawLine(left, y, right, y, paint)
            }
            val p = textPaintFor(axisLeft.textSize, axisLeft.typeface, axisLeft.textColor)
            val baseline = y - (p.ascent() + p.descent()) / 2
            if (axisLeft.isEnabled) {
                p.textAlign = Paint.Align.RIGHT
                canvas.drawText(yLabels[i], left - dp(axisLeft.xOffset), baseline, p)
            }
            if (axisRight.isEnabled) {
                p.textAlign = Paint.Align.LEFT
                canvas.drawText(yLabels[i], right + dp(axisLeft.xOffset), baseline, p)
            }
        }
        if (xAxis.isDrawGridLinesEnabled) {
            paint.color = xAxis.gridColor
            xValues.forEach { canvas.drawLine(px(it), top, px(it), bottom, paint) }
        }

        // Bars: at each x the group is barWidth wide, one slice per data set, from the baseline to the value.
        val baseY = py(0f.coerceIn(yMin, yMax))
        val setCount = barData.dataSetCount
        val sliceWidth = barData.barWidth / setCount
        barData.dataSets.forEachIndexed { setIndex, set ->
            set.entries.forEach { entry ->
                val sliceLeft = entry.x - barData.barWidth / 2 + setIndex * sliceWidth
                val rect = RectF(px(sliceLeft), min(py(entry.y), baseY), px(sliceLeft + sliceWidth), max(py(entry.y), baseY))
                paint.style = Paint.Style.FILL
                if (drawBarShadow) {
                    paint.color = Color.rgb(215, 215, 215)
                    canvas.drawRect(rect.left, top, rect.right, bottom, paint)
                }
                paint.color = set.color
                canvas.drawRect(rect, paint)
                barRects.add(Triple(rect, entry, setIndex))

                if (set.isDrawValuesEnabled) {
                    val p = textPaintFor(set.valueTextSize, set.valueTypeface, set.valueTextColor)
                    p.textAlign = Paint.Align.CENTER
                    val text = (set.valueFormatter ?: defaultFormatter).getFormattedValue(entry.y)
                    val y = if (drawValueAboveBar) rect.top - dp(3f) else rect.top + dp(3f) - p.ascent()
                    canvas.drawText(text, rect.centerX(), y, p)
                }
            }
        }

        // Axis lines.
        paint.color = Color.GRAY
        if (xAxis.isEnabled && xAxis.isDrawAxisLineEnabled) canvas.drawLine(left, baseY, right, baseY, paint)
        if (axisLeft.isEnabled && axisLeft.isDrawAxisLineEnabled) canvas.drawLine(left, top, left, bottom, paint)
        if (axisRight.isEnabled && axisRight.isDrawAxisLineEnabled) canvas.drawLine(right, top, right, bottom, paint)
        if (drawBorders) {
            paint.style = Paint.Style.STROKE
            canvas.drawRect(left, top, right, bottom, paint)
            paint.style = Paint.Style.FILL
        }

        // x labels: each centred under (or over) its x, turned about its own centre.
        if (xAxis.isEnabled) {
            val p = textPaintFor(xAxis.textSize, xAxis.typeface, xAxis.textColor)
            p.textAlign = Paint.Align.CENTER
            val textMiddle = (p.ascent() + p.descent()) / 2
            xValues.forEachIndexed { i, x ->
                val half = xLabelHeights[i] / 2
                val centerY = if (xAxis.position == XAxis.XAxisPosition.BOTTOM)
                    bottom + dp(xAxis.yOffset) + half else top - dp(xAxis.yOffset) - half
                val saved = canvas.save()
                canvas.translate(px(x), centerY)
                canvas.rotate(xAxis.labelRotationAngle)
                canvas.drawText(xLabels[i], 0f, -textMiddle, p)
                canvas.restoreToCount(saved)
            }
        }

        if (legend.isEnabled) drawLegend(canvas, legendEntries, legendSize, RectF(left, top, right, bottom))

        if (description.isEnabled && description.text.isNotEmpty()) {
            val p = textPaintFor(description.textSize, description.typeface, description.textColor)
            p.textAlign = Paint.Align.RIGHT
            canvas.drawText(description.text, width - dp(description.xOffset), height - dp(description.yOffset), p)
        }

        // The marker over the selected bar, if that bar is still in the data.
        val selected = highlight
        val selectedEntry = highlightEntry
        val markerView = marker
        if (selected != null && selectedEntry != null && markerView != null) {
            barRects.firstOrNull { it.second === selectedEntry && it.third == selected.dataSetIndex }?.let {
                markerView.refreshContent(selectedEntry, selected)
                markerView.draw(canvas, it.first.centerX(), it.first.top, width, height)
            }
        }
    }

    /** Width and height of the legend block. */
    private fun measureLegend(entries: List<Pair<Int, String>>): Pair<Float, Float> {
        val p = textPaintFor(legend.textSize, legend.typeface, legend.textColor)
        val lineHeight = max(p.fontMetrics.let { it.descent - it.ascent }, dp(legend.formSize))
        val widths = entries.map { dp(legend.formSize + legend.formToTextSpace) + p.measureText(it.second) }
        return if (legend.orientation == Legend.LegendOrientation.VERTICAL) {
            Pair(widths.maxOrNull() ?: 0f, entries.size * lineHeight + (entries.size - 1).coerceAtLeast(0) * dp(legend.yEntrySpace))
        } else {
            Pair(widths.sum() + (entries.size - 1).coerceAtLeast(0) * dp(legend.xEntrySpace), lineHeight)
        }
    }

    /** Draws the colour box and label of each data set, placed by the legend's alignments. */
    private fun drawLegend(canvas: Canvas, entries: List<Pair<Int, String>>, size: Pair<Float, Float>, content: RectF) {
        val area = if (legend.isDrawInsideEnabled) content else RectF(0f, 0f, width.toFloat(), height.toFloat())
        val x0 = when (legend.horizontalAlignment) {
            Legend.LegendHorizontalAlignment.LEFT -> area.left + dp(legend.xOffset)
            Legend.LegendHorizontalAlignment.CENTER -> area.centerX() - size.first / 2
            Legend.LegendHorizontalAlignment.RIGHT -> area.right - dp(legend.xOffset) - size.first
        }
        val y0 = when (legend.verticalAlignment) {
            Legend.LegendVerticalAlignment.TOP -> area.top + dp(legend.yOffset)
            Legend.LegendVerticalAlignment.CENTER -> area.centerY() - size.second / 2
            Legend.LegendVerticalAlignment.BOTTOM -> area.bottom - dp(legend.yOffset) - size.second
        }
        val p = textPaintFor(legend.textSize, legend.typeface, legend.textColor)
        val lineHeight = max(p.fontMetrics.let { it.descent - it.ascent }, dp(legend.formSize))
        var x = x0
        var y = y0
        entries.forEach { (color, text) ->
            val form = dp(legend.formSize)
            paint.style = Paint.Style.FILL
            paint.color = color
            canvas.drawRect(x, y + (lineHeight - form) / 2, x + form, y + (lineHeight + form) / 2, paint)
            val textX = x + form + dp(legend.formToTextSpace)
            canvas.drawText(text, textX, y + lineHeight / 2 - (p.ascent() + p.descent()) / 2, p)
            if (legend.orientation == Legend.LegendOrientation.VERTICAL) {
                y += lineHeight + dp(legend.yEntrySpace)
            } else {
                x = textX + p.measureText(text) + dp(legend.xEntrySpace)
            }
        }
    }

    /** A tap on a bar selects it and shows the marker; a tap elsewhere, or on the same bar, clears it. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (data == null) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_UP -> {
                val hit = barRects.firstOrNull {
                    event.x >= it.first.left && event.x <= it.first.right &&
                        event.y >= min(it.first.top, it.first.bottom - dp(8f)) && event.y <= it.first.bottom
                } ?: barRects.firstOrNull { event.x >= it.first.left && event.x <= it.first.right }
                if (hit == null || hit.second === highlightEntry) {
                    highlight = null
                    highlightEntry = null
                } else {
                    highlight = Highlight(hit.second.x, hit.second.y, hit.third)
                    highlightEntry = hit.second
                }
                invalidate()
                performClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()
}
