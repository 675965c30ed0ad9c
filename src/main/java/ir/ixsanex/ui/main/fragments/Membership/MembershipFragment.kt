/*
 * Shows the signed-in user's membership plans and, when the user already has active plans, a paged
 * list of products for the first active plan. Each onResume runs getPlan, which checks the login
 * flag in Prefs, asks the activity-scoped MembershipMainViewModel for plans and observes its
 * status. On DONE, the result picks one of three screens: active plans lead to the products list,
 * an empty plans list shows the empty layout, and anything else shows the horizontal plan
 * carousel. A purchase made from the carousel goes through buyNewPlan, and a success reloads
 * everything through getPlan. The binding, context, purchase callback and bottom-navigation flag
 * live in the companion object, so all instances of this fragment share them.
 */
package ir.ixsanex.ui.main.fragments.Membership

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
import androidx.recyclerview.widget.RecyclerView

import ir.ixsanex.R
import ir.ixsanex.adapter.BuyNewPlan
import ir.ixsanex.adapter.PlanAdapter
import ir.ixsanex.adapter.PlansProductsPagedAdapter
import ir.ixsanex.databinding.FragmentMembershipBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.ui.login_signup.Login.LoginActivity
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMembership.BuyPlanStatus
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMembership.MembershipViewModel
import ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard.ReturnFromLoginOrRegisterOrLogout

/**
 * Implements the login-return callback, so getPlan runs again after login, and BuyNewPlan, so
 * PlanAdapter items can start a purchase.
 */
class MembershipFragment : Fragment(), ReturnFromLoginOrRegisterOrLogout, BuyNewPlan {

    /**
     * Scoped to the activity, so the fetched plans outlive this fragment's view and are shared
     * with any other fragment that asks the same provider.
     */
    private val mainViewModel: MembershipMainViewModel by lazy { ViewModelProvider(requireActivity())[MembershipMainViewModel::class.java] }

    private val viewModelBuyNewPlan: MembershipViewModel by lazy { ViewModelProvider(requireActivity())[MembershipViewModel::class.java] }

    /**
     * Assigned only in checkActivePlans, so it stays uninitialized while the user has no active
     * plan. Code that reads it outside that path has to check isInitialized first.
     */
    private lateinit var viewModelPlansProduct: PlansProductViewModel

    private lateinit var adapterPlansProduct: PlansProductsPagedAdapter

    private lateinit var adapter: PlanAdapter

    /**
     * mContext is a companion field, so the last attached instance's context is the one every
     * instance uses afterward.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Reloading on each resume makes a login or purchase that happened elsewhere show up when the
     * user comes back.
     */
    override fun onResume() {
        super.onResume()

        getPlan()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding lives in the companion object, so a recreated view reuses the first inflated
        // layout. Colours are therefore applied only on that first inflation.
        if (binding == null) {
            binding = FragmentMembershipBinding.inflate(inflater, container, false)

            applyColors()
        }


        // Passes this fragment to LoginActivity as its callback, so checkLoginAgain can re-run
        // getPlan when login finishes.
        binding?.errorYouNotRegister?.buttonLogin?.setOnClickListener {
            LoginActivity().start(mContext, true)
            LoginActivity().initInterface(this)
        }



        return binding?.root
    }

    /**
     * Returns the Prefs login flag and sets the please-login layout to match it. The plans list is
     * hidden only in the logged-out branch.
     */
    private fun checkUserLogin(): Boolean {
        //user is logged in
        return if (Prefs.getBoolean(mContext, "IS_USER_LOGIN")!!) {

            binding?.errorYouNotRegister?.layoutPleaseLogin?.visibility = View.GONE

            true

        } else { //user is not logged in
            binding?.recyclerView?.visibility = View.INVISIBLE

            binding?.errorYouNotRegister?.layoutPleaseLogin?.visibility = View.VISIBLE

            false
        }
    }

