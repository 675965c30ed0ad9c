/*
 * Builds the home screen from cached and fetched data. Site stats and up to four slides come
 * synchronously from the Paper entry SITE_INFO, while up to four stored categories and the posts
 * list are requested through the activity-scoped HomeViewModel. Five status observers each either
 * build a horizontal list on DONE or switch to the no-connection layout, whose retry button
 * re-issues those requests. Scrolling slides MainActivity's bottom navigation and membership
 * button in or out, and the cart badge is recounted from the Paper entry SHOPPING_CARD_ITEM on
 * view creation and through the CheckCartAgain callback.
 */
package ir.ixsanex.ui.main.fragments.HomeFragment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import io.paperdb.Paper

import ir.ixsanex.R
import ir.ixsanex.adapter.HeaderType
import ir.ixsanex.adapter.PostAdapter
import ir.ixsanex.adapter.ProductAdapter
import ir.ixsanex.databinding.FragmentHomeBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.model.output.site_info.SiteInfoModel
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.Info.InfoActivity
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.shopping_cart.CheckCartAgain
import ir.ixsanex.ui.shopping_cart.ShoppingCartActivity
import ir.fensato.model.inputs.product_by_categories.RandomCategoriesModel

/**
 * Category list and bar state live in the companion object, so every instance shares them and
 * they outlast the fragment's view. The binding is released with the view, so a
 * recreated fragment inflates a new view tree.
 */
class HomeFragment : Fragment(), CheckCartAgain {

    companion object {
        /**
         * Non-null only between onCreateView and onDestroyView; outside that window the safe-call
         * chains in this class skip their view updates instead of touching a stale view tree.
         */
        private var binding: FragmentHomeBinding? = null

        /**
         * Slot i pairs with the i-th product request in getProductFromRandomCategory and with the
         * i-th recycler setup method, which reads the category name and id from this same slot
         * when building the header.
         */
        private var randomCategories = ArrayList<RandomCategoriesModel>()

        /**
         * True while the bar sits at translationY 0. The scroll listener checks it so that a long
         * scroll in one direction starts one animation, not one per scroll event.
         */
        private var isBottomNavigationShow = true
    }

    /**
     * Set in onAttach; being lateinit, any read before attach throws
     * UninitializedPropertyAccessException. Used for Glide, Prefs, snackbars, toasts and starting
     * activities.
     */
    private lateinit var mContext: Context

    /**
     * Scoped to the activity, so the view model and its LiveData outlive this fragment's view;
     * that is what lets a recreated view reuse results instead of requesting them again. The first
     * access must happen while attached, since requireActivity throws otherwise.
     */
    private val viewModel: HomeViewModel by lazy {
        ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating happens while the binding is null, once per view. Starting the requests
        // happens once per view model.
        if (binding == null) {
            // attachToParent is false because the fragment manager adds the returned root to the
            // container itself.
            binding = FragmentHomeBinding.inflate(inflater, container, false)
            applyColors()
            // The swipe gesture is turned off; the layout serves only as a loading spinner,
            // switched on here and off when the posts status leaves LOADING or an error layout is
            // shown.
            binding?.swipeRefreshLayout?.isEnabled = false
            binding?.swipeRefreshLayout?.isRefreshing = true
            // Fills stats and slides from cache with no network call, so this part of the screen
            // appears at once.
            setSiteInfo()
            if (viewModel.statusPosts.value == null) {
                getProductFromRandomCategory()
                viewModel.getPosts()
            }
        }
        // Runs for every new view. Observers bound to viewLifecycleOwner are dropped with the old
        // view, and a new LiveData observer receives the current value once started, so lists are
        // redrawn from stored results without a new request.
        observeRequest()
        setupView()
        // Sets the badge from the current Paper contents each time a view is created.
        checkShoppingCard()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the shared reference lets the next onCreateView inflate a fresh tree instead of
        // returning a root from the destroyed view.
        binding = null
    }

