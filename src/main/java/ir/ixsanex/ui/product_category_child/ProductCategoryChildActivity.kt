/*
 * Shows one product category's name, description and sub-categories. It reads them from a
 * parcelable that start or startForSubChild puts in the intent. The IS_SUB_CHILD flag decides
 * whether that extra is read back as Data or as Child, and every read in onCreate and
 * setupRecyclerView must make the same choice. onCreate inflates the binding before applyColors
 * and setupRecyclerView, since both touch its views. Typing in the search box filters the adapter,
 * and the floating button opens the result screen for the stored categoryId.
 */
package ir.ixsanex.ui.product_category_child

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.ixsanex.R
import ir.ixsanex.adapter.ProductCategoryChildAdapter
import ir.ixsanex.databinding.ActivityProductCategoryChildBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.model.output.product_category.Child
import ir.ixsanex.model.output.product_category.Data
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.product_category_result.ProductCategoryResultActivity

class ProductCategoryChildActivity : AppCompatActivity() {
    private lateinit var binding: ActivityProductCategoryChildBinding
    private lateinit var adapter: ProductCategoryChildAdapter
    /**
     * Starts as "0" and is replaced in onCreate with the id taken from the intent extra; the
     * show-all button passes it on.
     */
    private var categoryId = "0"

    /**
     * Stores a top-level Data under DATA with IS_SUB_CHILD false; FLAG_ACTIVITY_NEW_TASK lets a
     * context that is not an activity launch this screen.
     */
    fun start(context: Context, data: Data, isSubChild: Boolean = false) {
        context.startActivity(
            Intent(context, ProductCategoryChildActivity::class.java)
                .putExtra("DATA", data)
                .putExtra("IS_SUB_CHILD", isSubChild)
                .also { it.flags = Intent.FLAG_ACTIVITY_NEW_TASK })
    }

    /**
     * Same as start but stores a Child; the default true for isSubChild makes onCreate read DATA
     * back as Child.
     */
    fun startForSubChild(context: Context, child: Child, isSubChild: Boolean = true) {
        context.startActivity(
            Intent(context, ProductCategoryChildActivity::class.java)
                .putExtra("DATA", child)
                .putExtra("IS_SUB_CHILD", isSubChild)
                .also { it.flags = Intent.FLAG_ACTIVITY_NEW_TASK })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainActivity().changeStatusBarColor(this)
        binding = ActivityProductCategoryChildBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // applyColors and setupRecyclerView must follow setContentView, because both use binding,
        // and a lateinit binding throws if it is read before inflate.
        applyColors()
        setupRecyclerView()
        binding.imageButtonBack.setOnClickListener {
            onBackPressed()
        }
        // Each branch reads DATA as the type that was stored; !! throws if the extra, its name or
        // its id is null.
        if (intent.getBooleanExtra("IS_SUB_CHILD", false)) {
            binding.textViewTitle.text =
                intent.getParcelableExtra<Child>("DATA")
                    ?.name!!
            categoryId = intent.getParcelableExtra<Child>("DATA")?.id!!.toString()
        } else {
            categoryId = intent.getParcelableExtra<Data>("DATA")?.id!!.toString()
            binding.textViewTitle.text =
                intent.getParcelableExtra<Data>("DATA")
                    ?.name!!
        }
        if (intent.getBooleanExtra("IS_SUB_CHILD", false)) {
            binding.textViewDescription.text =
                intent.getParcelableExtra<Child>("DATA")?.description!!
        } else {
            binding.textViewDescription.text =
                intent.getParcelableExtra<Data>("DATA")?.description!!
        }
        binding.fabShowAll.setOnClickListener {
            // Sends categoryId with the title currently shown on screen.
            ProductCategoryResultActivity().start(
                this,
                categoryId,
                binding.textViewTitle.text.toString(),
                2
            )
        }
    }


    private fun setupRecyclerView() {
        // childs must be non-null for the chosen type or !! throws; the adapter must exist before
        // addQueryTextListener, whose listener calls adapter.filter.
        if (intent.getBooleanExtra("IS_SUB_CHILD", false)) {
            adapter =
                ProductCategoryChildAdapter(this, intent.getParcelableExtra<Child>("DATA")?.childs!!)
        } else {
            adapter =
                ProductCategoryChildAdapter(this, intent.getParcelableExtra<Data>("DATA")?.childs!!)
        }
        // Shrink the button while scrolling down, extend it again while scrolling up
        binding.scroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY) {
                if (binding.fabShowAll.isExtended) binding.fabShowAll.shrink()
            }
            // Equal values match neither test, so the button keeps its state when the scroll
            // position does not change.
            if (scrollY < oldScrollY) {
                if (!binding.fabShowAll.isExtended) binding.fabShowAll.extend()
            }
        })
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
        binding.cardViewSearch.visibility = View.VISIBLE
        addQueryTextListener(binding.searchView)
    }

    private fun addQueryTextListener(searchView: SearchView) {
        // Links the search view to this activity's searchable configuration; getSearchableInfo
        // returns null when the manifest declares none.
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView.setSearchableInfo(
            searchManager.getSearchableInfo(componentName)
        )
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Filters on every keystroke and returns false so the view keeps its default handling;
            // submit filters again with the same text.
            override fun onQueryTextChange(query: String): Boolean {
                adapter.filter.filter(query)
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                adapter.filter.filter(query)
                return false
            }
        })
    }


    private fun applyColors() {
        // Color.parseColor throws IllegalArgumentException unless the stored value is a color
        // string it accepts, such as "#RRGGBB".
        val colorAccent = Prefs.getString(this, "COLOR_ACCENT")
        binding.fabShowAll.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
        // Masking uiMode keeps only the night bits; light or undefined tints the view with the
        // accent, night uses colorGrayBlur, and any other value leaves it untinted.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                binding.view.setColorFilter(Color.parseColor(colorAccent))
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                binding.view.setColorFilter(Color.parseColor(colorAccent))
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                binding.view.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.colorGrayBlur
                    )
                )
            }
        }
    }


    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context with ViewPump so view inflation passes through its interceptors;
        // !! throws if the system passes null.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }
}
