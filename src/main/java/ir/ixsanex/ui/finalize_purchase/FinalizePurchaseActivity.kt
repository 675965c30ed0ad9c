/*
 * Runs the checkout screen for either a cart order or a wallet top-up. It reads the prices and
 * addresses from the intent, shows the totals and loads the enabled payment gateways; the adapter
 * reports the chosen gateway back through onRadioButtonSelected. The pay button either opens the
 * payment page of an existing order or asks the view model to create one. A created order with a
 * nonzero total opens the same payment page in a Custom Tab. When the tab returns,
 * onActivityResult fetches the order again, and its status decides whether the screen finishes or
 * shows a tracking code.
 */
package ir.ixsanex.ui.finalize_purchase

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
import androidx.lifecycle.ViewModelProvider
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.paperdb.Paper
import ir.ixsanex.AppConfigs
import ir.ixsanex.R
import ir.ixsanex.adapter.OnRadioButtonSelected
import ir.ixsanex.adapter.PaymentGatewayAdapter
import ir.ixsanex.databinding.ActivityFinalizePurchaseBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.ShoppingCarts
import ir.ixsanex.model.input.create_order.CouponLine
import ir.ixsanex.model.input.create_order.CreateOrderInput
import ir.ixsanex.model.input.create_order.FeeLine
import ir.ixsanex.model.input.create_order.LineItem
import ir.ixsanex.model.input.create_order.MetaData
import ir.ixsanex.model.output.customer.Billing
import ir.ixsanex.model.output.customer.Shipping
import ir.ixsanex.model.output.payment_gateways.PaymentGatewaysModelItem
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.main.MainActivity.MainActivity
import java.text.DecimalFormat

class FinalizePurchaseActivity : AppCompatActivity(), OnRadioButtonSelected {

    /**
     * Created lazily on first use through ViewModelProvider, so it is scoped to this activity and
     * survives configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(this)[FinalizePurchaseViewModel::class.java] }
    /**
     * Passed to startActivityForResult in goToUrl and checked in onActivityResult, so only a
     * return from the payment tab starts an order lookup.
     */
    private val CHROME_CUSTOM_TAB_REQUEST_CODE = 300
    private lateinit var binding: ActivityFinalizePurchaseBinding
    private lateinit var adapter: PaymentGatewayAdapter
    /**
     * Empty until the adapter calls onRadioButtonSelected; both order builders copy whatever is
     * here when pay is pressed.
     */
    private var checkedPaymentId = ""
    private var checkedPaymentTitle = ""

    /**
     * These fields are filled from intent extras in getDataFromIntent, and setupView reads them,
     * so that call must come first.
     */
    private var IS_USER_CHARGING_WALLET = false
    private var TOTAL_PRICE = 0
    private var DISCOUNT_PRICE = 0
    private var BILLING: Billing? = null
    private var SHIPPING: Shipping? = null
    private var IS_ORDER = false
    private var ORDER_KEY = ""
    private var ORDER_ID = 0
    /**
     * Id of the order created on this screen, unlike ORDER_ID, which comes from the intent; it
     * stays 0 until a create request returns DONE.
     */
    private var orderId = 0

    /**
     * Prices travel as strings and are turned back into Int in getDataFromIntent. NEW_TASK lets a
     * context that is not an activity start this screen.
     */
    fun start(context: Context, isOrder: Boolean, orderId: Int, orderKey: String, isChargingWallet: Boolean, totalPrice: String, discountPrice: String, billingItem: Billing , shippingItem: Shipping) {
        val intent = Intent(context, FinalizePurchaseActivity::class.java).putExtra("IS_USER_CHARGING_WALLET", isChargingWallet).putExtra("TOTAL_PRICE", totalPrice).putExtra("DISCOUNT_PRICE", discountPrice).putExtra("BILLING", billingItem).putExtra("SHIPPING", shippingItem).putExtra("IS_ORDER", isOrder).putExtra("ORDER_ID", orderId).putExtra("ORDER_KEY", orderKey)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFinalizePurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MainActivity().changeStatusBarColor(this)
        applyColors()

        // Must run before setupView, whose texts and click branches depend on these flags and
        // prices.
        getDataFromIntent()
        setupView()
        observeRequest()
        // The gateway observer set up just above builds the payment list once this request reports
        // DONE.
        viewModel.getPaymentGateways()
    }

