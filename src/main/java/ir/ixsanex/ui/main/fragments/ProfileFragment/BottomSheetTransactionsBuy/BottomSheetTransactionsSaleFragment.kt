/*
 * Shows a bottom sheet with a paged list of transactions that a TransactionsViewModel supplies;
 * the view model is built with factory argument 1. onAttach stores the context. onCreateView then
 * inflates the binding, tints views with the stored accent color, attaches the adapter and starts
 * observing. Two LiveData streams drive the screen: the paged list goes into the adapter, and the
 * network status toggles the list, the progress bar, and the empty and error layouts. The retry
 * button invalidates the current data source so paging reloads, and the status observer redraws
 * the screen as results arrive.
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
import ir.ixsanex.databinding.BottomSheetTransactionsSaleBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModel
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModelFactory

class BottomSheetTransactionsSaleFragment : BottomSheetDialogFragment() {

    private lateinit var mContext: Context
    private lateinit var adapter: TransactionsPagedListAdapter
    private lateinit var binding: BottomSheetTransactionsSaleBinding
    /**
     * The view model is lazy, so it is first created when observeRequest reads it, after the
     * fragment is attached.
     */
    private val viewModel: TransactionsViewModel by lazy {
        ViewModelProvider(
            this, TransactionsViewModelFactory(1)
        ).get(TransactionsViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The adapter, applyColors and every toast use this context, so all of them depend on
        // onAttach having run first.
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // Expand the sheet and stretch it to the activity's full height once shown
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog

            // The `!!` throws if the dialog has no view with the design_bottom_sheet id.
            val bottomSheet: View =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!

            val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            // This is null when the fragment has no activity or window, and the height below then
            // falls back to 0.
            val sizeAsDisplayed: Int? =
                activity?.window?.decorView?.measuredHeight


            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = sizeAsDisplayed ?: 0
            bottomSheet.layoutParams = layoutParams
        }

        // The binding must exist before the three calls below, because each of them touches its
        // views.
        binding = BottomSheetTransactionsSaleBinding.inflate(inflater, container, false)



        // setupRecyclerView must run before observeRequest, because both observers call the
        // lateinit adapter.
        applyColors()
        setupRecyclerView()
        observeRequest()




        return binding.root

    }

    private fun observeRequest() {
        // A null list is skipped, so the adapter keeps whatever it last showed.
        viewModel.dataItem.observe(this) {
            if (it != null) {
                adapter.submitList(it)
            }
        }

        viewModel.state.observe(this) {

            // Every status except LOADING hides the progress bar. The bar stays up only until the
            // first non-LOADING status arrives after a retry.
            if (it != NetworkStatusPaging.LOADING) {
                showProgressBar(false)
            }

            when (it) {
                // DONE only informs the adapter and leaves the list, empty and error layouts as
                // they are.
                NetworkStatusPaging.DONE -> {
                    adapter.setState(it)
                }

                NetworkStatusPaging.DONE_LOADED -> {
                    adapter.setState(it)
                    listIsEmpty(false)
                }

                // Unlike DONE and DONE_LOADED, DONE_EMPTY does not pass the status to the adapter.
                NetworkStatusPaging.DONE_EMPTY -> {
                    listIsEmpty(true)
                }

                // Each error status shows its own toast and then switches to the no-connection
                // layout. INTERNET_ERROR skips the toast and only switches the layout.
                NetworkStatusPaging.ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        true,
                        true
                    )
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_error_401),
                        true,
                        true
                    )
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_error_400),
                        true,
                        true
                    )
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_not_found),
                        true,
                        true
                    )
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_500),
                        true,
                        true
                    )
                    showNoConnectionError()
                }

                NetworkStatusPaging.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_please_try_again),
                        true,
                        true
                    )
                    showNoConnectionError()
                }

                NetworkStatusPaging.INTERNET_ERROR -> {
                    showNoConnectionError()
                }

                // The status goes to the adapter while the list stays visible, so loading more
                // pages does not replace the list with the progress bar.
                NetworkStatusPaging.LOADING_NEXT_PAGE -> {
                    adapter.setState(it)
                }


                else -> {

                }
            }
        }

    }

    private fun setupRecyclerView() {
        adapter = TransactionsPagedListAdapter(mContext)

        binding.recyclerView.adapter = adapter
        // The list starts visible. Later statuses hide it or show it again.
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE

        // The click listener is replaced on each call, so repeated errors never stack retry
        // handlers.
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            // Invalidating the DataSource of the current PagedList makes paging build a new source
            // and reload. If no list has been delivered yet, nothing is invalidated and the
            // progress bar stays up until a new status arrives.
            viewModel.dataItem.value?.dataSource?.invalidate()

        }
    }

    private fun showProgressBar(isShowing: Boolean) {
        // Showing the bar hides the list and both the error and empty layouts, so only the spinner
        // is visible during a retry.
        if (isShowing) {
            binding.recyclerView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            // Hiding uses INVISIBLE, so the bar keeps its layout space. The other helpers use
            // GONE.
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    private fun listIsEmpty(isEmpty: Boolean) {
        // Neither branch touches the no-connection layout. That layout is cleared only by
        // showProgressBar(true) during a retry.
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
        // Color.parseColor expects a stored string such as "#RRGGBB" and throws
        // IllegalArgumentException for anything it cannot parse.
        val color = Prefs.getString(mContext, "COLOR_ACCENT")

        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(
                (Color.parseColor(
                    color
                ))
            )

        // The same accent color tints the progress bar, so the retry button and the spinner match.
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(
                Color.parseColor(
                    color
                )
            )
    }

}
