/*
 * Builds ProductCategoryResultViewModel for a ViewModelProvider from seven stored filter values,
 * passed through unchanged. Any other requested class throws IllegalArgumentException.
 */
package ir.ixsanex.ui.product_category_result

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Lets ViewModelProvider build ProductCategoryResultViewModel with the arguments given here.
 */
class ProductCategoryResultViewModelFactory(
    private val per_page: Int,
    private val category: String,
    private val search: String,
    private val tag: String,
    private val min_price: String,
    private val max_price: String,
    private val slug: String
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ProductCategoryResultViewModel::class.java)) {
            // The arguments go in constructor order: per_page, category, search, tag, min_price,
            // max_price, slug. Reordering them here would silently swap same-typed strings.
            return ProductCategoryResultViewModel(per_page, category, search, tag, min_price, max_price, slug) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
