/*
 * Shows a paged list of transactions in a bottom sheet that opens fully expanded and as tall as
 * the activity window. onCreateView inflates the binding, tints the controls, attaches the adapter
 * and then starts observing the view model's paged list and paging status. The observers need both
 * the binding and the adapter, so that order must be kept. Each status switches visibility among
 * the progress bar, the list, the empty view and the no-connection view. The try-again button
 * invalidates the current data source so that paging reloads.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.ixsanex.R
import ir.ixsanex.adapter.TransactionsPagedListAdapter
import ir.ixsanex.databinding.BottomSheetTransactionsMarketingBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModel
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModelFactory

class BottomSheetTransactionsMarketingFragment : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetTransactionsMarketingBinding
    private lateinit var mContext: Context


    private lateinit var adapter: TransactionsPagedListAdapter
    /**
     * Created lazily on first use in observeRequest and scoped to this fragment through its own
     * ViewModelProvider.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, TransactionsViewModelFactory(2)).get(
            TransactionsViewModel::class.java
        )
    }

    /**
     * The stored context is used later by the adapter, the toasts and Prefs, so it must be set
     * before onCreateView runs, which the fragment lifecycle ensures.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        if (dialog != null) {
            // Runs only once the dialog is shown and its internal sheet container exists. It
            // forces the expanded state and sets the sheet height to the decor view's measured
            // height.
            dialog!!.setOnShowListener { dialog ->
                val d = dialog as BottomSheetDialog?
                val bottomSheetInternal = d!!.findViewById<View>(R.id.design_bottom_sheet)
                val behaviour = BottomSheetBehavior.from(bottomSheetInternal!!)
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                val screenHeight = activity?.window?.decorView?.measuredHeight
                val params: ViewGroup.LayoutParams = bottomSheetInternal.layoutParams
                // If the activity or its window is unavailable, the height falls back to 0.
                params.height = screenHeight ?: 0
                bottomSheetInternal.layoutParams = params
            }
        }
        binding = BottomSheetTransactionsMarketingBinding.inflate(
            inflater, container, false
        )

        // applyColors and setupRecyclerView need the binding, and observeRequest must come after
        // setupRecyclerView because its observers call adapter.
        applyColors()
        setupRecyclerView()
        observeRequest()

        return binding.root
    }

    private fun observeRequest() {
        // Observed with the fragment itself as lifecycle owner; a null list is ignored and the
        // adapter keeps its current list.
        viewModel.dataItem.observe(this, androidx.lifecycle.Observer {
            if (it != null) {
                adapter.submitList(it)
            }
        })

        viewModel.state.observe(this, androidx.lifecycle.Observer {
            // Any status other than LOADING hides the progress bar; LOADING itself does not show
            // it here, which only happens through the try-again button.
            if (it != NetworkStatusPaging.LOADING) {
                showProgressBar(false)
            }
            when (it) {
                NetworkStatusPaging.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
                // Paging-footer statuses are passed straight to the adapter without changing the
                // fragment's own views.
                NetworkStatusPaging.LOADING_NEXT_PAGE -> {
                    adapter.setState(it)
                }
                // Each server or generic error shows its own long toast and then switches to the
                // no-connection view, the same as INTERNET_ERROR.
                NetworkStatusPaging.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_please_try_again),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_500),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_not_found),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_error_400),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_error_401),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatusPaging.ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        true, true
                    )
                    showNoConnectionError()
                }
                // The first successful page reveals the list and hides the empty view, while DONE
                // only updates the adapter.
                NetworkStatusPaging.DONE_LOADED -> {
                    adapter.setState(it)
                    listIsEmpty(false)
                }
                NetworkStatusPaging.DONE -> {
                    adapter.setState(it)
                }
                // An empty result shows the empty view and leaves the adapter's state unchanged.
                NetworkStatusPaging.DONE_EMPTY -> {
                    listIsEmpty(true)
                }
                else -> {}
            }
        })
    }

    private fun setupRecyclerView() {
        adapter = TransactionsPagedListAdapter(mContext)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE

        // Setting the listener again on each error replaces the previous one, so a click triggers
        // one reload. If no list has been delivered yet, the value is null and nothing is
        // invalidated, so the progress bar stays visible.
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            viewModel.dataItem.value?.dataSource?.invalidate()
        }

    }

    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.recyclerView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the bar's layout space, while the other view switches use GONE.
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    private fun listIsEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            binding.recyclerView.visibility = View.GONE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
        }
    }

    private fun applyColors() {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // stored accent must be a colour string such as #RRGGBB.
        val primaryColor = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(primaryColor))
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(primaryColor))
    }
}
