/*
 * Drives the account screens of the app in Robolectric against StubServer: login, sign-up,
 * password reset, the token check at start, profile editing with cropped pictures, and the
 * settings actions. Each test starts from launchMain and moves between activities through follow
 * and the shadow records of started intents. It then checks what the screens show and what ended
 * up in Prefs, in Paper or in the server's Store. Taps go through the private Activity extensions.
 * Any result that depends on a request is awaited with waitFor instead of being asserted right
 * after the tap.
 */
package ir.ixsanex.ui

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceFragmentCompat
import com.theartofdev.edmodo.cropper.CropImageActivity
import io.paperdb.Paper
import ir.ixsanex.AppTest
import ir.ixsanex.R
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.edite_profile.EditProfileActivity
import ir.ixsanex.ui.login_signup.Login.LoginActivity
import ir.ixsanex.ui.login_signup.Register.RegisterActivity
import ir.ixsanex.ui.login_signup.forget_password.ForgetPasswordActivity
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard.ProfileFragment
import ir.ixsanex.ui.preference.PreferenceActivity
import ir.ixsanex.ui.splash_screen.SplashActivity
import ir.ixsanex.ui.splash_screen.SplashViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Store
import stubserver.StubServer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

class AccountTest : AppTest() {

    /**
     * These extensions let the tests read as user actions. type sets the text directly on the
     * view, so text watchers run but no keyboard input is simulated. tap pairs performClick with a
     * waitFor whose condition holds at once.
     */
    private fun Activity.type(id: Int, text: String) { findViewById<TextView>(id).text = text }
    private fun Activity.tap(id: Int) { findViewById<View>(id).performClick(); waitFor { true } }
    /**
     * Reads the error label used by the login and register screens, where messages returned by the
     * server land; the tests compare it with the server's exact wording.
     */
    private fun Activity.error() = findViewById<TextView>(R.id.text_view_error).text.toString()

    /**
     * Passes only once the drawer layout, read through ProfileFragment's static binding, is
     * visible and the text is on screen; a still-null binding keeps the wait going instead of
     * throwing.
     */
    private fun profileShows(main: MainActivity, text: String) =
        waitFor("the profile to show $text") { ProfileFragment.binding?.drawerLayout?.visibility == View.VISIBLE && shows(main, text) }