    private fun getDataFromIntent() {
        IS_USER_CHARGING_WALLET = intent.getBooleanExtra("IS_USER_CHARGING_WALLET", false)
        // Both price extras must be present and plain integer text: a missing extra fails on !!,
        // and text such as "12,000" throws NumberFormatException.
        TOTAL_PRICE = intent.getStringExtra("TOTAL_PRICE")!!.toInt()
        DISCOUNT_PRICE = intent.getStringExtra("DISCOUNT_PRICE")!!.toInt()
        BILLING = intent.getParcelableExtra("BILLING")
        SHIPPING = intent.getParcelableExtra("SHIPPING")
        IS_ORDER = intent.getBooleanExtra("IS_ORDER", false)
        ORDER_ID = intent.getIntExtra("ORDER_ID", 0)
        // Required even when IS_ORDER is false; a missing key throws here on !!.
        ORDER_KEY = intent.getStringExtra("ORDER_KEY")!!
    }

    private fun setupView() {

        // Groups digits by thousands, so 1250000 becomes "1,250,000"; the separator follows the
        // default locale.
        val month = DecimalFormat("###,###")

        // In wallet mode the coupon field is hidden and the total also fills the discount row,
        // which is labelled as a wallet charge.
        if (IS_USER_CHARGING_WALLET) {
            binding.layoutChargingWallet.visibility = View.VISIBLE
            binding.textViewDiscountName.text = getString(R.string.charging_wallet)
            binding.textViewTotalDiscount.text = getString(R.string.product_price, month.format(TOTAL_PRICE))
            binding.textViewPayment.text = getString(R.string.product_price, month.format(TOTAL_PRICE))
            binding.textInputCouponCode.visibility = View.GONE
        } else {
            binding.textViewTotalPrice.text = getString(R.string.product_price, month.format(TOTAL_PRICE))
            binding.textViewPayment.text = getString(R.string.product_price, month.format(TOTAL_PRICE))
        }

        binding.imageButtonClose.setOnClickListener {
            onBackPressed()
        }

        // Three paths: an existing order goes straight to payment, while the other two first
        // create an order whose result arrives through statusCreateOrder.
        binding.fabPay.setOnClickListener {
            if (IS_ORDER) {
                // With ORDER_ID 57 and key "abc", this appends
                // "checkout/order-pay/57/?pay_for_order=true&key=abc" to BASE_URL.
                goToUrl(AppConfigs.BASE_URL + "checkout/order-pay/" + ORDER_ID + "/?pay_for_order=true&key=" + ORDER_KEY)
            } else {

                if (IS_USER_CHARGING_WALLET) {
                    // The pay button stays hidden until the create-order observer sees a status
                    // other than LOADING.
                    showProgressBarPay(true)
                    viewModel.createOrder(createOrderForChargingWallet())
                } else {
                    showProgressBarPay(true)
                    viewModel.createOrder(createOrderForCart())
                }

            }
        }
    }

    private fun createOrderForChargingWallet(): CreateOrderInput {
        // A wallet top-up has no line items or coupons: its single fee line carries TOTAL_PRICE in
        // both amount slots, and the metadata marks the charge and names the user from Prefs. The
        // boolean slot gets false here, where the cart order passes TOTAL_PRICE == 0.
        return CreateOrderInput(
                BILLING, listOf(
                FeeLine(
                        TOTAL_PRICE.toString(), "شارژ کیف پول", TOTAL_PRICE.toString()
                )
        ), null, null, listOf(
                MetaData(
                        "_mlm_charge", "1"
                ), MetaData(
                "_customer_user", Prefs.getInteger(this, "USER_ID").toString()
        )
        ), checkedPaymentId, checkedPaymentTitle, false, SHIPPING, null
        )
    }

    private fun createOrderForCart(): CreateOrderInput {
        // The cart is read from Paper at pay time, so items changed elsewhere since the screen
        // opened are included.
        val shoppingCardItems = Paper.book().read<ArrayList<ShoppingCarts>>("SHOPPING_CARD_ITEM")
        val listLineItems = arrayListOf<LineItem>()
        // Each cart entry becomes one line item holding only its id and quantity.
        for (item in shoppingCardItems) {
            listLineItems.add(
                    LineItem(
                            item.id, item.quantity
                    )
            )
        }
        // A coupon line is sent only when the field is non-empty. The boolean is true only for a
        // zero total. The user id goes in the last argument here, while the wallet order carries
        // it in metadata instead.
        return CreateOrderInput(
                BILLING, null, listLineItems, if (binding.editTextCouponCode.text.toString() != "") listOf(CouponLine(binding.editTextCouponCode.text.toString())) else null, null, checkedPaymentId, checkedPaymentTitle, TOTAL_PRICE == 0, SHIPPING, null, Prefs.getInteger(this, "USER_ID")
        )
    }

