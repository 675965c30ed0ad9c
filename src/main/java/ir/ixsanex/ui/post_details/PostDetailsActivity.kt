/*
 * Shows a single post. The activity reads a post id from its launch intent, asks the view model to
 * load that post, and watches the view model's status LiveData. When the status is DONE, showData
 * loads the cover, wires the share and open-website buttons, reveals the content and builds a
 * two-tab pager that receives the loaded model and the id. Error statuses show a snackbar and the
 * no-connection layout, and its try-again button repeats the request with the same id. The accent
 * color string stored in Prefs is parsed to tint the fab, the progress bar and the custom tab.
 */
package ir.ixsanex.ui.post_details

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ir.ixsanex.R
import ir.ixsanex.adapter.PostDetailsTabAdapter
import ir.ixsanex.databinding.ActivityPostDetailsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.post_details.PostDetailsModel
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.post_details.fragments.PostDetails

/**
 * As an AllDataLoaded, the activity exposes hideProgress. setupTabLayout passes this activity to
 * PostDetails.initInterface.
 */
class PostDetailsActivity : AppCompatActivity(), AllDataLoaded {


    private lateinit var binding: ActivityPostDetailsBinding
    /**
     * The view model is scoped to this activity through ViewModelProvider and is created on first
     * access, which happens in onCreate.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(PostDetailsViewModel::class.java)
    }


    /*****************************
     *  Start postDetails activity
     ********************************/
    fun start(context: Context, postId: String) {
        // The id is stored under the key "ID", and onCreate, setupTabLayout and the retry button
        // all read it back under that same key.
        val intent = Intent(context, PostDetailsActivity::class.java)
            .putExtra("ID", postId)
        // NEW_TASK is needed when the given context is not an Activity, for example an application
        // context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and must be assigned before applyColors and the status observer
        // touch any view.
        binding = ActivityPostDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // change status bar color
        MainActivity().changeStatusBarColor(this)

        //apply colors
        applyColors()
        // handel close button
        binding.imageButtonClose.setOnClickListener { onBackPressed() }

        // get intent data
        val id = intent.getStringExtra("ID")!!

        // The request starts before observing, but LiveData delivers its current value once the
        // observer becomes active, so a status that is already set is still handled.
        viewModel.getPostDetails(id)

        observeRequest()
    }


    private fun observeRequest() {
        // observe this data and show every change
        viewModel.status.observe(this, Observer {
            // A null status is ignored, so the screen keeps whatever it showed before.
            it?.let {
                when (it) {
                    NetworkStatus.DONE -> {
                        // handle done status
                        showData()
                    }
                    NetworkStatus.LOADING -> {
                        // nothing to do while loading
                    }
                    // A generic request failure shows the retry message and then the error layout.
                    NetworkStatus.ERROR -> {
                        // handle error status
                        SnakBarUtils.operationFailSnackbar(
                            context = this,
                            binding.root,
                            getString(R.string.there_is_a_problem_please_try_agian)
                        )
                        showNoConnectionError()
                    }
                    // Each server status picks its own message string, but every one of them ends
                    // in the same no-connection layout with a retry button.
                    NetworkStatus.SERVER_ERROR_401 -> {
                        SnakBarUtils.operationFailSnackbar(
                            context = this,
                            binding.root,
                            getString(R.string.request_error_401)
                        )
                        showNoConnectionError()

                    }
                    NetworkStatus.SERVER_ERROR_400 -> {
                        SnakBarUtils.operationFailSnackbar(
                            context = this,
                            binding.root,
                            getString(R.string.request_error_400)
                        )
                        showNoConnectionError()

                    }
                    NetworkStatus.SERVER_ERROR_404 -> {
                        SnakBarUtils.operationFailSnackbar(
                            context = this,
                            binding.root,
                            getString(R.string.request_not_found)
                        )
                        showNoConnectionError()

                    }
                    NetworkStatus.SERVER_ERROR_500 -> {
                        SnakBarUtils.operationFailSnackbar(
                            context = this,
                            binding.root,
                            getString(R.string.server_error_500)
                        )
                        showNoConnectionError()

                    }

                    NetworkStatus.SERVER_ERROR -> {
                        SnakBarUtils.operationFailSnackbar(
                            context = this,
                            binding.root,
                            getString(R.string.server_error_please_try_again)
                        )
                        showNoConnectionError()

                    }
                    // A connectivity failure shows only the error layout, with no snackbar.
                    NetworkStatus.INTERNET_ERROR -> {
                        // handle network or server status
                        showNoConnectionError()
                    }

                    else -> {
                        // handle some thing else
                    }
                }
            }
        })
    }


    /**
     * The model is cast to a non-null PostDetailsModel, so this relies on resultBody already
     * holding a value; it is called only from showData after DONE.
     */
    private fun setupTabLayout() {

        // handel tab adapter
        val tabAdapter = PostDetailsTabAdapter(
            supportFragmentManager,
            lifecycle,
            viewModel.resultBody.value as PostDetailsModel,
            intent.getStringExtra("ID")!!
        )
        // give instance to interface to interact with its data
        PostDetails().initInterface(this)
        // This keeps pages up to two positions from the current one alive, so with these two tabs
        // neither page is recreated when switching.
        binding.viewpager.offscreenPageLimit = 2
        binding.viewpager.adapter = tabAdapter
        TabLayoutMediator(
            binding.tabLayout, binding.viewpager
        ) { tab, position ->
            tab.text = when (position) {
                // Position 0 is the details tab and 1 the comments tab, and any other position
                // gets an empty title.
                0 -> getString(R.string.details)
                1 -> getString(R.string.comments)
                else -> {
                    ""
                }
            }
        }.attach()
    }

