/*
 * Shows a bottom sheet where the user enters a withdrawal amount, card number, sheba number and
 * holder name, and sends them to WithdrawalViewModel. Two text watchers reformat the amount and
 * card fields as the user types, and the card format they build is what checkInputs later
 * measures. A button tap validates the fields, swaps the button for a progress bar and calls
 * withdrawal(). The status LiveData observer then restores the button and reacts to each result.
 * onAttach must store the context before onCreateView, because the color, toast and snackbar
 * helpers read it.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetWithdrawal

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.ixsanex.R
import ir.ixsanex.databinding.BottomSheetWithdrawalBinding
import ir.ixsanex.helpers.NumberToWords
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.WithdrawalInputs
import ir.ixsanex.network.enums_status.NetworkStatus
import java.math.BigDecimal

class BottomSheetWithdrawalFragment : BottomSheetDialogFragment(){

    /**
     * Scoped to this fragment via ViewModelProvider(this) and created on first access, which
     * happens in observeRequest. The status the observer watches therefore comes from the same
     * instance that withdrawal() is called on.
     */
    private val viewModel: WithdrawalViewModel by lazy {
        ViewModelProvider(this).get(WithdrawalViewModel::class.java)
    }
    /**
     * Assigned in onCreateView. Every helper below reads it, so none of them may run before
     * inflation.
     */
    private lateinit var binding: BottomSheetWithdrawalBinding
    private lateinit var mContext: Context

    @SuppressLint("SetTextI18n")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetWithdrawalBinding.inflate(inflater, container, false)

        // The watchers, colors and status observer are all set up before the click listener
        // exists, so no request can start without an observer in place.
        textWatcher()

        applyColors()

        observeRequest()

        // onClick
        binding.buttonChargingWallet.setOnClickListener {
            if(checkInputs()){

                // Hiding the button blocks a second tap until the observer receives a status other
                // than LOADING.
                showProgressBar(true)

                // Both separator characters and the card spaces are stripped before BigDecimal
                // parsing, so the request carries plain digits. For example, "12,345" becomes
                // "12345" and "1234  5678  9012  3456" becomes "1234567890123456".
                viewModel.withdrawal(
                    WithdrawalInputs(
                        amount = BigDecimal(binding.editeTextAmount.text.toString().replace(",", "").replace("٬", "")).toString(),
                        card_number = BigDecimal(binding.editeTextCartNumber.text.toString().replace(" ", "")).toString(),
                        sheba_number = binding.editeTextCartSheba.text.toString(),
                        holder_name = binding.editeTextCartOwner.text.toString()
                    )
                )
            }
        }

        return binding.root
    }

    /**
     * Returns true only when all four fields are non-empty and every check passes. The checks run
     * in order, and the first one that fails shows its toast and returns false.
     */
    private fun checkInputs(): Boolean {
        if (binding.editeTextAmount.text.toString().isNotEmpty() &&
            binding.editeTextCartNumber.text.toString().isNotEmpty() &&
            binding.editeTextCartOwner.text.toString().isNotEmpty() &&
            binding.editeTextCartSheba.text.toString().isNotEmpty()
        ) {

            when {
                // 22 is the length of the card watcher's format: 16 digits plus three two-space
                // separators (4+2+4+2+4+2+4).
                binding.editeTextCartNumber.text.toString().length < 22 -> {
                    ToastUtils.showToast(mContext, getString(R.string.card_number_not_valid), true,true)
                    return false
                }
                // ignoreCase is true, so both "IR…" and "ir…" pass.
                !binding.editeTextCartSheba.text.toString().startsWith("ir", true) -> {
                    ToastUtils.showToast(mContext, getString(R.string.card_sheba_must_start_with_IR), true,true)
                    return false
                }
                binding.editeTextCartSheba.text.toString().length < 26 -> {
                    ToastUtils.showToast(mContext, getString(R.string.card_sheba_number_not_valid), true,true)
                    return false
                }
                // This runs after the length check, so checkCardValid receives at least 22
                // characters. In the watcher's format, that leaves 16 digits once the spaces are
                // removed.
                !checkCardValid(binding.editeTextCartNumber.text.toString()) -> {
                    ToastUtils.showToast(mContext, getString(R.string.card_number_is_not_valid), true,true)
                    return false
                }
                else -> return true
            }

        } else {
            ToastUtils.showToast(mContext, getString(R.string.please_enter_all_inputs), true,true)
            return false
        }
    }

    /* =============================
    ===== Format number amount ====
    ================================ */
    private fun textWatcher(){
        // TextWatcher for etEdittext to formatting with ',' each 3 index
        binding.editeTextAmount.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                // Blank text clears the words field. Otherwise the amount, with separators
                // removed, goes through NumberToWords().onWork into R.string.product_price. A
                // NumberFormatException is caught and leaves editeTextAlphabet unchanged.
                if (s.toString().trim() != "") {
                    try {
                        binding.editeTextAlphabet.setText(getString(R.string.product_price,
                            NumberToWords().onWork(
                                BigDecimal(s.toString().replace(",", "").replace("٬", "")), ""
                            )
                        ))
                    } catch (e: NumberFormatException) {
                        println("not a number")
                    }

                    // The listener is removed before the setText below. Otherwise that setText
                    // would call afterTextChanged again from inside itself. It is re-added at the
                    // end of this method.
                    binding.editeTextAmount.removeTextChangedListener(this)
                }else{
                    binding.editeTextAlphabet.setText("")
                }

                if (s.toString().trim() != "") {
                    try {
                        // "%,d" regroups the digits, so "1234567" becomes "1,234,567". Text that
                        // toLong rejects, such as "1.5" or a value above Long.MAX_VALUE, is left
                        // as typed. Both ',' and '٬' are stripped before parsing, so either
                        // separator in the field parses back.
                        binding.editeTextAmount.setText(
                            String.format(
                                "%,d",
                                binding.editeTextAmount.text.toString().replace(",", "").replace("٬", "").toLong()
                            )
                        )
                    } catch (e: NumberFormatException) {
                        println("not a number")
                    }

                    // setText moves the cursor to the start. Placing it at the end lets further
                    // typing append digits.
                    binding.editeTextAmount.setSelection(binding.editeTextAmount.text!!.length)
                    binding.editeTextAmount.removeTextChangedListener(this)
                }else{
                    binding.editeTextAmount.removeTextChangedListener(this)
                }

                // Re-attached whichever branch ran, so the next edit by the user is handled again.
                binding.editeTextAmount.addTextChangedListener(this)
            }
        })
        // TextWatcher for card number: inserts separator spaces between digit groups and removes them on delete
        binding.editeTextCartNumber.addTextChangedListener(object: TextWatcher {
            // Holds the text length after the previous afterTextChanged, which tells growth apart
            // from deletion. The other two callbacks have a parameter named count that shadows
            // this field, but afterTextChanged reads the field.
            var count = 0
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // When the text grows to 4, 10 or 16 characters, two spaces are appended. The
                // nested afterTextChanged triggered by setText sees 6, 12 or 18, which matches
                // neither branch, so it does not loop. For example, typing the fourth digit turns
                // "1234" into "1234  " and count becomes 6.
                if (count <= binding.editeTextCartNumber.text.toString().length && (binding.editeTextCartNumber.text.toString().length == 4 ||binding.editeTextCartNumber.text.toString().length == 10||binding.editeTextCartNumber.text.toString().length == 16)) {
                    binding.editeTextCartNumber.setText(binding.editeTextCartNumber.text.toString() + "  ")
                    binding.editeTextCartNumber.setSelection(binding.editeTextCartNumber.text!!.length)
                    count = binding.editeTextCartNumber.text.toString().length
                }else if(count >= binding.editeTextCartNumber.text.toString().length && (binding.editeTextCartNumber.text.toString().length == 5 ||binding.editeTextCartNumber.text.toString().length == 11||binding.editeTextCartNumber.text.toString().length == 17)){
                    binding.editeTextCartNumber.setText(binding.editeTextCartNumber.text.toString().substring(0, binding.editeTextCartNumber.text.toString().length-1 )
                    )
                    binding.editeTextCartNumber.setSelection(binding.editeTextCartNumber.text!!.length)
                }
                // Recorded after either branch, and after a plain edit, so the next call compares
                // against the current length.
                count = binding.editeTextCartNumber.text.toString().length
            }
        })
    }

    private fun observeRequest(){
        // The observer is bound to the fragment's lifecycle, and statuses arrive after
        // withdrawal() is called.
        viewModel.status.observe(this, { status ->
            if (status != NetworkStatus.LOADING) {
                showProgressBar(false)
            }
            status?.let {
                when (it) {
                    NetworkStatus.DONE -> {
                        ToastUtils.showToast(mContext, getString(R.string.your_withdrawal_seccessfuly_registred), false, true)
                        // Only a successful request closes the sheet. Every other status leaves
                        // the inputs in place for a retry.
                        dismiss()
                    }
                    NetworkStatus.ERROR -> {
                        SnakBarUtils.operationFailSnackbar(mContext, binding.root, getString(R.string.there_is_a_problem_please_try_agian))
                    }
                    NetworkStatus.SERVER_ERROR_404 -> {
                        ToastUtils.showToast(mContext, getString(R.string.request_not_found), true, true)
                    }
                    NetworkStatus.SERVER_ERROR_400 -> {
                        // Status 400, like 401 below, shows the server's message inline.
                        // showProgressBar(true) clears it on the next submit.
                        binding.textViewError.text= viewModel.errorBody.value?.message
                    }
                    NetworkStatus.SERVER_ERROR_401 -> {
                        binding.textViewError.text= viewModel.errorBody.value?.message
                    }
                    NetworkStatus.SERVER_ERROR_500 -> {
                        ToastUtils.showToast(mContext, getString(R.string.server_error_500), true, true)
                    }
                    NetworkStatus.INTERNET_ERROR -> {
                        SnakBarUtils.noInternetSnackbar(mContext,binding.root)
                    }
                    NetworkStatus.SERVER_ERROR -> {
                        ToastUtils.showToast(mContext, getString(R.string.there_is_a_problem_please_try_agian), true, true)
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * The button and the progress bar always swap, so exactly one of them is visible. Showing the
     * progress bar also clears any earlier inline error.
     */
    private fun showProgressBar(isShowing: Boolean){
        if (isShowing) {
            binding.textViewError.text = ""
            binding.buttonChargingWallet.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.buttonChargingWallet.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
        }
    }

    /* =============================
    === Check credit card number ===
    ================================ */

    private fun checkCardValid(card: String): Boolean {
        // Runs a Luhn checksum over the first 16 digits. Digits at even indexes are doubled and
        // all are summed. For "4111111111111111": 8 + seven doubled 1s (14) + eight plain 1s (8) =
        // 30, which passes.
        var sum = 0
        val card = card.replace(" ", "")
        val digits = card.toCharArray()
        for (k in 0..15) {
            var calc = ("" + digits[k]).toInt()
            calc *= if (k % 2 == 0) 2 else 1
            // For a doubled value from 10 to 18, 1 + calc % 10 equals its digit sum; for example,
            // 14 gives 5.
            calc = if (calc > 9) 1 + calc % 10 else calc
            sum += calc
        }
        return sum % 10 == 0
    }

    /* =============================
    ===== Apply accent colors =====
    ================================ */
    @SuppressLint("ResourceType")
    private fun applyColors(){
        // Each view parses the same stored string with Color.parseColor. That call throws
        // IllegalArgumentException for a string it cannot read as a color, such as one that is not
        // in "#RRGGBB" form.
        var color = Prefs.getString(mContext,"COLOR_ACCENT")

        binding.apply {
            buttonChargingWallet.backgroundTintList  = ColorStateList.valueOf(Color.parseColor(color))
            textInputAmount.setBoxStrokeColor(Color.parseColor(color))
            textInputAmount.setHintTextColor(ColorStateList.valueOf(Color.parseColor(color)))
            textInputAmountAlphabet.setBoxStrokeColor(Color.parseColor(color))
            textInputAmountAlphabet.setHintTextColor(ColorStateList.valueOf(Color.parseColor(color)))
            textInputCartNumber.setBoxStrokeColor(Color.parseColor(color))
            textInputCartNumber.setHintTextColor(ColorStateList.valueOf(Color.parseColor(color)))
            textInputCartOwner.setBoxStrokeColor(Color.parseColor(color))
            textInputCartOwner.setHintTextColor(ColorStateList.valueOf(Color.parseColor(color)))
            textInputCartSheba.setBoxStrokeColor(Color.parseColor(color))
            textInputCartSheba.setHintTextColor(ColorStateList.valueOf(Color.parseColor(color)))
            progressbar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(color))

        }

    }
}
