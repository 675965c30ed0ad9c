package ir.ixsanex.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.ui.product_details.fragments.Product
import ir.ixsanex.ui.product_details.fragments.ProductArticles
import ir.ixsanex.ui.product_details.fragments.comments.Comments

/**
 * The tabs of a product: [Product, Comments], or for a course [Product, ProductArticles (its
 * subjects), Comments], matching the tab titles ProductDetailActivity gives them.
 */
class ProductDetailsTabAdapter(
    fragment: FragmentManager,
    lifecycle: Lifecycle,
    val product: ProductModel,
    val isNotCourse: Boolean
) : FragmentStateAdapter(fragment, lifecycle) {

    override fun getItemCount(): Int = if (isNotCourse) 2 else 3

    override fun createFragment(position: Int): Fragment {
        // A product without an id asks the server for id 0 (nothing found).
        val productId = product.id ?: 0
        return if (isNotCourse) {
            when (position) {
                1 -> Comments.newInstance(productId)
                else -> Product.newInstance(product)
            }
        } else {
            when (position) {
                1 -> ProductArticles.newInstance(productId)
                2 -> Comments.newInstance(productId)
                else -> Product.newInstance(product)
            }
        }
    }
}
