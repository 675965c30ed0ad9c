/*
 * Checks Main's home tab, its bottom navigation, the cart icon and badge, the info screen's links,
 * and home loading failure and retry, all against StubServer. The splash screen stores its picked
 * categories in Paper under RANDOM_CATEGORY, and the home tab gives each pick one of the four row
 * lists in rowIds: a header item followed by that category's products. Because a start may not
 * pick the category a test needs, launchMainWith restarts the splash until it does. byCategory
 * holds the seeded products each row must show, cart() reads Paper's SHOPPING_CARD_ITEM entry, and
 * links are checked as Custom Tab intents whose pages are then fetched from the server over HTTP.
 */
package ir.ixsanex.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.paperdb.Paper
import ir.ixsanex.AppTest
import ir.ixsanex.R
import ir.ixsanex.model.input.ShoppingCarts
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.ui.Info.BottomSheetEranMoney
import ir.ixsanex.ui.Info.InfoActivity
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.main.fragments.Category.CategoryFragment
import ir.ixsanex.ui.main.fragments.HomeFragment.HomeFragment
import ir.ixsanex.ui.main.fragments.Membership.MembershipFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard.ProfileFragment
import ir.ixsanex.ui.main.fragments.SearchFragment.SearchFragment
import ir.ixsanex.ui.post_details.PostDetailsActivity
import ir.ixsanex.ui.product_category_result.ProductCategoryResultActivity
import ir.ixsanex.ui.product_details.ProductDetailActivity
import ir.ixsanex.ui.shopping_cart.ShoppingCartActivity
import ir.ixsanex.ui.splash_screen.SplashActivity
import ir.fensato.model.inputs.product_by_categories.RandomCategoriesModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL

class HomeTest : AppTest() {

    // the seeded products of each category that has products of its own
    private val byCategory = mapOf(
        "کتاب صوتی" to listOf("کتاب صوتی عادت های اتمی"),
        "گرافیک" to listOf("آموزش فتوشاپ", "پکیج آیکون های فلت"),
        "قالب و افزونه" to listOf("قالب فروشگاهی وردپرس")
    )
    private val rowIds = listOf(R.id.recycler_view_first, R.id.recycler_view_second, R.id.recycler_view_theerd, R.id.recycler_view_four)

    /** Starts the app (again, as a user would) until the splash has picked [category] for a row; then opens Main. */
    private fun launchMainWith(category: String): MainActivity {
        // Up to 30 starts; each start may pick a different set of categories.
        repeat(30) {
            val splash = start(SplashActivity::class.java).get()
            waitFor("the splash to open Main") { shadowOf(splash).peekNextStartedActivity() != null }
            // Read after the wait, once the splash has started Main and so has its picks stored.
            val picked = Paper.book().read<ArrayList<RandomCategoriesModel>>("RANDOM_CATEGORY")!!
            if (picked.any { it.categoryName == category }) return follow(splash, MainActivity::class.java)
            shadowOf(splash).nextStartedActivity // this Main is never opened: its intent leaves the list a test reads
        }
        // Reached only when none of the 30 starts picked [category].
        throw AssertionError("the splash never picked $category")
    }

    /** The home row whose header is [category], once its products are shown. */
    private fun row(main: MainActivity, category: String): RecyclerView {
        // A row's first text is its header, so a header naming [category] identifies the row.
        waitFor("the row of $category") { rowIds.any { rows(main, it).firstOrNull()?.contains(category) == true } }
        return rowIds.map { main.findViewById<RecyclerView>(it) }.first { rows(it).firstOrNull()?.contains(category) == true }
    }

    /**
     * The nav host's primary navigation fragment is the tab fragment currently shown.
     */
    private fun tabFragment(main: MainActivity): Fragment =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * No entry yet means an empty cart.
     */
    private fun cart(): List<ShoppingCarts> = Paper.book().read<ArrayList<ShoppingCarts>>("SHOPPING_CARD_ITEM") ?: emptyList()

