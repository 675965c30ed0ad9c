package ir.ixsanex.ui

import android.content.Intent
import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageButton
import android.widget.TextView
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import ir.ixsanex.ui.product_category_result.ProductCategoryResultActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ir.ixsanex.AppTest
import ir.ixsanex.R
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.ui.finalize_purchase.FinalizePurchaseActivity
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard.ProfileFragment
import ir.ixsanex.ui.shopping_cart.ShoppingCartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.core.view.GravityCompat
import ir.ixsanex.ui.edite_profile.EditProfileActivity
import ir.ixsanex.ui.preference.PreferenceActivity
import ir.ixsanex.ui.product_details.ProductDetailActivity
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress.BottomSheetCustomerAddressFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMembership.BottomSheetMembership
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyOrders.BottomSheetMyOrdersFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetSendTicket.BottomSheetSendTicketFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTickets.BottomSheetTicketsFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTransactionsBuy.BottomSheetTransactionsDeficitFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetWithdrawal.BottomSheetWithdrawalFragment
import org.robolectric.Shadows.shadowOf
import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

class ProfileTest : AppTest() {

    private val b get() = ProfileFragment.binding!!

    private fun profile(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.fragments.first { it is ProfileFragment } as ProfileFragment

    /** Starts the app, logs the seeded user in on the profile tab and waits for the dashboard. */
    private fun dashboard(): MainActivity {
        val main = launchMain()
        login(main)
        waitFor("the dashboard") { b.drawerLayout.visibility == View.VISIBLE && b.progressbar.visibility == View.GONE }
        return main
    }

    /** Taps the drawer entry with [text], as a tap on its row in the expandable list does; returns the sheet it shows. */
    private fun drawer(main: MainActivity, text: String): Fragment? {
        val list = b.profileExpandableListView
        val adapter = list.expandableListAdapter
        val before = profile(main).childFragmentManager.fragments.toSet()
        for (g in 0 until adapter.groupCount) for (c in 0 until adapter.getChildrenCount(g)) {
            if (adapter.getChild(g, c) != text) continue
            list.expandGroup(g)
            val flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c))
            list.performItemClick(adapter.getChildView(g, c, false, null, list), flat, adapter.getChildId(g, c))
            waitFor("the tap") { true }
            return profile(main).childFragmentManager.fragments.firstOrNull { it !in before }
        }
        throw AssertionError("no drawer entry $text")
    }

    private fun list(sheet: Fragment) = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)

    /** Binds the row of [list] that shows [text] and taps its view [id], as a tap in that row does. */
    private fun tapInRow(list: RecyclerView, text: String, id: Int) {
        @Suppress("UNCHECKED_CAST") val a = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        for (position in 0 until a.itemCount) {
            val holder = a.createViewHolder(list, a.getItemViewType(position))
            a.bindViewHolder(holder, position)
            if (texts(holder.itemView).any { it.contains(text) }) { holder.itemView.findViewById<View>(id).performClick(); return }
        }
        throw AssertionError("no row shows $text")
    }

    /** Searches the product [name] on the search tab, as a user types it and submits; returns the result list. */
    private fun search(main: MainActivity, name: String): RecyclerView {
        tab(main, R.id.navigation_search)
        fun find(v: View): SearchView? = v as? SearchView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(main.window.decorView)!!.setQuery(name, true)
        val result = follow(main, ProductCategoryResultActivity::class.java)
        val list = result.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("$name in the results") { rows(list).any { it.contains(name) } }
        return list
    }

    /**
     * Buys the product [name] as a user does: add to cart from the search results, the profile's cart button, check out
     * with the address sheet, then pay. A free product is completed at once; any other order waits on the pay page.
     */
    private fun buy(main: MainActivity, name: String): FinalizePurchaseActivity {
        tapInRow(search(main, name), name, R.id.fabAddToShoppingCart)
        tab(main, R.id.navigation_profile)
        b.appBarProfile.imageButtonShoppingCard.performClick()
        val cart = follow(main, ShoppingCartActivity::class.java)
        cart.findViewById<View>(R.id.fabFinalizePurchase).performClick()
        waitFor("the address sheet") { cart.supportFragmentManager.findFragmentByTag("Register_Address")?.view != null }
        val sheet = cart.supportFragmentManager.findFragmentByTag("Register_Address")!!.requireView()
        sheet.findViewById<TextView>(R.id.editeTextEmail).text = "demo@ixsanex.test"
        sheet.findViewById<View>(R.id.buttonSend).performClick()
        waitFor("the purchase screen") {
            // intents left from earlier screens go first
            while (shadowOf(cart).peekNextStartedActivity()?.let { it.component?.className != FinalizePurchaseActivity::class.java.name } == true)
                shadowOf(cart).nextStartedActivity
            shadowOf(cart).peekNextStartedActivity() != null
        }
        val pay = follow(cart, FinalizePurchaseActivity::class.java)
        pay.findViewById<View>(R.id.fabPay).performClick()
        waitFor("the order") { pay.isFinishing || shadowOf(pay).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        cart.finish()
        return pay
    }

    @Test
    fun aGuestSeesLoginThenTheDashboardShowsTheServersProfileStatsAndChart() {
        val main = launchMain()
        tab(main, R.id.navigation_profile)
        assertEquals(View.VISIBLE, b.errorYouNotRegister.layoutPleaseLogin.visibility)
        login(main)
        waitFor("the dashboard") { b.drawerLayout.visibility == View.VISIBLE && b.progressbar.visibility == View.GONE }
        val shown = texts(b.appBarProfile.contentProfileMain.root)
        // the full name, then balance, last withdrawal, sales and the user's one post (206)
        assertEquals(listOf("علی رضایی", "موجودی:", "0 تومان"), shown.take(3))
        assertEquals("1", b.appBarProfile.contentProfileMain.textViewPostCount.text.toString())
        assertEquals(listOf(7, "demo@ixsanex.test", "09121234567", "demo"),
            listOf(Prefs.getInteger(main, "USER_ID"), Prefs.getString(main, "EMAIL"), Prefs.getString(main, "PHONE"), Prefs.getString(main, "USER_NAME")))
        // seven days of income and withdrawals, the last bar labelled with today's Persian date
        val chart = b.appBarProfile.contentProfileMain.chart
        assertEquals(View.VISIBLE, chart.visibility)
        assertEquals(2 * 7, chart.data!!.entryCount)
        val today = java.time.LocalDate.now().atStartOfDay().toEpochSecond(java.time.ZoneOffset.UTC) * 1000
        assertEquals(PersianDateFormat("y F j").format(PersianDate(today)), chart.xAxis.valueFormatter!!.getFormattedValue(6f))
    }

    @Test
    fun theToolbarFabAndRoleCardsOpenTheirScreens() {
        val main = dashboard()
        val bar = b.appBarProfile
        // a customer may upgrade to seller: that part is still in development
        b.cardViewUpToSeller.performClick()
        waitFor("the snackbar") { shows(main, main.getString(R.string.the_section_is_under_develop)) }
        bar.contentFabProfile.fab.performClick()
        assertEquals(View.VISIBLE, bar.contentFabProfile.textviewSendTicket.visibility)
        bar.contentFabProfile.fabSendTicket.performClick()
        waitFor("the send-ticket sheet") { profile(main).childFragmentManager.fragments.any { it is BottomSheetSendTicketFragment } }
        bar.imageButtonEditProfile.performClick()
        follow(main, EditProfileActivity::class.java)
        bar.imageButtonSettings.performClick()
        follow(main, PreferenceActivity::class.java)
        // the cart button opens the cart only once something is in it
        bar.imageButtonShoppingCard.performClick()
        assertEquals(null, shadowOf(main).peekNextStartedActivity())
    }

    @Test
    fun theDrawerOpensEachSheetOrSaysInDevelopmentAndBackClosesItFirst() {
        val main = dashboard()
        val sheets = mapOf(
            R.string.drawer_my_orders to BottomSheetMyOrdersFragment::class, R.string.drawer_addresses to BottomSheetCustomerAddressFragment::class,
            R.string.drawer_membership to BottomSheetMembership::class, R.string.drawer_transactions_deficit to BottomSheetTransactionsDeficitFragment::class,
            R.string.drawer_tickets to BottomSheetTicketsFragment::class, R.string.drawer_withdrawal to BottomSheetWithdrawalFragment::class)
        for ((text, cls) in sheets) {
            val sheet = drawer(main, main.getString(text))
            assertTrue("${main.getString(text)} opened $sheet", cls.isInstance(sheet))
            (sheet as DialogFragment).dismiss()
        }
        assertEquals(null, drawer(main, main.getString(R.string.drawer_new_post)))
        waitFor("the snackbar") { shows(main, main.getString(R.string.the_section_is_under_develop)) }

        // the toolbar's drawer button, then back; the drawer slides as frames are drawn
        val toolbar = b.appBarProfile.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton && it.drawable == toolbar.navigationIcon }.performClick()
        waitFor("the drawer to open") { b.drawerLayout.computeScroll(); b.drawerLayout.isDrawerOpen(GravityCompat.START) }
        main.onBackPressedDispatcher.onBackPressed()
        waitFor("the drawer to close") { b.drawerLayout.computeScroll(); !b.drawerLayout.isDrawerVisible(GravityCompat.START) }
        assertTrue(!main.isFinishing)
    }

    @Test
    fun myOrdersShowsDetailsCancelsAPendingOrderAndPaysIt() {
        val main = dashboard()
        // the first checkout saves the address, but its order carries the billing read before (no email): a guest order
        assertTrue(buy(main, "کتاب صوتی عادت های اتمی").isFinishing)
        assertTrue(!buy(main, "پکیج آیکون های فلت").isFinishing)
        val orders = drawer(main, main.getString(R.string.drawer_my_orders))!!
        waitFor("the order") { rows(list(orders)).isNotEmpty() }
        val row = rows(list(orders)).single()
        assertTrue(row, row.contains(main.getString(R.string.pending)) && row.contains("45,000"))
        tapInRow(list(orders), "45,000", R.id.buttonView)
        waitFor("the details") { orders.childFragmentManager.findFragmentByTag("Order_Details")?.view != null }
        assertTrue(texts(orders.childFragmentManager.findFragmentByTag("Order_Details")!!.requireView()).any { it.contains("45,000") })
        tapInRow(list(orders), "45,000", R.id.buttonPay)
        follow(main, FinalizePurchaseActivity::class.java)
        tapInRow(list(orders), "45,000", R.id.buttonCancel)
        waitFor("the cancel") { lastToast() == main.getString(R.string.order_canceld_seccessfuly) }
        waitFor("the order cancelled") { rows(list(orders)).single().contains(main.getString(R.string.cancelled)) }
    }

    @Test
    fun myDownloadsListsTheBoughtFilesAndOpensOrCopiesTheirLinks() {
        val main = dashboard()
        // the first checkout saves the address, but its order carries the billing read before (no email): a guest order
        buy(main, "کتاب صوتی عادت های اتمی")
        buy(main, "کتاب صوتی عادت های اتمی")
        val downloads = drawer(main, main.getString(R.string.drawer_my_downloads))!!
        waitFor("the file") { rows(list(downloads)).any { it.contains("فایل صوتی کامل") } }
        val url = baseUrl + "media/files/atomic-habits.wav"
        // Android Q and later hand the file to the browser (a Custom Tab); older versions download it in the app
        tapInRow(list(downloads), "فایل صوتی کامل", R.id.fabDownload)
        assertEquals(url, shadowOf(main).nextStartedActivity.data.toString())
        tapInRow(list(downloads), "فایل صوتی کامل", R.id.fabCopyDownloadLink)
        val clipboard = main.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals(url, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun bookmarksListsTheMarkedProductsOpensAndDeletesThem() {
        val main = dashboard()
        val name = "پکیج آیکون های فلت"
        tapInRow(search(main, name), name, R.id.layoutProduct)
        val page = follow(main, ProductDetailActivity::class.java)
        waitFor("the product page") { page.findViewById<View>(R.id.imageButtonBookmark).hasOnClickListeners() }
        page.findViewById<View>(R.id.imageButtonBookmark).performClick()
        waitFor("the bookmark") { page.findViewById<View>(R.id.progressBookmark).visibility == View.GONE }
        tab(main, R.id.navigation_profile)
        val marks = drawer(main, main.getString(R.string.drawer_bookmarks))!!
        waitFor("the bookmark") { rows(list(marks)).any { it.contains(name) } }
        tapInRow(list(marks), name, R.id.layoutProduct)
        follow(main, ProductDetailActivity::class.java)
        tapInRow(list(marks), name, R.id.fabDeleteFromBookmark)
        waitFor("the list to drop it") { rows(list(marks)).isEmpty() }
    }

    @Test
    fun myPostsListsTheUsersArticles() {
        val main = dashboard()
        val posts = drawer(main, main.getString(R.string.drawer_my_posts))!!
        waitFor("the user's post") { rows(list(posts)).isNotEmpty() }
        assertEquals(1, rows(list(posts)).size)
        assertTrue(rows(list(posts))[0].contains("تجربه من از یادگیری برنامه نویسی"))
    }

    @Test
    fun planHistoryOfAUserWithNoPlansShowsTheEmptyLayout() {
        val main = dashboard()
        val history = drawer(main, main.getString(R.string.drawer_plans_history))!!
        waitFor("the empty layout") { history.view?.findViewById<View>(R.id.error_empty_result)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, list(history).visibility)
    }
}
