package ir.ixsanex.ui.shopping_cart

/**
 * Told when the shopping cart has changed, so the screen can read it again (e.g. its badge).
 */
interface CheckCartAgain {
    fun checkCart()
}
