/*
 * Runs the splash screen: it animates the logo and subtitle, asks the view model for site info and
 * categories, and refreshes the access token when the user is logged in and the stored token date
 * is old enough. Observers in observeRequest react to each LiveData status. Failures show a toast
 * and a retry button. Site-info success stores the accent color and caches the site info with
 * Paper. Category success picks up to four random categories and caches them. Once the view model
 * reports all data loaded, the activity opens MainActivity and finishes.
 */
package ir.ixsanex.ui.splash_screen

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.paperdb.Paper
import ir.ixsanex.R
import ir.ixsanex.databinding.ActivitySplashBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.GetCategoryInputs
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.fensato.model.inputs.product_by_categories.RandomCategoriesModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class SplashActivity : AppCompatActivity() {

    lateinit var binding: ActivitySplashBinding

    /**
     * Number of categories accepted so far; each accepted category takes it as its 1-based
     * position.
     */
    private var countCategory = 0
    /**
     * Counts rejected draws; the category loops stop once it exceeds the category list size.
     */
    private var randomSize = 0
    /**
     * Ids already accepted, used to reject repeat draws.
     */
    private var listRandomId: ArrayList<Int> = arrayListOf()
    private var listRandomCategory: ArrayList<RandomCategoriesModel> = arrayListOf()

    /**
     * Lazy, so the view model is first created in onCreate, after super.onCreate.
     */
    private val viewModel: SplashViewModel by lazy {
        ViewModelProvider(this).get(SplashViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(null)

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MainActivity().changeStatusBarColor(this)

        initAnim()

        showProgress(true)
        // Requests start before the observers attach; LiveData hands each new observer its latest
        // value, so statuses set in between still arrive.
        viewModel.getSiteInfo()
        viewModel.getCategory(GetCategoryInputs("", "product_category"))
        observeRequest()

        // The && short-circuit means isTokenExpire, which needs TOKEN_EXPIRE_TIME stored, runs
        // only for a logged-in user.
        if (Prefs.getBoolean(this, "IS_USER_LOGIN")!! && isTokenExpire()
        ) viewModel.refreshToken(Prefs.getString(this, "REFRESH_TOKEN")!!)
    }

    private fun initAnim() {
        // Both calls use the view's single ViewPropertyAnimator, so the slide and the fade start
        // together, and the listener fires when they end.
        binding.imageViewLogo.animate().translationY(0f)
            .apply {
                duration = 1000L
            }
        binding.imageViewLogo.animate().alpha(1f).apply {
            setListener(object : AnimatorListenerAdapter() {
                // The subtitle animates only after the logo animation finishes.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.textViewSubtitle.animate().translationY(0f)
                        .apply {
                            duration = 1000L
                        }
                    binding.textViewSubtitle.animate().alpha(1f).apply {
                        duration = 500L
                    }
                }
            })
        }
    }

    private fun observeRequest() {
        // The progress bar is hidden for every status except LOADING. Every status other than DONE
        // and LOADING shows the retry button, including statuses that fall through to else without
        // a toast.
        viewModel.statusRefreshToken.observe(this, { status ->
            if (status != NetworkStatus.LOADING) showProgress(false)
            if (status != NetworkStatus.DONE && status != NetworkStatus.LOADING) showTryAgain()
            when (status) {
                // Stores null if the body or its data is missing.
                NetworkStatus.DONE -> Prefs.putString(
                    this, "ACCESS_TOKEN", viewModel.resultBodyRefreshToken.value?.data?.accessToken
                )
                NetworkStatus.ERROR -> ToastUtils.showToast(this, getString(R.string.there_is_a_problem_please_try_agian), true, true)
                NetworkStatus.SERVER_ERROR_404 -> ToastUtils.showToast(this, getString(R.string.request_not_found), true, true)
                NetworkStatus.SERVER_ERROR_500 -> ToastUtils.showToast(this, getString(R.string.server_error_500), true, true)
                NetworkStatus.SERVER_ERROR -> ToastUtils.showToast(this, getString(R.string.there_is_a_problem_please_try_agian), true, true)
                NetworkStatus.INTERNET_ERROR -> ToastUtils.showNoInternetToast(this)
                else -> {}
            }
        })
        viewModel.statusSiteInfo.observe(this, { status ->
            if (status != NetworkStatus.DONE && status != NetworkStatus.LOADING) showTryAgain()
            when (status) {
                NetworkStatus.DONE -> {
                    // Must run before applyColors, which reads COLOR_ACCENT back from Prefs.
                    setCustomColor()
                    applyColors()
                    Paper.book().write("SITE_INFO", viewModel.resultBodySiteInfo.value)
                }
                NetworkStatus.ERROR -> ToastUtils.showToast(this, getString(R.string.there_is_a_problem_please_try_agian), true, true)
                NetworkStatus.SERVER_ERROR_401 -> ToastUtils.showToast(this, viewModel.errorBodySiteInfo.value?.message ?: getString(R.string.there_is_a_problem_please_try_agian), true, true)
                NetworkStatus.SERVER_ERROR_404 -> ToastUtils.showToast(this, getString(R.string.request_not_found), true, true)
                NetworkStatus.SERVER_ERROR_500 -> ToastUtils.showToast(this, getString(R.string.server_error_500), true, true)
                NetworkStatus.SERVER_ERROR -> ToastUtils.showToast(
                    this, getString(R.string.there_is_a_problem_please_try_agian), true, true
                )
                NetworkStatus.INTERNET_ERROR -> ToastUtils.showNoInternetToast(this)
                else -> {}
            }
        })
        viewModel.statusCategory.observe(this, { status ->
            if (status != NetworkStatus.DONE && status != NetworkStatus.LOADING) showTryAgain()
            when (status) {
                NetworkStatus.DONE -> {
                    // Throws if the body or its data is null; an empty list writes nothing to
                    // Paper.
                    if (viewModel.resultBodyCategory.value!!.data!!.isNotEmpty()) {
                        // Pick up to four random categories; randomSize bounds the repeated picks
                        if (viewModel.resultBodyCategory.value!!.data!!.size >= 4) {
                            // Example: with 5 categories that all have positive counts, six repeat
                            // draws push randomSize to 6, which is more than 5, so the loop breaks
                            // and fewer than four categories may be kept.
                            while (countCategory < 4) {
                                if (randomSize <= viewModel.resultBodyCategory.value!!.data!!.size) {
                                    setRandomCategories()
                                } else break
                            }
                        } else {
                            // With fewer than four categories, the target is every category.
                            while (countCategory < viewModel.resultBodyCategory.value!!.data!!.size) {
                                if (randomSize <= viewModel.resultBodyCategory.value!!.data!!.size) 
                                    setRandomCategories()
                                else break
                            }
                        }
                        // Written even when the loop broke early, so the list may be shorter than
                        // the target.
                        Paper.book().write("RANDOM_CATEGORY", listRandomCategory)
                    }
                }
                NetworkStatus.ERROR -> ToastUtils.showToast(this, getString(R.string.there_is_a_problem_please_try_agian), true, true)
                NetworkStatus.SERVER_ERROR_401 -> ToastUtils.showToast(this, viewModel.errorBodySiteInfo.value?.message ?: getString(R.string.there_is_a_problem_please_try_agian), true, true)
                NetworkStatus.SERVER_ERROR_404 -> ToastUtils.showToast(this, getString(R.string.request_not_found), true, true)
                NetworkStatus.SERVER_ERROR_500 -> ToastUtils.showToast(this, getString(R.string.server_error_500), true, true)
                NetworkStatus.SERVER_ERROR -> ToastUtils.showToast(this, getString(R.string.there_is_a_problem_please_try_agian), true, true)
                NetworkStatus.INTERNET_ERROR -> ToastUtils.showNoInternetToast(this)
                else -> {}
            }
        })
        // Navigation depends only on this flag from the view model, not on the separate statuses
        // above.
        viewModel.isAllDataLoaded.observe(this, {
            if (it) {
                MainActivity().start(this)
                finish()
            }
        })
    }

    /**
     * A pick already in listRandomId only raises randomSize. A new pick with count > 0 is added
     * with the new countCategory as its 1-based position. A new pick with count 0 or less changes
     * neither counter, unless no category has a positive count; then every pick raises randomSize,
     * so the draws end.
     */
    private fun setRandomCategories() {
        // A null list or null body makes this a no-op, and neither counter moves.
        getRandomItem()?.let {
            if (listRandomId.contains(it.id) ||
                viewModel.resultBodyCategory.value!!.data!!.none { c -> (c.count ?: 0) > 0 }) {
                randomSize++
            } else if (it.count!! > 0) {
                    listRandomId.add(it.id!!)
                    countCategory = countCategory.plus(1)
                    listRandomCategory.add(RandomCategoriesModel(countCategory, it.id!!, it.name!!))
                }
        }
    }

    /**
     * random() throws on an empty list; it is only reached after the isNotEmpty check.
     */
    private fun getRandomItem() =
        viewModel.resultBodyCategory.value?.data?.random()

    // True when the date stored at login is at least 30 whole days before today
    private fun isTokenExpire(): Boolean {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val expireDate =
            simpleDateFormat.parse(Prefs.getString(this, "TOKEN_EXPIRE_TIME")!!)
        // Formatting today and then parsing it again drops the time of day, so both dates fall on
        // day boundaries.
        val currentDate =
            simpleDateFormat.parse(simpleDateFormat.format(Calendar.getInstance().time))
        // Negative when the stored date is in the future, which gives a negative day count and
        // false.
        val different = currentDate.time - expireDate.time
        val secondsInMilli: Long = 1000
        val minutesInMilli = secondsInMilli * 60
        val hoursInMilli = minutesInMilli * 60
        val daysInMilli = hoursInMilli * 24
        // Integer division drops partial days. A login 45 days ago gives 45 (true). 29 days 23
        // hours gives 29 (false).
        val days = (different / daysInMilli).toInt()

        return days >= 30
    }

    /**
     * Showing the progress bar hides the retry button; hiding it leaves the button's visibility
     * unchanged.
     */
    private fun showProgress(isShow: Boolean) {
        if (isShow) {
            binding.progressbar.visibility = View.VISIBLE
            binding.button.visibility = View.GONE
        } else {
            binding.progressbar.visibility = View.GONE
        }
    }

    private fun showTryAgain() {
        binding.progressbar.visibility = View.GONE
        binding.button.visibility = View.VISIBLE
        // Each call replaces the previous listener. A retry re-requests site info and categories
        // but not the token refresh.
        binding.button.setOnClickListener {
            showProgress(true)
            viewModel.getSiteInfo()
            viewModel.getCategory(GetCategoryInputs("", "product_category"))
        }
    }

    private fun setCustomColor() {
        // The is String check also rejects null; null and an empty string both fall back to the
        // default color.
        if (viewModel.resultBodySiteInfo.value?.data?.app_color is String && "${viewModel.resultBodySiteInfo.value?.data?.app_color}" != "")
            Prefs.putString(
                this,
                "COLOR_ACCENT",
                "${viewModel.resultBodySiteInfo.value?.data?.app_color}"
            )

        else 
            Prefs.putString(this, "COLOR_ACCENT", "#FF6D00")
    }

    private fun applyColors() {
        // Color.parseColor throws IllegalArgumentException if the stored string is not a color it
        // can read, such as a malformed value from the server.
        val color =
            Color.parseColor(Prefs.getString(this, "COLOR_ACCENT"))
        binding.button.background.setTint(color)
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(color)
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wrapping with ViewPump lets its inflation interceptors act on this activity's views; a
        // null newBase throws here.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

}