    /**
     * Runs every time the status becomes DONE, including after a retry, and each run adds one more
     * offset listener and builds a new adapter.
     */
    private fun showData() {


        // show circular loading while the cover loads
        val drawable = CircularProgressDrawable(this)
        // The stroke width and radius are in pixels and size the spinner shown as the Glide
        // placeholder.
        drawable.strokeWidth = 5f
        drawable.centerRadius = 30f
        drawable.start()

        // load cover image with glide
        Glide.with(this).load((viewModel.resultBody.value as PostDetailsModel?)?.data?.image)
            .dontAnimate()
            .placeholder(drawable)
            .error(R.drawable.ic_image_error)
            .into(binding.imageViewCover)


        // handle goToWebsite button
        binding.fabGoToWebsite.setOnClickListener {
            // The url is read when the button is clicked, not when showData runs, and the !!
            // throws if the url is null.
            goToUrl((viewModel.resultBody.value as PostDetailsModel?)?.data?.url!!)
        }
        // handle shareData button
        binding.imageButtonShare.setOnClickListener {
            // The link and title are read at click time from the current result.
            val link = (viewModel.resultBody.value as PostDetailsModel?)?.data?.url!!
            val title = (viewModel.resultBody.value as PostDetailsModel?)?.data?.title!!
            share(link, title)
        }

        // handle fab scroll state
        binding.appBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                // hide fab
                if (verticalOffset < 0) {
                    // verticalOffset is 0 when the app bar is fully expanded and negative while
                    // collapsing; for example, -1 shrinks the fab and 0 extends it again. The
                    // isExtended checks stop the animation from restarting on every scroll
                    // callback.
                    if (binding.fabGoToWebsite.isExtended)
                        binding.fabGoToWebsite.shrink()
                }
                //  show fab
                if (verticalOffset >= 0) {
                    if (!binding.fabGoToWebsite.isExtended)
                        binding.fabGoToWebsite.extend()
                }
            }
        )

        // make product data visible
        binding.fabGoToWebsite.visibility = View.VISIBLE
        // The content layout was made INVISIBLE by the progress and error paths, so it has to be
        // shown again here.
        binding.layout.visibility = View.VISIBLE
        binding.cardViewCover.visibility = View.VISIBLE
        binding.cardViewShare.visibility = View.VISIBLE
        // The pager is built last, after the content is visible.
        setupTabLayout()
    }


// ----------------------------------------------------------------------------
// ------------------------- Action button  ------------------------------
// ----------------------------------------------------------------------------

    private fun share(productLink: String, productName: String) {
        val myIntent = Intent(Intent.ACTION_SEND)
        // For the title "A" and the link "b", the text becomes "A \n b", with spaces around the
        // line break.
        val shareBody = "$productName \n $productLink"
        myIntent.type = "text/plain"
        myIntent.putExtra(Intent.EXTRA_SUBJECT, productName)
        myIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        // The chooser lets the user pick the target app, under the share_with title.
        startActivity(Intent.createChooser(myIntent, getString(R.string.share_with)))
    }


    /**
     * Implements AllDataLoaded by hiding only the progress bar.
     */
    override fun hideProgress() {
        showProgressBar(false)
    }

    fun showProgressBar(isShowing: Boolean) {
        // Showing the progress bar hides the content and both error layouts. Hiding it touches
        // only the progress bar, so the other views keep their state.
        if (isShowing) {
            binding.layout.visibility = View.INVISIBLE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    private fun showNoConnectionError() {
        // GONE is used here, while showProgressBar(false) only makes the bar INVISIBLE.
        binding.progressbar.visibility = View.GONE

        binding.layout.visibility = View.INVISIBLE

        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        // The click listener is set again on every error. A retry shows the progress bar, and its
        // result arrives through the same status observer.
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            viewModel.getPostDetails(intent.getStringExtra("ID")!!)
        }
    }


    /**
     * Color.parseColor throws IllegalArgumentException if the stored string cannot be parsed.
     */
    private fun applyColors() {

        // get app accent color
        val accentColor = Prefs.getString(this, "COLOR_ACCENT")

        // change color of fab go to website
        binding.fabGoToWebsite.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(accentColor))

        // change progress loading color
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(accentColor))
    }


    private fun goToUrl(url: String) {
        // get app accent color
        val accentColor = Prefs.getString(this, "COLOR_ACCENT")

        // build a custom tab with the accent color and dark scheme
        val customTabsIntent = CustomTabsIntent.Builder()
            .setToolbarColor(Color.parseColor(accentColor))
            .setNavigationBarColor(Color.parseColor(accentColor))
            .setColorScheme(CustomTabsIntent.COLOR_SCHEME_DARK)
            .build()
        // launchUrl throws ActivityNotFoundException when no app can handle the uri, and that case
        // turns into a short error toast.
        try {
            customTabsIntent.launchUrl(this, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            // no app can open this link
            ToastUtils.showToast(
                this,
                getString(R.string.this_link_is_invalid),
                isError = true,
                isLengthLong = false
            )
        }
    }

    /**
     * Wrapping the base context with ViewPump lets its inflation interceptors apply to the views
     * this activity inflates.
     */
    override fun attachBaseContext(
        newBase: Context?
    ) {
        super.attachBaseContext(
            ViewPumpContextWrapper.wrap(
                newBase!!
            )
        )
    }

}
