/*
 * Shows a paged list of products for a category or a search, with the mode, key and title read
 * from intent extras. onCreate inflates the binding, fills the header, builds the view model from
 * a factory whose arguments depend on the mode, tints views with a stored accent colour, attaches
 * the paged adapter and finally observes the view model. Data pages go to the adapter, while state
 * changes switch among the progress bar, the list, an empty-result layout and a no-connection
 * layout. The no-connection layout's retry button invalidates the current data source. viewModel
 * and adapter are lateinit and both must be set before observeRequest registers its observers.
 */
package ir.ixsanex.ui.product_category_result

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.ixsanex.R
import ir.ixsanex.adapter.ProductResultPagedListAdapter
import ir.ixsanex.databinding.ActivityPostCategoryResultBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.ui.main.MainActivity.MainActivity

class ProductCategoryResultActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPostCategoryResultBinding
    /**
     * Packs the id or search text, the mode number and the title under this class's extra keys,
     * the same keys initViewModel and setupHeader read back; being a member, it is called on an
     * instance.
     */
    fun start(context: Context, idOrSearch: String, title: String, isSearching: Int) {
        val starter = Intent(context, ProductCategoryResultActivity::class.java)
            .putExtra(EXTRA_ROOT_SEARCH, idOrSearch)
            .putExtra(EXTRA_IS_SEARCHING, isSearching)
            .putExtra(EXTRA_TITLE, title)
        // With SINGLE_TOP, starting this screen while an instance is already on top of the task
        // reuses that instance rather than stacking a new one.
        starter.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        context.startActivity(starter)
    }

    private val EXTRA_ROOT_SEARCH = "ID_SEARCH"
    private val EXTRA_IS_SEARCHING = "IS_SEARCHING"
    private val EXTRA_TITLE = "TITLE"
    private lateinit var viewModel: ProductCategoryResultViewModel
    private lateinit var adapter: ProductResultPagedListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recolours this activity's status bar through a helper on a freshly constructed
        // MainActivity object.
        MainActivity().changeStatusBarColor(this)
        binding = ActivityPostCategoryResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setupHeader and initViewModel read the intent, and setupRecyclerView must run before
        // observeRequest because the observers call the adapter.
        setupHeader()
        initViewModel()
        applyColors()
        setupRecyclerView()
        observeRequest()
    }

    /**
     * Picks which factory argument receives the intent string: mode 1, also the default when the
     * extra is absent, fills the third slot; 2 fills the second; 4 fills the seventh; any other
     * value passes only empty strings. For example, start(ctx, "42", "Shoes", 2) yields
     * factory(15, "42", "", "", "", "", ""). The first three branches throw on the !! if the
     * string extra is missing.
     */
    private fun initViewModel() {
        if (intent.getIntExtra(EXTRA_IS_SEARCHING, 1) == 1) {
            val idProductCategory: String = intent.getStringExtra(EXTRA_ROOT_SEARCH)!!
            val factory: ProductCategoryResultViewModelFactory =
                ProductCategoryResultViewModelFactory(
                    15,
                    "",
                    idProductCategory,
                    "",
                    "",
                    "",
                    ""
                )
            // ViewModelProvider returns the existing view model after a configuration change, so
            // the factory and its arguments only matter on first creation.
            viewModel =
                ViewModelProvider(this, factory).get(ProductCategoryResultViewModel::class.java)
        } else if (intent.getIntExtra(EXTRA_IS_SEARCHING, 1) == 2) {
            val idProductCategory: String = intent.getStringExtra(EXTRA_ROOT_SEARCH)!!
            val factory: ProductCategoryResultViewModelFactory =
                ProductCategoryResultViewModelFactory(
                    15,
                    idProductCategory,
                    "",
                    "",
                    "",
                    "",
                    ""
                )
            viewModel =
                ViewModelProvider(this, factory).get(ProductCategoryResultViewModel::class.java)
        } else if (intent.getIntExtra(EXTRA_IS_SEARCHING, 1) == 4) {
            val idProductCategory: String = intent.getStringExtra(EXTRA_ROOT_SEARCH)!!
            val factory: ProductCategoryResultViewModelFactory =
                ProductCategoryResultViewModelFactory(
                    15,
                    "",
                    "",
                    "",
                    "",
                    "",
                    idProductCategory
                )
            viewModel =
                ViewModelProvider(this, factory).get(ProductCategoryResultViewModel::class.java)
        } else {
            val factory: ProductCategoryResultViewModelFactory =
                ProductCategoryResultViewModelFactory(
                    15,
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                )
            viewModel =
                ViewModelProvider(this, factory).get(ProductCategoryResultViewModel::class.java)
        }
    }

    private fun observeRequest() {
        // Null lists are ignored, so the adapter keeps its last submitted list.
        viewModel.data.observe(this, object : Observer<PagedList<ProductModel>?> {
            override fun onChanged(productModels: PagedList<ProductModel>?) {
                if (productModels != null) {
                    adapter.submitList(productModels)
                }
            }
        })
        viewModel.state.observe(this, object : Observer<NetworkStatusPaging?> {
            override fun onChanged(networkStatusPaging: NetworkStatusPaging?) {
                // Every state except LOADING, null included, hides the spinner; INVISIBLE keeps
                // its layout space, unlike the GONE used elsewhere.
                if (networkStatusPaging != NetworkStatusPaging.LOADING) {
                    showProgressBar(false)
                }
                if (networkStatusPaging != null) {
                    // LOADING_NEXT_PAGE and DONE only update the adapter's footer state.
                    // DONE_LOADED also reveals the list, and DONE_EMPTY swaps in the empty layout
                    // without telling the adapter. LOADING and any other unlisted state fall
                    // through to else and do nothing.
                    when (networkStatusPaging) {
                        NetworkStatusPaging.LOADING_NEXT_PAGE -> {
                            adapter.setState(NetworkStatusPaging.LOADING_NEXT_PAGE)
                        }
                        NetworkStatusPaging.DONE_LOADED -> {
                            adapter.setState(NetworkStatusPaging.DONE_LOADED)
                            listIsEmpty(false)
                        }
                        NetworkStatusPaging.DONE -> {
                            adapter.setState(NetworkStatusPaging.DONE)
                        }
                        NetworkStatusPaging.DONE_EMPTY -> {
                            listIsEmpty(true)
                        }
                        NetworkStatusPaging.ERROR -> {
                            // Each error branch shows a snackbar with its own message and then the
                            // no-connection layout. INTERNET_ERROR shows only the layout.
                            SnakBarUtils.operationFailSnackbar(
                                this@ProductCategoryResultActivity,
                                binding.root,
                                getString(R.string.there_is_a_problem_please_try_agian)
                            )
                            showNoConnectionError()
                        }
                        NetworkStatusPaging.SERVER_ERROR_401 -> {
                            SnakBarUtils.operationFailSnackbar(
                                this@ProductCategoryResultActivity,
                                binding.root,
                                getString(R.string.request_error_401)
                            )
                            showNoConnectionError()
                        }
                        NetworkStatusPaging.SERVER_ERROR_400 -> {
                            SnakBarUtils.operationFailSnackbar(
                                this@ProductCategoryResultActivity,
                                binding.root,
                                getString(R.string.request_error_400)
                            )
                            showNoConnectionError()
                        }
                        NetworkStatusPaging.SERVER_ERROR_404 -> {
                            SnakBarUtils.operationFailSnackbar(
                                this@ProductCategoryResultActivity,
                                binding.root,
                                getString(R.string.request_not_found)
                            )
                            showNoConnectionError()
                        }
                        NetworkStatusPaging.SERVER_ERROR_500 -> {
                            SnakBarUtils.operationFailSnackbar(
                                this@ProductCategoryResultActivity,
                                binding.root,
                                getString(R.string.server_error_500)
                            )
                            showNoConnectionError()
                        }
                        NetworkStatusPaging.SERVER_ERROR -> {
                            SnakBarUtils.operationFailSnackbar(
                                this@ProductCategoryResultActivity,
                                binding.root,
                                getString(R.string.server_error_please_try_again)
                            )
                            showNoConnectionError()
                        }
                        NetworkStatusPaging.INTERNET_ERROR -> {
                            showNoConnectionError()
                        }
                        else -> {}
                    }
                }
            }
        })
    }

    private fun setupRecyclerView() {
        adapter = ProductResultPagedListAdapter(this)
        binding.recyclerView.adapter = adapter
        // The list starts visible, before any state arrives.
        binding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * Hides the spinner and the list. Each call replaces the retry listener, so only one is ever
     * attached.
     */
    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        binding.errorNoConnection.tryAgain.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // showProgressBar(true) also hides this error layout. Invalidating the current
                // list's data source makes the paging library load again, but if no list has
                // arrived yet, the tap only shows the spinner.
                showProgressBar(true)
                if (viewModel.data.value != null) viewModel.data.value!!.dataSource.invalidate()
            }
        })
    }

    /**
     * True clears every other panel and shows the spinner. False only hides the spinner and leaves
     * the list, error and empty layouts as they were, so callers set those separately.
     */
    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.recyclerView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else binding.progressbar.visibility = View.INVISIBLE
    }

    /**
     * Both branches hide the spinner, so reaching either final outcome also ends the loading
     * display.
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

    private fun applyColors() {
        // Color.parseColor throws IllegalArgumentException if the stored value is not a colour
        // string it recognises, which would crash onCreate.
        val colorAccent = Prefs.getString(this, "COLOR_ACCENT")
        // Only the header is mode-aware: in night mode it gets a fixed grey, otherwise the accent.
        // The spinner and retry button below use the accent in every mode.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                binding.headerForActivityResult.view.background.setTint(
                    ContextCompat.getColor(
                        this,
                        R.color.colorGrayBlur
                    )
                )
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                binding.headerForActivityResult.view.background.setTint(Color.parseColor(colorAccent))
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                binding.headerForActivityResult.view.background.setTint(Color.parseColor(colorAccent))
            }
        }
        binding.progressbar.indeterminateTintList = ColorStateList.valueOf(
            Color.parseColor(colorAccent)
        )
        binding.errorNoConnection.tryAgain.backgroundTintList = ColorStateList.valueOf(
            Color.parseColor(colorAccent)
        )
    }

    /**
     * The close button behaves like the system back action. The title comes from the intent extra
     * written by start.
     */
    private fun setupHeader() {
        binding.headerForActivityResult.imageButtonClose.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
        binding.headerForActivityResult.textViewTitle.text = intent.getStringExtra(EXTRA_TITLE)
        binding.headerForActivityResult.imageViewCover.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_product_category_cover
            )
        )
    }

    /**
     * Wrapping the base context here, before onCreate inflates any layout, lets ViewPump's
     * interceptors process every view this activity inflates.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
