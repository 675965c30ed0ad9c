/*
 * Tests the profile drawer's wallet sheets against the stub server: the six transaction lists,
 * charging the wallet through an order and its payment page, and withdrawal requests with their
 * input checks. Orders are created and paid with plain HTTP to the stub site. StubServer.billing
 * decides whether a visit to an order's payment URL counts as paid, and paid and charged wrap that
 * flow. transactions waits for a sheet to finish loading and reports it as rows or null. type
 * feeds text one character at a time, so the amount and card formatters run as they would under
 * typing.
 */
package ir.ixsanex.ui

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ir.ixsanex.AppTest
import ir.ixsanex.R
import ir.ixsanex.ui.finalize_purchase.FinalizePurchaseActivity
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetChargingAmount.BottomSheetChargingAmountFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress.BottomSheetRegisterPostalAddressFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.net.URL

class WalletTest : AppTest() {

    /** Waits for a transactions sheet to settle and returns its rows, or null when it shows the empty layout. */
    private fun transactions(sheet: Fragment): List<String>? {
        val v = sheet.requireView()
        val list = v.v<RecyclerView>(R.id.recycler_view)
        val empty = v.v<View>(R.id.error_empty_result)
        // A sheet has settled once it shows either the empty layout or at least one row.
        waitFor("the transactions") { empty.visibility == View.VISIBLE || rows(list).isNotEmpty() }
        // If both hold, the empty layout wins and null is returned.
        return if (empty.visibility == View.VISIBLE) null else rows(list)
    }

    /** Types [text] one character at a time, as a keyboard does, so that the field's watchers see each change. */
    private fun type(edit: EditText, text: String) = text.forEach { edit.append(it.toString()) }

    /** Pays an order for the seeded user on the site, as its checkout does: [lines] is the order's JSON without braces. */
    private fun paid(lines: String) {
        // The order is created for customer 7, the seeded user, with the caller's fields placed
        // after customer_id.
        val o = http("wp-json/wc/v3/orders", "POST", "{\"customer_id\":7,$lines}")
        // billing is true only while this order's payment URL is fetched, so that visit marks the
        // order paid. Later visits see false again until a test changes it.
        StubServer.billing = { true }
        // payment_url comes JSON-escaped, so each \/ is turned back into / before fetching; for
        // example a\/b becomes a/b.
        URL(Regex("\"payment_url\":\"([^\"]+)\"").find(o)!!.groupValues[1].replace("\\/", "/")).readBytes()
        StubServer.billing = { false }
    }

    /**
     * A charge is an order with one fee line of the given total and the meta key _mlm_charge set
     * to 1. The recharge test finds the app building the same order.
     */
    private fun charged(amount: Int) = paid("\"fee_lines\":[{\"name\":\"شارژ کیف پول\",\"total\":\"$amount\"}],\"meta_data\":[{\"key\":\"_mlm_charge\",\"value\":\"1\"}]")

    @Test
    fun theSixSheetsPageTheUsersTransactionsOfTheirTypeAndRechargeOpensTheChargeSheet() {
        paid("\"line_items\":[{\"product_id\":103,\"quantity\":1}]")
        charged(70000)
        val main = dashboard()
        // The paid product order is the buy sheet's only row.
        assertTrue(transactions(drawer(main, R.string.drawer_transactions_buy))!!.single().contains("خرید آموزش فتوشاپ"))
        // These four sheets hold neither paid order, so each must show its empty layout; the
        // sheet's string is the assertion message.
        for (empty in listOf(R.string.drawer_transactions_sale, R.string.drawer_transactions_marketing, R.string.drawer_transactions_checkout, R.string.drawer_transactions_deficit))
            assertEquals(str(empty), null, transactions(drawer(main, empty)))
        val recharge = drawer(main, R.string.drawer_transactions_recharge)
        val row = transactions(recharge)!!.single()
        // Amounts are shown with thousands separators, so 70000 appears as 70,000.
        assertTrue(row, row.contains("70,000") && row.contains("شارژ کیف پول"))
        recharge.requireView().v<View>(R.id.fabAccountCharging).performClick()
        // The recharge sheet's FAB adds the amount sheet as its child under the tag
        // Charging_amount.
        assertTrue(child<Fragment>(recharge, "Charging_amount") is BottomSheetChargingAmountFragment)
    }

