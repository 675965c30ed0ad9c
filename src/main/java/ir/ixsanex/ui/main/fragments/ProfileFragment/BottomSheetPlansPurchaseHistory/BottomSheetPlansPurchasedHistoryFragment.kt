/*
 * Shows a user's purchased plans as a paged list in a bottom sheet. A lazily built view model
 * provides two live values: the paged list, which goes to the adapter, and a paging status. The
 * status decides which of four views is visible: the list, the progress bar, the empty-result
 * layout or the no-connection layout. Errors also show a toast. Setup must run in order: colours,
 * then the adapter, then the observers, because the observers use the adapter as soon as they
 * receive a value.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetPlansPurchaseHistory

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ir.ixsanex.R
import ir.ixsanex.adapter.PlansHistoryPagedListAdapter
import ir.ixsanex.databinding.BottomSheetPlansPurchaseHistoryBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatusPaging

class BottomSheetPlansPurchasedHistoryFragment : BottomSheetDialogFragment() {


    /**
     * Set in onAttach, which runs before onCreateView, so the setup steps there can read it.
     */
    private lateinit var mContext: Context
    private lateinit var binding: BottomSheetPlansPurchaseHistoryBinding
    /**
     * Created in setupRecyclerView, which must run before observeRequest. Otherwise an early list
     * or status value would touch an uninitialised property.
     */
    private lateinit var adapter: PlansHistoryPagedListAdapter

    /**
     * Built on first use with the factory, scoped to this fragment. It survives configuration
     * changes for as long as the fragment's store does.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, PlansHistoryViewModelFactory()).get(
            PlansHistoryViewModel::class.java
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetPlansPurchaseHistoryBinding.inflate(inflater, container, false)
        applyColors()
        setupRecyclerView()
        observeRequest()
        return binding.root
    }

    private fun observeRequest() {
        // Null lists are skipped. Each non-null list replaces the adapter's current one.
        viewModel.dataItem.observe(this, Observer {
            it?.let {
                adapter.submitList(it)
            }
        })

        viewModel.state.observe(this, Observer {

            // Any status except LOADING, including null, hides the spinner. While LOADING it stays
            // as showProgressBar(true) left it.
            if (it != NetworkStatusPaging.LOADING) {
                showProgressBar(false)
            }

            it?.let { networkStatusPaging ->
                when (networkStatusPaging) {
                    // Only this status makes the list visible again after a retry or an empty
                    // result has hidden it.
                    NetworkStatusPaging.DONE_LOADED -> {
                        adapter.setState(networkStatusPaging)
                        listIsEmpty(false)
                    }
                    // Passes the status to the adapter without changing which layout is visible.
                    NetworkStatusPaging.DONE -> {
                        adapter.setState(networkStatusPaging)
                    }
                    NetworkStatusPaging.DONE_EMPTY -> {
                        listIsEmpty(true)
                    }
                    // Goes to the adapter only, so the list stays on screen while the next page
                    // loads.
                    NetworkStatusPaging.LOADING_NEXT_PAGE -> {
                        adapter.setState(networkStatusPaging)
                    }
                    NetworkStatusPaging.SERVER_ERROR ->{
                        ToastUtils.showToast(mContext,getString(R.string.server_error_please_try_again), true, true)
                        showNoConnectionError()
                    }
                    NetworkStatusPaging.SERVER_ERROR_500 ->{
                        ToastUtils.showToast(mContext,getString(R.string.server_error_500), true, true)
                        showNoConnectionError()
                    }
                    NetworkStatusPaging.ERROR ->{
                        ToastUtils.showToast(mContext,getString(R.string.there_is_a_problem_please_try_agian), true, true)
                        showNoConnectionError()
                    }
                    NetworkStatusPaging.SERVER_ERROR_401 ->{
                        ToastUtils.showToast(mContext,getString(R.string.request_error_401), true, true)
                        showNoConnectionError()
                    }
                    NetworkStatusPaging.SERVER_ERROR_404 ->{
                        ToastUtils.showToast(mContext,getString(R.string.request_not_found), true, true)
                        showNoConnectionError()
                    }
                    NetworkStatusPaging.SERVER_ERROR_400 ->{
                        ToastUtils.showToast(mContext,getString(R.string.request_error_400), true, true)
                        showNoConnectionError()
                    }
                    // Shows the error layout with no toast, unlike the server and request errors
                    // above.
                    NetworkStatusPaging.INTERNET_ERROR -> {
                        showNoConnectionError()
                    }
                    else -> {

                    }
                }
            }

        })
    }

    private fun setupRecyclerView() {
        adapter = PlansHistoryPagedListAdapter(mContext)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
    }


    /**
     * The retry listener is set again each time this runs. setOnClickListener replaces the earlier
     * one, so a tap triggers one reload.
     */
    private fun showNoConnectionError() {
        binding.apply {
            progressbar.visibility = View.GONE
            recyclerView.visibility = View.GONE
            errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
            errorNoConnection.tryAgain.setOnClickListener {
                // Tapping hides the list, the empty layout and the error layout before reloading.
                // If the view model has no list yet, nothing is invalidated and the spinner stays
                // up.
                showProgressBar(true)
                // Reload the list from scratch
                viewModel.dataItem.value?.dataSource?.invalidate()
            }
        }
    }


    private fun showProgressBar(isVisible: Boolean) {
        if (isVisible) {
            binding.apply {
                recyclerView.visibility = View.GONE
                errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
                errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
                progressbar.visibility = View.VISIBLE
            }
        } else {
            // INVISIBLE keeps the bar's space in the layout, unlike the GONE used by the other
            // helpers.
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    /**
     * Also hides the progress bar in both cases, so a finished load never leaves it spinning.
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

    /**
     * The stored accent must be a string Color.parseColor accepts, such as "#FF5722". Otherwise it
     * throws and view creation fails.
     */
    private fun applyColors() {
        val colorAccent =
            Prefs.getString(mContext, "COLOR_ACCENT")
        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
    }

}
