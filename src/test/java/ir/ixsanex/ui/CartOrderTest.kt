/*
 * Robolectric tests of the shopping flow against a stub server: filling the cart from product
 * pages, changing it, checking out through the address sheet, and paying on the payment screen.
 * The private helpers chain into one path: addFromPage fills the cart, openCart follows to the
 * cart screen, sheet waits for the address form, and toFinalize joins them to reach the payment
 * screen with its gateways shown. pay gives the tab intent and back plays its closing, after which
 * the screen reports the order status as a toast. State shared between steps lives in the Paper
 * key SHOPPING_CARD_ITEM, the stub Store, and StubServer.billing, which sets how the billing
 * service answers a read of the pay URL.
 */
package ir.ixsanex.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import io.paperdb.Paper
import ir.ixsanex.AppTest
import ir.ixsanex.R
import ir.ixsanex.ui.finalize_purchase.FinalizePurchaseActivity
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress.BottomSheetRegisterPostalAddressFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard.ProfileFragment
import ir.ixsanex.ui.product_details.ProductDetailActivity
import ir.ixsanex.ui.product_details.ProductDetailsViewModel
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.network.enums_status.NetworkStatus
import androidx.lifecycle.ViewModelProvider
import ir.ixsanex.ui.shopping_cart.ShoppingCartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubserver.Store
import stubserver.StubServer
import java.net.URL

class CartOrderTest : AppTest() {

    /**
     * Rows are found by these names. The trailing comments give each product's id and price, which
     * the asserted totals rely on: for example, two of 103 and one of 104 make 285,000.
     */
    private val photoshop = "آموزش فتوشاپ"      // 103: 120,000
    private val icons = "پکیج آیکون های فلت"   // 104: 45,000
    private val freeBook = "کتاب صوتی عادت های اتمی" // 102: free

    /** Binds the row of [list] that shows [text] and taps its view [id] (for adapters that keep the item they bound). */
    private fun tapInRow(list: RecyclerView, text: String, id: Int): Boolean {
        // The cast lets createViewHolder and bindViewHolder be called on an adapter of any holder
        // type. A list with no adapter yields false.
        @Suppress("UNCHECKED_CAST") val a = (list.adapter ?: return false) as RecyclerView.Adapter<RecyclerView.ViewHolder>
        for (position in 0 until a.itemCount) {
            // Each position gets a fresh holder, bound off-screen, so rows that are not laid out
            // can be reached too. The loop stops at the first row whose texts include the given
            // text.
            val holder = a.createViewHolder(list, a.getItemViewType(position))
            a.bindViewHolder(holder, position)
            if (texts(holder.itemView).any { it == text }) { holder.itemView.findViewById<View>(id).performClick(); return true }
        }
        return false
    }

    /**
     * Opens the product page of [id] (as the lists do) and taps its "add to cart" button. The home rows
     * show four random categories, so a product is not sure to be among them.
     */
    private fun addFromPage(id: Int) {
        // The page's start only sends an intent through app. The next line takes that intent from
        // app's shadow and builds the activity from it.
        ProductDetailActivity().start(app, null, id)
        val p = start(ProductDetailActivity::class.java, shadowOf(app).nextStartedActivity).get()
        val access = ViewModelProvider(p)[ProductDetailsViewModel::class.java].statusCheckUserAccess
        // The `!!` throws if Prefs gives null for the login flag.
        val guest = !Prefs.getBoolean(app, "IS_USER_LOGIN")!!
        // The wait ends once the button has a listener and, for a logged-in user, the access
        // status is neither null nor LOADING. Guests skip the status part of the check.
        waitFor("the access check") { p.binding.fabAddToShoppingCart.hasOnClickListeners() && (guest || access.value.let { it != null && it != NetworkStatus.LOADING }) }
        p.binding.fabAddToShoppingCart.performClick()
        waitFor { true }
        // The page is closed, so each call works on its own page.
        p.finish()
    }

