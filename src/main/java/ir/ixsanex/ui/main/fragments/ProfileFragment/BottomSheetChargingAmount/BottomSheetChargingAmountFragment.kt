/*
 * Collects a wallet charge amount, spells it out in words as the user types and regroups its
 * digits with separators. The charge button swaps itself for a progress bar and asks the view
 * model for the customer whose id is stored under USER_ID in Prefs. The status observer restores
 * the button, then either opens the address sheet when the billing e-mail is empty or starts
 * FinalizePurchaseActivity with the separator-free amount. Error statuses become toast messages.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetChargingAmount

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.ixsanex.R
import ir.ixsanex.databinding.BottomSheetChargingAmountBinding
import ir.ixsanex.helpers.NumberToWords
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.public_view_model.CustomerAddressViewModel
import ir.ixsanex.ui.finalize_purchase.FinalizePurchaseActivity
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress.BottomSheetRegisterPostalAddressFragment

class BottomSheetChargingAmountFragment : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetChargingAmountBinding
    private lateinit var mContext:Context
    /**
     * Scoped to this fragment and created on first use, which is the observer setup during
     * onCreateView.
     */
    private val viewModel: CustomerAddressViewModel by lazy {
        ViewModelProvider(this).get(CustomerAddressViewModel::class.java)
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for the Prefs and toast calls; onCreateView relies on it being set here first.
        mContext = context
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must exist before the helpers below, since each of them touches its views.
        binding = BottomSheetChargingAmountBinding.inflate(inflater, container, false)
        applyColors()
        textWatcher()
        observeRequest()
        binding.buttonChargingWallet.setOnClickListener {
            showProgressBar(true)
            viewModel.getCustomer(Prefs.getInteger(mContext, "USER_ID"))
        }
        return binding.root
    }
    private fun observeRequest(){
        viewModel.status.observe(this, Observer {
            // Only LOADING keeps the progress bar up; every other status brings the button back,
            // including ones with no branch below.
            if (it!=NetworkStatus.LOADING)
            {showProgressBar(false)}
            when(it){
                NetworkStatus.DONE->{
                    // An empty billing e-mail means the profile is incomplete
                    if (viewModel.resultBody.value?.billing?.email==""){
                        // Both billing and shipping are asserted non-null, so a customer response
                        // missing either one throws here.
                        BottomSheetRegisterPostalAddressFragment.newInstance(true, viewModel.resultBody.value?.billing!!, viewModel.resultBody.value?.shipping!!,null).show(childFragmentManager,"Register_Address")
                        ToastUtils.showToast(mContext, getString(R.string.please_finish_your_profile_info),true, true)
                    } else{
                        // Both the ASCII comma and the Arabic thousands separator are stripped,
                        // since either can come from the formatter in afterTextChanged;
                        // "1,250,000" becomes "1250000", which is passed as both price arguments.
                        val price: String = binding.editeTextAmount.text.toString().replace(",", "").replace("٬", "")
                        FinalizePurchaseActivity().start(mContext, false , 0 , "" , true , price, price , viewModel.resultBody.value?.billing!!, viewModel.resultBody.value?.shipping!!)
                    }

                }
                NetworkStatus.INTERNET_ERROR->ToastUtils.showNoInternetToast(mContext)
                NetworkStatus.SERVER_ERROR->ToastUtils.showToast(mContext, getString(R.string.server_error_please_try_again),true, true)
                NetworkStatus.SERVER_ERROR_500->ToastUtils.showToast(mContext, getString(R.string.server_error_500),true, true)
                NetworkStatus.SERVER_ERROR_400->ToastUtils.showToast(mContext, getString(R.string.request_error_400),true, true)
                NetworkStatus.SERVER_ERROR_401->ToastUtils.showToast(mContext, getString(R.string.request_error_401),true, true)
                NetworkStatus.SERVER_ERROR_404->ToastUtils.showToast(mContext, getString(R.string.request_not_found),true, true)
                NetworkStatus.ERROR->ToastUtils.showToast(mContext,getString(R.string.there_is_a_problem_please_try_agian),true, true)
                else -> {}
            }
        })
    }
    private fun showProgressBar(isShowing:Boolean){
        if (isShowing){
            binding.buttonChargingWallet.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else{
            binding.buttonChargingWallet.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the bar's layout space while the button is shown.
            binding.progressbar.visibility = View.INVISIBLE
        }
    }
    private fun textWatcher(){
        binding.editeTextAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Blank input clears the words field and skips parsing.
                if (s.toString().trim() != "") {
                    try {
                        // For "12,500" the stripped text "12500" parses to a BigDecimal and is
                        // spelled out; text that does not parse throws, leaving the words field
                        // unchanged.
                        binding.editeTextAlphabet.setText(
                            getString(
                                R.string.product_price,
                                NumberToWords().onWork(
                                    s.toString().replace(",", "").replace("٬", "").toBigDecimal(),
                                    ""
                                )
                            )
                        )
                    } catch (e: java.lang.NumberFormatException) {
                        println("not a number")
                    }
                    // Detaching stops the setText below from firing afterTextChanged again and
                    // looping.
                    binding.editeTextAmount.removeTextChangedListener(this)
                } else {
                    binding.editeTextAlphabet.setText("")
                }
                // Reformat the amount with grouping separators while the listener is detached
                if (s.toString().trim() != "") {
                    try {
                        // "%,d" groups digits using the default locale, so "1234567" becomes
                        // "1,234,567" in an English locale. A decimal point, or a value beyond the
                        // Long range, throws here.
                        binding.editeTextAmount.setText("%,d".format(binding.editeTextAmount.text.toString().replace(",", "").replace("٬", "").toLong()))
                    } catch (e: java.lang.NumberFormatException) {
                        // If the text is not a whole number that fits, it is left as typed.
                        println("not a number")
                    }
                    // setText puts the cursor back at the start, so it is moved to the end to let
                    // typing continue.
                    binding.editeTextAmount.setSelection(binding.editeTextAmount.text!!.length)
                    binding.editeTextAmount.removeTextChangedListener(this)
                } else {
                    binding.editeTextAmount.removeTextChangedListener(this)
                }
                // Every branch above detached the listener, so re-adding it here keeps exactly one
                // copy attached for the next edit.
                binding.editeTextAmount.addTextChangedListener(this)
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
    }
    private fun applyColors() {
        val mColor = Prefs.getString(mContext, "COLOR_ACCENT")
        // Color.parseColor throws if the stored accent string is not a valid color such as
        // #RRGGBB, which would fail view creation.
        binding.buttonChargingWallet.backgroundTintList = ColorStateList.valueOf(Color.parseColor(mColor))
        binding.progressbar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(mColor))
    }
}
