/*
 * Shows a paged list of the products in one plan, whose id and name arrive as the intent extras
 * "ID" and "NAME". onCreate inflates the binding, tints views from a stored accent color, and
 * builds the view model from the plan id through a factory. It then creates the adapter before
 * registering the observers that use it. Two LiveData streams drive the screen: the paged list
 * goes to the adapter, and a paging status switches among the list, progress bar, empty layout and
 * error layout. The retry button invalidates the current data source so that paging starts again.
 */
package ir.ixsanex.ui.plans_products

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.ixsanex.R
import ir.ixsanex.adapter.PlansProductsPagedAdapter
import ir.ixsanex.databinding.ActivityPlansProductsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.main.fragments.Membership.PlansProductViewModel
import ir.ixsanex.ui.main.fragments.Membership.PlansProductViewModelFactory

class PlansProductsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPlansProductsBinding
    private lateinit var adapterPlansProduct: PlansProductsPagedAdapter
    private lateinit var viewModelPlansProduct: PlansProductViewModel

    /**
     * Puts the plan id and name under the same keys onCreate reads back. FLAG_ACTIVITY_NEW_TASK
     * lets the launch work from a context that is not an activity, such as an application context.
     */
    fun start(context: Context, planId: Int, planName: String) {
        val intent = Intent(context, PlansProductsActivity::class.java)
            .putExtra("ID", planId)
            .putExtra("NAME", planName)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlansProductsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyColors()

        MainActivity().changeStatusBarColor(this)

        // A missing "ID" extra falls back to 0 and is still handed to the factory.
        // ViewModelProvider returns the same view model to this activity across configuration
        // changes.
        viewModelPlansProduct = ViewModelProvider(
            this,
            PlansProductViewModelFactory(intent.getIntExtra("ID", 0))
        ).get(PlansProductViewModel::class.java)

        // getStringExtra gives null when "NAME" is absent, which leaves the title empty.
        binding.textViewPlansName.text = intent.getStringExtra("NAME")
        binding.imageButtonClose.setOnClickListener {
            onBackPressed()
        }

        // setup RecyclerView
        setupRecyclerViewPlansProduct()
        observerPlansProduct()
    }

    private fun observerPlansProduct() {
        // Null lists are ignored. Each new paged list replaces the adapter's contents through
        // submitList.
        viewModelPlansProduct.dataItem.observe(this, {
            it?.let {
                adapterPlansProduct.submitList(it)
            }
        })

        viewModelPlansProduct.getState().observe(this, {
            // Every status except LOADING hides the central progress bar. During
            // LOADING_NEXT_PAGE, for example, the bar is hidden and only the adapter receives the
            // status.
            if (it != NetworkStatusPaging.LOADING)
                showProgressBar(false)
            when (it) {
                // The first-page load leaves all views as they are.
                NetworkStatusPaging.LOADING -> {
                }
                NetworkStatusPaging.LOADING_NEXT_PAGE -> {
                    adapterPlansProduct.setState(it)
                }
                // Of all the statuses, only this one makes the list visible again and hides the
                // empty layout. DONE forwards to the adapter but changes no visibility.
                NetworkStatusPaging.DONE_LOADED -> {
                    adapterPlansProduct.setState(it)
                    listIsEmpty(false)
                }
                NetworkStatusPaging.DONE -> {
                    adapterPlansProduct.setState(it)
                }
                // This status is not forwarded to the adapter. It only swaps the list for the
                // empty layout.
                NetworkStatusPaging.DONE_EMPTY -> {
                    listIsEmpty(true)
                    // نتیجه ای را در بر ندارد
                }
                // Each error branch shows a toast with its own message and then the no-connection
                // layout. INTERNET_ERROR shows only the layout, with no toast.
                NetworkStatusPaging.ERROR -> {
                    ToastUtils.showToast(
                        this,
                        this.getString(R.string.there_is_a_problem_please_try_agian),
                        true,
                        true
                    )
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        this,
                        this.getString(R.string.server_error_please_try_again),
                        true,
                        true
                    )
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(
                        this,
                        this.getString(R.string.request_not_found),
                        true,
                        true
                    )
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(
                        this,
                        this.getString(R.string.request_error_401),
                        true,
                        true
                    )
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(
                        this,
                        this.getString(R.string.request_error_400),
                        true,
                        true
                    )
                    showNoConnectionError()
                }
                NetworkStatusPaging.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(
                        this,
                        this.getString(R.string.server_error_500),
                        true,
                        true
                    )
                    showNoConnectionError()
                }
                NetworkStatusPaging.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
                else -> {}
            }
        })
    }

    private fun setupRecyclerViewPlansProduct() {
        adapterPlansProduct = PlansProductsPagedAdapter(this)
        binding.recyclerView.adapter = adapterPlansProduct
        // The list starts visible before any status arrives.
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            // This branch hides the list and the error layout but does not touch the empty layout.
            binding.recyclerView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the bar's layout space, whereas the other methods use GONE.
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    /**
     * Both branches remove the progress bar, because a settled result replaces any loading state.
     */
    private fun listIsEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            binding.recyclerView.visibility = View.GONE
            binding.progressbar.visibility = View.GONE

            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE

            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
        }
    }

    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE

        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        // The listener is set again on every error, and each new one replaces the previous one.
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            // When no paged list has been delivered yet, the null-aware chain skips invalidation,
            // and only the progress bar appears.
            viewModelPlansProduct.dataItem.value?.dataSource?.invalidate()
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wrapping the base context routes view inflation through ViewPump's interceptors. The !!
        // throws if Android passes a null context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    private fun applyColors() {
        // The stored string must be in a format Color.parseColor accepts, such as "#FF5722".
        // Otherwise each parse below throws IllegalArgumentException during onCreate.
        val accentColor = Prefs.getString(this, "COLOR_ACCENT")

        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(accentColor))

        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(accentColor))

        binding.view.setBackgroundColor(Color.parseColor(accentColor))
    }
}