    /**
     * Order matters: the progress bar is shown before the request starts, and the observer hides
     * it again on any status other than LOADING.
     */
    private fun getPlan() {
        if (checkUserLogin()) {
            showProgressBar(true)

            mainViewModel.getPlan()

            observeRequest()
        } else {
            // Logged out, so every piece of plan content is cleared or hidden. This keeps data
            // from an earlier session from staying on screen.
            binding?.errorYouNotRegister?.layoutPleaseLogin?.visibility = View.VISIBLE

            binding?.recyclerView?.visibility = View.GONE

            binding?.recyclerViewProducts?.visibility = View.GONE

            binding?.textViewPlanTitle?.text = ""

            binding?.textViewTitle?.visibility = View.GONE
        }
    }

    /**
     * Must be called before a purchase reports a status other than LOADING; otherwise reading the
     * lateinit field in buyNewPlan throws.
     */
    fun initInterfaceForBuyPlanStatus(buyPlanStatus: BuyPlanStatus) {
        _buyPlanStatus = buyPlanStatus
    }

    override fun checkLoginAgain() {
        getPlan()
    }

    /**
     * The holder is kept so the item that started the purchase can be taken out of its loading
     * state once a result arrives.
     */
    override fun buyNewPlan(planId: Int, holder: RecyclerView.ViewHolder) {

        viewModelBuyNewPlan.buyNewPlan(planId)

        viewModelBuyNewPlan.statusBuyNewPlan.observe(viewLifecycleOwner, Observer { status ->

            if (status != NetworkStatus.LOADING) {
                _buyPlanStatus.buyPlanDoneLoading(holder)
            }

            if (status != null) {
                when (status) {
                    // Success shows the progress bar and calls getPlan again, so the new purchase
                    // shows up as an active plan.
                    NetworkStatus.DONE -> {
                        showProgressBar(true)

                        getPlan()
                        ToastUtils.showToast(mContext, getString(R.string.plan_successfully_purchased), false, true)

                        // Each handled status ends with clear(). LOADING and statuses not listed
                        // fall into the empty else branch and leave the view model untouched.
                        viewModelBuyNewPlan.clear()
                    }

                    NetworkStatus.ERROR -> {
                        SnakBarUtils.operationFailSnackbar(mContext, binding?.root!!, getString(R.string.there_is_a_problem_please_try_agian))

                        viewModelBuyNewPlan.clear()
                    }

                    NetworkStatus.SERVER_ERROR_400 -> {
                        // The message comes from the server's error body for 400 and 401. Those
                        // cases use a toast, while the other failures use a snackbar on the root
                        // view.
                        ToastUtils.showToast(mContext, viewModelBuyNewPlan.errorBodyBuyNewPlan.value?.message!!, true, true)

                        viewModelBuyNewPlan.clear()
                    }

                    NetworkStatus.SERVER_ERROR_401 -> {
                        ToastUtils.showToast(mContext, viewModelBuyNewPlan.errorBodyBuyNewPlan.value?.message!!, true, true)

                        viewModelBuyNewPlan.clear()
                    }

                    NetworkStatus.SERVER_ERROR_404 -> {
                        SnakBarUtils.operationFailSnackbar(mContext, binding?.root!!, getString(R.string.request_not_found))

                        viewModelBuyNewPlan.clear()
                    }

                    NetworkStatus.SERVER_ERROR_500 -> {
                        SnakBarUtils.operationFailSnackbar(mContext, binding?.root!!, getString(R.string.server_error_500))

                        viewModelBuyNewPlan.clear()
                    }

                    NetworkStatus.SERVER_ERROR -> {
                        SnakBarUtils.operationFailSnackbar(mContext, binding?.root!!, getString(R.string.there_is_a_problem_please_try_agian))

                        viewModelBuyNewPlan.clear()
                    }

                    NetworkStatus.INTERNET_ERROR -> {
                        SnakBarUtils.noInternetSnackbar(mContext, binding?.root!!)

                        viewModelBuyNewPlan.clear()
                    }

                    else -> {}
                }
            }
        }
        )
    }

