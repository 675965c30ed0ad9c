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
import ir.ixsanex.databinding.ItemPostResultBinding
import ir.ixsanex.helpers.notifyFooterChanged
import ir.ixsanex.model.output.post.Item
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.ui.post_details.PostDetailsActivity

import kotlin.math.abs

import saman.zamani.persiandate.PersianDateFormat

/**
 * The paged post results (a category's posts, a post search, the user's own posts), one full-width
 * row per post, plus a footer row after them while the next page loads or after a paging error.
 * Tapping a row opens the post.
 */
class PostResultPagedListAdapter(val context: Context) :
    PagedListAdapter<Item, RecyclerView.ViewHolder>(PostDiffUtils) {

    private var state: NetworkStatusPaging = NetworkStatusPaging.LOADING

    companion object {
        private const val VIEW_TYPE_LOADING = 0
        private const val VIEW_TYPE_NORMAL = 1

        /** Posts with the same id are the same row; a changed post is rebound in place. */
        val PostDiffUtils: DiffUtil.ItemCallback<Item> =
            object : DiffUtil.ItemCallback<Item>() {
                override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                    return oldItem.id == newItem.id
                }

                @SuppressLint("DiffUtilEquals")
                override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                    return oldItem == newItem
                }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_NORMAL -> ViewHolder(
                ItemPostResultBinding.inflate(LayoutInflater.from(context), parent, false)
            )
            VIEW_TYPE_LOADING -> FooterHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
            )
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_NORMAL -> getItem(position)?.let { (holder as ViewHolder).bind(it) }
            VIEW_TYPE_LOADING -> (holder as FooterHolder).bind(state)
            else -> throw IllegalArgumentException()
        }
    }

    inner class ViewHolder(val binding: ItemPostResultBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Item) = with(binding) {
            val circularProgressDrawable = CircularProgressDrawable(context).apply {
                strokeWidth = 5f
                centerRadius = 30f
                start()
            }

            textViewTitle.text = item.title
            textViewPostView.text = context.getString(R.string.post_view, item.views.toString())

            Glide.with(context).load(item.image).dontAnimate()
                .placeholder(circularProgressDrawable)
                .error(R.drawable.ic_image_error)
                .into(imageViewCover)

            // date and time are joined to fit the "yyyy-MM-dd HH:mm:ss" pattern parsed below.
            textViewPostDate.text =
                if (item.date == null) "" else getTimeAgo(item.date + " " + item.time)

            val open = View.OnClickListener {
                PostDetailsActivity().start(context, item.id.toString())
            }
            root.setOnClickListener(open)
            cardViewDetails.setOnClickListener(open)
            cardViewImage.setOnClickListener(open)
        }
    }

    /** The post date is a Persian calendar date; a date that can't be read leaves the text empty. */
    private fun getTimeAgo(date: String): String {
        return try {
            val time = PersianDateFormat().parse(date, "yyyy-MM-dd HH:mm:ss").toDate()
            TimeAgo.getTimeAgo(abs(time.time)) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every position past the paged items is the footer.
        return if (position < super.getItemCount()) VIEW_TYPE_NORMAL else VIEW_TYPE_LOADING
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + (if (hasFooter()) 1 else 0)
    }

    private fun hasFooter(): Boolean {
        // Only once some posts exist, while the next page loads or after an error.
        return super.getItemCount() != 0 &&
                (state == NetworkStatusPaging.LOADING_NEXT_PAGE || state == NetworkStatusPaging.ERROR)
    }

    inner class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: NetworkStatusPaging) {
            val progressBar = itemView.findViewById<ProgressBar>(R.id.progressList) ?: return
            // In the error state the footer row stays, its progress bar hidden.
            progressBar.visibility =
                if (item == NetworkStatusPaging.LOADING_NEXT_PAGE) View.VISIBLE else View.GONE
        }
    }

    fun setState(state: NetworkStatusPaging) {
        val hadFooter = hasFooter()
        this.state = state
        // The footer's index is just after the last paged item.
        notifyFooterChanged(hadFooter, hasFooter(), super.getItemCount())
    }
}