    @Test
    fun theBottomNavigationOpensEachTabAndTheMembershipButtonSelectsItsTab() {
        val main = launchMain()
        assertTrue(tabFragment(main) is HomeFragment)
        // Ends on home, leaving the home tab shown for the reselect check.
        for ((id, cls) in listOf(R.id.navigation_category to CategoryFragment::class.java, R.id.navigation_search to SearchFragment::class.java,
                R.id.navigation_profile to ProfileFragment::class.java, R.id.navigation_home to HomeFragment::class.java)) {
            tab(main, id)
            assertTrue(cls.simpleName, cls.isInstance(tabFragment(main)))
        }
        // reselecting the shown tab keeps the same fragment
        val home = tabFragment(main)
        tab(main, R.id.navigation_home)
        // Reselecting the shown tab must not replace its fragment.
        assertSame(home, tabFragment(main))

        main.findViewById<View>(R.id.fabMembership).performClick()
        waitFor("the membership tab") { tabFragment(main) is MembershipFragment }
        // The membership button must also mark its item selected in the bottom bar.
        assertEquals(R.id.navigation_membership, MainActivity.mlmBottomNavigation.selectedItemId)
    }

    @Test
    fun scrollingTheHomeTabDownHidesTheBarAndButtonAndScrollingUpBringsThemBack() {
        val main = launchMain()
        waitFor("the rows") { rowIds.any { rows(main, it).size > 1 } }
        val scroll = main.findViewById<NestedScrollView>(R.id.layoutScroll)
        val bar = MainActivity.mlmBottomNavigation
        val fab = main.findViewById<View>(R.id.fabMembership)
        scroll.scrollTo(0, 300)
        // Scrolling down moves the bar by its own height and the button by that height plus 50 px.
        waitFor("the bar to slide away") { bar.translationY == bar.height.toFloat() && fab.translationY == bar.height + 50f }
        // A bar of zero height would make the translation check pass trivially.
        assertTrue(bar.height > 0)
        // 100 is still below the top: scrolling up, not reaching the top, brings them back.
        scroll.scrollTo(0, 100)
        waitFor("the bar to come back") { bar.translationY == 0f && fab.translationY == 0f }
    }

    @Test
    fun theHomeTabShowsTheSiteStatsAndASlideOpensItsLinkInACustomTab() {
        val main = launchMain()
        val stats = texts(main.findViewById(R.id.contentSiteInfo))
        // 3 users, 6 products and the seeded total sales
        assertTrue(stats.toString(), stats.containsAll(listOf("3", "6")))
        main.findViewById<View>(R.id.itemSlideOne).performClick()
        val tab = started(main)
        assertEquals(Intent.ACTION_VIEW, tab.action)
        // The customtabs SESSION extra marks this intent as a Custom Tab launch.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"))
        assertEquals("${baseUrl}product/kotlin-course/", tab.dataString)

        // with no app to open it, the link's toast
        shadowOf(app).checkActivities(true)
        main.findViewById<View>(R.id.itemSlideTwo).performClick()
        assertEquals(main.getString(R.string.this_link_is_invalid), lastToast())
    }

