/*
 * Shows the user's stored profile for editing and sends the edited fields, plus any new avatar or
 * cover image, to the server. An image is chosen from the bottom sheet, either from the gallery or
 * from the camera. It then passes through a runtime permission check, the picker or camera,
 * resize, the cropper, and a JPEG copy in internal storage, and is finally shown as a preview.
 * Saving first validates the form. It then uploads the new avatar, then the new cover, then sends
 * the profile, with each step started from the upload status observer. The isAvatarChanged flag
 * decides which image every step acts on. The image file fields and the link fields carry results
 * from picking over to saving.
 */
package ir.ixsanex.ui.edite_profile

import android.Manifest
import android.app.Activity
import android.app.ActivityOptions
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
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.theartofdev.edmodo.cropper.CropImage

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.ixsanex.R
import ir.ixsanex.databinding.ActivityEditProfileBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.helpers.Transitions
import ir.ixsanex.model.input.SaveProfileInputs
import ir.ixsanex.model.output.profile.ProfileModel
import ir.ixsanex.model.output.upload.UploadModel
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.network.public_view_model.UploadFileViewModel
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard.ReturnFromLoginOrRegisterOrLogout

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Expects a parcelable ProfileModel under the extra key PROFILE. The static callback set through
 * initInterface must also be in place before a save can succeed.
 */
class EditProfileActivity : AppCompatActivity() {
    /**
     * These request codes are matched again in onRequestPermissionsResult to resume the gallery or
     * camera flow once permission is granted.
     */
    private val WRITE_PERMISSION_CODE = 200
    private val READ_PERMISSION_CODE = 300
    /**
     * Request codes for the picker and the camera; the cropper's result arrives under the
     * library's own request code instead.
     */
    private val GALLERY_REQUEST_CODE = 1
    private val CAMERA_REQUEST_CODE = 2
    /**
     * Tags passed to the upload call and read back from fileNumber, so the observer can tell
     * whether the avatar or the cover upload has finished.
     */
    private val FILE_NUMBER_AVATAR = 1
    private val FILE_NUMBER_COVER = 2

    private lateinit var binding: ActivityEditProfileBinding
    private lateinit var bottomsheetBehavior: BottomSheetBehavior<LinearLayout>

    private lateinit var userProfile: ProfileModel
    private var imageFilePath: String = ""  // for camera capture
    /**
     * Null until a cropped image has been written to internal storage. A non-null value makes
     * saveProfile upload the file before saving; imageFileCover works the same way for the cover.
     */
    private var imageFileAvatar: File? = null
    private var imageFileCover: File? = null

    /**
     * Set by the cover button (false) and the avatar button (true). Every later step, from camera
     * to crop to persist to preview, reads it to choose its target, so it must not change while a
     * pick is in progress.
     */
    private var isAvatarChanged: Boolean = true
    /**
     * Server URLs of the images uploaded in this session. While a link is empty, _saveProfile
     * sends the URL already stored in the profile.
     */
    private var avatarLink: String = ""
    private var coverLink: String = ""

    /**
     * Both view models come from this activity's ViewModelProvider, so their LiveData outlives
     * configuration changes and is observed with the activity as lifecycle owner.
     */
    private val viewModelSaveProfile: EditProfileViewModel by lazy {
        ViewModelProvider(this)[EditProfileViewModel::class.java]
    }

    private val viewModelUploadFile: UploadFileViewModel by lazy {
        ViewModelProvider(this)[UploadFileViewModel::class.java]
    }
    companion object{

        /**
         * Lives in the companion, so it is shared by every instance. It has to be assigned through
         * initInterface before a DONE save status arrives, or reading it throws.
         */
        private lateinit var mReturnFromLoginOrSignupOrLogout : ReturnFromLoginOrRegisterOrLogout
    }

