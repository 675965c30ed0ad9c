/*
 * Shows a paged list of posts filtered by search text, a category id, or neither, depending on the
 * launch intent's extras. onCreate runs fixed setup steps: the header, the view model (built by a
 * factory from a GetPostInputs), the colors, the adapter, and then the observers. The view model's
 * dataItem supplies pages to the adapter. Its state LiveData decides which is visible: the
 * recycler view, progress bar, empty layout or no-connection layout. Retrying invalidates the
 * current data source so paging loads again.
 */
package ir.ixsanex.ui.post_category_result

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ir.ixsanex.R
import ir.ixsanex.adapter.PostResultPagedListAdapter
import ir.ixsanex.databinding.ActivityPostCategoryResultBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.model.input.GetPostInputs
import ir.ixsanex.network.enums_status.NetworkStatusPaging
import ir.ixsanex.ui.main.MainActivity.MainActivity

class PostCategoryResultActivity: AppCompatActivity() {

    private lateinit var binding: ActivityPostCategoryResultBinding
    private lateinit var viewModel: PostCategoryResultViewModel
    /**
     * Set in setupRecyclerView. The observers and the state handling call it, so it must exist
     * before observeRequest runs.
     */
    private lateinit var adapter: PostResultPagedListAdapter


    /**
     * Builds the launch intent. IS_SEARCHING 1 means ID_SEARCH holds search text, 2 means it
     * holds a category id, and any other value loads posts with neither filter.
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
     */
    fun start(context: Context, idOrSearch: String, title: String, isSearching: Int) {
        val intent = Intent(context, PostCategoryResultActivity::class.java)
            .putExtra("ID_SEARCH", idOrSearch)
            .putExtra("IS_SEARCHING", isSearching) // 1-> search 2-> id category
            .putExtra("TITLE", title)

        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context with ViewPump so view inflation passes through its wrapper. The
        // !! throws if the system hands over a null context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // change status bar color
        MainActivity().changeStatusBarColor(this)

        binding = ActivityPostCategoryResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupHeader()
        initViewModel()
        applyColors()
        // The adapter is created before observeRequest because a LiveData that already holds a
        // value delivers it as soon as it is observed, and that callback uses the adapter.
        setupRecyclerView()
        observeRequest()

    }


    private fun setupHeader() {

        //_________ setup toolbar
        binding.headerForActivityResult.imageButtonClose.setOnClickListener {
            onBackPressed()
        }
        val title = binding.headerForActivityResult.textViewTitle
        title.text = intent.getStringExtra("TITLE")

    }


    private fun initViewModel() {
        // A missing IS_SEARCHING extra reads as 1, so it takes the search branch. A missing
        // ID_SEARCH extra then throws on the !! in either of the first two branches.
        if (intent.getIntExtra("IS_SEARCHING", 1) == 1) {
            // The search text goes in the third argument and a category id in the second. "20" is
            // passed unchanged in all three branches.
            val postWithCategory = GetPostInputs("20", "", intent.getStringExtra("ID_SEARCH")!!, "")
            val factory = PostCategoryResultViewModelFactory(postWithCategory)
            // With the activity as owner, the provider returns the existing view model after a
            // configuration change, so the factory's inputs only matter when the view model is
            // first created.
            viewModel = ViewModelProvider(this, factory)[PostCategoryResultViewModel::class.java]
        } else if (intent.getIntExtra("IS_SEARCHING", 1) == 2) {
            val postWithSearch = GetPostInputs("20", intent.getStringExtra("ID_SEARCH")!!, "", "")
            val factory =
                PostCategoryResultViewModelFactory(postWithSearch)
            viewModel =
                ViewModelProvider(this, factory)[PostCategoryResultViewModel::class.java]
        } else {
            // Neither a category nor search text is given here, only the same "20" used by the
            // other two branches.
            val recentPosts = GetPostInputs("20", "", "", "")
            val factory =
                PostCategoryResultViewModelFactory(recentPosts)
            viewModel =
                ViewModelProvider(this, factory)[PostCategoryResultViewModel::class.java]
        }

    }

