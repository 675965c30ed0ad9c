/*
 * Shows a paged list of plan purchases, one row per item with its date, number, plan name and
 * status, and can add a single loading footer after the last paged item. The footer exists only
 * while the list is non-empty and state is LOADING_NEXT_PAGE or ERROR. getItemCount adds the
 * footer to the count, and getItemViewType maps the position past the paged items to it.
 * FooterHolder shows its spinner only for LOADING_NEXT_PAGE. setState is the only method that
 * changes state, and it reports the footer's before and after presence to notifyFooterChanged.
 */
package ir.ixsanex.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ir.ixsanex.R
import ir.ixsanex.databinding.ItemPlansPurchaseHistoryBinding
import ir.ixsanex.helpers.notifyFooterChanged
import ir.ixsanex.model.output.plans_history.Item
import ir.ixsanex.network.enums_status.NetworkStatusPaging

/**
 * Submitted PagedLists are diffed with TradesDifUtils, so rows are matched by id and only rebound
 * when their content differs.
 */
class PlansHistoryPagedListAdapter(val context: Context) : PagedListAdapter<Item, RecyclerView.ViewHolder>(TradesDifUtils) {
    companion object {
        private const val VIEW_TYPE_LOADING = 0  // for loading spinner item
        private const val VIEW_TYPE_NORMAL = 1   // for normal item

        // object that checks two new object and old object are same ?
        // by Difference of properties that we put in data class
        val TradesDifUtils = object : DiffUtil.ItemCallback<Item>() {
            // An equal id marks the same purchase, letting the diff move or update that row in
            // place instead of removing and inserting it.
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem.id == newItem.id
            }

            // This relies on Item's equals, so which field changes cause a rebind depends on how
            // Item defines equality.
            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }

        var adapterDataList: MutableList<Item> = arrayListOf()
    }


    /**
     * The initial LOADING value is not one of the footer states in hasFooter, so no footer appears
     * until setState reports LOADING_NEXT_PAGE or ERROR.
     */
    private var state = NetworkStatusPaging.LOADING          // load more status shown by the footer item


    inner class ViewHolder(val binding: ItemPlansPurchaseHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        //--- assign data to views -----------------------------------------------------
        @SuppressLint("SetTextI18n")
        fun bind(item: Item) {
            binding.apply {

                // bind data to views
                binding.textViewDate.text = item.date
                // The purchase id fills the format argument of the number string resource.
                binding.textViewId.text = context.getString(R.string.number, item.id)
                binding.textViewTypeOfPlan.text = item.planData?.name
                binding.textViewTypeStateOfPlan.text = item.statusFa
            }
        }
    }
    //--------------------------------------------------------------------------------- 


    //----------------------------------------------------------------------------------------------------------------------------------
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            VIEW_TYPE_NORMAL -> {
                val binding: ItemPlansPurchaseHistoryBinding = ItemPlansPurchaseHistoryBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                ViewHolder(binding)
            }

            VIEW_TYPE_LOADING -> {
                // The footer needs only the item_loading layout, which must contain a ProgressBar
                // with id progressList for FooterHolder.bind.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
                FooterHolder(view)
            }
            else -> throw IllegalArgumentException()
        }

    }
    //----------------------------------------------------------------------------------------------------------------------------------


    //----------------------------------------------------------------------------------------------------------------------------------
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (getItemViewType(position)) {
            VIEW_TYPE_NORMAL -> {
                holder as ViewHolder
                // getItem(position)!! requires the item at a normal position to be loaded; a null
                // placeholder at that position would throw here.
                holder.bind(getItem(position)!!)
            }
            VIEW_TYPE_LOADING -> (holder as FooterHolder).bind(state)
            else -> throw IllegalArgumentException()
        }

    }
    //----------------------------------------------------------------------------------------------------------------------------------


    //----------------------------------------------------------------------------------------------------------------------------------
    override fun getItemViewType(position: Int): Int {
        // Example: with 20 loaded items, positions 0 to 19 are normal rows, and position 20 exists
        // only when hasFooter is true, in which case it is the footer.
        return if (position < super.getItemCount()) {
            VIEW_TYPE_NORMAL
        } else {
            VIEW_TYPE_LOADING
        }
    }
    //----------------------------------------------------------------------------------------------------------------------------------


    //----------------------------------------------------------------------------------------------------------------------------------
    override fun getItemCount(): Int {
        // super.getItemCount() is the paged item count alone, and the footer adds at most one row
        // to it.
        return super.getItemCount() + if (hasFooter()) 1 else 0
    }
    //----------------------------------------------------------------------------------------------------------------------------------


    //----------------------------------------------------------------------------------------------------------------------------------
    private fun hasFooter(): Boolean {
        // An empty list never gets a footer, even while loading the next page or after an error,
        // so the footer only ever follows real rows.
        return super.getItemCount() != 0 &&
                (state == NetworkStatusPaging.LOADING_NEXT_PAGE || state == NetworkStatusPaging.ERROR)
    }
    //----------------------------------------------------------------------------------------------------------------------------------


    //----------------------------------------------------------------------------------------------------------------------------------
    fun setState(state: NetworkStatusPaging) {
        // The footer flag is captured before the assignment and read again after it, so
        // notifyFooterChanged receives both the old and new footer presence along with the
        // footer's index.
        val hadFooter = hasFooter()
        this.state = state
        // The footer's index is just after the last paged item.
        notifyFooterChanged(hadFooter, hasFooter(), super.getItemCount())
    }
    //----------------------------------------------------------------------------------------------------------------------------------


    //----------------------------------------------------------------------------------------------------------------------------------
    abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The type parameter lets a holder bind a value of any type; FooterHolder binds the paging
         * state rather than an Item.
         */
        abstract fun bind(item: T)
    }
    //----------------------------------------------------------------------------------------------------------------------------------


    //----------------------------------------------------------------------------------------------------------------------------------
    inner class FooterHolder(itemView: View) : BaseViewHolder<NetworkStatusPaging>(itemView) {
        override fun bind(item: NetworkStatusPaging) {
            // In ERROR the footer row stays in the list but its spinner is GONE, so the row is
            // present with no spinner.
            itemView.findViewById<ProgressBar>(R.id.progressList).visibility =
                if (item == NetworkStatusPaging.LOADING_NEXT_PAGE)
                    View.VISIBLE else View.GONE
        }
    }
    //----------------------------------------------------------------------------------------------------------------------------------

}
