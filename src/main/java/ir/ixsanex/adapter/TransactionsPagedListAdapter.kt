/*
 * Shows a paged list of account transactions in a RecyclerView, with one optional footer row after
 * the last loaded transaction. TradesDifUtils lets PagedListAdapter diff new pages. The private
 * state, changed only through setState, decides whether the footer exists and whether its progress
 * bar is visible. Every position check counts from super.getItemCount(), so indexes below it are
 * transactions and the next one is the footer. Rows format the amount, track and date into string
 * resources.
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
import ir.ixsanex.databinding.ItemTransactionsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.notifyFooterChanged
import ir.ixsanex.model.output.transactions.Item
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.enums_status.NetworkStatusPaging.ERROR
import ir.ixsanex.network.enums_status.NetworkStatusPaging.LOADING
import ir.ixsanex.network.enums_status.NetworkStatusPaging.LOADING_NEXT_PAGE
import java.text.DecimalFormat
import java.util.ArrayList

class TransactionsPagedListAdapter (
    val context: Context
) : PagedListAdapter<Item, RecyclerView.ViewHolder>(TradesDifUtils) {

    /**
     * Type 1 marks a transaction row and type 0 the footer. Both creation and binding throw
     * IllegalArgumentException for any other value.
     */
    private val VIEW_TYPE_NORMAL: Int = 1
    private val VIEW_TYPE_LOADING: Int = 0

    companion object {
        var adapterDataList: List<Item> = ArrayList()

        val TradesDifUtils = object : DiffUtil.ItemCallback<Item>() {
            // Rows match by id and are unchanged when Item.equals holds, so only transactions
            // whose contents changed get rebound.
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * LOADING never produces a footer, so the list shows only transactions until setState switches
     * to LOADING_NEXT_PAGE or ERROR.
     */
    private var state = LOADING

    override fun getItemViewType(position: Int): Int {
        // Example: with 15 loaded transactions and a footer, getItemCount gives 16, and position
        // 15 becomes VIEW_TYPE_LOADING.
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
            // The accent colour is read once per created holder and applied to both the type and
            // amount text, so recycled rows keep it. Color.parseColor throws if the stored value
            // cannot be parsed.
            val color_accent = Prefs.getString(context, "COLOR_ACCENT")
            val binding = ItemTransactionsBinding.inflate(LayoutInflater.from(context), parent, false)

            binding.textViewType.setTextColor(Color.parseColor(color_accent))
            binding.textViewAmount.setTextColor(Color.parseColor(color_accent))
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
        // No footer exists while the list is empty. ERROR adds the footer row but leaves its
        // progress bar hidden.
        return super.getItemCount() != 0 && (state == LOADING_NEXT_PAGE || state == ERROR)
    }

    fun setState(state: NetworkStatusPaging) {
        // This is captured before state changes, because hasFooter reads state. Taking it
        // afterwards would yield the new value twice.
        val hadFooter = hasFooter()
        this.state = state
        // The footer's index is just after the last paged item.
        notifyFooterChanged(hadFooter, hasFooter(), super.getItemCount())
    }

    inner class ViewHolder(val binding: ItemTransactionsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(item: Item) {

            // The pattern groups digits and keeps no fraction. An amount of 1234567 prints as
            // 1,234,567, using the default locale's grouping separator, before it fills the
            // product_price string.
            val floatPositive = DecimalFormat("###,###")

            binding.textViewDescription.text = item.text
            binding.textViewStatus.text = item.status
            binding.textViewType.text = item.typeFa
            binding.textViewAmount.text = context.getString(R.string.product_price, floatPositive.format(item.amount?.toDouble()))
            binding.textViewOrderTrack.text = context.getString(R.string.order_track, item.track)
            // Date and time are passed as the two format arguments of transaction_date, in that
            // order.
            binding.textViewDate.text = context.getString(R.string.transaction_date, item.date, item.time)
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

            // The progress bar shows only while the next page loads. Any other state leaves the
            // footer row blank.
            itemView.findViewById<ProgressBar>(R.id.progressList).visibility =
                if (item == LOADING_NEXT_PAGE) View.VISIBLE else View.GONE

        }
    }

}
