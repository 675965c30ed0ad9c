package ir.ixsanex

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Before
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ir.ixsanex.ui.finalize_purchase.FinalizePurchaseActivity
import ir.ixsanex.ui.login_signup.Login.LoginActivity
import ir.ixsanex.ui.login_signup.Register.RegisterActivity
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard.ProfileFragment
import ir.ixsanex.ui.splash_screen.SplashActivity
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowToast
import io.paperdb.Paper
import okhttp3.OkHttpClient
import stubserver.StubServer

/** Runs the app in Robolectric against the stand-in site of stubs/server, reseeded for each test. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: App get() = RuntimeEnvironment.getApplication() as App

    private val started = ArrayList<ActivityController<*>>()

    @Before
    fun pointAtServer() {
        AppConfigs.BASE_URL = baseUrl
        StubServer.reset()
        freshProcess()
    }

    @After
    fun closeActivities() {
        settle()
        started.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Paper's storage and the app's static fields (the tab fragments' views, the lists' paging state in the
     * data sources' and adapters' companions, the listeners the screens hand each other) last as long as the
     * process; each test is a new process to them.
     */
    private fun freshProcess() {
        Paper.book().destroy()
        for ((field, value) in firstValues) field.set(null, if (value is ArrayList<*>) ArrayList(value) else value)
    }

    /**
     * Runs the main looper until [done] holds, while the app's requests go on in other threads. A check that
     * throws (a list between two loads, a view not made yet) counts as not yet.
     */
    fun waitFor(what: String = "condition", timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // the clock moves on too, so that frames are drawn and lists laid out
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            val failure = try { if (done()) return; null } catch (e: RuntimeException) { e }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what", failure)
            Thread.sleep(20)
        }
    }

    /** Lets the requests still in flight finish and their answers reach the screens of this test, not the next. */
    private fun settle() {
        val clients = listOf("apiClient", "apiClientWoocammerc").map {
            Class.forName("ir.ixsanex.network.ApiServiceKt").getDeclaredField(it).apply { isAccessible = true }.get(null) as OkHttpClient
        }
        fun quiet() = clients.all { it.dispatcher.runningCallsCount() == 0 }
        runCatching { waitFor("the app's requests", 5000) { quiet() && shadowOf(Looper.getMainLooper()).idle().let { quiet() } } }
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): ActivityController<T> {
        val controller = if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent)
        started.add(controller)
        return controller.setup()
    }

    /** The activity that [from] started last, built and set up as Android would. */
    fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
        if (next.component?.className != cls.name) throw AssertionError("started ${next.component?.className}, not ${cls.name}")
        return start(cls, next).get()
    }

    /** Starts the app as a launcher would: the splash loads the site, then opens Main on the home tab. */
    fun launchMain(): MainActivity {
        val splash = start(SplashActivity::class.java).get()
        waitFor("the splash to open Main") { shadowOf(splash).peekNextStartedActivity() != null }
        return follow(splash, MainActivity::class.java)
    }

    /** Selects a tab of the bottom navigation, as a tap on it does. */
    fun tab(main: MainActivity, id: Int) {
        MainActivity.mlmBottomNavigation.selectedItemId = id
        waitFor("the tab") { true }
    }

    /** Opens the login screen from the profile tab's login button. */
    fun openLogin(main: MainActivity): LoginActivity {
        tab(main, R.id.navigation_profile)
        main.findViewById<View>(R.id.error_you_not_register).findViewById<View>(R.id.buttonLogin).performClick()
        return follow(main, LoginActivity::class.java)
    }

    /** Opens the sign-up screen from the login screen's sign-up button. */
    fun openRegister(main: MainActivity): RegisterActivity =
        follow(openLogin(main).also { it.findViewById<View>(R.id.buttonSignup).performClick(); waitFor { true } }, RegisterActivity::class.java)

    /** Fills the sign-up form. */
    fun RegisterActivity.fill(user: String, mobile: String, pass: String, again: String = pass) {
        mapOf(R.id.editeTextUsername to user, R.id.editeTextMobileNumber to mobile, R.id.editeTextPass to pass, R.id.editeTextVerifyPass to again)
            .forEach { (id, text) -> findViewById<TextView>(id).text = text }
    }

    /** Logs the seeded user in through the profile tab's login button and the login screen. */
    fun login(main: MainActivity, user: String = "demo", password: String = "demo1234"): LoginActivity {
        val login = openLogin(main)
        login.findViewById<TextView>(R.id.editeTextUsername).text = user
        login.findViewById<TextView>(R.id.editeTextPass).text = password
        login.findViewById<View>(R.id.buttonLogin).performClick()
        waitFor("the login") { login.isFinishing }
        return login
    }

    /** The text of the last toast the app showed (its custom layout's text). */
    fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.let { texts(it).joinToString(" ") }

    /** Every text shown under [root], in layout order. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && !v.text.isNullOrBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The texts of every row of a list, each row bound by the list's own adapter as it would be on screen. */
    fun rows(list: RecyclerView): List<String> {
        val adapter = list.adapter ?: return emptyList()
        @Suppress("UNCHECKED_CAST") val a = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until a.itemCount).map { position ->
            val holder = a.createViewHolder(list, a.getItemViewType(position))
            a.bindViewHolder(holder, position)
            texts(holder.itemView).joinToString(" | ")
        }
    }

    fun rows(activity: Activity, id: Int) = rows(activity.findViewById<RecyclerView>(id))

    fun shows(activity: Activity, text: String) = texts(activity.window.decorView).any { it.contains(text) }

    /** The app's string [id], formatted with [args] when given. */
    fun str(id: Int, vararg args: Any): String = if (args.isEmpty()) app.getString(id) else app.getString(id, *args)

    fun <T : View> View.v(id: Int): T = findViewById(id)

    /** The intent that [from] started last. */
    fun started(from: Activity): Intent =
        shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing was started")

    /** The list (R.id.recycler_view) of a screen or sheet. */
    fun list(root: View): RecyclerView = root.findViewById(R.id.recycler_view)
    fun list(activity: Activity): RecyclerView = activity.findViewById(R.id.recycler_view)

    /** The row at [position] of [list], created and bound by the list's adapter as on screen. */
    fun item(list: RecyclerView, position: Int): View {
        @Suppress("UNCHECKED_CAST") val a = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = a.createViewHolder(list, a.getItemViewType(position))
        a.bindViewHolder(holder, position)
        return holder.itemView
    }

    /** The row of [list] that shows [text], bound by the list's adapter; taps its view [id] when given. */
    fun row(list: RecyclerView, text: String, id: Int? = null): View {
        @Suppress("UNCHECKED_CAST") val a = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        for (position in 0 until a.itemCount) {
            val holder = a.createViewHolder(list, a.getItemViewType(position))
            a.bindViewHolder(holder, position)
            if (!texts(holder.itemView).any { it.contains(text) }) continue
            if (id != null) { holder.itemView.findViewById<View>(id).performClick(); waitFor { true } }
            return holder.itemView
        }
        throw AssertionError("no row shows $text in ${rows(list)}")
    }

    /** The shown child fragment of [host] with [tag] (a sheet it opened), once its view is made. */
    fun <T : Fragment> child(host: Fragment, tag: String): T {
        var f: Fragment? = null
        waitFor("the $tag sheet") { f = host.childFragmentManager.findFragmentByTag(tag); f?.view != null }
        @Suppress("UNCHECKED_CAST") return f as T
    }

    /** A main-frame GET of [url], as a WebView hands it to its client. */
    fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** A call to the stand-in site's REST API with the shop's keys (as its admin would make it). */
    fun http(path: String, method: String = "GET", body: String? = null): String {
        val c = URL(baseUrl + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString("ck_ixsanex:cs_ixsanex".toByteArray()))
        if (body != null) { c.doOutput = true; c.setRequestProperty("Content-Type", "application/json"); c.outputStream.use { it.write(body.toByteArray()) } }
        return c.inputStream.readBytes().toString(Charsets.UTF_8)
    }

    fun profile(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.fragments.first { it is ProfileFragment } as ProfileFragment

    /** Starts the app, logs the seeded user in on the profile tab and waits for the dashboard. */
    fun dashboard(): MainActivity {
        val main = launchMain()
        login(main)
        waitFor("the dashboard") { ProfileFragment.binding!!.drawerLayout.visibility == View.VISIBLE && ProfileFragment.binding!!.progressbar.visibility == View.GONE }
        return main
    }

    /** Taps the profile drawer's entry [name], as a tap on its row in the expandable list does. */
    fun tapDrawerEntry(name: Int) {
        val text = str(name)
        val list = ProfileFragment.binding!!.profileExpandableListView
        val adapter = list.expandableListAdapter
        for (g in 0 until adapter.groupCount) for (c in 0 until adapter.getChildrenCount(g)) {
            if (adapter.getChild(g, c) != text) continue
            list.expandGroup(g)
            val flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c))
            list.performItemClick(adapter.getChildView(g, c, false, null, list), flat, adapter.getChildId(g, c))
            return
        }
        throw AssertionError("no drawer entry $text")
    }

    /** Taps the profile drawer's entry [name]; returns the sheet it shows. */
    fun drawer(main: MainActivity, name: Int): DialogFragment {
        val before = profile(main).childFragmentManager.fragments.toSet()
        tapDrawerEntry(name)
        var sheet: Fragment? = null
        waitFor("the sheet of ${str(name)}") { sheet = profile(main).childFragmentManager.fragments.firstOrNull { it !in before }; sheet?.view != null }
        return sheet as DialogFragment
    }

    /** The Custom Tab that [f] started for its result, if any (started activities are kept in one list for all). */
    fun tab(f: FinalizePurchaseActivity): IntentForResult? {
        while (true) { val next = shadowOf(f).nextStartedActivityForResult ?: return null; if (next.intent.data != null) return next }
    }

    /** Taps pay and returns the Custom Tab started for the payment page. */
    fun pay(f: FinalizePurchaseActivity): Intent {
        f.findViewById<View>(R.id.fabPay).performClick()
        var started: IntentForResult? = null
        waitFor("the payment page") { started = tab(f); started != null }
        return started!!.intent
    }

    /**
     * Charges the wallet with [amount] as a user does: the recharge transactions sheet, its charge sheet, the billing
     * details, the payment screen and the payment page, which the billing service answers paid.
     */
    fun charge(main: MainActivity, amount: String) {
        val recharge = drawer(main, R.string.drawer_transactions_recharge)
        recharge.requireView().findViewById<View>(R.id.fabAccountCharging).performClick()
        val sheet = child<Fragment>(recharge, "Charging_amount")
        sheet.requireView().findViewById<TextView>(R.id.editeTextAmount).text = amount
        sheet.requireView().findViewById<View>(R.id.buttonChargingWallet).performClick()
        // no billing email yet: the short address form comes first, filled from the profile
        val address = child<DialogFragment>(sheet, "Register_Address")
        address.requireView().findViewById<View>(R.id.buttonSend).performClick()
        waitFor("the address to be saved") { address.dialog?.isShowing != true }
        sheet.requireView().findViewById<View>(R.id.buttonChargingWallet).performClick()
        waitFor("the payment screen") { shadowOf(main).peekNextStartedActivity() != null }
        val f = follow(main, FinalizePurchaseActivity::class.java)
        waitFor("the pay button") { f.findViewById<View>(R.id.fabPay).visibility == View.VISIBLE }
        val tab = pay(f)
        StubServer.billing = { true }
        URL(tab.dataString).readBytes()
        shadowOf(f).receiveResult(tab, Activity.RESULT_CANCELED, null)
        waitFor("the paid order") { f.isFinishing }
        recharge.dismiss()
        waitFor { true }
    }

    companion object {
        val baseUrl: String by lazy { StubServer.start() }

        /**
         * The static fields that the app's own classes may change, as a new process has them (read before the
         * first test uses them). AppConfigs is left out: App.onCreate and the test set it before each test.
         */
        private val firstValues: Map<Field, Any?> by lazy {
            val loader = App::class.java.classLoader!!
            val root = File(loader.getResource("ir/ixsanex/App.class")!!.toURI()).parentFile.parentFile.parentFile
            root.resolve("ir").walk().filter { it.name.endsWith(".class") }
                .map { it.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.') }
                .filter { !Regex("\\.R(\\$.*)?$").containsMatchIn(it) && it != AppConfigs::class.java.name }
                .flatMap { Class.forName(it, false, loader).declaredFields.asSequence() }
                .filter { Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) }
                .associateWith { it.isAccessible = true; it.get(null).let { v -> if (v is ArrayList<*>) ArrayList(v) else v } }
        }
    }
}
