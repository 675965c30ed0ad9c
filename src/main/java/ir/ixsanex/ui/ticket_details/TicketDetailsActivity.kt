/*
 * Shows one support ticket, identified by the "ID" extra, and lets the user reply with text and an
 * optional image. onCreate requests the ticket details and registers the observers; when the
 * details arrive, showData renders the header, the HTML body in a WebView and the list of replies.
 * An image comes from the gallery (request 1) or the camera (request 2), is scaled to fit 1024
 * pixels, cropped, then re-encoded into filesDir and held in imageFile. On send, an attached image
 * is uploaded first and its URL is added to replyContent as an img tag, then sendReply appends the
 * text and posts the reply. A successful reply clears the attachment and reloads the ticket.
 */
package ir.ixsanex.ui.ticket_details

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewPropertyAnimator
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider

import com.arongroups.helpers.TimeAgo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.theartofdev.edmodo.cropper.CropImage

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.ixsanex.R
import ir.ixsanex.adapter.OnItemClick
import ir.ixsanex.adapter.ReplyAdapter
import ir.ixsanex.databinding.ActivityTicketDetailsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.ReplyTicketInputs
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.public_view_model.UploadFileViewModel
import ir.ixsanex.ui.main.MainActivity.MainActivity

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import saman.zamani.persiandate.PersianDateFormat

/**
 * Also acts as the OnItemClick listener handed to ReplyAdapter, so a tap reported by the adapter
 * opens the reply editor.
 */
class TicketDetailsActivity : AppCompatActivity(), OnItemClick {

    /**
     * Created on first use and scoped to this activity through ViewModelProvider, so the same
     * instance and its LiveData survive a configuration change.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(TicketDetailsViewModel::class.java)
    }

    /**
     * Set only in showData, so it exists only after the ticket details have loaded at least once.
     */
    private lateinit var adapter: ReplyAdapter
    /**
     * Tracks whether the reply card is slid down out of view, so the show and hide animations run
     * only when the state actually changes.
     */
    private var isCardViewSendHide = true
    /**
     * HTML body of the reply being built. The upload observer adds an image paragraph, sendReply
     * adds the text paragraph, and the reply observer empties it once the request finishes.
     */
    private var replyContent: String = ""

    private lateinit var bottomsheetBehavior: BottomSheetBehavior<LinearLayout>
    private lateinit var binding: ActivityTicketDetailsBinding

    private val viewModelUploadFile by lazy {
        ViewModelProvider(this).get(UploadFileViewModel::class.java)
    }
    /**
     * The attachment to upload on send: the camera's file while its capture is cropped, then the
     * cropped and re-encoded copy. imageFilePath holds the camera output path.
     */
    private var imageFile: File? = null
    private var imageFilePath: String = ""


