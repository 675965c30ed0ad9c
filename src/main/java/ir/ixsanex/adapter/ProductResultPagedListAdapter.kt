/*
 * Shows a paged list of products in a RecyclerView, adding one footer row after the last loaded
 * product while the next page loads or after a load error. PagedListAdapter supplies the products
 * and diffs them with the id-based callback. getItemViewType splits positions into product rows
 * and that single footer position, and the caller switches the footer on or off through setState.
 * Product rows fill in cover, title, prices, rating and view count from each ProductModel and its
 * meta entries, and shrink unpublished products to zero size. The cart button stores entries as a
 * list in the Paper book under one key.
 */
package ir.ixsanex.adapter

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
import io.paperdb.Paper
import ir.ixsanex.R
import ir.ixsanex.databinding.ItemProductResultBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.helpers.notifyFooterChanged
import ir.ixsanex.model.input.ShoppingCarts
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.ui.product_details.ProductDetailActivity
import java.text.DecimalFormat
import java.util.ArrayList

class ProductResultPagedListAdapter(val context: Context) :
    PagedListAdapter<ProductModel, RecyclerView.ViewHolder>(TradesDifUtils) {

    companion object {
        /**
         * View type of the footer row; VIEW_TYPE_NORMAL is used for every position below the paged
         * item count.
         */
        private const val VIEW_TYPE_LOADING = 0
        private const val VIEW_TYPE_NORMAL = 1

        private var adapterDataList: List<ProductModel> = mutableListOf()
        private const val itemNotPublishedCount = 0


        /**
         * Rows count as the same product when their ids match, and they are rebound only when ==
         * (equals) reports a change in content.
         */
        private val TradesDifUtils = object : DiffUtil.ItemCallback<ProductModel>() {
            override fun areItemsTheSame(old: ProductModel, aNew: ProductModel): Boolean {
                return old.id == aNew.id
            }

            override fun areContentsTheSame(
                old: ProductModel,
                aNew: ProductModel
            ): Boolean {
                return old == aNew
            }
        }

        /**
         * Gives other code access to the same diff callback this adapter is built with.
         */
        fun getTradesDifUtils() = TradesDifUtils
    }


    // Paging
    private var state: NetworkStatusPaging =
        NetworkStatusPaging.LOADING

    /**
     * Reads the accent color once per created row, not on each bind, so a change to that
     * preference only shows in rows created after it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_NORMAL -> {
                val binding = ItemProductResultBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                // Set dynamic color to view line
                binding.viewLine.background.setTint(Color.parseColor(applyColors()))
                ViewHolder(binding)
            }

            VIEW_TYPE_LOADING -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
                FooterHolder(view)
            }

            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_NORMAL -> {
                (holder as ViewHolder).bind(getItem(position)!!)
            }

            // The footer is bound with the adapter's current paging state, not with a list item.
            VIEW_TYPE_LOADING -> (holder as FooterHolder).bind(state)
            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with 20 loaded products and a footer shown, positions 0 to 19 are products and
        // position 20 is the footer.
        return if (position < super.getItemCount()) VIEW_TYPE_NORMAL else VIEW_TYPE_LOADING
    }

    /**
     * The id is the row position, so it follows the row's place in the list rather than the
     * product.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        // Counts the products plus one when the footer is shown.
        return super.getItemCount() + if (hasFooter()) 1 else 0
    }

    private fun hasFooter(): Boolean {
        // The footer is shown only when at least one product is loaded and the state is
        // LOADING_NEXT_PAGE or ERROR; the first load with an empty list shows no footer row.
        return super.getItemCount() != 0 && (state == NetworkStatusPaging.LOADING_NEXT_PAGE || state == NetworkStatusPaging.ERROR)
    }

    fun setState(state: NetworkStatusPaging) {
        // The old footer flag has to be read before the state changes so the helper can tell
        // whether the footer appeared, disappeared or stayed.
        val hadFooter = hasFooter()
        this.state = state
        // The footer's index is just after the last paged item.
        notifyFooterChanged(hadFooter, hasFooter(), super.getItemCount())
    }

    /**
     * FooterHolder binds through this generic bind; the product ViewHolder extends
     * RecyclerView.ViewHolder directly instead.
     */
    abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }

    private fun applyColors(): String {
        // The stored string goes to Color.parseColor, which throws IllegalArgumentException if the
        // text is not a color it can parse, such as "#FF5722".
        return Prefs.getString(context, "COLOR_ACCENT")!!
    }

    inner class ViewHolder(val binding: ItemProductResultBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // The row's own size and price colors, given back when a row that showed an unpublished
        // or sale product is bound again.
        private val shownParams = binding.root.layoutParams
        private val priceColors = binding.textViewPrice.textColors

        fun bind(item: ProductModel) {

            var imageOne = ""
            var price = ""

            // Each bind builds its own spinner, starts it so it animates, and gives it to Glide as
            // the placeholder while the cover loads.
            val cp = CircularProgressDrawable(context)
            cp.strokeWidth = 5f
            cp.centerRadius = 30f
            cp.start()


            // Format price number
            val formatter = DecimalFormat("###,###")
            // Ratings keep one decimal, so a rating of 3.46 is shown as "3.5".
            val roundFormat = DecimalFormat("0.0")

            // Only products whose status is exactly "publish" are drawn; every other status takes
            // the collapse branch at the end.
            if (item.status == "publish") {
                binding.root.layoutParams = shownParams

                var views = ""
                var voters = ""

                // If the same key appears more than once in the meta entries, the last one wins.
                item.metaData?.forEach {
                    if (it.key == "mlm_views") {
                        views = it.value.toString()
                    }
                    if (it.key == "mlm_image_one") {
                        imageOne = it.value.toString()
                    }
                    if (it.key == "mlm_ratings") {
                        voters = roundFormat.format(it.getRating().toDouble()).toString()
                    }
                }


                // Get From metadata
                Glide.with(context).load(
                    if (imageOne != "") imageOne else if (
                        item.images!!.isNotEmpty()
                    ) item.images!![0].src else ""
                ).dontAnimate().placeholder(cp).error(R.drawable.ic_image_error).into(binding.imageViewCover)

                // The cover comes from the image meta entry when it is set, else from the first
                // product image, else Glide loads an empty path and shows the error drawable.
                binding.textViewTitle.text = item.name

                // check if there is sell price and regular price
                // we show both; a row bound before starts with the plain regular price
                binding.textViewSalePrice.visibility = View.GONE
                // Clearing only the strike-through bit keeps the text's other paint flags.
                binding.textViewPrice.paintFlags = binding.textViewPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                binding.textViewPrice.setTextColor(priceColors)

                if (!item.salePrice.isNullOrEmpty()) {

                    // check if there is sell price
                    // we show sell price number and regular
                    price = item.salePrice!!

                    // we show sell price and strike regular
                    binding.textViewSalePrice.text =
                        context.getString(
                            R.string.product_price,
                            formatter.format(item.salePrice?.toFloat())
                        )
                    binding.textViewSalePrice.visibility = View.VISIBLE

                    // Regular price
                    binding.textViewPrice.text =
                        context.getString(
                            R.string.product_price,
                            formatter.format(item.regularPrice?.toFloat())
                        )
                    // Clearing the background here and in the free branch removes any drawable set
                    // on the price view.
                    binding.textViewPrice.setBackgroundResource(0)

                    // add strike to regular
                    binding.textViewPrice.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorGrayDark
                        )
                    )

                    // This replaces every paint flag with strike-through alone, unlike the reset
                    // above, which changes only that bit.
                    binding.textViewPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                } else {

                    // there is no sale
                    // we check if there is regular
                    if (item.price != "0" && item.price != "") {

                        price = item.price!!
                        // The "###,###" format groups thousands and drops the fraction, so
                        // "1250000" is shown as "1,250,000" in an English locale.
                        binding.textViewPrice.text = context.getString(
                            R.string.product_price,
                            formatter.format(item.price?.toFloat())
                        )

                    } else {

                        // we declare free
                        price = "0"
                        binding.textViewPrice.setBackgroundResource(0)
                        binding.textViewPrice.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.colorGreenDark
                            )
                        )
                        binding.textViewPrice.text = context.getString(R.string.free)
                    }
                }
                // A product with no rating meta entry shows "0" rather than the rating of an
                // earlier product.
                if(voters != ""){
                    binding.textViewRating.text = voters
                }else{
                    binding.textViewRating.text = "0"
                }
                binding.textViewViewCount.text =
                    context.getString(R.string.post_view, views)

                binding.layoutProduct.setOnClickListener {
                    // start detail view activity
                    ProductDetailActivity().start(context, item)
                }

                // if out of stock we hide shopping card button
                // else we provide add to shopping card for item
                if (item.stockStatus == "outofstock") {
                    // INVISIBLE rather than GONE keeps the button's space, so the layout stays the
                    // same for products in or out of stock.
                    binding.fabAddToShoppingCart.visibility = View.INVISIBLE
                } else {
                    binding.fabAddToShoppingCart.visibility = View.VISIBLE
                    // The listener captures imageOne and price from this bind, so the cart
                    // receives the sale price when there is one, otherwise the regular price or
                    // "0".
                    binding.fabAddToShoppingCart.setOnClickListener {

                        // The cart image falls back to the first product image when no image meta
                        // is set, and is empty when there is neither.
                        addToShoppingCard(
                            item,
                            if (imageOne != "") imageOne!!
                            else item.images?.getOrNull(0)?.src ?: "",
                            price
                        )

                    }
                }
            } else {

                // if item didn't published we don't pass anything to item adapter
                binding.root.layoutParams = LinearLayout.LayoutParams(0, 0)

            }
        }
    }

    /**
     * The footer row is shown in both the loading and the error state; the progress bar is visible
     * only while the next page loads.
     */
    inner class FooterHolder(itemView: View) : BaseViewHolder<NetworkStatusPaging>(itemView) {
        override fun bind(item: NetworkStatusPaging) {
            itemView.findViewById<ProgressBar>(R.id.progressList).visibility =
                if (item == NetworkStatusPaging.LOADING_NEXT_PAGE) View.VISIBLE else View.GONE
        }
    }

    /**
     * This method add a item to shopping card if there is
     * no exist item add to it otherwise increase quantity
     * @param item item product model
     * @param image item image one
     * @param currentPrice item current price
     */

    private fun addToShoppingCard(item: ProductModel, image: String, currentPrice: String) {

        // The cart is one list stored under this key; a new list is created the first time
        // something is added.
        if (Paper.book().contains("SHOPPING_CARD_ITEM")) {

            // The stored value is cast to ArrayList<ShoppingCarts>, so anything else stored under
            // this key fails here.
            val items = Paper.book().read<Any>("SHOPPING_CARD_ITEM") as ArrayList<ShoppingCarts>

            var quantity = 1
            // set only replaces an element and does not change the list size, so this forEach
            // keeps running after a replacement.
            items.forEach { it ->
                if (it.id == item.id) {

                    // Example: a stored quantity of 2 makes quantity 3; the entry keeps its stored
                    // image, name and price, and only the quantity changes.
                    quantity += items[items.indexOf(it)].quantity

                    items[items.indexOf(it)] = ShoppingCarts(
                        it.id,
                        it.image,
                        it.name,
                        it.price,
                        quantity,
                        it.downloadable
                    )
                }
            }

            // With stored quantities above zero, quantity stays 1 only when no entry has this
            // product's id, so the product is added as a new entry.
            if (quantity == 1) {
                items.add(
                    ShoppingCarts(
                        item.id!!,
                        image,
                        item.name!!,
                        currentPrice,
                        quantity,
                        item.downloadable!!
                    )
                )
                ToastUtils.showToast(
                    context,
                    context.getString(R.string.product_added_to_shopping_card_successfuly),
                    false,
                    false
                )
            } else {
                ToastUtils.showToast(
                    context,
                    context.getString(R.string.one_more_of_this_product_added_to_sart),
                    false,
                    false
                )
            }

            // The updated list is written back whole, whether an entry was appended or a quantity
            // raised.
            Paper.book().write("SHOPPING_CARD_ITEM", items)
        } else {

            // With no cart stored yet, the cart starts as a single entry with quantity 1.
            val items = ArrayList<ShoppingCarts>()
            items.add(ShoppingCarts(
                item.id!!,
                image,
                item.name!!,
                currentPrice,
                1,
                item.downloadable!!
            ))
            Paper.book().write("SHOPPING_CARD_ITEM", items)
            ToastUtils.showToast(
                context,
                context.getString(R.string.product_added_to_shopping_card_successfuly),
                false,
                false
            )
        }
    }
}