    /**
     * Formats today minus the given number of days as yyyy-MM-dd. Calendar.add carries across
     * month and year ends, so daysAgo(30) is correct on any day. The login test shows that this is
     * also the form stored under TOKEN_EXPIRE_TIME.
     */
    private fun daysAgo(days: Int): String =
        SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -days) }.time)

    @Test
    fun logInFromTheProfileTabKeepsTheTokensAndTheUserAndShowsTheProfile() {
        val main = launchMain()
        val login = openLogin(main)
        login.type(R.id.editeTextUsername, "demo")
        login.tap(R.id.buttonLogin)
        // A username without a password is refused on the device with the all-inputs message,
        // before any login succeeds.
        assertTrue(shows(login, str(R.string.please_enter_all_inputs)))

        login.type(R.id.editeTextPass, "demo1234")
        login.tap(R.id.buttonLogin)
        // A good login finishes the login screen. The demo account must leave user id 7, both
        // tokens and today's date as the expire time in Prefs, and the profile tab must then show
        // the account's display name.
        waitFor("the login") { login.isFinishing }
        assertEquals(7, Prefs.getInteger(app, "USER_ID"))
        assertTrue(Prefs.getBoolean(app, "IS_USER_LOGIN")!!)
        assertTrue(Prefs.getString(app, "ACCESS_TOKEN")!!.isNotEmpty() && Prefs.getString(app, "REFRESH_TOKEN")!!.isNotEmpty())
        assertEquals(daysAgo(0), Prefs.getString(app, "TOKEN_EXPIRE_TIME"))
        profileShows(main, "علی رضایی")
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndRememberMeFillsTheFieldsNextTime() {
        val main = launchMain()
        var login = openLogin(main)
        login.type(R.id.editeTextUsername, "demo")
        login.type(R.id.editeTextPass, "wrong")
        login.tap(R.id.buttonLogin)
        // The wrong password brings the server's own message into the error label, and the login
        // flag stays false.
        waitFor("the server's message") { login.error() == "نام کاربری یا رمز عبور اشتباه است" }
        assertTrue(!Prefs.getBoolean(app, "IS_USER_LOGIN")!!)

        login.type(R.id.editeTextPass, "demo1234")
        // With remember-me checked, a login screen started afresh afterwards must come filled with
        // the same username and password, with the box still checked.
        login.findViewById<CheckBox>(R.id.checkboxRememberMe).isChecked = true
        login.tap(R.id.buttonLogin)
        waitFor("the login") { login.isFinishing }
        // the next login screen comes filled in
        login = start(LoginActivity::class.java).get()
        assertEquals("demo", login.findViewById<TextView>(R.id.editeTextUsername).text.toString())
        assertEquals("demo1234", login.findViewById<TextView>(R.id.editeTextPass).text.toString())
        assertTrue(login.findViewById<CheckBox>(R.id.checkboxRememberMe).isChecked)
    }

    @Test
    fun signUpNeedsThePrivacyBoxThenTheNewUserCanLogIn() {
        val main = launchMain()
        val register = openRegister(main)
        register.fill("sara", "09351112233", "sara12345")
        register.tap(R.id.buttonRegister)
        // Every field is filled but the privacy box is unchecked, so sign-up stops on the device
        // with the privacy message.
        assertTrue(shows(register, str(R.string.please_accept_privacy_policy)))

        register.findViewById<CheckBox>(R.id.checkboxPrivacyPolicy).isChecked = true
        register.tap(R.id.buttonRegister)
        waitFor("the sign-up") { register.isFinishing }
        // A finished sign-up closes the register screen with a toast asking the user to log in.
        // Logging in with the new name and password then shows that name on the profile.
        assertEquals(str(R.string.you_seccessfuly_create_account_please_login), lastToast())
        login(main, "sara", "sara12345")
        profileShows(main, "sara")
    }

    @Test
    fun signUpChecksTheFieldsAndThePasswordsShowsATakenNameAndOpensTheTerms() {
        val main = launchMain()
        val register = openRegister(main)
        register.findViewById<CheckBox>(R.id.checkboxPrivacyPolicy).isChecked = true
        register.fill("sara", "", "sara12345")
        register.tap(R.id.buttonRegister)
        // An empty mobile number, with the privacy box checked, gives the all-inputs message.
        assertTrue(shows(register, str(R.string.please_enter_all_inputs)))
        // Here the fourth value differs from the password, and the mismatch message follows.
        register.fill("sara", "09351112233", "sara12345", "sara54321")
        register.tap(R.id.buttonRegister)
        waitFor("the second message") { shows(register, str(R.string.verify_pass_not_corect)) }

        register.fill("demo", "09351112233", "sara12345")
        register.tap(R.id.buttonRegister)
        // A username that already exists passes the device checks and is refused by the server,
        // whose message lands in the error label.
        waitFor("the server's message") { register.error() == "این نام کاربری قبلا ثبت شده است" }

        val terms = register.findViewById<TextView>(R.id.textViewPrivacyPolicy)
        (terms.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(terms) }
        val tab = shadowOf(register).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals(baseUrl + "terms-and-conditions/", tab.dataString)
    }

    /**
     * Opens login from the profile, taps the forgot-password link and returns the reset screen
     * that this starts.
     */
    private fun openReset(main: MainActivity): ForgetPasswordActivity =
        follow(openLogin(main).also { it.tap(R.id.textViewForgotPassword) }, ForgetPasswordActivity::class.java)

    @Test
    fun resetThePasswordWithTheTextedCodeThenTheNewPasswordLogsIn() {
        val main = launchMain()
        val reset = openReset(main)
        // the graph from res/xml, inflated by the NavController at run time
        val nav = (reset.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment).navController
        assertEquals(R.id.navigation_enter_phone, nav.currentDestination?.id)
        reset.type(R.id.editeTextMobile, "0912123456")   // ten digits: nothing is sent
        reset.tap(R.id.buttonSendCode)
        assertNull(StubServer.sentCode("0912123456"))

        // Eleven digits pass the check. The flow moves to the reset destination, which shows the
        // number the code was sent to.
        reset.type(R.id.editeTextMobile, "09121234567")
        reset.tap(R.id.buttonSendCode)
        waitFor("the reset screen") { nav.currentDestination?.id == R.id.navigation_reset_password && shows(reset, "09121234567") }
        reset.type(R.id.editTextCode, "00000")
        reset.type(R.id.editTextNewPass, "short6")
        reset.tap(R.id.buttonReset)
        // A six-character password such as short6 is refused on the device with an error set on
        // the field itself, while seven characters, as in newpass7, pass.
        assertEquals(str(R.string.password_must_not_be_less_then_7_digit), reset.findViewById<TextView>(R.id.editTextNewPass).error)
        reset.type(R.id.editTextNewPass, "newpass7")
        reset.tap(R.id.buttonReset)
        // The code 00000 reaches the server, which is expected to refuse it; its refusal comes
        // back as a toast.
        waitFor("the server's message") { lastToast() == "کد تایید اشتباه است" }

        // The code that StubServer recorded for this number succeeds. The screen then finishes
        // with a success toast, and the new password logs the demo account in.
        reset.type(R.id.editTextCode, StubServer.sentCode("09121234567")!!)
        reset.tap(R.id.buttonReset)
        waitFor("the reset") { reset.isFinishing }
        assertEquals(str(R.string.password_successfully_changed), lastToast())
        login(main, "demo", "newpass7")
        profileShows(main, "علی رضایی")
    }

    @Test
    fun atStartATokenFromTodayIsKeptAndOneFrom30DaysAgoIsRefreshed() {
        val main = launchMain()
        login(main)
        // Kept so that a refresh shows up as a change of the stored access token.
        val token = Prefs.getString(app, "ACCESS_TOKEN")

        // Each restart starts a new splash, waits until it has started its next activity, and
        // returns that splash's SplashViewModel so its statusRefreshToken can be read.
        fun restart(): SplashViewModel {
            val splash = start(SplashActivity::class.java).get()
            waitFor("the splash to open Main") { shadowOf(splash).peekNextStartedActivity() != null }
            return ViewModelProvider(splash)[SplashViewModel::class.java]
        }
        // A null status means no refresh was started. With an expire time of today, and then of 29
        // days ago, the token stays unchanged.
        assertNull(restart().statusRefreshToken.value)
        Prefs.putString(app, "TOKEN_EXPIRE_TIME", daysAgo(29))
        assertNull(restart().statusRefreshToken.value)
        assertEquals(token, Prefs.getString(app, "ACCESS_TOKEN"))

        // At 30 days the splash refreshes: the status reaches DONE and a new access token replaces
        // the old one, so 30 days is the first age that triggers a refresh.
        Prefs.putString(app, "TOKEN_EXPIRE_TIME", daysAgo(30))
        val refresh = restart()
        waitFor("the refresh") { refresh.statusRefreshToken.value == NetworkStatus.DONE }
        assertNotEquals(token, Prefs.getString(app, "ACCESS_TOKEN"))
    }

    // ---- edit the profile ----

    private fun openEdit(main: MainActivity): EditProfileActivity {
        // Logs in and waits for the profile to load before clicking its edit button.
        login(main)
        profileShows(main, "علی رضایی")
        main.findViewById<View>(R.id.imageButtonEditProfile).performClick()
        return follow(main, EditProfileActivity::class.java)
    }

    /** A picture file, as a gallery or a camera app leaves it. */
    private fun picture(file: File): File = file.also {
        // Writes a real 400 by 300 JPEG, so that the picker and crop steps find a readable image
        // at the path they are given.
        it.parentFile?.mkdirs()
        it.outputStream().use { out -> Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out) }
    }

    /** Runs the crop screen that [edit] opened and hands its answer back. */
    private fun crop(edit: EditProfileActivity) {
        // The editor starts the cropper for a result. The test runs CropImageActivity with that
        // same intent, then feeds the cropper's result code and data back to the editor, as if the
        // cropper had returned.
        val request = shadowOf(edit).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, request.intent.component?.className)
        val cropper = start(CropImageActivity::class.java, request.intent).get()
        shadowOf(edit).receiveResult(request.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        waitFor { true }
    }

    @Test
    fun editTheProfileWithAGalleryAvatarAndACameraCoverThenTheProfileShowsIt() {
        val main = launchMain()
        val edit = openEdit(main)
        edit.type(R.id.editeTextBio, "طراح و برنامه نویس")
        edit.type(R.id.editeTextInstagram, "ali.rezaei")
        // Bio and Instagram are filled but the spinner has no state yet, so saving is refused on
        // the device.
        edit.tap(R.id.fabSave)   // no state chosen yet
        assertTrue(shows(edit, str(R.string.for_save_please_fill_inputs)))
        val spinner = edit.findViewById<Spinner>(R.id.spinnerSate)
        // Selects the spinner entry equal to the wanted province name; first() throws if the list
        // lacks it.
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == "اصفهان" })

        // the avatar from the gallery, once the user allows reading it
        edit.tap(R.id.fabEditeProfilePic)
        edit.tap(R.id.selectBtnGallery)
        // Grants the permission to the shadow application, then hands the grant to the activity's
        // onRequestPermissionsResult, as the system would after its dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        edit.onRequestPermissionsResult(300, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val chooser = shadowOf(edit).nextStartedActivityForResult
        // The gallery pick goes through a chooser whose wrapped intent is ACTION_GET_CONTENT. The
        // result handed back points at a JPEG in the cache directory.
        assertEquals(Intent.ACTION_GET_CONTENT, (chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        shadowOf(edit).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture(File(app.cacheDir, "gallery/photo.jpg")))))
        crop(edit)

        // the cover from the camera, which writes into the app's own file shared through its FileProvider
        edit.tap(R.id.imageButtonCover)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        edit.tap(R.id.selectBtnCamera)
        val camera = shadowOf(edit).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The camera intent names its output URI, whose authority must be the app's FileProvider
        // authority. The test strips the external_app_files prefix, writes the picture at that
        // path under the external files directory, and returns RESULT_OK with no data, as camera
        // apps do when given EXTRA_OUTPUT.
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("ir.sarzaminfile.provider", output.authority)
        picture(File(app.getExternalFilesDir(null), output.path!!.removePrefix("/external_app_files/")))
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null)
        crop(edit)
        // the camera opened again and cancelled leaves the cropped cover chosen
        edit.tap(R.id.imageButtonCover)
        edit.tap(R.id.selectBtnCamera)
        shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)

        edit.tap(R.id.fabSave)
        waitFor("the save") { edit.isFinishing }
        assertEquals(str(R.string.profile_edited_seccessfuly), lastToast())
        // Saving uploaded the pictures: every entry in Store.uploads must hold a non-empty second
        // value. The entries are read under the Store lock.
        assertTrue(synchronized(Store) { Store.uploads.values.all { it.second.isNotEmpty() } })
        profileShows(main, "طراح و برنامه نویس")
        // opened again, the editor shows what the server keeps, the pictures among it
        main.findViewById<View>(R.id.imageButtonEditProfile).performClick()
        val again = follow(main, EditProfileActivity::class.java)
        // The reopened editor is filled from what the server kept: the chosen state and the
        // Instagram name. The PROFILE extra it was started with holds avatar and cover URLs under
        // the site's uploads path.
        assertEquals("اصفهان", again.findViewById<Spinner>(R.id.spinnerSate).selectedItem)
        assertEquals("ali.rezaei", again.findViewById<TextView>(R.id.editeTextInstagram).text.toString())
        val saved = again.intent.getParcelableExtra<ir.ixsanex.model.output.profile.ProfileModel>("PROFILE")!!.data!!
        assertTrue(saved.avatar!!.startsWith(baseUrl + "wp-content/uploads/") && saved.cover!!.startsWith(baseUrl + "wp-content/uploads/"))
    }

    @Test
    fun editChecksTheEmailAndShowsTheServersMessageForATakenMobile() {
        val main = launchMain()
        val edit = openEdit(main)
        val spinner = edit.findViewById<Spinner>(R.id.spinnerSate)
        // Position 1 fills the state, so that the email check is the one this save reaches.
        spinner.setSelection(1)
        edit.type(R.id.editeTextEmail, "ali@")
        edit.tap(R.id.fabSave)
        assertTrue(shows(edit, str(R.string.email_is_not_valid)))
        // A first name of a single space counts as empty and gives the fill-inputs message, even
        // with a valid email.
        edit.type(R.id.editeTextFName, " ")
        edit.type(R.id.editeTextEmail, "ali@example.com")
        edit.tap(R.id.fabSave)
        waitFor("the second message") { shows(edit, str(R.string.for_save_please_fill_inputs)) }

        edit.type(R.id.editeTextFName, "علی")
        edit.type(R.id.editeTextMobile, "09120000002")   // the teacher's
        edit.tap(R.id.fabSave)
        // The server catches a mobile number that belongs to another account, and its message
        // arrives as a toast.
        waitFor("the server's message") { lastToast() == "این شماره موبایل متعلق به کاربر دیگری است" }
    }

    // ---- settings ----

    private fun openSettings(main: MainActivity): PreferenceActivity {
        main.findViewById<View>(R.id.imageButtonSettings).performClick()
        return follow(main, PreferenceActivity::class.java).also { waitFor { true } }
    }

    /** Taps the settings row titled [title], as a tap on it in the list does. */
    private fun PreferenceActivity.row(title: Int) {
        // Takes the RecyclerView of the PreferenceFragmentCompat in the container and clicks the
        // first attached row whose texts include the title. first() throws if no attached row
        // matches.
        val list = (supportFragmentManager.findFragmentById(R.id.container) as PreferenceFragmentCompat).listView
        waitFor("the settings rows") { list.childCount > 0 }
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(str(title)) }.performClick()
        waitFor { true }
    }

    @Test
    fun settingsClearTheSearchHistoryAndLogOutAfterConfirmation() {
        val main = launchMain()
        login(main)
        profileShows(main, "علی رضایی")
        // Seeds one history entry and an empty cart in Paper, so that clearing the history and
        // logging out each have something to remove.
        Prefs.putListString(app, "HISTORY_LIST", arrayListOf("کاتلین:1403/01/01"))
        Paper.book().write("SHOPPING_CARD_ITEM", arrayListOf<Any>())
        val settings = openSettings(main)
        settings.row(R.string.preference_clear_history_title)
        assertEquals(emptyList<String>(), Prefs.getListString(app, "HISTORY_LIST"))
        assertEquals(str(R.string.search_history_cleared), lastToast())

        settings.row(R.string.preference_log_out_title)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertTrue(Prefs.getBoolean(app, "IS_USER_LOGIN")!!)
        settings.row(R.string.preference_log_out_title)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { settings.isFinishing }
        assertTrue(!Prefs.getBoolean(app, "IS_USER_LOGIN")!!)
        assertEquals(-1, Prefs.getInteger(app, "USER_ID"))
        assertEquals("", Prefs.getString(app, "ACCESS_TOKEN"))
        assertTrue(!Paper.book().contains("SHOPPING_CARD_ITEM"))
        waitFor("the login layout") { ProfileFragment.binding!!.errorYouNotRegister.layoutPleaseLogin.visibility == View.VISIBLE }
        assertNotEquals(View.VISIBLE, ProfileFragment.binding!!.drawerLayout.visibility)

        // logged out, log out only says so
        val again = start(PreferenceActivity::class.java).get()
        again.row(R.string.preference_log_out_title)
        assertEquals(str(R.string.you_are_not_login_yet), lastToast())
    }
}
