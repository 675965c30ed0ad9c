/*
 * Shows the cart list stored by Paper under "SHOPPING_CARD_ITEM", lets the user change quantities
 * or remove items, and starts checkout. CartAdapter calls back into getTotal, changeQuantity and
 * deleteFromCart; each edit reads the stored list, writes it back and either rebuilds the adapter
 * or reports the removal to a callback. Checkout fetches the logged-in customer through
 * CustomerAddressViewModel; observeRequest reacts to each status, and refreshData toggles
 * isAddressSaved so the address sheet, a second customer read and the purchase screen follow in
 * that order. The companion's callbacks must be set through the two init methods before a delete
 * or back press reaches them.
 */
package ir.ixsanex.ui.shopping_cart

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.paperdb.Paper
import ir.ixsanex.R
import ir.ixsanex.adapter.CartAdapter
import ir.ixsanex.adapter.GetTotalOrDeleteFromCart
import ir.ixsanex.databinding.ActivityShoppingCartBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.ShoppingCarts
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.public_view_model.CustomerAddressViewModel
import ir.ixsanex.ui.finalize_purchase.FinalizePurchaseActivity
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress.BottomSheetRegisterPostalAddressFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetCustomerAddress.RefreshData
import java.text.DecimalFormat

class ShoppingCartActivity : AppCompatActivity(), GetTotalOrDeleteFromCart,
    RefreshData {

    private lateinit var binding: ActivityShoppingCartBinding
    /**
     * Obtained lazily through ViewModelProvider, so it is scoped to this activity and its status
     * and resultBody survive configuration changes.
     */
    private val viewModel: CustomerAddressViewModel by lazy {
        ViewModelProvider(this)[CustomerAddressViewModel::class.java]
    }
    private lateinit var adapter: CartAdapter
    /**
     * False means the next DONE opens the address sheet; true means the next DONE goes to
     * refreshData, which flips it back to false and opens the purchase screen.
     */
    private var isAddressSaved = false

    fun start(context: Context) {
        val starter = Intent(context, ShoppingCartActivity::class.java)
        // FLAG_ACTIVITY_NEW_TASK lets the caller pass a non-activity context such as the
        // application.
        starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(starter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MainActivity().changeStatusBarColor(this)

        binding = ActivityShoppingCartBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.imageButtonClose.setOnClickListener {
            onBackPressed()
        }

        // Hide the finalize button while scrolling down, show it again when scrolling up
        binding.view.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->

            if ((scrollY > oldScrollY)) {
                if (binding.fabFinalizePurchase.isShown) {
                    binding.fabFinalizePurchase.hide()
                }
            }
            if (scrollY < oldScrollY) {
                if (!binding.fabFinalizePurchase.isShown) {
                    binding.fabFinalizePurchase.show()
                }
            }
        }

        binding.fabFinalizePurchase.setOnClickListener {
            // The login flag comes from Prefs; when it is set, the progress bar replaces the
            // button and the customer is requested by the stored user id, with the result arriving
            // in observeRequest.
            if (checkUserLogin()) {
                showProgressBar(true)
                viewModel.getCustomer(Prefs.getInteger(this, "USER_ID"))
            } else ToastUtils.showToast(
                this,
                getString(R.string.you_are_not_login_yet),
                true,
                true
            )
        }

        observeRequest()
        applyColors()
        setupRecyclerView()
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling, so the callback can re-check the cart;
        // _checkCartAgain is lateinit and must have been set through initInterfaceCheckCartAgain
        // first.
        _checkCartAgain.checkCart()
    }

    private fun checkUserLogin(): Boolean {
        return Prefs.getBoolean(this@ShoppingCartActivity, "IS_USER_LOGIN")!!
    }

    private fun observeRequest() {
        viewModel.status.observe(this, Observer { value ->
            if (value != NetworkStatus.LOADING) {
                showProgressBar(false)
            }
            // A null status is ignored.
            value?.let {
                when (it) {
                    NetworkStatus.LOADING -> {

                    }
                    NetworkStatus.DONE -> {
                        // Both billing and shipping must be present in the result, or the !!
                        // throws. This activity is passed as the RefreshData callback, whose
                        // refreshData reads the saved address back, then opens the purchase screen.
                        if (isAddressSaved) refreshData() else BottomSheetRegisterPostalAddressFragment.newInstance(
                            isProductDownloadable,
                            viewModel.resultBody.value?.billing!!,
                            viewModel.resultBody.value!!.shipping!!,
                            this
                        ).show(supportFragmentManager, "Register_Address")
                    }
                    NetworkStatus.ERROR -> {
                        ToastUtils.showToast(
                            this,
                            getString(R.string.there_is_a_problem_please_try_agian),
                            true,
                            true
                        )
                    }
                    NetworkStatus.SERVER_ERROR_401 -> {
                        ToastUtils.showToast(
                            this,
                            getString(R.string.request_error_401),
                            true,
                            true
                        )


                    }
                    NetworkStatus.SERVER_ERROR_400 -> {
                        ToastUtils.showToast(
                            this,
                            getString(R.string.request_error_400),
                            true,
                            true
                        )

                    }
                    NetworkStatus.SERVER_ERROR_404 -> {
                        ToastUtils.showToast(
                            this,
                            getString(R.string.request_not_found),
                            true,
                            true
                        )
                    }
                    NetworkStatus.SERVER_ERROR_500 -> {
                        ToastUtils.showToast(
                            this,
                            getString(R.string.server_error_500),
                            true,
                            true
                        )
                    }
                    NetworkStatus.SERVER_ERROR -> {
                        ToastUtils.showToast(
                            this,
                            getString(R.string.server_error_please_try_again),
                            true,
                            true
                        )
                    }
                    NetworkStatus.INTERNET_ERROR -> {
                        ToastUtils.showNoInternetToast(this)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    private fun setupRecyclerView() {
        // Without the key, only the empty-state layout shows and the finalize button is hidden.
        if (Paper.book().contains("SHOPPING_CARD_ITEM")) {
            val shoppingCards =
                Paper.book().read("SHOPPING_CARD_ITEM") as ArrayList<ShoppingCarts>

            // The flag ends true only if every item is downloadable: items flagged true and false
            // give false; it is passed to the address sheet.
            isProductDownloadable = true
            for (item in shoppingCards) {
                if (!item.downloadable!!) isProductDownloadable = false
            }

            // This activity is passed both as context and as the GetTotalOrDeleteFromCart listener
            // the adapter calls back.
            adapter = CartAdapter(this, shoppingCards, this)
            binding.recyclerView.adapter = adapter
            binding.recyclerView.visibility = View.VISIBLE
        } else {
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.VISIBLE
            binding.fabFinalizePurchase.visibility = View.INVISIBLE

        }

    }

    private fun applyColors() {
        // The stored accent value goes through Color.parseColor, which throws
        // IllegalArgumentException if the string is not a color it recognizes.
        val secondryColor = Prefs.getString(this, "COLOR_ACCENT")

        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(secondryColor))

    }

    /**
     * Companion state is shared by every instance in the process and outlives a single activity;
     * isProductDownloadable is set back to true each time the cart list is set up.
     */
    companion object {
        private lateinit var _productSuccessfullyDeleted: ProductSuccessfullyDeleted
        private lateinit var _checkCartAgain: CheckCartAgain
        /**
         * Last total reported by the adapter; refreshData passes it to the purchase screen as a
         * string.
         */
        private var totalPrice = 0
        private var isProductDownloadable = true

    }

    fun initInterfaceForDeleteProduct(productSuccessfullyDeleted: ProductSuccessfullyDeleted) {
        _productSuccessfullyDeleted = productSuccessfullyDeleted
    }

    fun initInterfaceCheckCartAgain(checkCartAgain: CheckCartAgain) {
        _checkCartAgain = checkCartAgain
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    override fun getTotal(totalPriceCrude: Int) {
        // The pattern groups digits in thousands: 1234567 becomes "1,234,567", with the locale's
        // separator.
        val dec = DecimalFormat("###,###")
        binding.textViewTotal.text =
            getString(R.string.product_price, dec.format(totalPriceCrude))
        // Saved so the purchase screen gets the same amount shown here.
        totalPrice = totalPriceCrude
    }

    override fun deleteFromCart(itemPosition: Int, shoppingCarts: ShoppingCarts) {


        val shoppingCards =
            Paper.book().read("SHOPPING_CARD_ITEM") as ArrayList<ShoppingCarts>

        // Matches by id, so every stored entry sharing that id is removed, not just the one at
        // itemPosition.
        val itemsToRemove = ArrayList<ShoppingCarts>()

        for (item in shoppingCards) {
            if (item.id == shoppingCarts.id) {
                itemsToRemove.add(item)
            }
        }
        shoppingCards.removeAll(itemsToRemove)
        // all returns true for an empty list, so removing the last item leaves the flag true.
        isProductDownloadable = shoppingCards.all { it.downloadable }

        // The reduced list is written back before the callback runs, so anything it reads from
        // Paper already lacks the item.
        Paper.book().write("SHOPPING_CARD_ITEM", shoppingCards)

        _productSuccessfullyDeleted.productSuccessfullyDeleted(itemPosition, true)

        // itemCount is read after the deletion callback has run; at zero the key is deleted as
        // well, so onResume of this or a later cart screen finds no cart and finishes.
        if (adapter.itemCount == 0) {
            _checkCartAgain.checkCart()
            Paper.book().delete("SHOPPING_CARD_ITEM")
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Closes the screen whenever the cart key has been removed, for example after the last
        // item was deleted.
        if (!Paper.book().contains("SHOPPING_CARD_ITEM")) {
            finish()
        }
    }

    override fun changeQuantity(
        isAdd: Boolean,
        itemPosition: Int,
        shoppingCarts: ShoppingCarts
    ) {
        val shoppingCards =
            Paper.book().read("SHOPPING_CARD_ITEM") as ArrayList<ShoppingCarts>

        // Each matching entry is replaced by a copy whose quantity is one higher or lower, for
        // example 2 becomes 3 with isAdd true; setting by index is not a structural change, so the
        // loop keeps iterating.
        for (item in shoppingCards) {
            if (item.id == shoppingCarts.id) {
                if (isAdd) {
                    shoppingCards[shoppingCards.indexOf(item)] =
                        ShoppingCarts(
                            item.id,
                            item.image,
                            item.name,
                            item.price,
                            item.quantity!! + 1,
                            item.downloadable
                        )
                } else
                    shoppingCards[shoppingCards.indexOf(item)] = ShoppingCarts(
                        item.id,
                        item.image,
                        item.name,
                        item.price,
                        item.quantity!! - 1,
                        item.downloadable
                    )
            }
        }


        Paper.book().write("SHOPPING_CARD_ITEM", shoppingCards)

        // Rebuilds the adapter from the list just written and recomputes isProductDownloadable.
        setupRecyclerView()
    }

    private fun showProgressBar(isShowing: Boolean) {
        // Showing progress removes the button from layout so it cannot be tapped again while the
        // request runs.
        when (isShowing) {
            true -> {
                binding.fabFinalizePurchase.visibility = View.GONE
                binding.progressbar.visibility = View.VISIBLE

            }
            false -> {
                binding.fabFinalizePurchase.visibility = View.VISIBLE
                binding.progressbar.visibility = View.GONE
            }
        }
    }

    override fun refreshData() {
        // Called twice: by the address sheet once it has saved (read the address back), then by that
        // read's DONE (open the purchase screen with it).
        isAddressSaved = !isAddressSaved
        if (isAddressSaved) return viewModel.getCustomer(Prefs.getInteger(this, "USER_ID"))
        // Both price arguments carry the same total; billing and shipping come from the customer
        // read that triggered this call.
        FinalizePurchaseActivity().start(
            this,
            false,
            0,
            "",
            false,
            totalPrice.toString(),
            totalPrice.toString(),
            viewModel.resultBody.value?.billing!!,
            viewModel.resultBody.value?.shipping!!
        )
    }


}
