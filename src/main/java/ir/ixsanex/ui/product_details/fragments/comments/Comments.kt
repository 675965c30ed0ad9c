/*
 * Shows a product's comments and lets the user post a new comment or reply to an existing one. The
 * product id comes from the fragment arguments in onCreate. onCreateView asks the activity-scoped
 * ProductCommentsViewModel for the comments and observes two status streams, one for loading and
 * one for sending. When loading succeeds, the raw items are copied into sortedComments and
 * reordered into sortedComments2, which backs the adapter. The adapter calls answer() through the
 * Answer interface; that sets isAnswer and _parentId, which sendComment then uses as the parent
 * id, or "0" for a top-level comment.
 */
package ir.ixsanex.ui.product_details.fragments.comments

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ir.ixsanex.R
import ir.ixsanex.adapter.Answer
import ir.ixsanex.adapter.ProductCommentsAdapter
import ir.ixsanex.databinding.FragmentCommentsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.SendCommentInputs
import ir.ixsanex.model.output.comments.Item
import ir.ixsanex.network.enums_status.NetworkStatus

/**
 * Implements Answer so ProductCommentsAdapter can switch this screen into reply mode for a chosen
 * comment.
 */
class Comments : Fragment(), Answer {

    /**
     * Stays 0 when the fragment was created without arguments, so newInstance should be used to
     * build it.
     */
    private var productId: Int = 0
    private lateinit var binding: FragmentCommentsBinding
    /**
     * Items in the order the server returned them; sortComment reads this list as its source.
     */
    private var sortedComments: ArrayList<Item> = ArrayList()
    /**
     * The same items reordered so that each parent comes before its replies; this is the list the
     * adapter displays.
     */
    private var sortedComments2: ArrayList<Item> = ArrayList()
    private lateinit var adapter: ProductCommentsAdapter
    private lateinit var mContext: Context
    /**
     * Scoped to the activity, so the fragment shares this instance with others and it outlives
     * view recreation; the lazy block first runs in onCreateView, after onAttach.
     */
    private val viewModelSendProductComment: ProductCommentsViewModel by lazy {
        ViewModelProvider(requireActivity())[ProductCommentsViewModel::class.java]
    }

    /**
     * Reply state set by answer() and cleared after a successful send or by the never-mind button;
     * _parentId only matters while isAnswer is true.
     */
    private var isAnswer: Boolean = false
    private var _parentId: String = ""
    private var parentName: String = ""

