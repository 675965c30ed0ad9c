package ir.ixsanex.helpers

import androidx.recyclerview.widget.RecyclerView

/**
 * Tells the list about the footer row of a paged adapter, at [position] just after the paged
 * items: it is inserted or removed as it comes or goes, and rebound with the new state while it
 * stays.
 */
fun RecyclerView.Adapter<*>.notifyFooterChanged(hadFooter: Boolean, hasFooter: Boolean, position: Int) {
    when {
        hadFooter && !hasFooter -> notifyItemRemoved(position)
        !hadFooter && hasFooter -> notifyItemInserted(position)
        hasFooter -> notifyItemChanged(position)
    }
}
