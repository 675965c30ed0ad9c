/*
 * Shows a full-height bottom sheet with a paged list of transactions, backed by a
 * TransactionsViewModel built with the factory argument 7. onCreateView sets up the sheet, tints
 * the views, attaches the adapter and then subscribes to the view model. It has to go in that
 * order, because the observers call into the binding and the adapter. The paging state decides
 * which of four views is visible: the list, the progress bar, the empty layout or the
 * connection-error layout. The retry button reloads by invalidating the current data source.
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
import ir.ixsanex.databinding.BottomSheetTransactionsDeficitBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils.showToast
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModel
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModelFactory

class BottomSheetTransactionsDeficitFragment : BottomSheetDialogFragment() {
    private lateinit var binding: BottomSheetTransactionsDeficitBinding
    private lateinit var mContext: Context
    private lateinit var adapter: TransactionsPagedListAdapter

    /**
     * Created lazily on first access, which happens in observeRequest, and scoped to this
     * fragment, so it lasts across view recreation while the fragment lives.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            TransactionsViewModelFactory(7)
        )
            .get(TransactionsViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stored here so it is set before onCreateView runs; applyColors, the adapter and every
        // toast read it.
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Runs on each show of the dialog. If dialog is null, no listener is added and the sheet
        // keeps its default height.
        dialog?.setOnShowListener {
            val d = it as BottomSheetDialog
            // The Material bottom-sheet container; the !! throws if the dialog's layout lacks it.
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)!!
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            // The sheet is stretched to the activity's decor view height. If the activity or its
            // window is missing, the elvis operator below gives height 0.
            val hit = activity?.window?.decorView?.measuredHeight
            val params = bottomSheet.layoutParams
            params.height = hit ?: 0
            bottomSheet.layoutParams = params
        }

        // The binding must exist before the next three calls, and setupRecyclerView must create
        // the adapter before observeRequest can submit lists to it.
        binding = BottomSheetTransactionsDeficitBinding.inflate(inflater, container, false)
        applyColors()
        setupRecyclerView()
        observeRequest()
        return binding.root
    }

    private fun observeRequest() {
        // Null lists are ignored, so the adapter keeps its last list.
        viewModel.dataItem.observe(this, {
            if (it != null)
                adapter.submitList(it)
        })

        viewModel.state.observe(this, {
            // Any state other than LOADING, null included, hides the spinner with INVISIBLE, so it
            // keeps its layout space.
            if (it != NetworkStatusPaging.LOADING) {
                showProgressBar(false)
            }
            if (it != null) {
                when (it) {
                    // Only the adapter is told; the views that are visible stay unchanged.
                    NetworkStatusPaging.LOADING_NEXT_PAGE -> {
                        adapter.setState(it)
                    }
                    // The one state that both updates the adapter and shows the list while hiding
                    // the empty layout.
                    NetworkStatusPaging.DONE_LOADED -> {
                        adapter.setState(it)
                        listIsEmpty(false)

                    }
                    // Updates the adapter but changes no visibility.
                    NetworkStatusPaging.DONE -> {
                        adapter.setState(it)
                    }
                    // Unlike the DONE states above, this does not reach the adapter; it only swaps
                    // the list for the empty layout.
                    NetworkStatusPaging.DONE_EMPTY -> {

                        listIsEmpty(true)
                    }
                    NetworkStatusPaging.LOADING -> {
                        // nothing to update while the first page loads
                    }
                    // A generic failure gets a toast plus the error layout; INTERNET_ERROR below
                    // gets the layout without a toast.
                    NetworkStatusPaging.ERROR -> {
                        showToast(
                            mContext,
                            getString(R.string.there_is_a_problem_please_try_agian),
                            true,
                            true
                        )
                        showNoConnectionError()
                    }
                    NetworkStatusPaging.INTERNET_ERROR -> {
                        showNoConnectionError()
                    }
                    // Each server-error variant shows its own message, then falls back to the same
                    // error layout.
                    NetworkStatusPaging.SERVER_ERROR -> {
                        showToast(
                            mContext,
                            getString(R.string.server_error_please_try_again),
                            true,
                            true
                        )
                        showNoConnectionError()
                    }
                    NetworkStatusPaging.SERVER_ERROR_500 -> {
                        showToast(
                            mContext,
                            getString(R.string.server_error_500),
                            true,
                            true
                        )
                        showNoConnectionError()
                    }
                    NetworkStatusPaging.SERVER_ERROR_404 -> {
                        showToast(
                            mContext,
                            getString(R.string.request_not_found),
                            true,
                            true
                        )
                        showNoConnectionError()
                    }
                    NetworkStatusPaging.SERVER_ERROR_401 -> {
                        showToast(
                            mContext,
                            getString(R.string.request_error_401),
                            true,
                            true
                        )
                        showNoConnectionError()
                    }
                    NetworkStatusPaging.SERVER_ERROR_400 -> {
                        showToast(
                            mContext,
                            getString(R.string.request_error_400),
                            true,
                            true
                        )
                        showNoConnectionError()
                    }
                }
            }

        })
    }

    /**
     * The list is made visible at once, before any data or state arrives.
     */
    private fun setupRecyclerView() {
        // init
        adapter = TransactionsPagedListAdapter(mContext)

        // set adapter
        binding.recyclerView.adapter = adapter

        // show recyclerview
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        // The listener is set again on each error, which replaces the old one rather than adding
        // more.
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            // Invalidating the current PagedList's data source makes the view model's paging build
            // a fresh list, which comes back through the dataItem observer.
            viewModel.dataItem.value?.dataSource?.invalidate()
        }
    }

    private fun showProgressBar(isShowing: Boolean) {
        // Showing the spinner hides all three other views. Hiding it leaves them untouched,
        // because the state handlers decide those views.
        if (isShowing) {
            binding.recyclerView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    /**
     * True swaps the list for the empty layout, false does the reverse; the spinner is hidden
     * either way.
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
        // Color.parseColor throws IllegalArgumentException if the stored value is not a colour
        // string it accepts, such as "#RRGGBB". The same colour tints both the retry button and
        // the spinner.
        val color_accent = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(color_accent))
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(color_accent))

    }
}
