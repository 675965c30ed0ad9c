/*
 * Shows a paged list of tickets in a bottom sheet that expands to the activity's height. onAttach
 * stores the context, then onCreateView sets up sheet expansion, inflates the binding, wires the
 * add button, builds the adapter, subscribes to the view model and tints the views. The view
 * model's list LiveData feeds the adapter, while its paging-state LiveData switches which of the
 * list, spinner, empty layout and no-connection layout is visible. Retrying, from the error layout
 * or through getTicketsAgain, shows the spinner and invalidates the current data source so the
 * list reloads.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTickets

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ir.ixsanex.R
import ir.ixsanex.adapter.TicketPagedListAdapter
import ir.ixsanex.databinding.BottomSheetTicketsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.GetTicketsInputs
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetSendTicket.BottomSheetSendTicketFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetSendTicket.GetTicketsAgain

class BottomSheetTicketsFragment : BottomSheetDialogFragment(), GetTicketsAgain {

    private lateinit var binding: BottomSheetTicketsBinding


    /**
     * Created in setupRecyclerView. It must exist before the observers in observeRequest call
     * submitList or setState on it.
     */
    private lateinit var adapter: TicketPagedListAdapter
    private lateinit var mContext: Context
    /**
     * Built lazily on first access, which happens in observeRequest. The factory receives fixed
     * inputs, so each instance of this fragment requests with the same value.
     */
    private val viewModel: TicketsViewModel by lazy {
        ViewModelProvider(this, TicketsViewModelFactory(GetTicketsInputs("20")))
            .get(TicketsViewModel::class.java) }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for the adapter, toasts and Prefs lookups. The fragment lifecycle runs onAttach
        // before onCreateView, so it is set before any of those run.
        mContext = context
    }


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        ///////Expand BottomSheetFragment/////
        val d: Dialog? = dialog
        // Registered before the dialog is shown, so it runs once the sheet view exists and can be
        // resized.
        d?.setOnShowListener(DialogInterface.OnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet) as View
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            val contextDialog = this@BottomSheetTicketsFragment.activity
            // If there is no activity, or its window or decor view is null, the height falls back
            // to 0.
            val height = if (contextDialog != null) {
                contextDialog.window?.decorView?.measuredHeight
            } else {
                0
            }
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = height ?: 0
            bottomSheet.layoutParams = layoutParams
        })

        binding = BottomSheetTicketsBinding.inflate(inflater, container, false)////binding viewCreated


        binding.fabSendNewTicket.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                BottomSheetSendTicketFragment().initInterfaceGetTicketAgain(this@BottomSheetTicketsFragment)

                BottomSheetSendTicketFragment().show(childFragmentManager, "Send_Ticket")
            }

        })

        // Order matters here: the binding must be inflated before these calls, and the adapter
        // must exist before observeRequest delivers lists to it.
        setupRecyclerView()

        observeRequest()

        applyColors()

        return binding.root
    }


    private fun observeRequest() {
        // Each PagedList emitted by the view model replaces the adapter's current list. A null
        // emission is ignored.
        viewModel.dataItem.observe(this,
            Observer { items ->
                items?.let { adapter.submitList(items) }
            })
        viewModel.getState().observe(
            this,
            Observer { state ->
                if (state != NetworkStatusPaging.LOADING) showProgressBar(false)
                state?.let { it ->
                    when (it) {
                        NetworkStatusPaging.LOADING_NEXT_PAGE -> adapter.setState(it)
                        NetworkStatusPaging.DONE_LOADED -> {
                            adapter.setState(it)
                            listIsEmpty(false)
                        }
                        // DONE passes the state to the adapter but, unlike DONE_LOADED, does not
                        // change which layout is visible.
                        NetworkStatusPaging.DONE -> adapter.setState(it)
                        // An empty first result shows the empty layout and does not touch the
                        // adapter's state.
                        NetworkStatusPaging.DONE_EMPTY -> listIsEmpty(true)
                        NetworkStatusPaging.ERROR -> {
                            ToastUtils.showToast(mContext,getString(R.string.there_is_a_problem_please_try_agian),
                                isError = true,
                                isLengthLong = true)
                            showNoConnectionError()}
                        NetworkStatusPaging.SERVER_ERROR_401 ->{
                            ToastUtils.showToast(mContext,getString(R.string.request_error_401),
                                isError = true,
                                isLengthLong = true)
                            showNoConnectionError()
                        }
                        NetworkStatusPaging.SERVER_ERROR_400 ->{
                            ToastUtils.showToast(mContext,getString(R.string.request_error_400),
                                isError = true,
                                isLengthLong = true)
                            showNoConnectionError()
                        }
                        NetworkStatusPaging.SERVER_ERROR_404  -> {
                            ToastUtils.showToast(mContext,getString(R.string.request_not_found),
                                isError = true,
                                isLengthLong = true)
                            showNoConnectionError()
                        }
                        NetworkStatusPaging.SERVER_ERROR_500 -> {
                            ToastUtils.showToast(mContext,getString(R.string.server_error_500),
                                isError = true,
                                isLengthLong = true)
                            showNoConnectionError()
                        }
                        NetworkStatusPaging.SERVER_ERROR -> {
                            ToastUtils.showToast(mContext,getString(R.string.server_error_please_try_again),
                                isError = true,
                                isLengthLong = true)
                            showNoConnectionError()
                        }
                        NetworkStatusPaging.INTERNET_ERROR -> {
                            // Unlike the other error states, a connection failure shows the error
                            // layout without a toast.
                            showNoConnectionError()
                        }
                        else -> {}
                    }
                }
            })
    }

    private fun setupRecyclerView() {
        adapter = TicketPagedListAdapter(mContext)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isVisible = true
    }

    /**
     * The retry listener is attached again on every error. Setting it replaces the previous
     * listener, so one tap triggers one reload.
     */
    private fun showNoConnectionError() {
        binding.progressbar.isVisible = false
        binding.recyclerView.isVisible = false
        binding.errorNoConnection.layoutErrorNoConnection.isVisible = true
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            // If no list has arrived yet, the null checks make this do nothing, and the spinner
            // stays visible.
            viewModel.dataItem.value?.dataSource?.invalidate()
        }

    }


    /**
     * Hiding the spinner uses INVISIBLE, so it keeps its layout space. The other methods hide it
     * with isVisible = false, which removes it from the layout.
     */
    private fun showProgressBar(isShow: Boolean) {
        if (isShow) {
            binding.recyclerView.isVisible = false
            binding.errorNoConnection.layoutErrorNoConnection.isVisible = false
            binding.errorEmptyResult.layoutErrorEmpty.isVisible = false
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    /**
     * Called only from the state observer: true for DONE_EMPTY and false for DONE_LOADED. Both
     * branches hide the spinner.
     */
    private fun listIsEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            binding.recyclerView.isVisible = false
            binding.progressbar.isVisible = false
            binding.errorEmptyResult.layoutErrorEmpty.isVisible = true

        } else {
            binding.recyclerView.isVisible = true
            binding.progressbar.isVisible = false
            binding.errorEmptyResult.layoutErrorEmpty.isVisible = false
        }
    }

    private fun applyColors() {
        // Color.parseColor throws if the stored string is not a colour format it accepts, such as
        // #RRGGBB. The same value tints all three views.
        var COLOR_ACCENT_GLOBAL = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.fabSendNewTicket.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(COLOR_ACCENT_GLOBAL))
        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(COLOR_ACCENT_GLOBAL))
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(COLOR_ACCENT_GLOBAL))
    }


    /**
     * Callback from the GetTicketsAgain interface. It reloads the list the same way the
     * no-connection retry button does.
     */
    override fun getTicketsAgain() {
            showProgressBar(true)
            viewModel.dataItem.value?.dataSource?.invalidate()
    }


}
