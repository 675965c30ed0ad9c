package ir.ixsanex.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import ir.ixsanex.ui.main.fragments.PostCategoryFragment.PostCategoryFragment
import ir.ixsanex.ui.main.fragments.ProductCategoryFragment.ProductCategoryFragment

/**
 * The pages of the category tab: position 0 is the product categories, position 1 the blog (post)
 * categories, in the order of CategoryFragment's tab titles.
 */
class CategoryTabAdapter(
    fragment: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragment, lifecycle) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            1 -> PostCategoryFragment()
            else -> ProductCategoryFragment()
        }
    }
}
