/*
 * Shows a paged list of transactions in a bottom sheet that opens expanded at the activity
 * window's height, with a button that opens a nested charging-amount sheet. onCreateView inflates
 * the binding, tints views with a stored accent color, attaches the paged adapter and subscribes
 * to the view model's list and paging state. Each state update switches which of the list,
 * progress bar, empty layout and error layout is visible, and most error states also show a toast.
 * The retry button invalidates the current data source so paging loads again.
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
import ir.ixsanex.databinding.BottomSheetTransactionsRechargeBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModel
import ir.ixsanex.network.public_view_model.transactions_view_model.TransactionsViewModelFactory
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetChargingAmount.BottomSheetChargingAmountFragment

class BottomSheetTransactionsRechargeFragment : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetTransactionsRechargeBinding
    private lateinit var adapter: TransactionsPagedListAdapter
    /**
     * Set in onAttach, which runs before onCreateView, so applyColors, the adapter and the toasts
     * can rely on it.
     */
    private lateinit var mContext: Context
    /**
     * Created on first access inside observeRequest and owned by this fragment through
     * ViewModelProvider.
     */
    private val viewModel: TransactionsViewModel by lazy { ViewModelProvider(
        this, TransactionsViewModelFactory(6))
        .get(TransactionsViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Registered before the dialog is shown, so on each show the sheet is expanded and
        // stretched to the decor view's measured height, or to 0 if the fragment has no activity.
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)
            val behaviour = BottomSheetBehavior.from<View>(bottomSheet!!)
            // ست کردن حالت صفخح ابتدا
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            // وقتی که ارتفاع صفحه ایجایی یاجد ارتفاع دستگاه است

            val screenHeight = activity?.window?.decorView?.measuredHeight

            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = screenHeight ?: 0
            bottomSheet.layoutParams = layoutParams
        }

        // The binding must exist before the next calls, which all touch its views.
        binding = BottomSheetTransactionsRechargeBinding.inflate(inflater, container, false)

        binding.fabAccountCharging.setOnClickListener {
            BottomSheetChargingAmountFragment().show(childFragmentManager, "Charging_amount")
        }

        // observeRequest must come after setupRecyclerView, because its observers call the
        // lateinit adapter, and reading it before assignment throws.
        applyColors()
        setupRecyclerView()

        observeRequest()

        return binding.root
    }

    private fun observeRequest() {
        // A null list is skipped, so the adapter keeps its previous contents.
        viewModel.dataItem.observe(this, androidx.lifecycle.Observer {
            it?.let {
                adapter.submitList(it)
            }
        })
        viewModel.state.observe(this, androidx.lifecycle.Observer {
            // Every state except LOADING hides the progress bar, and LOADING leaves it as it is.
            if (it != NetworkStatusPaging.LOADING)
                showProgressBar(false)

            when (it) {
                // Exits only this lambda, so no adapter or layout change happens while loading.
                NetworkStatusPaging.LOADING -> return@Observer
                // DONE_LOADED shows the list and hides the empty layout. DONE and
                // LOADING_NEXT_PAGE only hand the state to the adapter and leave the layouts
                // unchanged.
                NetworkStatusPaging.DONE_LOADED -> {
                    adapter.setState(it)
                    listIsEmpty(false)
                }
                NetworkStatusPaging.DONE -> {
                    adapter.setState(it)
                }
                NetworkStatusPaging.LOADING_NEXT_PAGE -> {
                    adapter.setState(it)
                }
                // Each server or request error shows its own toast and then the error layout.
                // INTERNET_ERROR shows the layout without a toast.
                NetworkStatusPaging.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(mContext, getString(R.string.server_error_500), true,
                        true
                    )
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR -> {
                    ToastUtils.showToast(mContext, getString(R.string.server_error_please_try_again),
                        true, true)
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(mContext, getString(R.string.request_error_400), true, true)
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(mContext, getString(R.string.request_error_401), true, true)
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(mContext, getString(R.string.request_not_found), true, true)
                    showNoConnectionError()
                }
                // Only the layouts change here; the adapter is not given this state.
                NetworkStatusPaging.DONE_EMPTY -> {
                    listIsEmpty(true)
                }
                NetworkStatusPaging.ERROR -> {
                    ToastUtils.showToast(mContext, getString(R.string.there_is_a_problem_please_try_agian), true, true)
                    showNoConnectionError()
                }
                NetworkStatusPaging.INTERNET_ERROR -> {
                    showNoConnectionError()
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

    /**
     * Hides the progress bar and list but not the empty layout. Calling it again replaces the
     * previous retry listener.
     */
    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            // Showing the progress bar first hides the error layout until a new state arrives. If
            // dataItem has no list yet, the call is skipped and the progress bar stays visible.
            viewModel.dataItem.value?.dataSource?.invalidate()
        }
    }

    /**
     * true hides the list, error and empty layouts before showing the bar. false uses INVISIBLE,
     * so the bar keeps its space in the layout.
     */
    private fun showProgressBar(isCheck: Boolean) {
        when {
            isCheck -> {
                binding.recyclerView.visibility = View.GONE
                binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
                binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
                binding.progressbar.visibility = View.VISIBLE
            }
            else -> {
                binding.progressbar.visibility = View.INVISIBLE
            }
        }
    }


    /**
     * true leaves only the empty layout visible, and false leaves only the list visible. The
     * no-connection layout is not touched in either case.
     */
    private fun listIsEmpty(isCheck: Boolean) {
        when {
            isCheck -> {
                binding.recyclerView.visibility = View.GONE
                binding.progressbar.visibility = View.GONE
                binding.errorEmptyResult.layoutErrorEmpty.visibility = View.VISIBLE
            }
            else -> {
                binding.recyclerView.visibility = View.VISIBLE
                binding.progressbar.visibility = View.GONE
                binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            }
        }
    }

    private fun applyColors() {
        // The stored value must be a color string Color.parseColor accepts, such as #FF5722, or
        // each parse below throws. It is parsed three times, once per tinted view.
        val mainColor = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.fabAccountCharging.backgroundTintList = ColorStateList.valueOf(Color.parseColor(mainColor))
        binding.errorNoConnection.tryAgain.backgroundTintList = ColorStateList.valueOf(Color.parseColor(mainColor))
        binding.progressbar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(mainColor))
    }
}
