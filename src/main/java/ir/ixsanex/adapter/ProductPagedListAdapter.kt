/*
 * Shows paged products in a RecyclerView and adds one loading row after them while the next page
 * loads or after an error. The paged list passes items through the DiffUtil callback, and
 * getItemCount and getItemViewType place the extra row just past the last product. Callers report
 * network state through setState, which works out whether the footer exists before and after the
 * change. Each product row pulls its view count, cover image and rating from the item's metadata
 * into shared fields before drawing, and a row whose status is not "publish" shrinks to zero size.
 */
package ir.ixsanex.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import ir.ixsanex.R
import ir.ixsanex.databinding.ItemProductBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.notifyFooterChanged
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import java.text.DecimalFormat
import java.util.ArrayList

@SuppressLint("SetTextI18n")

class ProductPagedListAdapter (val context: Context) :
    PagedListAdapter<ProductModel, RecyclerView.ViewHolder>(TradesDifUtils) {

    /**
     * Starts as LOADING, which never shows the footer; only LOADING_NEXT_PAGE and ERROR add it.
     */
    private var state: NetworkStatusPaging = NetworkStatusPaging.LOADING
    companion object {
        private const val VIEW_TYPE_LOADING = 0
        private const val VIEW_TYPE_NORMAL = 1
        private var adapterDataList: List<ProductModel> = ArrayList()
        /**
         * Companion fields are shared by every adapter instance and are reset and refilled while
         * each published row is bound, so they hold only the last bound row's values.
         */
        private var viewCount = ""
        private var imageOne = ""
        private var rating = ""

        /**
         * Rows keep their identity when ids match, and a row is redrawn when ProductModel's equals
         * reports a difference.
         */
        val TradesDifUtils = object : DiffUtil.ItemCallback<ProductModel>() {
            override fun areItemsTheSame(
                old: ProductModel,
                aNew: ProductModel
            ): Boolean = old.id == aNew.id

            override fun areContentsTheSame(
                old: ProductModel,
                aNew: ProductModel
            ): Boolean = old == aNew
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // The divider tint is set once, when the holder is created, so a later change to the
            // saved accent color reaches only newly created rows.
            VIEW_TYPE_NORMAL -> ViewHolder(ItemProductBinding.inflate(LayoutInflater.from(context), parent, false)).apply {
                binding.viewLine.background.setTint(Color.parseColor(applyColors()))
            }
            VIEW_TYPE_LOADING -> FooterHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false))
            else -> throw IllegalArgumentException()
        }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // In a PagedListAdapter, getItem also tells the paged list which position is in use,
            // so pages load as the user scrolls.
            VIEW_TYPE_NORMAL ->  (holder as ViewHolder).bind(getItem(position)!!)
            VIEW_TYPE_LOADING -> (holder as FooterHolder).bind(state)
            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With 20 products, positions 0 to 19 are products and position 20, which exists only when
        // hasFooter is true, is the loading row.
        return if (position < super.getItemCount()) VIEW_TYPE_NORMAL else VIEW_TYPE_LOADING

    }

    override fun getItemCount(): Int {
        return super.getItemCount() + if (hasFooter()) 1 else 0
    }

    private fun hasFooter(): Boolean {
        // An empty list never gets a footer, so loading or failing the first page adds no row.
        return super.getItemCount() != 0 && (state == NetworkStatusPaging.LOADING_NEXT_PAGE || state == NetworkStatusPaging.ERROR)
    }

    fun setState(state: NetworkStatusPaging) {
        // The old presence must be read before the state changes so notifyFooterChanged receives
        // both; for example, going from LOADING_NEXT_PAGE to ERROR keeps the footer in both.
        val hadFooter = hasFooter()
        this.state = state
        // The footer's index is just after the last paged item.
        notifyFooterChanged(hadFooter, hasFooter(), super.getItemCount())

    }

    inner class ViewHolder(val binding: ItemProductBinding) : RecyclerView.ViewHolder(binding.root) {
        // The row's own size and price colors, given back when a row that showed an unpublished
        // or sale product is bound again.
        private val shownParams = binding.root.layoutParams
        private val priceColors = binding.textViewPrice.textColors

        fun bind(item: ProductModel) {
            // This spinner is the Glide placeholder shown until the cover loads.
            val circularProgressDrawable = CircularProgressDrawable(context).apply {
                strokeWidth = 5f
                centerRadius = 30f
                start()
            }

            // "###,###" groups thousands, so 1250000 becomes "1,250,000" with the locale's
            // separator, and "0.0" keeps one decimal, so 4.36 becomes "4.4".
            val decimalFormat = DecimalFormat("###,###")
            val decimalFormat2 = DecimalFormat("0.0")

            when {
                item.status == "publish" -> {
                    // A recycled row may have been shrunk by an unpublished product, so its own
                    // size is put back.
                    binding.root.layoutParams = shownParams

                    // Values from a previously bound product must not carry over
                    viewCount = ""
                    imageOne = ""
                    rating = ""

                    // When metaData is null, all three values stay empty, and if a key repeats,
                    // its last entry wins.
                    item.metaData?.forEach {


                        if (it.key == "mlm_views") {
                            viewCount = "${it.value}"
                        }
                        if (it.key == "mlm_image_one") {
                            imageOne = "${it.value}"
                        }

                        if (it.key == "mlm_ratings") {
                            rating = decimalFormat2.format(it.getRating().toDouble())

                        }

                    }



                    // The metadata image takes priority over the first gallery image.
                    Glide.with(context)
                            .load(if (imageOne != "") imageOne else item.images?.getOrNull(0)?.src)
                            .dontAnimate()
                            .placeholder(circularProgressDrawable)
                            .error(R.drawable.ic_image_error)
                        .into(binding.imageViewCover)

                    binding.textViewTitle.text = item.name

                    // A row bound before starts with the plain regular price.
                    binding.textViewSalePrice.visibility = View.GONE
                    binding.textViewPrice.paintFlags = binding.textViewPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    binding.textViewPrice.setTextColor(priceColors)
                    when {
                        // When there is a sale price, it is shown next to the regular price, which
                        // is struck through and grayed.
                        !item.salePrice.isNullOrEmpty() -> {
                            binding.textViewSalePrice.text = context.getString(R.string.product_price, decimalFormat.format(item.salePrice?.toFloat()))
                            binding.textViewSalePrice.visibility = View.VISIBLE

                            binding.textViewPrice.text = context.getString(R.string.product_price, decimalFormat.format(item.regularPrice?.toDouble()))
                            binding.textViewPrice.setBackgroundResource(0)
                            binding.textViewPrice.setTextColor(ContextCompat.getColor(context, R.color.colorGrayDark))
                            binding.textViewPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

                        }

                        // Only the exact string "0" counts as free, so "0.00" falls to the plain
                        // price branch.
                        item.price == "0" -> {


                            binding.textViewPrice.setBackgroundResource(0)
                            binding.textViewPrice.setTextColor(ContextCompat.getColor(context, R.color.colorGreenDark))
                            binding.textViewPrice.text = context.getString(R.string.free)

                        }

                        else -> {
                            binding.textViewPrice.text = context.getString(R.string.product_price, decimalFormat.format(item.price?.toFloat()))

                        }
                    }

                    binding.textViewRating.text = rating
                    binding.textViewViewCount.text = context.getString(R.string.post_view, viewCount)






                }
                else -> {


                    // The row is hidden by giving it zero size instead of removing it, so adapter
                    // positions still match the paged list.
                    binding.root.layoutParams = LinearLayout.LayoutParams(0, 0)

                }
            }

        }

    }

    abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }

    inner class FooterHolder(itemView: View) : BaseViewHolder<NetworkStatusPaging>(itemView) {

        override fun bind(item: NetworkStatusPaging) {

            // For ERROR the footer row stays in place, but its spinner is hidden.
            itemView.findViewById<ProgressBar>(R.id.progressList).apply {
                visibility = when (item) {
                    NetworkStatusPaging.LOADING_NEXT_PAGE -> View.VISIBLE
                    else -> View.GONE
                }
            }
        }

    }

    /**
     * An accent color must already be saved under this key in a form Color.parseColor accepts,
     * such as "#RRGGBB", or creating a product row throws.
     */
    private fun applyColors() = Prefs.getString(context, "COLOR_ACCENT")!!

}