    /**
     * A status other than LOADING hides the progress bar first. Every failure status then replaces
     * the content with the no-connection layout, whose button retries through getPlan.
     */
    private fun observeRequest() {
        mainViewModel.status.observe(
            viewLifecycleOwner,
            Observer {
                if (it != NetworkStatus.LOADING) {
                    showProgressBar(false)
                }

                when (it) {
                    NetworkStatus.INTERNET_ERROR -> {
                        showNoConnectionError()
                    }

                    NetworkStatus.ERROR -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext, binding?.root!!, getString(R.string.there_is_a_problem_please_try_agian)
                        )

                        showNoConnectionError()
                    }

                    NetworkStatus.SERVER_ERROR_500 -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext, binding?.root!!, getString(R.string.server_error_500)
                        )

                        showNoConnectionError()
                    }

                    NetworkStatus.SERVER_ERROR_404 -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext, binding?.root!!, getString(R.string.request_not_found)
                        )

                        showNoConnectionError()
                    }

                    NetworkStatus.SERVER_ERROR_400 -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext, binding?.root!!, getString(R.string.request_error_400)
                        )

                        showNoConnectionError()
                    }

                    NetworkStatus.SERVER_ERROR_401 -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext, binding?.root!!, getString(R.string.request_error_401)
                        )

                        showNoConnectionError()
                    }

                    NetworkStatus.SERVER_ERROR -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext, binding?.root!!, getString(R.string.server_error_please_try_again)
                        )

                        showNoConnectionError()
                    }

                    NetworkStatus.DONE -> {
                        // Active plans take priority. For example, with activePlans [3] and a
                        // non-empty plans list, the products path runs and the plan carousel is
                        // never set up.
                        if (mainViewModel.resultBody.value?.data?.activePlans?.isNotEmpty()!!) {
                            // Cleared before checkActivePlans appends to it, so titles from an
                            // earlier load are not repeated.
                            binding?.textViewPlanTitle?.text = ""

                            showProgressBar(true)

                            checkActivePlans()
                        } else if (mainViewModel.resultBody.value?.data?.plans?.isEmpty()!!) {
                            listIsEmpty(true)
                        } else {
                            // Reached when there are no active plans and at least one plan exists.
                            setupRecyclerView()
                        }


                    }

                    else -> {}
                }
            }
        )
    }

    /**
     * The nested loops append one formatted title for every plan whose id matches an active id.
     * With active ids [2, 5] and plans with ids 1, 2 and 5, two titles are appended, in the order
     * of the active ids.
     */
    private fun checkActivePlans() {
        binding?.textViewTitle?.visibility = View.VISIBLE

        for (activePlanId in mainViewModel.resultBody.value?.data?.activePlans ?: emptyList()) {
            for (plan in mainViewModel.resultBody.value?.data?.plans ?: emptyList()) {
                if (plan.id?.toInt() == activePlanId.toInt()) binding?.textViewPlanTitle?.append(
                    getString(R.string.active_plans_title, plan.name)
                )
            }
        }

        // The product view model is keyed on the first active plan's id. The provider is
        // activity-scoped, so once an instance exists the factory and its id are not used again.
        viewModelPlansProduct = ViewModelProvider(
            requireActivity(),
            PlansProductViewModelFactory(mainViewModel.resultBody.value?.data?.activePlans!![0])
        )[PlansProductViewModel::class.java]

        // The adapter must exist before the observers start, because the dataItem observer submits
        // lists straight into it.
        setupRecyclerViewPlansProduct()

        observerPlansProduct()
    }

    /**
     * Two observers feed the products screen: dataItem delivers the paged lists to the adapter,
     * and getState drives the progress bar, the error layouts and the adapter's footer state.
     */
    private fun observerPlansProduct() {

        viewModelPlansProduct.dataItem.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                adapterPlansProduct.submitList(it)
            }
        })


        viewModelPlansProduct.getState().observe(viewLifecycleOwner, Observer {
            if (it != NetworkStatusPaging.LOADING) {
                showProgressBar(false)
            }

            if (it != null) {
                when (it) {
                    // The plan carousel is hidden here because, with an active plan, only the
                    // products list should be visible.
                    NetworkStatusPaging.DONE -> {
                        adapterPlansProduct.setState(it)

                        binding?.recyclerView?.visibility = View.GONE
                    }

                    NetworkStatusPaging.DONE_EMPTY -> {
                        listIsEmpty(true)
                    }

                    // listIsEmpty(false) makes the plan recycler visible while hiding the empty
                    // layout and progress bar. The next line hides the plan recycler again, so
                    // these two calls must stay in this order.
                    NetworkStatusPaging.DONE_LOADED -> {
                        adapterPlansProduct.setState(it)

                        listIsEmpty(false)

                        binding?.recyclerView?.visibility = View.GONE
                    }

                    // Only the adapter is told here, so the list already shown stays on screen
                    // while the next page loads.
                    NetworkStatusPaging.LOADING_NEXT_PAGE -> {
                        adapterPlansProduct.setState(it)
                    }

                    NetworkStatusPaging.INTERNET_ERROR -> {
                        showNoConnectionError()
                    }

                    NetworkStatusPaging.ERROR -> {
                        ToastUtils.showToast(mContext, getString(R.string.there_is_a_problem_please_try_agian), true, true)

                        showNoConnectionError()
                    }

                    NetworkStatusPaging.SERVER_ERROR_500 -> {
                        ToastUtils.showToast(mContext, getString(R.string.server_error_500), true, true)

                        showNoConnectionError()
                    }

                    NetworkStatusPaging.SERVER_ERROR_404 -> {
                        ToastUtils.showToast(mContext, getString(R.string.request_not_found), true, true)

                        showNoConnectionError()
                    }

                    NetworkStatusPaging.SERVER_ERROR_400 -> {
                        ToastUtils.showToast(mContext, getString(R.string.request_error_400), true, true)

                        showNoConnectionError()
                    }

                    NetworkStatusPaging.SERVER_ERROR_401 -> {
                        ToastUtils.showToast(mContext, getString(R.string.request_error_401), true, true)

                        showNoConnectionError()
                    }

                    NetworkStatusPaging.SERVER_ERROR -> {
                        ToastUtils.showToast(mContext, getString(R.string.server_error_please_try_again), true, true)

                        showNoConnectionError()
                    }

                    else -> {}
                }
            }
        })
    }

    /**
     * A new adapter is created on each call and attached to the same RecyclerView.
     */
    private fun setupRecyclerViewPlansProduct() {
        adapterPlansProduct = PlansProductsPagedAdapter(mContext)

        binding?.recyclerViewProducts?.adapter = adapterPlansProduct

        binding?.recyclerViewProducts?.visibility = View.VISIBLE

        binding?.recyclerViewProducts?.addOnScrollListener(
            object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                    // The flag checks make each scroll direction start the animation only once,
                    // not on every scroll event. Scrolling down hides the bottom bar and scrolling
                    // up brings it back.
                    if (dy > 0) {
                        // scrolling down

                        if (isBottomNavigationShow) showHideBottomNavigation(true)
                    } else if (dy < 0) {
                        //scrolling up
                        if (!isBottomNavigationShow) showHideBottomNavigation(false)
                    }
                }
            })
    }

    /**
     * The adapter receives the whole data object, with this fragment as its purchase callback. A
     * horizontal layout with snapping turns the list into a carousel.
     */
    private fun setupRecyclerView() {
        adapter = PlanAdapter(
            mContext, mainViewModel.resultBody.value?.data!!, this
        )

        binding?.recyclerView?.adapter = adapter

        binding?.recyclerView?.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
            mContext, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false
        )

        // LinearSnapHelper throws if the RecyclerView already has a fling listener. Clearing it
        // lets this method run again on each successful load.
        binding?.recyclerView?.onFlingListener = null

        androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(binding?.recyclerView)

        binding?.errorNoConnection?.layoutErrorNoConnection?.visibility = View.GONE

        binding?.errorYouNotRegister?.layoutPleaseLogin?.visibility = View.GONE

        binding?.recyclerView?.visibility = View.VISIBLE
    }

    /**
     * true hides the plan list and the no-connection layout. false only hides the spinner, so
     * whatever calls it with false must restore the content itself.
     */
    private fun showProgressBar(b: Boolean) {
        if (b) {
            binding?.recyclerView?.visibility = View.GONE

            binding?.errorNoConnection?.layoutErrorNoConnection?.visibility = View.GONE

            binding?.progressbar?.visibility = View.VISIBLE
        } else {
            binding?.progressbar?.visibility = View.INVISIBLE
        }
    }

    /**
     * true replaces the plan list with the empty layout. false brings the list back and hides both
     * the empty layout and the spinner.
     */
    private fun listIsEmpty(b: Boolean) {
        if (b) {
            binding?.recyclerView?.visibility = View.GONE

            binding?.progressbar?.visibility = View.GONE

            binding?.errorEmptyResult?.layoutErrorEmpty?.visibility = View.VISIBLE
        } else {
            binding?.recyclerView?.visibility = View.VISIBLE

            binding?.progressbar?.visibility = View.GONE

            binding?.errorEmptyResult?.layoutErrorEmpty?.visibility = View.GONE
        }
    }

    /**
     * The retry listener is set again each time this error is shown. Before reloading the plans it
     * invalidates the current product data source, so the paged list refetches.
     */
    private fun showNoConnectionError() {
        binding?.progressbar?.visibility = View.GONE

        binding?.recyclerView?.visibility = View.GONE

        binding?.errorYouNotRegister?.layoutPleaseLogin?.visibility = View.GONE

        binding?.errorNoConnection?.layoutErrorNoConnection?.visibility = View.VISIBLE

        binding?.errorNoConnection?.tryAgain?.setOnClickListener {
            // the products view model only exists once active plans were loaded
            if (::viewModelPlansProduct.isInitialized) {
                viewModelPlansProduct.dataItem.value?.dataSource?.invalidate()
            }

            getPlan()
        }
    }

    /**
     * true hides the bar and false shows it. For example, with a bar height of 56 px, hiding moves
     * the bar down 56 over 300 ms and the button down 106 over 600 ms. Showing moves both back to
     * 0.
     */
    private fun showHideBottomNavigation(b: Boolean) {
        if (b) {
            isBottomNavigationShow = false

            MainActivity.mlmBottomNavigation.animate().translationY(MainActivity.mlmBottomNavigation.height.toFloat())
                .setDuration(300L)

            MainActivity.fabMembership.animate()?.translationY(MainActivity.mlmBottomNavigation.height + 50f)?.setDuration(600L)
        } else {
            isBottomNavigationShow = true

            MainActivity.mlmBottomNavigation.animate()?.translationY(0f)?.setDuration(300L)

            MainActivity.fabMembership.animate()?.translationY(0f)?.setDuration(600L)
        }
    }

    /**
     * COLOR_ACCENT must hold a string Color.parseColor accepts, such as "#RRGGBB". Otherwise
     * parseColor throws and the view is never created.
     */
    private fun applyColors() {
        val colorButton = Prefs.getString(mContext, "COLOR_ACCENT")

        binding?.progressbar?.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(colorButton))

        binding?.errorYouNotRegister?.buttonLogin?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorButton))

        binding?.errorNoConnection?.tryAgain?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorButton))

        binding?.textViewTitle?.setTextColor(Color.parseColor(colorButton))
    }

    /**
     * All state here is shared by every instance of the fragment and persists for as long as the
     * class is loaded.
     */
    companion object {
        /**
         * Reused by onCreateView once it is set. The observers and helpers all reach the views
         * through it with safe calls.
         */
        var binding: FragmentMembershipBinding? = null

        private lateinit var mContext: Context

        /**
         * Set only through initInterfaceForBuyPlanStatus and read when a purchase finishes.
         */
        private lateinit var _buyPlanStatus: BuyPlanStatus

        /**
         * true means the bottom bar is on screen. Only showHideBottomNavigation changes it, and
         * the scroll listener reads it to decide the direction.
         */
        private var isBottomNavigationShow = true
    }
}
