/*
 * Runs the sign-in screen. It reads a username and password, passes them to LoginViewModel, and
 * reacts to the status LiveData that the ViewModel exposes. On creation it tints the controls with
 * the accent color from Prefs and, if remember-me was saved, refills both fields. A login click
 * checks the inputs, shows the progress bar and calls viewModel.login. The status observer then
 * hides the bar on any non-loading value, and either saves the tokens and user data or shows an
 * error. When the screen was opened from the profile screen, initInterface must have been called
 * before a success arrives.
 */
package ir.ixsanex.ui.login_signup.Login

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ir.ixsanex.R
import ir.ixsanex.databinding.ActivityLoginBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.Transitions
import ir.ixsanex.model.input.LoginInputs
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.login_signup.Register.RegisterActivity
import ir.ixsanex.ui.login_signup.forget_password.ForgetPasswordActivity
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard.ReturnFromLoginOrRegisterOrLogout
import java.text.SimpleDateFormat
import java.util.Calendar

class LoginActivity : AppCompatActivity() {
    lateinit var binding: ActivityLoginBinding
    /**
     * Fetched only on first use. Because the provider is scoped to this activity, the same
     * ViewModel survives configuration changes.
     */
    private val viewModel: LoginViewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }


    companion object {

        /**
         * Kept in the companion so a callback set through initInterface on any instance is visible
         * to the running activity. It is lateinit, so reading it before initInterface has run
         * throws.
         */
        private lateinit var mReturnFromLoginOrSignupOrLogout: ReturnFromLoginOrRegisterOrLogout

    }


    /**
     * Uses only the passed context, so it works on any instance. NEW_TASK lets a non-activity
     * context launch the screen. The boolean extra is read again by the signup button and by the
     * success branch.
     */
    fun start(context: Context, isUserComeFromProfileFragment: Boolean) {
        context.startActivity(
            Intent(
                context, LoginActivity::class.java
            ).putExtra("isUserComeFromProfileFragment", isUserComeFromProfileFragment)
                .setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyUiChange()
        // The observer is registered once, with this activity as lifecycle owner, so status
        // updates arrive only while the screen is active.
        observeRequest()

        binding.imageButtonBack.setOnClickListener {
            onBackPressed()
        }

        binding.buttonLogin.setOnClickListener {
            login()
        }

        binding.textViewForgotPassword.setOnClickListener {
            ForgetPasswordActivity().start(this)
        }

        binding.buttonSignup.setOnClickListener {
            // Forwards the flag this activity received, defaulting to false when the extra is
            // absent.
            RegisterActivity().start(
                this,
                intent.getBooleanExtra("isUserComeFromProfileFragment", false)
            )
        }
    }

    private fun applyUiChange() {
        applyColors()
        Transitions(this).setupEnterExitAnimation()
        MainActivity().changeStatusBarColor(this)
        // The fields are refilled only when the saved flag is true; saveData writes the username,
        // the password and this flag on every successful login.
        if (Prefs.getBoolean(this, "IS_REMEMBER_ME_CHECKED")!!) {
            binding.editeTextUsername.setText(
                Prefs.getString(
                    this,
                    "USER_LAST_LOGIN"
                )
            )
            binding.editeTextPass.setText(Prefs.getString(this, "USER_PASSWORD"))
            binding.checkboxRememberMe.isChecked = true
        }
    }

    /**
     * The text is not trimmed, so a field holding only spaces counts as filled. Only two truly
     * empty fields produce the snackbar.
     */
    private fun checkInputs(): Boolean {
        if (binding.editeTextUsername.text.toString().isNotEmpty()
            && binding.editeTextPass.text.toString().isNotEmpty()
        ) {
            return true
        } else {
            SnakBarUtils.operationFailSnackbar(
                this,
                binding.root,
                getString(R.string.please_enter_all_inputs)
            )
            return false
        }
    }

    private fun login() {
        if (checkInputs()) {
            showProgressBar(true)
            viewModel.login(
                LoginInputs(
                    binding.editeTextUsername.text.toString(),
                    binding.editeTextPass.text.toString()
                )
            )
        }
    }

    private fun observeRequest() {
        viewModel.status.observe(this) {
            // While the status is LOADING the bar stays visible. Every other value, including
            // those that fall into the empty else branch, brings the button back.
            if (it != NetworkStatus.LOADING) {
                showProgressBar(false)
            }
            when (it) {
                NetworkStatus.DONE -> {
                    saveData()
                    // The callback fires only when the screen was opened from the profile screen;
                    // otherwise the activity just closes.
                    if (intent.getBooleanExtra("isUserComeFromProfileFragment", false)) {
                        mReturnFromLoginOrSignupOrLogout.checkLoginAgain()
                    }
                    finish()
                }
                NetworkStatus.SERVER_ERROR_401 -> {
                    // Both 401 and 400 show the server's message inline rather than in a snackbar.
                    // A null errorBody leaves the error text blank.
                    binding.textViewError.text = viewModel.errorBody.value?.message
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.request_not_found)
                    )
                }
                NetworkStatus.SERVER_ERROR_400 -> {
                    binding.textViewError.text = viewModel.errorBody.value?.message
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.server_error_500)
                    )
                }
                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                }
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                }
                NetworkStatus.INTERNET_ERROR -> {
                    SnakBarUtils.noInternetSnackbar(
                        this,
                        binding.root
                    )
                }
                else -> {
                }
            }

        }
    }

    private fun saveData() {
        val myFormat = "yyyy-MM-dd"
        val sdf = SimpleDateFormat(myFormat)
        val c = Calendar.getInstance()
        // Holds only the current day in year-month-day form, with no time of day.
        val tokenExpireTime = sdf.format(c.time)
        Prefs.putString(this, "ACCESS_TOKEN", viewModel.resultBody.value?.data?.accessToken)
        Prefs.putString(this, "REFRESH_TOKEN", viewModel.resultBody.value?.data?.refreshToken)
        Prefs.putString(this, "TOKEN_EXPIRE_TIME", tokenExpireTime)
        Prefs.putString(this, "USER_PASSWORD", binding.editeTextPass.text.toString())

        Prefs.putString(this, "USER_LAST_LOGIN", binding.editeTextUsername.text.toString())

        Prefs.putInteger(
            this,
            "USER_ID",
            viewModel.resultBody.value?.data?.userId!!
        )
        // The checkbox state decides whether applyUiChange refills the fields next time. The
        // username and password are written whatever the box shows.
        Prefs.putBoolean(this, "IS_REMEMBER_ME_CHECKED", binding.checkboxRememberMe.isChecked)
        Prefs.putBoolean(this, "IS_USER_LOGIN", true)
    }

    /**
     * The error text is cleared only when the bar is shown. A message the observer sets right
     * after hiding the bar therefore stays on screen until the next attempt.
     */
    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.textViewError.text = ""
            binding.buttonLogin.visibility = View.INVISIBLE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.buttonLogin.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
        }
    }

    /**
     * Each call to Color.parseColor reuses the same stored string; a value such as "#FF5722"
     * parses, while an unparseable one throws IllegalArgumentException.
     */
    private fun applyColors() {
        val colorAccent = Prefs.getString(this, "COLOR_ACCENT")
        binding.buttonLogin.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.buttonSignup.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.textInputPass.setBoxStrokeColor(Color.parseColor(colorAccent))
        binding.textInputPass.setHintTextColor(
            ColorStateList.valueOf(Color.parseColor(colorAccent))
        )
        binding.textInputUsername.setBoxStrokeColor(Color.parseColor(colorAccent))
        binding.textInputUsername.setHintTextColor(
            ColorStateList.valueOf(Color.parseColor(colorAccent))
        )
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

    }


    fun initInterface(returnFromLoginOrRegisterOrLogout: ReturnFromLoginOrRegisterOrLogout) {
        mReturnFromLoginOrSignupOrLogout = returnFromLoginOrRegisterOrLogout
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views. The non-null assertion requires a real base context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }
}
