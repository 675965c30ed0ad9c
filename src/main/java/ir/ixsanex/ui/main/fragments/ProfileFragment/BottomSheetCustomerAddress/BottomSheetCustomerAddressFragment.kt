/*
 * Shows a full-height bottom sheet with the current customer's billing and shipping addresses,
 * loaded by the id stored in Prefs under "USER_ID". onCreateView inflates the binding, tints
 * widgets with the stored accent color, starts the load and observes the view model's status. DONE
 * fills each section through setData, and the error statuses switch to the no-connection layout,
 * whose button retries. The add and edit buttons open BottomSheetRegisterPostalAddressFragment
 * with both current addresses and this fragment as its RefreshData callback, so refreshData
 * reloads the customer after a change.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.ixsanex.R
import ir.ixsanex.databinding.BottomSheetCustomerAddressBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.public_view_model.CustomerAddressViewModel
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

/**
 * Implements RefreshData so the nested register-address sheet can ask this sheet to reload the
 * customer.
 */
class BottomSheetCustomerAddressFragment : BottomSheetDialogFragment(), RefreshData {

    private lateinit var binding: BottomSheetCustomerAddressBinding
    /**
     * Created on first access and scoped to this fragment, so the initial load, the observer,
     * retry and refreshData all share one instance and one status stream.
     */
    private val viewModel: CustomerAddressViewModel by lazy {
        ViewModelProvider(this).get(CustomerAddressViewModel::class.java)
    }

    /**
     * Assigned in onAttach; Prefs reads and toasts use it, so touching it before attachment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        // Runs once the dialog is shown and laid out. It expands the sheet and sets its height to
        // the activity decor view's measured height, so the sheet fills the screen; without an
        // activity or window the height becomes 0. The dialog layout must contain
        // design_bottom_sheet, or the !! throws.
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)
            val behaviour = BottomSheetBehavior.from(bottomSheet!!)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            val parentHeight = activity?.window?.decorView?.measuredHeight
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = parentHeight ?: 0
            bottomSheet.layoutParams = layoutParams
        }

        // Inflate the layout for this fragment
        binding = BottomSheetCustomerAddressBinding.inflate(inflater, container, false)

        // Must follow inflation because it writes tints into the binding's views.
        applyColors()

        /*-- OBSERVERS --*/
        viewModel.getCustomer(Prefs.getInteger(mContext, "USER_ID"))
        // Registering after getCustomer still catches the result, since LiveData hands the latest
        // value to an observer when it becomes active.
        observeRequest()


