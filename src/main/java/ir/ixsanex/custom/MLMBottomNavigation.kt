package ir.ixsanex.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.shape.MaterialShapeDrawable

/**
 * The main screen's bottom navigation. Its top edge has a curved notch in the middle that cradles
 * the round membership button (MainActivity.fabMembership, a normal-size FAB centred on this
 * view's top edge, above the middle menu item navigation_membership). Everything else is the
 * material BottomNavigationView: menu, selection, NavigationUI wiring, item colours.
 */
class MLMBottomNavigation(context: Context, attrs: AttributeSet?) :
    BottomNavigationView(context, attrs) {

    private val density = resources.displayMetrics.density

    /** Radius of the notch: the 56dp FAB's radius plus a gap around it. */
    private val notchRadius = (FAB_SIZE_DP / 2 + NOTCH_MARGIN_DP) * density

    private val path = Path()
    private val topEdge = Path()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val edgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
        color = EDGE_COLOR
    }

    private val firstCurveStart = PointF()
    private val firstCurveEnd = PointF()
    private val firstCurveControl1 = PointF()
    private val firstCurveControl2 = PointF()
    private val secondCurveEnd = PointF()
    private val secondCurveControl1 = PointF()
    private val secondCurveControl2 = PointF()

    init {
        // The background colour (from XML or the material style) fills the notched shape drawn
        // below; the view's own rectangular background is made transparent.
        fillPaint.color = backgroundColorOf()
        setBackgroundColor(Color.TRANSPARENT)
        setWillNotDraw(false)
    }

    private fun backgroundColorOf(): Int {
        return when (val bg = background) {
            is MaterialShapeDrawable -> bg.fillColor?.defaultColor ?: Color.WHITE
            is ColorDrawable -> bg.color
            else -> Color.WHITE
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        buildPath(w.toFloat(), h.toFloat())
    }

    /** Top edge with two cubic curves forming the notch around the horizontal centre. */
    private fun buildPath(width: Float, height: Float) {
        val r = notchRadius
        val centre = width / 2

        firstCurveStart.set(centre - r * 2 - r / 3, 0f)
        firstCurveEnd.set(centre, r + r / 4)
        secondCurveEnd.set(centre + r * 2 + r / 3, 0f)

        firstCurveControl1.set(firstCurveStart.x + r + r / 4, firstCurveStart.y)
        firstCurveControl2.set(firstCurveEnd.x - r * 2 + r, firstCurveEnd.y)
        secondCurveControl1.set(firstCurveEnd.x + r * 2 - r, firstCurveEnd.y)
        secondCurveControl2.set(secondCurveEnd.x - (r + r / 4), secondCurveEnd.y)

        topEdge.reset()
        traceTopEdge(topEdge, width)

        path.reset()
        traceTopEdge(path, width)
        path.lineTo(width, height)
        path.lineTo(0f, height)
        path.close()
    }

    private fun traceTopEdge(p: Path, width: Float) {
        p.moveTo(0f, 0f)
        p.lineTo(firstCurveStart.x, firstCurveStart.y)
        p.cubicTo(
            firstCurveControl1.x, firstCurveControl1.y,
            firstCurveControl2.x, firstCurveControl2.y,
            firstCurveEnd.x, firstCurveEnd.y
        )
        p.cubicTo(
            secondCurveControl1.x, secondCurveControl1.y,
            secondCurveControl2.x, secondCurveControl2.y,
            secondCurveEnd.x, secondCurveEnd.y
        )
        p.lineTo(width, 0f)
    }

    override fun onDraw(canvas: Canvas) {
        // Drawn before the menu items (dispatchDraw), so the items sit on the shape.
        canvas.drawPath(path, fillPaint)
        canvas.drawPath(topEdge, edgePaint)
        super.onDraw(canvas)
    }

    private companion object {
        const val FAB_SIZE_DP = 56f
        const val NOTCH_MARGIN_DP = 6f

        /** A faint line along the top edge, in place of the elevation shadow. */
        const val EDGE_COLOR = 0x1F000000
    }
}
