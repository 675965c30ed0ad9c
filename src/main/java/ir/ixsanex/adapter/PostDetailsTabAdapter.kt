/*
 * Supplies a ViewPager2 with exactly two pages for one post. The first page shows details built
 * from the given model, and the second shows comments for the post id.
 */
package ir.ixsanex.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import ir.ixsanex.model.output.post_details.PostDetailsModel
import ir.ixsanex.ui.post_details.fragments.PostComment
import ir.ixsanex.ui.post_details.fragments.PostDetails

class PostDetailsTabAdapter(
    fragment: FragmentManager,
    lifecycle: Lifecycle,
    val postDetailsModel: PostDetailsModel,
    val postId: String
) : FragmentStateAdapter(fragment, lifecycle) {

    val Item_Size = 2

    /**
     * The page count is fixed by Item_Size, so only positions 0 and 1 are requested.
     */
    override fun getItemCount(): Int = Item_Size

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                PostDetails.newInstance(postDetailsModel)
            }
            1 -> {
                // postId must hold a decimal integer; otherwise toInt throws
                // NumberFormatException.
                PostComment.newInstance(postId.toInt())
            }
            else -> PostDetails.newInstance(postDetailsModel)
        }
    }
}
