/*
 * Shows a searchable list of post categories whose loading state lives in a view model scoped to
 * the host activity, so the request survives the fragment's view being rebuilt. Each new view
 * registers an observer on the status, and that observer picks a layout: the list with search, an
 * empty-result panel, or an error panel with retry. Once the list is shown, scrolling slides the
 * host activity's bottom navigation and membership button out of view and back using a shared
 * visibility flag. Submitting a search opens a separate result activity.
 */
package ir.ixsanex.ui.main.fragments.PostCategoryFragment

import android.app.SearchManager
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ir.ixsanex.R
import ir.ixsanex.adapter.PostCategoryAdapter
import ir.ixsanex.databinding.FragmentPostCategoryBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.model.input.GetCategoryInputs
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.post_category_result.PostCategoryResultActivity

class PostCategoryFragment : Fragment() {
    private lateinit var mContext: Context
    /**
     * Scoped to the activity rather than the fragment, so status and resultBody outlive this view
     * and a rebuilt view can reuse them.
     */
    private val viewModel: PostCategoryViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            PostCategoryViewModel::class.java
        )
    }
    private lateinit var adapter: PostCategoryAdapter

    // Held only while the view exists; cleared in onDestroyView
    private var binding: FragmentPostCategoryBinding? = null

    /** This lives on the class, not the instance: a recreated fragment keeps the scroll-bar state. */
    companion object {
        private var isBottomNavigationShow: Boolean = true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each call inflates a new view; the category list is only requested when the view model
        // has no status yet.
        binding = FragmentPostCategoryBinding.inflate(inflater, container, false)
        // A non-null status means a request was already made, so returning to this screen does not
        // fetch the categories again.
        if (viewModel.status.value == null) {
            viewModel.getPostCategory(GetCategoryInputs("", "category"))
        }
        // Run on every call so the view picks up the current accent color and night mode.
        applyColors()
        // LiveData hands its current value to a newly registered observer, so a rebuilt view
        // immediately shows the last result or error without a new request.
        observeRequest()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun observeRequest() {
        // Tied to viewLifecycleOwner, so callbacks stop after onDestroyView; that keeps the
        // binding!! calls below from running on a cleared binding.
        viewModel.status.observe(viewLifecycleOwner, Observer { status ->
            if (status != NetworkStatus.LOADING) {
                showProgressBar(false)
            }
            // A null status leaves the observer after only the progress-bar step above.
            when (status ?: return@Observer) {
                NetworkStatus.DONE -> {
                    // An empty or missing list shows the empty panel, so setupRecyclerView only
                    // runs when data is non-null and non-empty, which its !! relies on.
                    if (viewModel.resultBody.value?.data.isNullOrEmpty()) {
                        showEmptyResult()
                    } else {
                        setupRecyclerView()
                    }
                }
                // Every error status below shows the same retry panel and differs only in the
                // snackbar text. INTERNET_ERROR shows the panel with no snackbar.
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, binding!!.root, getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_401 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, binding!!.root, getString(R.string.request_error_401)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, binding!!.root, getString(R.string.request_error_400)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, binding!!.root, getString(R.string.request_not_found)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, binding!!.root, getString(R.string.server_error_500)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, binding!!.root, getString(R.string.server_error_please_try_again)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
                // The progress bar is shown by showProgressBar(true) from the retry button, not
                // from this status.
                NetworkStatus.LOADING -> {

                }
            }
        })
    }

    private fun setupRecyclerView() {
        // Each DONE builds a new adapter from the current data, replacing any earlier one.
        adapter = PostCategoryAdapter(mContext, viewModel.resultBody.value?.data!!)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.visibility = View.VISIBLE
        binding?.cardViewSearch?.visibility = View.VISIBLE
        addQueryTextListener(binding!!.searchView)

        // The flag checks mean an animation starts only when the scroll direction changes, not on
        // every scroll event.
        binding?.layout?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if ((scrollY > oldScrollY)) {
                if (isBottomNavigationShow) {
                    showHideBottomNavigation(true)
                }
            }
            if ((scrollY < oldScrollY)) {
                if (!isBottomNavigationShow) {
                    showHideBottomNavigation(false)
                }
            }
        })
    }

    /**
     * Passing true slides the bar down by its own height and clears the flag. Passing false moves
     * both views back to 0 and sets the flag. For example, a bar 56 px tall moves to 56 and the
     * button to 56 + 50 = 106.
     */
    private fun showHideBottomNavigation(isShowing: Boolean) {
        if (isShowing) {
            isBottomNavigationShow = false
            MainActivity.mlmBottomNavigation
                .animate()
                .translationY(MainActivity.mlmBottomNavigation.height.toFloat())
                .setDuration(300)

            MainActivity.fabMembership
                .animate()
                ?.translationY(MainActivity.mlmBottomNavigation.height + 50.toFloat())
                ?.setDuration(600)

        } else {
            isBottomNavigationShow = true
            MainActivity.mlmBottomNavigation
                .animate()
                ?.translationY(0F)
                ?.setDuration(300)

            MainActivity.fabMembership
                .animate()
                ?.translationY(0F)
                ?.setDuration(600)
        }
    }

    /**
     * True hides every other panel, so a retry starts from a clean screen. False only makes the
     * bar INVISIBLE, which keeps its layout space.
     */
    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding?.recyclerView?.visibility = View.GONE
            binding?.errorNoConnection?.layoutErrorNoConnection?.visibility = View.GONE
            binding?.cardViewSearch?.visibility = View.GONE
            binding?.errorEmptyResult?.layoutErrorEmpty?.visibility = View.GONE
            binding?.progressbar?.visibility = View.VISIBLE
        } else {
            binding?.progressbar?.visibility = View.INVISIBLE
        }
    }

    private fun showNoConnectionError() {
        binding?.progressbar?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.GONE
        binding?.errorNoConnection?.layoutErrorNoConnection?.visibility = View.VISIBLE
        // The retry listener is set again on each error and replaces the earlier one. It repeats
        // the same request as the initial load.
        binding?.errorNoConnection?.tryAgain?.setOnClickListener {
            showProgressBar(true)
            viewModel.getPostCategory(GetCategoryInputs("", "category"))
        }
    }

    private fun showEmptyResult() {
        binding?.progressbar?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.GONE
        binding?.errorEmptyResult?.layoutErrorEmpty?.visibility = View.VISIBLE
    }

    private fun addQueryTextListener(searchView: SearchView) {
        (mContext.getSystemService(Context.SEARCH_SERVICE) as SearchManager)
            .apply { searchView.setSearchableInfo(getSearchableInfo(requireActivity().componentName)) }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String): Boolean {
                // Returning false leaves text changes to the view's default handling, so typing
                // does not filter anything here.
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning true after starting the activity marks the submit as handled by this
                // listener.
                PostCategoryResultActivity().start(requireActivity(), query, query, 1)
                return true
            }
        })
    }

    private fun applyColors() {
        // Color.parseColor throws IllegalArgumentException if this stored string is not a color it
        // can parse, and this value is parsed up to three times below.
        val mainColor = Prefs.getString(mContext, "COLOR_ACCENT")
        binding?.errorNoConnection?.tryAgain?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(mainColor))
        // Tint the image according to the current night mode
        when (mContext.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) {
            // Night mode uses a fixed gray. Day and undefined modes both use the stored accent
            // color.
            Configuration.UI_MODE_NIGHT_YES -> {
                binding?.view?.setColorFilter(ContextCompat.getColor(mContext, R.color.colorGrayBlur))
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                binding?.view?.setColorFilter(Color.parseColor(mainColor))
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                binding?.view?.setColorFilter(Color.parseColor(mainColor))
            }
        }
        binding?.progressbar?.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(mainColor))
    }
}