        return binding.root


    }

    private fun observeRequest() {
        // Any status other than LOADING hides the spinner first, using INVISIBLE so it keeps its
        // space; a null status hides it and then does nothing else.
        viewModel.status.observe(this, Observer { status ->
            if (status != NetworkStatus.LOADING) {
                showProgressBar(false)
            }
            status?.let {
                when (it) {
                    NetworkStatus.DONE -> {
                        setData()
                    }

                    // Nothing to do here; the spinner is shown by showProgressBar(true) from retry
                    // and refreshData.
                    NetworkStatus.LOADING -> {
                    }
                    // Each error status toasts its own message and then shows the retry layout;
                    // INTERNET_ERROR shows the layout without a toast.
                    NetworkStatus.ERROR -> {
                        ToastUtils.showToast(mContext, getString(R.string.there_is_a_problem_please_try_agian), true, true)
                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR_401 -> {
                        ToastUtils.showToast(mContext, getString(R.string.request_error_401), true, true)
                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR_400 -> {
                        ToastUtils.showToast(mContext, getString(R.string.request_error_400), true, true)
                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR_404 -> {
                        ToastUtils.showToast(mContext, getString(R.string.request_not_found), true, true)
                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR_500 -> {
                        ToastUtils.showToast(mContext, getString(R.string.server_error_500), true, true)
                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR -> {
                        ToastUtils.showToast(mContext, getString(R.string.server_error_please_try_again), true, true)
                        showNoConnectionError()
                    }
                    NetworkStatus.INTERNET_ERROR -> {
                        showNoConnectionError()
                    }
                }
            }
        })
    }

    private fun setData() {

        viewModel.resultBody.value.apply {

            // A field counts as missing only when it equals the empty string. Billing also
            // requires a phone, while shipping does not, so the two sections can differ for the
            // same record.
            if (this?.billing?.address1 != ""
                    && this?.billing?.city != ""
                    && this?.billing?.state != ""
                    && this?.billing?.phone != ""
                    && this?.billing?.postcode != ""
            ) {
                // Shows address1 and city on two lines; for example address1 "A" and city "B" give
                // "A" above "B".
                binding.billingAddress.textViewPostalAddress.text = this?.billing?.address1 + "\n" +
                        this?.billing?.city
                binding.billingAddress.cardViewAddress.visibility = View.VISIBLE
                binding.fabNewBillingAddress.visibility = View.GONE

            } else {
                binding.billingAddress.cardViewAddress.visibility = View.GONE
                binding.fabNewBillingAddress.visibility = View.VISIBLE
            }

            if (this?.shipping?.address1 != ""
                    && this?.shipping?.city != ""
                    && this?.shipping?.state != ""
                    && this?.shipping?.postcode != ""
            ) {
                binding.postalAddress.textViewPostalAddress.text = this?.shipping?.address1 + "\n" +
                        this?.shipping?.city
                binding.postalAddress.cardViewAddress.visibility = View.VISIBLE
                binding.fabNewPostalAddress.visibility = View.GONE

            } else {
                binding.postalAddress.cardViewAddress.visibility = View.GONE
                binding.fabNewPostalAddress.visibility = View.VISIBLE
            }

            // Listeners are replaced on every DONE. Each one reads the view model's value at click
            // time, so the latest loaded addresses are passed. Billing and shipping must both be
            // non-null then, or the !! throws.
            binding.fabNewBillingAddress.setOnClickListener {
                val bottomSheetRegisterAddress = BottomSheetRegisterPostalAddressFragment.newInstance(
                        isBillingAddress = true, billing = viewModel.resultBody.value?.billing!!,
                        shipping = viewModel.resultBody.value!!.shipping!!,
                        refreshDataInterface = this@BottomSheetCustomerAddressFragment
                )
                // Shown through childFragmentManager so the form is nested in this sheet. All four
                // buttons use the same tag.
                bottomSheetRegisterAddress.show(childFragmentManager, "Register_Address")
            }

            binding.fabNewPostalAddress.setOnClickListener {
                val bottomSheetRegisterAddress = BottomSheetRegisterPostalAddressFragment.newInstance(
                        isBillingAddress = false, billing = viewModel.resultBody.value?.billing!!,
                        shipping = viewModel.resultBody.value!!.shipping!!,
                        refreshDataInterface = this@BottomSheetCustomerAddressFragment
                )
                bottomSheetRegisterAddress.show(childFragmentManager, "Register_Address")
            }

            // The edit buttons inside the cards open the same form with the same arguments as the
            // add buttons; only isBillingAddress tells the sections apart.
            binding.billingAddress.fabEditPostalAddress.setOnClickListener {
                val bottomSheetRegisterAddress = BottomSheetRegisterPostalAddressFragment.newInstance(
                        isBillingAddress = true, billing = viewModel.resultBody.value?.billing!!,
                        shipping = viewModel.resultBody.value!!.shipping!!,
                        refreshDataInterface = this@BottomSheetCustomerAddressFragment
                )
                bottomSheetRegisterAddress.show(childFragmentManager, "Register_Address")
            }

            binding.postalAddress.fabEditPostalAddress.setOnClickListener {
                val bottomSheetRegisterAddress = BottomSheetRegisterPostalAddressFragment.newInstance(
                        isBillingAddress = false, billing = viewModel.resultBody.value?.billing!!,
                        shipping = viewModel.resultBody.value!!.shipping!!,
                        refreshDataInterface = this@BottomSheetCustomerAddressFragment
                )
                bottomSheetRegisterAddress.show(childFragmentManager, "Register_Address")
            }

            // Content becomes visible only here, after both sections and all four listeners are
            // set.
            binding.content.visibility = View.VISIBLE

        }
    }

    /**
     * Hides the spinner and content and shows the error layout. The retry listener is reset on
     * each error; retry calls showProgressBar(true), which hides this layout again before
     * reloading.
     */
    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.content.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            viewModel.getCustomer(Prefs.getInteger(mContext, "USER_ID"))
        }
    }

    /**
     * Passing true clears every other state layout, including the empty-result one. Passing false
     * only hides the spinner, so callers must show content or the error layout themselves.
     */
    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.content.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    private fun applyColors() {
        // One stored string tints four widgets. Color.parseColor throws IllegalArgumentException
        // unless the string is a recognized color such as "#RRGGBB".
        val colorAccent = Prefs.getString(mContext, "COLOR_ACCENT")

        binding.fabNewBillingAddress.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.fabNewPostalAddress.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.errorNoConnection.tryAgain.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.progressbar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(colorAccent))

    }

    /**
     * Called through RefreshData by the register sheet. It shows the spinner and reloads, and the
     * observer's DONE branch then redraws both sections.
     */
    override fun refreshData() {
        showProgressBar(true)
        viewModel.getCustomer(Prefs.getInteger(mContext, "USER_ID"))
    }

}
