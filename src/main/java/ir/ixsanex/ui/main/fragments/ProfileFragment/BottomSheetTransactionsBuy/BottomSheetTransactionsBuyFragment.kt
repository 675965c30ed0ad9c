/*
 * Shows a bottom sheet with a paged list of transactions, fed by a fragment-scoped
 * TransactionsViewModel and shown through TransactionsPagedListAdapter. onAttach stores the
 * context, and onCreateView then arranges for the sheet to expand when shown, inflates the
 * binding, tints the controls, builds the adapter and subscribes to the view model. Paged lists go
 * straight to the adapter. Each paging status either updates the adapter's footer state or
 * switches the screen between the list, the progress bar, the empty-result layout and the
 * no-connection layout, with a toast for request and server errors.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy

import android.app.Dialog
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
import ir.ixsanex.databinding.BottomSheetTransactionsBuyBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModel
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModelFactory

class BottomSheetTransactionsBuyFragment :
    BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetTransactionsBuyBinding

    /**
     * Created on first access, which is in observeRequest. Because it is scoped to this fragment's
     * ViewModelStore, the loaded pages outlive view recreation.
     */
    private val viewModel : TransactionsViewModel by lazy {
        val viewModelFactory =
            TransactionsViewModelFactory(8)
        ViewModelProvider(this, viewModelFactory)
            .get(TransactionsViewModel::class.java)
    }

    private lateinit var adapter: TransactionsPagedListAdapter
    /**
     * Assigned in onAttach, so it is ready for applyColors, setupRecyclerView and the error
     * toasts, which all run later.
     */
    private lateinit var mContext : Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        // dialog is null when the fragment is not hosted as a dialog, and then the sheet keeps its
        // default size.
        val dialog: Dialog? =
            this.dialog
        if (dialog != null) {
            // Expand the sheet and stretch it to the height of the activity's decor view
            dialog.setOnShowListener { dialog1 ->
                val bottomSheetDialog =
                    dialog1 as BottomSheetDialog
                val bottomSheetInternal: View? =
                    bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
                // The !! throws if the Material sheet container is not found in the dialog.
                val behavior = BottomSheetBehavior.from(bottomSheetInternal!!)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                val activity = activity
                // The decor view's height is read when the sheet is shown, not when the view is
                // created. If there is no activity or no decor view, the height falls back to 0.
                val height: Int? = if (activity != null) {
                    val promptSheetDecorView: View? =
                        activity.window?.decorView
                    promptSheetDecorView?.measuredHeight
                } else null
                val layoutParams = bottomSheetInternal.layoutParams
                layoutParams.height = height ?: 0
                bottomSheetInternal.layoutParams = layoutParams
            }
        }
        binding = BottomSheetTransactionsBuyBinding.inflate(inflater, container, false)

        // The order matters: the adapter must exist before observeRequest, because the observers
        // call adapter.submitList and adapter.setState on the lateinit field.
        applyColors()
        setupRecyclerView()
        observeRequest()

        return binding.root
    }

    private fun observeRequest() {
        // Registered with the fragment itself as lifecycle owner, so each call adds observers tied
        // to the fragment rather than to this view. Null lists are ignored.
        viewModel.dataItem.observe(this, androidx.lifecycle.Observer {
            if (it != null) {
                adapter.submitList(it)
            }
        })

        // Every status other than LOADING, including null, makes the progress bar INVISIBLE.
        // LOADING leaves whatever is currently shown.
        viewModel.state.observe(this, androidx.lifecycle.Observer { it ->
            if (it !== NetworkStatusPaging.LOADING) showProgressBar(false)
            it?.let {
                when (it) {
                    // LOADING_NEXT_PAGE and DONE only update the adapter's footer and leave the
                    // layout visibility alone.
                    NetworkStatusPaging.LOADING_NEXT_PAGE -> adapter.setState(it)
                    NetworkStatusPaging.DONE_LOADED -> {
                        adapter.setState(it)
                        // DONE_LOADED brings the list back, even if an error or empty layout was
                        // showing.
                        listIsEmpty(false)
                    }
                    NetworkStatusPaging.DONE -> adapter.setState(it)
                    NetworkStatusPaging.DONE_EMPTY -> listIsEmpty(true)
                    // Each request or server error shows a toast with its own message and then the
                    // no-connection layout. INTERNET_ERROR shows the layout without a toast.
                    NetworkStatusPaging.ERROR -> {
                        ToastUtils.showToast(
                            mContext,
                            getString(R.string.there_is_a_problem_please_try_agian),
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
                    NetworkStatusPaging.SERVER_ERROR_400 -> {
                        ToastUtils.showToast(
                            mContext,
                            getString(R.string.request_error_400),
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
                    NetworkStatusPaging.SERVER_ERROR_500 -> {
                        ToastUtils.showToast(
                            mContext,
                            getString(R.string.server_error_500),
                            true, true
                        )
                        showNoConnectionError()
                    }
                    NetworkStatusPaging.SERVER_ERROR -> {
                        ToastUtils.showToast(
                            mContext,
                            getString(R.string.server_error_please_try_again),
                            true, true
                        )
                        showNoConnectionError()
                    }
                    NetworkStatusPaging.INTERNET_ERROR -> showNoConnectionError()
                    else -> Unit
                }
            }
        })
    }

    private fun setupRecyclerView() {
        adapter =
            TransactionsPagedListAdapter(mContext)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * Setting the click listener again on every error replaces the old one, so repeated errors do
     * not stack retries.
     */
    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE

        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            // Invalidating the current data source makes the paged list reload from the start and
            // emit new statuses. If dataItem has no value yet, only the progress bar appears.
            viewModel.dataItem.value?.dataSource?.invalidate()
        }
    }

    /**
     * true clears every other layout so only the spinner shows. false uses INVISIBLE rather than
     * GONE, so the bar keeps its layout space.
     */
    private fun showProgressBar(isShowing: Boolean) {
        when (isShowing) {
            true -> {
                binding.recyclerView.visibility = View.GONE
                binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
                binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
                binding.progressbar.visibility = View.VISIBLE
            }
            false -> binding.progressbar.visibility = View.INVISIBLE
        }
    }

    /**
     * true shows only the empty-result layout; false shows the list and hides both the progress
     * bar and the empty layout.
     */
    private fun listIsEmpty(isEmpty: Boolean) {
        when (isEmpty) {
            true -> {
                binding.recyclerView.visibility = View.GONE
                binding.progressbar.visibility = View.GONE
                binding.errorEmptyResult.layoutErrorEmpty.visibility = View.VISIBLE

            }
            false -> {
                binding.recyclerView.visibility = View.VISIBLE
                binding.progressbar.visibility = View.GONE
                binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            }
        }
    }

    private fun applyColors() {
        val colorMaterial: String? =
            Prefs.getString(mContext, "COLOR_ACCENT")
        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorMaterial))

        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorMaterial))
    }
}
