package ir.ixsanex

import android.content.Context
import ir.ixsanex.helpers.Prefs
import okhttp3.Credentials

/**
 * Where the site is and how the app signs in to it. Every value is a setting: BASE_URL comes from
 * the system property "ixsanex.base_url" (the stand-in server of stubs/server on this machine by
 * default) and must be set before the first request, since ApiService builds its clients once.
 */
object AppConfigs {
    var BASE_URL: String = System.getProperty("ixsanex.base_url", "http://127.0.0.1:8080/")

    /** WooCommerce REST consumer key and secret. */
    var USERNAME: String = System.getProperty("ixsanex.consumer_key", "ck_ixsanex")
    var PASSWORD: String = System.getProperty("ixsanex.consumer_secret", "cs_ixsanex")

    /** Handed in by App, so that the headers can be read without a Context parameter. */
    lateinit var context: Context

    fun setHeaders(): Map<String, String> =
        hashMapOf("Authorization" to "Bearer " + Prefs.getString(context, "ACCESS_TOKEN"))

    /** WooCommerce's key authentication; over http ApiService's OAuth signing takes its place. */
    fun setHeadersForWoocammerce(): Map<String, String> =
        hashMapOf("Authorization" to Credentials.basic(USERNAME, PASSWORD))
}
