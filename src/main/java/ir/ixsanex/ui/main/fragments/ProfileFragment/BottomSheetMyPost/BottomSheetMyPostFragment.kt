/*
 * Shows a paged list of posts for the user id stored in Prefs under "USER_ID", inside a bottom
 * sheet stretched to the activity's height. onAttach keeps the context, and onCreateView later
 * uses it to build the request inputs and obtain MyPostViewModel through its factory. The view
 * model's paged list goes into PostResultPagedListAdapter, and its paging state decides which view
 * is shown: the list, the progress bar, the empty layout or the no-connection layout. The adapter
 * must exist before the observers are registered. A retry tap invalidates the current data source
 * so paging loads the list again.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyPost

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ir.ixsanex.R
import ir.ixsanex.adapter.PostResultPagedListAdapter
import ir.ixsanex.databinding.BottomSheetMyPostBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.model.input.GetPostInputs
import ir.ixsanex.network.enums_status.NetworkStatusPaging

class BottomSheetMyPostFragment : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetMyPostBinding
    private lateinit var viewModel: MyPostViewModel
    private lateinit var adapter: PostResultPagedListAdapter
    /**
     * Set in onAttach, which runs before onCreateView, so it is ready when the view model,
     * adapter, snackbars and colors use it.
     */
    private lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        //show bottomsheet as a full screen
        this.dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            // This listener runs only when the dialog is shown, after onCreateView returns; the !!
            // throws if the sheet container view is missing.
            val sheetInternal: View =
                bottomSheetDialog.findViewById(R.id.design_bottom_sheet)!!
            BottomSheetBehavior.from(sheetInternal).state = BottomSheetBehavior.STATE_EXPANDED
            // The measured height of the activity's decor view becomes the sheet height, so a 2000
            // px decor view gives a 2000 px sheet; a missing activity or window gives 0.
            val displayMetrics = activity?.window?.decorView?.measuredHeight
            val lp: ViewGroup.LayoutParams = sheetInternal.layoutParams
            lp.height = displayMetrics ?: 0
            sheetInternal.layoutParams = lp

        }
        //Binding
        binding = BottomSheetMyPostBinding.inflate(inflater, container, false)
        val root = binding.root


