/*
 * Runs a bottom-sheet form that sends a support ticket, with an optional single image taken from
 * the gallery or the camera. When the view is created, it asks for the user's contacts to fill the
 * product spinner and starts observers on the send, upload and contacts statuses. An image is
 * picked or captured, passed through the cropper, and then re-encoded into a smaller file that
 * becomes imageFile. Pressing send uploads that file first; the upload observer wraps the returned
 * URL into ticketContent and calls sendTicket, which adds the text paragraph and posts the ticket.
 * On success the shared GetTicketsAgain callback fires and the sheet closes.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetSendTicket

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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.theartofdev.edmodo.cropper.CropImage
import ir.ixsanex.R
import ir.ixsanex.databinding.BottomSheetSendTicketsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.NewTicketInputs
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.public_view_model.UploadFileViewModel
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import android.widget.LinearLayout

class BottomSheetSendTicketFragment : BottomSheetDialogFragment() {
    private lateinit var binding: BottomSheetSendTicketsBinding
    /**
     * Both view models use this fragment as their owner, so they live as long as the sheet and are
     * not shared with the host screen.
     */
    private val viewModel by lazy { ViewModelProvider(this)[SendTicketViewModel::class.java] }
    private val viewModelUploadFile by lazy { ViewModelProvider(this)[UploadFileViewModel::class.java] }
    /**
     * The attachment sent on the next press of send; null means the ticket is text only.
     * actionCamera sets it to the raw capture, persistImage replaces it after cropping, and a
     * cancel, a crop error, a rejected extension or the delete link clears it.
     */
    private var imageFile: File? = null
    /**
     * Absolute path of the temp file handed to the camera; cropImageFileCamera reads it back once
     * the capture returns.
     */
    private var imageFilePath = ""
    private lateinit var mContext: Context
    /**
     * HTML body built in two steps: the upload observer adds an image paragraph, then sendTicket
     * adds the text paragraph. It is reset to "" when validation or the send request fails, so a
     * retry does not repeat paragraphs.
     */
    private var ticketContent = ""
    private var content = ""
    /**
     * Vendor id of the item picked in spinnerProduct, "0" until a selection fires; sendTicket uses
     * it only when the subject is not position 0.
     */
    private var vendor = "0"
    /**
     * Product id of the item picked in spinnerProduct, "0" until a selection fires; sendTicket
     * reads it under the same rule as vendor.
     */
    private var productId = "0"
    /**
     * Controls the inner sheet that offers gallery or camera; it starts hidden and only the
     * attachment row expands it.
     */
    private lateinit var bottomsheetBehavior:BottomSheetBehavior<LinearLayout>

    /**
     * The context is stored before super runs, and attach comes before view creation, so
     * onCreateView and the result callbacks can rely on it.
     */
    override fun onAttach(context: Context) {
        this.mContext = context
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        binding = BottomSheetSendTicketsBinding.inflate(inflater,container,false)

        // Each !! throws if the stored value is missing, so these three keys must be saved before
        // this sheet is shown.
        val userName = Prefs.getString(mContext, "USER_NAME")!!
        val phone = Prefs.getString(mContext, "PHONE")!!
        val password = Prefs.getString(mContext, "USER_PASSWORD")!!
        // The contacts list is requested on every view creation; when statusContacts reaches DONE,
        // its observer fills the product spinner.
        viewModel.getContacts(userName, phone, password)

        bottomsheetBehavior = BottomSheetBehavior.from(binding.layoutBottomSheetSelectImage)
        // The picker starts hidden so that only the attachment row reveals it; each picker button
        // hides it again before launching.
        bottomsheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        binding.layoutAddAttachment.setOnClickListener { bottomsheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED }
        binding.selectBtnGallery.setOnClickListener { bottomsheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            showFileChooser()
        }
        binding.selectBtnCamera.setOnClickListener { bottomsheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            showCamera()
        }

        binding.buttonSend.setOnClickListener {
            // With an attachment, the upload runs first and the ticket is sent from the upload
            // observer on DONE, so the inputs are checked only then, inside sendTicket. Without
            // one, sendTicket validates and sends at once.
            imageFile?.let {
                showProgressBar(true)
                viewModelUploadFile.upload(it, 1)
            } ?: run { sendTicket() }
        }

        binding.spinnerSubject.onItemSelectedListener = object :
        AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
                // Subject position 1 is the one tied to a product, so only then is the product
                // chooser shown; checkInputs and sendTicket test the same index.
                if(position==1){
                    binding.layoutSelectProduct.visibility = View.VISIBLE
                }else{
                    binding.layoutSelectProduct.visibility = View.GONE
                }

            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
            }

        }

        applyColors()
        observeRequest()

        return binding.root
    }

    /**
     * Returns false with a toast when the title or the content is empty, or when subject 1 is
     * chosen while product index 0 is selected. Any other subject position passes once both fields
     * have text.
     */
    private fun checkInputs(): Boolean {
        if(binding.editeTextContent.text.toString().length == 0 || binding.editeTextTitle.text.toString().length == 0)
        {
            ToastUtils.showToast(mContext,getString(R.string.please_enter_all_inputs),true,true)
            return false
        }else{
            if(binding.spinnerSubject.selectedItemPosition == 1){
                if(binding.spinnerProduct.selectedItemPosition == 0){
                    ToastUtils.showToast(mContext,"لطفا محصول مرتبط با تیکت را انتخاب کنید",true,true)
                    return false
                }else{
                    return true
                }
            }
        }

        return true
    }

    /**
     * The text paragraph is appended after any image paragraph already in ticketContent, and then
     * the ticket is posted. For subject 0 it goes out with vendor "0", product "0" and type "2";
     * any other subject uses type "1" and the vendor and product last set by the product spinner.
     * Urgency is the spinnerUnit item's text as displayed.
     */
    private fun sendTicket(){
        if(checkInputs()){
            ticketContent = buildString {
                append(ticketContent)
                append("<p>")
                append(binding.editeTextContent.text.toString())
                append("<\\/p>")
            }
            showProgressBar(true)
            val vendorId = if(binding.spinnerSubject.selectedItemPosition==0) "0" else vendor.toString()
            val ticketType = if(binding.spinnerSubject.selectedItemPosition==0) "2" else "1"
            val urgency = binding.spinnerUnit.selectedItem.toString()
            val productId = if(binding.spinnerSubject.selectedItemPosition==0) "0" else productId
            val title:String = binding.editeTextTitle.text.toString()
            viewModel.sendTicket(NewTicketInputs(vendorId,ticketType,ticketContent,urgency,productId,title))
        }else{
            // Clearing here also drops an image paragraph added by the upload observer, so the
            // next press uploads the image and wraps it again.
            ticketContent = ""
        }
    }

    private fun observeRequest() {
        // All three observers take the fragment itself as lifecycle owner.
        viewModel.statusSendTicket.observe(this) {
            // Any settled status hides the progress bar and brings the send button back.
            if (it != NetworkStatus.LOADING) {
                showProgressBar(false)
            }
            // Failure statuses wipe the built content so a retry starts clean; DONE keeps it until
            // the sheet is dismissed.
            if (it != NetworkStatus.LOADING&&it!=NetworkStatus.DONE) {
                ticketContent = ""
            }
            when (it) {
                NetworkStatus.DONE -> {
                    ToastUtils.showToast(mContext, getString(R.string.thanks_yout_ticket_has_ben_send), false, true)
                    // The callback comes from the companion and is skipped if it was never set.
                    getTicketsAgain?.getTicketsAgain()
                    dismiss()
                }
                NetworkStatus.LOADING -> {
                }
                NetworkStatus.ERROR -> {
                    ToastUtils.showToast(mContext, getString(R.string.there_is_a_problem_please_try_agian), true, true)
                }
                NetworkStatus.SERVER_ERROR_401 -> {
                    binding.textViewError.text = viewModel.errorBodySendTicket.value?.message
                }
                NetworkStatus.SERVER_ERROR_400 -> {
                    binding.textViewError.text = viewModel.errorBodySendTicket.value?.message
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(mContext, getString(R.string.request_not_found), true, true)
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(mContext, getString(R.string.server_error_500), true, true)
                }
                NetworkStatus.SERVER_ERROR -> {
                    ToastUtils.showToast(mContext, getString(R.string.there_is_a_problem_please_try_agian), true, true)
                }
                NetworkStatus.INTERNET_ERROR -> {
                    ToastUtils.showNoInternetToast(mContext)
                }
                else -> {
                }
            }
        }
        viewModelUploadFile.status.observe(this) {
            if (it != NetworkStatus.LOADING) {
                showProgressBar(false)
            }
            when (it) {
                NetworkStatus.DONE -> {
                    // The image paragraph goes in first, and sendTicket then adds the text
                    // paragraph after it; the backslashes before quotes and slashes are written
                    // into the content literally.
                    ticketContent = buildString {
                        append(ticketContent)
                        append("<p><img class=\\\" wp-image-192936 alignright\\\" src=\\\"")
                        append((viewModelUploadFile.resultBody.value?.data?.fileUrl))
                        append("\" \\/><\\/p>")
                    }

                    // sendTicket may still reject the inputs here; in that case ticketContent is
                    // cleared and the uploaded file's URL is dropped.
                    sendTicket()
                }
                NetworkStatus.LOADING -> {
                }
                NetworkStatus.ERROR -> {
                    ToastUtils.showToast(mContext, getString(R.string.there_is_a_problem_please_try_agian), true, true)
                }
                NetworkStatus.SERVER_ERROR_401 -> {
                    binding.textViewError.text = viewModelUploadFile.errorBody.value?.message
                }
                NetworkStatus.SERVER_ERROR_400 -> {
                    binding.textViewError.text = viewModelUploadFile.errorBody.value?.message
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(mContext, getString(R.string.request_not_found), true, true)
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(mContext, getString(R.string.server_error_500), true, true)
                }
                NetworkStatus.SERVER_ERROR -> {
                    ToastUtils.showToast(mContext, getString(R.string.there_is_a_problem_please_try_agian), true, true)
                }
                NetworkStatus.INTERNET_ERROR -> {
                    ToastUtils.showNoInternetToast(mContext)
                }
                else -> {
                }
            }
        }
        viewModel.statusContacts.observe(this) {
            if (it != NetworkStatus.LOADING) {
                // Every settled status hides the contacts progress bar, while LOADING below shows
                // it.
                showProgressBarGetContacts(false)
            }
            when (it) {
                NetworkStatus.DONE -> {
                    setContactsToSpinner()
                }
                NetworkStatus.LOADING -> {
                    showProgressBarGetContacts(true)
                }
                NetworkStatus.ERROR -> {
                    ToastUtils.showToast(mContext, getString(R.string.there_is_a_problem_please_try_agian), true, true)
                }
                NetworkStatus.SERVER_ERROR_401 -> {
                    binding.textViewError.text = viewModel.errorBodySendTicket.value?.message
                }
                NetworkStatus.SERVER_ERROR_400 -> {
                    binding.textViewError.text = viewModel.errorBodySendTicket.value?.message
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(mContext, getString(R.string.request_not_found), true, true)
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(mContext, getString(R.string.server_error_500), true, true)
                }
                NetworkStatus.SERVER_ERROR -> {
                    ToastUtils.showToast(mContext, getString(R.string.there_is_a_problem_please_try_agian), true, true)
                }
                NetworkStatus.INTERNET_ERROR -> {
                    ToastUtils.showNoInternetToast(mContext)
                }
                else -> {
                }
            }

        }
    }

    /**
     * The callback is stored in the companion, so it applies to every instance of this sheet and
     * stays set after this one is dismissed.
     */
    fun initInterfaceGetTicketAgain(_getTicketsAgain:GetTicketsAgain){
        getTicketsAgain = _getTicketsAgain
    }

    /**
     * Three lists are built in step, so index i in each refers to the same contact and matches
     * spinner position i. A null title or vendor throws, and a null postId becomes 0. If no titles
     * result, the old adapter stays, but the selection listener is still replaced.
     */
    private fun setContactsToSpinner(){
        val allTitles = mutableListOf<String>()
        val allVendorId = mutableListOf<String>()
        val allProductId = mutableListOf<Number>()
        val data = viewModel.resultBodyContacts.value?.data
        if(data != null){
            for(item in data){
                allTitles.add(item.title!!)
                allVendorId.add(item.vendor!!.toString())
                 if(item.postId==null)allProductId.add(0)else allProductId.add(item.postId!!)
            }
        }

        if(allTitles.isNotEmpty()){
            val spinnerAdapter = ArrayAdapter(mContext, android.R.layout.simple_spinner_item, allTitles)
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinnerProduct.adapter = spinnerAdapter
        }

        binding.spinnerProduct.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                vendor = allVendorId[position]
                // The id is converted through toInt, so a postId held as 42.0 becomes "42".
                productId = allProductId[position].toInt().toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
    }

    private fun applyColors() {
        // COLOR_ACCENT must hold text that Color.parseColor accepts, such as "#FF5722", or each
        // call below throws.
        val accent = Prefs.getString(mContext, "COLOR_ACCENT")

        binding.buttonSend.backgroundTintList = (ColorStateList.valueOf(Color.parseColor(accent)))
        binding.textInputContent.boxStrokeColor=Color.parseColor(accent)
        binding.textInputContent.hintTextColor=ColorStateList.valueOf(Color.parseColor(accent))
        binding.textInputTitle.boxStrokeColor=Color.parseColor(accent)
        binding.textInputTitle.hintTextColor=ColorStateList.valueOf(Color.parseColor(accent))
        binding.progressbar.indeterminateTintList = (ColorStateList.valueOf(Color.parseColor(accent)))
        binding.progressbarGetContacts.indeterminateTintList = (ColorStateList.valueOf(Color.parseColor(accent)))
    }

    /**
     * Showing the bar swaps it in for the send button, so the button can't be pressed again while
     * a request runs, and the last server message is cleared.
     */
    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.textViewError.text = ""
            binding.buttonSend.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.buttonSend.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
        }
    }

    private fun showProgressBarGetContacts(isShowing: Boolean) {
        if (isShowing) {
            binding.progressbarGetContacts.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the bar's space in the layout, so the views around it do not shift
            // when loading ends.
            binding.progressbarGetContacts.visibility = View.INVISIBLE
        }
    }

    /**
     * Below API 23 the permission is granted at install, so the chooser opens directly. Otherwise
     * a missing READ_EXTERNAL_STORAGE grant is requested with code 200, and
     * onRequestPermissionsResult opens the same chooser. The pick returns with request code 1.
     */
    private fun showFileChooser() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE), 200)
            } else {
                val intent = Intent()
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                startActivityForResult(Intent.createChooser(intent, "انتخاب تصویر"), 1)
            }
        } else {
            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(Intent.createChooser(intent, "انتخاب تصویر"), 1)
        }
    }

    /**
     * This uses the same pattern as showFileChooser, with WRITE_EXTERNAL_STORAGE and code 300, and
     * leads to actionCamera.
     */
    private fun showCamera() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 300)
            } else {
                actionCamera()
            }
        } else {
            actionCamera()
        }
    }

    /**
     * The camera writes its full-size image straight into the file passed as EXTRA_OUTPUT, and the
     * result comes back with request code 2.
     */
    private fun actionCamera() {
        val callCameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try
        {
            // imageFile points at the raw capture only until persistImage replaces it after
            // cropping.
            imageFile = createImageFile()
        } catch (ex: IOException) {
            ex.printStackTrace()
            ToastUtils.showToast(mContext, getString(R.string.there_is_a_problem_please_try_agian), true, true)
            return
        }
        // If createImageFile fails, a toast is shown and the camera is not started. The authority
        // must match a FileProvider declared in the manifest, or getUriForFile throws.
        val photoUri = FileProvider.getUriForFile(mContext,getString(R.string.application_id) + ".provider",  imageFile!!)
        callCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(callCameraIntent, 2)
    }

    /**
     * createTempFile adds a unique run of digits between the prefix and ".jpg", so captures in the
     * same second still get different names. The folder is the app's own external Pictures
     * directory.
     */
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "IMG_" + timeStamp + "_"
        val imageFile = File.createTempFile(imageFileName, ".jpg", mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        // Saved so that cropImageFileCamera can find the capture after the camera returns.
        imageFilePath = imageFile.absolutePath
        return imageFile
    }

    /**
     * The cropper receives a resized copy of the picked image; start(mContext, this) sends the
     * crop result back to this fragment's onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private fun cropImageFileGallery(data:Uri) {
        CropImage.activity(resize(data))
            .setActivityMenuIconColor(R.color.colorBlack)
            .setCropMenuCropButtonIcon(R.drawable.ic_check_black_24dp)
            .start(mContext, this);
    }

    /**
     * This is the same crop flow for the camera capture, read from the path saved by
     * createImageFile.
     */
    private fun cropImageFileCamera() {
        val uri = Uri.fromFile(File(imageFilePath))
        CropImage.activity(resize(uri))
            .setActivityMenuIconColor(R.color.colorBlack)
            .setCropMenuCropButtonIcon(R.drawable.ic_check_black_24dp)
            .start(mContext, this);
    }

    /**
     * Writes at JPEG quality 100 to filesDir, named to the second, so two writes in the same
     * second share a name. If writing fails, "" is returned.
     */
    fun persistResizedImage(bitmap: Bitmap): String {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val context = mContext.applicationContext
        val filesDir = context.filesDir
        val imageFile = File(filesDir, "image$timeStamp.jpg")

        try {
            FileOutputStream(imageFile).use { os ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)) throw IOException("Bitmap not written")
            }
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "Error writing bitmap", e)
            return ""
        }

        return imageFile.getAbsolutePath()
    }

    /**
     * Decodes the whole image, scales it so its longer side is 1024 pixels, saves the result with
     * persistResizedImage and returns a file URI for it. Smaller images are scaled up to that size
     * as well.
     */
    private fun resize(data: Uri): Uri {
        var inputStream: InputStream? = null
        try {
            inputStream = mContext.contentResolver.openInputStream(data)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        val decoded = BitmapFactory.decodeStream(inputStream, null, null)
        inputStream?.close()
        // If no bitmap came back from the decode, this !! throws.
        var bitmap = decoded!!
        val imgSize: Float = 1024f
        val width = bitmap.width
        val height = bitmap.height
        val bitmapRatio = width.toFloat() / height.toFloat()
        var resizedWidth = 1024
        var resizedHeight = 1024
        // imgSize / imgSize is 1, so this asks whether the image is taller than it is wide. For
        // 3000 by 4000 the ratio is 0.75, giving 768 by 1024. For 4096 by 2048 the ratio is 2,
        // giving 1024 by 512. A square image takes the else branch and becomes 1024 by 1024.
        if (imgSize / imgSize > bitmapRatio) {
            resizedWidth = (imgSize * bitmapRatio).toInt()
            resizedHeight = 1024
        } else {
            resizedHeight = (imgSize / bitmapRatio).toInt()
        }

        bitmap = Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, true)
        val filePath = persistResizedImage(bitmap)
        // If the copy can't be written, the cropper opens the original URI.
        if (filePath == "") return data
        return Uri.fromFile(File(filePath))
    }

    /**
     * Decodes the cropped image again and hands the bitmap to persistImage, which sets imageFile.
     */
    private fun getImageFile(data: Uri) {
        val options = BitmapFactory.Options()
        options.inSampleSize = 2
        // On fresh Options, outWidth and outHeight are 0, so this condition is false and the
        // decode keeps inSampleSize 2. That halves each side, so 1024 by 768 becomes 512 by 384.
        while (options.outWidth / options.inSampleSize / 2 >= 100 && options.outHeight / options.inSampleSize / 2 >= 100) {
            options.inSampleSize *= 2
        }


        var inputStream: InputStream? = null
        try {
            inputStream = mContext.contentResolver.openInputStream(data)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // If the cropped URI can't be decoded, bitmap is null and the !! below throws.
        var bitmap = BitmapFactory.decodeStream(inputStream, null, options)
        inputStream?.close()
        persistImage(bitmap!!)
    }

    /**
     * This file, not the cropped URI, becomes the attachment: quality 70, stored in filesDir under
     * a per-second name. It is set only once the file is written; a failed write leaves none.
     */
    fun persistImage(bitmap: Bitmap) {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val file = File(mContext.filesDir, "image$timeStamp.jpg")
        imageFile = null
        try {
            FileOutputStream(file).use { os ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 70, os)) throw IOException("Bitmap not written")
            }
            imageFile = file
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "Error writing bitmap", e)
        }
    }

    /**
     * Handles three kinds of result. A gallery pick (1) and a camera capture (2) are both
     * forwarded to the cropper; the crop result itself is re-encoded into imageFile and checked.
     * Any RESULT_CANCELED, whether from the picker, the camera or the cropper, drops the
     * attachment and shows a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != AppCompatActivity.RESULT_CANCELED) {
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                val result = CropImage.getActivityResult(data)
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    val resultUri = result.uri
                    getImageFile(resultUri)
                    if (imageFile != null) {
                        // The check runs on the name that persistImage produced, which ends in
                        // .jpg, so this flow passes it; a name with no dot yields the whole name
                        // and is rejected.
                        if (getFileExt(imageFile!!.name) != "jpeg") {
                            if (getFileExt(imageFile!!.name) != "jpg") {
                                if (getFileExt(imageFile!!.name) != "png") {
                                    imageFile = null
                                    val text = getString(R.string.image_format_is_not_valid)
                                    ToastUtils.showToast(mContext, text, true, true)
                                    return
                                }
                            }
                        }
                        // Shows the file name and arms the delete link.
                        setSelectedImageFile(imageFile!!)
                    } else {
                        imageFile = null
                        val text = getString(R.string.no_image_selected)
                        ToastUtils.showToast(mContext, text, true, true)
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Log.e(javaClass.simpleName, "Crop failed", result.error)
                    imageFile = null
                    ToastUtils.showToast(mContext, getString(R.string.there_is_a_problem_please_try_agian), true, true)
                }
            } else if (requestCode == 1) {
                // Both !! throw if the picker reports success without a URI.
                val selectedUri = data!!.data!!
                cropImageFileGallery(selectedUri)
            }
            else if (requestCode == 2) {
                cropImageFileCamera()
            }
        } else {
            imageFile = null
            val text = getString(R.string.no_image_selected)
            ToastUtils.showToast(mContext, text, true, true)
        }
    }

    /**
     * Codes 200 and 300 match the requests made in showFileChooser and showCamera. Only the first
     * grant result is checked, since each request asks for one permission, and both denials show
     * the same message.
     */
    override fun onRequestPermissionsResult( requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            200 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    val intent = Intent()
                    intent.type = "image/*"
                    intent.action = Intent.ACTION_GET_CONTENT
                    startActivityForResult(Intent.createChooser(intent, "انتخاب تصویر"), 1)
                } else {
                    val text = getString(R.string.gallery_peremition_denayd)
                    ToastUtils.showToast(mContext, text, true, false)
                }
            }
            300 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    actionCamera()
                } else {
                    val text = getString(R.string.gallery_peremition_denayd)
                    ToastUtils.showToast(mContext, text, true, false)
                }
            }
        }
    }

    fun getFileExt(fileName: String): String {
        // Returns the text after the last dot, so "image1.jpg" gives "jpg"; with no dot,
        // lastIndexOf gives -1 and the whole name is returned.
        return fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length)
    }

    private fun setSelectedImageFile(file: File){
        binding.textViewAttachment.text = file.name
        binding.textViewDeleteAttachment.visibility = View.VISIBLE
        // Deleting clears only the reference and the label; the file on disk stays.
        binding.textViewDeleteAttachment.setOnClickListener {
            binding.textViewAttachment.text = ""
            imageFile = null
            binding.textViewDeleteAttachment.visibility = View.GONE
        }
    }

    companion object {
        /**
         * A single static slot shared by all instances; it is set through
         * initInterfaceGetTicketAgain and called after a ticket is sent.
         */
        private var getTicketsAgain: GetTicketsAgain? = null
    }
}
