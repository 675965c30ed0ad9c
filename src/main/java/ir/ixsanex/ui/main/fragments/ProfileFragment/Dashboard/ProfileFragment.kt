/*
 * Shows the signed-in user's profile dashboard: balances, counts, bio, cover and avatar images, an
 * income bar chart and role-upgrade cards, plus a drawer whose entries open bottom sheets. Each
 * resume checks a login flag in Prefs, asks the activity-scoped ProfileViewModel for profile and
 * stats, and observes two request statuses and an all-loaded flag; any error switches to a retry
 * layout, while the loaded flag triggers setData. The binding, the context and the fab and
 * bottom-bar flags live in the companion, so they are shared by every instance and outlive a
 * destroyed view. Views are inflated and wired in onCreateView, fonts and button listeners are set
 * in onViewCreated, and loading starts in onResume, after viewLifecycleOwner exists.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.LargeValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.navigation.NavigationView

import io.paperdb.Paper

import ir.ixsanex.R
import ir.ixsanex.adapter.ProfileDrawerAdapter
import ir.ixsanex.databinding.FragmentProfileBinding
import ir.ixsanex.helpers.MyMarkerView
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.model.output.stats.ChartData
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.edite_profile.EditProfileActivity
import ir.ixsanex.ui.login_signup.Login.LoginActivity
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress.BottomSheetCustomerAddressFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMembership.BottomSheetMembership
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyDownloads.BottomSheetMyDownloadsFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyOrders.BottomSheetMyOrdersFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyPost.BottomSheetMyPostFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetPlansPurchaseHistory.BottomSheetPlansPurchasedHistoryFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetProductBookmarks.BottomSheetBookmarksFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetSendTicket.BottomSheetSendTicketFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTickets.BottomSheetTicketsFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy.BottomSheetTransactionsBuyFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy.BottomSheetTransactionsCheckoutFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy.BottomSheetTransactionsDeficitFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy.BottomSheetTransactionsMarketingFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy.BottomSheetTransactionsRechargeFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy.BottomSheetTransactionsSaleFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetWithdrawal.BottomSheetWithdrawalFragment
import ir.ixsanex.ui.preference.PreferenceActivity
import ir.ixsanex.ui.shopping_cart.CheckCartAgain
import ir.ixsanex.ui.shopping_cart.ShoppingCartActivity

import java.text.DecimalFormat

/**
 * The fragment hands itself to the started login, edit-profile, preferences and cart activities
 * through their initInterface calls, so they can reach checkLoginAgain and checkCart on it.
 */
