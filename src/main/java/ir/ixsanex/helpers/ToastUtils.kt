/*
 * Shows a Toast whose whole view is the inflated custom_toast layout carrying the message, with a
 * red background for errors and green otherwise. The fixed-message helpers load a string resource
 * and always show it as a long error toast. showToast passes the caller's text and flags through
 * unchanged, and every route ends in setupToast.
 */
package ir.ixsanex.helpers

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import ir.ixsanex.R

object ToastUtils {
    fun showNoInternetToast(context: Context){
        val description = context.getString(R.string.device_not_connected_to_internet)
        setupToast(context,description,true,true)
    }

    fun showProblemConnectionToast(context: Context){
        val description = context.getString(R.string.there_is_a_problem_please_try_agian)
        setupToast(context,description,true,true)
    }

    /**
     * Shows the same message resource as showProblemConnectionToast.
     */
    fun showProblemConnectionToServerToast(context: Context){
        val description = context.getString(R.string.there_is_a_problem_please_try_agian)
        setupToast(context,description,true,true)
    }

    fun showYouAreNotLoginToast(context: Context){
        val description = context.getString(R.string.you_are_not_login_yet)
        setupToast(context,description,true,true)
    }

    fun showToast(context: Context,text: String,isError : Boolean,isLengthLong : Boolean){
        setupToast(context,text,isError,isLengthLong)
    }

    private fun setupToast(context: Context, description: String, isError : Boolean, isLengthLong : Boolean){
        val customLayout = View.inflate(context, R.layout.custom_toast, null)
        val textViewDescription = customLayout.findViewById<TextView>(R.id.textViewDescription)
        textViewDescription.text = description

        val toast = Toast(context)
        toast.duration = if (isLengthLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        // The toast gets no text of its own, so everything it shows comes from this view and the
        // background set below covers the whole toast.
        toast.view = customLayout
        if (isError)
            toast.view?.background = ContextCompat.getDrawable(context, R.drawable.background_snakebard_red)
        else
            toast.view?.background = ContextCompat.getDrawable(context, R.drawable.background_snakebard_green)

        toast.show()
    }
}