    private fun observeRequest() {
        // The spinner hides on any finished status, but the list, cards and pay button appear only
        // on DONE.
        viewModel.statusPaymentGateway.observe(this) { if (it != NetworkStatus.LOADING) showProgressBar(false); if (it == NetworkStatus.DONE) setupRecyclerView() }
        viewModel.statusCreateOrder.observe(this) { networkStatus ->
            if (networkStatus != NetworkStatus.LOADING) showProgressBarPay(false)
            when (networkStatus) {
                NetworkStatus.DONE -> {
                    // Stored so that onActivityResult can look up this order after the payment tab
                    // closes; a null result body throws on !!.
                    orderId = viewModel.resultBodyCreateOrder.value?.id!!
                    // The total is compared as text, so only exactly "0" skips payment; for
                    // example "0.00" would still open the payment page.
                    if (viewModel.resultBodyCreateOrder.value?.total != "0") {
                        goToUrl(AppConfigs.BASE_URL + "checkout/order-pay/" + viewModel.resultBodyCreateOrder.value?.id + "/?pay_for_order=true&key=" + viewModel.resultBodyCreateOrder.value?.orderKey)
                    } else {
                        ToastUtils.showToast(this, getString(R.string.order_completed), isError = false, isLengthLong = true)
                        Paper.book().delete("SHOPPING_CARD_ITEM")
                        this.finish()
                    }
                }
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(this, binding.root, getString(R.string.there_is_a_problem_please_try_agian))
                }
                // Client errors show the server's message inline in textViewError rather than in a
                // snackbar.
                NetworkStatus.SERVER_ERROR_400, NetworkStatus.SERVER_ERROR_401 -> {
                    binding.textViewError.text = viewModel.errorBodyCreateOrder.value?.message
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(this, binding.root, getString(R.string.request_not_found))
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(this, binding.root, getString(R.string.server_error_500))
                }
                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(this, binding.root, getString(R.string.server_error_please_try_again))
                }
                NetworkStatus.INTERNET_ERROR -> {
                    SnakBarUtils.noInternetSnackbar(this, binding.root)
                }
                else -> {

                }
            }
        }

        // Fires after onActivityResult asks for the order, and reports whether the payment in the
        // tab went through.
        viewModel.statusRetrieveOrder.observe(this) {
            if (it != NetworkStatus.LOADING) showProgressBar(false)
            when (it) {
                NetworkStatus.DONE -> {
                    // Completed orders clear the stored cart and close the screen. Cancelled,
                    // failed, trash, pending and processing each show their toast and bring the
                    // controls back. For any other status nothing is shown again, so views hidden
                    // by showProgressBar(true) stay hidden.
                    if (viewModel.resultBodyRetrieveOrder.value?.status == "completed") {
                        ToastUtils.showToast(this, getString(R.string.order_completed), isError = false, isLengthLong = true)
                        Paper.book().delete("SHOPPING_CARD_ITEM")
                        this.finish()
                    } else if (viewModel.resultBodyRetrieveOrder.value?.status == "cancelled" || viewModel.resultBodyRetrieveOrder.value?.status == "failed" || viewModel.resultBodyRetrieveOrder.value?.status == "trash") {
                        ToastUtils.showToast(this, getString(R.string.order_not_completed), isError = true, isLengthLong = true)
                        showDataAfterPaid()
                    } else if (viewModel.resultBodyRetrieveOrder.value?.status == "pending" || viewModel.resultBodyRetrieveOrder.value?.status == "processing") {
                        ToastUtils.showToast(this, getString(R.string.order_pending), isError = true, isLengthLong = true)
                        showDataAfterPaid()
                    }
                }
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(this, binding.root, getString(R.string.there_is_a_problem_please_try_agian))
                }
                NetworkStatus.SERVER_ERROR_400, NetworkStatus.SERVER_ERROR_401 -> {
                    // Falls back to the generic message when the error body has none.
                    SnakBarUtils.operationFailSnackbar(this, binding.root, viewModel.errorBodyRetrieveOrder.value?.message ?: getString(R.string.there_is_a_problem_please_try_agian))
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(this, binding.root, getString(R.string.server_error_500))
                }
                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(this, binding.root, getString(R.string.server_error_please_try_again))
                }
                NetworkStatus.INTERNET_ERROR -> {
                    SnakBarUtils.noInternetSnackbar(this, binding.root)
                }
                else -> {

                }
            }
        }
    }

    /**
     * Only gateways with enabled set true are listed; a null enabled value throws on !!.
     */
    private fun setupRecyclerView() {
        val filteredList = arrayListOf<PaymentGatewaysModelItem>()
        viewModel.resultBodyPaymentGateway.value?.forEach {
            if (it.enabled!!)
                filteredList.add(it)
        }
        // Passing this activity as the listener sends radio selections to onRadioButtonSelected.
        adapter = PaymentGatewayAdapter(this, filteredList, this)
        binding.recyclerView.adapter = adapter
        binding.cardView.visibility = View.VISIBLE
        binding.fabPay.visibility = View.VISIBLE
        binding.cardViewSelectedPayment.visibility = View.VISIBLE
    }

    /**
     * Brings back the payment controls after an unpaid or pending result so the user can try
     * again, and shows the order id as the tracking code.
     */
    private fun showDataAfterPaid() {
        binding.cardView.visibility = View.VISIBLE
        binding.fabPay.visibility = View.VISIBLE
        if (!IS_USER_CHARGING_WALLET) {
            binding.textInputCouponCode.visibility = View.VISIBLE
        }
        // An order passed in by intent is tracked by ORDER_ID, while an order created on this
        // screen is tracked by orderId.
        if (IS_ORDER) {
            binding.textViewTrackingCode.text = ORDER_ID.toString()
        } else {
            binding.textViewTrackingCode.text = orderId.toString()
        }
        binding.layoutTrackingCode.visibility = View.VISIBLE
    }

    /**
     * true hides the content and shows the spinner; false only hides the spinner, leaving
     * setupRecyclerView or showDataAfterPaid to show the content again.
     */
    private fun showProgressBar(state: Boolean) {
        if (state) {
            binding.cardView.visibility = View.INVISIBLE
            binding.layoutTrackingCode.visibility = View.INVISIBLE
            binding.cardViewSelectedPayment.visibility = View.INVISIBLE
            binding.fabPay.visibility = View.INVISIBLE
            binding.textInputCouponCode.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    /**
     * Swaps the pay button and its own spinner so the button cannot be pressed while an order
     * request is running.
     */
    private fun showProgressBarPay(state: Boolean) {
        if (state) {
            binding.fabPay.visibility = View.INVISIBLE
            binding.progressPay.visibility = View.VISIBLE
        } else {
            binding.progressPay.visibility = View.INVISIBLE
            binding.fabPay.visibility = View.VISIBLE
        }
    }

    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.cardView.visibility = View.INVISIBLE
        binding.fabPay.visibility = View.INVISIBLE
        binding.cardViewSelectedPayment.visibility = View.INVISIBLE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        // The retry repeats the same create-order branch as the pay button, chosen by
        // IS_USER_CHARGING_WALLET.
        binding.errorNoConnection.tryAgain.setOnClickListener {
            if (IS_USER_CHARGING_WALLET) {
                showProgressBarPay(true)
                viewModel.createOrder(createOrderForChargingWallet())
            } else {
                showProgressBarPay(true)
                viewModel.createOrder(createOrderForCart())
            }
        }
    }

    private fun goToUrl(url: String) {
        val colorPrimary = Prefs.getString(this, "COLOR_ACCENT")
        // The accent color string from Prefs goes through Color.parseColor, which throws
        // IllegalArgumentException if the text is not a valid color.
        val builder = CustomTabsIntent.Builder().setToolbarColor(Color.parseColor(colorPrimary)).setNavigationBarColor(Color.parseColor(colorPrimary)).setColorScheme(CustomTabsIntent.COLOR_SCHEME_DARK)
        val customTabsIntent = builder.build()
        customTabsIntent.intent.data = Uri.parse(url)
        try {
            // Started for a result so that closing the tab comes back through onActivityResult
            // with this request code.
            startActivityForResult(customTabsIntent.intent, CHROME_CUSTOM_TAB_REQUEST_CODE)
        } catch (e: ActivityNotFoundException) {
            // Shown when no app on the device can open the URL.
            ToastUtils.showToast(this, getString(R.string.this_link_is_invalid), true, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode and data are not checked: any return from the tab starts an order lookup,
        // whether or not payment was made.
        if (requestCode == CHROME_CUSTOM_TAB_REQUEST_CODE) {
            showProgressBar(true)
            if (IS_ORDER) {
                viewModel.retrieveOrder(ORDER_ID)
            } else {
                viewModel.retrieveOrder(orderId)
            }
        }
    }

    private fun applyColors() {
        val colorPrimary = Prefs.getString(this, "COLOR_ACCENT")
        // Uses the same accent color as goToUrl, with the same parseColor rule for invalid text.
        binding.progressbar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(colorPrimary))
        binding.progressPay.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(colorPrimary))
        binding.textInputCouponCode.boxStrokeColor = Color.parseColor(colorPrimary)
        binding.textInputCouponCode.hintTextColor = ColorStateList.valueOf(Color.parseColor(colorPrimary))
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context in ViewPump so its inflation interceptors apply to this
        // activity's views; a null context throws on !!.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    /**
     * Only the latest selection is kept, and it is read when pay builds the order input.
     */
    override fun onRadioButtonSelected(checkedPaymentId: String, checkedPaymentTitle: String) {
        this.checkedPaymentId = checkedPaymentId
        this.checkedPaymentTitle = checkedPaymentTitle
    }
}
