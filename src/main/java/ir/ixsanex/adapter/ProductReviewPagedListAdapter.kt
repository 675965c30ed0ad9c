/*
 * Shows product reviews in a RecyclerView from a PagedList, with one extra footer row that
 * reflects the paging network state. The DiffUtil callback compares reviews by id, and by
 * equality, as pages arrive. getItemCount adds a footer slot only when there are reviews and the
 * state is LOADING_NEXT_PAGE or ERROR. getItemViewType gives every position past the paged items
 * the loading type, so the footer is always the last row. Callers pass the network state through
 * setState, which compares footer presence before and after the change and reports the difference.
 */
package ir.ixsanex.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide

import ir.ixsanex.R
import ir.ixsanex.databinding.ItemReviewsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.notifyFooterChanged
import ir.ixsanex.model.output.product_reviews.ProductReviewsModelItem
import ir.ixsanex.network.enums_status.NetworkStatusPaging

import java.text.SimpleDateFormat
import java.util.ArrayList

import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

class ProductReviewPagedListAdapter(
    val context: Context
) :
    PagedListAdapter<ProductReviewsModelItem, RecyclerView.ViewHolder>(
        TradesDifUtils
    ) {

    companion object {
        private const val VIEW_TYPE_LOADING = 0
        private const val VIEW_TYPE_NORMAL = 1
        var adapterDataList: List<ProductReviewsModelItem> = ArrayList()

        /**
         * An id match counts as the same review, which lets DiffUtil detect moves and in-place
         * changes. Content equality uses the model's equals, so any differing property causes a
         * rebind.
         */
        val TradesDifUtils: DiffUtil.ItemCallback<ProductReviewsModelItem> =
            object :
                DiffUtil.ItemCallback<ProductReviewsModelItem>() {
                override fun areItemsTheSame(
                    oldItem: ProductReviewsModelItem,
                    newItem: ProductReviewsModelItem
                ): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: ProductReviewsModelItem,
                    newItem: ProductReviewsModelItem
                ): Boolean {
                    return oldItem == newItem
                }

            }
    }

    /**
     * Starts as LOADING, which hasFooter does not count, so no footer row appears until setState
     * reports LOADING_NEXT_PAGE or ERROR.
     */
    private var state =
        NetworkStatusPaging.LOADING

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType. Review rows use view binding, and the footer
        // inflates the item_loading layout.
        return when (viewType) {
            VIEW_TYPE_NORMAL -> {
                Prefs.getString(context, "COLOR_ACCENT")
                val binding = ItemReviewsBinding.inflate(LayoutInflater.from(context), parent, false)
                ViewHolder(binding)
            }
            VIEW_TYPE_LOADING -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_loading, parent, false)
                FooterHolder(view)
            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (getItemViewType(position)) {
            VIEW_TYPE_NORMAL -> {
                // This branch runs only for positions below the paged count, because
                // getItemViewType returned NORMAL for them.
                val user = getItem(position)
                (holder as ViewHolder).bind(user!!)
            }
            VIEW_TYPE_LOADING -> {
                (holder as FooterHolder).bind(state)
            }
            else -> throw IllegalArgumentException()
        }
    }

    abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }


    inner class ViewHolder(itemView: ItemReviewsBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val binding = itemView
        /**
         * The avatar shows a spinning placeholder while it loads, is cropped to a circle, and
         * falls back to ic_avatar_2 if the load fails. The review body is parsed as HTML.
         */
        fun bind(item: ProductReviewsModelItem) {
            val circularProgressDrawable = CircularProgressDrawable(context)
            circularProgressDrawable.strokeWidth = 5f
            circularProgressDrawable.centerRadius = 30f
            circularProgressDrawable.start()
            Glide.with(context).load(item.reviewerAvatarUrls?.x96).dontAnimate().circleCrop()
                .placeholder(circularProgressDrawable)
                .error(R.drawable.ic_avatar_2).into(binding.imageViewAvatar)
            binding.textViewName.text = item.reviewer
            // The Html.fromHtml overload that takes flags exists only from API 24 (N), so older
            // devices use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.textViewContent.text = Html.fromHtml(
                    item.review,
                    Html.FROM_HTML_MODE_COMPACT
                )
            } else {
                binding.textViewContent.text = Html.fromHtml(item.review)
            }
        }

    }

    /**
     * Parses a zone-less "yyyy-MM-dd'T'HH:mm:ss" timestamp with the device's default time zone and
     * returns it as a Persian Y/m/d string. parse throws ParseException if the text doesn't match.
     */
    private fun convertTime(date: String): String {
        @SuppressLint("SimpleDateFormat") val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val persianDate = PersianDate(simpleDateFormat.parse(date))
        val format = PersianDateFormat("Y/m/d")
        return format.format(persianDate)
    }

    inner class FooterHolder(itemView: View) :
        BaseViewHolder<NetworkStatusPaging>(itemView) {
        override fun bind(item: NetworkStatusPaging) {
            // The progress bar is visible only for LOADING_NEXT_PAGE. In the ERROR state the
            // footer row still exists, but its bar is hidden.
            itemView.findViewById<ProgressBar>(R.id.progressList).visibility =
                if (item == NetworkStatusPaging.LOADING_NEXT_PAGE) View.VISIBLE else View.GONE
        }

    }


    override fun getItemViewType(position: Int): Int {
        // For example, with 10 reviews, positions 0–9 are reviews and position 10 is the footer.
        return if (position < super.getItemCount()) VIEW_TYPE_NORMAL else VIEW_TYPE_LOADING
    }

    override fun getItemCount(): Int {
        // For example, 10 reviews in the ERROR state give 11 rows, while in the LOADING state they
        // give 10. An empty list gives 0 rows in every state.
        return super.getItemCount() + if (hasFooter()) 1 else 0
    }

    private fun hasFooter(): Boolean {
        return super.getItemCount() != 0 && (state == NetworkStatusPaging.LOADING_NEXT_PAGE || state == NetworkStatusPaging.ERROR)
    }

    fun setState(state: NetworkStatusPaging) {
        // hasFooter reads state, so footer presence must be captured before the new state is
        // assigned.
        val hadFooter = hasFooter()
        this.state = state
        // The footer's index is just after the last paged item.
        notifyFooterChanged(hadFooter, hasFooter(), super.getItemCount())
    }
}
