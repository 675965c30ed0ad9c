/*
 * Shows product categories fetched through a view model shared with the host activity, with a
 * search field that filters the list and placeholder layouts for empty and failed results.
 * onCreateView inflates the binding, starts the request only if none has a status yet, subscribes
 * to the status LiveData and applies colors. Each status delivery decides which of the progress
 * bar, list, search card, error layout or empty layout is visible. Once data arrives the adapter
 * is built, the search field is wired to its filter, and scrolling slides the activity's bottom
 * navigation and membership button out of view or back in.
 */
package ir.ixsanex.ui.main.fragments.ProductCategoryFragment

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ir.ixsanex.R
import ir.ixsanex.adapter.ProductCategoryAdapter
import ir.ixsanex.databinding.FragmentProductCategoryBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.model.input.GetCategoryInputs
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.main.MainActivity.MainActivity

class ProductCategoryFragment : Fragment() {

    // Held only while the view exists; cleared in onDestroyView
    private var binding: FragmentProductCategoryBinding? = null

    /**
     * Scoped to the activity, so status and result outlive this fragment's view and a recreated
     * view reuses them instead of requesting again.
     */
    private val viewModel: ProductCategoryViewModel by lazy {
        ViewModelProvider(requireActivity()).get(ProductCategoryViewModel::class.java)
    }

    /**
     * True while the bottom navigation is in view; it lets each scroll direction start its
     * animation only once per change of direction.
     */
    private var isBottomNavigationShow = true

    private lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // applyColors reads this during onCreateView, which always follows onAttach, so it is
        // initialized by then.
        mContext = context
    }

    /**
     * Assigned only in setupRecyclerView; the text watcher that calls its filter is added after
     * that assignment.
     */
    private lateinit var adapter: ProductCategoryAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each call inflates a new view; the categories are only requested when the view model
        // has no status yet.
        binding = FragmentProductCategoryBinding.inflate(inflater, container, false)
        if (viewModel.status.value == null) {
            viewModel.getProductCategory(GetCategoryInputs("", "product_category"))
        }

        observeRequest()
        applyColors()

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun observeRequest() {
        // Bound to viewLifecycleOwner, so the observer is dropped with the view; a new observer
        // receives the current status at once, rebuilding the screen without a new request.
        viewModel.status.observe(viewLifecycleOwner, Observer
        {
            // Every status except LOADING first makes the spinner INVISIBLE; the branches below
            // then choose the result views.
            if (it!= NetworkStatus.LOADING)
                showProgressBar(false)
            when (it) {
                // This observer never shows the spinner; only the retry click calls
                // showProgressBar(true).
                NetworkStatus.LOADING -> {}
                NetworkStatus.DONE -> {
                    // A null body, null data or empty list all count as empty and show the empty
                    // layout.
                    if (viewModel.resultBody.value?.data.isNullOrEmpty())
                        showEmptyResult()
                    else setupRecyclerView()
                }
                // Each failure status shows a snackbar with its own message, then reuses the
                // no-connection layout and its retry button; INTERNET_ERROR shows that layout
                // without a snackbar.
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.INTERNET_ERROR -> showNoConnectionError()
                NetworkStatus.SERVER_ERROR_401 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.request_error_401)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.request_error_400)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.request_not_found)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.server_error_500)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.server_error_please_try_again)
                    )
                    showNoConnectionError()
                }
            }
        })
    }

    private fun setupRecyclerView() {
        // The non-null assertion relies on the DONE branch having just checked that data is
        // non-empty.
        adapter = ProductCategoryAdapter(mContext, viewModel.resultBody.value?.data!!)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.visibility = View.VISIBLE
        binding?.cardViewSearch?.visibility = View.VISIBLE
        addQueryTextListener()
        // Hide the bottom navigation while scrolling down, show it again when scrolling up
        binding?.layout?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY) {
                if (isBottomNavigationShow)
                    showHideBottomNavigation(true)
            }
            if (scrollY < oldScrollY)
                if (!isBottomNavigationShow) showHideBottomNavigation(false)
        })
    }

    /**
     * Passing true hides the views: the navigation moves down by its own height over 300 ms and
     * the button by that height plus 50 over 600 ms (for a height of 56 px, that is 56 and 106).
     * Passing false returns both to translation 0.
     */
    private fun showHideBottomNavigation(isShowing: Boolean) {
        if (isShowing) {
            isBottomNavigationShow = false
            MainActivity.mlmBottomNavigation.animate()
                .translationY(MainActivity.mlmBottomNavigation.height.toFloat()).duration =
                300
            MainActivity.fabMembership.animate()
                ?.translationY(MainActivity.mlmBottomNavigation.height.toFloat() + 50)
                ?.duration = 600
        } else {
            isBottomNavigationShow = true
            MainActivity.mlmBottomNavigation.animate()?.translationY(0f)?.duration = 300
            MainActivity.fabMembership.animate()?.translationY(0f)?.duration = 600
        }
    }

    /**
     * True clears the list, search card and both placeholder layouts before showing the spinner.
     * False only makes the spinner INVISIBLE, so it keeps its space, and leaves the other views
     * unchanged.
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

    /**
     * The search card's visibility is left unchanged here.
     */
    private fun showNoConnectionError() {
        binding?.progressbar?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.GONE
        binding?.errorNoConnection?.layoutErrorNoConnection?.visibility = View.VISIBLE
        // The retry button shows the spinner and repeats the original request; the status observer
        // then handles whatever status follows.
        binding?.errorNoConnection?.tryAgain?.setOnClickListener {
            showProgressBar(true)
            viewModel.getProductCategory(
                GetCategoryInputs(
                    "",
                    "product_category"
                )
            )
        }
    }

    private fun showEmptyResult() {
        binding?.progressbar?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.GONE
        // Like the error layout, this leaves the search card's visibility unchanged.
        binding?.errorEmptyResult?.layoutErrorEmpty?.visibility = View.VISIBLE
    }

    private fun addQueryTextListener() {
        binding?.searchView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The adapter's filter receives the whole current text on every change, and again
                // after each edit.
                adapter.filter.filter(s)
            }

            override fun afterTextChanged(s: Editable?) {
                adapter.filter.filter(s)
            }
        })
    }

    private fun applyColors() {
        // The stored accent must be a string that Color.parseColor accepts, such as "#RRGGBB";
        // otherwise parseColor throws an IllegalArgumentException in the calls below.
        val color = Prefs.getString(mContext, "COLOR_ACCENT")

        // Masking uiMode leaves only the night bits, so exactly one of the three branches matches.
        // Night mode tints the view gray, and the other two branches tint it with the accent.
        when (mContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                binding?.view?.setColorFilter(
                    ContextCompat.getColor(mContext, R.color.colorGrayBlur)
                )
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                binding?.view?.setColorFilter(
                    Color.parseColor(
                        color
                    )
                )
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                binding?.view?.setColorFilter(
                    Color.parseColor(
                        color
                    )
                )
            }
        }

        // The retry button and spinner always take the accent color, in night mode too.
        binding?.errorNoConnection?.tryAgain?.backgroundTintList = ColorStateList.valueOf(
            Color.parseColor(
                color
            )
        )
        binding?.progressbar?.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(color))
    }
}
