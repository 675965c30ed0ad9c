/*
 * Parses a raw HTTP error body into one of two error models, returning null when parsing fails.
 */
package ir.ixsanex.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import ir.ixsanex.model.output.buy_plan_error_401.Error401BuyPlanModel
import ir.ixsanex.model.output.errors.ErrorModel

import java.io.IOException

class GetResponseErrorBody(val errorBody : String) {
    /**
     * The body is parsed again on every read. Any exception, including a malformed body or a JSON
     * literal `null` hitting `!!`, becomes null.
     */
    val error: ErrorModel?
        get() {
            try {
                return moshiConverterError(errorBody)!!
            } catch (e: Exception) {
                return null
            }
        }

    /**
     * Same parse-or-null rule as `error`, but reading the buy-plan 401 shape from the same body.
     */
    val errorBuyPlanModel: Error401BuyPlanModel?
        get() {
            try {
                return moshiConverterError401Plans(errorBody)!!
            } catch (e: Exception) {
                return null
            }
        }

    @Throws(IOException::class)
    fun moshiConverterError(body: String): ErrorModel? {
        // A fresh Moshi is built on every call, without the Kotlin adapter factory used in
        // ApiService.
        val jsonAdapter: JsonAdapter<ErrorModel> = Moshi.Builder().build().adapter(ErrorModel::class.java)
        return jsonAdapter.fromJson(body)
    }

    @Throws(IOException::class)
    fun moshiConverterError401Plans(body: String): Error401BuyPlanModel? {
        return Moshi.Builder().build().adapter(Error401BuyPlanModel::class.java).fromJson(body)
    }
}
