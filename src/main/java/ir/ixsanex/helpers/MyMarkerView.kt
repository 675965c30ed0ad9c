package ir.ixsanex.helpers

import android.content.Context
import android.widget.TextView

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

import ir.ixsanex.R
import ir.ixsanex.model.output.stats.ChartData

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

class MyMarkerView(context: Context, layoutResource: Int, private val chartModel: List<ChartData>) :
    MarkerView(context, layoutResource) {

    private val markerValue : TextView = findViewById(R.id.markerValue)
    private val markerTime : TextView = findViewById(R.id.markerTime)
    private var mOffset: MPPointF? = null

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    override fun refreshContent(e: Entry, highlight: Highlight) {
        // The "###,###" pattern has no fraction digits, so e.y is rounded and grouped, e.g.
        // 1234567.4 shows as "1,234,567".
        val numberFormat = DecimalFormat("###,###")
        markerValue.text = context.getString(R.string.product_price,numberFormat.format(e.y))
        // e.x is the entry's index in chartModel, as the x axis labels use it.
        markerTime.text = chartModel.getOrNull(e.x.toInt())?.toString() ?: ""

        // The text is set before the base call, so the base call's measure and layout see the new
        // value.
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // This is built once from the size at the first call and reused after that, e.g. 200x80
        // gives (-100, -80).
        if (mOffset == null) {
            // center the marker horizontally, above the point
            mOffset = MPPointF((-(width / 2)).toFloat(), (-height).toFloat())
        }

        return mOffset!!
    }

    /**
     * e is read as seconds and any fraction is dropped. A null e throws.
     */
    fun formatToPersianDate(e: Float?): String {
        val ts = TimeUnit.SECONDS.toMillis(e!!.toLong())
        val date  = PersianDate(ts)
        val format = PersianDateFormat("y F j")
        return format.format(date)
    }
}
