/*
 * Shows a user's downloadable files in a RecyclerView, filters them by product name, and starts
 * downloads. On Android Q and later the download button opens the link in a custom tab. On older
 * versions it first asks the permission callback, then PRDownloader saves the file while a
 * per-download notification and the row's progress bar track it. Each download id is mapped to its
 * holder in holdersById. The notification's cancel button goes through the NotificationAction
 * receiver back to cancelDownload, which uses that map to reset the right row. Filtering swaps
 * dataListFiltered, which every bind and click handler reads by position.
 */
package ir.ixsanex.adapter

import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.text.format.Formatter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.RecyclerView

import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.Status
import com.google.firebase.crashlytics.FirebaseCrashlytics

import ir.ixsanex.R
import ir.ixsanex.databinding.ItemMyDownloadsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.downloads.DownloadsModelItem

import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat

/**
 * Rows are bound from dataListFiltered, while dataList stays the unfiltered source the filter
 * searches. callForPermission is asked before each pre-Q download, and the adapter passes itself
 * as the CancelDownload to the notification receiver.
 */
class MyDownloadsAdapter(
    val mContext: Context, var dataList: List<DownloadsModelItem>,
    private val callForPermission: CallForPermission
) : RecyclerView.Adapter<MyDownloadsAdapter.ViewHolder>(), Filterable, CancelDownload {

    companion object

    private var mgr: DownloadManager? = null
    /**
     * Holds only the most recently started download's id. Each row's buttons, notification,
     * PendingIntent request codes and channel use the id kept in that row's holder.
     */
    var prDownloaderId: Int = 0

    /**
     * Maps each started PRDownloader id to the holder that started it. downloadFile fills it after
     * start() returns, and cancelDownload reads it to reset that row.
     */
    private val holdersById = HashMap<Int, ViewHolder>()
    /**
     * Starts as the same list as dataList; the filter replaces it, and item count, binds and click
     * handlers all index into it.
     */
    private var dataListFiltered = dataList
    private var lastDownload: Long = -1
    /**
     * Set by downloadFile to the item's file name followed by the last URL path segment, e.g. name
     * "Guide" and URL ending "/files/a.pdf" give "Guidea.pdf". downloadPdfWithMediaStore reuses
     * whatever value the latest download left.
     */
    private var fileName: String = ""
    val notificationManagerCompat: NotificationManagerCompat = NotificationManagerCompat.from(mContext)

    class ViewHolder(val binding: ItemMyDownloadsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // Holds 0 until downloadFile stores the PRDownloader id. Stop/resume, cancel and the
        // notification PendingIntents all use this value.
        var downloadId = 0
    }

    /**
     * The listener and holder live in static companion fields; the listener picks the row from the
     * download id carried by the broadcast.
     */
    class NotificationAction : BroadcastReceiver() {
        companion object {
            /**
             * Both fields are overwritten each time createNotificationBuilder runs, so they hold
             * the adapter and holder of the latest download to build a notification.
             */
            private lateinit var mCancelDownload: CancelDownload
            private lateinit var mHolder: ViewHolder

            /**
             * False until initInterface has run at least once in the current process.
             */
            private fun isReady() = ::mCancelDownload.isInitialized && ::mHolder.isInitialized
        }

        fun initInterface(cancelDownload: CancelDownload, holder: ViewHolder) {
            mCancelDownload = cancelDownload
            mHolder = holder
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            // Defaults to 0 when the extra is missing.
            val iD = intent?.getIntExtra("ID", 0)
            // With no adapter to call back, only the notification with this id is dismissed.
            if (!isReady()) {
                context?.let { NotificationManagerCompat.from(it).cancel(iD!!) }
                return
            }
            // The adapter looks the row up from holdersById by this id, so that lookup, not
            // mHolder, decides which row is reset.
            mCancelDownload.cancelDownload(iD!!, mHolder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ItemMyDownloadsBinding.inflate(LayoutInflater.from(mContext), parent, false)
        // The accent colour is read from preferences as a string that Color.parseColor must
        // accept. It tints the name, download, copy and stop/resume views once per created holder.
        val accentColor = Prefs.getString(mContext, "COLOR_ACCENT")
        view.textViewDownloadName.setTextColor(Color.parseColor(accentColor))
        view.fabDownload.setColorFilter(Color.parseColor(accentColor))
        view.fabCopyDownloadLink.setColorFilter(Color.parseColor(accentColor))
        view.fabStopResume.backgroundTintList = ColorStateList.valueOf(Color.parseColor(accentColor))
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataListFiltered.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Read from the row's download status on every bind and captured by the stop/resume
        // listener.
        var isDownloadStoped = PRDownloader.getStatus(holder.downloadId) == Status.PAUSED
        holder.binding.textViewDownloadName.text = dataListFiltered[position].downloadName
        holder.binding.textViewProductName.text = dataListFiltered[position].productName
        // The value "unlimited" is shown as an infinity sign; any other value is shown as given.
        if (dataListFiltered[position].downloadsRemaining == "unlimited") {
            holder.binding.textViewRemainingDownloads.text = "∞"
        } else {
            holder.binding.textViewRemainingDownloads.text =
                dataListFiltered[position].downloadsRemaining
        }

        // "never" maps to a localized string; any other value is converted to a Persian calendar
        // date by convertTime.
        if (dataListFiltered[position].accessExpires == "never") {
            holder.binding.textViewExpirationDate.text = mContext.getString(R.string.never)
        } else {
            holder.binding.textViewExpirationDate.text =
                convertTime(dataListFiltered[position].accessExpires!!)
        }


        holder.binding.fabDownload.setOnClickListener {
            // From Android Q the link goes to a custom tab instead of PRDownloader, so no storage
            // permission is asked for.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                openChromeCustomTab(dataListFiltered[position].file?.file!!)
            } else {
                // The download starts only when callPermission returns true; otherwise the click
                // does nothing further.
                if (callForPermission.callPermission()) {
                    downloadFile(position, holder)
                }
            }

        }

        holder.binding.fabCancel.setOnClickListener {
            // Cancels by the holder's stored id, and swaps the buttons back in right away instead
            // of waiting for the cancel callback.
            PRDownloader.cancel(holder.downloadId)
            showProgressDownload(holder, false)
        }

        // The local flag flips on each click. From running, the first click pauses and shows the
        // play icon, and the next click resumes and shows the pause icon. The next bind rebuilds
        // the flag from PRDownloader's status.
        holder.binding.fabStopResume.setOnClickListener {
            if (!isDownloadStoped) {
                holder.binding.fabStopResume.setImageResource(R.drawable.ic_round_play_arrow_24)
                PRDownloader.pause(holder.downloadId)
                isDownloadStoped = true
            } else {
                holder.binding.fabStopResume.setImageResource(R.drawable.ic_round_pause_24)
                PRDownloader.resume(holder.downloadId)
                isDownloadStoped = false
            }
        }

        holder.binding.fabCopyDownloadLink.setOnClickListener {
            val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the same URL the download button uses.
            val clip = ClipData.newPlainText("download_link", dataListFiltered[position].file?.file)
            clipboard.setPrimaryClip(clip)
            ToastUtils.showToast(
                mContext,
                mContext.getString(R.string.download_link_has_been_copy),
                isError = false,
                isLengthLong = true
            )

        }

    }

    private fun convertTime(date: String): String {
        // Parses only the shown date-time pattern, with no zone part. The result is rendered as
        // year/month/day in the Persian calendar.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val perDate = PersianDate(sdf.parse(date))
        val perDateFormate = PersianDateFormat("Y/m/d")
        return perDateFormate.format(perDate)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val result: List<DownloadsModelItem>
                // An empty query restores the full dataList.
                if (charString.isEmpty()) {
                    result = dataList
                } else {
                    val filteredList: MutableList<DownloadsModelItem> = ArrayList()
                    // Matching ignores case: the query "PDF" matches the product name "My pdf
                    // guide".
                    for (row in dataList) {

                        // match on the product name
                        if (row.productName?.lowercase()
                                ?.contains(charString.lowercase())!! ||
                            row.productName!!.contains(charSequence)
                        ) {
                            filteredList.add(row)
                        }
                    }

                    result = filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                // Replaces the list that getItemCount and the binds read.
                dataListFiltered = filterResults.values as List<DownloadsModelItem>

                // refresh the list with filtered data
                notifyDataSetChanged()
            }
        }
    }


    private fun getDownloadDirPath(): String {
        // The public Downloads folder is used only while external storage is mounted, and is
        // created if missing. If that throws, an empty path is returned; when storage is not
        // mounted, the app-private filesDir is used.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            return try {
                val file = java.io.File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        .absolutePath, ""
                )
                if (!file.exists())
                    file.mkdirs()
                file.absolutePath
            } catch (e: Exception) {

                ""
            }
        }
        return mContext.filesDir.absolutePath
    }

    private fun downloadFile(position: Int, holder: ViewHolder) {
        // If the URL has no '/', lastIndexOf returns -1, the substring starts at 0, and the whole
        // URL is appended to the name.
        val fileDownloadUrl = dataListFiltered[position].file?.file!!
        fileName = dataListFiltered[position].file?.name + fileDownloadUrl.substring(
            fileDownloadUrl.lastIndexOf('/') + 1,
            fileDownloadUrl.length
        )

        var notification: NotificationCompat.Builder? = null
        // The progress layout is shown immediately, before PRDownloader reports a start.
        showProgressDownload(holder, true)
        Log.e("GGGGGGGGGGGGGGGG", getDownloadDirPath())
        // start() returns the id; the listeners below read this download's id when they fire, after
        // it is assigned.
        var downloadId = 0
        prDownloaderId =
            PRDownloader.download(dataListFiltered[position].file?.file, getDownloadDirPath(), fileName)
                .build()
                .setOnStartOrResumeListener {

                    // The notification is rebuilt on each start or resume. Its PendingIntents and
                    // channel use holder.downloadId, which is set once start() has returned.
                    notification = createNotification(dataListFiltered[position].file?.name!!, holder)
                    showProgressDownload(holder, true)
                }
                .setOnCancelListener {
                    // Only dismisses this download's notification; the row is reset by the code
                    // that requested the cancel.
                    notificationManagerCompat.cancel(downloadId)
                }
                .setOnProgressListener {
                    // An unknown or zero total size skips the update, which also avoids dividing
                    // by zero.
                    if (it.totalBytes <= 0) return@setOnProgressListener
                    // Whole percent from byte counts: 512 of 2048 bytes gives 25.
                    val progress = it.currentBytes * 100 / it.totalBytes
                    val sizeStr =
                        Formatter.formatShortFileSize(mContext, it.totalBytes)
                    holder.binding.textViewDownloadSize.text = sizeStr
                    notification?.setContentText("" + progress.toInt() + "%")
                    notification?.setProgress(100, progress.toInt(), false)
                    // Posting again under the same download id replaces the existing notification
                    // in place rather than adding a new one.
                    notificationManagerCompat.notify(downloadId, notification!!.build())
                    holder.binding.progressBarDownload.progress = progress.toInt()
                }
                .start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        // Completion clears the notification and puts the row's buttons back
                        // before the toast.
                        notificationManagerCompat.cancel(downloadId)
                        showProgressDownload(holder, false)

                        ToastUtils.showToast(
                            mContext,
                            mContext.getString(R.string.file_downloaded_completly),
                            isError = false,
                            isLengthLong = true
                        )
                    }

                    // The connection exception, HTTP response code and server message are shown to
                    // the user and also logged to Crashlytics.
                    override fun onError(error: com.downloader.Error?) {
                        notificationManagerCompat.cancel(downloadId)
                        showProgressDownload(holder, false)
                        ToastUtils.showToast(
                            mContext,
                            "${error!!.connectionException} \n ${error.responseCode} \n ${error.serverErrorMessage}",
                            isError = true,
                            isLengthLong = true
                        )

                        FirebaseCrashlytics.getInstance().log("${error.connectionException} \n ${error.responseCode} \n ${error.serverErrorMessage}")
                    }
                })
        // Assigned only after start() returns. The callbacks above read these values later, when
        // they fire.
        downloadId = prDownloaderId
        holder.downloadId = prDownloaderId
        holdersById[prDownloaderId] = holder
    }

    /**
     * After each call exactly one of the two layouts is visible: the buttons or the progress view.
     */
    private fun showProgressDownload(holder: ViewHolder, isShow: Boolean) {
        if (isShow) {
            holder.binding.layoutFab.visibility = View.GONE
            holder.binding.layoutProgress.visibility = View.VISIBLE
        } else {
            holder.binding.layoutFab.visibility = View.VISIBLE
            holder.binding.layoutProgress.visibility = View.GONE
        }
    }

    private fun createNotification(
        fileName: String,
        holder: ViewHolder
    ): NotificationCompat.Builder {
        val intent = Intent()
        // The request code is the download id, so each download gets its own PendingIntent; the
        // empty intent names no target.
        val pendingIntent =
            PendingIntent.getActivity(mContext, holder.downloadId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // Each download gets its own channel, whose id is the download id as text.
        val builder = createNotificationBuilder(holder.downloadId.toString(), holder)
        // setAutoCancel is called with false and then true, and the later call wins. Ongoing keeps
        // the notification from being swiped away while the download runs.
        builder.setContentIntent(pendingIntent)
            .setTicker(fileName)
            .setOngoing(true)
            .setAutoCancel(false)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(fileName)
            .setContentText("0%")
            .setAutoCancel(true)
            .setProgress(100, 0, false)
        return builder
    }

    private fun createNotificationBuilder(
        channelId: String,
        holder: ViewHolder
    ): NotificationCompat.Builder {
        // Channels exist only from Android O, and IMPORTANCE_LOW keeps the repeated progress
        // updates silent. Earlier versions pass the id to the builder without creating a channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                mContext.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW
            )
            channel.lightColor = Color.BLUE
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            val notificationManager =
                mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        // Points the receiver's static fields at this adapter and holder before the cancel action
        // can fire.
        NotificationAction().initInterface(this, holder)
        // The request code and the ID extra are both the download id, so each notification's
        // cancel button targets its own download. FLAG_UPDATE_CURRENT refreshes the extra if an
        // existing PendingIntent matches.
        val cancelAction = PendingIntent.getBroadcast(
            mContext, holder.downloadId,
            Intent("CANCEL_ACTION")
                .setClass(mContext, NotificationAction::class.java)
                .putExtra("ID", holder.downloadId),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        return NotificationCompat.Builder(mContext, channelId)
            .addAction(
                R.drawable.ic_close_black_24dp,
                mContext.getString(R.string.cancel),
                cancelAction
            )
    }

    override fun getItemViewType(position: Int): Int {
        // every position gets its own view type, so holders are never shared between rows
        return position
    }

    /**
     * The row that started the download with this id is reset; no other row is touched.
     */
    override fun <T> cancelDownload(id: Int, holder: T) {
        // PRDownloader is cancelled first, then the matching row's buttons are restored, then the
        // notification is removed.
        PRDownloader.cancel(id)
        holdersById[id]?.let { showProgressDownload(it, false) }
        notificationManagerCompat.cancel(id)
    }

    /**
     * Reads the whole response into memory on the IO dispatcher and writes it to MediaStore
     * Downloads as a PDF named by fileName. The entry is inserted with IS_PENDING set to 1 while
     * the bytes are written, then updated to 0. If the insert returns null, the coroutine ends,
     * and any exception is only printed.
     */
    fun downloadPdfWithMediaStore(downloadLink: String) {
        CoroutineScope(Dispatchers.IO).launch {
            var connection: HttpURLConnection? = null
            try {
                // Open a connection to the download link
                val url = URL(downloadLink)
                connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                connection.doOutput = false
                connection.connect()

                // Get input stream from the connection
                val inputStream = connection.inputStream

                // Create content values for MediaStore
                val contentValues = ContentValues().apply {
                    put(MediaStore.Downloads.DISPLAY_NAME, fileName)
                    put(MediaStore.Downloads.MIME_TYPE, "application/pdf")

                    put(MediaStore.Downloads.IS_PENDING, 1)
                }

                // Insert into MediaStore
                val contentResolver = mContext.contentResolver
                val downloadUri =
                    contentResolver.insert(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues) ?: return@launch

                // Write the file into MediaStore
                contentResolver.openFileDescriptor(downloadUri, "w").use { pfd ->
                    val outputStream = ParcelFileDescriptor.AutoCloseOutputStream(pfd)
                    outputStream.write(inputStream.use { it.readBytes() })
                }

                contentValues.clear()
                contentValues.put(MediaStore.Downloads.IS_PENDING, 0)
                contentResolver.update(downloadUri, contentValues, null, null)

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The connection is closed whether the copy succeeds, fails or returns early.
                connection?.disconnect()
            }
        }
    }

    private fun openChromeCustomTab(url: String) {
        val intent = CustomTabsIntent.Builder()
            .build()

        intent.intent.data = Uri.parse(url)

        // If no activity can open the link, an invalid-link toast is shown instead.
        try {
            mContext.startActivity(intent.intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(
                mContext,
                mContext.getString(R.string.this_link_is_invalid),
                isError = true,
                isLengthLong = false
            )
        }


    }

}
