/*
 * Shows a header row followed by product rows in a RecyclerView, and stores products added to the
 * shopping cart. Position 0 is always the header and each later position maps to the product one
 * slot earlier in dataList. The header gets its icon from headerType, and its button opens the
 * category result screen with categoryId and title. A product row gets its image, prices, rating
 * and view count from the product and its metadata. Its cart button writes the product to the
 * Paper list "SHOPPING_CARD_ITEM" and then calls checkCartAgain.checkCart() so the caller can
 * react to the new cart.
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
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import io.paperdb.Paper
import ir.ixsanex.R
import ir.ixsanex.databinding.ContentRecyclerviewHeaderBinding
import ir.ixsanex.databinding.ItemProductBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.ShoppingCarts
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.ui.product_category_result.ProductCategoryResultActivity
import ir.ixsanex.ui.product_details.ProductDetailActivity
import ir.ixsanex.ui.shopping_cart.CheckCartAgain
import java.text.DecimalFormat
import java.util.ArrayList

class ProductAdapter(val context: Context, var dataList: ArrayList<ProductModel>, val headerType: HeaderType, val title: String, val categoryId: String, val checkCartAgain: CheckCartAgain) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both view types are chosen by position alone, so a holder of each type exists no matter what
     * dataList holds.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }


    abstract class BaseViewHolder<out T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(headerType: @UnsafeVariance T)
    }

    /**
     * Binds the title and then the icon for the adapter's fixed headerType. Every type except
     * NO_HEADER wires the button to the same category screen with the same arguments, and
     * NO_HEADER hides the whole header.
     */
    inner class HeaderHolder(val binding: ContentRecyclerviewHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(headerType: HeaderType) {
            binding.textViewTitle.text = title
            when (headerType) {
                HeaderType.VIDEO -> {
                    binding.image.setImageResource(R.drawable.ic_video_product)
                    binding.fabGo.setOnClickListener {
                        ProductCategoryResultActivity().start(context, categoryId, title, 2)
                    }
                }
                HeaderType.VOICE -> {
                    binding.image.setImageResource(R.drawable.ic_voice_product)
                    binding.fabGo.setOnClickListener {
                        ProductCategoryResultActivity().start(context, categoryId, title, 2)
                    }
                }
                HeaderType.PACK -> {
                    binding.image.setImageResource(R.drawable.ic_packs_product)
                    binding.fabGo.setOnClickListener {
                        ProductCategoryResultActivity().start(context, categoryId, title, 2)
                    }
                }
                HeaderType.SUGGESTED -> {
                    binding.image.setImageResource(R.drawable.ic_suggested_product)
                    binding.fabGo.setOnClickListener {
                        ProductCategoryResultActivity().start(context, categoryId, title, 2)
                    }
                }
                HeaderType.NO_HEADER -> {
                    binding.image.visibility = View.GONE
                    binding.textViewTitle.visibility = View.GONE
                    binding.fabGo.visibility = View.GONE
                }
            }
        }
    }

    inner class ViewHolder(val binding: ItemProductBinding) : RecyclerView.ViewHolder(binding.root) {
        // The row's own size and price colors, given back when a row that showed an unpublished
        // or sale product is bound again.
        private val shownParams = binding.root.layoutParams
        private val priceColors = binding.textViewPrice.textColors

        @SuppressLint("SetTextI18n")
        fun bind(item: ProductModel) {
            // An empty string means "not found in metadata", and the fallbacks below test for
            // that.
            var thumbnailImageUrl = ""
            var currentPrice = ""
            var rating = ""
            var viewCount = ""
            // This spinner is the placeholder Glide shows while the cover image loads.
            val circularProgressDrawable = CircularProgressDrawable(context).apply {
                strokeWidth = 5f
                centerRadius = 30f
                start()
            }
            // In a locale that uses a comma separator, df turns 1250000 into "1,250,000" and
            // ratingFormat turns 3.76 into "3.8".
            val df = DecimalFormat("###,###")
            val ratingFormat = DecimalFormat("0.0")

            if (item.status == "publish") {
                // Gives back the size saved at creation, in case this holder was collapsed for an
                // unpublished product.
                binding.root.layoutParams = shownParams

                // If a key appears more than once, the last entry wins.
                item.metaData?.forEach {
                    if (it.key == "mlm_views")
                        viewCount = "${it.value}"
                    if (it.key == "mlm_image_one")
                        thumbnailImageUrl = "${it.value}"
                    if (it.key == "mlm_ratings")
                        rating = ratingFormat.format(it.getRating().toDouble())

                }

                // Prefers the metadata image URL and falls back to the first product image, and
                // the error drawable covers a failed load.
                Glide.with(context)
                        .load(if (thumbnailImageUrl != "") thumbnailImageUrl else item.images?.getOrNull(0)?.src)
                        .dontAnimate()
                        .placeholder(circularProgressDrawable)
                        .error(R.drawable.ic_image_error)
                        .into(binding.imageViewCover)
                binding.textViewTitle.text = item.name
                // With a sale price, both prices show, the regular one grey and struck through,
                // and the sale price is what goes into the cart. A row bound before starts with the
                // plain regular price.
                binding.textViewSalePrice.visibility = View.GONE
                // Clears only the strike-through bit and keeps any other paint flags.
                binding.textViewPrice.paintFlags = binding.textViewPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                binding.textViewPrice.setTextColor(priceColors)
                // Sale branch: for example, sale "45000" and regular "60000" show both prices, and
                // "45000" becomes the cart price.
                if (!item.salePrice.isNullOrEmpty()) {
                    currentPrice = item.salePrice!!
                    binding.textViewSalePrice.text = context.getString(
                            R.string.product_price,
                            df.format(item.salePrice?.toFloat())
                    )
                    binding.textViewSalePrice.visibility = View.VISIBLE
                    binding.textViewPrice.setBackgroundResource(0)
                    binding.textViewPrice.text = context.getString(
                            R.string.product_price,
                            df.format(item.regularPrice?.toFloat())
                    )
                    binding.textViewPrice.setTextColor(ContextCompat.getColor(context, R.color.colorGrayDark))
                    binding.textViewPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)

                } else if (item.price != "0" && item.price != "") {
                    currentPrice = "${item.price}"
                    binding.textViewPrice.text = context.getString(
                            R.string.product_price,
                            df.format(item.price?.toFloat())
                    )
                } else {
                    // A price of "0" or empty counts as free, so the cart gets "0" and the row
                    // shows the free label in green.
                    currentPrice = "0"
                    binding.textViewPrice.setBackgroundResource(0)
                    binding.textViewPrice.setTextColor(ContextCompat.getColor(context, R.color.colorGreenDark))
                    binding.textViewPrice.text = context.getString(R.string.free)
                }

                // A missing rating shows as "0".
                if (rating != "") {
                    binding.textViewRating.text = rating
                } else {
                    binding.textViewRating.text = "0"
                }
                // If no view count was found in metadata, the string is filled with an empty
                // value.
                binding.textViewViewCount.text = context.getString(R.string.post_view, viewCount)

                binding.layoutproduct.setOnClickListener {
                    ProductDetailActivity().start(context, item)
                }
                
                // INVISIBLE keeps the button's space in the layout, so out-of-stock rows line up
                // with the others.
                if (item.stockStatus == "outofstock") {
                    binding.fabAddToShoppingCart.visibility = View.INVISIBLE
                } else {
                    binding.fabAddToShoppingCart.visibility = View.VISIBLE
                    binding.fabAddToShoppingCart.setOnClickListener {
                        // Uses the same image fallback as the cover, or "" if there is none, and
                        // the price picked by the branch above. checkCart runs only after the cart
                        // has been written.
                        addToShoppingCard(item, if (thumbnailImageUrl != "") thumbnailImageUrl else item.images?.getOrNull(0)?.src ?: "", currentPrice)
                        checkCartAgain.checkCart()
                    }
                }
                // Lists without a header never show the cart button, even for products in stock.
                if (headerType == HeaderType.NO_HEADER) {
                    binding.fabAddToShoppingCart.visibility = View.GONE
                }
            } else {
                // Unpublished products are collapsed to zero size
                binding.root.layoutParams = LinearLayout.LayoutParams(0, 0)
            }

        }


    }

    /**
     * Item rows tint their divider with the accent color from Prefs. This needs "COLOR_ACCENT" to
     * be stored, because the !! in applyColors throws otherwise, and the value must be a string
     * Color.parseColor accepts, such as "#FF4081".
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_ITEM) {
            val binding = ItemProductBinding.inflate(LayoutInflater.from(context), parent, false).apply {
            viewLine.background.setTint(Color.parseColor(applyColors()))
            }
            ViewHolder(binding)
            
        } else if (viewType == TYPE_HEADER) {
            HeaderHolder(ContentRecyclerviewHeaderBinding.inflate(LayoutInflater.from(context), parent, false))
        } else {
            throw IllegalArgumentException()
        }
    }

    /**
     * Item holders are marked non-recyclable after binding, so RecyclerView does not hand an item
     * holder to another position. The header always binds the adapter-wide headerType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_ITEM) (holder as ViewHolder).bind(getItem(position))
                .apply { holder.setIsRecyclable(false) } else if (getItemViewType(position) == TYPE_HEADER) (holder as
                HeaderHolder).bind(headerType) else {
            throw IllegalArgumentException()
        }
    }

    /**
     * Only position 0 is the header, so an empty dataList still shows it.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_ITEM
    }

    override fun getItemId(position: Int) = dataList[position].id!!.toLong()

    /**
     * The extra slot is for the header, so an empty list gives a count of 1.
     */
    override fun getItemCount() = dataList.size + 1

    /**
     * Shifts by one for the header: position 1 reads dataList[0].
     */
    private fun getItem(position: Int) = dataList[position - 1]

    /**
     * Adds one unit of a product to the stored cart list. For a product already in the list, its
     * quantity goes up and its stored image, name and price are kept. For a new product, an entry
     * with quantity 1 is added with the given image and price. The toast tells the user which of
     * these happened.
     */
    fun addToShoppingCard(items: ProductModel, image: String, currentPrice: String) {

        if (Paper.book().contains("SHOPPING_CARD_ITEM")) {

            val alreadySavedProduct: ArrayList<ShoppingCarts> = Paper.book().read("SHOPPING_CARD_ITEM")
            // counter starts at 1 for the unit being added. For example, a saved quantity of 2
            // makes it 3, and if it stays 1, no matching id was found.
            var counter = 1

            // Replacing an element with set during for-each is allowed on ArrayList, because set
            // does not count as a structural change that would make the iterator throw.
            for (item in alreadySavedProduct) {
                if (item.id == items.id) {
                    counter += alreadySavedProduct[alreadySavedProduct.indexOf(item)].quantity
                    alreadySavedProduct[alreadySavedProduct.indexOf(item)] = ShoppingCarts(item.id, item.image, item.name, item.price, counter, item.downloadable)
                }
            }

            if (counter == 1) {
                alreadySavedProduct.add(ShoppingCarts(items.id!!, image, items.name!!, currentPrice, counter, items.downloadable!!))
                ToastUtils.showToast(context, context.getString(R.string.product_added_to_shopping_card_successfuly), false, false)
            } else {
                ToastUtils.showToast(context, context.getString(R.string.one_more_of_this_product_added_to_sart), false, false)
            }

            // The whole list is rewritten under the same key, whether an entry was replaced or
            // added.
            Paper.book().write("SHOPPING_CARD_ITEM", alreadySavedProduct)

        } else {
            // First add: no list is stored yet, so a new list starts with this product at quantity
            // 1.
            val data = arrayListOf<ShoppingCarts>()
            data.add(ShoppingCarts(items.id!!, image, items.name!!, currentPrice, 1, items.downloadable!!))
            Paper.book().write("SHOPPING_CARD_ITEM", data)
            ToastUtils.showToast(context, context.getString(R.string.product_added_to_shopping_card_successfuly), false, false)
        }

    }

    /**
     * Reads the accent color string used by onCreateViewHolder to tint item dividers.
     */
    private fun applyColors(): String {
        return Prefs.getString(context, "COLOR_ACCENT")!!
    }

}