    @Test
    fun eachProductRowShowsItsCategorysProductsItsHeaderOpensTheCategoryAndAProductOpensItsDetails() {
        val main = launchMainWith("گرافیک")
        // a row for each category picked at start: its header, then that category's products from the server
        val picked = Paper.book().read<ArrayList<RandomCategoriesModel>>("RANDOM_CATEGORY")!!.size
        waitFor("the rows") { rowIds.count { rows(main, it).isNotEmpty() } == picked }
        val shown = rowIds.map { rows(main, it) }.filter { it.isNotEmpty() }
        for (r in shown) {
            // single fails if a header matches none or several of the expected categories.
            val category = byCategory.keys.single { r.first().contains(it) }
            // r.size - 1 leaves out the header item.
            assertEquals(byCategory[category]!!.size, r.size - 1)
            byCategory[category]!!.forEach { name -> assertTrue(name, r.drop(1).any { it.contains(name) }) }
        }

        val graphic = row(main, "گرافیک")
        // the header is one item of the row: the first product stands beside it on screen
        waitFor("the row laid out") { graphic.childCount > 1 }
        // Child 1, the first product, must have width and overlap the row's visible bounds.
        assertTrue(graphic.getChildAt(1).let { it.width > 0 && it.left < graphic.width && it.right > 0 })
        // The header's fab_go opens the category's result list.
        item(graphic, 0).findViewById<View>(R.id.fab_go).performClick()
        val result = follow(main, ProductCategoryResultActivity::class.java)
        assertTrue(shows(result, "گرافیک"))
        waitFor("the category's products") { rows(result, R.id.recycler_view).size == 2 }
        assertTrue(rows(result, R.id.recycler_view).joinToString().contains("آموزش فتوشاپ"))

        // Home rows use the id layoutproduct, while result rows use layoutProduct.
        row(graphic, "آموزش فتوشاپ").findViewById<View>(R.id.layoutproduct).performClick()
        val detail = started(main)
        assertEquals(ProductDetailActivity::class.java.name, detail.component?.className)
        assertEquals(103, detail.getParcelableExtra<ProductModel>("PRODUCT")!!.id)
    }

    @Test
    fun addingFromARowPutsTheProductInTheCartThenRaisesItsQuantityAndTheCartIconOpensTheCart() {
        val main = launchMainWith("گرافیک")
        val badge = main.findViewById<TextView>(R.id.text_view_shopping_cart_counter)
        // an empty cart: the icon opens nothing
        main.findViewById<View>(R.id.layoutCart).performClick()
        // With an empty cart the cart icon starts nothing.
        assertNull(shadowOf(main).nextStartedActivity)
        assertNotEquals(View.VISIBLE, badge.visibility)

        val graphic = row(main, "گرافیک")
        row(graphic, "آموزش فتوشاپ").findViewById<View>(R.id.fabAddToShoppingCart).performClick()
        assertEquals(main.getString(R.string.product_added_to_shopping_card_successfuly), lastToast())
        // "id name price quantity": product 103 at 120000, quantity 1.
        assertEquals(listOf("103 آموزش فتوشاپ 120000 1"), cart().map { "${it.id} ${it.name} ${it.price} ${it.quantity}" })
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("1", badge.text.toString())

        row(graphic, "آموزش فتوشاپ").findViewById<View>(R.id.fabAddToShoppingCart).performClick()
        assertEquals(main.getString(R.string.one_more_of_this_product_added_to_sart), lastToast())
        // Adding the same product again raises its quantity instead of adding an entry.
        assertEquals(2, cart().single().quantity)
        row(graphic, "پکیج آیکون های فلت").findViewById<View>(R.id.fabAddToShoppingCart).performClick()
        assertEquals(listOf(2, 1), cart().map { it.quantity })
        // The badge counts entries, not units: 2 entries holding 3 units show "2".
        assertEquals("2", badge.text.toString())

        main.findViewById<View>(R.id.layoutCart).performClick()
        assertEquals(ShoppingCartActivity::class.java.name, started(main).component?.className)
    }

    @Test
    fun anOutOfStockProductInARowHasNoAddButton() {
        val main = launchMainWith("قالب و افزونه")
        // The out-of-stock product must have no visible add button.
        val button = row(row(main, "قالب و افزونه"), "قالب فروشگاهی وردپرس").findViewById<View>(R.id.fabAddToShoppingCart)
        assertNotEquals(View.VISIBLE, button.visibility)
    }

    @Test
    fun theLatestPostsShowWithTheirTimeAgoAndAPostOpensItsDetails() {
        val main = launchMain()
        waitFor("the posts") { rows(main, R.id.recycler_view_posts).isNotEmpty() }
        val posts = rows(main, R.id.recycler_view_posts)
        // the five newest of the six posts, newest first
        assertEquals(5, posts.size)
        assertTrue(posts.first().contains("تجربه من از یادگیری برنامه نویسی"))
        assertTrue(posts.none { it.contains("راه اندازی نسخه جدید اپلیکیشن") })
        // Every post shows a relative time rather than a date.
        assertTrue(posts.toString(), posts.all { it.contains("پیش") || it.contains("دیروز") })
        val list = main.findViewById<RecyclerView>(R.id.recycler_view_posts)
        row(list, "ده نکته برای طراحی لوگو").findViewById<View>(R.id.layoutPost).performClick()
        val post = started(main)
        assertEquals(PostDetailsActivity::class.java.name, post.component?.className)
        // The post id travels as a string extra.
        assertEquals("203", post.getStringExtra("ID"))
    }