    /**
     * Needs an existing instance to be called. The PROFILE key must match the one read in
     * onCreate, and the scene transition bundle is built from the calling activity.
     */
    fun start(activity: Activity, userProfile: ProfileModel) {
        val starter = Intent(activity, EditProfileActivity::class.java)
            .putExtra("PROFILE", userProfile)
        starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(starter, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the context so that view inflation runs through ViewPump. A null base context
        // throws here.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    /**
     * Any touch down anywhere while the sheet is expanded hides it. The event is still passed on
     * afterwards in every case.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (bottomsheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED)
                bottomsheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * binding has to be inflated before applyColors and the click listeners. bottomsheetBehavior
     * has to be assigned before any touch reaches dispatchTouchEvent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainActivity().changeStatusBarColor(this)

        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyColors()

        Transitions(this).setupEnterExitAnimation()

        // The caller must supply this extra, or the non-null assertion throws and the screen never
        // opens.
        userProfile = intent.getParcelableExtra("PROFILE")!!

        bottomsheetBehavior = BottomSheetBehavior.from(binding.layoutBottomSheetSelectImage)
        // The sheet starts hidden and only opens from the avatar or cover buttons.
        bottomsheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        binding.fabDiscard.setOnClickListener { onBackPressed() }

        // Opening the sheet from here points the next image pick at the cover.
        binding.imageButtonCover.setOnClickListener {
            bottomsheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            isAvatarChanged = false
        }

        binding.fabEditeProfilePic.setOnClickListener {
            bottomsheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            isAvatarChanged = true
        }

        binding.selectBtnCamera.setOnClickListener {
            // Camera and gallery each start their flow first and then hide the sheet, whether or
            // not a permission prompt appeared.
            showCamera()
            bottomsheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

        binding.selectBtnGallery.setOnClickListener {
            showGallery()
            bottomsheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

        binding.fabSave.setOnClickListener { saveProfile() }

        // Observers are registered before any save can be tapped, so no status update from an
        // upload or save is missed.
        observeRequests()

        setData()
    }

    // setup views with old data that belonged to user
    private fun setData() {
        // An empty cover URL skips loading and leaves the layout's default image in place.
        if (userProfile.data?.cover != "") {
            Glide.with(this).load(userProfile.data?.cover).dontAnimate()
                .error(R.drawable.cover).into(binding.imageViewCover)
        }

        // With no avatar URL, the bundled avatar drawable is shown, cropped to a circle like a
        // real avatar.
        if (userProfile.data?.avatar != "") {
            Glide.with(this).load(userProfile.data?.avatar).dontAnimate()
                .circleCrop().error(R.drawable.ic_avatar_2).into(binding.imageViewProfilePic)

        } else
            Glide.with(this).load(R.drawable.ic_avatar_2).dontAnimate()
                .circleCrop().error(R.drawable.ic_avatar_2).into(binding.imageViewProfilePic)

        binding.editeTextFName.setText(userProfile.data?.fname)
        binding.editeTextLName.setText(userProfile.data?.lname)
        binding.editeTextEmail.setText(userProfile.data?.email)
        binding.editeTextMobile.setText(userProfile.data?.mobile)
        binding.editeTextBio.setText(userProfile.data?.bio)

        binding.editeTextTwitter.setText(userProfile.data?.twitter)
        binding.editeTextTelegram.setText(userProfile.data?.telegram)
        binding.editeTextInstagram.setText(userProfile.data?.instagram)
        binding.editeTextYoutube.setText(userProfile.data?.youtube)
        binding.editeTextAparat.setText(userProfile.data?.aparat)

        // The spinner is matched by text. The stored state has to equal one of the adapter's
        // entries exactly to be selected, and the cast assumes the layout gave the spinner an
        // ArrayAdapter.
        if (userProfile.data?.state != "") {
            val adapter = binding.spinnerSate.adapter as ArrayAdapter<String?>
            binding.spinnerSate.setSelection(adapter.getPosition(userProfile.data?.state))
        }
    }

    /**
     * Returns false after showing a snackbar. First name, last name, email and mobile must be
     * non-blank, and the spinner must not be on position 0, which is treated as no state chosen.
     * Bio and the social fields are optional.
     */
    private fun checkInputs(): Boolean {
        if (binding.editeTextFName.text.toString().trim() != "" &&
            binding.editeTextLName.text.toString().trim() != "" &&
            binding.editeTextEmail.text.toString().trim() != "" &&
            binding.editeTextMobile.text.toString().trim() != "" &&
            binding.spinnerSate.selectedItemId.toInt() != 0
        )
        else {
            SnakBarUtils.operationFailSnackbar(this, binding.root, getString(R.string.for_save_please_fill_inputs))
            return false
        }

        // Checked only after the required fields pass, so an empty email gets the fill-inputs
        // message rather than the invalid-email one.
        if (!isValidEmail(binding.editeTextEmail.text.toString().trim())) {
            SnakBarUtils.operationFailSnackbar(this, binding.root, getString(R.string.email_is_not_valid))
            return false
        }
        return true
    }

    /**
     * Starts a chain that the upload observer continues: avatar upload if there is one, then cover
     * upload, then _saveProfile. With no new images it saves straight away.
     */
    private fun saveProfile() {
        if (checkInputs()) {
            // The progress bar stays up through every step of the chain. The observers hide it
            // again on failure or once the save returns.
            showProgressBar(true)

            if (imageFileAvatar != null)
                viewModelUploadFile.upload(imageFileAvatar!!, FILE_NUMBER_AVATAR)
            else if (imageFileCover != null)
                viewModelUploadFile.upload(imageFileCover!!, FILE_NUMBER_COVER)
            else
                _saveProfile()
        }
    }

    /**
     * Reads every field at the time of the call, after any uploads have finished, so edits made
     * while uploading are included.
     */
    private fun _saveProfile() {
        val fName = binding.editeTextFName.text.toString().trim()
        val lName = binding.editeTextLName.text.toString().trim()
        val email = binding.editeTextEmail.text.toString().trim()
        val mobile = binding.editeTextMobile.text.toString().trim()
        val bio = binding.editeTextBio.text.toString().trim()
        // Keeps the existing avatar URL when nothing was uploaded. The assertion requires the
        // stored profile to have a non-null avatar, and the same holds for the cover on the next
        // line.
        val avatar: String = if (avatarLink != "") avatarLink else userProfile.data?.avatar!!
        val cover: String = if (coverLink != "") coverLink else userProfile.data?.cover!!
        // The state is sent as the selected entry's text, not its position.
        val state = binding.spinnerSate.selectedItem.toString()

        val twitter = binding.editeTextTwitter.text.toString().trim()
        val aparat = binding.editeTextAparat.text.toString().trim()
        val telegram = binding.editeTextTelegram.text.toString().trim()
        val instagram = binding.editeTextInstagram.text.toString().trim()
        val youtube = binding.editeTextYoutube.text.toString().trim()

        viewModelSaveProfile.saveProfile(
            SaveProfileInputs(
                fName, lName, email, mobile, bio, avatar, cover, state,
                twitter, aparat, telegram, instagram, youtube
            )
        )
    }

    /**
     * The upload observer moves the save chain forward on success and reports each error status.
     * The save observer closes the screen on success.
     */
    private fun observeRequests() {
        viewModelUploadFile.status.observe(this, {
            // A failed upload ends the chain, so the save and discard buttons come back.
            if (it != null && it != NetworkStatus.LOADING && it != NetworkStatus.DONE)
                showProgressBar(false)
            if (it != null) {
                when (it) {
                    NetworkStatus.DONE -> {
                        // After the avatar upload, the returned URL is stored in avatarLink. The
                        // chain then goes on to the cover upload if a cover file exists, and
                        // otherwise straight to saving.
                        if (viewModelUploadFile.fileNumber.value == FILE_NUMBER_AVATAR) {
                            val result: UploadModel? = viewModelUploadFile.resultBody.value
                            avatarLink = result?.data?.fileUrl!!

                            if (imageFileCover != null)
                                viewModelUploadFile.upload(imageFileCover!!, FILE_NUMBER_COVER)
                            else
                                _saveProfile()
                        }

                        // After the cover upload, the returned URL is stored in coverLink, and the
                        // profile save follows.
                        if (viewModelUploadFile.fileNumber.value == FILE_NUMBER_COVER) {
                            val result: UploadModel? = viewModelUploadFile.resultBody.value
                            coverLink = result?.data?.fileUrl!!
                            _saveProfile()
                        }
                    }

                    NetworkStatus.INTERNET_ERROR -> SnakBarUtils.noInternetSnackbar(this, binding.root)

                    NetworkStatus.SERVER_ERROR_400 -> ToastUtils.showToast(this,
                        viewModelUploadFile.errorBody.value?.message!!, true, true)

                    // A 401 falls back to the generic message when the error body has no message.
                    NetworkStatus.SERVER_ERROR_401 -> ToastUtils.showToast(this,
                        viewModelUploadFile.errorBody.value?.message ?: getString(R.string.there_is_a_problem_please_try_agian), true, true)

                    NetworkStatus.SERVER_ERROR_404 -> SnakBarUtils.operationFailSnackbar(
                        this, binding.root, getString(R.string.request_not_found))

                    NetworkStatus.SERVER_ERROR_500 -> SnakBarUtils.operationFailSnackbar(
                        this, binding.root, getString(R.string.server_error_500))

                    NetworkStatus.SERVER_ERROR -> SnakBarUtils.operationFailSnackbar(
                        this, binding.root, getString(R.string.there_is_a_problem_please_try_agian))

                    NetworkStatus.ERROR -> SnakBarUtils.operationFailSnackbar(
                        this, binding.root, getString(R.string.there_is_a_problem_please_try_agian))

                    else -> {}
                }
            }
        })

        // Any status other than LOADING, null included, brings the save and discard buttons back.
        viewModelSaveProfile.statusSaveProfile.observe(this, {
            if (it != NetworkStatus.LOADING)
                showProgressBar(false)

            if (it != null) {
                when (it) {
                    NetworkStatus.DONE -> {
                        // On success the caller is told to refresh its login state, and this
                        // screen closes.
                        ToastUtils.showToast(this, getString(R.string.profile_edited_seccessfuly), false, true)
                        mReturnFromLoginOrSignupOrLogout.checkLoginAgain()
                        finish()
                    }

                    NetworkStatus.INTERNET_ERROR -> SnakBarUtils.noInternetSnackbar(this, binding.root)

                    NetworkStatus.SERVER_ERROR_400 -> ToastUtils.showToast(this,
                        viewModelSaveProfile.errorBodySaveProfile.value?.message!!, true, true)

                    NetworkStatus.SERVER_ERROR_401 -> ToastUtils.showToast(this,
                        viewModelSaveProfile.errorBodySaveProfile.value?.message ?: getString(R.string.there_is_a_problem_please_try_agian), true, true)

                    NetworkStatus.SERVER_ERROR_404 -> SnakBarUtils.operationFailSnackbar(
                        this, binding.root, getString(R.string.request_not_found))

                    NetworkStatus.SERVER_ERROR_500 -> SnakBarUtils.operationFailSnackbar(
                        this, binding.root, getString(R.string.server_error_500))

                    NetworkStatus.SERVER_ERROR -> SnakBarUtils.operationFailSnackbar(
                        this, binding.root, getString(R.string.there_is_a_problem_please_try_agian))

                    NetworkStatus.ERROR -> SnakBarUtils.operationFailSnackbar(
                        this, binding.root, getString(R.string.there_is_a_problem_please_try_agian))

                    else -> {}
                }
            }
        })
    }

    /**
     * From API 23 on, read access is requested at runtime. If it is not yet granted, the picker
     * opens later from onRequestPermissionsResult instead of here.
     */
    private fun showGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), READ_PERMISSION_CODE)
            else {
                val intent = Intent()
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                startActivityForResult(Intent.createChooser(intent, "انتخاب تصویر"), GALLERY_REQUEST_CODE)
            }
        } else {
            // Below API 23, permissions are granted at install, so the picker opens at once. It
            // asks for content of any image type through a chooser with a fixed title.
            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(Intent.createChooser(intent, "انتخاب تصویر"), GALLERY_REQUEST_CODE)
        }
    }

    /**
     * The camera path asks for write access first on API 23 and later. A grant resumes at
     * actionCamera through onRequestPermissionsResult.
     */
    private fun showCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), WRITE_PERMISSION_CODE)
            else
                actionCamera()
        } else
            actionCamera()
    }

    /**
     * Creates the target file first, then hands the camera a content URI for it, so the full-size
     * photo is written there.
     */
    private fun actionCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var photoFile: File? = null
        try {
            photoFile = createImageFile()
        } catch (ex: IOException) {
            ex.printStackTrace()
            ToastUtils.showToast(this, getString(R.string.there_is_a_problem_please_try_agian), true, true)
            return
        }

        // The authority must match the FileProvider declared for this app, or getUriForFile
        // throws. If createImageFile fails, a toast is shown and the camera is not started.
        val photoUri = if (isAvatarChanged) {
            FileProvider.getUriForFile(
                this,
                getString(R.string.application_id) + ".provider",
                photoFile!!
            )
        } else {
            FileProvider.getUriForFile(
                this,
                getString(R.string.application_id) + ".provider",
                photoFile!!
            )
        }
        // With EXTRA_OUTPUT set, the result intent's data is not used. cropImageFileCamera reads
        // the photo back from imageFilePath.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(intent, CAMERA_REQUEST_CODE)
    }

    /**
     * createTempFile puts a unique part between the IMG_ timestamp prefix and .jpg, so repeated
     * shots in the same second get different files. The file goes in the app's own external
     * Pictures directory.
     */
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "IMG_" + timeStamp + "_"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
            imageFileName, ".jpg",
            storageDir
        )
        // Kept in a field because the camera result does not carry the path back.
        imageFilePath = image.absolutePath
        return image
    }

    /**
     * Decodes the cropped image and writes it to internal storage as the avatar or cover file,
     * depending on isAvatarChanged.
     */
    private fun getImageFile(data: Uri) {
        val options = BitmapFactory.Options()
        // A sample size of 2 makes the decoder return a bitmap at half the width and half the
        // height.
        options.inSampleSize = 2
        while (options.outWidth / options.inSampleSize / 2 >= 100 &&
            options.outHeight / options.inSampleSize / 2 >= 100
        ) {
            options.inSampleSize *= 2
        }
        var inputStream: InputStream? = null
        try {
            inputStream = contentResolver.openInputStream(data)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // The stream is closed right after decoding. The bitmap is then written out again as a new
        // JPEG, so the stored file does not depend on the cropper's output file.
        val bitmap = BitmapFactory.decodeStream(inputStream, null, options)
        inputStream?.close()
        // Only one of the two image fields changes per pick, so a previously chosen image for the
        // other slot is kept.
        if (isAvatarChanged)
            persistImageAvatar(bitmap!!)
        else
            persistImageCover(bitmap!!)
    }

    /**
     * Writes the bitmap as JPEG at quality 70 into internal storage, named image plus a
     * yyyyMMdd_HHmmss timestamp. On failure the error is logged and imageFileAvatar keeps its
     * previous value.
     */
    fun persistImageAvatar(bitmap: Bitmap) {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // The name only has second resolution, so two writes within the same second go to the same
        // file and the second overwrites the first. The file is chosen only once it is written.
        val file = File(applicationContext.filesDir, "image" + timeStamp + ".jpg")

        try {
            FileOutputStream(file).use { stream ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream)) throw IOException("Bitmap not written")
            }
            imageFileAvatar = file
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "Error writing bitmap", e)
        }
    }

    /**
     * Works the same way as persistImageAvatar but fills imageFileCover, so a failed write leaves
     * the earlier cover file, or null, in place.
     */
    fun persistImageCover(bitmap: Bitmap) {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val file = File(applicationContext.filesDir, "image" + timeStamp + ".jpg")

        try {
            FileOutputStream(file).use { stream ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream)) throw IOException("Bitmap not written")
            }
            imageFileCover = file
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "Error writing bitmap", e)
        }
    }

    /**
     * Writes at quality 100, since this copy is only input for the cropper. Returns the absolute
     * path, or an empty string if writing fails.
     */
    fun persistResizedImage(bitmap: Bitmap): String {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val file = File(applicationContext.filesDir, "image" + timeStamp + ".jpg")
        try {
            FileOutputStream(file).use { stream ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)) throw IOException("Bitmap not written")
            }
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "Error writing bitmap", e)
            return ""
        }
        return file.absolutePath
    }

    /**
     * Scales the image so its longer side is 700 pixels, keeping the aspect ratio, and returns a
     * file URI to the scaled copy for the cropper.
     */
    private fun resize(data: Uri): Uri {
        var inputStream: InputStream? = null
        try {
            inputStream = contentResolver.openInputStream(data)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        var myBitmap = BitmapFactory.decodeStream(inputStream, null, null)
        inputStream?.close()

        // now we want to change the bitmap dimention
        val ratio: Float = myBitmap!!.width.toFloat() / myBitmap.height
        val maxSize = 700f
        val reqHeight: Int
        var reqWidth = maxSize.toInt()

        // maxSize / maxSize is 1, so this tests for a portrait image. For example, 1400x2800 gives
        // ratio 0.5 and becomes 350x700, while 2000x1000 gives ratio 2 and becomes 700x350. A
        // square image takes the else branch and becomes 700x700.
        if (maxSize / maxSize > ratio) {
            reqWidth = (maxSize * ratio).toInt()
            reqHeight = maxSize.toInt()
        } else {
            reqHeight = (maxSize / ratio).toInt()
        }

        // The filter flag smooths the scaled result. A smaller image is scaled up to the same
        // 700-pixel long side.
        myBitmap = Bitmap.createScaledBitmap(myBitmap, reqWidth, reqHeight, true)
        val path = persistResizedImage(myBitmap)
        // If the copy can't be written, the cropper opens the original URI.
        if (path == "") return data
        return Uri.fromFile(File(path))
    }

    /**
     * Opens the cropper on a resized copy of the picked image. Its result comes back to
     * onActivityResult under the library's crop request code.
     */
    private fun cropImageFileGallery(data: Uri) {
        if (isAvatarChanged)
            // The avatar crop is locked to 1:1 and capped at 300x300. The cover below is capped at
            // 700x200 and locked to the cropper's default ratio.
            CropImage
                .activity(resize(data))
                .setMaxCropResultSize(300, 300)
                .setActivityMenuIconColor(R.color.colorOrange)
                .setAspectRatio(1, 1)
                .setFixAspectRatio(true)
                .setCropMenuCropButtonIcon(R.drawable.ic_check_black_24dp)
                .start(this)
        else
            CropImage
                .activity(resize(data))
                .setMaxCropResultSize(700, 200)
                .setActivityMenuIconColor(R.color.colorOrange)
                .setFixAspectRatio(true)
                .setCropMenuCropButtonIcon(R.drawable.ic_check_black_24dp)
                .start(this)
    }

    /**
     * Like cropImageFileGallery but reads the photo the camera wrote to imageFilePath. Neither
     * branch here calls setFixAspectRatio.
     */
    private fun cropImageFileCamera() {
        if (isAvatarChanged)
            CropImage
                .activity(resize(Uri.fromFile(File(imageFilePath))))
                .setMaxCropResultSize(300, 300)
                .setActivityMenuIconColor(R.color.colorOrange)
                .setAspectRatio(1, 1)
                .setCropMenuCropButtonIcon(R.drawable.ic_check_black_24dp)
                .start(this)
        else
            CropImage
                .activity(resize(Uri.fromFile(File(imageFilePath))))
                .setMaxCropResultSize(700, 200)
                .setActivityMenuIconColor(R.color.colorOrange)
                .setCropMenuCropButtonIcon(R.drawable.ic_check_black_24dp)
                .start(this)
    }

    /**
     * Three request codes lead into one another: a picker or camera result opens the cropper, and
     * the crop result is persisted and previewed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 0 is RESULT_CANCELED. A cancel from the picker, the camera or the cropper all show the
        // same no-image toast and stop the flow.
        if (resultCode == 0) {
            ToastUtils.showToast(this, getString(R.string.no_image_selected), true, true)

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {// result of CropImage Actvity
            // Read before the resultCode check, so result is available both for the success path
            // and for the error log.
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                val resultUri = result.uri
                // Has to run before the checks below, because it is what assigns imageFileAvatar
                // or imageFileCover.
                getImageFile(resultUri)

                if (isAvatarChanged) {
                    if (imageFileAvatar != null) {
                        // The extension is taken from the saved file name and compared in lower
                        // case only. An accepted file is just previewed, and the upload waits for
                        // Save.
                        if (getFileExt(imageFileAvatar!!.name) != "jpeg" &&
                            getFileExt(imageFileAvatar!!.name) != "jpg" &&
                            getFileExt(imageFileAvatar!!.name) != "png"
                        ) {
                            ToastUtils.showToast(
                                this,
                                getString(R.string.image_format_is_not_valid), true, true
                            )
                        } else
                            setSelectedAvatarFile(imageFileAvatar!!)
                    } else
                        ToastUtils.showToast(this, getString(R.string.no_image_selected), true, true)

                } else {
                    if (imageFileCover != null) {
                        if (getFileExt(imageFileCover!!.name) != "jpeg" &&
                            getFileExt(imageFileCover!!.name) != "jpg" &&
                            getFileExt(imageFileCover!!.name) != "png"
                        ) {
                            ToastUtils.showToast(
                                this,
                                getString(R.string.image_format_is_not_valid), true, true
                            )
                        } else
                            setSelectedCoverFile(imageFileCover!!)
                    } else
                        ToastUtils.showToast(this, getString(R.string.no_image_selected), true, true)
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error is logged with the library's exception and shown as the generic
                // problem message.
                Log.e(javaClass.simpleName, "Crop failed", result.error)
                ToastUtils.showToast(this, getString(R.string.there_is_a_problem_please_try_agian), true, true)
            }

        } else if (requestCode == GALLERY_REQUEST_CODE) { // result of select image from gallery
            // The picked image's URI is in the result intent's data, and the flow resizes it
            // before cropping.
            val selectedImage = data!!.data
            cropImageFileGallery(selectedImage!!)

        } else if (requestCode == CAMERA_REQUEST_CODE) { // result of takePicture
            // The camera result carries no data; the photo is read from the path saved by
            // createImageFile.
            cropImageFileCamera()
        }
    }

    /**
     * Resumes the action that asked for the permission: the image picker for read access, the
     * camera for write access.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == READ_PERMISSION_CODE) {
            // An empty result array is treated the same as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val i = Intent()
                i.type = "image/*"
                i.action = Intent.ACTION_GET_CONTENT
                startActivityForResult(Intent.createChooser(i, "انتخاب تصویر"), GALLERY_REQUEST_CODE)
            } else {
                ToastUtils.showToast(this, getString(R.string.gallery_peremition_denayd), true, false)
            }
        } else if (requestCode == WRITE_PERMISSION_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The camera starts only after the user grants write access; denial shows the same
                // toast as for the gallery.
                actionCamera()
            } else {
                ToastUtils.showToast(this, getString(R.string.gallery_peremition_denayd), true, false)
            }
        }
    }

    /**
     * Requires the whole string to match the platform email pattern, not just a part of it.
     */
    private fun isValidEmail(target: CharSequence?): Boolean {
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    /**
     * Returns the text after the last dot. With no dot, lastIndexOf gives -1, so the whole name
     * comes back. For example, photo.JPG gives JPG, which is case-sensitive and does not equal
     * jpg.
     */
    fun getFileExt(fileName: String): String {
        return fileName.substring((fileName.lastIndexOf(".") + 1), fileName.length)
    }

    /**
     * Shows a preview only, circle-cropped like the loaded avatar. The file is uploaded only when
     * Save is tapped.
     */
    private fun setSelectedAvatarFile(file: File) {
        Glide.with(this).load(file).circleCrop().into(binding.imageViewProfilePic)
    }

    private fun setSelectedCoverFile(file: File) {
        Glide.with(this).load(file).into(binding.imageViewCover)
    }

    /**
     * The buttons are made INVISIBLE, not GONE, so they keep their space and the layout does not
     * shift while the progress bar shows.
     */
    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.layoutSaveAndDiscard.visibility = View.INVISIBLE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.layoutSaveAndDiscard.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
        }
    }

    // callback notified after the profile has been saved
    fun initInterface(returnFromLoginOrRegisterOrLogout: ReturnFromLoginOrRegisterOrLogout) {
        // Writes the shared companion field, so the most recent caller's callback is the one
        // notified after a save.
        mReturnFromLoginOrSignupOrLogout = returnFromLoginOrRegisterOrLogout
    }

    /**
     * Tints the avatar button, every text input's stroke and hint, and the progress bar with the
     * saved accent color. Because this runs in onCreate, a color that fails to parse stops the
     * screen from opening.
     */
    private fun applyColors() {
        // The stored value has to be a format that Color.parseColor accepts, such as #RRGGBB or
        // #AARRGGBB, because it is parsed again for each view.
        val accentColor = Prefs.getString(this, "COLOR_ACCENT")
        // fabs selecteProfile.
        binding.fabEditeProfilePic.backgroundTintList = ColorStateList.valueOf(Color.parseColor(accentColor))

        // textInputs strokeColor
        binding.textInputAparat.boxStrokeColor = Color.parseColor(accentColor)
        binding.textInputAparat.setHintTextColor(ColorStateList.valueOf(Color.parseColor(accentColor)))

        binding.textInputBio.boxStrokeColor = Color.parseColor(accentColor)
        binding.textInputBio.setHintTextColor(ColorStateList.valueOf(Color.parseColor(accentColor)))

        binding.textInputEmail.boxStrokeColor = Color.parseColor(accentColor)
        binding.textInputEmail.setHintTextColor(ColorStateList.valueOf(Color.parseColor(accentColor)))

        binding.textInputFName.boxStrokeColor = Color.parseColor(accentColor)
        binding.textInputFName.setHintTextColor(ColorStateList.valueOf(Color.parseColor(accentColor)))

        binding.textInputInstagram.boxStrokeColor = Color.parseColor(accentColor)
        binding.textInputInstagram.setHintTextColor(ColorStateList.valueOf(Color.parseColor(accentColor)))

        binding.textInputLName.boxStrokeColor = Color.parseColor(accentColor)
        binding.textInputLName.setHintTextColor(ColorStateList.valueOf(Color.parseColor(accentColor)))

        binding.textInputMobile.boxStrokeColor = Color.parseColor(accentColor)
        binding.textInputMobile.setHintTextColor(ColorStateList.valueOf(Color.parseColor(accentColor)))

        binding.textInputTwitter.boxStrokeColor = Color.parseColor(accentColor)
        binding.textInputTwitter.setHintTextColor(ColorStateList.valueOf(Color.parseColor(accentColor)))

        binding.textInputTelegram.boxStrokeColor = Color.parseColor(accentColor)
        binding.textInputTelegram.setHintTextColor(ColorStateList.valueOf(Color.parseColor(accentColor)))

        binding.textInputYoutube.boxStrokeColor = Color.parseColor(accentColor)
        binding.textInputYoutube.setHintTextColor(ColorStateList.valueOf(Color.parseColor(accentColor)))

        // progressbar color
        binding.progressbar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(accentColor))
    }
}