//Initializing ViewModel
        initViewModel()

        // The adapter is created before observeRequest because both observers call adapter
        // methods; in the other order the lateinit access would throw.
        setupRecyclerView()
        observeRequest()
        applyColors()

        return root
    }

    private fun initViewModel() {
        // The page size is sent as the string "20" with an empty keyword and category, and the
        // stored integer user id is turned into a string.
        val repo = GetPostInputs(
            count = "20",
            keyword = "",
            category = "",
            user_id = Prefs.getInteger(mContext, "USER_ID").toString(),
        )
        // The provider is scoped to this fragment and returns an existing view model if one is
        // stored, so these inputs are used only on first creation.
        viewModel = ViewModelProvider(
            this,
            MyPostViewModelFactory(repo)
        ).get(MyPostViewModel::class.java)
    }


    private fun observeRequest() {
        //observing data
        viewModel.dataItem.observe(viewLifecycleOwner, { items ->
            items?.let {
                // A null list is skipped, and the adapter keeps whatever list it had.
                adapter.submitList(items)
            }
        })

        //observing State
        viewModel.state.observe(viewLifecycleOwner, { state ->

            //hide the progressBar unless still loading
            if (state != NetworkStatusPaging.LOADING) showProgressBar(false)

            // The line above has already hidden the progress bar for every state except LOADING,
            // null included; LOADING and any state not listed below fall to the else branch.
            state?.let {
                when (state) {

                    //Loading next page
                    NetworkStatusPaging.LOADING_NEXT_PAGE -> adapter.setState(NetworkStatusPaging.LOADING_NEXT_PAGE)

                    //If all the request successfully done with a result loaded
                    NetworkStatusPaging.DONE_LOADED -> {
                        adapter.setState(NetworkStatusPaging.DONE_LOADED)
                        // DONE_LOADED also shows the list and hides the empty layout, while DONE
                        // only updates the adapter and leaves visibility as it is.
                        listIsEmpty(false)
                    }

                    //Loading done
                    NetworkStatusPaging.DONE -> adapter.setState(NetworkStatusPaging.DONE)

                    //If all the request successfully done without loading a result
                    NetworkStatusPaging.DONE_EMPTY -> listIsEmpty(true)

                    // request gets an error
                    NetworkStatusPaging.ERROR -> {
                        // Each error branch shows its own snackbar message, then the same
                        // no-connection layout; INTERNET_ERROR shows that layout with no snackbar.
                        SnakBarUtils.operationFailSnackbar(
                            mContext,
                            binding.root,
                            getString(R.string.there_is_a_problem_please_try_agian)
                        )
                        showNoConnectionError()
                    }


                    NetworkStatusPaging.SERVER_ERROR_401 -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext,
                            binding.root,
                            getString(R.string.request_error_401)
                        )
                        showNoConnectionError()
                    }


                    NetworkStatusPaging.SERVER_ERROR_400 -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext,
                            binding.root,
                            getString(R.string.request_error_400)
                        )
                        showNoConnectionError()
                    }

                    NetworkStatusPaging.SERVER_ERROR_404 -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext,
                            binding.root,
                            getString(R.string.request_not_found)
                        )
                        showNoConnectionError()
                    }


                    NetworkStatusPaging.SERVER_ERROR_500 -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext,
                            binding.root,
                            getString(R.string.server_error_500)
                        )
                        showNoConnectionError()
                    }

                    NetworkStatusPaging.SERVER_ERROR -> {
                        SnakBarUtils.operationFailSnackbar(
                            mContext,
                            binding.root,
                            getString(R.string.server_error_please_try_again)
                        )
                        showNoConnectionError()
                    }


                    NetworkStatusPaging.INTERNET_ERROR -> showNoConnectionError()
                    else -> {}
                }
            }
        })
    }


    private fun setupRecyclerView() {
        //initialize Adapter
        adapter = PostResultPagedListAdapter(mContext)

        //set the Adapter to recyclerview
        binding.recyclerView.adapter = adapter

        //show recyclerView
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun showNoConnectionError() {
        //hide progressBar
        binding.progressbar.visibility = View.GONE
        //hide recyclerCV
        binding.recyclerView.visibility = View.GONE
        //show no connection layout
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        // Each time the error layout is shown, the click listener is set again and replaces the
        // previous one.
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            // Invalidating the source makes paging build a new list; its states come back through
            // the state observer, which hides the progress bar again.
            viewModel.dataItem.value?.dataSource?.invalidate()
        }
    }

    private fun showProgressBar(shouldBe: Boolean) {
        //show or hide progressBar
        if (shouldBe) {
            //hide recyclerCV
            binding.recyclerView.visibility = View.GONE
            //hide no connection Error
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            //hide empty Error
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            // Showing progress hides the list and both error layouts; hiding it uses INVISIBLE, so
            // it still takes up layout space, unlike the GONE used elsewhere.
            binding.progressbar.visibility = View.VISIBLE
        } else
            binding.progressbar.visibility = View.INVISIBLE
    }

    private fun listIsEmpty(shouldBe: Boolean) {
        if (shouldBe) {
            //hide recyclerCV
            binding.recyclerView.visibility = View.GONE
            // With true, the list and progress bar are hidden and the empty layout is shown; false
            // shows the list and hides the other two.
            binding.progressbar.visibility = View.GONE
            //show empty Error
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.VISIBLE
        } else {
            //show rc
            binding.recyclerView.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
            //hide empty list error
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
        }
    }

    private fun applyColors() {
        // Color.parseColor accepts strings such as "#FF5722" and throws IllegalArgumentException
        // for text it cannot read; the one parsed color tints both the retry button and the
        // progress bar.
        val accent = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.errorNoConnection.tryAgain.backgroundTintList = ColorStateList.valueOf(
            Color.parseColor(
                accent
            )
        )
        binding.progressbar.indeterminateTintList = ColorStateList.valueOf(
            Color.parseColor(
                accent
            )
        )

    }

}