    @Test
    fun aServerErrorOnTheHomeTabShowsTheNoConnectionLayoutAndRetryLoadsTheRows() {
        val splash = start(SplashActivity::class.java).get()
        waitFor("the splash to open Main") { shadowOf(splash).peekNextStartedActivity() != null }
        // Set after the splash has started Main but before Main is opened, so only Main's own
        // requests fail.
        StubServer.failAll = true
        val main = follow(splash, MainActivity::class.java)
        val error = main.findViewById<View>(R.id.error_no_connection)
        waitFor("the error layout") { error.visibility == View.VISIBLE }
        // While the error shows, the data layout is hidden.
        assertEquals(View.GONE, main.findViewById<View>(R.id.layoutData).visibility)
        assertTrue(shows(main, main.getString(R.string.server_error_500)))

        StubServer.failAll = false
        error.findViewById<View>(R.id.tryAgain).performClick()
        // Retry swaps the layouts at once, before any answer arrives.
        assertEquals(View.GONE, error.visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.layoutData).visibility)
        waitFor("the rows") { rowIds.any { rows(main, it).size > 1 } }
        // the retry asks for the posts again, whose answer stops the spinner
        waitFor("the posts") { rows(main, R.id.recycler_view_posts).isNotEmpty() }
        waitFor("the spinner to stop") { !main.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing }
    }

    @Test
    fun theInfoPagesOpenTheSitesPagesInCustomTabs() {
        val main = launchMain()
        main.findViewById<View>(R.id.fabInfo).performClick()
        val info = follow(main, InfoActivity::class.java)
        // Some slugs are Persian, which the URL carries percent-encoded; assertOpensPage decodes
        // them before comparing.
        for ((card, page) in listOf(R.id.cardViewAboutUs to "درباره-ما", R.id.cardViewAds to "تبلیغات",
                R.id.cardViewPrivacyPolicy to "terms-and-conditions", R.id.cardViewContactUs to "contact")) {
            info.findViewById<View>(card).performClick()
            assertOpensPage(started(info), page)
        }
        info.findViewById<View>(R.id.cardViewEarnMoney).performClick()
        // The sheet appears only once its fragment transaction has run, hence the wait.
        waitFor("the earn-money sheet") { info.supportFragmentManager.fragments.any { it is BottomSheetEranMoney } }
        val sheet = info.supportFragmentManager.fragments.first { it is BottomSheetEranMoney } as BottomSheetEranMoney
        sheet.requireView().findViewById<View>(R.id.textViewMoreInformationAboutMarketing).performClick()
        assertOpensPage(started(info), "قوانین-برای-فروشنده")
        // with no app to open links, the link tells so instead of crashing
        shadowOf(app).checkActivities(true)
        sheet.requireView().findViewById<View>(R.id.textViewMoreInformationAboutMarketing).performClick()
        assertEquals(str(R.string.this_link_is_invalid), lastToast())
    }

    /** [tab] is a Custom Tab on the site's page [slug], and the site has that page. */
    private fun assertOpensPage(tab: Intent, slug: String) {
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"))
        val url = tab.dataString!!
        // Strips baseUrl, decodes the percent-encoding and trims slashes, leaving the bare slug.
        assertEquals(slug, java.net.URLDecoder.decode(url.removePrefix(baseUrl), "UTF-8").trim('/'))
        // Requests the page from the server at baseUrl to prove the link leads to a page that
        // exists.
        val page = (URL(url).openConnection() as HttpURLConnection)
        assertEquals(url, 200, page.responseCode)
    }
}
