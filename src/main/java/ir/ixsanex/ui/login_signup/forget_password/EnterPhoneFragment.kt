/*
 * Handles the forgot-password step where the user enters a mobile number and asks for a code. The
 * send button checks the input, shows a spinner and calls sendCode on a view model shared at
 * activity scope. The fragment then watches statusSendCode and, once a non-loading status arrives,
 * hides the spinner. On success it either navigates to the reset-password screen or shows a toast;
 * every error status maps to its own toast or snackbar. Theme colors are read from Prefs and
 * applied to the button, input box and spinner.
 */
package ir.ixsanex.ui.login_signup.forget_password

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import ir.ixsanex.R
import ir.ixsanex.databinding.FragmentEnterPhoneBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatus

class EnterPhoneFragment : Fragment() {

    private lateinit var binding : FragmentEnterPhoneBinding

    /**
     * Scoped to the hosting activity, not to this fragment, so other fragments in the same
     * activity get this same instance and can read its results.
     */
    private val viewModel: ForgetPasswordViewModel by lazy {
        ViewModelProvider(requireActivity()).get(ForgetPasswordViewModel::class.java)
    }

    private lateinit var mContext           : Context
    private lateinit var navController      : NavController

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for applyColors, snackbars and toasts; onAttach runs before onCreateView, so it is
        // set before any of them use it.
        mContext = context
    }

    /**
     * The order matters: applyColors needs binding to exist, and the click listener and observers
     * rely on binding and navController. The listener sends a request only when the text is
     * exactly 11 characters; a 10-character entry is ignored with no message.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FragmentEnterPhoneBinding.inflate(inflater,container,false)

        // Change Colors by User Theme >
        applyColors()

        // navController Initialize >
        navController = findNavController()

        // On Click buttonSendCode >
        binding.buttonSendCode.setOnClickListener {

            // Check that the mobile number is not empty and has 11 characters >
            if (binding.editeTextMobile.text.toString() != "" && binding.editeTextMobile.text.toString().length == 11)
            {
                // Show ProgressBar >
                showProgress(true)

                // Start Send Code Request >
                viewModel.sendCode(binding.editeTextMobile.text.toString())
            }
        }

        // Request's Observers >
        observerRequest()

        return binding.root
    }

    private fun observerRequest()
    {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed, even while the
        // fragment itself lives on.
        viewModel.statusSendCode.observe(viewLifecycleOwner, Observer { status ->

            // If is One Response Received stop Loading >
            if (status != NetworkStatus.LOADING) showProgress(false)

            // Send Code statuses >
            when(status)
            {
                NetworkStatus.ERROR            -> SnakBarUtils.operationFailSnackbar(mContext,binding.root,getString(R.string.there_is_a_problem_please_try_agian))
                // DONE alone does not mean success: the reply's codeSent flag decides whether to
                // go on to reset password or show a toast.
                NetworkStatus.DONE             -> {
                    // When the code was sent go to Reset Password, otherwise show a Toast >
                    if (viewModel.resultBodySendCode.value?.data?.codeSent!!) navController.navigate(R.id.navigation_reset_password)
                    else ToastUtils.showToast(mContext,getString(R.string.there_is_a_problem_in_sending_code),true,true)
                }
                NetworkStatus.SERVER_ERROR_400 -> ToastUtils.showToast(mContext,viewModel.errorBodySendCode.value?.message!!,true,true)
                // Uses the server's message when there is one, otherwise a generic problem string.
                NetworkStatus.SERVER_ERROR_401 -> ToastUtils.showToast(mContext,viewModel.errorBodySendCode.value?.message ?: getString(R.string.there_is_a_problem_please_try_agian),true,true)
                NetworkStatus.SERVER_ERROR_404 -> SnakBarUtils.operationFailSnackbar(mContext,binding.root,getString(R.string.request_not_found))
                NetworkStatus.SERVER_ERROR_500 -> SnakBarUtils.operationFailSnackbar(mContext,binding.root,getString(R.string.server_error_500))
                NetworkStatus.SERVER_ERROR     -> SnakBarUtils.operationFailSnackbar(mContext,binding.root,getString(R.string.there_is_a_problem_please_try_agian))
                NetworkStatus.INTERNET_ERROR   -> SnakBarUtils.noInternetSnackbar(mContext,binding.root)
                else -> {}
            }
        })
    }

    private fun showProgress(isShow : Boolean)
    {
        if (isShow)
        {
            // INVISIBLE keeps the button's space so the layout does not shift while the spinner
            // shows.
            binding.buttonSendCode.visibility = View.INVISIBLE
            binding.progressCircular.visibility = View.VISIBLE
        } else {
            binding.buttonSendCode.visibility = View.VISIBLE
            binding.progressCircular.visibility = View.GONE
        }
    }

    // Change Colors by User Theme >
    private fun applyColors ()
    {
        // The stored value goes to Color.parseColor, so it must be a color string that method
        // accepts, such as "#RRGGBB"; otherwise parseColor throws.
        val mColorAccent = Prefs.getString(mContext,"COLOR_ACCENT")

        binding.buttonSendCode.backgroundTintList = ColorStateList.valueOf(Color.parseColor(mColorAccent))
        binding.textInput.setBoxStrokeColor(Color.parseColor(mColorAccent))
        binding.textInput.setHintTextColor(ColorStateList.valueOf(Color.parseColor(mColorAccent)))
        binding.progressCircular.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(mColorAccent))
    }
}
