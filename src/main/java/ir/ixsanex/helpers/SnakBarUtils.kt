/*
 * Builds and shows a long-duration Material Snackbar with custom content. The four public helpers
 * each pick an icon, a message and a background drawable and hand them to initSnakBar. It hides
 * the stock text, inflates the custom_snakebar layout with the icon and message, and puts that
 * layout first in the snackbar's view. The waiting field keeps the latest snackbar referenced
 * until its onShown callback runs.
 */
package ir.ixsanex.helpers

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

import ir.ixsanex.R

object SnakBarUtils {
    // Snackbar's manager holds a snackbar that waits behind the one on screen only weakly, so the
    // collector could drop it before it shows; it is kept here until it is shown.
    private var waiting: Snackbar? = null

    fun inDevelopSnackbar(context: Context, view: View) {
        val description = context.getString(R.string.the_section_is_under_develop)
        initSnakBar(context, view, R.drawable.ic_mood_bad_black_24dp, description, R.drawable.background_snakebard_blue)
    }

    fun noInternetSnackbar(context: Context, view: View) {
        val description = context.getString(R.string.device_not_connected_to_internet)
        initSnakBar(context, view, R.drawable.ic_signal_wifi_off_black_24dp, description, R.drawable.background_snakebard_red)
    }

    fun operationSuccessSnackbar(context: Context, view: View, text: String) {
        initSnakBar(context, view, R.drawable.ic_sentiment_very_satisfied_black_24dp, text, R.drawable.background_snakebard_green)
    }

    fun operationFailSnackbar(context: Context, view: View, text: String) {
        initSnakBar(context, view, R.drawable.ic_sentiment_very_dissatisfied_black_24dp, text, R.drawable.background_snakebard_red)
    }

    private fun initSnakBar(context: Context, view: View, drawableInt: Int, description: String, drawableBackground: Int) {
        // The text is left empty because the message is shown by the inflated layout instead.
        val snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout

        val textView = snackbarLayout.findViewById<TextView>(R.id.snackbar_text)
        // INVISIBLE rather than GONE, so the stock text view still takes up its space in the
        // layout.
        textView.visibility = View.INVISIBLE
        val customLayout = View.inflate(context, R.layout.custom_snakebar, null)
        val imageViewEmotion = customLayout.findViewById<ImageView>(R.id.imageViewEmotion)
        imageViewEmotion.setImageResource(drawableInt)
        val textViewDescription = customLayout.findViewById<TextView>(R.id.textViewDescription)
        textViewDescription.text = description
        snackbarLayout.setPadding(16, 8, 16, 8)
        // Change the whole Snackbar background
        snackbarLayout.background = ContextCompat.getDrawable(context, drawableBackground)
        // Index 0 puts the custom layout ahead of the snackbar's own children.
        snackbarLayout.addView(customLayout, 0)
        waiting = snackbar
        // Only the newest snackbar is held, since a second call before the first shows replaces
        // the reference. The identity check clears the field only for the snackbar it still points
        // at, so a newer one is not released early.
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onShown(sb: Snackbar?) { if (waiting === sb) waiting = null }
        })
        snackbar.show()
    }
}