    private fun setupView() {
        // Direction comes from comparing the new and old vertical offsets: 120 to 180 counts as
        // down and hides the bar, 180 to 150 counts as up and shows it, and equal offsets do
        // nothing.
        binding?.layoutScroll?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY) {

                //scroll down - hide bottom navigation
                if (isBottomNavigationShow) {
                    // Passing true selects the branch that slides the bar and button off screen.
                    showHideBottomNavigation(true)
                }

            } else if (scrollY < oldScrollY) {

                //scroll up - show bottom navigation
                if (!isBottomNavigationShow) {
                    showHideBottomNavigation(false)
                }
            }
        })
        // The fragment is handed to initInterfaceCheckCartAgain as a CheckCartAgain, so the cart
        // screen can reach checkCart. The cart screen opens only when the Paper key exists;
        // otherwise the click does nothing more.
        binding?.layoutCart?.setOnClickListener {
            ShoppingCartActivity().initInterfaceCheckCartAgain(this)
            if (Paper.book().contains("SHOPPING_CARD_ITEM")) {
                ShoppingCartActivity().start(mContext)
            }
        }
        binding?.fabInfo?.setOnClickListener {
            InfoActivity().start(mContext)
        }
    }

    /**
     * With true, the bar moves down by its own height and the membership button by that height
     * plus 50 px; a 168 px bar gives translations of 168 and 218. With false, both return to 0.
     * The button's 600 ms runs twice as long as the bar's 300 ms. The flag is flipped before
     * animating so scroll events during the animation are ignored.
     */
    private fun showHideBottomNavigation(isShowing: Boolean) {
        if (isShowing) {
            isBottomNavigationShow = false
            // Assigning duration calls setDuration on the ViewPropertyAnimator, which starts on
            // its own without an explicit start call.
            MainActivity.mlmBottomNavigation.animate()
                .translationY(MainActivity.mlmBottomNavigation.height.toFloat())?.duration = 300L
            MainActivity.fabMembership.animate()
                ?.translationY(MainActivity.mlmBottomNavigation.height.toFloat() + 50f)
                ?.duration = 600L
        } else {
            isBottomNavigationShow = true
            MainActivity.mlmBottomNavigation.animate()?.translationY(0f)?.duration = 300L
            MainActivity.fabMembership.animate()?.translationY(0f)?.duration = 600L
        }
    }

    private fun getProductFromRandomCategory() {
        // Replaces the shared list with the categories stored under RANDOM_CATEGORY, so a retry
        // uses the current stored set and the setup methods read names from the same list.
        randomCategories = Paper.book().read("RANDOM_CATEGORY")
        // Requests are issued only for slots that exist: with two stored categories, only the
        // first two requests go out and indices 2 and 3 are never read. Entries past the fourth
        // are ignored.
        if (randomCategories.size >= 1) {
            viewModel.getProductByCategory(randomCategories[0].categoryId.toString())
        }
        if (randomCategories.size >= 2) {
            viewModel.getProductByCategory1(randomCategories[1].categoryId.toString())
        }
        if (randomCategories.size >= 3) {
            viewModel.getProductByCategory2(randomCategories[2].categoryId.toString())
        }
        if (randomCategories.size >= 4) {
            viewModel.getProductByCategory3(randomCategories[3].categoryId.toString())
        }
    }

    private fun observeRequest() {
        // Any status other than LOADING ends the spinner, including DONE with no items and every
        // error status, since only the posts request controls it.
        viewModel.statusPosts.observe(viewLifecycleOwner, Observer {
            if (it != NetworkStatus.LOADING) {
                binding?.swipeRefreshLayout?.isRefreshing = false
            }
            when (it) {
                NetworkStatus.DONE -> {
                    // The posts list and its title are shown only when at least one item came
                    // back; an empty result leaves them as the layout declares.
                    if (viewModel.resultBodyPosts.value?.data?.items?.size!! > 0) {
                        setupRecyclerViewPost()
                    }
                }
                // Here and in the four category observers, each error status shows its own
                // snackbar text and then swaps the content for the no-connection layout; statuses
                // that are not listed, such as LOADING, fall to the empty else branch.
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    showNoConnectionError()
                }
                //401
                NetworkStatus.SERVER_ERROR_401 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.request_error_401)
                    )
                    showNoConnectionError()
                }
                //400
                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.request_error_400)
                    )
                    showNoConnectionError()
                }
                //404
                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.request_not_found)
                    )
                    showNoConnectionError()
                }
                //500
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.server_error_500)
                    )
                    showNoConnectionError()
                }
                //server error
                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.server_error_please_try_again)
                    )
                    showNoConnectionError()
                }
                // A connectivity failure shows only the no-connection layout, without a snackbar.
                NetworkStatus.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
                else -> {}
            }
        })
        // First category slot. Unlike the posts observer, it never touches the spinner, so a
        // successful category result does not end the loading indicator.
        viewModel.statusGetProductByCategory.observe(viewLifecycleOwner, Observer {
            when (it) {
                NetworkStatus.DONE -> {
                    // A result with zero products leaves recyclerViewFirst in its layout
                    // visibility, so an empty category adds no header.
                    if (viewModel.resultBodyGetProductByCategory.value?.size!! > 0) {
                        setupRecyclerViewFirstCategory()
                    }
                }
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    showNoConnectionError()
                }
                //401
                NetworkStatus.SERVER_ERROR_401 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.request_error_401)
                    )
                    showNoConnectionError()
                }
                //400
                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.request_error_400)
                    )
                    showNoConnectionError()
                }
                //404
                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.request_not_found)
                    )
                    showNoConnectionError()
                }
                //500
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.server_error_500)
                    )
                    showNoConnectionError()
                }
                //server error
                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.server_error_please_try_again)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
                else -> {}
            }
        })
        // Second category slot; its results go to recyclerViewSecond with the VIDEO header type.
        viewModel.statusGetProductByCategory1.observe(viewLifecycleOwner, Observer {
            when (it) {
                NetworkStatus.DONE -> {
                    if (viewModel.resultBodyGetProductByCategory1.value?.size!! > 0) {
                        setupRecyclerViewSecondCategory()
                    }
                }
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    showNoConnectionError()
                }
                //401
                NetworkStatus.SERVER_ERROR_401 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.request_error_401)
                    )
                    showNoConnectionError()
                }
                //400
                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.request_error_400)
                    )
                    showNoConnectionError()
                }
                //404
                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.request_not_found)
                    )
                    showNoConnectionError()
                }
                //500
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.server_error_500)
                    )
                    showNoConnectionError()
                }
                //server error
                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.server_error_please_try_again)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
                else -> {}
            }
        })
        // Third category slot; its results go to recyclerViewTheerd with the VOICE header type.
        viewModel.statusGetProductByCategory2.observe(viewLifecycleOwner, Observer {
            when (it) {
                NetworkStatus.DONE -> {
                    if (viewModel.resultBodyGetProductByCategory2.value?.size!! > 0) {
                        setupRecyclerViewTherdCategory()
                    }
                }
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    showNoConnectionError()
                }
                //401
                NetworkStatus.SERVER_ERROR_401 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.request_error_401)
                    )
                    showNoConnectionError()
                }
                //400
                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.request_error_400)
                    )
                    showNoConnectionError()
                }
                //404
                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.request_not_found)
                    )
                    showNoConnectionError()
                }
                //500
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.server_error_500)
                    )
                    showNoConnectionError()
                }
                //server error
                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.server_error_please_try_again)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
                else -> {}
            }
        })
        // Fourth category slot; its results go to recyclerViewFour with the SUGGESTED header type.
        viewModel.statusGetProductByCategory3.observe(viewLifecycleOwner, Observer {
            when (it) {
                NetworkStatus.DONE -> {
                    if (viewModel.resultBodyGetProductByCategory3.value?.size!! > 0) {
                        setupRecyclerViewFourCategory()
                    }
                }
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    showNoConnectionError()
                }
                //401
                NetworkStatus.SERVER_ERROR_401 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.request_error_401)
                    )
                    showNoConnectionError()
                }
                //400
                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.request_error_400)
                    )
                    showNoConnectionError()
                }
                //404
                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.request_not_found)
                    )
                    showNoConnectionError()
                }
                //500
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding?.root!!,
                        getString(R.string.server_error_500)
                    )
                    showNoConnectionError()
                }
                //server error
                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext,
                        binding!!.root,
                        getString(R.string.server_error_please_try_again)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
                else -> {}
            }
        })
    }

    /**
     * Any single failing request hides the whole data layout, including lists that already loaded.
     * When several requests fail, each call sets the retry listener again, and setOnClickListener
     * keeps only the last one, so one tap retries once.
     */
    private fun showNoConnectionError() {
        binding?.swipeRefreshLayout?.isRefreshing = false
        binding?.layoutData?.visibility = View.GONE
        binding?.errorNoConnection?.layoutErrorNoConnection?.visibility = View.VISIBLE
        // Retry repeats the four category requests and the posts request. Site info is not
        // fetched again. The spinner then stays on until the posts status settles or a request
        // ends in an error.
        binding?.errorNoConnection?.tryAgain?.setOnClickListener {
            // The data layout is restored before the requests go out, so lists that load again
            // appear without another toggle.
            binding?.errorNoConnection?.layoutErrorNoConnection?.visibility = View.GONE
            binding?.swipeRefreshLayout?.isRefreshing = true
            binding?.layoutData?.visibility = View.VISIBLE
            getProductFromRandomCategory()
            viewModel.getPosts()
        }
    }

    private fun setSiteInfo() {
        // Expects a SiteInfoModel already stored under SITE_INFO before this view is built; the as
        // cast throws if the entry is absent or has another type.
        val siteInfo = Paper.book().read("SITE_INFO") as SiteInfoModel
        // A missing count turns into the text "null" here, since toString on a null Int returns
        // that string.
        binding?.contentSiteInfo?.textViewUserCount?.text =
            siteInfo.data?.stats?.usersCnt.toString()
        binding?.contentSiteInfo?.textViewProductCount?.text =
            siteInfo.data?.stats?.productsCnt.toString()
        binding?.contentSiteInfo?.textViewSalesCount?.text =
            siteInfo.data?.stats?.salesCnt.toString()
        binding?.contentSiteInfo?.layout?.visibility = View.VISIBLE

        setupRecyclerViewSliders(siteInfo)
    }

    private fun setupRecyclerViewSliders(siteInfo: SiteInfoModel) {
        // Four fixed slide views are filled by position; slide i is set only when the list has
        // more than i entries. With three slides, itemSlideOne to itemSlideThree get images and
        // click targets, and itemSlideFour keeps its layout default. Slides past the fourth are
        // ignored.
        if (siteInfo.data?.slides?.size!! > 0) {
            Glide.with(mContext).load(siteInfo.data.slides[0].img).into(binding?.itemSlideOne!!.imageViewSlider)
            binding?.itemSlideOne?.root?.setOnClickListener {
                // The URL is read from the captured siteInfo when the slide is tapped, not when
                // the listener is set.
                goToUrl(siteInfo.data.slides[0].url!!)
            }
        }
        if (siteInfo.data.slides?.size!! > 1) {
            Glide.with(mContext).load(siteInfo.data.slides[1].img).into(binding?.itemSlideTwo!!.imageViewSlider)
            binding?.itemSlideTwo?.root?.setOnClickListener {
                goToUrl(siteInfo.data.slides[1].url!!)
            }
        }
        if (siteInfo.data.slides?.size!! > 2) {
            Glide.with(mContext).load(siteInfo.data.slides[2].img).into(binding?.itemSlideThree!!.imageViewSlider)
            binding?.itemSlideThree?.root?.setOnClickListener {
                goToUrl(siteInfo.data.slides[2].url!!)
            }
        }
        if (siteInfo.data.slides?.size!! > 3) {
            Glide.with(mContext).load(siteInfo.data.slides[3].img).into(binding?.itemSlideFour!!.imageViewSlider)
            binding?.itemSlideFour?.root?.setOnClickListener {
                goToUrl(siteInfo.data.slides[3].url!!)
            }
        }
    }

    private fun goToUrl(url: String) {
        // COLOR_ACCENT must be a string Color.parseColor accepts, such as #RRGGBB or #AARRGGBB;
        // any other value makes parseColor throw IllegalArgumentException. The one parsed accent
        // colors both the toolbar and the navigation bar of the custom tab.
        val colorAccent = Prefs.getString(mContext, "COLOR_ACCENT")
        val builder = CustomTabsIntent.Builder()
            .setToolbarColor(Color.parseColor(colorAccent))
            .setNavigationBarColor(Color.parseColor(colorAccent))
            .setColorScheme(CustomTabsIntent.COLOR_SCHEME_DARK)
        val customTabsIntent = builder.build()
        // launchUrl throws ActivityNotFoundException when no installed app can handle the URI, for
        // example a scheme no browser accepts; the catch turns that into a toast, so the tap does
        // not crash.
        try {
            customTabsIntent.launchUrl(mContext, Uri.parse(url))
        } catch (exception: ActivityNotFoundException) {
            ToastUtils.showToast(
                mContext,
                getString(R.string.this_link_is_invalid),
                true,
                false
            )
        }
    }

    /**
     * Reads slot 0 of randomCategories for the header name and id, matching the request made for
     * that slot; the list scrolls horizontally, and the fragment itself is passed as the adapter's
     * last argument.
     */
    private fun setupRecyclerViewFirstCategory() {
        binding?.recyclerViewFirst?.layoutManager =
            LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        // The LiveData value must be an ArrayList at runtime, or this cast throws
        // ClassCastException.
        binding?.recyclerViewFirst?.adapter = ProductAdapter(
            mContext,
            viewModel.resultBodyGetProductByCategory.value!! as ArrayList<ProductModel>,
            HeaderType.PACK,
            randomCategories[0].categoryName,
            randomCategories[0].categoryId.toString(),
            this
        )
        binding?.recyclerViewFirst?.visibility = View.VISIBLE
    }

    /**
     * Same build as the first category, but from slot 1 and the second result LiveData.
     */
    private fun setupRecyclerViewSecondCategory() {
        binding?.recyclerViewSecond?.layoutManager =
            LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        binding?.recyclerViewSecond?.adapter = ProductAdapter(
            mContext,
            viewModel.resultBodyGetProductByCategory1.value!! as ArrayList<ProductModel>,
            HeaderType.VIDEO,
            randomCategories[1].categoryName,
            randomCategories[1].categoryId.toString(),
            this
        )
        binding?.recyclerViewSecond?.visibility = View.VISIBLE
    }

    /**
     * Same build as the first category, but from slot 2 and the third result LiveData.
     */
    private fun setupRecyclerViewTherdCategory() {
        binding?.recyclerViewTheerd?.layoutManager =
            LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        binding?.recyclerViewTheerd?.adapter = ProductAdapter(
            mContext,
            viewModel.resultBodyGetProductByCategory2.value!! as ArrayList<ProductModel>,
            HeaderType.VOICE,
            randomCategories[2].categoryName,
            randomCategories[2].categoryId.toString(),
            this
        )
        binding?.recyclerViewTheerd?.visibility = View.VISIBLE
    }

    /**
     * Same build as the first category, but from slot 3 and the fourth result LiveData.
     */
    private fun setupRecyclerViewFourCategory() {
        binding?.recyclerViewFour?.layoutManager =
            LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        binding?.recyclerViewFour?.adapter = ProductAdapter(
            mContext,
            viewModel.resultBodyGetProductByCategory3.value!! as ArrayList<ProductModel>,
            HeaderType.SUGGESTED,
            randomCategories[3].categoryName,
            randomCategories[3].categoryId.toString(),
            this
        )
        binding?.recyclerViewFour?.visibility = View.VISIBLE
    }

    /**
     * Posts also scroll horizontally; the section title textView becomes visible together with the
     * list, so the title never shows above an empty row.
     */
    private fun setupRecyclerViewPost() {
        binding?.recyclerViewPosts?.layoutManager =
            LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        binding?.recyclerViewPosts?.adapter = PostAdapter(
            mContext,
            viewModel.resultBodyPosts.value?.data?.items!!
        )
        binding?.textView?.visibility = View.VISIBLE
        binding?.recyclerViewPosts?.visibility = View.VISIBLE
    }

    /**
     * The badge has three outcomes. If the key is missing, the badge is hidden. If the stored list
     * holds three items, the badge shows "3". If the list is empty, the badge is hidden. A stored
     * value that reads as null skips the run block and leaves the badge unchanged. INVISIBLE keeps
     * the badge's space in the layout.
     */
    private fun checkShoppingCard() {
        if (Paper.book().contains("SHOPPING_CARD_ITEM")) {
            (Paper.book().read("SHOPPING_CARD_ITEM") as ArrayList<*>?)?.run {
                if (this.isNotEmpty()) {
                    binding?.textViewShoppingCartCounter?.text = this.size.toString()
                    binding?.textViewShoppingCartCounter?.visibility = View.VISIBLE
                } else {
                    binding?.textViewShoppingCartCounter?.visibility = View.INVISIBLE
                }
            }
        } else {
            binding?.textViewShoppingCartCounter?.visibility = View.INVISIBLE
        }
    }
    override fun onResume() {
        super.onResume()
        // On resume the badge is only hidden when the cart entry is gone; a new count arrives
        // through checkCart or the next view creation, not here.
        if (!Paper.book().contains("SHOPPING_CARD_ITEM")) {
            binding?.textViewShoppingCartCounter?.visibility = View.INVISIBLE
        }
    }

    /**
     * The same COLOR_ACCENT format rule as in goToUrl applies. This runs on each inflation.
     */
    private fun applyColors() {
        val color = Prefs.getString(mContext, "COLOR_ACCENT")
        binding?.textViewShoppingCartCounter?.backgroundTintList = ColorStateList.valueOf(
            Color.parseColor(color)
        )
        binding?.textViewTitle?.setTextColor(Color.parseColor(color))
    }

    /**
     * CheckCartAgain callback: recounts the badge from Paper. When no view exists, the safe calls
     * on the null binding make it a no-op.
     */
    override fun checkCart() {
        checkShoppingCard()
    }
}
