/*
 * Turns a chart axis value into a Persian calendar date label. The float is truncated to an index
 * into chartModel, and that entry's time is read as epoch seconds and converted to milliseconds. A
 * null time gives an empty label; for example, 2.7 reads entry 2.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard

import com.github.mikephil.charting.formatter.ValueFormatter

import ir.ixsanex.model.output.stats.ChartData

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

class ChartValueFormatter(private val chartModel: ArrayList<ChartData>) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return if (chartModel[value.toInt()].time != null) {

            PersianDateFormat("y F j").format(
                PersianDate(
                    TimeUnit.SECONDS.toMillis(
                        chartModel[value.toInt()].time!!.toLong()
                    )
                )
            )

        } else {
            return ""
        }
    }


}
