/*
 * Shows category pages in a ViewPager2 fed by CategoryTabAdapter, with a TabLayout linked to it
 * that carries titles for the first two positions. Each onCreateView inflates the binding, tints
 * the tab bar according to night mode, and builds a fresh adapter and TabLayoutMediator.
 * onDestroyView detaches the mediator and drops the binding, so no view objects are kept past the
 * fragment's view.
 */
package ir.ixsanex.ui.main.fragments.Category

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import ir.ixsanex.R
import ir.ixsanex.adapter.CategoryTabAdapter
import ir.ixsanex.databinding.FragmentCategoryBinding
import ir.ixsanex.helpers.Prefs

class CategoryFragment : Fragment() {

    private lateinit var mContext: Context
    private lateinit var adapter: CategoryTabAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Saved for applyColors, which reads Prefs and resources through it; onAttach runs before
        // onCreateView, so it is set by then.
        mContext = context
    }

    /**
     * Held per instance and cleared in onDestroyView, so the view is inflated again for each new
     * view of this fragment. applyColors therefore runs on every inflation.
     */
    private var binding: FragmentCategoryBinding? = null

    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (binding == null) {
            binding = FragmentCategoryBinding.inflate(inflater, container, false)
            applyColors()
        }
        // Runs on every onCreateView, so the pager gets an adapter tied to this instance's
        // child fragment manager and lifecycle.
        setupTabLayout()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching before nulling the binding removes the mediator's listeners on the old
        // TabLayout and pager, so the next setupTabLayout starts from a clean pair.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding = null
    }

    /**
     * Dereferences binding with !!, so it may only be called while a view exists, between
     * onCreateView and onDestroyView.
     */
    fun setupTabLayout() {
        adapter = CategoryTabAdapter(childFragmentManager, lifecycle)
        binding!!.newsViewpager.adapter = adapter
        val tabLayoutMediator =
            TabLayoutMediator(
                binding!!.newsTabLayout, binding!!.newsViewpager
            ) { tab, position ->
                tab.text = when (position) {
                    0 -> {
                        resources.getString(R.string.product_category)
                    }
                    1 -> {
                        resources.getString(R.string.market_blog_category)
                    }
                    else -> ""
                }
            }
        // attach() builds the tabs from the adapter's current item count and keeps them in step
        // with paging until detach.
        tabLayoutMediator.attach()
        this.tabLayoutMediator = tabLayoutMediator
    }

    private fun applyColors() {
        val accent = Prefs.getString(mContext, "COLOR_ACCENT")
        val lightNight =
            mContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Masking uiMode with UI_MODE_NIGHT_MASK leaves only the night bits. In dark theme that
        // equals UI_MODE_NIGHT_YES and the tab bar gets colorGrayBlur. Day or undefined mode tints
        // it with the stored accent, which must be a color string parseColor accepts.
        when (lightNight) {
            Configuration.UI_MODE_NIGHT_YES -> {
                // If the tab layout has no background drawable, the safe call skips tinting.
                binding?.newsTabLayout?.background?.setTint(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorGrayBlur
                    )
                )
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                binding?.newsTabLayout?.background?.setTint(Color.parseColor(accent))
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                binding?.newsTabLayout?.background?.setTint(Color.parseColor(accent))
            }
        }
    }
}
