package ir.ixsanex.adapter

import ir.ixsanex.model.input.ShoppingCarts

/**
 * Links the cart adapter to the shopping cart screen: the adapter reports the cart total, and
 * asks the screen to delete an item or change its quantity in the stored cart.
 */
interface GetTotalOrDeleteFromCart {
    /** Sum of price × quantity over the cart, in toman. */
    fun getTotal(totalPriceCrude: Int)

    fun deleteFromCart(itemPosition: Int, shoppingCarts: ShoppingCarts)

    /** [isAdd] true adds one to the quantity, false takes one away. */
    fun changeQuantity(isAdd: Boolean, itemPosition: Int, shoppingCarts: ShoppingCarts)
}
