package ir.ixsanex.helpers

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import ir.ixsanex.adapter.SearchHistoryAdapter

/**
 * Swipe-to-delete for the search history list. Only the row's foreground (viewForeground) moves
 * with the finger, uncovering the delete background (viewBackground) that stays in place. A
 * finished swipe is reported to [listener] with the row's adapter position.
 */
class HistoryItemTouchHelper(
    dragDirs: Int,
    swipeDirs: Int,
    private val listener: RecyclerItemTouchHelperListener
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    interface RecyclerItemTouchHelperListener {
        fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Rows are not reordered.
        return false
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (viewHolder != null) {
            getDefaultUIUtil().onSelected(foregroundOf(viewHolder))
        }
    }

    override fun onChildDrawOver(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder?,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (viewHolder == null) return
        getDefaultUIUtil().onDrawOver(
            c, recyclerView, foregroundOf(viewHolder), dX, dY, actionState, isCurrentlyActive
        )
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        getDefaultUIUtil().clearView(foregroundOf(viewHolder))
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        getDefaultUIUtil().onDraw(
            c, recyclerView, foregroundOf(viewHolder), dX, dY, actionState, isCurrentlyActive
        )
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            listener.onSwiped(viewHolder, direction, position)
        }
    }

    /** The part of the row that slides: the history row's foreground, or the whole row. */
    private fun foregroundOf(viewHolder: RecyclerView.ViewHolder): View =
        if (viewHolder is SearchHistoryAdapter.ViewHolder) viewHolder.binding.viewForeground
        else viewHolder.itemView
}
