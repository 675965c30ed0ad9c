/*
 * Shows the plans the user can buy in a full-height bottom sheet and handles a purchase started
 * from a list row. onCreateView inflates the binding, tints the views, calls getPlan and then
 * observes the shared view model's status, which switches between the progress bar, the list, the
 * empty layout and the retry layout. When the adapter calls buyNewPlan, the sheet starts the
 * purchase and observes statusBuyNewPlan. Every status other than LOADING is passed on to the
 * BuyPlanStatus stored in the companion, and success reloads the plans. Purchase failures appear
 * as snackbars on MembershipFragment's binding root, so that binding must be set at that time.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMembership

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.ixsanex.R
import ir.ixsanex.adapter.BuyNewPlan
import ir.ixsanex.adapter.PlanInProfileAdapter
import ir.ixsanex.databinding.BottomSheetMembershipBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.main.fragments.Membership.MembershipFragment

class BottomSheetMembership(): BottomSheetDialogFragment(), BuyNewPlan
{
    companion object
    {
        // This lives in the companion object, so every instance of the sheet shares it and it
        // outlives any single sheet. Reading it before initInterfaceForBuyPlanStatus has run
        // throws UninitializedPropertyAccessException.
        private lateinit var _buyPlanStatus: BuyPlanStatus
    }

    private lateinit var mContext: Context
    // The view model is scoped to the activity, so this sheet shares one MembershipViewModel with
    // other fragments of that activity and sees the LiveData values they left behind.
    private val viewModel: MembershipViewModel by lazy {
        ViewModelProvider(requireActivity())[MembershipViewModel::class.java]
    }
    private lateinit var binding: BottomSheetMembershipBinding
    private lateinit var adapter: PlanInProfileAdapter

    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        // onAttach runs before onCreateView, so the context is ready for Prefs, the toasts and the
        // adapter created later.
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        //set bottomSheet heigthFull Screen
        dialog?.setOnShowListener {
            // This listener runs when the dialog is shown, after onCreateView. It expands the
            // sheet and sets the sheet's height to the activity decor view's measured height. If
            // the activity or its window is unavailable, the height falls back to 0.
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED

            val displayMetrics = activity?.window?.decorView?.measuredHeight
            val params = bottomSheet.layoutParams
            params.height = displayMetrics ?: 0
            bottomSheet.layoutParams = params
        }
        binding = BottomSheetMembershipBinding.inflate(inflater, container, false)
        // These three calls must come after inflation because each of them touches the binding.
        applyColors()
        getPlan()
        observeRequest()
        return binding.root
    }

    private fun getPlan()
    {
        showProgressBar(true)
        viewModel.getPlan()
    }

    private fun observeRequest()
    {
        // LiveData hands the current value to a new observer straight away, so a status left by an
        // earlier request is processed at once. Any value other than LOADING hides the progress
        // bar before the branch runs.
        viewModel.status.observe(viewLifecycleOwner) { networkStatus ->
            if (networkStatus != NetworkStatus.LOADING)
            {
                showProgressBar(false)
            }
            when (networkStatus)
            {
                NetworkStatus.DONE ->
                {
                    // The DONE branch expects resultBody to carry data with a non-null plans list.
                    // An empty list shows the empty layout instead of the recycler view.
                    if (viewModel.resultBody.value?.data?.plans!!.isEmpty())
                    {
                        listIsEmpty(true)
                    }
                    else
                    {
                        setupRecyclerView()
                    }
                }
                NetworkStatus.ERROR ->
                {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        true, true
                    )
                    // Each failure branch ends on the retry layout, whose tryAgain button calls
                    // getPlan again.
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_401 ->
                {
                    ToastUtils.showToast(
                        mContext, getString(R.string.request_error_401),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_400 ->
                {
                    ToastUtils.showToast(
                        mContext, getString(R.string.request_error_400),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_404 ->
                {
                    ToastUtils.showToast(
                        mContext, getString(R.string.request_not_found),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_500 ->
                {
                    ToastUtils.showToast(
                        mContext, getString(R.string.server_error_500),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR ->
                {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_please_try_again),
                        true, true
                    )
                    showNoConnectionError()
                }
                NetworkStatus.INTERNET_ERROR ->
                {
                    // A connectivity failure shows only the retry layout, with no toast.
                    showNoConnectionError()
                }
                else ->
                {
                }
            }
        }
    }

    // The purchase observer in buyNewPlan calls this stored callback, so this method has to be
    // called before any purchase reaches a status other than LOADING.
    fun initInterfaceForBuyPlanStatus(buyPlanStatus: BuyPlanStatus)
    {
        _buyPlanStatus = buyPlanStatus
    }

    private fun setupRecyclerView()
    {
        // The adapter gets the whole data object and this sheet as its BuyNewPlan listener, so a
        // tap on a plan comes back here through buyNewPlan.
        adapter = PlanInProfileAdapter(
            mContext, viewModel.resultBody.value?.data!!, this@BottomSheetMembership
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
    }


    // Passing true hides the list and the retry layout and shows the spinner. Passing false only
    // hides the spinner, so the caller decides which content appears next.
    private fun showProgressBar(isShowing: Boolean)
    {
        if (isShowing)
        {
            binding.recyclerView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        }
        else
        {
            binding.progressbar.visibility = View.GONE
        }
    }

    private fun showNoConnectionError()
    {
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        // The click listener is set again on each failure. A retry goes through getPlan, which
        // hides this layout by calling showProgressBar(true).
        binding.errorNoConnection.tryAgain.setOnClickListener {
            getPlan()
        }
    }

    private fun listIsEmpty(isEmpty: Boolean)
    {
        if (isEmpty)
        {
            binding.recyclerView.visibility = View.GONE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.VISIBLE
        }
        else
        {
            binding.recyclerView.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
        }
    }

    private fun applyColors()
    {
        // The accent colour is read from Prefs as a string. Color.parseColor accepts forms such as
        // "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException for anything it cannot
        // parse, which would fail onCreateView.
        val colorAccent = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
    }


    //adapter_interface_implement
    override fun buyNewPlan(planId: Int, holder: RecyclerView.ViewHolder)
    {
        // The request starts first and its result is observed below. A fresh observer tied to
        // viewLifecycleOwner is added on every call.
        viewModel.buyNewPlan(planId)

        viewModel.statusBuyNewPlan.observe(viewLifecycleOwner) {
            if (it != NetworkStatus.LOADING)
            {
                // Any status other than LOADING hands the tapped row's holder to the BuyPlanStatus
                // implementer, whatever the outcome.
                _buyPlanStatus.buyPlanDoneLoading(holder)
            }
            when (it)
            {
                NetworkStatus.ERROR ->
                {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, MembershipFragment.binding!!.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    // Each handled status is followed by viewModel.clear().
                    viewModel.clear()
                }

                NetworkStatus.DONE ->
                {
                    // A successful purchase reloads the plan list, so the sheet shows the
                    // refreshed plans from the request that getPlan starts.
                    showProgressBar(true)
                    getPlan()
                    ToastUtils.showToast(
                        mContext, getString(R.string.plan_successfully_purchased),
                        false, true
                    )
                    viewModel.clear()
                }

                NetworkStatus.SERVER_ERROR_401 ->
                {
                    // Status 401 and status 400 show the server's message from
                    // errorBodyBuyNewPlan, which must be non-null at this point.
                    ToastUtils.showToast(
                        mContext,
                        viewModel.errorBodyBuyNewPlan.value?.message!!,
                        true, true
                    )
                    viewModel.clear()
                }
                NetworkStatus.SERVER_ERROR_400 ->
                {
                    ToastUtils.showToast(
                        mContext,
                        viewModel.errorBodyBuyNewPlan.value?.message!!,
                        true, true
                    )
                    viewModel.clear()
                }
                NetworkStatus.SERVER_ERROR_404 ->
                {
                    // The remaining failures use snackbars anchored to MembershipFragment's
                    // binding root rather than to this sheet's views.
                    SnakBarUtils.operationFailSnackbar(
                        mContext, MembershipFragment.binding!!.root,
                        getString(R.string.request_not_found)
                    )
                    viewModel.clear()
                }
                NetworkStatus.SERVER_ERROR_500 ->
                {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, MembershipFragment.binding!!.root,
                        getString(R.string.server_error_500)
                    )
                    viewModel.clear()
                }
                NetworkStatus.SERVER_ERROR                    ->
                {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, MembershipFragment.binding!!.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    viewModel.clear()
                }
                NetworkStatus.INTERNET_ERROR                    ->
                {
                    // A connectivity failure uses the dedicated no-internet snackbar, which takes
                    // no message.
                    SnakBarUtils.noInternetSnackbar(mContext, MembershipFragment.binding!!.root)
                    viewModel.clear()
                }
                else ->
                {
                }
            }
        }
    }


}