    /**
     * Instance method that builds the launch intent. FLAG_ACTIVITY_NEW_TASK lets the caller pass a
     * non-activity context such as the application context.
     */
    fun start(context: Context, ticketId: String) {
        val intent = Intent(context, TicketDetailsActivity::class.java)
        intent.putExtra("ID", ticketId)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * The ticket request starts before observeRequest registers its observers. LiveData passes its
     * latest value to a newly added observer, so a status that is already set still reaches
     * showData or the error views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTicketDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MainActivity().changeStatusBarColor(this)

        applyColors()

        // The "ID" extra is required; without it the !! throws and the activity fails to start.
        val ticketId = intent.getStringExtra("ID")!!
        viewModel.ticketDetails(ticketId)
        observeRequest()
        // The image-source bottom sheet starts hidden and is only expanded by the attachment
        // button. Both source buttons hide it again before they launch their picker.
        bottomsheetBehavior = BottomSheetBehavior.from(binding.layoutBottomSheetSelectImage)
        bottomsheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        binding.imageButtonAttachment.setOnClickListener {
            bottomsheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        binding.selectBtnGallery.setOnClickListener {
            bottomsheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            showFileChooser()
        }
        binding.selectBtnCamera.setOnClickListener {
            bottomsheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            showCamera()
        }
        binding.imageButtonClose.setOnClickListener { onBackPressed() }


        // The send button is also what triggers the image upload. The text must be non-empty
        // before an attached image is uploaded.
        binding.imageButtonSend.setOnClickListener {
            // With an attachment, the upload runs first and the reply is sent from the upload
            // observer on DONE. Without one, or with empty text, sendReply is called directly.
            if (imageFile != null && binding.editTextReply.text.toString() != "") {
                viewModelUploadFile.upload(imageFile!!, 1)
            } else {
                sendReply()
            }
        }

        binding.sendReply.setOnClickListener { showReplyEditeText() }
        binding.imageButtonCloseReply.setOnClickListener{hideReplyEditText()}


    }

    /**
     * Registers three observers: the image upload, the ticket-details load and the reply post.
     * Each one turns a NetworkStatus into UI feedback. Any status that is not LOADING stops that
     * request's spinner.
     */
    private fun observeRequest() {

        viewModelUploadFile.status.observe(this) { status ->

            if (status != NetworkStatus.LOADING) {
                showProgressSend(false)
            }

            when (status) {
                NetworkStatus.DONE -> {
                    // Builds an image paragraph that uses the uploaded file URL as its src. It
                    // goes into replyContent before sendReply adds the text paragraph, so the
                    // image comes first in the reply. The backslash-escaped quotes and slashes
                    // match what showData strips before rendering.
                    replyContent += "<p><img class=\\\" wp-image-192936 alignright\\\" src=\\\"" + viewModelUploadFile.resultBody.value?.data?.fileUrl + "\" \\/><\\/p>"
                    sendReply()
                }
                NetworkStatus.ERROR -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        true, true
                    )
                }
                NetworkStatus.SERVER_ERROR_400 -> {
                    // A 400 from the upload shows the server's own message. The 401 case below
                    // falls back to the generic string when there is no message.
                    ToastUtils.showToast(this, viewModelUploadFile.errorBody.value?.message!!, true, true)
                }
                NetworkStatus.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(this, viewModelUploadFile.errorBody.value?.message ?: getString(R.string.there_is_a_problem_please_try_agian), true, true)
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(this, getString(R.string.request_not_found), true, true)
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(this, getString(R.string.server_error_500), true, true)
                }
                NetworkStatus.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.there_is_a_problem_please_try_agian), true, true
                    )
                }
                NetworkStatus.INTERNET_ERROR -> {
                    ToastUtils.showNoInternetToast(this)
                }
                else -> {}
            }
        }

        // Every failure while loading details ends in showNoConnectionError, which hides the
        // content and offers a retry. The codes other than INTERNET_ERROR also show a snackbar
        // explaining the failure.
        viewModel.statusTicketDetails.observe(this, { status ->
            if (status != NetworkStatus.LOADING) {
                showProgressBar(false)
            }
            when (status) {
                NetworkStatus.DONE -> {
                    showData()
                }
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.request_error_400)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_401 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.request_error_401)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.request_not_found)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.server_error_500)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.server_error_please_try_again)
                    )
                    showNoConnectionError()
                }

                NetworkStatus.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
                else -> {}
            }
        })

        // After a reply is sent, success resets the editor and the attachment and then reloads the
        // whole ticket. Failures only show a snackbar, so the typed text and any attachment stay
        // in place for another attempt.
        viewModel.statusReplyTicket.observe(this, { status ->
            if (status != NetworkStatus.LOADING) {
                showProgressSend(false)
            }
            // Once the request finishes the built-up HTML is cleared, so the next send rebuilds it
            // instead of adding to it.
            if (status != NetworkStatus.LOADING) {
                replyContent = ""
            }
            when (status) {
                NetworkStatus.DONE -> {
                    // Clearing imageFile and swapping the attachment buttons back returns the
                    // composer to its empty state, so the next reply does not upload the same
                    // image again.
                    hideReplyEditText()
                    imageFile = null
                    binding.imageButtonDeleteAttachment.visibility = View.GONE
                    binding.imageButtonAttachment.visibility = View.VISIBLE
                    ToastUtils.showToast(
                        this,
                        getString(R.string.your_reply_has_been_send), false, true
                    )
                    // Shows the full-screen progress bar before reloading, so the old content is
                    // hidden until the refreshed ticket arrives through statusTicketDetails.
                    showProgressBar(true)
                    viewModel.ticketDetails(intent.getStringExtra("ID")!!)
                }
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                }
                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.request_error_400)
                    )
                }
                NetworkStatus.SERVER_ERROR_401 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.request_error_401)
                    )
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.request_not_found)
                    )
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.server_error_500)
                    )
                }
                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.server_error_please_try_again)
                    )
                }
                NetworkStatus.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
                else -> {}
            }
        })
    }

    /**
     * Returns without doing anything when the text is empty. Otherwise it wraps the text in a
     * paragraph and posts it with the ticket's id and current status. Both values come from the
     * loaded details and are asserted non-null, so this can only run after a successful
     * ticketDetails call.
     */
    private fun sendReply() {
        if (binding.editTextReply.text.toString() != "") {
            replyContent += "<p>" + binding.editTextReply.text.toString() + "<\\/p>"
            showProgressSend(true)
            viewModel.replyTicket(
                ReplyTicketInputs(
                    viewModel.resultBodyTicketDetails.value?.data?.id!!,
                    viewModel.resultBodyTicketDetails.value?.data?.status!!,
                    replyContent
                )
            )
        }
    }

    /**
     * Swaps the send button for its small spinner. Both the upload and the reply observers call
     * this, so the spinner stays visible across an upload followed by a reply.
     */
    private fun showProgressSend(isLoading: Boolean) {
        if (isLoading) {
            binding.imageButtonSend.visibility = View.GONE
            binding.progressbarSend.visibility = View.VISIBLE
        } else {
            binding.imageButtonSend.visibility = View.VISIBLE
            binding.progressbarSend.visibility = View.GONE
        }
    }

    /**
     * Fills the screen from resultBodyTicketDetails. It relies on content and replies being
     * non-null; the other fields may be null and are then shown as empty.
     */
    private fun showData() {
        val model = viewModel.resultBodyTicketDetails.value?.data
        // The ticket_status format string takes two arguments: an empty string and the status text
        // from statusFa.
        binding.textViewTicketStatus.text = getString(
            R.string.ticket_status,
            "",
            model?.statusFa
        )
        binding.textViewReciver.text = model?.reciver
        binding.textViewSender.text = model?.sender
        binding.textViewTitle.text = model?.title
        binding.textViewDate.text = getTimeAgo(model?.localDate.toString())
        // The product row is hidden only when postTitle is exactly empty. A null title also passes
        // this test, and the row then shows empty text.
        if (model?.postTitle != "") {
            binding.textViewProductName.text = model?.postTitle
        } else {
            binding.layoutProductName.visibility = View.GONE
        }
        // LOAD_NO_CACHE stops the WebView from serving a cached copy, so the content is always
        // rendered from the string passed below.
        val webSettings: WebSettings = binding.textViewContent.getSettings()
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        val data = model?.content!!
        // Every backslash is removed from the body before it is wrapped in the HTML template. For
        // example, <\/p> becomes </p>, which undoes the escaping written by the send path. An
        // empty base URL and history URL are passed.
        binding.textViewContent.loadDataWithBaseURL(
            "",
            htmlData(data.replace("\\", "")),
            "text/html",
            "UTF-8",
            ""
        )
        binding.textViewContent.setBackgroundColor(Color.TRANSPARENT)
        // WebViewClients blocks all navigation, so tapping a link or image inside the ticket body
        // does not load anything in this WebView.
        binding.textViewContent.webViewClient = WebViewClients()
        binding.textViewContent.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)


        // The reply button is shown only when the status is not "4". ReplyAdapter receives the
        // same test as a flag.
        if (model!!.status != "4") {
            binding.sendReply.visibility = View.VISIBLE
        }
        adapter = ReplyAdapter(this, model.replies!!, this,  model.status == "4")

        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
        binding.appBar.visibility = View.VISIBLE
    }

    /**
     * Turning loading on hides the content and both error layouts. Turning it off hides only the
     * spinner; the content is shown again by showData, and the error layout by
     * showNoConnectionError.
     */
    private fun showProgressBar(isLoading: Boolean) {

        if (isLoading) {
            binding.appBar.visibility = View.INVISIBLE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.recyclerView.visibility = View.INVISIBLE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    /**
     * Each call replaces the retry listener. Retry shows the progress bar, which also hides this
     * error layout, and then requests the ticket again.
     */
    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.appBar.visibility = View.INVISIBLE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            viewModel.ticketDetails(intent.getStringExtra("ID")!!)
        }
    }

    /**
     * Reads the accent color saved under "COLOR_ACCENT" and tints the reply button, the close
     * button and the progress bar with it. Color.parseColor throws IllegalArgumentException if the
     * stored string is not in a form it accepts, such as "#RRGGBB".
     */
    private fun applyColors() {

        val colorString = Prefs.getString(
            this,
            "COLOR_ACCENT"
        )

        val colorStateList: ColorStateList = ColorStateList.valueOf(Color.parseColor(colorString))

        binding.sendReply.backgroundTintList = colorStateList
        binding.imageButtonClose.backgroundTintList = colorStateList
        binding.progressbar.indeterminateTintList = colorStateList

    }

    /**
     * Parses the date string as a Persian calendar date in the form yyyy/MM/dd HH:mm:ss and
     * converts it to a Date. The absolute epoch milliseconds are passed to TimeAgo to get the
     * relative text.
     */
    private fun getTimeAgo(date: String): String {
        val pdf = PersianDateFormat()
        val time = pdf.parse(date, "yyyy/MM/dd HH:mm:ss").toDate()
        val millisInPast = Math.abs(time.time)
        return TimeAgo.getTimeAgo(millisInPast)!!
    }

    override fun onItemClick() {
        showReplyEditeText()
    }

    /**
     * Slides the reply card up to translationY 0 over 500 ms. The card is expected to start
     * off-screen, because hideReplyEditText moves it down by its own height.
     */
    private fun showReplyEditeText() {
        if (isCardViewSendHide) {
            val animator: ViewPropertyAnimator =
                binding.cardViewSendReply.animate().translationY(0f)
            animator.duration = 500
            isCardViewSendHide = false
        }
    }

    /**
     * Slides the card down by its current height, which takes it out of view. If the card has not
     * been laid out yet, its height is 0 and it does not move.
     */
    private fun hideReplyEditText() {
        if (!isCardViewSendHide){
            val animator: ViewPropertyAnimator =
                binding.cardViewSendReply.animate().translationY(binding.cardViewSendReply.height.toFloat())
            animator.duration = 500
            isCardViewSendHide = true
        }
    }


    /**
     * Attached to the ticket body WebView in showData.
     */
    inner class WebViewClients : WebViewClient() {
        /**
         * The WebResourceRequest overload is marked for API 24 (N) and above.
         */
        @RequiresApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            if (request?.url?.toString()?.contains("jpg")!! ||
                    request!!.url?.toString()?.contains("png")!!
            ) {
            }
            // links inside the ticket content are never opened
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {

        }
    }


    /**
     * Wraps the base context with ViewPump so that its interceptors, such as font replacement,
     * apply to views inflated by this activity.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    /**
     * Wraps the ticket HTML in a right-to-left document. The document uses the iransans_light font
     * from assets at 12px with justified text. Images are scaled to at most the view's width and
     * keep their aspect ratio.
     */
    private fun htmlData(content: String): String {
        return ("<!doctype html>\n"
                + "<html>\n"
                + "\n"
                + "<head>\n"
                + "<style type=\"text/css\">\n"
                + "@font-face {\n"
                + "    font-family: MyFont;\n"
                + "    src: url(\"file:///android_asset/fonts/iransans_light.ttf\")\n"
                + "}\n"
                + "body {\n"
                + "    font-family: MyFont;\n"
                + "    font-size: 12px;\n"
                + "    text-align: justify;\n"
                + "}\n"
                + "</style>\n"
                + "<meta http-equiv=\"Content-Type\" content=\"text/html;  charset=utf-8\">\n"
                + "<title>Title</title>\n"
                + "</head>\n"
                + "\n"
                + "<body dir=\"rtl\">\n" + "<style>img{display: inline; height: auto; max-width: 100%;align:top}</style>\n"
                + content
                + "\n"
                + "</body>\n"
                + "\n"
                + "</html>")
    }


    /**
     * READ_EXTERNAL_STORAGE is checked only on API 23 and above, where runtime permissions exist.
     * If it is missing, request 200 is raised and onRequestPermissionsResult opens the same
     * chooser once it is granted. The picked image returns to onActivityResult with request code
     * 1.
     */
    private fun showFileChooser() {

        if (Build.VERSION.SDK_INT >= 23) {
            val permissionCheck =
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    200
                )
            } else {
                val intent = Intent()
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                startActivityForResult(
                    Intent.createChooser(intent, "انتخاب تصویر"),
                    1
                )
            }
        } else {
            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(
                Intent.createChooser(intent, "انتخاب تصویر"),
                1
            )
        }
    }


    /**
     * Checks WRITE_EXTERNAL_STORAGE on API 23 and above and requests it with code 300 if needed.
     * onRequestPermissionsResult then calls actionCamera. Below API 23 the camera opens directly.
     */
    private fun showCamera() {

        if (Build.VERSION.SDK_INT >= 23) {
            val permissionCheck =
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    300
                )
            } else {
                actionCamera()
            }
        } else {
            actionCamera()
        }
    }

    /**
     * The camera writes its full-size photo into the file created here, and the result comes back
     * with request code 2. cropImageFileCamera later reads it from imageFilePath, because that
     * path is not in the result intent.
     */
    private fun actionCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            imageFile = createImageFile()
        } catch (ex: IOException) {
            ex.printStackTrace()
            ToastUtils.showToast(
                this,
                getString(R.string.there_is_a_problem_please_try_agian),
                true, true
            )
            return
        }
        // The authority must match the FileProvider declared as application_id + ".provider". If
        // createImageFile throws, a toast is shown and the camera is not started.
        val photoURI = FileProvider.getUriForFile(
            this,
            getString(R.string.application_id) + ".provider",
            imageFile!!
        )
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        startActivityForResult(takePictureIntent, 2)
    }

    /**
     * Creates an empty file in the app's external Pictures directory. File.createTempFile adds a
     * unique run of digits between the IMG_<yyyyMMdd_HHmmss>_ prefix and the .jpg suffix, so two
     * captures in the same second still get different files.
     */
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "IMG_" + timeStamp + "_"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(imageFileName, ".jpg", storageDir)
        imageFilePath = image.absolutePath
        return image
    }

    /**
     * Scales the picked image first and then opens the cropper on it. The cropper's result returns
     * with CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private fun cropImageFileGallery(resultUri: Uri) {
        CropImage.activity(resize(resultUri))
            .setActivityMenuIconColor(R.color.colorBlack)
            .setCropMenuCropButtonIcon(R.drawable.ic_check_black_24dp)
            .start(this)
    }

    /**
     * Builds a file URI from the path saved by createImageFile, scales that photo and opens the
     * cropper on it, just as the gallery path does.
     */
    private fun cropImageFileCamera() {

        val file = File(imageFilePath)
        val resultUri = Uri.fromFile(file)

        CropImage.activity(resize(resultUri))
            .setActivityMenuIconColor(R.color.colorBlack)
            .setCropMenuCropButtonIcon(R.drawable.ic_check_black_24dp)
            .start(this)

    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to filesDir/image<yyyyMMdd_HHmmss>.jpg and
     * returns its absolute path. It returns "" if the file cannot be opened or compress fails. A
     * second call within the same second reuses the name and overwrites the file.
     */
    fun persistResizedImage(bitmapImage: Bitmap): String {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val cw = applicationContext
        val directory = cw.filesDir
        val mypath = File(directory, "image" + timeStamp + ".jpg")
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(mypath)
            if (!bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos)) throw IOException("Bitmap not written")
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "Error writing bitmap", e)
            return ""
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
            }
        }
        return mypath.absolutePath
    }


    /**
     * Decodes the whole image and scales it so the longer side is 1024 pixels while keeping the
     * aspect ratio. For example, 3000x2000 has a ratio of 1.5, so the else branch gives 1024x682;
     * 2000x3000 has a ratio of 0.667, so the first branch gives 682x1024.
     */
    private fun resize(uri: Uri): Uri {
        var inputStream: InputStream? = null
        try {
            inputStream = contentResolver.openInputStream(uri)
        } catch (fileNotFoundException: FileNotFoundException) {
            fileNotFoundException.printStackTrace()
        }
        // use closes the stream after decoding. The !! throws if the data cannot be decoded as an
        // image.
        val bitmap: Bitmap = inputStream.use { BitmapFactory.decodeStream(it, null, null) }!!
        val widthPercentage = 1f * bitmap.width
        val heightPercentage = 1f * bitmap.height
        val inSampleSizeFraction = widthPercentage / heightPercentage
        val desiredWidth = 1024
        val desiredHeight = 1024
        var desiredNewWidth = desiredWidth
        var desiredNewHeight: Int
        // The target box is square, so this compares 1.0 with width/height. A taller image takes
        // the full height and a narrower width; a wider or square image takes the full width and a
        // height derived from it.
        if (desiredWidth.toFloat() / desiredHeight.toFloat() > inSampleSizeFraction) {
            desiredNewWidth = (desiredHeight * inSampleSizeFraction).toInt()
            desiredNewHeight = desiredHeight
        } else {
            desiredNewHeight = (desiredWidth / inSampleSizeFraction).toInt()
        }
        // now set scaled bitmap
        val bitmapScaled = Bitmap.createScaledBitmap(bitmap, desiredNewWidth, desiredNewHeight, true)
        // The resized copy goes to filesDir at quality 100, and its file URI is what the cropper
        // opens; if it can't be written, the cropper opens the original URI.
        val imagePath = persistResizedImage(bitmapScaled)
        if (imagePath == "") return uri
        return Uri.fromFile(File(imagePath))
    }

    /**
     * Decodes the cropped image with options.inSampleSize, which downsamples each side by that
     * power of two, and then re-encodes the result through persistImage. The result is visible to
     * the caller only through imageFile.
     */
    private fun getImageFile(uri: Uri) {
        val options: BitmapFactory.Options = BitmapFactory.Options()
        var inSampleSize = 2
        while (options.outWidth / inSampleSize / 2 >= 100
            && options.outHeight / inSampleSize / 2 >= 100
        ) {
            inSampleSize *= 2
        }
        options.inSampleSize = inSampleSize
        val inputStream: InputStream? = try {
            contentResolver.openInputStream(uri)
        } catch (fileNotFoundException: FileNotFoundException) {
            fileNotFoundException.printStackTrace()
            null
        }
        val bmp: Bitmap = inputStream.use { BitmapFactory.decodeStream(it, null, options) }!!
        persistImage(bmp)
    }

    /**
     * Writes a JPEG at quality 70 to filesDir/image<yyyyMMdd_HHmmss>.jpg, the same naming scheme
     * as persistResizedImage. The bitmap decoded from the crop result becomes the file that is
     * uploaded.
     */
    fun persistImage(bitmapImage: Bitmap) {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val directory = filesDir
        val mypath = File(directory, "image$timeStamp.jpg")
       // imageFile is set only once the JPEG has been written, so a failed write leaves it null.
       imageFile = null
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(mypath)
            if (!bitmapImage.compress(Bitmap.CompressFormat.JPEG, 70, fos)) throw IOException("Bitmap not written")
            fos.flush()
            fos.close()
            imageFile = mypath
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "Error writing bitmap", e)
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * Any cancelled result, whether from the gallery, the camera or the cropper, clears imageFile
     * and shows "no image selected". This also drops an attachment chosen earlier. Codes 1 and 2
     * lead into the cropper; the cropper's own code leads to re-encoding and attaching.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                val result = CropImage.getActivityResult(data)
                if (resultCode == RESULT_OK) {
                    val resultUri: Uri = result.uri
                    getImageFile(resultUri)
                    if (imageFile != null) {
                        // persistImage always names its file .jpg, so this check passes whenever
                        // the write succeeded.
                        if (getFileExt(imageFile!!.name) == "jpeg" || getFileExt(imageFile!!.name) == "jpg" || getFileExt(imageFile!!.name) == "png") {
                            setSelectedImageFile(imageFile!!)
                        } else {
                            imageFile = null
                            ToastUtils.showToast(
                                this,
                                getString(R.string.image_format_is_not_valid),
                                true,true

                            )
                        }
                    } else {
                        imageFile = null
                        ToastUtils.showToast(
                            this,
                            getString(R.string.no_image_selected),
                            true,true
                        )
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Log.e(javaClass.simpleName, "Crop failed", result.error)
                    imageFile = null
                    ToastUtils.showToast(
                        this,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        true,true
                    )
                }
            } else if (requestCode == 1) {
                // A successful gallery pick must carry a content URI in data; the !! throws if
                // either data or its URI is null.
                val resultUri: Uri = data!!.data!!
                cropImageFileGallery(resultUri)
            } else if (requestCode == 2) {
                cropImageFileCamera()

            }
        } else {
            imageFile = null
            ToastUtils.showToast(
                this,
                getString(R.string.no_image_selected),
                true,true
            )
        }
    }

    /**
     * Codes 200 and 300 match the requests made by showFileChooser and showCamera. On grant, the
     * action the user asked for is started again. Both denials show the same message, and a toast
     * is the only feedback.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            200 -> {
                // An empty grantResults array counts as a denial.
                if ((grantResults.isNotEmpty()
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                ) {
                    val intent = Intent()
                    intent.type = "image/*"
                    intent.action = Intent.ACTION_GET_CONTENT
                    startActivityForResult(
                        Intent.createChooser(intent, "انتخاب تصویر"),
                        1
                    )
                } else {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.gallery_peremition_denayd),
                        true,false
                    )
                }
                return
            }
            300 -> {
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    actionCamera()
                } else {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.gallery_peremition_denayd),
                        true,false
                    )
                }
                return
            }
        }
    }
    /**
     * Returns the text after the last dot, for example "jpg" for "image1.jpg". With no dot,
     * lastIndexOf gives -1 and the whole name is returned.
     */
    fun getFileExt(fileName: String): String {
        return fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length)
    }

    /**
     * Swaps the attachment button for a delete button. Tapping delete swaps them back and clears
     * imageFile, so the next send posts text only.
     */
    private fun setSelectedImageFile(selectedImageFile:File){
        binding.imageButtonAttachment.visibility = View.GONE
        binding.imageButtonDeleteAttachment.visibility = View.VISIBLE
        binding.imageButtonDeleteAttachment.setOnClickListener {
            binding.imageButtonDeleteAttachment.visibility = View.GONE
            binding.imageButtonAttachment.visibility = View.VISIBLE
            imageFile = null
        }
    }
}
