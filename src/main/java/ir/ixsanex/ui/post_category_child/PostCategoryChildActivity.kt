/*
 * Shows one post category's children in a searchable list, with the category's title and
 * description and a button that opens the results for the whole category. The category arrives as
 * the Parcelable extra "DATA". It is read as a Child when the "IS_SUB_CHILD" flag is true and as a
 * Data otherwise, and every read repeats that check. onCreate applies colors and builds the
 * adapter before the search listener is attached, so filtering always has an adapter to work on.
 */
package ir.ixsanex.ui.post_category_child

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.ixsanex.R
import ir.ixsanex.adapter.PostCategoryChildAdapter
import ir.ixsanex.databinding.ActivityProductCategoryChildBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.model.output.post_category.Child
import ir.ixsanex.model.output.post_category.Data
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.post_category_result.PostCategoryResultActivity

class PostCategoryChildActivity : AppCompatActivity() {
    private lateinit var adapter: PostCategoryChildAdapter
    private lateinit var binding: ActivityProductCategoryChildBinding

    /**
     * This is an instance method, so a caller must create an instance to call it.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it. The cast to Parcelable selects
     * that putExtra overload, and the false flag makes the receiver read the extra back as Data.
     */
    fun start(context: Context, data: Data, isSubChild: Boolean = false) {
        val starter = Intent(context, PostCategoryChildActivity::class.java)
            .putExtra("DATA", data as Parcelable)
            .putExtra("IS_SUB_CHILD", isSubChild)
        starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(starter)
    }

    /**
     * Same as start, but it stores a Child, and the flag defaults to true. Passing false would
     * make onCreate cast the Child to Data and throw.
     */
    fun startForSubChild(context: Context, child: Child, isSubChild: Boolean = true) {
        val starter = Intent(context, PostCategoryChildActivity::class.java)
            .putExtra("DATA", child as Parcelable)
            .putExtra("IS_SUB_CHILD", isSubChild)
        starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(starter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MainActivity().changeStatusBarColor(this)
        binding = ActivityProductCategoryChildBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyColors()
        setupRecyclerView()
        binding.imageButtonBack.setOnClickListener { onBackPressed() }
        if (intent.getBooleanExtra("IS_SUB_CHILD", false))
            // The !! makes a missing extra or a null name throw, so the starter must supply both.
            binding.textViewTitle.text = (intent.getParcelableExtra("DATA") as Child?)?.name!!

        else
            binding.textViewTitle.text = (intent.getParcelableExtra("DATA") as Data?)?.name!!


        if (intent.getBooleanExtra("IS_SUB_CHILD",false)){
            // The description must be non-null too, or this throws.
            binding.textViewDescription.text = (intent.getParcelableExtra("DATA") as Child?)?.description!!
        }else{
            binding.textViewDescription.text = (intent.getParcelableExtra("DATA") as Data?)?.description!!
        }
        binding.fabShowAll.setOnClickListener {
            // The category's id goes first, as the result list reads it as the category to list.
            val id = if (intent.getBooleanExtra("IS_SUB_CHILD", false)) (intent.getParcelableExtra("DATA") as Child?)?.id
            else (intent.getParcelableExtra("DATA") as Data?)?.id
            // The title text set above is forwarded together with the id converted to a string.
            PostCategoryResultActivity().start(this, id.toString(), binding.textViewTitle.text.toString(), 2)
        }
    }

    private fun setupRecyclerView() {
        if (intent.getBooleanExtra("IS_SUB_CHILD", false))
            // The adapter needs a non-null child list, so a category without one throws here.
            adapter = PostCategoryChildAdapter(this, (intent.getParcelableExtra("DATA") as Child?)?.childs!!)
        else
            adapter = PostCategoryChildAdapter(this, (intent.getParcelableExtra("DATA") as Data?)?.childs!!)

        // Shrink the "show all" button while scrolling down, extend it again when scrolling up
        binding.scroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY) {
                // The isExtended checks mean shrink or extend is only called when the state would
                // change. An event with equal scrollY and oldScrollY changes nothing.
                if (binding.fabShowAll.isExtended)
                    binding.fabShowAll.shrink()
            }
            if (scrollY < oldScrollY) {
                if (!binding.fabShowAll.isExtended)
                    binding.fabShowAll.extend()
            }
        })

        binding.recyclerView.adapter = adapter
        // The list and the search card are made visible only once the adapter is attached.
        binding.recyclerView.visibility = View.VISIBLE
        binding.cardViewSearch.visibility = View.VISIBLE
        val searchView: SearchView = binding.searchView
        addQueryTextListener(searchView)
    }

    private fun addQueryTextListener(searchView: SearchView) {
        val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
        // Links the search view to this activity's searchable configuration through its component
        // name.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String): Boolean {
                adapter.filter.filter(query)
                // Both change and submit run the same filter, so the list narrows while typing.
                // Returning false leaves the default handling to the SearchView.
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                adapter.filter.filter(query)
                return false
            }
        })
    }

    private fun applyColors() {
        val colorAccent = Prefs.getString(this, "COLOR_ACCENT")
        // The accent string from Prefs must be a color that Color.parseColor accepts, or this
        // throws.
        binding.fabShowAll.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorAccent))
        // The mask keeps only the night bits. Night mode uses a fixed gray, day and undefined use
        // the accent, and any other value leaves the filter unset.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                binding.view.setColorFilter(ContextCompat.getColor(this, R.color.colorGrayBlur))
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                binding.view.setColorFilter(Color.parseColor(colorAccent))
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                binding.view.setColorFilter(Color.parseColor(colorAccent))
            }
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context with ViewPump so its interceptors apply to inflated views. The !!
        // throws if the system passes null.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }
}