class ProfileFragment : Fragment(), NavigationView.OnNavigationItemSelectedListener,
    ReturnFromLoginOrRegisterOrLogout,
    CheckCartAgain {

    /**
     * Scoped to the host activity, so the same ProfileViewModel instance is returned to anything
     * else that asks that activity's provider for it. Because it is lazy, requireActivity runs on
     * first access, which must come after attach or it throws.
     */
    val viewModel by lazy {
        ViewModelProvider(requireActivity())[ProfileViewModel::class.java]
    }
    /**
     * The four animations stay null until initFab loads them; openFabs and closeFabs pass them to
     * startAnimation.
     */
    private var fabOpen: Animation? = null
    private var fabClose: Animation? = null
    private var fabClock: Animation? = null
    private var fabAnticlock: Animation? = null
    private var items: Array<String>? = null
    /**
     * Both typefaces are created in onViewCreated and read only by the chart code, which runs
     * after data has loaded, so they are set by the time they are used.
     */
    var tfLight: Typeface? = null
    var tfBold: Typeface? = null
    private var max: Float = 0F
    private var min: Float = 0F

    /**
     * Everything here belongs to the class, not to one fragment instance, so a recreated
     * ProfileFragment starts with the values left by the previous one.
     */
    companion object {

        /**
         * True while the small fab menu is expanded; only openFabs and closeFabs change it, and
         * the main fab's click reads it to pick between them.
         */
        var isOpen = false
        /**
         * Set in onAttach and kept statically; any read before the first attach throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mContext: Context
        private var isFabShowing = true
        /**
         * The binding lives in the companion and is cleared when this fragment's view is destroyed,
         * so each onCreateView inflates and colours a new one.
         */
        var binding: FragmentProfileBinding? = null
        /**
         * True while the bottom navigation sits at its resting position; the scroll listener
         * checks it so a run of scroll events in one direction starts the slide animation only
         * once.
         */
        private var isBottomNavigationShow = true
    }

    /**
     * Stores the context for later Prefs, Glide, snackbar and data-source calls that use mContext
     * instead of requireContext.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Reloads the profile on every resume, so returning from login, edit-profile or preferences
     * shows fresh data. Only the missing-cart case is handled here; the counter text is set by
     * checkShoppingCard.
     */
    override fun onResume() {
        super.onResume()
        getProfile()
        if (!Paper.book().contains("SHOPPING_CARD_ITEM")) {
            binding?.appBarProfile?.textViewShoppingCartCounter?.visibility =
                View.INVISIBLE
        }
    }


    /**
     * Returns the companion binding's root, which is a fresh inflation after onDestroyView cleared
     * the previous binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflation and colouring happen only when no binding exists. checkShoppingCard and
        // initView run on every onCreateView and wire the new views.
        if (binding == null) {
            binding = FragmentProfileBinding.inflate(inflater, container, false)
            applyColors()
        }
        checkShoppingCard()
        initView()
        return binding?.root
    }

    /**
     * Both back callbacks are registered with the fragment as lifecycle owner, so the dispatcher
     * removes them when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Finishes the host activity instead of popping a back stack, so back leaves this screen's
        // activity entirely.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
        // Added last, so it runs first: back closes an open drawer.
        requireActivity().onBackPressedDispatcher.addCallback(this, ProfileBackPressedCallback(true))

    }

    /**
     * Runs after onCreateView, so the binding already exists when these listeners are attached.
     * createFromAsset throws if either font file is missing from the assets.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tfLight = Typeface.createFromAsset(requireActivity().assets, "fonts/iransans.ttf")
        tfBold = Typeface.createFromAsset(requireActivity().assets, "fonts/iransans_bold.ttf")

        binding?.errorYouNotRegister?.buttonLogin?.setOnClickListener {
            // Opens the login screen and registers this fragment, so a completed login can reach
            // checkLoginAgain and reload the profile.
            LoginActivity().start(mContext, true)
            LoginActivity().initInterface(this)
        }

        binding?.appBarProfile?.imageButtonEditProfile?.setOnClickListener {
            // The !! requires resultBodyProfile to already hold a response; tapping edit before
            // the first profile reply arrives throws NullPointerException.
            EditProfileActivity().start(requireActivity(), viewModel.resultBodyProfile.value!!)
            EditProfileActivity().initInterface(this)
        }

        binding?.appBarProfile?.imageButtonSettings?.setOnClickListener {
            PreferenceActivity().start(requireActivity() as Activity)
            PreferenceActivity().initInterface(this)

        }

        binding?.appBarProfile?.contentFabProfile?.fabSendTicket?.setOnClickListener {
            showBottomSheets(BottomSheetSendTicketFragment())
        }

        // The callback is registered on every tap, but the cart screen opens only when the Paper
        // key exists; otherwise the tap does nothing else.
        binding?.appBarProfile?.imageButtonShoppingCard?.setOnClickListener {
            ShoppingCartActivity().initInterfaceCheckCartAgain(this)
            if (Paper.book().contains("SHOPPING_CARD_ITEM")) {
                ShoppingCartActivity().start(mContext)
            }

        }
    }


    /**
     * Called from every onCreateView, so the fab, drawer and scroll listeners are bound to
     * whichever binding is current.
     */
    fun initView() {
        initFab()
        initDrawerHeaderItems()
        initDrawer()
        // Compares new and old scroll positions: scrolling from 120 to 180 hides the fab and
        // slides the bottom bar out, scrolling from 180 to 120 brings both back, and equal values
        // change nothing.
        binding?.appBarProfile?.contentProfileMain?.view?.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            if (scrollY > oldScrollY) {
                if (binding?.appBarProfile?.contentFabProfile?.fab?.isShown!!) {
                    binding?.appBarProfile?.contentFabProfile?.fab?.hide()
                }
                if (isBottomNavigationShow) {
                    // Passing true takes the branch in showHideBottomNavigation that moves the bar
                    // off screen.
                    showHideBottomNavigation(true)
                }
            }
            if (scrollY < oldScrollY) {
                if (!binding?.appBarProfile?.contentFabProfile?.fab?.isShown!!) {
                    binding?.appBarProfile?.contentFabProfile?.fab?.show()
                }
                if (!isBottomNavigationShow) {
                    showHideBottomNavigation(false)
                }
            }

        }

    }

    /**
     * With true, the bar slides down by its own height over 300 ms and the membership fab by that
     * height plus 50 over 600 ms; with false, both return to translation 0. For a bar 168 px tall,
     * the bar ends at 168 and the fab at 218. The flag is updated before the animations start, and
     * MainActivity's static views must already be initialized.
     */
    private fun showHideBottomNavigation(isShowing: Boolean) {
        if (isShowing) {
            isBottomNavigationShow = false
            MainActivity.mlmBottomNavigation.animate().translationY(
                MainActivity.mlmBottomNavigation.height.toFloat()
            ).setDuration(300)
            MainActivity.fabMembership.animate()
                .translationY(MainActivity.mlmBottomNavigation.height.plus(50.toFloat()))
                .setDuration(600)
        } else {
            isBottomNavigationShow = true
            MainActivity.mlmBottomNavigation.animate().translationY(0.toFloat()).setDuration(300)
            MainActivity.fabMembership.animate().translationY(0.toFloat()).setDuration(600)

        }
    }

    /**
     * Returns the stored login flag, and as a side effect shows the please-login layout and hides
     * the drawer when the flag is false, or hides that layout when it is true.
     */
    private fun checkUserLogin(): Boolean {
        return if (Prefs.getBoolean(mContext, "IS_USER_LOGIN")!!) {
            binding?.errorYouNotRegister?.layoutPleaseLogin?.visibility = View.GONE
            true
        } else {
            binding?.errorYouNotRegister?.layoutPleaseLogin?.visibility = View.VISIBLE
            binding?.drawerLayout?.visibility = View.INVISIBLE
            false
        }
    }

    /**
     * Called from onResume, from the retry button and from checkLoginAgain. Requests are started
     * before the observers are attached; LiveData hands a newly attached observer its current
     * value, so a status set in between is still delivered.
     */
    private fun getProfile() {

        if (checkUserLogin()) {
            viewModel.resetState()
            showProgressBar(true)
            viewModel.getProfile()
            viewModel.getStats()
            observeRequest()
        } else {
            binding?.errorYouNotRegister?.layoutPleaseLogin?.visibility = View.VISIBLE
            // Replaces the INVISIBLE that checkUserLogin just set with GONE, so the drawer takes
            // no space next to the login prompt.
            binding?.drawerLayout?.visibility = View.GONE

        }
    }

    /**
     * Removing the old observers first keeps repeated getProfile calls, one per resume or retry,
     * from stacking duplicate observers that would show the same snackbar or run setData several
     * times.
     */
    private fun observeRequest() {
        viewModel.statusProfile.removeObservers(viewLifecycleOwner)
        viewModel.statusStats.removeObservers(viewLifecycleOwner)
        viewModel.isAllDataLoaded.removeObservers(viewLifecycleOwner)
        // Each specific error kind shows a snackbar with its own message and then the retry
        // layout; SERVER_ERROR and INTERNET_ERROR show only the layout, and any other status is
        // ignored because success is handled through isAllDataLoaded.
        viewModel.statusProfile.observe(viewLifecycleOwner, Observer {
            it?.let { networkStatus ->
                when (networkStatus) {
                    NetworkStatus.ERROR -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext,
                            binding!!.root,
                            getString(R.string.there_is_a_problem_please_try_agian)
                        )
                        showNoConnectionError()


                    }
                    NetworkStatus.SERVER_ERROR_401 -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext, binding!!.root, getString(
                                R.string.request_error_401
                            )
                        )
                        showNoConnectionError()

                    }
                    NetworkStatus.SERVER_ERROR_400 -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext, binding!!.root, getString(
                                R.string.request_error_400
                            )
                        )
                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR_404 -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext, binding!!.root, getString(
                                R.string.request_not_found
                            )
                        )
                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR_500 -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext, binding!!.root, getString(
                                R.string.server_error_500
                            )
                        )
                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR -> {
                        showNoConnectionError()
                    }
                    NetworkStatus.INTERNET_ERROR -> {
                        showNoConnectionError()
                    }
                    else -> {
                    }

                }
            }
        })

        // Uses the same status-to-message mapping as the profile observer, so when both requests
        // fail the user can get two snackbars on top of one retry layout.
        viewModel.statusStats.observe(viewLifecycleOwner, Observer {
            it?.let { networkStatus ->
                when (networkStatus) {
                    NetworkStatus.ERROR -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext,
                            binding!!.root,
                            getString(R.string.there_is_a_problem_please_try_agian)
                        )
                        showNoConnectionError()

                    }
                    NetworkStatus.SERVER_ERROR_401 -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext, binding!!.root, getString(
                                R.string.request_error_401
                            )
                        )
                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR_400 -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext, binding!!.root, getString(
                                R.string.request_error_400
                            )
                        )
                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR_404 -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext, binding!!.root, getString(
                                R.string.request_not_found
                            )
                        )
                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR_500 -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext, binding!!.root, getString(
                                R.string.server_error_500
                            )
                        )
                        showNoConnectionError()
                    }
                    NetworkStatus.SERVER_ERROR -> {
                        showNoConnectionError()
                    }
                    NetworkStatus.INTERNET_ERROR -> {
                        showNoConnectionError()
                    }
                    else -> {
                    }
                }
            }
        })

        // setData reads both resultBodyProfile and resultBodyStats, so this flag is what gates it;
        // a false value is ignored and the progress bar stays up.
        viewModel.isAllDataLoaded.observe(viewLifecycleOwner, {
            if (it) {
                setData()
            }

        })
    }

    /**
     * Hides the spinner, fills every view from the loaded profile and stats, saves the user's
     * identity fields to Prefs, loads the images, builds the chart and sets the role cards, then
     * reveals the drawer and hides both error layouts.
     */
    private fun setData() {
        showProgressBar(false)
        val userProfileData = viewModel.resultBodyProfile.value?.data
        val userStatsData = viewModel.resultBodyStats.value?.data
        // A single spinning drawable serves as the placeholder for both the cover and the avatar
        // loads.
        val circularProgressBar = CircularProgressDrawable(
            mContext
        )

        circularProgressBar.strokeWidth = 5f
        circularProgressBar.centerRadius = 30f
        circularProgressBar.start()
        // Groups thousands and drops decimals; 1234567 becomes 1,234,567 with the default locale's
        // grouping separator. DecimalFormat.format throws IllegalArgumentException on a null
        // value, so each money field here must be a non-null number.
        val numberFormat = DecimalFormat("###,###")
        binding?.appBarProfile?.contentProfileMain?.textViewBalance?.text =
            getString(R.string.product_price, numberFormat.format(userStatsData?.balance))

        binding?.appBarProfile?.contentProfileMain?.textViewLastWithdrawal?.text =
            getString(R.string.product_price, numberFormat.format(userStatsData?.lastWithdrawal))

        binding?.appBarProfile?.contentProfileMain?.textViewTotalIncome?.text =
            getString(R.string.product_price, numberFormat.format(userStatsData?.totalIncome))

        binding?.appBarProfile?.contentProfileMain?.textViewTotalWithdrawal?.text =
            getString(R.string.product_price, numberFormat.format(userStatsData?.totalWithdrawal))

        binding?.appBarProfile?.contentProfileMain?.textViewPostCount?.text = userStatsData?.postsCnt

        binding?.appBarProfile?.contentProfileMain?.textViewProductCount?.text =
            userStatsData?.productsCnt

        binding?.appBarProfile?.contentProfileMain?.textViewSubsetsCount?.text =
            userStatsData?.subsetsCnt

        // Unlike the other counts, salesCnt is converted with toString before being shown.
        binding?.appBarProfile?.contentProfileMain?.textViewNumberOfSuccessfulSales?.text =
            userStatsData?.salesCnt.toString()

        binding?.appBarProfile?.contentProfileMain?.textViewBio?.text = userProfileData?.bio

        // Later screens read these keys from Prefs. The !! on id throws if the profile data is
        // null, and from there on the compiler treats userProfileData as non-null, which is why
        // the later accesses have no ?..
        Prefs.putString(mContext, "USER_NAME", userProfileData?.login)
        Prefs.putString(mContext, "L_NAME", userProfileData?.lname)
        Prefs.putString(mContext, "F_NAME", userProfileData?.fname)
        Prefs.putInteger(mContext, "USER_ID", userProfileData?.id!!)
        Prefs.putString(mContext, "EMAIL", userProfileData.email!!)
        Prefs.putString(mContext, "PHONE", userProfileData.mobile!!)


        // Only a value of exactly 0 shows the fill-profile hint; this method never hides it again.
        if (userStatsData?.profileFill == 0) {
            binding?.appBarProfile?.contentProfileMain?.textViewFillProfile?.visibility =
                View.VISIBLE
        }


        // An empty cover string keeps whatever image the layout already shows; a failed load falls
        // back to the bundled cover drawable.
        if (userProfileData.cover != "") {
            Glide.with(mContext)
                .load(userProfileData.cover)
                .dontAnimate()
                .placeholder(circularProgressBar)
                .error(
                    R.drawable.cover
                ).into(binding!!.appBarProfile.contentProfileMain.imageViewCover)
        }

        // A non-empty avatar URL is loaded circle-cropped; an empty one loads the bundled avatar
        // with the same crop and placeholder, so both paths look alike.
        if (userProfileData.avatar != "") {
            Glide.with(mContext)
                .load(userProfileData.avatar)
                .dontAnimate()
                .circleCrop()
                .placeholder(circularProgressBar)
                .error(
                    R.drawable.ic_avatar_2
                ).into(binding!!.appBarProfile.contentProfileMain.imageViewProfilePic)

        } else {
            Glide.with(mContext)
                .load(R.drawable.ic_avatar_2)
                .dontAnimate()
                .circleCrop()
                .placeholder(circularProgressBar)
                .error(
                    R.drawable.ic_avatar_2
                ).into(binding!!.appBarProfile.contentProfileMain.imageViewProfilePic)

        }


        // Both name parts must be non-empty to show the full name; with fname "A" and lname "",
        // the login is shown instead.
        if (userProfileData.fname != "" && userProfileData.lname != "") {
            binding?.appBarProfile?.contentProfileMain?.textViewName?.text =
                "${userProfileData.fname} ${userProfileData.lname}"
        } else {
            binding?.appBarProfile?.contentProfileMain?.textViewName?.text = userProfileData.login
        }

        // An empty list, a null stats object or a null chartData hides the chart.
        if (!userStatsData?.chartData.isNullOrEmpty()) {
            // The cast expects the list to be an ArrayList at runtime; any other List
            // implementation throws ClassCastException.
            getDataForChart(userStatsData?.chartData as ArrayList<ChartData>)
        } else {
            binding?.appBarProfile?.contentProfileMain?.chart?.visibility = View.GONE
        }



        // Runs after the profile has loaded, since the role is read from resultBodyProfile.
        checkRole()

        // Only after all fields are set does the dashboard become visible, replacing the spinner,
        // error or login layouts.
        binding?.errorNoConnection?.layoutErrorNoConnection?.visibility = View.GONE
        binding?.errorYouNotRegister?.layoutPleaseLogin?.visibility = View.GONE
        binding?.drawerLayout?.visibility = View.VISIBLE
    }


    /**
     * Installs this binding's toolbar as the host activity's action bar on every initView, so the
     * host must be an AppCompatActivity or the casts throw. The toggle listens to the drawer, and
     * syncState matches its indicator to the drawer's current open or closed state.
     */
    private fun initDrawer() {
        (activity as AppCompatActivity).setSupportActionBar(binding?.appBarProfile?.toolbar)
        binding?.appBarProfile?.toolbar?.title = ""
        val toggle =
            ActionBarDrawerToggle(
                activity,
                binding?.drawerLayout,
                binding?.appBarProfile?.toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
            )
        binding?.drawerLayout?.addDrawerListener(toggle)
        toggle.syncState()
        (activity as AppCompatActivity).supportActionBar!!.setHomeButtonEnabled(true)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_sort_black_24dp)
        // Menu selections only close the drawer; entries are actually handled by the expandable
        // list's child listener set in addDrawerItems.
        binding?.navView?.setNavigationItemSelectedListener(this)
        addDrawerItems()
    }


    /**
     * Reference equality makes sure only the instance whose returned view is the shared binding's
     * root clears it.
     */
    override fun onDestroyView() {
        if (binding?.root === view) {
            binding = null
        }
        super.onDestroyView()
    }

    /**
     * isOpen is static, so it is reset here for the next instance. The view is already destroyed
     * by now, so the ?. calls in closeFabs find no binding and only the flag changes.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isOpen) {
            closeFabs()
        }
    }

    /**
     * Loads the four animations each time the view is created; the main fab then toggles the menu
     * according to isOpen.
     */
    private fun initFab() {
        fabOpen = AnimationUtils.loadAnimation(context, R.anim.fab_open)
        fabClose = AnimationUtils.loadAnimation(context, R.anim.fab_close)
        fabClock = AnimationUtils.loadAnimation(context, R.anim.fab_rotate_clock)
        fabAnticlock = AnimationUtils.loadAnimation(context, R.anim.fab_rotate_anticlock)
        binding?.appBarProfile?.contentFabProfile?.fab?.setOnClickListener {
            if (isOpen) {
                closeFabs()
            } else {
                openFabs()
            }
        }
        binding?.appBarProfile?.contentFabProfile?.fabSendWords?.setOnClickListener(SendWordsOnClickListener)

        binding?.appBarProfile?.contentFabProfile?.fabSendProduct?.setOnClickListener(SendProductOnClickListener)

    }

    /**
     * Returning true marks the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        binding?.drawerLayout?.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Only the send-ticket fab and its label are animated; the main fab turns clockwise, and
     * closeFabs reverses the same three steps.
     */
    private fun openFabs() {
        binding?.appBarProfile?.contentFabProfile?.textviewSendTicket?.visibility = View.VISIBLE
        binding?.appBarProfile?.contentFabProfile?.fabSendTicket?.startAnimation(fabOpen)
        binding?.appBarProfile?.contentFabProfile?.fab?.startAnimation(fabClock)
        isOpen = true
    }

    private fun closeFabs() {
        binding?.appBarProfile?.contentFabProfile?.textviewSendTicket?.visibility = View.INVISIBLE
        binding?.appBarProfile?.contentFabProfile?.fabSendTicket?.startAnimation(fabClose)
        binding?.appBarProfile?.contentFabProfile?.fab?.startAnimation(fabAnticlock)
        isOpen = false

    }


    private fun initDrawerHeaderItems() {
        items = resources.getStringArray(R.array.profileDrawerListName)

    }

    /**
     * The data source supplies a map from group title to child labels. listTitle is built once
     * from its keys and shared by the adapter and the click listener, so a groupPosition means the
     * same group in both.
     */
    private fun addDrawerItems() {
        val dataSource = ProfileDrawerDataSource()
        val listData = dataSource.getData(
            mContext
        )

        val listTitle = ArrayList(listData.keys)
        binding?.profileExpandableListView?.setAdapter(
            ProfileDrawerAdapter(
                mContext, listTitle, listData
            )
        )
        binding?.profileExpandableListView?.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            val selectedChild = listData[listTitle[groupPosition]]!![childPosition]
            // A child is identified by its displayed text, compared in turn with entries 0 to 23
            // of this array. The labels from ProfileDrawerDataSource must match these entries
            // exactly, reordering the array changes which sheet opens, and text that matches
            // nothing only closes the drawer.
            val allDrawerIrem = resources.getStringArray(R.array.allDrawerIrem)
            if (selectedChild == allDrawerIrem[0]) {
                showBottomSheets(BottomSheetMyOrdersFragment())
            } else if (selectedChild == allDrawerIrem[1]) {
                showBottomSheets(BottomSheetMyDownloadsFragment())
            } else if (selectedChild == allDrawerIrem[2]) {
                showBottomSheets(BottomSheetCustomerAddressFragment())
            } else if (selectedChild == allDrawerIrem[3]) {
                showBottomSheets(BottomSheetMembership())
            } else if (selectedChild == allDrawerIrem[4]) {
                showBottomSheets(BottomSheetPlansPurchasedHistoryFragment())
            } else if (selectedChild == allDrawerIrem[5]) {
                SnakBarUtils.inDevelopSnackbar(mContext, binding!!.root)
            } else if (selectedChild == allDrawerIrem[6]) {
                SnakBarUtils.inDevelopSnackbar(mContext, binding!!.root)
            } else if (selectedChild == allDrawerIrem[7]) {
                SnakBarUtils.inDevelopSnackbar(mContext, binding!!.root)
            } else if (selectedChild == allDrawerIrem[8]) {
                SnakBarUtils.inDevelopSnackbar(mContext, binding!!.root)
            } else if (selectedChild == allDrawerIrem[9]) {
                showBottomSheets(BottomSheetBookmarksFragment())
            } else if (selectedChild == allDrawerIrem[10]) {
                showBottomSheets(BottomSheetMyPostFragment())
            } else if (selectedChild == allDrawerIrem[11]) {
                SnakBarUtils.inDevelopSnackbar(mContext, binding!!.root)
            } else if (selectedChild == allDrawerIrem[12]) {
                showBottomSheets(BottomSheetTransactionsBuyFragment())
            } else if (selectedChild == allDrawerIrem[13]) {
                showBottomSheets(BottomSheetTransactionsSaleFragment())
            } else if (selectedChild == allDrawerIrem[14]) {
                showBottomSheets(BottomSheetTransactionsMarketingFragment())
            } else if (selectedChild == allDrawerIrem[15]) {
                showBottomSheets(BottomSheetTransactionsCheckoutFragment())
            } else if (selectedChild == allDrawerIrem[16]) {
                showBottomSheets(BottomSheetTransactionsRechargeFragment())
            } else if (selectedChild == allDrawerIrem[17]) {
                showBottomSheets(BottomSheetTransactionsDeficitFragment())
            } else if (selectedChild == allDrawerIrem[18]) {
                SnakBarUtils.inDevelopSnackbar(mContext, binding!!.root)
            } else if (selectedChild == allDrawerIrem[19]) {
                SnakBarUtils.inDevelopSnackbar(mContext, binding!!.root)
            } else if (selectedChild == allDrawerIrem[20]) {
                SnakBarUtils.inDevelopSnackbar(mContext, binding!!.root)
            } else if (selectedChild == allDrawerIrem[21]) {
                showBottomSheets(BottomSheetTicketsFragment())
            } else if (selectedChild == allDrawerIrem[22]) {
                showBottomSheets(BottomSheetSendTicketFragment())
            } else if (selectedChild == allDrawerIrem[23]) {
                showBottomSheets(BottomSheetWithdrawalFragment())
            }
            binding?.drawerLayout?.closeDrawer(GravityCompat.START)
            // Returning false reports the child click as not consumed.
            false
        }
    }


    /**
     * Shows the item count from the Paper cart list, so a cart of 3 items shows "3"; a missing key
     * or an empty list hides the counter. The stored value must be readable as a list.
     */
    fun checkShoppingCard() {
        if (Paper.book().contains("SHOPPING_CARD_ITEM")) {
            val list: ArrayList<Any> = Paper.book().read("SHOPPING_CARD_ITEM")
            if (list != null && list.isNotEmpty()) {
                binding?.appBarProfile?.textViewShoppingCartCounter?.text =
                    list.size.toString()
                binding?.appBarProfile?.textViewShoppingCartCounter?.visibility =
                    View.VISIBLE
            } else {
                binding?.appBarProfile?.textViewShoppingCartCounter?.visibility =
                    View.INVISIBLE
            }
        } else {
            binding?.appBarProfile?.textViewShoppingCartCounter?.visibility =
                View.INVISIBLE
        }
    }

    /**
     * Both cards are made visible first so a hide from an earlier load does not carry over. The
     * role "referrer" hides the marketer card, "vendor" hides the seller card, and any other or
     * null role leaves both visible.
     */
    private fun checkRole() {
        binding?.cardViewUpToMarketer?.visibility = View.VISIBLE
        binding?.cardViewUpToSeller?.visibility = View.VISIBLE
        if (viewModel.resultBodyProfile.value?.data?.role == "referrer"
        ) {

            binding?.cardViewUpToMarketer?.visibility = View.GONE
        } else if (viewModel.resultBodyProfile.value?.data?.role == "vendor") {
            binding?.cardViewUpToSeller?.visibility = View.GONE
        }

        binding?.cardViewUpToMarketer?.setOnClickListener(UpToMarketerOnClickListener)
        binding?.cardViewUpToSeller?.setOnClickListener(UpToSellerOnClickListener)
    }


    /**
     * Uses the child fragment manager, so sheets belong to this fragment. A new fragment's tag is
     * null until it is added, so each sheet is shown with a null tag.
     */
    private fun showBottomSheets(bottomSheetFragment: BottomSheetDialogFragment) {
        bottomSheetFragment.show(childFragmentManager, bottomSheetFragment.tag)
    }

    /**
     * true hides every content and error layout behind the spinner; false only hides the spinner
     * and leaves it to the caller to show the right layout.
     */
    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding?.errorNoConnection?.layoutErrorNoConnection?.visibility = View.GONE
            binding?.errorYouNotRegister?.layoutPleaseLogin?.visibility = View.GONE
            binding?.drawerLayout?.visibility = View.GONE
            binding?.progressbar?.visibility = View.VISIBLE
        } else {
            binding?.progressbar?.visibility = View.GONE
        }
    }

    /**
     * The retry button re-runs getProfile, which checks the login flag again before requesting.
     * The listener is set anew on each error and replaces the previous one.
     */
    private fun showNoConnectionError() {
        showProgressBar(false)
        binding?.progressbar?.visibility = View.GONE
        binding?.errorYouNotRegister?.layoutPleaseLogin?.visibility = View.GONE
        binding?.errorNoConnection?.layoutErrorNoConnection?.visibility = View.VISIBLE
        binding?.errorNoConnection?.tryAgain?.setOnClickListener {
            getProfile()
        }
    }

    /**
     * Runs only when a new binding is inflated, so the tints stay in place when an existing
     * binding is reused. The stored accent must be a string Color.parseColor accepts, such as
     * "#FF5722"; otherwise it throws IllegalArgumentException.
     */
    private fun applyColors() {
        val accentColor = Prefs.getString(mContext, "COLOR_ACCENT")

        binding?.appBarProfile?.textViewShoppingCartCounter?.backgroundTintList = ColorStateList.valueOf(
            Color.parseColor(accentColor)
        )

        binding?.appBarProfile?.imageButtonEditProfile?.setColorFilter(
            Color.parseColor(accentColor)
        )

        binding?.appBarProfile?.imageButtonSettings?.setColorFilter(
            Color.parseColor(accentColor)
        )

        binding?.appBarProfile?.imageButtonShoppingCard?.setColorFilter(
            Color.parseColor(accentColor)
        )

        binding?.appBarProfile?.contentProfileMain?.textViewNumberOfSuccessfulSales?.setTextColor(
            Color.parseColor(accentColor)
        )

        binding?.appBarProfile?.contentProfileMain?.textViewSubsetsCount?.setTextColor(
            Color.parseColor(accentColor)
        )

        binding?.appBarProfile?.contentProfileMain?.textViewBalance?.setTextColor(
            Color.parseColor(accentColor)
        )

        binding?.appBarProfile?.contentProfileMain?.textViewTotalIncome?.setTextColor(
            Color.parseColor(accentColor)
        )

        binding?.appBarProfile?.contentProfileMain?.textViewTotalWithdrawal?.setTextColor(
            Color.parseColor(accentColor)
        )

        binding?.appBarProfile?.contentProfileMain?.textViewLastWithdrawal?.setTextColor(
            Color.parseColor(accentColor)
        )

        binding?.appBarProfile?.contentProfileMain?.textViewPostCount?.setTextColor(
            Color.parseColor(accentColor)
        )

        binding?.appBarProfile?.contentProfileMain?.textViewProductCount?.setTextColor(
            Color.parseColor(accentColor)
        )
        binding?.appBarProfile?.contentFabProfile?.fab?.setColorFilter(
            Color.parseColor(accentColor)
        )
        binding?.appBarProfile?.contentFabProfile?.fabSendProduct?.setColorFilter(
            Color.parseColor(accentColor)
        )

        binding?.appBarProfile?.contentFabProfile?.fabSendTicket?.setColorFilter(
            Color.parseColor(accentColor)
        )

        binding?.appBarProfile?.contentFabProfile?.fabSendWords?.setColorFilter(
            Color.parseColor(accentColor)
        )

        binding?.appBarProfile?.contentFabProfile?.textviewSendProduct?.background?.setTint(
            Color.parseColor(accentColor)
        )

        binding?.appBarProfile?.contentFabProfile?.textviewSendTicket?.background?.setTint(
            Color.parseColor(accentColor)
        )

        binding?.appBarProfile?.contentFabProfile?.textviewSendWords?.background?.setTint(
            Color.parseColor(accentColor)
        )

        binding?.progressbar?.indeterminateTintList = ColorStateList.valueOf(
            Color.parseColor(accentColor)
        )

        binding?.errorYouNotRegister?.buttonLogin?.backgroundTintList = ColorStateList.valueOf(
            Color.parseColor(accentColor)
        )

        binding?.errorNoConnection?.tryAgain?.backgroundTintList = ColorStateList.valueOf(
            Color.parseColor(accentColor)
        )
    }

    /**
     * Builds two bar series that share index positions: with entries {inX 500, out 200} and {inX
     * 0, out 300}, set1 gets (0,500),(1,0) and set2 gets (0,200),(1,300). Every entry needs
     * non-null inX and out because of the !!.
     */
    private fun getDataForChart(chartModel: ArrayList<ChartData>) {
        val yVals1 = ArrayList<BarEntry>()
        chartModel.forEachIndexed { index, chartData ->
            yVals1.add(BarEntry(index.toFloat(), chartData.inX!!.toFloat()))
        }
        val yVals2 = ArrayList<BarEntry>()
        chartModel.forEachIndexed { index, chartData ->
            yVals2.add(BarEntry(index.toFloat(), chartData.out!!.toFloat()))
        }
        // The label strings appear in the legend; bar values are not drawn on the bars.
        val set1 = BarDataSet(yVals1, "درآمد‌")
        set1.color = ContextCompat.getColor(mContext, R.color.colorRedChart)
        set1.setDrawValues(false)
        set1.valueTypeface = tfBold

        val set2 = BarDataSet(yVals2, "تسویه‌حساب")
        set2.color = ContextCompat.getColor(mContext, R.color.colorBlueChart)
        set2.setDrawValues(false)
        set2.valueTypeface = tfBold

        // A reused binding may already hold chart data, which is cleared and notified first; both
        // branches then hand the same fresh BarData to setDataChart.
        if (binding?.appBarProfile?.contentProfileMain?.chart?.data != null && binding?.appBarProfile?.contentProfileMain?.chart?.data?.dataSetCount!! > 0) {
            binding?.appBarProfile?.contentProfileMain?.chart?.data?.clearValues()
            binding?.appBarProfile?.contentProfileMain?.chart?.notifyDataSetChanged()
            setDataChart(BarData(set1, set2), chartModel)
        } else {
            setDataChart(BarData(set1, set2), chartModel)
        }
    }

    /**
     * Configures the axes, legend and marker, and assigns the data before setting the bar width,
     * because chart.barData returns the data just assigned.
     */
    private fun setDataChart(barData: BarData, chartModel: ArrayList<ChartData>) {
        // LargeValueFormatter shortens large numbers with a suffix such as k or m.
        barData.setValueFormatter(LargeValueFormatter())
        barData.setValueTypeface(tfLight)

        binding?.appBarProfile?.contentProfileMain?.chart?.setDrawValueAboveBar(false)
        val xAxis = binding?.appBarProfile?.contentProfileMain?.chart?.xAxis
        xAxis?.position = XAxis.XAxisPosition.BOTTOM
        // Tilts the x labels by 50 degrees so neighbouring labels overlap less.
        xAxis?.labelRotationAngle = 50f

        xAxis?.typeface = tfLight
        xAxis?.setDrawGridLines(false)

        // Label each bar with the Persian date of the chart entry at its index
        xAxis!!.valueFormatter = ChartValueFormatter(chartModel)
        val leftAxis = binding?.appBarProfile?.contentProfileMain?.chart?.axisLeft
        leftAxis?.valueFormatter = LargeValueFormatter()
        leftAxis?.typeface = tfLight
        // Starts the y axis at zero no matter what the smallest value is.
        leftAxis?.axisMinimum = 0f
        leftAxis?.setDrawGridLines(false)

        // The !! requires the chart to be present in the current binding.
        val l: Legend = binding?.appBarProfile?.contentProfileMain?.chart?.legend!!
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.VERTICAL
        l.setDrawInside(true)
        l.typeface = tfLight
        l.yOffset = 0f
        l.xOffset = 10f
        l.yEntrySpace = 0f
        l.textSize = 8f

        // The marker receives the same entry list as the x-axis formatter.
        val mv =
            MyMarkerView(
                mContext,
                R.layout.chart_marker_view,
                chartModel
            )
        binding?.appBarProfile?.contentProfileMain?.chart?.marker = mv
        binding?.appBarProfile?.contentProfileMain?.chart?.description?.isEnabled = false
        binding?.appBarProfile?.contentProfileMain?.chart?.setPinchZoom(false)
        binding?.appBarProfile?.contentProfileMain?.chart?.setDrawBarShadow(false)
        binding?.appBarProfile?.contentProfileMain?.chart?.setDrawGridBackground(false)
        binding?.appBarProfile?.contentProfileMain?.chart?.setDrawBorders(false)
        barData.setValueTextSize(12f)
        binding?.appBarProfile?.contentProfileMain?.chart?.data = barData
        binding?.appBarProfile?.contentProfileMain?.chart?.axisRight?.isEnabled = false


        binding?.appBarProfile?.contentProfileMain?.chart?.barData?.barWidth = 0.7f
        // The no-data text and its accent colour apply only when the chart has nothing to draw.
        binding?.appBarProfile?.contentProfileMain?.chart?.setNoDataText(getString(R.string.no_data_for_create_chart))
        binding?.appBarProfile?.contentProfileMain?.chart?.setNoDataTextTypeface(tfLight)
        binding?.appBarProfile?.contentProfileMain?.chart?.setNoDataTextColor(
            Color.parseColor(
                Prefs.getString(
                    mContext,
                    "COLOR_ACCENT"
                )
            )
        )
        // Notifying and then invalidating makes the chart recompute its bounds from the new data
        // and redraw.
        binding?.appBarProfile?.contentProfileMain?.chart?.notifyDataSetChanged()
        binding?.appBarProfile?.contentProfileMain?.chart?.invalidate()
        binding?.appBarProfile?.contentProfileMain?.chart?.visibility = View.VISIBLE

    }

    /**
     * Called back by the activities this fragment registered with; reloads the profile and
     * refreshes the cart counter.
     */
    override fun checkLoginAgain() {
        getProfile()
        checkShoppingCard()
    }

    /**
     * Called back when the cart may have changed, and refreshes only the counter.
     */
    override fun checkCart() {
        checkShoppingCard()
    }

}
