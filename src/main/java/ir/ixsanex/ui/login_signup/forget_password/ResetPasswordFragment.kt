/*
 * Shows the reset-password step of a forgot-password flow: it reads the phone number from an
 * activity-scoped ForgetPasswordViewModel, checks the code and new-password fields, and asks the
 * view model to reset the password. The result arrives through statusResetPassword. The fragment
 * observes that status to restore the button, show a snackbar or toast for each outcome, and close
 * the activity on success. Every widget is tinted with an accent color string read from Prefs. The
 * view model's phoneNumber must hold a value before the button is pressed, because it is read with
 * !!.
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
import androidx.lifecycle.ViewModelProvider
import ir.ixsanex.R
import ir.ixsanex.databinding.FragmentResetPasswordBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatus

class ResetPasswordFragment : Fragment() {

    private lateinit var mContext: Context
    private lateinit var binding: FragmentResetPasswordBinding

    /**
     * Scoped to the activity rather than the fragment, so phoneNumber and the reset status are
     * shared with anything else using the same activity's store. The lazy delegate defers the
     * lookup until first use, inside onCreateView.
     */
    private val viewModel: ForgetPasswordViewModel by lazy {
        ViewModelProvider(requireActivity())[ForgetPasswordViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for the Prefs, snackbar and toast helpers. It is set here, before onCreateView
        // runs, so applyColors can already use it.
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentResetPasswordBinding.inflate(inflater, container, false)

        applyColors()

        binding.text.setText(
            getString(
                R.string.please_enter_code_and_change_password,
                viewModel.phoneNumber.value
            )
        )
        // Checks run in order. An empty code or an empty password does nothing and shows no
        // message. A password of 1 to 6 characters sets a field error. Seven or more characters
        // starts the request; for example "abc123" is rejected and "abc1234" is sent.
        binding.buttonReset.setOnClickListener {
            if (binding.editTextCode.text.toString() != "") {
                if (binding.editTextNewPass.text.toString() != "") {
                    if (binding.editTextNewPass.text.toString().length < 7) {
                        binding.editTextNewPass.error =
                            getString(R.string.password_must_not_be_less_then_7_digit)
                    } else {
                        // Hides the button so it can't be tapped again while the request runs. The
                        // observer restores it for any status other than LOADING.
                        showProgress(true)
                        viewModel.resetPassword(
                            viewModel.phoneNumber.value!!,
                            binding.editTextCode.text.toString(),
                            binding.editTextNewPass.text.toString()
                        )
                    }
                }
            }
        }

        // Bound to viewLifecycleOwner, so the observer is removed with the view. When the view is
        // recreated, LiveData hands the new observer the latest status again, so a past result is
        // replayed.
        observerRequest()

        return binding.root
    }

    private fun observerRequest() {
        // Any status other than LOADING, null included, brings the button back. Statuses not
        // listed below only do that.
        viewModel.statusResetPassword.observe(viewLifecycleOwner) { status: NetworkStatus? ->
            if (status != NetworkStatus.LOADING) showProgress(false)

            when (status) {
                NetworkStatus.INTERNET_ERROR -> {
                    SnakBarUtils.noInternetSnackbar(mContext, binding.root)
                }
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                }
                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                }
                // Unlike the 401 case, there is no fallback text here. The view model must set
                // errorBodyResetPassword with a non-null message before it posts this status, or
                // the !! throws.
                NetworkStatus.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(
                        mContext,
                        viewModel.errorBodyResetPassword.value?.message!!,
                        isError = true,
                        isLengthLong = true
                    )
                }
                NetworkStatus.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(
                        mContext,
                        viewModel.errorBodyResetPassword.value?.message ?: getString(R.string.there_is_a_problem_please_try_agian),
                        isError = true,
                        isLengthLong = true
                    )
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.request_not_found)
                    )
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding.root,
                        getString(R.string.server_error_500)
                    )
                }
                NetworkStatus.DONE -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.password_successfully_changed),
                        isError = false,
                        isLengthLong = true
                    )
                    // Finishing the activity, not just this fragment, ends the whole flow hosted
                    // by that activity.
                    requireActivity().finish()
                }
                else -> {
                }
            }
        }
    }

    /**
     * INVISIBLE keeps the button's space in the layout, so the spinner appears without shifting
     * other views. GONE removes the spinner from the layout entirely.
     */
    private fun showProgress(isShow: Boolean) {
        if (isShow) {
            binding.buttonReset.visibility = View.INVISIBLE
            binding.progressCircular.visibility = View.VISIBLE
        } else {
            binding.buttonReset.visibility = View.VISIBLE
            binding.progressCircular.visibility = View.GONE
        }
    }

    private fun applyColors() {
        // The same string is parsed for every widget. Color.parseColor accepts forms such as
        // "#RRGGBB" and throws IllegalArgumentException on anything it can't read, so a bad stored
        // value stops view creation.
        val colorAccent = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.buttonReset.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.textInput.boxStrokeColor = Color.parseColor(colorAccent)
        binding.textInput.setHintTextColor(ColorStateList.valueOf(Color.parseColor(colorAccent)))
        binding.textInputNewPass.boxStrokeColor = Color.parseColor(colorAccent)
        binding.textInputNewPass.setHintTextColor(
            ColorStateList.valueOf(
                Color.parseColor(
                    colorAccent
                )
            )
        )
        binding.progressCircular.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(colorAccent))
    }
}
