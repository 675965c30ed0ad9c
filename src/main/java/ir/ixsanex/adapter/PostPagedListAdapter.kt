/*
 * Feeds pages of post items into a RecyclerView and adds one footer row after them while the next
 * page loads or after an error. Paged items arrive through PagedListAdapter, which diffs them with
 * TradesDifUtils. The footer is added by getItemCount and recognised by getItemViewType, because
 * its position equals the paged item count. Callers report network status through setState, which
 * notifies the footer change. Each post row shows a title, a view count, a Glide-loaded cover with
 * a spinner placeholder, and a relative time parsed from a Persian-calendar date.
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
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.arongroups.helpers.TimeAgo
import com.bumptech.glide.Glide

import ir.ixsanex.R
import ir.ixsanex.databinding.ItemPostBinding
import ir.ixsanex.helpers.notifyFooterChanged
import ir.ixsanex.model.output.post.Item
import ir.ixsanex.network.enums_status.NetworkStatusPaging

import kotlin.math.abs

import saman.zamani.persiandate.PersianDateFormat

class PostPagedListAdapter(val context: Context) :
    PagedListAdapter<Item, RecyclerView.ViewHolder>(TradesDifUtils) {

    /**
     * The initial LOADING state does not count for hasFooter, so no footer appears until the state
     * becomes LOADING_NEXT_PAGE or ERROR.
     */
    private var state: NetworkStatusPaging = NetworkStatusPaging.LOADING


    companion object {
        private const val VIEW_TYPE_LOADING = 0
        private const val VIEW_TYPE_NORMAL = 1

        var adapterDataList: List<Item> = ArrayList()

        /**
         * This diff callback informs the PagedListAdapter how to compute list differences when new
         * PagedLists arrive.
         * <p>
         * Items with the same id are treated as the same item.
         */
        val TradesDifUtils: DiffUtil.ItemCallback<Item> =
            object : DiffUtil.ItemCallback<Item>() {
                override fun areItemsTheSame(
                    oldItem: Item,
                    newItem: Item
                ): Boolean {
                    // Identity is decided by id alone. Content changes are then detected by Item's
                    // equals, which decides whether a matching row is rebound.
                    return oldItem.id == newItem.id
                }

                @SuppressLint("DiffUtilEquals")
                override fun areContentsTheSame(
                    oldItem: Item,
                    newItem: Item
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The viewType values come from getItemViewType below. Any other value throws.
        if (viewType == VIEW_TYPE_NORMAL) {
            return ViewHolder(
                ItemPostBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), parent, false
                )
            )
        } else if (viewType == VIEW_TYPE_LOADING)
            return FooterHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_loading, parent, false)
            )
        else
            throw IllegalArgumentException()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
            (holder as ViewHolder).bind(getItem(position)!!)
        } else if (getItemViewType(position) == VIEW_TYPE_LOADING) {
            (holder as FooterHolder).bind(state)
        } else
            throw IllegalArgumentException()
    }


    inner class ViewHolder(val binding: ItemPostBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: Item
        ) = with(binding) {

            // A fresh spinner is built on each bind and shown until Glide finishes loading or
            // falls back to the error drawable.
            val circularProgressDrawable = CircularProgressDrawable(context)
            circularProgressDrawable.strokeWidth = 5f
            circularProgressDrawable.centerRadius = 30f
            circularProgressDrawable.start()

            textViewTitle.text = item.title
            binding.textViewPostView.text =
                context.getString(R.string.post_view, item.views.toString())


            Glide.with(context).load(item.image).dontAnimate()
                .placeholder(circularProgressDrawable)
                .error(R.drawable.ic_image_error)
                .into(binding.imageViewCover);


            // Date and time are joined with one space to fit the "yyyy-MM-dd HH:mm:ss" pattern
            // parsed in getTimeAgo.
            binding.textViewPostDate.text = getTimeAgo(item.date!! + " " + item.time)

        }
    }

    private fun getTimeAgo(date: String): String {
        val jalaliDateFormat = PersianDateFormat()
        // The string is parsed as a Persian-calendar date and converted to a java.util.Date.
        val calender = jalaliDateFormat.parse(date, "yyyy-MM-dd HH:mm:ss").toDate()
        // The epoch milliseconds are made non-negative before they are passed to TimeAgo.
        val abs = abs(calender.time)
        return TimeAgo.getTimeAgo(abs)!!
    }

    override fun getItemViewType(position: Int): Int {
        var viewType = VIEW_TYPE_LOADING
        // Positions below the paged count are posts. The single extra position equal to that count
        // is the footer.
        if (position < super.getItemCount()) {
            viewType = VIEW_TYPE_NORMAL
        }
        return viewType
    }

    override fun getItemCount(): Int {
        // For example, 20 loaded items with state LOADING_NEXT_PAGE give 21 rows, and the footer
        // sits at position 20.
        return super.getItemCount() + (if (hasFooter()) 1 else 0)
    }

    private fun hasFooter(): Boolean {
        // An empty paged list never gets a footer, so a first-page load or failure shows no footer
        // row.
        return super.getItemCount() != 0 && (state == NetworkStatusPaging.LOADING_NEXT_PAGE || state == NetworkStatusPaging.ERROR)
    }

    abstract class BaseViewHolder<T>(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }

    inner class FooterHolder(itemView: View) :
        BaseViewHolder<NetworkStatusPaging>(itemView) {
        override fun bind(item: NetworkStatusPaging) {
            val progressBar = itemView.findViewById(R.id.progressList) as ProgressBar
            // The spinner shows only for LOADING_NEXT_PAGE. In the ERROR state the footer row
            // stays but its progress bar is gone.
            progressBar.visibility =
                if (item == NetworkStatusPaging.LOADING_NEXT_PAGE) View.VISIBLE else View.GONE
        }
    }

    fun setState(state: NetworkStatusPaging) {
        // The old footer presence is read before state changes, so notifyFooterChanged can compare
        // before and after and choose the right insert, remove or change notification.
        val hadFooter = hasFooter()
        this.state = state
        // The footer's index is just after the last paged item.
        notifyFooterChanged(hadFooter, hasFooter(), super.getItemCount())
    }
}
