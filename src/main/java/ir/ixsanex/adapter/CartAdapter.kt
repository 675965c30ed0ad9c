package ir.ixsanex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import ir.ixsanex.R
import ir.ixsanex.databinding.ItemCartBinding
import ir.ixsanex.model.input.ShoppingCarts
import ir.ixsanex.ui.shopping_cart.ProductSuccessfullyDeleted
import ir.ixsanex.ui.shopping_cart.ShoppingCartActivity
import java.text.DecimalFormat
import java.util.ArrayList
import kotlin.math.roundToInt

/**
 * The rows of the shopping cart (the list stored in Paper under "SHOPPING_CARD_ITEM"): cover,
 * name, price, quantity with +/- buttons and a delete button. The stored cart is changed by the
 * screen ([listener]); a deletion comes back through [productSuccessfullyDeleted], a quantity
 * change rebuilds this adapter. The cart total is reported to the screen on creation and after
 * every deletion.
 */
class CartAdapter(
    val context: Context,
    private val items: ArrayList<ShoppingCarts>,
    private val listener: GetTotalOrDeleteFromCart
) : RecyclerView.Adapter<CartAdapter.ViewHolder>(), ProductSuccessfullyDeleted {

    // Groups thousands and drops decimals, as the other price texts of the app do.
    private val priceFormat = DecimalFormat("###,###")

    init {
        // The screen tells the adapter through this interface when its delete has been stored.
        (context as? ShoppingCartActivity ?: ShoppingCartActivity())
            .initInterfaceForDeleteProduct(this)
        listener.getTotal(total())
    }

    inner class ViewHolder(val binding: ItemCartBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ShoppingCarts) = with(binding) {
            val circularProgressDrawable = CircularProgressDrawable(context).apply {
                strokeWidth = 5f
                centerRadius = 30f
                start()
            }
            Glide.with(context)
                .load(item.image)
                .dontAnimate()
                .placeholder(circularProgressDrawable)
                .error(R.drawable.ic_image_error)
                .into(imageViewCover)

            textViewTitle.text = item.name
            val price = priceOf(item)
            textViewPrice.text = if (price == 0f) context.getString(R.string.free)
            else context.getString(R.string.product_price, priceFormat.format(price))
            textViewCount.text = item.quantity.toString()

            // One is the least: below that the item is deleted with its own button.
            fabMinesOne.isEnabled = item.quantity > 1
            fabMinesOne.alpha = if (item.quantity > 1) 1f else 0.4f

            fabAddOne.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.changeQuantity(true, position, items[position])
                }
            }
            fabMinesOne.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION && items[position].quantity > 1) {
                    listener.changeQuantity(false, position, items[position])
                }
            }
            fabDeleteFromCart.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.deleteFromCart(position, items[position])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemCartBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /** Called by the cart screen once the item at [position] is deleted from the stored cart. */
    override fun productSuccessfullyDeleted(position: Int, isDeleted: Boolean) {
        if (!isDeleted || position !in items.indices) return
        // The screen deletes every stored entry with this id, so the list does the same.
        val id = items[position].id
        val before = items.size
        items.removeAll { it.id == id }
        if (before - items.size == 1) {
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, items.size - position)
        } else {
            notifyDataSetChanged()
        }
        listener.getTotal(total())
    }

    /** Sum of price × quantity over the cart. */
    private fun total(): Int = items.sumOf { (priceOf(it) * it.quantity).toDouble() }.roundToInt()

    /** The stored price is the plain number the product list saved ("" or unparsable → 0). */
    private fun priceOf(item: ShoppingCarts): Float =
        item.price.replace(",", "").replace("٬", "").trim().toFloatOrNull() ?: 0f
}
