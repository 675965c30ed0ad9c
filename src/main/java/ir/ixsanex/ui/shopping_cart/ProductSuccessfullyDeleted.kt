package ir.ixsanex.ui.shopping_cart

/**
 * Told when the cart item at position has been removed (isDeleted), so the list can drop it.
 */
interface ProductSuccessfullyDeleted {
    fun productSuccessfullyDeleted(position: Int, isDeleted: Boolean)
}