    @Test
    fun aServerErrorShowsTheRetryLayoutWhichLoadsAgain() {
        charged(16777217)
        val main = dashboard()
        StubServer.failAll = true
        val sheet = drawer(main, R.string.drawer_transactions_recharge)
        val retry = sheet.requireView().v<View>(R.id.error_no_connection)
        // failAll is set only after the dashboard has loaded, so just this sheet's own request
        // fails.
        waitFor("the retry layout") { retry.visibility == View.VISIBLE }
        StubServer.failAll = false
        retry.v<View>(R.id.tryAgain).performClick()
        // The total must appear as 16,777,217, every digit kept and grouped by threes.
        assertTrue(transactions(sheet)!!.single().contains("16,777,217"))
    }

    @Test
    fun chargingTheWalletAsksTheAddressFirstThenPaysAndTheRechargeShows() {
        val main = dashboard()
        val recharge = drawer(main, R.string.drawer_transactions_recharge)
        assertEquals(null, transactions(recharge))
        recharge.requireView().v<View>(R.id.fabAccountCharging).performClick()
        val charge = child<Fragment>(recharge, "Charging_amount")
        val v = charge.requireView()
        // more digits than an amount can hold are left as typed
        type(v.v(R.id.editeTextAmount), "12345678901234567890")
        v.v<EditText>(R.id.editeTextAmount).setText("")
        type(v.v(R.id.editeTextAmount), "50000")
        // Each appended digit triggers reformatting, so 50000 typed digit by digit ends as 50,000.
        assertEquals("50,000", v.v<EditText>(R.id.editeTextAmount).text.toString())
        // The words field shows the amount in words put in place of %1$s in the product_price
        // string.
        assertEquals(str(R.string.product_price).replace("%1\$s", "پنجاه هزار"), v.v<EditText>(R.id.editeTextAlphabet).text.toString())

        // no billing email yet: the short address form comes first
        v.v<View>(R.id.buttonChargingWallet).performClick()
        // Without a billing email, the charge button opens the address sheet instead of paying, as
        // a child of the amount sheet under Register_Address.
        val address = child<BottomSheetRegisterPostalAddressFragment>(charge, "Register_Address")
        assertEquals(str(R.string.please_finish_your_profile_info), lastToast())
        // The hidden city field marks this as the shorter form of the address sheet.
        assertEquals(View.GONE, address.requireView().v<View>(R.id.textInputCity).visibility)
        address.requireView().v<View>(R.id.buttonSend).performClick()
        // The sheet being removed or no longer added marks the save as done.
        waitFor("the address saved") { address.isRemoving || !address.isAdded }
        // The customer record on the stub server now holds the email the form submitted.
        assertTrue(http("wp-json/wc/v3/customers/7").contains("\"email\":\"demo@ixsanex.test\""))

        v.v<View>(R.id.buttonChargingWallet).performClick()
        // With the email saved, the second press starts the payment screen; the class name is
        // peeked so follow can still take the intent.
        waitFor("the payment screen") { shadowOf(main).peekNextStartedActivity()?.component?.className == FinalizePurchaseActivity::class.java.name }
        val f = follow(main, FinalizePurchaseActivity::class.java)
        waitFor("the pay button") { f.findViewById<View>(R.id.fabPay).visibility == View.VISIBLE }
        // Both the charging label and the amount with its currency must be among the window's
        // texts.
        assertTrue(texts(f.window.decorView).containsAll(listOf(str(R.string.charging_wallet), "50,000 تومان")))
        val tab = pay(f)
        // The order id is the digits between order-pay/ and the next slash, so .../order-pay/12/
        // gives 12.
        val id = Regex("order-pay/(\\d+)/").find(tab.dataString!!)!!.groupValues[1]
        val order = http("wp-json/wc/v3/orders/$id")
        // The app's order stores the total without separators, 50000, and carries the same fee
        // name, customer and charge meta that charged() builds.
        assertTrue(order, order.contains("\"name\":\"شارژ کیف پول\"") && order.contains("\"total\":\"50000\"") && order.contains("\"customer_id\":7")
                && order.contains("\"key\":\"_mlm_charge\",\"value\":\"1\""))

        // the billing service answers unpaid: pending, and no recharge
        URL(tab.dataString).readBytes()
        // After an unpaid visit, returning RESULT_CANCELED to the payment screen ends in the
        // pending toast.
        shadowOf(f).receiveResult(tab, Activity.RESULT_CANCELED, null)
        waitFor("the pending toast") { lastToast() == str(R.string.order_pending) }
        // An unpaid charge adds nothing to the recharge list.
        assertEquals(null, transactions(drawer(main, R.string.drawer_transactions_recharge)))

        // paid (the billing service says so): the recharge is in the transactions and the balance
        StubServer.billing = { true }
        // Visiting the same payment URL with billing true marks the order paid, so a newly opened
        // recharge sheet lists it.
        URL(tab.dataString).readBytes()
        assertTrue(transactions(drawer(main, R.string.drawer_transactions_recharge))!!.single().contains("50,000"))
        // Switching to home and back to profile reloads the profile, whose balance must become
        // 50,000 تومان.
        tab(main, R.id.navigation_home); tab(main, R.id.navigation_profile)
        waitFor("the balance") { ProfileFragment.binding?.appBarProfile?.contentProfileMain?.textViewBalance?.text.toString() == "50,000 تومان" }
    }

