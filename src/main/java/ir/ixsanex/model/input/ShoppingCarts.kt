package ir.ixsanex.model.input

/**
 * One line of the shopping cart, kept in Paper under "SHOPPING_CARD_ITEM" (never sent as is).
 * price is the unit price as text; a change of quantity replaces the whole line.
 */
data class ShoppingCarts(
    val id: Int,
    val image: String,
    val name: String,
    val price: String,
    val quantity: Int,
    val downloadable: Boolean
)