    private fun openCart(main: MainActivity): ShoppingCartActivity {
        main.findViewById<View>(R.id.layoutCart).performClick()
        // peekNextStartedActivity leaves the intent in the queue, so follow can still use it.
        waitFor("the cart") { shadowOf(main).peekNextStartedActivity() != null }
        return follow(main, ShoppingCartActivity::class.java).also { waitFor { true } }
    }

    /** Taps [id] in the laid-out cart row that shows [name]. */
    private fun tapCartRow(cart: ShoppingCartActivity, name: String, id: Int) {
        val list = cart.findViewById<RecyclerView>(R.id.recycler_view)
        // Unlike tapInRow, this only searches laid-out children, so the row must be on screen.
        waitFor("the row of $name") { (0 until list.childCount).any { texts(list.getChildAt(it)).contains(name) } }
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(name) }.findViewById<View>(id).performClick()
        waitFor { true }
    }

    private fun total(cart: Activity) = cart.findViewById<TextView>(R.id.textViewTotal).text.toString()

    /**
     * reified T makes the `as?` cast checked. A fragment under the tag of another type reads as
     * null and the wait goes on.
     */
    private inline fun <reified T : Fragment> sheet(host: FragmentActivity, tag: String): T {
        var f: T? = null
        waitFor("the $tag sheet") { f = host.supportFragmentManager.findFragmentByTag(tag) as? T; f?.view != null }
        // f is non-null once the wait has ended, because the condition needs f?.view.
        return f!!
    }

    /** Launches, logs in, puts products [ids] in the cart from their pages and checks out through the prefilled address sheet. */
    private fun toFinalize(vararg ids: Int): FinalizePurchaseActivity {
        val main = dashboard()
        tab(main, R.id.navigation_home)
        ids.forEach { addFromPage(it) }
        val cart = openCart(main)
        cart.findViewById<View>(R.id.fabFinalizePurchase).performClick()
        // The sheet comes prefilled for the logged-in user, so Send is tapped with no input typed.
        val address = sheet<BottomSheetRegisterPostalAddressFragment>(cart, "Register_Address")
        address.requireView().v<View>(R.id.buttonSend).performClick()
        waitFor("the payment screen") { shadowOf(cart).peekNextStartedActivity() != null }
        return follow(cart, FinalizePurchaseActivity::class.java).also { f ->
            waitFor("the gateways") { f.findViewById<View>(R.id.fabPay).visibility == View.VISIBLE }
        }
    }

    /** Comes back from the Custom Tab, as Android does when the tab is closed. */
    private fun back(f: FinalizePurchaseActivity, tab: Intent, toast: Int) {
        // The shadow delivers RESULT_CANCELED with no data for the tab intent, and the payment
        // screen then checks the order. The wait passes when the last toast contains the expected
        // string.
        shadowOf(f).receiveResult(tab, Activity.RESULT_CANCELED, null)
        waitFor("the toast ${str(toast)}") { lastToast()?.contains(str(toast)) == true }
    }

    private fun order(id: String) = http("wp-json/wc/v3/orders/$id")
    /**
     * The id is the digits between "order-pay/" and the next slash. For example,
     * ".../checkout/order-pay/57/?pay_for_order=true" gives "57". The `!!` throws when the URL has
     * no such part.
     */
    private fun idOf(payUrl: String) = Regex("order-pay/(\\d+)/").find(payUrl)!!.groupValues[1]

    @Test
    fun theCartShowsItsItemsWithTheTotalAndPlusMinusAndDeleteChangeThem() {
        val main = launchMain()
        // The cart starts at two of 103 and one of 104, so it shows two rows with a total of
        // 2×120,000 + 45,000 = 285,000.
        addFromPage(103); addFromPage(103); addFromPage(104)
        val cart = openCart(main)
        assertEquals(2, rows(cart, R.id.recycler_view).size)
        assertTrue(total(cart), total(cart).contains("285,000"))
        tapCartRow(cart, icons, R.id.fabAddOne)
        // One more of 104 adds 45,000, making 330,000.
        assertTrue(total(cart), total(cart).contains("330,000"))
        tapCartRow(cart, photoshop, R.id.fabMinesOne)
        // One less of 103 takes away 120,000, leaving 120,000 + 90,000 = 210,000.
        assertTrue(total(cart), total(cart).contains("210,000"))
        tapCartRow(cart, photoshop, R.id.fabDeleteFromCart)
        assertEquals(1, rows(cart, R.id.recycler_view).size)
        // Deleting the 103 row removes both that row and its price, leaving two of 104 at 90,000.
        assertTrue(total(cart), total(cart).contains("90,000"))
        tapCartRow(cart, icons, R.id.fabDeleteFromCart)
        // Deleting the last row closes the cart screen and removes the Paper key, not only its
        // items.
        assertTrue(cart.isFinishing)
        assertFalse(Paper.book().contains("SHOPPING_CARD_ITEM"))
    }

    @Test
    fun checkingOutNeedsLoginThenTheShortAddressFormThenOpensThePaymentScreenWithTheTotal() {
        val main = launchMain()
        addFromPage(104)
        val cart = openCart(main)
        cart.findViewById<View>(R.id.fabFinalizePurchase).performClick()
        // As a guest, checkout only shows a toast: no activity is queued.
        assertEquals(str(R.string.you_are_not_login_yet), lastToast())
        assertEquals(null, shadowOf(cart).peekNextStartedActivity())

        login(main)
        // The wait uses the static ProfileFragment.binding, so the dashboard progress bar must be
        // gone before checkout is tried again.
        waitFor("the dashboard") { ProfileFragment.binding?.progressbar?.visibility == View.GONE }
        cart.findViewById<View>(R.id.fabFinalizePurchase).performClick()
        val address = sheet<BottomSheetRegisterPostalAddressFragment>(cart, "Register_Address").requireView()
        // every item is downloadable: the short form, filled from the profile
        assertEquals(View.GONE, address.v<View>(R.id.textInputCity).visibility)
        assertEquals("علی", address.v<EditText>(R.id.editeTextFName).text.toString())
        address.v<EditText>(R.id.editeTextEmail).setText("ali@ixsanex")
        address.v<View>(R.id.buttonSend).performClick()
        // An email ending at "ali@ixsanex", with nothing after a dot, is refused with the same
        // toast used for empty fields.
        assertEquals(str(R.string.please_enter_all_inputs), lastToast())
        // a subdomain and digits are a valid address too
        address.v<EditText>(R.id.editeTextEmail).setText("ali@mail2.ixsanex.test")
        address.v<View>(R.id.buttonSend).performClick()
        waitFor("the payment screen") { shadowOf(cart).peekNextStartedActivity() != null }
        // Sending the sheet writes the new email to customer 7 on the stub server before the
        // payment screen opens.
        assertTrue(http("wp-json/wc/v3/customers/7").contains("\"email\":\"ali@mail2.ixsanex.test\""))

        val f = follow(cart, FinalizePurchaseActivity::class.java)
        waitFor("the gateways") { f.findViewById<View>(R.id.fabPay).visibility == View.VISIBLE }
        // 45,000 is the price of the single 104 in the cart.
        assertTrue(shows(f, "45,000"))
        assertEquals(listOf("درگاه زرین پال | پرداخت امن با کارت های شتاب"), rows(f, R.id.recycler_view)) // the enabled one only
    }

    @Test
    fun addressesFromTheProfileShowTheServersAndTheFullFormChecksThenSavesThem() {
        val sheet = drawer(dashboard(), R.string.drawer_addresses)
        waitFor("the sheet") { sheet.requireView().v<View>(R.id.content).visibility == View.VISIBLE }
        val v = sheet.requireView()
        // no address yet: both add buttons
        assertEquals(View.VISIBLE, v.v<View>(R.id.fabNewPostalAddress).visibility)
        assertEquals(View.VISIBLE, v.v<View>(R.id.fabNewBillingAddress).visibility)

        v.v<View>(R.id.fabNewPostalAddress).performClick()
        var form: View? = null
        // Here the form is a child of the profile sheet, not of an activity, so it is looked up in
        // the sheet's childFragmentManager.
        waitFor("the address form") { form = sheet.childFragmentManager.findFragmentByTag("Register_Address")?.view; form != null }
        val fv = form!!
        assertEquals(View.VISIBLE, fv.v<View>(R.id.textInputCity).visibility)
        fv.v<EditText>(R.id.editeTextAddress1).setText("خیابان آزادی، پلاک ۱۲")
        fv.v<EditText>(R.id.editeTextCity).setText("تهران")
        fv.v<EditText>(R.id.editeTextState).setText("تهران")
        fv.v<EditText>(R.id.editeTextPostalCode).setText("1234567890")
        fv.v<EditText>(R.id.editeTextPhone).setText("")
        fv.v<View>(R.id.buttonSend).performClick()
        // An empty phone is refused before the country is checked. The country toast below only
        // comes once every text field is filled.
        assertEquals(str(R.string.please_enter_all_inputs), lastToast())
        fv.v<EditText>(R.id.editeTextPhone).setText("09121234567")
        fv.v<View>(R.id.buttonSend).performClick()
        assertEquals("لطفا کشور محل سکونت خود را انتخاب کنید", lastToast())
        // The spinner position is found by the item's text, so first throws if that country is not
        // in the adapter.
        fv.v<Spinner>(R.id.spinnerCountry).apply { setSelection((0 until count).first { getItemAtPosition(it) == "ایران" }) }
        fv.v<View>(R.id.buttonSend).performClick()
        waitFor("the saved address in the list") { texts(v).any { it.contains("خیابان آزادی، پلاک ۱۲") } }
        val customer = http("wp-json/wc/v3/customers/7")
        // The new address is stored as the customer's shipping address on the server.
        assertTrue(customer, customer.contains("\"shipping\":{") && customer.contains("\"country\":\"ایران\""))
        // After saving, the postal address card shows in the sheet.
        assertEquals(View.VISIBLE, v.v<View>(R.id.postalAddress).visibility)
    }

    @Test
    fun theOrderGoesWithTheChosenGatewayAndOnReturnPendingThenCompletedDecide() {
        val f = toFinalize(103, 104)
        // The gateway's radio sits in a row of the payment list, so the row is bound off-screen
        // and its radio tapped.
        assertTrue(tapInRow(f.findViewById(R.id.recycler_view), "درگاه زرین پال", R.id.radioPayment))
        val tab = pay(f)
        val url = tab.dataString!!
        assertTrue(url, url.startsWith(baseUrl + "checkout/order-pay/") && url.contains("pay_for_order=true&key=wc_order_"))
        val id = idOf(url)
        val o = order(id)
        // 103 + 104 cost 120,000 + 45,000 = 165,000. The order carries the gateway that was
        // chosen.
        assertTrue(o, o.contains("\"payment_method\":\"zarinpal\"") && o.contains("\"total\":\"165000\""))

        // the billing service answers unpaid: the order stays pending
        URL(url).readBytes()
        back(f, tab, R.string.order_pending)
        assertTrue(order(id).contains("\"status\":\"pending\""))
        // A pending order keeps the screen open, shows its id as the tracking code and leaves the
        // cart in Paper.
        assertEquals(id, f.findViewById<TextView>(R.id.text_view_tracking_code).text.toString())
        assertTrue(Paper.book().contains("SHOPPING_CARD_ITEM"))

        // paying again, the billing service says paid
        StubServer.billing = { true }
        val again = pay(f)
        URL(again.dataString).readBytes()
        back(f, again, R.string.order_completed)
        // A completed order closes the payment screen and clears the cart key.
        assertTrue(f.isFinishing)
        assertFalse(Paper.book().contains("SHOPPING_CARD_ITEM"))
        assertTrue(order(idOf(again.dataString!!)).contains("\"status\":\"completed\""))
    }

    @Test
    fun aFreeCartIsCompletedAtOnceWithNoPaymentPage() {
        val f = toFinalize(102)
        // With a zero total, Pay completes the order itself.
        f.findViewById<View>(R.id.fabPay).performClick()
        waitFor("the order") { f.isFinishing }
        assertEquals(str(R.string.order_completed), lastToast())
        // tab(f) gives null: no payment page was opened for the free order.
        assertEquals(null, tab(f))
        assertFalse(Paper.book().contains("SHOPPING_CARD_ITEM"))
        val orders = http("wp-json/wc/v3/orders")
        assertTrue(orders, orders.contains("\"status\":\"completed\"") && orders.contains(freeBook))
    }

    @Test
    fun aCouponTheServerRefusesShowsItsMessageAndACancelledOrderShowsItsTrackingCode() {
        val f = toFinalize(104)
        f.findViewById<EditText>(R.id.editTextCouponCode).setText("nope")
        f.findViewById<View>(R.id.fabPay).performClick()
        // The refused coupon shows the server's message, which contains the code sent. No tab is
        // opened.
        waitFor("the server's message") { f.findViewById<TextView>(R.id.text_view_error).text.contains("nope") }
        assertEquals(null, tab(f))

        f.findViewById<EditText>(R.id.editTextCouponCode).setText("off10")
        val tab = pay(f)
        val url = tab.dataString!!
        val id = idOf(url)
        // off10 takes 10% off 45,000, giving 40,500.
        assertTrue(order(id).contains("\"total\":\"40500\""))
        // The order is cancelled on the server before the tab closes, so the return check finds it
        // not completed.
        http("wp-json/wc/v3/orders/$id", "PUT", """{"status":"cancelled"}""")
        back(f, tab, R.string.order_not_completed)
        assertEquals(id, f.findViewById<TextView>(R.id.text_view_tracking_code).text.toString())
        // After a failed order, Pay is shown again and the screen stays open for another try.
        assertEquals(View.VISIBLE, f.findViewById<View>(R.id.fabPay).visibility)
        // a cart order keeps its coupon field for the next try
        assertEquals(View.VISIBLE, f.findViewById<View>(R.id.textInputCouponCode).visibility)
        assertFalse(f.isFinishing)
    }

    @Test
    fun anUnpaidOrderIsPaidAgainFromMyOrders() {
        // The order is made directly on the stub server for customer 7, with no cart involved. Its
        // id is the first "id" number in the response.
        val created = http("wp-json/wc/v3/orders", "POST", """{"customer_id":7,"line_items":[{"product_id":104,"quantity":1}]}""")
        val id = Regex("\"id\":(\\d+)").find(created)!!.groupValues[1]
        val main = dashboard()
        val sheet = drawer(main, R.string.drawer_my_orders)
        waitFor("the sheet") { rows(sheet.requireView().v(R.id.recycler_view)).isNotEmpty() }
        val orders = sheet.requireView().v<RecyclerView>(R.id.recycler_view)
        @Suppress("UNCHECKED_CAST") val ad = orders.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Only row 0 is bound and tapped, so the new order is expected to be the first in My
        // Orders.
        val holder = ad.createViewHolder(orders, ad.getItemViewType(0)).also { ad.bindViewHolder(it, 0) }
        holder.itemView.findViewById<View>(R.id.buttonPay).performClick()
        // The orders sheet is hosted in main, so the payment screen is followed from main.
        val f = follow(main, FinalizePurchaseActivity::class.java)
        waitFor("the pay button") { f.findViewById<View>(R.id.fabPay).visibility == View.VISIBLE }
        val tab = pay(f)
        val url = tab.dataString!!
        // Paying again reuses the existing order instead of creating a new one.
        assertEquals(id, idOf(url))
        StubServer.billing = { true }
        URL(url).readBytes()
        back(f, tab, R.string.order_completed)
        assertTrue(f.isFinishing)
        assertTrue(order(id).contains("\"status\":\"completed\""))
    }

    @Test
    fun aNewUsersOrdersCarryTheAddressJustSavedAndBelongToThemSoAPaidOneUnlocksItsFiles() {
        val main = launchMain()
        val register = openRegister(main)
        // A new user is signed up through the register screen, then logged in with the same name
        // and password.
        register.fill("sara", "09351112233", "sara12345")
        register.findViewById<CheckBox>(R.id.checkboxPrivacyPolicy).isChecked = true
        register.findViewById<View>(R.id.buttonRegister).performClick()
        waitFor("the sign-up") { register.isFinishing }
        login(main, "sara", "sara12345")
        waitFor("the dashboard") { ProfileFragment.binding?.progressbar?.visibility == View.GONE }
        val user = Prefs.getInteger(app, "USER_ID")
        // Product 105 is set in stock under Store's lock so it can be bought. The server's Store
        // is shared with its handlers.
        synchronized(Store) { Store.product(105)!!["stock_status"] = "instock" }

        /** Checks the cart of [id] out through the address sheet filled with [fields]; returns the created order. */
        fun buy(id: Int, fields: Map<Int, String>, country: Boolean): String {
            // nextStartedActivity removes each queued intent. Draining the queue first means the
            // peeks and follows below only see screens started in this round.
            while (shadowOf(main).nextStartedActivity != null) Unit // the screens started before
            tab(main, R.id.navigation_home)
            addFromPage(id)
            val cart = openCart(main)
            cart.findViewById<View>(R.id.fabFinalizePurchase).performClick()
            val address = sheet<BottomSheetRegisterPostalAddressFragment>(cart, "Register_Address").requireView()
            fields.forEach { (field, text) -> address.v<EditText>(field).setText(text) }
            // The country is only picked for the full form. The short form has no country step.
            if (country) address.v<Spinner>(R.id.spinnerCountry).apply { setSelection((0 until count).first { getItemAtPosition(it) == "ایران" }) }
            address.v<View>(R.id.buttonSend).performClick()
            waitFor("the payment screen") { shadowOf(cart).peekNextStartedActivity() != null }
            val f = follow(cart, FinalizePurchaseActivity::class.java)
            waitFor("the gateways") { f.findViewById<View>(R.id.fabPay).visibility == View.VISIBLE }
            val tab = pay(f)
            StubServer.billing = { true }
            URL(tab.dataString).readBytes()
            back(f, tab, R.string.order_completed)
            // The cart screen is closed by hand so the next round starts from main.
            cart.finish()
            return order(idOf(tab.dataString!!))
        }

        val names = mapOf(R.id.editeTextFName to "سارا", R.id.editeTextLName to "رضایی")
        val bought = buy(104, names + (R.id.editeTextEmail to "sara@ixsanex.test"), false)
        // The comma after the id keeps a user id such as 7 from matching 70.
        assertTrue(bought, bought.contains("\"customer_id\":$user,") && bought.contains("\"first_name\":\"سارا\"") && bought.contains("\"email\":\"sara@ixsanex.test\""))
        ProductDetailActivity().start(app, null, 104)
        val page = start(ProductDetailActivity::class.java, shadowOf(app).nextStartedActivity).get()
        // A paid order of 104 by this user turns the page's button into Download.
        waitFor("access") { page.binding.fabAddToShoppingCart.text == str(R.string.download) }

        val shipped = buy(105, names + mapOf(R.id.editeTextAddress1 to "خیابان آزادی، پلاک ۱۲", R.id.editeTextCity to "تهران", R.id.editeTextState to "تهران",
            R.id.editeTextPostalCode to "1234567890", R.id.editeTextPhone to "09351112233"), true)
        // The pattern allows no closing brace between "shipping":{ and address_1, so the address
        // must sit inside the shipping object, not billing.
        assertTrue(shipped, shipped.contains("\"customer_id\":$user,") && Regex("\"shipping\":\\{[^}]*\"address_1\":\"خیابان آزادی، پلاک ۱۲\"").containsMatchIn(shipped))

        tab(main, R.id.navigation_profile)
        val downloads = drawer(main, R.string.drawer_my_downloads)
        waitFor("the files") { rows(downloads.requireView().v(R.id.recycler_view)).any { it.contains("آیکون ها") } }
        // The downloads sheet is dismissed before the orders sheet is opened.
        downloads.dismiss()
        val orders = drawer(main, R.string.drawer_my_orders)
        // Both rounds' orders belong to the new user, so My Orders lists exactly two.
        waitFor("both orders") { rows(orders.requireView().v(R.id.recycler_view)).size == 2 }
    }
}
