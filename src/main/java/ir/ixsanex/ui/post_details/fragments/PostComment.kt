/*
 * Shows the comment thread for one item, whose integer id arrives in the fragment arguments, and
 * lets the user post a new comment or a reply. onCreateView asks the shared
 * ProductCommentsViewModel for the comments and then registers observers on its status LiveData,
 * and those observers drive every visibility change. After a successful fetch the flat server list
 * is copied into sortedComments, reordered depth-first into sortedComments2, and handed to
 * ProductCommentsAdapter. The adapter calls back into answer(), which sets isAnswer and parentId,
 * and sendComment() reads them to choose the parent of the next post.
 */
package ir.ixsanex.ui.post_details.fragments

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
import ir.ixsanex.databinding.FragmentPostCommentBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.SendCommentInputs
import ir.ixsanex.model.output.comments.Item
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.product_details.fragments.comments.ProductCommentsViewModel

class PostComment : Fragment(), Answer {
    /**
     * Read from the "param1" argument in onCreate and later unwrapped with !!, so a fragment
     * created without arguments throws in onCreateView.
     */
    private var id: Int? = null
    /**
     * Reply mode flag: when true, sendComment posts under parentId, otherwise under "0" (top
     * level).
     */
    private var isAnswer: Boolean = false
    private var parentId: String = ""
    private lateinit var mContext: Context
    private var parentName: String = ""
    private lateinit var binding: FragmentPostCommentBinding
    private lateinit var adapter: ProductCommentsAdapter
    /**
     * Comments in server order, the input to sortComment.
     */
    private var sortedComments = arrayListOf<Item>()
    /**
     * The depth-first order the adapter displays; the adapter holds this same list instance.
     */
    private var sortedComments2 = arrayListOf<Item>()

    /**
     * Created lazily on first use and scoped to this fragment, so it lives as long as the fragment
     * does rather than the view.
     */
    private val viewModelSendProductComment: ProductCommentsViewModel by lazy {
        ViewModelProvider(this).get(ProductCommentsViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for Prefs, snackbars and toasts, which all take a Context.
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            id = it.getInt("param1")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPostCommentBinding.inflate(inflater, container, false)

        applyColors()

        // The request is issued before the observers exist, but LiveData hands its latest value to
        // an observer when it becomes active, so a status set early is still seen.
        viewModelSendProductComment.getComments(id!!)

        binding.buttonSend.setOnClickListener { sendComment() }

        observeRequest()
        return binding.root
    }

    private fun observeRequest() {
        viewModelSendProductComment.statusGetComments.observe(viewLifecycleOwner) {
            // Any non-LOADING status hides the main spinner, while LOADING leaves it as it is.
            if (it != NetworkStatus.LOADING) showProgressBar(false)
            when (it) {

                NetworkStatus.DONE -> {
                    binding.textInputReview.visibility = View.VISIBLE
                    binding.buttonSend.visibility = View.VISIBLE
                    // A null body, null data, null items or an empty list all lead to the empty
                    // state.
                    if (viewModelSendProductComment.resultBodyGetComments.value?.data?.items.isNullOrEmpty()) {
                        listIsEmpty(true)
                    } else {
                        // Both lists are cleared so a retry rebuilds them instead of appending
                        // duplicates.
                        sortedComments.clear()
                        sortedComments2.clear()
                        viewModelSendProductComment.resultBodyGetComments.value?.data?.items?.forEach {
                            sortedComments.add(it)
                        }
                        // "0" is the parent value of top-level comments, so sorting starts from
                        // the roots.
                        sortComment("0", sortedComments2)
                        setupRecyclerView()
                    }
                }

                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, binding.root, getString(R.string.there_is_a_problem_please_try_agian)
                    )

                    showNoConnectionError()
                }

                // A 401 on fetching is shown as an empty list, with no snackbar and no retry
                // layout.
                NetworkStatus.SERVER_ERROR_401 -> {
                    listIsEmpty(true)
                }

                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, binding.root, getString(R.string.request_error_400)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, binding.root, getString(R.string.request_not_found)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, binding.root, getString(R.string.server_error_500)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, binding.root, getString(R.string.server_error_please_try_again)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.INTERNET_ERROR -> {
                    showNoConnectionError()
                }

                else -> {}
            }
        }

