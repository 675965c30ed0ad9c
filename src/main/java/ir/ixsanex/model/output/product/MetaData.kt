/*
 * Holds one metadata entry, an id, a key and an untyped value, mapped from JSON by Moshi and
 * passed between Android components through Parcelize. Both rating helpers serialize the entry
 * with moshiConverter, then read its value field as a JSON object of numbers.
 */
package ir.ixsanex.model.output.product

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue
import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class MetaData(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "key")
    val key: String? = null,
    @Json(name = "value")
    val value: @RawValue Any? = null
) : Parcelable {
    /**
     * Averages the numbers in the value object: {"a":4,"b":5} sums to 9 over 2 keys, giving "4.5".
     * If value is not an object, i stays 0 and 0.0/0 gives "NaN".
     */
    fun getRating(): String {
        var rating = 0.0
        var i = 0
        try {
            val metaDataList = moshiConverter()
            val value = JSONObject(metaDataList!!).get("value").toString()
            val myJsonObj = JSONObject(value).keys()
            for (x in myJsonObj) {
                // i counts every key, so the divisor also includes entries whose read failed.
                i++
                try {
                    if (i <= 1) {
                        rating = JSONObject(value).get(x).toString().toDouble()
                    } else {
                        rating += JSONObject(value).get(x).toString().toDouble()
                    }

                } catch (e: JSONException) {
                    // Entries that can't be read are skipped
                }

            }

        } catch (e: JSONException) {
            System.out.print(e)
        }
        return (rating / i).toString()
    }

    /**
     * Returns the number of keys in the value object; the numbers parsed in the loop are
     * discarded.
     */
    fun getRatingCount(): String {
        var i = 0
        try {
            val metaDataList = moshiConverter()
            val value = JSONObject(metaDataList!!).get("value").toString()
            val myJsonObj = JSONObject(value).keys()
            for (x in myJsonObj) {
                i++
                try {
                    if (i <= 1) {
                        JSONObject(value).get(x).toString().toDouble()
                    } else {
                        JSONObject(value).get(x).toString().toDouble()
                    }

                } catch (e: JSONException) {
                    // Entries that can't be read are skipped
                }

            }
        } catch (e: JSONException) {
            System.out.print(e)
        }
        return i.toString()
    }

    fun moshiConverter(): String? {
        val moshi: Moshi = Moshi.Builder().build()
        val adapter: JsonAdapter<MetaData> = moshi.adapter(MetaData::class.java)

        return adapter.toJson(this)
    }
}
