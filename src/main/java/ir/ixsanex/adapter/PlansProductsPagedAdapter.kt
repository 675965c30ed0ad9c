/*
 * Shows paged product items in a RecyclerView and adds one extra footer row that reflects the
 * paging network state. Paged items come from the PagedListAdapter base. setState updates the
 * private state field and reports the footer change through notifyFooterChanged. getItemCount and
 * getItemViewType both compare against super.getItemCount(), so any position past the last paged
 * item maps to the footer holder. Normal rows load their cover with Glide and open the product
 * detail screen on tap.
 */
package ir.ixsanex.adapter

import android.content.Context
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
import ir.ixsanex.databinding.ItemPlansProductBinding
import ir.ixsanex.helpers.notifyFooterChanged
import ir.ixsanex.model.output.plans_products.Item
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.ui.product_details.ProductDetailActivity

class PlansProductsPagedAdapter(val context: Context) : PagedListAdapter<Item, RecyclerView.ViewHolder>(TradesDifUtils) {

    /**
     * Starts as LOADING, which keeps the footer hidden until setState passes LOADING_NEXT_PAGE or
     * ERROR.
     */
    private var state = NetworkStatusPaging.LOADING

    companion object {
        private const val VIEW_TYPE_LOADING = 0
        private const val VIEW_TYPE_NORMAL = 1
        private var adapterDataList: List<ProductModel> = ArrayList()
        private var viewCount: String = ""
        private var imageOne: String = ""
        private var rating: String = ""
        /**
         * DiffUtil matches rows by id and treats them as unchanged only when the whole Item
         * compares equal, so an item with the same id but other changed fields is rebound in place
         * instead of being treated as a new row.
         */
        val TradesDifUtils = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(old: Item, aNew: Item): Boolean = old.id == aNew.id
            override fun areContentsTheSame(old: Item, aNew: Item): Boolean = old == aNew
        }
    }

    /**
     * Normal rows are inflated through view binding with the adapter's context, and the footer is
     * inflated from item_loading with the parent's context; any other view type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_NORMAL -> {
                val binding = ItemPlansProductBinding.inflate(LayoutInflater.from(context), parent, false)
                return ViewHolder(binding)
            }
            VIEW_TYPE_LOADING -> {
                return FooterHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false))
            }
            else -> throw IllegalArgumentException()
        }
    }

    open abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Uses the same view type as getItemViewType, so the footer binds the current state rather
        // than a list item.
        when (getItemViewType(position)) {
            VIEW_TYPE_NORMAL -> (holder as ViewHolder).bind(getItem(position)!!)
            VIEW_TYPE_LOADING -> (holder as FooterHolder).bind(state)
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Example: with 20 paged items, positions 0 to 19 are normal rows and position 20 can only be
     * the footer.
     */
    override fun getItemViewType(position: Int): Int =
            if (position < super.getItemCount()) VIEW_TYPE_NORMAL else VIEW_TYPE_LOADING

    /**
     * Adds one slot while hasFooter is true, so 20 items in LOADING_NEXT_PAGE give a count of 21.
     */
    override fun getItemCount(): Int = super.getItemCount() + if (hasFooter()) 1 else 0

    /**
     * There is no footer while the list is empty, even in ERROR, and none in plain LOADING or any
     * other state.
     */
    private fun hasFooter() = super.getItemCount() != 0 && (state == NetworkStatusPaging.LOADING_NEXT_PAGE || state == NetworkStatusPaging.ERROR)

    fun setState(state: NetworkStatusPaging) {
        // hasFooter is read before and after the state is replaced, and both results go to
        // notifyFooterChanged together with the footer index.
        val hadFooter = hasFooter()
        this.state = state
        // The footer's index is just after the last paged item.
        notifyFooterChanged(hadFooter, hasFooter(), super.getItemCount())
    }

    internal inner class FooterHolder(itemView: View) : BaseViewHolder<NetworkStatusPaging>(itemView) {
        override fun bind(item: NetworkStatusPaging) {
            // The progress bar shows only for LOADING_NEXT_PAGE; in ERROR the footer row stays but
            // its spinner is hidden.
            itemView.findViewById<ProgressBar>(R.id.progressList).visibility = if (item == NetworkStatusPaging.LOADING_NEXT_PAGE) View.VISIBLE else View.GONE
        }
    }

    inner class ViewHolder(val binding: ItemPlansProductBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Item) {
            // A new spinning placeholder is built on every bind and shown by Glide until the image
            // arrives; a failed load shows ic_image_error.
            val circularProgressDrawable = CircularProgressDrawable(context)
            circularProgressDrawable.strokeWidth = 5f
            circularProgressDrawable.centerRadius = 30f
            circularProgressDrawable.start()

            Glide.with(context)
                    .load(item.image)
                    .dontAnimate()
                    .placeholder(circularProgressDrawable)
                    .error(R.drawable.ic_image_error)
                    .into(binding.imageViewCover)
            // The item's id must be non-null here, because it is passed to the detail screen with
            // !!.
            binding.cardView.setOnClickListener {
                ProductDetailActivity().start(context, null, item.id!!)
            }
        }
    }

}
