/*
 * Shows a bottom sheet with a paged list of transactions. On creation it inflates the binding,
 * tints the retry button and progress bar, attaches a paged adapter and subscribes to the view
 * model's list and status LiveData. The list stream feeds the adapter. The status stream chooses
 * which of the list, progress bar, empty layout or connection-error layout is visible, and passes
 * some states on to the adapter. Retrying invalidates the current data source so the paged list
 * reloads. mContext is set in onAttach, which runs before onCreateView, where it is used.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.ixsanex.R
import ir.ixsanex.adapter.TransactionsPagedListAdapter
import ir.ixsanex.databinding.BottomSheetTransactionsCheckoutsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.transactions.Item
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModel
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModelFactory
import androidx.paging.PagedList

class BottomSheetTransactionsCheckoutFragment : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetTransactionsCheckoutsBinding
    private lateinit var adapter: TransactionsPagedListAdapter
    private lateinit var mContext: Context

    /**
     * Created lazily on first access and scoped to this fragment through ViewModelProvider, so the
     * same instance survives configuration changes; the factory is given 5.
     */
    private val viewModel: TransactionsViewModel by lazy {
        ViewModelProvider(
            this,
            TransactionsViewModelFactory(5)
        )[TransactionsViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for the adapter, Prefs lookup and toasts, which run after attachment.
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // dialog can be expand
        dialog?.setOnShowListener {
            // This runs each time the dialog is shown. It opens the sheet fully expanded and sets
            // its height to the activity's decor view measured height; if the activity or window
            // is unavailable, the height becomes 0.
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = activity?.window?.decorView?.measuredHeight ?: 0
            bottomSheet.layoutParams = layoutParams
        }

        // The order matters: the binding must exist before applyColors, and the adapter must be
        // created in setupRecyclerView before observeRequest, whose observers call submitList and
        // setState on it.
        binding = BottomSheetTransactionsCheckoutsBinding.inflate(inflater, container, false)
        applyColors()
        setupRecyclerView()
        observeRequest()
        return binding.root
    }

    private fun observeRequest() {
        viewModel.dataItem.observe(this, Observer(fun(it: PagedList<Item>?) {
            // A null list is ignored, so the adapter keeps whatever it last showed.
            if (it != null)
                adapter.submitList(it)
        }))

        viewModel.state.observe(this, Observer(fun(it: NetworkStatusPaging?) {
            // Every status except LOADING, including null, hides the progress bar, so only LOADING
            // leaves a shown bar visible.
            if (it != NetworkStatusPaging.LOADING) {
                showProgressBar(false)
            }
            it?.let {
                when (it) {
                    NetworkStatusPaging.DONE_LOADED -> {
                        // DONE_LOADED both forwards the state and switches to the list, while
                        // DONE_EMPTY shows the empty layout without telling the adapter.
                        adapter.setState(it)
                        listIsEmpty(false)
                    }

                    NetworkStatusPaging.DONE_EMPTY -> {
                        listIsEmpty(true)
                    }

                    NetworkStatusPaging.LOADING_NEXT_PAGE -> adapter.setState(it)

                    NetworkStatusPaging.DONE -> adapter.setState(it)

                    // A connection failure goes straight to the retry layout, with no toast.
                    NetworkStatusPaging.INTERNET_ERROR -> showNoConnectionError()

                    NetworkStatusPaging.ERROR -> {
                        // Each error status below shows a long error toast with its own message
                        // and then the same connection-error layout, so the user always ends up
                        // with the retry button.
                        ToastUtils.showToast(
                            mContext,
                            getString(R.string.there_is_a_problem_please_try_agian),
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

                    NetworkStatusPaging.SERVER_ERROR_400 -> {
                        ToastUtils.showToast(
                            mContext,
                            getString(R.string.request_error_400),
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

                    else -> {}
                }
            }

        }))
    }

    private fun setupRecyclerView() {
        // Observers can call into the adapter only after this assignment.
        adapter = TransactionsPagedListAdapter(mContext)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun showNoConnectionError() {
        // This hides the list and progress bar but leaves the empty layout as it was.
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        // The listener is set again on each error, replacing the previous one.
        binding.errorNoConnection.tryAgain.setOnClickListener {
            // The progress bar comes first, hiding the other layouts. Invalidating the current
            // PagedList's data source then makes the LiveData emit a fresh list. If no list has
            // been emitted yet, value is null and nothing reloads.
            showProgressBar(true)
            viewModel.dataItem.value?.dataSource?.invalidate()
        }
    }

    private fun showProgressBar(show: Boolean) {
        // With true, every other layout is hidden. With false, only the bar changes, to INVISIBLE,
        // so it keeps its space and the other layouts stay as they were.
        if (show) {
            binding.recyclerView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    private fun listIsEmpty(show: Boolean) {
        // Both branches hide the progress bar; neither touches the connection-error layout, so it
        // stays visible if an earlier error showed it.
        if (show) {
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
        // The accent colour is read from Prefs under this key and parsed by Color.parseColor,
        // which accepts forms such as #RRGGBB. A value it cannot read makes it throw
        // IllegalArgumentException while the view is being created.
        val colorAccent = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
    }

}