    @Test
    fun aWithdrawalIsSentOnceItsFieldsPassTheChecks() {
        // The 100000 charge gives a balance larger than the 30000 requested below.
        charged(100000)
        val main = dashboard()
        val v = drawer(main, R.string.drawer_withdrawal).requireView()
        val send = v.v<View>(R.id.buttonChargingWallet)
        type(v.v(R.id.editeTextAmount), "30000")
        assertEquals("30,000", v.v<EditText>(R.id.editeTextAmount).text.toString())
        assertTrue(v.v<EditText>(R.id.editeTextAlphabet).text.contains("سی هزار"))
        type(v.v(R.id.editeTextCartNumber), "6037991234567893")
        // Sixteen digits are grouped four by four, with two spaces between groups.
        assertEquals("6037  9912  3456  7893", v.v<EditText>(R.id.editeTextCartNumber).text.toString())
        // a typo taken back with one backspace loses no other digit
        val card = v.v<EditText>(R.id.editeTextCartNumber)
        // Typing 60379912349, deleting the final 9 and typing 567893 leaves 6037991234567893,
        // which must format exactly as when typed straight.
        card.setText(""); type(card, "60379912349"); card.text.delete(card.length() - 1, card.length()); type(card, "567893")
        assertEquals("6037  9912  3456  7893", card.text.toString())
        v.v<EditText>(R.id.editeTextCartSheba).setText("IR120170000000123456789012")
        send.performClick()
        assertEquals(str(R.string.please_enter_all_inputs), lastToast()) // no holder name
        v.v<EditText>(R.id.editeTextCartOwner).setText("علی رضایی")
        send.performClick()
        waitFor("the request") { lastToast() == str(R.string.your_withdrawal_seccessfuly_registred) }
        val checkout = transactions(drawer(main, R.string.drawer_transactions_checkout))!!.single()
        // The request shows in the checkout sheet with its amount and the card's last four digits,
        // 7893.
        assertTrue(checkout, checkout.contains("30,000") && checkout.contains("7893"))
    }

    @Test
    fun eachWithdrawalCheckHasItsToastAndMoreThanTheBalanceShowsTheServersMessage() {
        // Nothing is charged in this test, so the final request for 30000 is the one the server
        // refuses.
        val main = dashboard()
        val v = drawer(main, R.string.drawer_withdrawal).requireView()
        val send = v.v<View>(R.id.buttonChargingWallet)
        val card = v.v<EditText>(R.id.editeTextCartNumber)
        val sheba = v.v<EditText>(R.id.editeTextCartSheba)
        type(v.v(R.id.editeTextAmount), "30000")
        v.v<EditText>(R.id.editeTextCartOwner).setText("علی رضایی")
        // Each check clears the card, types the given digits, sets the sheba, sends, and compares
        // the last toast. The amount and owner stay set, and the last sheba set is kept for the
        // final send.
        fun check(cardDigits: String, shebaText: String, toast: Int) {
            card.setText(""); type(card, cardDigits); sheba.setText(shebaText)
            send.performClick()
            assertEquals(str(toast), lastToast())
        }
        // A card of 12 digits instead of 16 gets card_number_not_valid.
        check("603799123456", "IR120170000000123456789012", R.string.card_number_not_valid)
        // The 24 sheba digits without the IR prefix get the prefix toast.
        check("6037991234567893", "120170000000123456789012", R.string.card_sheba_must_start_with_IR)
        // IR followed by 16 digits, against 24 in the accepted value, gets
        // card_sheba_number_not_valid.
        check("6037991234567893", "IR1201700000001234", R.string.card_sheba_number_not_valid)
        // This card differs from the accepted one only in its last digit, 0 instead of 3, yet gets
        // its own toast, so the digits themselves are checked and not only their count.
        check("6037991234567890", "IR120170000000123456789012", R.string.card_number_is_not_valid)

        card.setText(""); type(card, "6037991234567893")
        send.performClick()
        // With every client check passed, the server's refusal text appears in the sheet's error
        // view rather than as a toast.
        waitFor("the server's message") { v.v<TextView>(R.id.text_view_error).text.toString() == "مبلغ درخواستی بیشتر از موجودی شماست" }
    }
}
