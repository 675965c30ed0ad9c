/*
 * Loads one product's articles through an activity-scoped view model and shows them in an
 * expandable list, or shows an empty message or a retry panel instead. The product id arrives in
 * the arguments Bundle built by newInstance and is read in onCreate. onCreateView then inflates
 * the binding, tints the widgets, starts the request and observes its status. Each status shows
 * one of four views (list, empty text, progress bar, no-connection panel), and the panel's retry
 * button repeats the same request.
 */
package ir.ixsanex.ui.product_details.fragments

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ir.ixsanex.R
import ir.ixsanex.adapter.ProductArticlesAdapter
import ir.ixsanex.databinding.FragmentProductArticlesBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatus

class ProductArticles : Fragment() {

    private lateinit var binding: FragmentProductArticlesBinding
    private lateinit var mContext: Context
    /**
     * Stays 0 when the fragment has no arguments, because Bundle.getInt returns 0 for a missing
     * key.
     */
    private var productId: Int = 0

    private lateinit var adapter: ProductArticlesAdapter
    /**
     * Scoped to the host activity, so other fragments of that activity share this instance and it
     * outlives this fragment's view; first access must come after attach, since requireActivity
     * throws before then.
     */
    private val viewModel: ProductArticlesViewModel by lazy {
        ViewModelProvider(requireActivity())
            .get(ProductArticlesViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for the adapter, Prefs, snackbars and toasts used later in this fragment.
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            productId = it.getInt("param1")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProductArticlesBinding.inflate(inflater, container, false)

        applyColors()

        // The request starts before the observer is added; LiveData hands the latest status to a
        // new active observer, so a result set meanwhile is still seen, though intermediate
        // statuses may be skipped.
        viewModel.getProductArticles(productId)

        observeRequest()

        return binding.root
    }

    private fun observeRequest() {
        // Bound to viewLifecycleOwner so the observer is removed with the view and never touches a
        // destroyed binding.
        viewModel.status.observe(viewLifecycleOwner, Observer { status ->
            if (status != NetworkStatus.LOADING)
                // INVISIBLE keeps the bar's layout space, unlike the GONE used by the other
                // helpers.
                showProgressBar(false)

            status?.let {
                when (it) {
                    NetworkStatus.DONE -> {
                        // A null at any level (result, data or items) counts as an empty result,
                        // the same as an empty list.
                        val items = viewModel.resultBody.value?.data?.items
                        if (items == null || items.isEmpty()) {
                            //show EMPTY list
                            listIsEmpty(true)
                        } else {
                            //show list
                            setupList()
                        }


                    }
                    NetworkStatus.LOADING -> {

                    }
                    NetworkStatus.ERROR -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext,
                            binding.root,
                            getString(R.string.there_is_a_problem_please_try_agian)
                        )

                        showNoConnectionError()
                    }
                    // A 401 without an error message falls back to the generic problem text.
                    NetworkStatus.SERVER_ERROR_401 -> {
                        val message = viewModel.errorBody.value?.message
                            ?: getString(R.string.there_is_a_problem_please_try_agian)

                        //unauthorized
                        ToastUtils.showToast(
                            mContext,
                            message,
                            true,
                            true
                        )

                        // Unlike the other error branches, 401 shows its message in the
                        // empty-result text and offers no retry panel.
                        binding.errorEmptyResult.text =
                            message
                        binding.errorEmptyResult.visibility = View.VISIBLE
                    }
                    NetworkStatus.SERVER_ERROR_400 -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext,
                            binding.root,
                            getString(R.string.request_error_400)
                        )

                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR_404 -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext,
                            binding.root,
                            getString(R.string.request_not_found)
                        )

                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR_500 -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext,
                            binding.root,
                            getString(R.string.server_error_500)
                        )

                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext,
                            binding.root,
                            getString(R.string.server_error_please_try_again)
                        )

                        showNoConnectionError()
                    }

                    // Only the retry panel appears here, with no snackbar.
                    NetworkStatus.INTERNET_ERROR -> {
                        showNoConnectionError()
                    }
                    else -> {

                    }
                }
            }
        })
    }

    private fun setupList() {
        // The `!!` holds because the DONE branch has just found non-null items inside this value;
        // a new adapter is built on every DONE.
        adapter = ProductArticlesAdapter(mContext, viewModel.resultBody.value!!)
        binding.expandableListView.setAdapter(adapter)
        listIsEmpty(false)
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE


    }

    /**
     * Passing true hides the list and retry panel while the bar spins.
     */
    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.expandableListView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    /**
     * Switches between the list and the empty text and hides the progress bar either way.
     */
    private fun listIsEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            binding.expandableListView.visibility = View.GONE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.visibility = View.VISIBLE
        } else {
            binding.expandableListView.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.visibility = View.GONE
        }
    }

    private fun showNoConnectionError() {

        binding.progressbar.visibility = View.GONE
        binding.expandableListView.visibility = View.GONE
        binding.errorEmptyResult.visibility = View.GONE

        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE

        // Setting the listener again on each error replaces the previous one, so retries never
        // stack. A retry's result returns through the same status observer.
        binding.errorNoConnection.tryAgain.setOnClickListener {
            viewModel.getProductArticles(productId)
        }
    }

    /**
     * The stored COLOR_ACCENT value must be a string Color.parseColor accepts, such as "#RRGGBB",
     * or it throws IllegalArgumentException while the view is being created.
     */
    private fun applyColors() {
        //apply theme colors
        val colorAccent = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment ProductArticles.
         */
        @JvmStatic
        fun newInstance(param1: Int) =
            ProductArticles().apply {
                // Uses the same "param1" key that onCreate reads, so newInstance(42) gives
                // productId 42.
                arguments = Bundle().apply {
                    putInt("param1", param1)
                }
            }
    }
}
