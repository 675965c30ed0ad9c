/*
 * Exercises the profile tab and everything reached from it (login, dashboard, toolbar, drawer
 * sheets, orders, downloads, bookmarks, posts and plans) under Robolectric against the stub
 * server. Views are reached through b, the profile fragment's static binding, and a sheet's list
 * through list(). buy() walks the whole purchase from a search to the pay screen, leaving a
 * pending order for a paid product, which the order tests then act on. siteBookmarks and
 * productName read and change the stub's Store directly under its lock, to seed and check the
 * server side of bookmark deletes.
 */
package ir.ixsanex.ui

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import ir.ixsanex.ui.product_category_result.ProductCategoryResultActivity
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
import org.robolectric.shadows.ShadowToast
import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat
import stubserver.Store

class ProfileTest : AppTest() {

    /**
     * A getter, not a stored value: each use reads the binding the profile fragment holds at that
     * moment, and the !! fails a test that touches it before the profile has a binding.
     */
    private val b get() = ProfileFragment.binding!!

    /**
     * Each sheet here keeps its list under recycler_view; requireView() throws if the sheet's view
     * does not exist yet.
     */
    private fun list(sheet: Fragment) = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)

    /** Searches the product [name] on the search tab, as a user types it and submits; returns the result list. */
    private fun search(main: MainActivity, name: String): RecyclerView {
        tab(main, R.id.navigation_search)
        // Depth-first over the decor view: a SearchView returns itself, a ViewGroup returns the
        // first match among its children in order, and any other view gives null. The !! below
        // fails the test when no SearchView is attached.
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
        // The add-to-cart button inside the result row adds the product without opening its page;
        // the cart button in the profile toolbar then opens the cart.
        row(search(main, name), name, R.id.fabAddToShoppingCart)
        tab(main, R.id.navigation_profile)
        b.appBarProfile.imageButtonShoppingCard.performClick()
        val cart = follow(main, ShoppingCartActivity::class.java)
        cart.findViewById<View>(R.id.fabFinalizePurchase).performClick()
        // Checkout first asks for an address in a sheet tagged Register_Address; only its email
        // field is filled before sending.
        waitFor("the address sheet") { cart.supportFragmentManager.findFragmentByTag("Register_Address")?.view != null }
        val sheet = cart.supportFragmentManager.findFragmentByTag("Register_Address")!!.requireView()
        sheet.findViewById<TextView>(R.id.editeTextEmail).text = "demo@ixsanex.test"
        sheet.findViewById<View>(R.id.buttonSend).performClick()
        // peek reads the head of the started-intent queue without removing it, and next removes
        // it; the condition holds once the head is the purchase screen's intent, which follow()
        // then takes.
        waitFor("the purchase screen") {
            // intents left from earlier screens go first
            while (shadowOf(cart).peekNextStartedActivity()?.let { it.component?.className != FinalizePurchaseActivity::class.java.name } == true)
                shadowOf(cart).nextStartedActivity
            shadowOf(cart).peekNextStartedActivity() != null
        }
        val pay = follow(cart, FinalizePurchaseActivity::class.java)
        pay.findViewById<View>(R.id.fabPay).performClick()
        // A free order completes and the pay screen finishes; a paid one opens the payment page
        // with a view intent instead, so either case ends the wait.
        waitFor("the order") { pay.isFinishing || shadowOf(pay).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        cart.finish()
        return pay
    }

    @Test
    fun aGuestSeesLoginThenTheDashboardShowsTheServersProfileStatsAndChart() {
        val main = launchMain()
        tab(main, R.id.navigation_profile)
        // A guest sees the please-login layout where the dashboard would be.
        assertEquals(View.VISIBLE, b.errorYouNotRegister.layoutPleaseLogin.visibility)
        login(main)
        // The dashboard counts as loaded once the drawer layout is shown and its progress bar is
        // gone.
        waitFor("the dashboard") { b.drawerLayout.visibility == View.VISIBLE && b.progressbar.visibility == View.GONE }
        val shown = texts(b.appBarProfile.contentProfileMain.root)
        // the full name, then balance, last withdrawal, sales and the user's one post (206)
        assertEquals(listOf("علی رضایی", "موجودی:", "0 تومان"), shown.take(3))
        assertEquals("1", b.appBarProfile.contentProfileMain.textViewPostCount.text.toString())
        // Login stores the seeded user's id 7, email, phone and username in Prefs.
        assertEquals(listOf(7, "demo@ixsanex.test", "09121234567", "demo"),
            listOf(Prefs.getInteger(main, "USER_ID"), Prefs.getString(main, "EMAIL"), Prefs.getString(main, "PHONE"), Prefs.getString(main, "USER_NAME")))
        // seven days of income and withdrawals, the last bar labelled with today's Persian date
        val chart = b.appBarProfile.contentProfileMain.chart
        assertEquals(View.VISIBLE, chart.visibility)
        // Two data sets of seven days each make 2 * 7 = 14 entries.
        assertEquals(2 * 7, chart.data!!.entryCount)
        // Today's date in the default zone, taken at midnight as UTC and turned into epoch
        // milliseconds; x value 6 is the last of 0 to 6.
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
        // The fab opens a menu whose send-ticket label becomes visible; its small fab opens the
        // ticket sheet as a child of the profile fragment.
        bar.contentFabProfile.fab.performClick()
        assertEquals(View.VISIBLE, bar.contentFabProfile.textviewSendTicket.visibility)
        bar.contentFabProfile.fabSendTicket.performClick()
        waitFor("the send-ticket sheet") { profile(main).childFragmentManager.fragments.any { it is BottomSheetSendTicketFragment } }
        // Edit profile and settings each start their activity, and follow() is expected to take
        // each intent before the next tap, so the final peek sees only what the cart button
        // started.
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
        // Each drawer entry mapped to the sheet class it should open; the assertion message names
        // both, and each sheet is dismissed before the next entry is tapped.
        val sheets = mapOf(
            R.string.drawer_my_orders to BottomSheetMyOrdersFragment::class, R.string.drawer_addresses to BottomSheetCustomerAddressFragment::class,
            R.string.drawer_membership to BottomSheetMembership::class, R.string.drawer_transactions_deficit to BottomSheetTransactionsDeficitFragment::class,
            R.string.drawer_tickets to BottomSheetTicketsFragment::class, R.string.drawer_withdrawal to BottomSheetWithdrawalFragment::class)
        for ((text, cls) in sheets) {
            val sheet = drawer(main, text)
            assertTrue("${main.getString(text)} opened $sheet", cls.isInstance(sheet))
            sheet.dismiss()
        }
        // The child fragments are kept before the new-post tap so that any fragment the tap adds
        // can be found; none may appear, and a snackbar says the section is in development.
        val before = profile(main).childFragmentManager.fragments.toSet()
        tapDrawerEntry(R.string.drawer_new_post)
        waitFor("the tap") { true }
        assertEquals(null, profile(main).childFragmentManager.fragments.firstOrNull { it !in before })
        waitFor("the snackbar") { shows(main, main.getString(R.string.the_section_is_under_develop)) }

        // the toolbar's drawer button, then back; the drawer slides as frames are drawn
        val toolbar = b.appBarProfile.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton && it.drawable == toolbar.navigationIcon }.performClick()
        // Each poll calls computeScroll, which moves the drawer's slide another step.
        waitFor("the drawer to open") { b.drawerLayout.computeScroll(); b.drawerLayout.isDrawerOpen(GravityCompat.START) }
        // Back with the drawer open closes the drawer and leaves the activity running.
        main.onBackPressedDispatcher.onBackPressed()
        waitFor("the drawer to close") { b.drawerLayout.computeScroll(); !b.drawerLayout.isDrawerVisible(GravityCompat.START) }
        assertTrue(!main.isFinishing)
        // with the drawer closed, one back leaves
        waitFor("the drawer to settle") { b.drawerLayout.computeScroll(); !b.drawerLayout.isDrawerOpen(GravityCompat.START) }
        // isDrawerOpen turns false only once the close has settled, so after that wait this back
        // is not taken by the drawer.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun myOrdersShowsDetailsCancelsAPendingOrderAndPaysIt() {
        val main = dashboard()
        // A paid product, so the pay screen stays open and the order stays pending.
        assertTrue(!buy(main, "پکیج آیکون های فلت").isFinishing)
        val orders = drawer(main, R.string.drawer_my_orders)
        waitFor("the order") { rows(list(orders)).isNotEmpty() }
        val row = rows(list(orders)).single()
        assertTrue(row, row.contains(main.getString(R.string.pending)) && row.contains("45,000"))
        // The row is found by its total; its view button opens an Order_Details child fragment of
        // the orders sheet, and its pay button starts the purchase screen again.
        row(list(orders), "45,000", R.id.buttonView)
        waitFor("the details") { orders.childFragmentManager.findFragmentByTag("Order_Details")?.view != null }
        assertTrue(texts(orders.childFragmentManager.findFragmentByTag("Order_Details")!!.requireView()).any { it.contains("45,000") })
        row(list(orders), "45,000", R.id.buttonPay)
        follow(main, FinalizePurchaseActivity::class.java)
        // A second order is created straight through the REST API, outside the list; its row with
        // 120,000 is looked up only after the first cancel has updated the list.
        http("wp-json/wc/v3/orders", "POST", """{"customer_id":7,"line_items":[{"product_id":103,"quantity":1}]}""")
        row(list(orders), "45,000", R.id.buttonCancel)
        waitFor("the cancel") { lastToast() == main.getString(R.string.order_canceld_seccessfuly) }
        waitFor("the order cancelled") { rows(list(orders)).first { it.contains("45,000") }.contains(main.getString(R.string.cancelled)) }
        // the next cancel tells its own result, once
        val toasts = ShadowToast.shownToastCount()
        row(list(orders), "120,000", R.id.buttonCancel)
        waitFor("the next order cancelled") { rows(list(orders)).all { it.contains(main.getString(R.string.cancelled)) } }
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
    }

    @Test
    fun aLargeWalletChargeShowsItsExactTotalInMyOrdersAndItsDetails() {
        // 16,777,217 is 2^24 + 1, the smallest positive whole number a 32-bit Float cannot hold;
        // read as a Float it would become 16,777,216. The order is created before the dashboard
        // opens, so the list loads with it.
        http("wp-json/wc/v3/orders", "POST", """{"customer_id":7,"fee_lines":[{"name":"شارژ کیف پول","total":"16777217"}]}""")
        val orders = drawer(dashboard(), R.string.drawer_my_orders)
        waitFor("the order") { rows(list(orders)).isNotEmpty() }
        assertTrue(rows(list(orders)).single().contains("16,777,217"))
        row(list(orders), "16,777,217", R.id.buttonView)
        waitFor("the details") { orders.childFragmentManager.findFragmentByTag("Order_Details")?.view != null }
        val shown = texts(orders.childFragmentManager.findFragmentByTag("Order_Details")!!.requireView())
        // shown.toString() as the message prints every text on failure; the details must also name
        // the order as a wallet charge.
        assertTrue(shown.toString(), shown.contains(str(R.string.charging_wallet)) && shown.any { it.contains("16,777,217") })
    }

    @Test
    fun myDownloadsListsTheBoughtFilesAndOpensOrCopiesTheirLinks() {
        val main = dashboard()
        // Bought through the UI; the audiobook's file then appears under my downloads.
        buy(main, "کتاب صوتی عادت های اتمی")
        val downloads = drawer(main, R.string.drawer_my_downloads)
        waitFor("the file") { rows(list(downloads)).any { it.contains("فایل صوتی کامل") } }
        val url = baseUrl + "media/files/atomic-habits.wav"
        // Android Q and later hand the file to the browser (a Custom Tab); older versions download it in the app
        row(list(downloads), "فایل صوتی کامل", R.id.fabDownload)
        assertEquals(url, shadowOf(main).nextStartedActivity.data.toString())
        // The copy button puts the same URL on the clipboard as its first item.
        row(list(downloads), "فایل صوتی کامل", R.id.fabCopyDownloadLink)
        val clipboard = main.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals(url, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** The products that the site keeps bookmarked for the seeded user; [set] replaces them first. */
    @Suppress("UNCHECKED_CAST")
    private fun siteBookmarks(vararg set: Int): List<Int> = synchronized(Store) {
        // User 7 is the seeded account the tests log in as; its bookmarks list is changed in place
        // while Store's monitor is held, and !! fails if the user is missing.
        val marks = Store.user(7)!!["bookmarks"] as MutableList<Any?>
        // An empty vararg leaves the list alone, so siteBookmarks() only reads; with ids the list
        // becomes exactly those, in that order.
        if (set.isNotEmpty()) { marks.clear(); marks.addAll(set.toList()) }
        // Elements are read as Number, so whatever boxed numeric type the list holds maps to Int.
        marks.map { (it as Number).toInt() }
    }

    /** Deletes the bookmark rows at [positions] one after another in the open [sheet]; returns the names left on it. */
    private fun deleteBookmarks(sheet: Fragment, vararg positions: Int): List<String> {
        // Positions index the list as it stands after the earlier deletes. Example with 101, 103,
        // 104: positions 0, 0 delete 101 and then 103, leaving 104; positions 0, 1 delete 101 and
        // then 104, leaving 103.
        for (position in positions) {
            val before = siteBookmarks().size
            item(list(sheet), position).findViewById<View>(R.id.fabDeleteFromBookmark).performClick()
            // A delete counts as done only when both the site and the list have one item fewer, so
            // the next tap sees the updated list.
            waitFor("the delete") { siteBookmarks().size == before - 1 && rows(list(sheet)).size == before - 1 }
        }
        waitFor { true }
        // The text before the first ' | ' of each row is the product name.
        return rows(list(sheet)).map { it.substringBefore(" | ") }
    }

    /**
     * Reads the product's name from the stub's Store under the same lock, to compare with the
     * sheet's rows.
     */
    private fun productName(id: Int) = synchronized(Store) { Store.product(id)!!["name"] as String }

    @Test
    fun bookmarksListsTheMarkedProductsOpensAndDeletesThem() {
        val main = dashboard()
        val name = "پکیج آیکون های فلت"
        row(search(main, name), name, R.id.layoutProduct)
        val page = follow(main, ProductDetailActivity::class.java)
        // A listener on the bookmark button is taken as the sign that the product page has loaded.
        waitFor("the product page") { page.findViewById<View>(R.id.imageButtonBookmark).hasOnClickListeners() }
        page.findViewById<View>(R.id.imageButtonBookmark).performClick()
        // The bookmark request has ended once its progress indicator is gone.
        waitFor("the bookmark") { page.findViewById<View>(R.id.progressBookmark).visibility == View.GONE }
        tab(main, R.id.navigation_profile)
        val marks = drawer(main, R.string.drawer_bookmarks)
        waitFor("the bookmark") { rows(list(marks)).any { it.contains(name) } }
        // Tapping the row opens the product page; the delete button on the same row then removes
        // it, which empties the list.
        row(list(marks), name, R.id.layoutProduct)
        follow(main, ProductDetailActivity::class.java)
        row(list(marks), name, R.id.fabDeleteFromBookmark)
        waitFor("the list to drop it") { rows(list(marks)).isEmpty() }
        marks.dismiss()

        // two deletes in one sheet each drop their own row: the first twice, then the first and the last
        for ((second, left) in listOf(0 to 104, 1 to 103)) {
            // Each round resets the site to the same three bookmarks and opens a fresh sheet; the
            // pair gives the second position to delete and the id expected to remain.
            siteBookmarks(101, 103, 104)
            val sheet = drawer(main, R.string.drawer_bookmarks)
            waitFor("the bookmarks") { rows(list(sheet)).size == 3 }
            assertEquals(listOf(productName(left)), deleteBookmarks(sheet, 0, second))
            assertEquals(listOf(left), siteBookmarks())
            sheet.dismiss()
        }
    }

    @Test
    fun myPostsListsTheUsersArticles() {
        val main = dashboard()
        val posts = drawer(main, R.string.drawer_my_posts)
        waitFor("the user's post") { rows(list(posts)).isNotEmpty() }
        // The seeded user has one post, matching the post count of 1 on the dashboard.
        assertEquals(1, rows(list(posts)).size)
        assertTrue(rows(list(posts))[0].contains("تجربه من از یادگیری برنامه نویسی"))
    }

    @Test
    fun planHistoryShowsTheEmptyLayoutThenThePlanTheUserBoughtWithItsStatus() {
        val main = dashboard()
        var history = drawer(main, R.string.drawer_plans_history)
        // history.view is null until the sheet's view exists, so the safe calls keep the condition
        // false until then.
        waitFor("the empty layout") { history.view?.findViewById<View>(R.id.error_empty_result)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, list(history).visibility)
        history.dismiss()

        // the wallet charged through the app, then a plan bought from the membership sheet
        charge(main, "60000")
        val membership = drawer(main, R.string.drawer_membership)
        // Once loaded, the membership sheet lists two plans; buying one is confirmed by the
        // purchase toast.
        waitFor("the plans") { list(membership).visibility == View.VISIBLE && rows(list(membership)).size == 2 }
        row(list(membership), "اشتراک یک ماهه", R.id.buttonBuy)
        waitFor("the purchase") { lastToast() == main.getString(R.string.plan_successfully_purchased) }
        membership.dismiss()

        // A new history sheet loads again, now showing the bought plan with its status text and as
        // the only plan row.
        history = drawer(main, R.string.drawer_plans_history)
        waitFor("the bought plan") { list(history).visibility == View.VISIBLE && rows(list(history)).any { it.contains("اشتراک یک ماهه") } }
        assertEquals(View.GONE, history.requireView().findViewById<View>(R.id.error_empty_result).visibility)
        val bought = texts(row(list(history), "اشتراک یک ماهه"))
        assertTrue("$bought", bought.contains("فعال"))
        assertEquals(1, rows(list(history)).count { it.contains("اشتراک") })
    }
}
