/*
 * Reads and writes single values in the app's default SharedPreferences under the caller's key.
 * Each setter opens an editor and ends with apply(), so later reads see the value at once while
 * the disk write runs in the background. Each getter returns a fixed default when the key is
 * absent: an empty string, 0, 0f, false or an empty set.
 */
package ir.ixsanex.helpers

import android.content.Context
import android.text.TextUtils

import androidx.preference.PreferenceManager.getDefaultSharedPreferences

import java.util.ArrayList
import java.util.Arrays
import java.util.HashSet

object Prefs {
    fun putString(context: Context?, key: String?, value: String?) {
        getDefaultSharedPreferences(context).edit().putString(key, value).apply()
    }

    fun putInteger(context: Context?, key: String?, value: Int) {
        getDefaultSharedPreferences(context).edit().putInt(key, value).apply()
    }

    fun putFloat(context: Context?, key: String?, value: Float) {
        getDefaultSharedPreferences(context).edit().putFloat(key, value).apply()
    }

    fun putBoolean(context: Context?, key: String?, value: Boolean) {
        getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply()
    }

    /**
     * The list is stored as one string with its elements joined by a fixed separator, and
     * getListString splits on that same separator. An element must not contain the separator if
     * the list is to come back unchanged.
     */
    fun putListString(context: Context?, key: String?, stringList: ArrayList<String>) {
        val myStringList = stringList.toTypedArray()
        getDefaultSharedPreferences(context).edit()
                .putString(key, TextUtils.join("‚‗‚", myStringList)).apply()
    }

    fun putStringSet(context: Context?, key: String?, set: Set<String>?) {
        getDefaultSharedPreferences(context).edit().putStringSet(key, set).apply()
    }

    fun getString(context: Context?, key: String?): String? {
        return getDefaultSharedPreferences(context).getString(key, "")
    }

    fun getInteger(context: Context?, key: String?): Int {
        return getDefaultSharedPreferences(context).getInt(key, 0)
    }

    fun getFloat(context: Context?, key: String?): Float {
        return getDefaultSharedPreferences(context).getFloat(key, 0f)
    }

    fun getBoolean(context: Context?, key: String?): Boolean? {
        return getDefaultSharedPreferences(context).getBoolean(key, false)
    }

    /**
     * An absent key gives "", which splits into an empty list. An empty list written by
     * putListString also reads back as an empty list.
     */
    fun getListString(context: Context?, key: String?): ArrayList<String> {
        return ArrayList(Arrays.asList(*TextUtils.split(getDefaultSharedPreferences(context).getString(key, ""), "‚‗‚")))
    }

    /**
     * A fresh empty HashSet is the default each time, so a missing key never yields null here.
     */
    fun getStringSet(context: Context?, key: String?): Set<String>? {
        return getDefaultSharedPreferences(context).getStringSet(key, HashSet())
    }
}
