/*
 * Exercises the support-ticket screens against the stub server: the list sheet, the send sheet,
 * the ticket page and its replies. Tickets are seeded into Store.tickets and read back from it
 * under a lock on Store, so each test checks both what the screens show and what the server
 * stored. Picture attachments go through the real gallery-then-crop chain. pickFromGallery answers
 * the chooser with a generated PNG and runs the cropper activity, whose result is handed to the
 * host. Spinner choices need the sheet measured and laid out first, which choose does before
 * selecting.
 */
package ir.ixsanex.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.Spinner
import android.widget.TextView
import com.theartofdev.edmodo.cropper.CropImageActivity
import ir.ixsanex.AppTest
import ir.ixsanex.R
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetSendTicket.BottomSheetSendTicketFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTickets.BottomSheetTicketsFragment
import ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard.ProfileFragment
import ir.ixsanex.ui.ticket_details.TicketDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubserver.J
import stubserver.Store
import stubserver.StubServer
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class TicketsTest : AppTest() {

    /** The profile tab keeps its view and FAB state in static fields for the life of the process. */
    @Before
    fun grantStorage() {
        // Grants both storage permissions to the app before every test, so any check of them in
        // the attachment flows finds them already granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** A ticket of the seeded user to the site's support, answered once by it (as the support's panel does). */
    private fun answeredTicket(status: String = "2"): Int = synchronized(Store) {
        val id = Store.newId()
        // Both date fields get the same timestamp, two hours before the store's current time,
        // formatted by Store.wc.
        val now = Store.wc(Store.now().minusHours(2))
        // Sender 7 is the seeded user and recipient 1 the support side. The content keeps the
        // JSON-escaped closing tag <\/p>, which the page test expects to see as </p>. Status
        // defaults to "2"; the closed-ticket test passes "4", for which the page hides its reply
        // buttons.
        Store.tickets.add(linkedMapOf("id" to id, "sender" to 7, "recipient" to 1, "subject" to "2", "title" to "مشکل در دانلود",
            "content" to "<p>فایل دانلود نمی شود<\\/p>", "unit" to "فوری", "post_id" to 0, "status" to status, "date" to now, "updated" to now,
            "replies" to mutableListOf<Any?>(linkedMapOf("id" to Store.newId(), "sender" to 1, "date" to now,
                "content" to "<p>لطفا <a href=\"${AppTest.baseUrl}contact/\">این صفحه<\\/a> را ببینید<\\/p>"))))
        id
    }

    /**
     * Copies each stored ticket into a new HashMap while holding the lock, so assertions read a
     * snapshot. The copy is shallow, so nested values such as the replies list are still the
     * stored objects.
     */
    private fun tickets() = synchronized(Store) { Store.tickets.map { HashMap(it) as J } }

    /** A small PNG on the device, as the gallery hands it back. */
    private fun picture(): Uri {
        val file = File(app.cacheDir, "picked.png")
        // ImageIO runs in the JVM hosting the tests and writes a blank 40 by 30 RGB image as a
        // real PNG file for the app to open.
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file)
        return Uri.fromFile(file)
    }

    /** Answers the gallery chooser [host] opened with a picture, then the crop screen as the cropper does. */
    private fun pickFromGallery(host: Activity) {
        val chooser = shadowOf(host).nextStartedActivityForResult
        // The app must first start a chooser for result. nextStartedActivityForResult consumes it,
        // and receiveResult hands back the picture's file Uri as the chosen item.
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        shadowOf(host).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(picture()))
        // Receiving the picture makes the host start the crop screen for result. Peeking waits for
        // it without consuming it, and the next line takes it.
        waitFor("the crop screen") { shadowOf(host).peekNextStartedActivityForResult() != null }
        val crop = shadowOf(host).nextStartedActivityForResult.intent
        // The cropper runs as a real activity built from the host's own intent, so its result code
        // and data are what it produces for the picture.
        val cropper = start(CropImageActivity::class.java, crop).get()
        // The cropper's result is delivered to the host against the crop intent, completing the
        // round trip the host's result handling waits on.
        shadowOf(host).receiveResult(crop, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        waitFor("the picture") { true }
    }

    /** Picks [position] in a spinner of a sheet, laid out first as the screen is (the app's listener reads the row's view). */
    private fun choose(sheet: View, spinner: Int, position: Int) {
        // An exact 1080 px width with unbounded height lets each child take its natural height.
        // The layout that follows gives the spinner's row views a size before the selection is
        // made.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        sheet.layout(0, 0, sheet.measuredWidth, sheet.measuredHeight)
        // The second argument only turns off animating the change.
        sheet.findViewById<Spinner>(spinner).setSelection(position, false)
        waitFor("the choice") { true }
    }

    private fun fill(sheet: View, title: String, content: String) {
        sheet.findViewById<TextView>(R.id.editeTextTitle).text = title
        sheet.findViewById<TextView>(R.id.editeTextContent).text = content
    }

    @Test
    fun myTicketsListIsEmptyThenShowsASentTicketWhichOpensItsPage() {
        val main = dashboard()
        val sheet = drawer(main, R.string.drawer_tickets) as BottomSheetTicketsFragment
        val view = sheet.requireView()
        // With no tickets in Store, the list sheet shows its empty layout rather than rows.
        waitFor("the empty list") { view.findViewById<View>(R.id.error_empty_result).visibility == View.VISIBLE }

        view.findViewById<View>(R.id.fabSendNewTicket).performClick()
        // The FAB adds the send sheet as a child of the list sheet under the tag Send_Ticket.
        // Waiting for its view means the fragment has been created and inflated.
        waitFor("the send sheet") { sheet.childFragmentManager.findFragmentByTag("Send_Ticket")?.view != null }
        val send = sheet.childFragmentManager.findFragmentByTag("Send_Ticket")!!.requireView()
        fill(send, "سوال درباره خرید", "چطور خرید کنم؟")
        send.findViewById<View>(R.id.buttonSend).performClick()
        // One row in the list means the newly sent ticket came back from the server into the same
        // sheet.
        waitFor("the list again") { rows(list(view)).size == 1 }
        assertTrue(rows(list(view))[0], rows(list(view))[0].contains("سوال درباره خرید") && rows(list(view))[0].contains("در انتظار پاسخ"))
        // The empty layout must be hidden once a row exists, not merely covered by the list.
        assertEquals(View.GONE, view.findViewById<View>(R.id.error_empty_result).visibility)

        row(list(view), "سوال درباره خرید").findViewById<View>(R.id.fabViewTicketDetails).performClick()
        val page = follow(main, TicketDetailsActivity::class.java)
        waitFor("the ticket") { shows(page, "سوال درباره خرید") }
    }

    @Test
    fun sendATicketNeedsTitleContentAndForAProductSubjectAProductAndCarriesAGalleryPicture() {
        val main = dashboard()
        val sheet = drawer(main, R.string.drawer_send_ticket) as BottomSheetSendTicketFragment
        val view = sheet.requireView()
        val products = view.findViewById<Spinner>(R.id.spinnerProduct)
        // The product spinner is filled from the server. A count of 2 marks that load as finished,
        // so the checks below run against a filled form.
        waitFor("the contacts") { products.adapter?.count == 2 }

        view.findViewById<View>(R.id.buttonSend).performClick()
        // An empty form is refused with this toast, and the later single() shows that nothing was
        // stored for it.
        assertEquals(main.getString(R.string.please_enter_all_inputs), lastToast())
        fill(view, "دانلود", "لینک دانلود کار نمی کند")
        choose(view, R.id.spinnerSubject, 1)
        // Subject position 1 is one that needs a product, so choosing it shows the product
        // selector.
        waitFor("the product choice") { view.findViewById<View>(R.id.layoutSelectProduct).visibility == View.VISIBLE }
        view.findViewById<View>(R.id.layoutAddAttachment).performClick()
        view.findViewById<View>(R.id.selectBtnGallery).performClick()
        pickFromGallery(main)
        // The label ends in .jpg although picture() wrote a PNG, so it names the cropped output
        // rather than the picked file.
        assertTrue(view.findViewById<TextView>(R.id.textViewAttachment).text.endsWith(".jpg"))
        view.findViewById<View>(R.id.buttonSend).performClick()
        // A product subject with no product chosen is refused with its own toast; this check is
        // waited on rather than read at once.
        waitFor("the product check") { lastToast() == "لطفا محصول مرتبط با تیکت را انتخاب کنید" }
        choose(view, R.id.spinnerProduct, 1)

        view.findViewById<View>(R.id.buttonSend).performClick()
        waitFor("the ticket") { lastToast() == main.getString(R.string.thanks_yout_ticket_has_ben_send) }
        // single() fails if any of the refused attempts also stored a ticket.
        val sent = tickets().single()
        assertEquals("دانلود", sent["title"])
        // Stored numbers may come back as any Number type, so the recipient is compared as a Long;
        // 1 is the same support recipient the seeded tickets use.
        assertEquals(1L, (sent["recipient"] as Number).toLong())
        val content = sent["content"].toString()
        // the refused send left no second copy of the picture in the content
        assertTrue(content, content.split(AppTest.baseUrl + "wp-content/uploads/").size == 2 && content.contains("لینک دانلود کار نمی کند"))
        assertTrue(synchronized(Store) { Store.uploads.isNotEmpty() })
    }

    @Test
    fun aTicketPageShowsItsMetaContentAndRepliesWhoseLinksOpenInCustomTabs() {
        answeredTicket()
        val main = dashboard()
        val view = drawer(main, R.string.drawer_tickets).requireView()
        waitFor("the ticket row") { rows(list(view)).size == 1 }
        row(list(view), "مشکل در دانلود").findViewById<View>(R.id.fabViewTicketDetails).performClick()
        val page = follow(main, TicketDetailsActivity::class.java)
        waitFor("the ticket") { shows(page, "مشکل در دانلود") }
        // The page shows the label for status 2 and the display names of both sender 7 and the
        // support side.
        assertTrue(shows(page, "وضعیت: پاسخ داده شده") && shows(page, "علی رضایی") && shows(page, "پشتیبانی ایکس‌سانکس"))
        assertFalse(page.findViewById<TextView>(R.id.textViewDate).text.isNullOrBlank())
        // The WebView's last loadDataWithBaseURL must hold the plain </p>, so the stored escape is
        // undone before display.
        assertTrue(shadowOf(page.findViewById<WebView>(R.id.textViewContent)).lastLoadDataWithBaseURL.data.contains("<p>فایل دانلود نمی شود</p>"))

        // Replies are rows of a list in the page's own window; this one is found by the support
        // side's name.
        val reply = row(list(page.window.decorView), "پشتیبانی ایکس‌سانکس")
        assertFalse(reply.findViewById<TextView>(R.id.textViewDate).text.isNullOrBlank())
        val body = reply.findViewById<WebView>(R.id.textViewDescription)
        assertTrue(shadowOf(body).lastLoadDataWithBaseURL.data.contains("این صفحه"))
        // Calling the reply body's WebViewClient directly acts as a tap on a link to a page of the
        // site. The app answers by starting an ACTION_VIEW activity for that exact URL.
        body.webViewClient.shouldOverrideUrlLoading(body, request(AppTest.baseUrl + "contact/"))
        shadowOf(page).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals(AppTest.baseUrl + "contact/", it.dataString) }
        body.webViewClient.shouldOverrideUrlLoading(body, request(AppTest.baseUrl + "media/picture.jpg"))
        // A .jpg link under the site's media path starts no activity. The earlier
        // nextStartedActivity consumed the previous start, so this null concerns the image link
        // alone.
        assertEquals(null, shadowOf(page).nextStartedActivity)
    }

    @Test
    fun aReplyNeedsTextCarriesAGalleryPictureAndShowsAfterTheReload() {
        val id = answeredTicket()
        val main = dashboard()
        val view = drawer(main, R.string.drawer_tickets).requireView()
        waitFor("the ticket row") { rows(list(view)).size == 1 }
        row(list(view), "مشکل در دانلود").findViewById<View>(R.id.fabViewTicketDetails).performClick()
        val page = follow(main, TicketDetailsActivity::class.java)
        waitFor("the ticket") { rows(list(page.window.decorView)).size == 1 }
        // Status 2 leaves the page's reply button visible.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.sendReply).visibility)
        page.findViewById<View>(R.id.sendReply).performClick()
        page.findViewById<View>(R.id.imageButtonAttachment).performClick()
        page.findViewById<View>(R.id.selectBtnGallery).performClick()
        pickFromGallery(page)

        // no text, no reply
        page.findViewById<View>(R.id.imageButtonSend).performClick()
        waitFor("nothing") { true }
        // Reading the store checks the server side: it still holds only the seeded support reply.
        assertEquals(1, (tickets().single()["replies"] as List<*>).size)

        page.findViewById<TextView>(R.id.editTextReply).text = "ممنون، درست شد"
        page.findViewById<View>(R.id.imageButtonSend).performClick()
        waitFor("the reply") { lastToast() == page.getString(R.string.your_reply_has_been_send) }
        // Two rows are the seeded support reply and the new one, shown after the page reloads the
        // ticket.
        waitFor("the reload") { rows(list(page.window.decorView)).size == 2 }
        val mine = row(list(page.window.decorView), "علی رضایی").findViewById<WebView>(R.id.textViewDescription)
        assertTrue(shadowOf(mine).lastLoadDataWithBaseURL.data.contains("ممنون، درست شد"))
        // Finds the seeded ticket by id in a fresh snapshot and returns its last reply's content,
        // so each call sees the state after the latest send.
        fun lastReply() = ((tickets().first { (it["id"] as Number).toInt() == id }["replies"] as List<*>).last() as Map<*, *>)["content"].toString()
        val content = lastReply()
        // Exactly one uploads URL plus the text: the picture kept after the empty send went out
        // with this reply, once.
        assertTrue(content, content.split(AppTest.baseUrl + "wp-content/uploads/").size == 2 && content.contains("ممنون، درست شد"))

        // the next reply carries its own text alone
        page.findViewById<View>(R.id.sendReply).performClick()
        page.findViewById<TextView>(R.id.editTextReply).text = "دوباره"
        page.findViewById<View>(R.id.imageButtonSend).performClick()
        waitFor("the second reply") { rows(list(page.window.decorView)).size == 3 }
        val again = lastReply()
        // The text-only reply holds neither the first reply's text nor an uploads link, so both
        // the input and the attachment were cleared after the first send.
        assertTrue(again, again.contains("دوباره") && !again.contains("ممنون") && !again.contains("wp-content/uploads/"))
    }

    @Test
    fun aClosedTicketTakesNoReplyAndTheFabAndServerRefusalsAndErrorsAreShown() {
        answeredTicket("4")
        val main = dashboard()
        val view = drawer(main, R.string.drawer_tickets).requireView()
        waitFor("the ticket row") { rows(list(view)).size == 1 }
        row(list(view), "مشکل در دانلود").findViewById<View>(R.id.fabViewTicketDetails).performClick()
        val page = follow(main, TicketDetailsActivity::class.java)
        waitFor("the ticket") { rows(list(page.window.decorView)).size == 1 }
        assertTrue(shows(page, "بسته شده"))
        // Status 4 hides the reply button on the page and also on the support reply's row.
        assertEquals(View.GONE, page.findViewById<View>(R.id.sendReply).visibility)
        assertEquals(View.GONE, row(list(page.window.decorView), "پشتیبانی").findViewById<View>(R.id.sendReply).visibility)

        // the profile FAB opens the send sheet too; a blank title passes the app's check, not the server's
        ProfileFragment.binding!!.appBarProfile.contentFabProfile.fab.performClick()
        // Clicking the main FAB and then its send-ticket button adds a
        // BottomSheetSendTicketFragment to the profile fragment's children.
        ProfileFragment.binding!!.appBarProfile.contentFabProfile.fabSendTicket.performClick()
        waitFor("the send sheet") { profile(main).childFragmentManager.fragments.any { it is BottomSheetSendTicketFragment && it.view != null } }
        val send = profile(main).childFragmentManager.fragments.first { it is BottomSheetSendTicketFragment }.requireView()
        waitFor("the contacts") { send.findViewById<Spinner>(R.id.spinnerProduct).adapter?.count == 2 }
        fill(send, " ", "متن")
        send.findViewById<View>(R.id.buttonSend).performClick()
        // A title of one space is not empty, so the app sends it. The server refuses it, and the
        // sheet shows the server's own message in its error text.
        waitFor("the refusal") { send.findViewById<TextView>(R.id.text_view_error).text == "عنوان تیکت را وارد کنید" }
        // Only the seeded ticket is stored after the refusal.
        assertEquals(1, tickets().size)

        StubServer.failAll = true
        val again = drawer(main, R.string.drawer_tickets).requireView()
        // With every stub request failing, a newly opened list sheet shows the no-connection
        // layout plus a toast with the server_error_500 string.
        waitFor("the error") { again.findViewById<View>(R.id.error_no_connection).visibility == View.VISIBLE }
        assertEquals(main.getString(R.string.server_error_500), lastToast())
        StubServer.failAll = false
        // The retry button inside the no-connection layout loads the seeded ticket into the same
        // sheet once failAll is cleared.
        again.findViewById<View>(R.id.error_no_connection).findViewById<View>(R.id.tryAgain).performClick()
        waitFor("the tickets") { rows(list(again)).size == 1 }
    }
}