    companion object {
        @JvmStatic
        fun newInstance(param1: Int) =
            Comments().apply {
                // Stores the product id under "param1", the key that onCreate reads back.
                arguments = Bundle().apply {
                    putInt("param1", param1)
                }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for Prefs, snackbar and toast calls made from the observers and click handlers.
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            productId = it.getInt("param1")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCommentsBinding.inflate(inflater, container, false)
        // A recreated view starts in plain-comment mode even if a reply had been started before.
        isAnswer = false
        // Needs mContext, which onAttach has already set by this point.
        applyColors()
        // The request starts before the observers are attached; LiveData still delivers the latest
        // status once observeRequest subscribes.
        viewModelSendProductComment.getComments(productId)
        observeRequest()
        binding.buttonSend.setOnClickListener { sendComment() }
        return binding.root
    }

    //........................................................................observe request status
    private fun observeRequest() {
        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed and no
        // stale binding is touched.
        viewModelSendProductComment.statusGetComments.observe(
            viewLifecycleOwner
        ) { status: NetworkStatus? ->
            if (status != NetworkStatus.LOADING) showProgressBar(false)
            when (status) {
                NetworkStatus.DONE -> {
                    binding.textInputReview.visibility = View.VISIBLE
                    binding.buttonSend.visibility = View.VISIBLE
                    // A null response, null data, a null list and an empty list are all shown as
                    // the empty-result view.
                    if (viewModelSendProductComment.resultBodyGetComments.value?.data?.items.isNullOrEmpty()) listIsEmpty(
                        true
                    ) else {
                        // Both lists are cleared so that a retry or a re-delivered DONE does not
                        // append duplicates.
                        sortedComments.clear()
                        sortedComments2.clear()
                        if (viewModelSendProductComment.resultBodyGetComments.value != null &&
                            viewModelSendProductComment.resultBodyGetComments.value!!.data != null &&
                            viewModelSendProductComment.resultBodyGetComments.value!!.data!!.items != null
                        ) {
                            for (comment in viewModelSendProductComment.resultBodyGetComments.value?.data!!.items!!) {
                                sortedComments.add(comment)
                            }
                        }
                        // "0" is the parent id of top-level comments, so the walk starts from the
                        // roots.
                        sortComment("0", sortedComments2)
                        // Builds a new adapter on each successful load instead of updating the old
                        // one.
                        setupRecyclerView()
                    }
                }
                // The snackbar is shown first, then the error overlay hides the list and the input
                // field.
                NetworkStatus.ERROR -> SnakBarUtils.operationFailSnackbar(
                    mContext,
                    binding.root,
                    getString(R.string.there_is_a_problem_please_try_agian)
                ).also { showNoConnectionError() }


                // A 401 on loading shows the empty view, with no snackbar and no error overlay.
                NetworkStatus.SERVER_ERROR_401 -> listIsEmpty(true)
                NetworkStatus.SERVER_ERROR_400 -> SnakBarUtils.operationFailSnackbar(
                    mContext,
                    binding.root,
                    getString(R.string.request_error_400)
                ).also { showNoConnectionError() }
                NetworkStatus.SERVER_ERROR_404 -> SnakBarUtils.operationFailSnackbar(
                    mContext,
                    binding.root,
                    getString(R.string.request_not_found)
                ).also { showNoConnectionError() }
                NetworkStatus.SERVER_ERROR_500 -> SnakBarUtils.operationFailSnackbar(
                    mContext,
                    binding.root,
                    getString(R.string.server_error_500)
                ).also { showNoConnectionError() }

                NetworkStatus.SERVER_ERROR -> SnakBarUtils.operationFailSnackbar(
                    mContext,
                    binding.root,
                    getString(R.string.server_error_please_try_again)
                ).also { showNoConnectionError() }
                NetworkStatus.INTERNET_ERROR -> showNoConnectionError()
                else -> {}
            }
        }
        // Send results only reset the form and show messages; the comment list is not reloaded
        // here.
        viewModelSendProductComment.statusSendComments.observe(
            viewLifecycleOwner
        ) { status: NetworkStatus? ->
            if (status != NetworkStatus.LOADING) showProgressBarSend(false)
            when (status) {
                NetworkStatus.DONE -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.your_review_seccessfuly_sended), false, true
                    )
                    // After a successful send the form returns to plain-comment mode: the default
                    // hint is back, the never-mind button is hidden and the text is cleared.
                    isAnswer = false
                    binding.textInputReview.hint =
                        getString(R.string.your_review_about_this_product)
                    binding.buttonNeverMind.visibility = View.GONE
                    binding.editTextReview.setText("")
                }
                NetworkStatus.ERROR -> SnakBarUtils.operationFailSnackbar(
                    mContext,
                    binding.root,
                    getString(R.string.there_is_a_problem_please_try_agian)
                )

                // Shows the server's own message when the error body has one, and the generic text
                // otherwise.
                NetworkStatus.SERVER_ERROR_401 -> ToastUtils.showToast(
                    mContext,
                    viewModelSendProductComment.errorBodySendComments.value?.message ?: getString(R.string.there_is_a_problem_please_try_agian),
                    true,
                    true
                )
                NetworkStatus.SERVER_ERROR_400 -> SnakBarUtils.operationFailSnackbar(
                    mContext,
                    binding.root,
                    getString(R.string.request_error_400)
                )
                NetworkStatus.SERVER_ERROR_404 -> SnakBarUtils.operationFailSnackbar(
                    mContext,
                    binding.root,
                    getString(R.string.request_not_found)
                )
                NetworkStatus.SERVER_ERROR_500 -> SnakBarUtils.operationFailSnackbar(
                    mContext,
                    binding.root,
                    getString(R.string.server_error_500)
                )

                NetworkStatus.SERVER_ERROR -> SnakBarUtils.operationFailSnackbar(
                    mContext,
                    binding.root,
                    getString(R.string.server_error_please_try_again)
                )

                NetworkStatus.INTERNET_ERROR -> SnakBarUtils.noInternetSnackbar(mContext, binding.root)

                else -> {}
            }
        }
    }

    // Orders comments so that each reply follows its parent, depth first
    private fun sortComment(parentId: String, mList: ArrayList<Item>) {
        for (item in sortedComments) {
            // Recursion stops once every item is placed. Example: A(id 1, parent "0"), B(id 2,
            // parent "1"), C(id 3, parent "0") gives A, then B (A's child), then C. An item whose
            // parent chain never reaches "0" is never added.
            if (mList.size == sortedComments.size) break else if (item.parent == parentId) {
                mList.add(item)
                // Each item that matches must have a non-null id, or the !! throws.
                sortComment(item.id!!, mList)
            }
        }
    }

    //............................................................................prepare for send comments
    private fun sendComment() {
        // For guests the email and full-name fields are revealed; the !! requires that the flag is
        // stored.
        if (!Prefs.getBoolean(mContext,"IS_USER_LOGIN")!!) {
            binding.textInputEmail.visibility = View.VISIBLE
            binding.textInputFullName.visibility = View.VISIBLE
        }
        if (!Prefs.getBoolean(mContext,"IS_USER_LOGIN")!!) {
            // A guest sends only when name, email and review are all filled in. The return stops a
            // guest from reaching the logged-in branch, even when the review is empty and nothing
            // was sent.
            if (binding.editTextEmail.text.toString() != "" && binding.editTextFullName.text.toString() != "") {
                if (binding.editTextReview.text.toString() != "") {
                    showProgressBarSend(true)
                    viewModelSendProductComment.sendComments(
                        SendCommentInputs(
                            productId,
                            binding.editTextFullName.text.toString(),
                            binding.editTextEmail.text.toString(),
                            binding.editTextReview.text.toString(),
                            if (isAnswer) _parentId else "0",
                        )
                    )
                }
                return
            }
        }
        // Logged-in users send only the review text; name and email are taken from Prefs.
        if (Prefs.getBoolean(mContext,"IS_USER_LOGIN")!!
        ) {
            if (binding.editTextReview.text.toString() != "") {
                showProgressBarSend(true)
                // When F_NAME and L_NAME are both empty the stored USER_NAME is sent; otherwise
                // F_NAME and L_NAME are joined with a space and trimmed.
                viewModelSendProductComment.sendComments(
                    SendCommentInputs(
                        productId,
                        if (Prefs.getString(mContext,"F_NAME") == "" && Prefs.getString(mContext,"L_NAME") == "")
                            Prefs.getString(mContext,"USER_NAME")!!
                        else
                            (Prefs.getString(mContext,"F_NAME") + " " + Prefs.getString(mContext,"L_NAME")).trim(),
                        Prefs.getString(mContext,"EMAIL")!!,
                        binding.editTextReview.text.toString(),
                        if (isAnswer) _parentId else "0"
                    )
                )
            }
        }
    }

    //......................................................................setup recycler view
    private fun setupRecyclerView() {

        // Passing this as the Answer callback is what lets a tap in the list reach answer().
        adapter = ProductCommentsAdapter(
            mContext,
            sortedComments2,
            this
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
    }


    //................................................................ show error no connection
    private fun showNoConnectionError() {
        // Hides the list and the input field and shows the retry overlay; the click listener is
        // set again each time, replacing the previous one.
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.textInputReview.visibility = View.GONE
        binding.buttonSend.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        binding.errorNoConnection.tryAgain.setOnClickListener {
            // showProgressBar(true) also hides the error and empty overlays before the new request
            // starts.
            showProgressBar(true)
            viewModelSendProductComment.getComments(productId)
        }
    }

    //................................................................show or hide progress bar
    private fun showProgressBar(isShowing: Boolean) {
        // On show, both error overlays are hidden; on hide, INVISIBLE keeps the bar's layout
        // space, unlike GONE.
        if (isShowing) {
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE

        } else binding.progressbar.visibility = View.INVISIBLE
    }

    //................................................................show or hide progress bar
    private fun showProgressBarSend(isShowing: Boolean) {
        // While a send is in progress both buttons are hidden, so it cannot be submitted twice.
        if (isShowing) {
            binding.buttonSend.visibility = View.INVISIBLE
            binding.buttonNeverMind.visibility = View.INVISIBLE
            binding.progressbarSend.visibility = View.VISIBLE
        } else {
            binding.buttonSend.visibility = View.VISIBLE
            // The never-mind button comes back only in reply mode.
            if (isAnswer) {
                binding.buttonNeverMind.visibility = View.VISIBLE
            }
            binding.progressbarSend.visibility = View.GONE

        }
    }

    /**
     * Callers in this class pass only true; the false branch hides the empty view.
     */
    private fun listIsEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.visibility = View.GONE
        }

    }

    //..........................................................................apply dynamic colors
    private fun applyColors() {
        // The stored value must be a color string that Color.parseColor accepts, such as
        // "#RRGGBB"; otherwise parseColor throws while the view is being created.
        val accentColor = Prefs.getString(mContext,"COLOR_ACCENT")
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(accentColor))
        binding.progressbarSend.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(accentColor))
        binding.textInputReview.boxStrokeColor = Color.parseColor(accentColor)
        binding.textInputReview.hintTextColor = ColorStateList.valueOf(
            Color.parseColor(accentColor)
        )
        binding.buttonSend.backgroundTintList = ColorStateList.valueOf(
            Color.parseColor(accentColor)
        )
        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(accentColor))
    }

    //........................................................................ answer to comments
    override fun answer(parentId: String, name: String) {
        // Stores the target comment, then sendComment sends _parentId in place of "0".
        isAnswer = true
        _parentId = parentId
        parentName = name
        // The hint is formatted with the parent's name so the user can see who the reply goes to.
        binding.textInputReview.hint = getString(R.string.send_answer_to, parentName)
        // Scrolls the root view back to its top, where the review input is.
        binding.root.smoothScrollTo(0, 0)
        binding.buttonNeverMind.visibility = View.VISIBLE
        // Never-mind only leaves reply mode. _parentId and parentName keep their old values, but
        // they are ignored while isAnswer is false.
        binding.buttonNeverMind.setOnClickListener {
            isAnswer = false
            binding.textInputReview.hint = getString(R.string.your_review_about_this_product)
            binding.buttonNeverMind.visibility = View.GONE
        }
    }
}