    private fun observeRequest() {
        viewModel.dataItem.observe(this, { post ->
            post?.let { adapter.submitList(post) }
        })

        viewModel.state.observe(this, { state ->
            if (state != NetworkStatusPaging.LOADING) showProgressBar(false)
            state?.let { networkStatus ->
                when (networkStatus) {
                    // Only LOADING_NEXT_PAGE, DONE and DONE_LOADED go to the adapter. Error and
                    // empty states change this activity's layouts instead.
                    NetworkStatusPaging.LOADING_NEXT_PAGE -> adapter.setState(NetworkStatusPaging.LOADING_NEXT_PAGE)
                    NetworkStatusPaging.DONE -> adapter.setState(NetworkStatusPaging.DONE)
                    NetworkStatusPaging.DONE_LOADED -> {
                        adapter.setState(NetworkStatusPaging.DONE_LOADED)
                        // Brings the recycler view back after a retry or an empty result had
                        // hidden it.
                        listIsEmpty(false)
                    }
                    NetworkStatusPaging.ERROR -> {
                        // Each error branch shows a snackbar with its own message and then the
                        // same no-connection layout, so the retry button handles every error.
                        SnakBarUtils.operationFailSnackbar(
                            this,
                            binding.root,
                            getString(R.string.there_is_a_problem_please_try_agian)
                        )
                        showNoConnectionError()
                    }
                    NetworkStatusPaging.SERVER_ERROR_401 -> {
                        SnakBarUtils.operationFailSnackbar(
                            this, binding.root, getString(R.string.request_error_401)
                        )
                        showNoConnectionError()
                    }
                    NetworkStatusPaging.SERVER_ERROR_400 -> {
                        SnakBarUtils.operationFailSnackbar(
                            this, binding.root, getString(R.string.request_error_400)
                        )
                        showNoConnectionError()
                    }
                    NetworkStatusPaging.SERVER_ERROR_404 -> {
                        SnakBarUtils.operationFailSnackbar(
                            this, binding.root, getString(R.string.request_not_found)
                        )
                        showNoConnectionError()
                    }
                    NetworkStatusPaging.SERVER_ERROR_500 -> {
                        SnakBarUtils.operationFailSnackbar(
                            this, binding.root, getString(R.string.server_error_500)
                        )
                        showNoConnectionError()
                    }
                    NetworkStatusPaging.SERVER_ERROR -> {
                        SnakBarUtils.operationFailSnackbar(
                            this, binding.root, getString(R.string.server_error_please_try_again)
                        )
                        showNoConnectionError()
                    }
                    // DONE_EMPTY shows no snackbar and does not pass anything to the adapter.
                    NetworkStatusPaging.DONE_EMPTY -> listIsEmpty(true)
                    // INTERNET_ERROR shows the layout without a snackbar, unlike the other failure
                    // states.
                    NetworkStatusPaging.INTERNET_ERROR -> showNoConnectionError()
                    else -> {
                    }
                }
            }
        })
    }

    private fun setupRecyclerView() {
        adapter = PostResultPagedListAdapter(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
    }


    //NO_CONNECTION
    private fun showNoConnectionError() {
        // The bar uses GONE here, while showProgressBar(false) uses INVISIBLE.
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE

        // Calling this again replaces the earlier listener, so repeated errors never stack retry
        // actions.
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            // Invalidates the data source behind the list currently held in dataItem. If dataItem
            // has no value yet, the ?. skips the call and only the progress bar appears.
            viewModel.dataItem.value?.dataSource?.invalidate()
        }
    }


    //PROGRESS_BAR
    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.recyclerView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the bar's layout space, and the other views' visibility is left as
            // it is.
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    /**
     * Both branches hide the progress bar. Only true hides the recycler view and shows the empty
     * layout.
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
        // Color.parseColor throws if this stored string is not in a color format it accepts, such
        // as "#RRGGBB".
        val colorAccent = Prefs.getString(this, "COLOR_ACCENT")
        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

        //MODE_NIGHT_YES ->0x20 MODE_NIGHT_NO -> 0x10
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            // UNDEFINED is treated as day mode. For example, a uiMode of 0x11 masked with 0x30
            // gives 0x10 and selects the accent tint, while 0x21 gives 0x20 and selects
            // colorGrayBlur.
            Configuration.UI_MODE_NIGHT_UNDEFINED, Configuration.UI_MODE_NIGHT_NO -> binding.headerForActivityResult.view.background.setTint(
                Color.parseColor(
                    colorAccent
                )
            )
            Configuration.UI_MODE_NIGHT_YES -> binding.headerForActivityResult.view.background.setTint(
                ContextCompat.getColor(this, R.color.colorGrayBlur)
            )
        }

        // The spinner uses the same stored accent color as the retry button, whatever the night
        // mode.
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

    }


}
