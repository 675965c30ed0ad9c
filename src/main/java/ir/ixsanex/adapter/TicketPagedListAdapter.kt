/*
 * Shows a paged list of tickets in a RecyclerView, with one optional footer row after the last
 * loaded ticket. TradesDifUtils lets PagedListAdapter diff new pages. The private state, changed
 * only through setState, decides whether the footer exists and whether its progress bar shows.
 * Item count, view type and footer checks all count from super.getItemCount(), so positions below
 * that count are tickets and the next one is the footer.
 */
package ir.ixsanex.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ir.ixsanex.R
import ir.ixsanex.databinding.ItemTicketBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.notifyFooterChanged
import ir.ixsanex.model.output.tickets.Item
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.enums_status.NetworkStatusPaging.ERROR
import ir.ixsanex.network.enums_status.NetworkStatusPaging.LOADING
import ir.ixsanex.network.enums_status.NetworkStatusPaging.LOADING_NEXT_PAGE
import ir.ixsanex.ui.ticket_details.TicketDetailsActivity
import java.util.ArrayList

class TicketPagedListAdapter(
    val context: Context
) : PagedListAdapter<Item, RecyclerView.ViewHolder>(TradesDifUtils) {

    /**
     * Type 1 marks a ticket row and type 0 the footer. Creation and binding both branch on these
     * values and throw IllegalArgumentException for any other.
     */
    private val VIEW_TYPE_NORMAL: Int = 1
    private val VIEW_TYPE_LOADING: Int = 0

    companion object {
        var adapterDataList: List<Item> = ArrayList()

        val TradesDifUtils = object : DiffUtil.ItemCallback<Item>() {
            // Rows count as the same ticket when their ids match, and as unchanged when
            // Item.equals holds, so only rows whose contents differ are rebound.
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Starts as LOADING, which hasFooter does not count, so no footer appears until setState
     * receives LOADING_NEXT_PAGE or ERROR.
     */
    private var state = LOADING

    override fun getItemViewType(position: Int): Int {
        // Example: with 20 loaded tickets and a footer, getItemCount gives 21. Positions 0 to 19
        // are tickets, and position 20 is the footer.
        return if (position < super.getItemCount()) VIEW_TYPE_NORMAL else VIEW_TYPE_LOADING
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + if (hasFooter()) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (getItemViewType(position)) {
            VIEW_TYPE_NORMAL -> (holder as ViewHolder).bind(getItem(position)!!)

            VIEW_TYPE_LOADING -> (holder as FooterHolder).bind(state)

            else -> throw IllegalArgumentException()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_NORMAL) {
            val binding = ItemTicketBinding.inflate(LayoutInflater.from(context), parent, false)

            // The accent colour is read and applied once per created holder, not on every bind, so
            // recycled rows keep it. Color.parseColor throws if the stored string is not a colour
            // it can parse.
            val color_accent = Prefs.getString(context, "COLOR_ACCENT")

            binding.textViewTicketStatus.setTextColor(Color.parseColor(color_accent))
            binding.fabViewTicketDetails.setColorFilter(Color.parseColor(color_accent))

            return ViewHolder(binding)
        } else if (viewType == VIEW_TYPE_LOADING) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_loading, parent, false)
            return FooterHolder(view)
        } else {
            throw IllegalArgumentException()
        }
    }

    private fun hasFooter(): Boolean {
        // An empty list never gets a footer, so loading or failing the first page adds no row.
        // ERROR keeps the footer row, but FooterHolder hides its progress bar.
        return super.getItemCount() != 0 && (state == LOADING_NEXT_PAGE || state == ERROR)
    }

    fun setState(state: NetworkStatusPaging) {
        // This is read before state is assigned, because hasFooter depends on state. Calling it
        // afterwards would return the new value for both arguments.
        val hadFooter = hasFooter()
        this.state = state
        // The footer's index is just after the last paged item.
        notifyFooterChanged(hadFooter, hasFooter(), super.getItemCount())
    }

    inner class ViewHolder(val binding: ItemTicketBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(item: Item) {
            binding.textViewCode.text = item.id
            binding.textViewReciver.text = item.reciver
            binding.textViewSender.text = item.sender
            binding.textViewTitle.text = item.title
            binding.textViewTicketStatus.text = item.statusFa


            binding.fabViewTicketDetails.setOnClickListener {
                TicketDetailsActivity().start(context, item.id!!)
            }
        }
    }


    /**
     * Show loading for nex page
     */

    abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }

    inner class FooterHolder(itemView: View) :
        BaseViewHolder<NetworkStatusPaging>(itemView) {

        override fun bind(item: NetworkStatusPaging) {

            itemView.findViewById<ProgressBar>(R.id.progressList).visibility =
                if (item == LOADING_NEXT_PAGE) View.VISIBLE else View.GONE

        }
    }

}
