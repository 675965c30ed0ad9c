/*
 * Shows the user's bookmarked products in a bottom sheet that opens expanded to the activity's
 * full height, loads them through BookmarksViewModel and removes single items on request.
 * onCreateView inflates the binding, tints views from the stored accent color, starts the
 * bookmarks request and then observes its status, which picks between the list, the empty layout
 * and the retry layout. The adapter calls back into deleteFromBookmark, which asks the view model
 * to delete the product and reports each outcome to the DeleteBookmarkStatus listener kept in the
 * companion object. initInterfaceForDeleteFromBookmarkStatus has to run before any delete
 * callback, because that listener is read without a check.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetProductBookmarks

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
import ir.ixsanex.adapter.DeleteFromBookmark
import ir.ixsanex.adapter.ProductBookmarksAdapter
import ir.ixsanex.databinding.BottomSheetBookmarksBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.bookmarks_list.Product
import ir.ixsanex.network.enums_status.NetworkStatus

class BottomSheetBookmarksFragment : BottomSheetDialogFragment(), DeleteFromBookmark

{
    companion object {
        /**
         * Held in the companion object, so every instance of this fragment shares it, and each
         * call to initInterfaceForDeleteFromBookmarkStatus replaces the previous listener.
         */
        private lateinit var _deleteBookmarkStatus: DeleteBookmarkStatus
    }

    private lateinit var binding: BottomSheetBookmarksBinding

    private lateinit var adapter: ProductBookmarksAdapter

    // Set in onAttach and used for toasts, prefs and the adapter, so nothing may read it before
    // the fragment is attached.
    private lateinit var mContext: Context

    // Obtained from a ViewModelProvider keyed to this fragment, and created lazily on first use in
    // onCreateView.
    private val viewModel: BookmarksViewModel by lazy {
        ViewModelProvider(this)[BookmarksViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // change bottomSheet dialog height
        dialog?.setOnShowListener { dialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            val bottomSheet =
                d.findViewById<View>(R.id.design_bottom_sheet)
            // Forces the expanded state so the sheet does not stop at its peek height when shown.
            val behaviour = BottomSheetBehavior.from(bottomSheet!!)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            // The measured height of the activity's decor view, in pixels, becomes the sheet
            // height so the sheet fills the screen; without an activity or window the height falls
            // back to 0.
            val displayMetrics = activity?.window?.decorView?.measuredHeight

            val bottomSheetLayoutParams = bottomSheet.layoutParams
            bottomSheetLayoutParams.height = displayMetrics ?: 0
            bottomSheet.layoutParams = bottomSheetLayoutParams
        }

        // The binding must exist before applyColors and the observers run, since both touch its
        // views.
        binding = BottomSheetBookmarksBinding.inflate(inflater, container, false)

        applyColors()

        // The request starts before the observer is attached; LiveData hands the latest status to
        // a new active observer, so a quick result is still delivered.
        viewModel.getBookmarks()

        observeRequest()

        return binding.root
    }

    private fun observeRequest() {
        viewModel.status.observe(viewLifecycleOwner) { status ->

            if (status != NetworkStatus.LOADING) showProgressBar(false)
            // A null status skips the when but still hides the progress bar, because null is not
            // LOADING.
            when (status ?: return@observe) {

                NetworkStatus.LOADING -> {

                }

                NetworkStatus.DONE -> {

                    val resultBody = viewModel.resultBody.value

                    // A null body, null data or an empty product list all lead to the empty
                    // layout; only a non-empty list builds the adapter.
                    val list = resultBody?.data?.products

                    if (list.isNullOrEmpty()){
                        listIsEmpty(true)
                    } else {
                        setupRecyclerView()
                    }
                }

                NetworkStatus.ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        true,
                        true
                    )
                    // Every error status ends in the retry layout; only the toast text differs,
                    // and INTERNET_ERROR shows no toast.
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(mContext, getString(R.string.request_error_401), true,true)
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(mContext, getString(R.string.request_error_400), true,true)
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(mContext, getString(R.string.request_not_found), true,true)
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(mContext, getString(R.string.server_error_500), true,true)
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR -> {
                    ToastUtils.showToast(mContext, getString(R.string.server_error_please_try_again), true,true)
                    showNoConnectionError()
                }

                NetworkStatus.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
            }
        }
    }

     // Must be called before the adapter can trigger a delete, because deleteFromBookmark uses the
     // listener unconditionally.
     fun initInterfaceForDeleteFromBookmarkStatus(deleteBookmarkStatus: DeleteBookmarkStatus) {
         _deleteBookmarkStatus = deleteBookmarkStatus

    }

    private fun setupRecyclerView() {

        val resultBody = viewModel.resultBody.value

        // Reads the same result the DONE branch just checked, so the list here is the non-empty
        // one from the view model.
        val list = resultBody?.data?.products as ArrayList<Product>

        adapter = ProductBookmarksAdapter(mContext, list, this)

        binding.recyclerView.adapter = adapter

        binding.recyclerView.visibility = View.VISIBLE

    }

    // Showing hides the list and the retry layout; hiding touches only the progress bar and leaves
    // the other views as they are.
    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.recyclerView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE

            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.GONE
        }
    }

    private fun showNoConnectionError(){

        binding.progressbar.visibility =View.GONE
        binding.recyclerView.visibility =View.GONE

        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        // A retry hides the error layout through showProgressBar(true) and requests again; the
        // result comes back through the observer set up in observeRequest.
        binding.errorNoConnection.tryAgain.setOnClickListener {

            showProgressBar(true)
            viewModel.getBookmarks()
        }

    }

    private fun listIsEmpty(isEmpty:Boolean){

        if (isEmpty){
            binding.recyclerView.visibility =View.GONE
            binding.progressbar.visibility =View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.VISIBLE
        }else{
            binding.recyclerView.visibility =View.VISIBLE
            binding.progressbar.visibility =View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
        }
    }

    private fun applyColors() {

        // The stored value must be a string that Color.parseColor accepts, such as #RRGGBB,
        // otherwise parseColor throws IllegalArgumentException.
        val colorAccent = Prefs.getString(mContext, "COLOR_ACCENT")

        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))

    }

    override fun deleteFromBookmark(
        position: Int,
        productId: Int,
        holder: ProductBookmarksAdapter.ViewHolder
    ) {

        viewModel.deleteFromBookmark(productId)
        // one observer at a time: each delete removes its own row once
        viewModel.statusDeleteFromBookmark.removeObservers(viewLifecycleOwner)
        // Any status other than LOADING, null included, first ends the loading state of this row's
        // holder before the outcome is handled.
        viewModel.statusDeleteFromBookmark.observe(viewLifecycleOwner) { status ->

            if (status != NetworkStatus.LOADING) _deleteBookmarkStatus.deleteBookmarkDoneLoading(holder)

            when (status ?: return@observe) {
                NetworkStatus.DONE -> {
                    // Passes the adapter position captured when this delete was requested, so the
                    // listener can remove that row.
                    _deleteBookmarkStatus.deleteBookmarkSuccessful(position)
                    ToastUtils.showToast(mContext, getString(R.string.product_removed_from_bookmark), false,true)

                }
                NetworkStatus.LOADING -> {

                }

                // Failure branches only report the problem and leave the row in place; only DONE
                // calls deleteBookmarkSuccessful.
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(mContext, binding.root, getString(R.string.there_is_a_problem_please_try_agian))
                }

                NetworkStatus.SERVER_ERROR_400 -> {
                    // The 400 branch requires an error body with a message; the !! throws otherwise.
                    val msg = viewModel.errorBodyDeleteFromBookmark.value?.message!!
                    ToastUtils.showToast(mContext, msg, true,true)
                }

                NetworkStatus.SERVER_ERROR_401 -> {
                    // authentication error
                    val msg = viewModel.errorBodyDeleteFromBookmark.value?.message ?: getString(R.string.there_is_a_problem_please_try_agian)
                    ToastUtils.showToast(mContext, msg, true,true)

                }

                NetworkStatus.SERVER_ERROR_404 ->{
                    SnakBarUtils.operationFailSnackbar(mContext, binding.root, getString(R.string.request_not_found))
                }

                NetworkStatus.SERVER_ERROR_500 ->{
                    SnakBarUtils.operationFailSnackbar(mContext, binding.root, getString(R.string.server_error_500))
                }

                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(mContext, binding.root, getString(R.string.there_is_a_problem_please_try_agian))
                }

                NetworkStatus.INTERNET_ERROR -> {
                    // No-connection failures get their own snackbar instead of a message string.
                    SnakBarUtils.noInternetSnackbar(mContext, binding.root)
                }
            }
        }
    }
}
