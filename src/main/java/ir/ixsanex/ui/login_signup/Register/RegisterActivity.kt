/*
 * Runs the sign-up screen. It collects a username, mobile number, password and confirmation,
 * checks them locally, and passes a RegisterInput to RegisterViewModel. The result comes back
 * through the view model's status stream, which observeRequest subscribes to once in onCreate.
 * Every status other than LOADING hides the progress bar, then shows a toast, snackbar or inline
 * server message. Styling uses an accent color read from Prefs, and the base context is wrapped by
 * ViewPump so its inflation interceptors apply to this screen.
 */
package ir.ixsanex.ui.login_signup.Register

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.ViewModelProvider
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ir.ixsanex.AppConfigs
import ir.ixsanex.R
import ir.ixsanex.databinding.ActivityRegisterBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.helpers.Transitions
import ir.ixsanex.model.input.RegisterInput
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.login_signup.Login.LoginActivity
import ir.ixsanex.ui.main.MainActivity.MainActivity

class RegisterActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any other method touches a view; reading it earlier throws
     * because it is lateinit.
     */
    lateinit var binding: ActivityRegisterBinding

    /**
     * Lazy, so the provider is first built inside observeRequest during onCreate. The instance is
     * scoped to this activity and outlives configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(RegisterViewModel::class.java)
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context launch the screen. The boolean extra is
     * read back in onCreate and forwarded to LoginActivity.
     */
    fun start(context: Context, isUserComeFromProfileFragment: Boolean) {
        val intent = Intent(context, RegisterActivity::class.java)
            .putExtra("isUserComeFromProfileFragment", isUserComeFromProfileFragment)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run after setContentView, because it writes tints onto the bound views.
        applyColors()

        Transitions(this@RegisterActivity).setupEnterExitAnimation()

        MainActivity().changeStatusBarColor(this)

        binding.buttonRegister.setOnClickListener { register() }

        binding.buttonLogin.setOnClickListener {
            // Forwards the origin flag this screen received, defaulting to false when the extra is
            // absent.
            LoginActivity().start(
                this,
                intent.getBooleanExtra("isUserComeFromProfileFragment", false)
            )
        }

        binding.imageButtonBack.setOnClickListener { onBackPressed() }

        // Only the given phrase inside the privacy text becomes clickable, and it opens the terms
        // page under AppConfigs.BASE_URL.
        binding.textViewPrivacyPolicy.makeLinks(
            Pair("قوانین و مقررات", View.OnClickListener {
                openChromeCustomTab("${AppConfigs.BASE_URL}terms-and-conditions/")
            })
        )

        // Registered once per activity instance, so each status change reaches exactly one
        // handler.
        observeRequest()

    }

    /**
     * The empty-field message takes priority. With a blank field and an unchecked box, only the
     * "enter all inputs" snackbar appears. A field holding only spaces counts as filled.
     */
    private fun checkInputs(): Boolean {
        if (binding.editeTextUsername.text.toString().isNotEmpty() &&
            binding.editeTextMobileNumber.text.toString().isNotEmpty() &&
            binding.editeTextPass.text.toString().isNotEmpty() &&
            binding.editeTextVerifyPass.text.toString().isNotEmpty()
        ) {

            if (!binding.checkboxPrivacyPolicy.isChecked) {
                SnakBarUtils.operationFailSnackbar(
                    this,
                    binding.root,
                    getString(R.string.please_accept_privacy_policy)
                )
                return false
            } else {
                return true
            }

        } else {
            SnakBarUtils.operationFailSnackbar(
                this,
                binding.root,
                getString(R.string.please_enter_all_inputs)
            )
            return false
        }
    }

    /**
     * Compares exactly, so "abc" and "abc " do not match.
     */
    private fun checkVerifyPass(): Boolean {

        val pass = binding.editeTextPass.text.toString()
        val verifyPass = binding.editeTextVerifyPass.text.toString()

        if (pass != verifyPass) {

            SnakBarUtils.operationFailSnackbar(
                this,
                binding.root,
                getString(R.string.verify_pass_not_corect)
            )

            return false
        } else {
            return true
        }


    }

    /*          Req       */

    private fun register() {

        // Because && short-circuits, the password match is checked only after checkInputs passes,
        // so one tap shows at most one snackbar.
        if (checkInputs() && checkVerifyPass()) {

            showProgressBar(true)

            val userName = binding.editeTextUsername.text.toString()
            val mobile = binding.editeTextMobileNumber.text.toString()
            // The confirmation field is used only for the local check and is never sent.
            val password = binding.editeTextPass.text.toString()

            viewModel.register(
                RegisterInput(
                    userName,
                    mobile,
                    password
                )
            )
        }
    }

    private fun observeRequest() {
        viewModel.status.observe(this@RegisterActivity, {
            // Only LOADING leaves the spinner up. Every other result restores the register button
            // before the status-specific message is shown.
            if (it != NetworkStatus.LOADING)
                showProgressBar(false)
            when (it) {
                NetworkStatus.DONE -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.you_seccessfuly_create_account_please_login),
                        false,
                        true
                    )
                    // Closing the activity returns the user to the previous screen so they can log
                    // in with the new account.
                    finish()
                }
                NetworkStatus.ERROR -> SnakBarUtils.operationFailSnackbar(
                    this,
                    binding.root,
                    getString(R.string.there_is_a_problem_please_try_agian)
                )
                NetworkStatus.LOADING -> {
                }
                // For 400 and 401 the server's own message is shown inline. If errorBody holds no
                // value, the text becomes null and the field shows nothing.
                NetworkStatus.SERVER_ERROR_401 -> {
                    binding.textViewError.text = viewModel.errorBody.value?.message
                }
                NetworkStatus.SERVER_ERROR_400 -> {
                    binding.textViewError.text = viewModel.errorBody.value?.message
                }
                NetworkStatus.SERVER_ERROR_404 -> SnakBarUtils.operationFailSnackbar(
                    this,
                    binding.root,
                    getString(R.string.request_not_found)
                )
                NetworkStatus.SERVER_ERROR_500 -> SnakBarUtils.operationFailSnackbar(
                    this,
                    binding.root,
                    getString(R.string.server_error_500)
                )
                NetworkStatus.SERVER_ERROR -> SnakBarUtils.operationFailSnackbar(
                    this,
                    binding.root,
                    getString(R.string.there_is_a_problem_please_try_agian)
                )
                NetworkStatus.INTERNET_ERROR -> SnakBarUtils.noInternetSnackbar(
                    this,
                    binding.root
                )
                else -> {
                }
            }
        })
    }

    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {

            // Clears any inline error from the previous attempt as each new request starts.
            binding.textViewError.text = ""
            // INVISIBLE keeps the button's space, so the layout does not jump while the spinner is
            // shown.
            binding.buttonRegister.visibility = View.INVISIBLE
            binding.progressbar.visibility = View.VISIBLE

        } else {

            binding.buttonRegister.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE

        }
    }

    private fun applyColors() {
        // The stored value must be a color string that Color.parseColor accepts, such as
        // "#FF5722"; otherwise every parse below throws.
        val color = Prefs.getString(this, "COLOR_ACCENT")

        binding.buttonRegister.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(color))

        binding.buttonLogin.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(color))

        binding.textInputUsername.boxStrokeColor = Color.parseColor(color)
        binding.textInputUsername.hintTextColor = ColorStateList.valueOf(Color.parseColor(color))
        binding.textInputMobile.boxStrokeColor = Color.parseColor(color)
        binding.textInputMobile.hintTextColor = ColorStateList.valueOf(Color.parseColor(color))
        binding.textInputPass.boxStrokeColor = Color.parseColor(color)
        binding.textInputPass.hintTextColor = ColorStateList.valueOf(Color.parseColor(color))
        binding.textInputVerifyPass.boxStrokeColor = Color.parseColor(color)
        binding.textInputVerifyPass.hintTextColor = ColorStateList.valueOf(Color.parseColor(color))

        binding.progressbar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(color))
    }

    private fun openChromeCustomTab(url: String) {
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent: CustomTabsIntent = builder.build()
        // The URL is put straight on the intent's data. If no app can handle it, the
        // ActivityNotFoundException is caught and a toast is shown.
        customTabsIntent.intent.data = Uri.parse(url)
        try {
            startActivity(customTabsIntent.intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(this, getString(R.string.this_link_is_invalid), true, false)
        }
    }

    /**
     * Each phrase is matched at its first occurrence in the current text, and a span covers
     * exactly its length. For example, a phrase starting at index 10 with 5 characters spans 10 to
     * 15. LinkMovementMethod is required for taps to reach the ClickableSpan.
     */
    fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
        val spannableString = SpannableString(this.text)
        for (link in links) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    link.second.onClick(view)
                }
            }
            val startIndexOfLink: Int = this.text.toString().indexOf(link.first)
            spannableString.setSpan(
                clickableSpan,
                startIndexOfLink,
                startIndexOfLink + link.first.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        this.movementMethod = LinkMovementMethod.getInstance()
        this.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * newBase must be non-null, because the !! throws otherwise.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

}
