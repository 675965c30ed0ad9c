/*
 * Tests membership plans: a guest logging in from the tab, buying a plan with the wallet from the
 * tab or the drawer's sheet, and the product lists of plans. tabView reads the binding that
 * MembershipFragment keeps in a static field, so every check sees whichever tab view is current.
 * Two plans are seeded, one month at 50,000 and three months at 120,000; a purchase fails with the
 * server's noBalance message until charge has put enough in the wallet. A plan's product list is
 * paged, and shown reduces it to product ids for comparison.
 */
package ir.ixsanex.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import ir.ixsanex.model.output.plans_products.Item
import ir.ixsanex.AppTest
import ir.ixsanex.R
import ir.ixsanex.ui.login_signup.Login.LoginActivity
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.main.fragments.Membership.MembershipFragment
import ir.ixsanex.ui.plans_products.PlansProductsActivity
import ir.ixsanex.ui.product_details.ProductDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MembershipTest : AppTest() {

    /**
     * Throws until a membership tab view exists.
     */
    private val tabView get() = MembershipFragment.binding!!
    /**
     * The server's exact message for a wallet below the plan's price, compared with the last
     * toast.
     */
    private val noBalance = "موجودی کیف پول شما برای خرید این اشتراک کافی نیست"

    /** The ids of the products a plan's product list shows (its rows show their pictures). */
    @Suppress("UNCHECKED_CAST")
    private fun shown(list: RecyclerView) = (list.adapter as? PagedListAdapter<Item, *>)?.currentList?.map { it.id } ?: emptyList()

    /** Taps the product tile at [position] of a plan's product list, as laid out on screen. */
    private fun tapProduct(list: RecyclerView, position: Int) {
        var tile: View? = null
        // findViewByPosition returns null until the tile is laid out.
        waitFor("the tile laid out") { tile = list.layoutManager!!.findViewByPosition(position); tile != null }
        // A zero-width tile would receive the click without being visible on screen.
        assertTrue("the tile is ${tile!!.width} px wide", tile!!.width > 0)
        tile!!.findViewById<View>(R.id.cardView).performClick()
    }

    private fun plansOnTab(main: MainActivity): RecyclerView {
        tab(main, R.id.navigation_membership)
        // Both conditions are needed: the list becomes visible and then fills with the 2 plans.
        waitFor("the plan cards") { tabView.recyclerView.visibility == View.VISIBLE && rows(tabView.recyclerView).size == 2 }
        return tabView.recyclerView
    }

    @Test
    fun aGuestLogsInFromTheMembershipTabAndSeesThePlanCards() {
        val main = launchMain()
        tab(main, R.id.navigation_membership)
        assertEquals(View.VISIBLE, tabView.errorYouNotRegister.layoutPleaseLogin.visibility)
        tabView.errorYouNotRegister.buttonLogin.performClick()
        val login = follow(main, LoginActivity::class.java)
        login.findViewById<TextView>(R.id.editeTextUsername).text = "demo"
        login.findViewById<TextView>(R.id.editeTextPass).text = "demo1234"
        login.findViewById<View>(R.id.buttonLogin).performClick()
        // The login screen finishes once the server accepts the credentials.
        waitFor("the login") { login.isFinishing }

        // Returning from login, the tab must load the plans instead of the login prompt.
        waitFor("the plan cards") { tabView.recyclerView.visibility == View.VISIBLE && rows(tabView.recyclerView).size == 2 }
        assertEquals(View.GONE, tabView.errorYouNotRegister.layoutPleaseLogin.visibility)
        val cards = rows(tabView.recyclerView)
        assertTrue(cards[0], cards[0].contains("اشتراک یک ماهه") && cards[0].contains("50,000") && cards[0].contains(str(R.string.days, 30)))
        // The three-month plan lists 4 products: 101, 103, 104 and 106.
        assertTrue(cards[1], cards[1].contains("اشتراک سه ماهه") && cards[1].contains("120,000") && cards[1].contains("4"))

        // a card's products open the plan's product list
        row(tabView.recyclerView, "اشتراک سه ماهه", R.id.buttonShowProducts)
        val products = shadowOf(main).nextStartedActivity
        assertEquals(PlansProductsActivity::class.java.name, products.component?.className)
        // The plan list receives the plan id, 2, as an int extra.
        assertEquals(2, products.getIntExtra("ID", 0))
    }

    @Test
    fun buyingAPlanWithTooLowABalanceShowsTheServersMessage() {
        val main = dashboard()
        val cards = plansOnTab(main)
        row(cards, "اشتراک یک ماهه", R.id.buttonBuy)
        waitFor("the server's message") { lastToast() == noBalance }
        // A failed purchase leaves the buy button in place and the products list hidden.
        assertEquals(View.VISIBLE, row(cards, "اشتراک یک ماهه").findViewById<View>(R.id.buttonBuy).visibility)
        assertTrue(tabView.recyclerViewProducts.visibility != View.VISIBLE)
    }

    @Test
    fun buyAPlanFromTheTabWithTheWalletThenTheTabPagesThatPlansProducts() {
        val main = dashboard()
        // 150000 covers the three-month plan's 120,000.
        charge(main, "150000")
        val cards = plansOnTab(main)
        row(cards, "اشتراک سه ماهه", R.id.buttonBuy)
        waitFor("the purchase") { lastToast() == str(R.string.plan_successfully_purchased) }

        waitFor("the plan's products") { tabView.recyclerViewProducts.visibility == View.VISIBLE && shown(tabView.recyclerViewProducts).isNotEmpty() }
        assertEquals(listOf(101, 103, 104, 106), shown(tabView.recyclerViewProducts))
        assertEquals(str(R.string.active_plans_title, "اشتراک سه ماهه"), tabView.textViewPlanTitle.text.toString())
        // Once a plan is active the tab shows its products instead of the plan cards.
        assertTrue(tabView.recyclerView.visibility != View.VISIBLE)
        tapProduct(tabView.recyclerViewProducts, 2)
        val page = shadowOf(main).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, page.component?.className)
        // Position 2 of 101, 103, 104, 106 is product 104, passed as an int ID.
        assertEquals(104, page.getIntExtra("ID", 0))
    }

    @Test
    fun theMembershipSheetBuysAPlanThenMarksItActiveAndOpensItsProducts() {
        val main = dashboard()
        var sheet = drawer(main, R.string.drawer_membership)
        var list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the plans") { list.visibility == View.VISIBLE && rows(list).size == 2 }
        row(list, "اشتراک یک ماهه", R.id.buttonBuy)
        waitFor("the server's message") { lastToast() == noBalance }
        // Dismissed so that the next drawer call opens a fresh sheet that reloads the plans.
        sheet.dismiss()

        // 60000 covers the one-month plan's 50,000.
        charge(main, "60000")
        sheet = drawer(main, R.string.drawer_membership)
        list = sheet.requireView().findViewById(R.id.recycler_view)
        waitFor("the plans") { list.visibility == View.VISIBLE && rows(list).size == 2 }
        row(list, "اشتراک یک ماهه", R.id.buttonBuy)
        waitFor("the purchase") { lastToast() == str(R.string.plan_successfully_purchased) }
        waitFor("the reloaded plans") { list.visibility == View.VISIBLE && rows(list).any { it.contains(str(R.string.this_plane_is_avtive_for_you)) } }
        val active = row(list, "اشتراک یک ماهه").findViewById<Button>(R.id.buttonBuy)
        // The active plan's buy button is disabled; the other plan stays buyable.
        assertFalse(active.isEnabled)
        assertTrue(row(list, "اشتراک سه ماهه").findViewById<Button>(R.id.buttonBuy).isEnabled)

        // the plan's products, where a member has access on the product page
        row(list, "اشتراک یک ماهه", R.id.buttonShowProducts)
        val products = follow(main, PlansProductsActivity::class.java)
        assertTrue(shows(products, "اشتراک یک ماهه"))
        val items = products.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the products") { shown(items) == listOf(101, 103) }
        tapProduct(items, 0)
        val page = follow(products, ProductDetailActivity::class.java)
        // A member of the plan gets a download button instead of add-to-cart.
        waitFor("access") { page.binding.fabAddToShoppingCart.text == str(R.string.download) }
    }

    @Test
    fun aCardsProductsArePagedAndOpenTheirPagesWhichANonMemberCannotDownload() {
        val main = dashboard()
        row(plansOnTab(main), "اشتراک سه ماهه", R.id.buttonShowProducts)
        val products = follow(main, PlansProductsActivity::class.java)
        assertTrue(shows(products, "اشتراک سه ماهه"))
        val items = products.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the products") { shown(items).isNotEmpty() }
        assertEquals(listOf(101, 103, 104, 106), shown(items))
        // Position 3 is product 106, which the non-member is not given.
        tapProduct(items, 3)
        val page = follow(products, ProductDetailActivity::class.java)
        assertEquals(106, page.intent.getIntExtra("ID", 0))
        val button = page.binding.fabAddToShoppingCart
        // Waits until the page has loaded the product, so the button's text is final.
        waitFor("the product's button") { button.text.isNotEmpty() && shows(page, "دوره طراحی وب با جاوااسکریپت") }
        assertTrue(button.text != str(R.string.download))
    }
}