        viewModelSendProductComment.statusSendComments.observe(viewLifecycleOwner) {
            // Runs before the when below, so on DONE it first shows buttonNeverMind while isAnswer
            // is still true and the DONE branch then hides it again.
            if (it != NetworkStatus.LOADING) showProgressBarSend(false)
            when (it) {

                NetworkStatus.DONE -> {

                    ToastUtils.showToast(mContext, getString(R.string.your_review_seccessfuly_sended), false, true)
                    // After a successful post the form returns to top-level mode and the text is
                    // cleared.
                    isAnswer = false
                    binding.textInputReview.hint = getString(R.string.your_review_about_this_product)
                    binding.buttonNeverMind.visibility = View.GONE

                    binding.editTextReview.setText("")


                }

                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, binding.root, getString(R.string.there_is_a_problem_please_try_agian)
                    )
                }

                NetworkStatus.SERVER_ERROR_401 -> {
                    // Prefers the server's own message for 401 and falls back to the generic text
                    // when it has none.
                    ToastUtils.showToast(mContext, viewModelSendProductComment.errorBodySendComments.value?.message ?: getString(R.string.there_is_a_problem_please_try_agian), true, true)
                }

                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, binding.root, getString(R.string.request_error_400)
                    )
                }

                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, binding.root, getString(R.string.request_not_found)
                    )
                }

                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, binding.root, getString(R.string.server_error_500)
                    )
                }

                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        mContext, binding.root, getString(R.string.server_error_please_try_again)
                    )
                }

                NetworkStatus.INTERNET_ERROR -> {
                    SnakBarUtils.noInternetSnackbar(mContext, binding.root)
                }

                else -> {}
            }
        }
    }


    // Orders comments depth-first so that each reply follows its parent
    private fun sortComment(parentId: String, list:ArrayList<Item>) {
        // Example: A(id "1", parent "0"), B(id "2", parent "0"), C(id "3", parent "1") gives A, C,
        // B: A matches "0", the recursion on "1" adds C, then B matches back at the top level.
        // Comments whose parent chain never reaches "0" are never added, and recursion depth
        // equals reply nesting depth.
        for (i in sortedComments) {
            // Stops scanning once every comment has been placed, which cuts short the remaining
            // loops at every recursion level.
            if (list.size == sortedComments.size)
                break
            if (i.parent == parentId) {
                list.add(i)
                // Each matched comment must have a non-null id.
                sortComment(i.id!!, list)
            }
        }
    }

    private fun sendComment() {
        // For guests the first tap only reveals the name and email fields; since they are still
        // empty, the check below fails and nothing is sent on that tap.
        if (!Prefs.getBoolean(mContext, "IS_USER_LOGIN")!!) {
            binding.textInputEmail.visibility = View.VISIBLE
            binding.textInputFullName.visibility = View.VISIBLE
        }

        // The guest branch needs email, full name and review all non-empty; a logged-in user skips
        // straight to the next branch.
        if ((!Prefs.getBoolean(mContext, "IS_USER_LOGIN")!! && binding.editTextEmail.text.toString() != "" && binding.editTextFullName.text.toString() != "") && binding.editTextReview.text.toString() != "") {
            showProgressBarSend(true)

            viewModelSendProductComment.sendComments(
                SendCommentInputs(
                    productId = id!!,
                    full_name = binding.editTextFullName.text.toString(),
                    email = binding.editTextEmail.text.toString(),
                    review = binding.editTextReview.text.toString(),
                    parent = if (isAnswer) parentId else "0",
                )
            )
        } else if (Prefs.getBoolean(mContext, "IS_USER_LOGIN")!! && binding.editTextReview.text.toString() != "") {
            // A logged-in user only needs a review, and name and email come from Prefs.
            showProgressBarSend(true)

            // full_name is "F_NAME L_NAME", or USER_NAME only when both parts are empty; F_NAME
            // "A" with an empty L_NAME gives "A " with a trailing space.
            viewModelSendProductComment.sendComments(
                SendCommentInputs(
                    productId = id!!,
                    full_name = if (Prefs.getString(mContext, "F_NAME") == "" && Prefs.getString(mContext, "L_NAME") == "") Prefs.getString(
                        mContext, "USER_NAME"
                    )!! else "${Prefs.getString(mContext, "F_NAME")} ${Prefs.getString(mContext, "L_NAME")}",
                    email = Prefs.getString(mContext, "EMAIL")!!,
                    review = binding.editTextReview.text.toString(),
                    parent = if (isAnswer) parentId else "0",

                    )
            )
        }
    }

    private fun setupRecyclerView() {
        // A new adapter is built on each successful fetch, with this fragment as its Answer
        // callback.
        adapter = ProductCommentsAdapter(mContext, sortedComments2, this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
    }


    /**
     * Hides the list and the whole form and shows the retry layout.
     */
    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.textInputReview.visibility = View.GONE
        binding.buttonSend.visibility = View.GONE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE

        // Re-registered on every error, and each call replaces the previous listener.
        binding.errorNoConnection.tryAgain.setOnClickListener {
            // showProgressBar(true) also hides both error layouts before the new request.
            showProgressBar(true)
            viewModelSendProductComment.getComments(id!!)
        }
    }


    private fun showProgressBar(it: Boolean) {
        if (it) {
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE

        } else {
            // INVISIBLE keeps the spinner's space in the layout, while the other hiding paths use
            // GONE.
            binding.progressbar.visibility = View.INVISIBLE

        }
    }

    private fun showProgressBarSend(it: Boolean) {
        if (it) {
            // The buttons are hidden during a post so the user cannot send twice.
            binding.buttonSend.visibility = View.INVISIBLE
            binding.buttonNeverMind.visibility = View.INVISIBLE
            binding.progressbarSend.visibility = View.VISIBLE

        } else {
            binding.buttonSend.visibility = View.VISIBLE
            if (isAnswer) binding.buttonNeverMind.visibility = View.VISIBLE
            binding.progressbarSend.visibility = View.GONE

        }
    }

    private fun listIsEmpty(empty: Boolean) {
        if (empty) {
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.visibility = View.VISIBLE

        } else {
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.visibility = View.GONE

        }
    }

    private fun applyColors() {

        // The stored value must be a format Color.parseColor accepts, such as "#RRGGBB", or it
        // throws and view creation fails.
        val colorActive = Prefs.getString(mContext, "COLOR_ACCENT")

        binding.progressbar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(colorActive))
        binding.progressbarSend.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(colorActive))
        binding.textInputReview.boxStrokeColor = Color.parseColor(colorActive)
        binding.textInputReview.setHintTextColor(ColorStateList.valueOf(Color.parseColor(colorActive)))
        binding.buttonSend.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorActive))
    }


    /**
     * Called by the adapter when a comment's reply action is used; the stored parentId is read by
     * the next sendComment.
     */
    override fun answer(parentId: String, name: String) {
        isAnswer = true
        this.parentId = parentId
        this.parentName = name

        binding.textInputReview.hint = getString(R.string.send_answer_to, parentName)

        // Scrolls the root view back to its top.
        binding.root.smoothScrollTo(0,0)

        binding.buttonNeverMind.visibility = View.VISIBLE

        // Leaves reply mode but keeps any text already typed.
        binding.buttonNeverMind.setOnClickListener {
            isAnswer = false
            binding.textInputReview.hint = getString(R.string.your_review_about_this_product)
            binding.buttonNeverMind.visibility = View.GONE
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(param1: Int) =
            PostComment().apply {
                // Stores the id under "param1", the key onCreate reads back.
                arguments = Bundle().apply {
                    putInt("param1", param1)

                }
            }
    }
}
