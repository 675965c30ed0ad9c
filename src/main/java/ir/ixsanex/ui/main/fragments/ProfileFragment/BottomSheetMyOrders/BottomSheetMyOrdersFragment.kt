/*
 * Shows the signed-in user's orders as a paged list inside a bottom sheet that opens fully
 * expanded. onCreateView inflates the binding, then sets up the adapter, the observers and the
 * accent colors, in that order. observeRequest passes each paged list from MyOrdersViewModel to
 * the adapter. It also maps every NetworkStatusPaging value to adapter state, error toasts, and
 * which of the progress bar, list, empty layout or no-connection layout is visible. The retry
 * button and refreshData both show the progress bar and invalidate the current data source, so
 * paging reloads from the start.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyOrders

import android.content.Context
import android.content.DialogInterface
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
import ir.ixsanex.adapter.OrdersPagedListAdapter
import ir.ixsanex.databinding.BottomSheetMyOrdersBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress.RefreshData

class BottomSheetMyOrdersFragment : BottomSheetDialogFragment(), RefreshData {
    private lateinit var binding: BottomSheetMyOrdersBinding
    /**
     * Assigned in onAttach. The lazy viewModel reads it, so viewModel must not be touched before
     * the fragment is attached.
     */
    private lateinit var mContext: Context
    private lateinit var adapter: OrdersPagedListAdapter

    /**
     * Created on first access in observeRequest. The user id is read from Prefs at that moment,
     * using mContext.
     */
    private val viewModel: MyOrdersViewModel by lazy {
        ViewModelProvider(
            this,
            MyOrdersViewModelFactory(20, "", Prefs.getInteger(mContext, "USER_ID"))
        )[MyOrdersViewModel::class.java]
    }

    private val viewModelCancelOrder: CancelOrderViewModel by lazy {
        ViewModelProvider(this)[CancelOrderViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // The dialog is null when the fragment is not shown as a dialog; in that case the sheet
        // keeps its default size and state.
        val dialog = dialog
        if (dialog != null) {
            // The listener runs once the dialog is shown, when the sheet's container view exists
            // and the decor view has been measured.
            dialog.setOnShowListener { d: DialogInterface ->
                val bSheetDialog = d as BottomSheetDialog
                val bottomSheet =
                    bSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                // Stretch the sheet to the full window height (0 when no window is available)
                val columnHeight = activity?.window?.decorView?.measuredHeight ?: 0
                val layoutParams = bottomSheet.layoutParams
                layoutParams.height = columnHeight
                bottomSheet.layoutParams = layoutParams
            }
        }

        // Must run first, because the three setup calls below all dereference the lateinit
        // binding.
        binding = BottomSheetMyOrdersBinding.inflate(inflater, container, false)

        // The adapter has to exist before observeRequest, since the observers call submitList and
        // setState on it.
        setupRecyclerView()

        observeRequest()

        applyColors()

        return binding.root

    }

    private fun observeRequest() {
        viewModel.data.observe(this, { pagedList ->
            if (pagedList != null) {
                adapter.submitList(pagedList)
            }
        })
        viewModel.state.observe(this, { state ->
            if (state != NetworkStatusPaging.LOADING) {
                showProgressBar(false)
            }
            if (state != null) {
                when (state) {
                    // Only the adapter is told, and the list stays on screen while the next page
                    // loads.
                    NetworkStatusPaging.LOADING_NEXT_PAGE -> {
                        adapter.setState(state)
                    }
                    // The first data arrived: show the list and hide the empty layout.
                    NetworkStatusPaging.DONE_LOADED -> {
                        (adapter.setState(state))
                        listIsEmpty(false)
                    }
                    // The adapter is updated without changing which layouts are visible.
                    NetworkStatusPaging.DONE -> {
                        (adapter.setState(state))
                    }
                    // The adapter is not told here; the empty layout replaces the list.
                    NetworkStatusPaging.DONE_EMPTY -> {
                        listIsEmpty(true)
                    }
                    // Each error branch shows its own long error toast and then the no-connection
                    // layout. INTERNET_ERROR shows only the layout, with no toast.
                    NetworkStatusPaging.ERROR -> {
                        ToastUtils.showToast(
                            mContext,
                            getString(R.string.there_is_a_problem_please_try_agian),
                            isError = true,
                            isLengthLong = true
                        )
                        showNoConnectionError()
                    }
                    NetworkStatusPaging.SERVER_ERROR_401 -> {
                        ToastUtils.showToast(
                            mContext,
                            getString(R.string.request_error_401),
                            isError = true,
                            isLengthLong = true
                        )
                        showNoConnectionError()
                    }
                    NetworkStatusPaging.SERVER_ERROR_400 -> {
                        ToastUtils.showToast(
                            mContext,
                            getString(R.string.request_error_400),
                            isError = true,
                            isLengthLong = true
                        )
                        showNoConnectionError()
                    }
                    NetworkStatusPaging.SERVER_ERROR_404 -> {
                        ToastUtils.showToast(
                            mContext,
                            getString(R.string.request_not_found),
                            isError = true,
                            isLengthLong = true
                        )
                        showNoConnectionError()
                    }
                    NetworkStatusPaging.SERVER_ERROR_500 -> {
                        ToastUtils.showToast(
                            mContext,
                            getString(R.string.server_error_500),
                            isError = true,
                            isLengthLong = true
                        )
                        showNoConnectionError()
                    }
                    NetworkStatusPaging.SERVER_ERROR -> {
                        ToastUtils.showToast(
                            mContext,
                            getString(R.string.server_error_please_try_again),
                            isError = true,
                            isLengthLong = true
                        )
                        showNoConnectionError()
                    }
                    NetworkStatusPaging.INTERNET_ERROR -> {
                        showNoConnectionError()
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * The adapter receives this fragment as its RefreshData, so it can call refreshData below to
     * reload the list.
     */
    private fun setupRecyclerView() {
        adapter = OrdersPagedListAdapter(
            context = mContext,
            bottomSheetDialogFragment = this,
            fragmentManager = childFragmentManager,
            refreshData = this
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun showNoConnectionError() {
        // Only the progress bar and list are hidden; the empty-result layout keeps its current
        // visibility.
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE

        // Each call replaces the previous click listener, so repeated errors do not stack reloads.
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            // When data has no paged list yet, this call does nothing.
            viewModel.data.value?.dataSource?.invalidate()
        }
    }

    private fun showProgressBar(isShowing: Boolean) {
        // Showing the bar hides the list and both error layouts, so a reload starts from a clean
        // screen.
        if (isShowing) {
            binding.recyclerView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            // Hiding only touches the bar. The state observer or listIsEmpty decides what becomes
            // visible next.
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    /**
     * Swaps between the list and the empty layout and always removes the progress bar. The
     * no-connection layout is never touched here.
     */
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
        // Color.parseColor throws if the stored value is not a color string, for example
        // "#FF5722". An unparseable value would crash onCreateView.
        val colorAccent = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
    }

    /**
     * Uses the same reload path as the retry button. Invalidating the data source makes the paged
     * list reload, and the state observer then updates the layouts.
     */
    override fun refreshData() {
        showProgressBar(true)
        viewModel.data.value?.dataSource?.invalidate()
    }

}
