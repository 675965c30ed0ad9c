/*
 * Lists a product's downloads in a RecyclerView, one row per Download, with buttons to open or
 * download the link, copy it, and pause, resume or cancel a running download. A click on a link
 * whose last path segment has a dot opens it in a Custom Tab on Android Q and later; below Q, once
 * permission is granted, it is downloaded with PRDownloader into the Downloads folder. Other links
 * always open in a Custom Tab. Progress goes to the row's bar and to an ongoing notification keyed
 * by the download id; its Cancel action reaches NotificationActionProductDownload, which calls
 * cancelDownload, and holdersById maps the id back to the row to reset.
 */
package ir.ixsanex.adapter

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.RecyclerView

import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.Status
import com.google.firebase.crashlytics.FirebaseCrashlytics

import ir.ixsanex.R
import ir.ixsanex.databinding.ItemProductDownloadsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.product.Download

import java.io.File

/**
 * callForPermission is asked before each download below Android Q; when it returns false, no
 * download starts.
 */
class ProductDownloadsAdapter(
    val mContext: Context,
    var dataList: List<Download>,
    private val callForPermission: CallForPermission
) : RecyclerView.Adapter<ProductDownloadsAdapter.ViewHolder>(),
    CancelDownload {

    private var mgr: DownloadManager? = null
    private var lastDownload = -1L
    private var fileName = ""
    /**
     * Holds the id of the most recently started download. Each row's buttons, notification,
     * PendingIntent request codes and channel use the id kept in that row's holder.
     */
    var prDownloaderId: Int = 0

    private val holdersById = HashMap<Int, ViewHolder>()

    /**
     * Rows are read from dataListFiltered, which takes dataList's value once at construction, so
     * assigning a new dataList later does not change what is shown.
     */
    private var dataListFiltered: List<Download> = dataList

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the same
     * position, and a holder's downloadId and listeners stay with their row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return dataListFiltered.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemProductDownloadsBinding.inflate(LayoutInflater.from(mContext), parent, false)

        // The stored accent must be a string Color.parseColor accepts, such as #RRGGBB; otherwise
        // inflating a row throws.
        val color = Prefs.getString(mContext, "COLOR_ACCENT")

        binding.textViewDownloadName.setTextColor(Color.parseColor(color))
        binding.fabDownload.setColorFilter(Color.parseColor(color))
        binding.fabCopyDownloadLink.setColorFilter(Color.parseColor(color))


        binding.fabStopResume.backgroundTintList = ColorStateList.valueOf(Color.parseColor(color))


        return ViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ProductDownloadsAdapter.ViewHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {

        // Read from the row's download status on every bind and captured by the pause/resume
        // listener.
        var isDownloadStoped = PRDownloader.getStatus(holder.downloadId) == Status.PAUSED
        holder.binding.textViewDownloadName.text = dataListFiltered[position].name

        // Init download selected

        holder.binding.fabDownload.setOnClickListener(View.OnClickListener {

            // A link whose last path segment has an extension is treated as a file
            if (dataListFiltered[position].file?.substring(
                    dataListFiltered[position].file?.lastIndexOf('/')!! + 1,
                    dataListFiltered[position].file?.length!!
                )?.contains(".")!!
            ) {
                // For a link ending in /files/setup.apk the segment setup.apk has a dot, so this
                // branch runs. The check uses !!, so file must not be null. On Q and later such
                // links open in the browser rather than being saved.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
                    goToUrl(dataListFiltered[position].file!!)
                } else if (callForPermission.callPermission())
                    downloadFile(position, holder)

            } else {

                // Covers links like /product/page, and links ending in a slash, whose last segment
                // is empty.
                goToUrl(dataListFiltered[position].file!!)
            }

        })

        // Cancel click


        holder.binding.fabCancel.setOnClickListener(View.OnClickListener {

            // holder.downloadId stays 0 until a download starts in this row.
            PRDownloader.cancel(holder.downloadId)
            showProgressDownload(holder, false)
        })

        // The icon shows the action the next tap performs: play while paused, pause while running.
        holder.binding.fabStopResume.setOnClickListener(View.OnClickListener {
            if (!isDownloadStoped) {
                holder.binding.fabStopResume.setImageResource(R.drawable.ic_round_play_arrow_24)
                PRDownloader.pause(holder.downloadId)
                isDownloadStoped = true
            } else {
                holder.binding.fabStopResume.setImageResource(R.drawable.ic_round_pause_24)
                PRDownloader.resume(holder.downloadId)
                isDownloadStoped = false
            }

        })


        holder.binding.fabCopyDownloadLink.setOnClickListener(View.OnClickListener {
            //Copy Download Link to clipboard


            val clipboard: ClipboardManager =
                mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The raw file link is copied, not the local file name.
            val clip = ClipData.newPlainText("download_link", dataListFiltered[position].file)
            clipboard.setPrimaryClip(clip)

            ToastUtils.showToast(
                mContext, mContext.getString(R.string.download_link_has_been_copy),
                isError = false,
                isLengthLong = true
            )


        })


    }


    /**
     * Returns the public Downloads folder when external storage is mounted, creating it if needed;
     * an exception there leaves dlDir at its initial value.
     */
    private fun getDownloadDirPath(): String {
        var dlDir = ""
        val extStorageState: String = Environment.getExternalStorageState()
        if (extStorageState == Environment.MEDIA_MOUNTED) {
            try {
                var dlRoot: File
                dlRoot =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                val dlRootPath = dlRoot.absolutePath
                val custDir = File(dlRootPath, "")
                if (!custDir.exists()) {
                    custDir.mkdirs()
                }
                dlDir = custDir.absolutePath
            } catch (e: Exception) {
                // Ignore
            }
        } else {
            // Without mounted external storage, files go to the app's internal files directory.
            dlDir = mContext.filesDir.absolutePath
        }
        return dlDir
    }

    private fun downloadFile(position: Int, holder: ViewHolder) {

        // The item name is joined to the link's last segment with no separator: name Guide and a
        // link ending in /v2.pdf give Guidev2.pdf.
        val fileNameFromLink = dataListFiltered[position].name +
                dataListFiltered[position].file?.substring(
                    dataListFiltered[position].file?.lastIndexOf('/')!! + 1,
                    dataListFiltered[position].file?.length!!
                )!!

        // fileName is shared by the whole adapter and is overwritten by each new download.
        fileName = fileNameFromLink

        var notification: NotificationCompat.Builder? = null



        showProgressDownload(holder, true)


        // downloadId is a captured var, so the listeners read the id assigned after start()
        // returns, not the 0 it holds here.
        var downloadId = 0
        prDownloaderId = PRDownloader.download(
            dataListFiltered[position].file, getDownloadDirPath(),
            fileName
        )
            .build()
            .setOnStartOrResumeListener {
                // Runs on start and on every resume, building a fresh notification each time.
                // createNotification reads holder.downloadId, which is set below once start()
                // returns.
                notification = createNotification(
                    dataListFiltered[position].name!!, holder
                )
                showProgressDownload(holder, true)
            }
            .setOnCancelListener {
                notificationManagerCompat.cancel(downloadId)
            }
            .setOnProgressListener { progress ->
                if (progress.totalBytes <= 0) return@setOnProgressListener
                // Integer percent: 512 KB of 2048 KB gives 51200 / 2048 = 25. The guard above
                // avoids dividing by zero when the server sends no length. The notify call relies
                // on the start listener having already built the notification.
                val progressPercent: Long = progress.currentBytes * 100 / progress.totalBytes

                val size =
                    Formatter.formatShortFileSize(mContext, progress.totalBytes)
                // Shows the total file size, not the bytes received so far.
                holder.binding.textViewDownloadSize.text = size

                notification?.setContentText("${progressPercent.toInt()}%")
                notification?.setProgress(100, progressPercent.toInt(), false)
                // Notifying under this download's id lets the cancel, complete and error callbacks
                // remove this same notification.
                notificationManagerCompat.notify(downloadId, notification!!.build())

                holder.binding.progressBarDownload.progress = progressPercent.toInt()


            }


            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    // Removes the progress notification and puts the row back to its buttons.
                    notificationManagerCompat.cancel(downloadId)
                    // Download Completed
                    showProgressDownload(holder, false)

                    ToastUtils.showToast(
                        mContext, mContext.getString(R.string.file_downloaded_completly),
                        isError = false,
                        isLengthLong = true
                    )


                }

                override fun onError(error: com.downloader.Error?) {
                    notificationManagerCompat.cancel(downloadId)
                    //  Something went wrong
                    showProgressDownload(holder, false)

                    // The toast joins the connection-exception flag, HTTP response code and server
                    // message on separate lines; the same text is logged to Crashlytics.
                    ToastUtils.showToast(
                        mContext, "${error!!.connectionException}" +
                                " \n " + error.responseCode +
                                " \n " + error.serverErrorMessage,
                        isError = true,
                        isLengthLong = true
                    )

                    FirebaseCrashlytics.getInstance().log(
                        "${error.connectionException}" +
                                " \n " + error.responseCode +
                                " \n " + error.serverErrorMessage
                    )

                }

            })
        // The id is stored in the holder for this row's buttons and notification, and in
        // holdersById so a notification cancel can find this row.
        downloadId = prDownloaderId
        holder.downloadId = prDownloaderId
        holdersById[prDownloaderId] = holder

    }


    /**
     * Swaps the row between its button layout and its progress layout; the two are never visible
     * together.
     */
    private fun showProgressDownload(holder: ViewHolder, isShow: Boolean) {
        if (isShow) {
            holder.binding.layoutFab.visibility =
                View.GONE
            holder.binding.layoutProgress.visibility =
                View.VISIBLE
        } else {
            holder.binding.layoutFab.visibility =
                View.VISIBLE
            holder.binding.layoutProgress.visibility =
                View.GONE

        }
    }

    @SuppressLint("ShowToast")
    private fun openChromeCustomTab(link: String) {
        val intentBuilder = CustomTabsIntent.Builder()
        val customTabsIntent = intentBuilder.build()
        customTabsIntent.intent.data = Uri.parse(link)
        try {
            mContext.startActivity(customTabsIntent.intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.this_link_is_invalid), true, false)
        }
    }


    private fun createNotification(
        fileName: String,
        holder: ViewHolder
    ): NotificationCompat.Builder {
        val intent = Intent().apply {
        }
        // Using the download id as request code keeps each download's PendingIntent separate under
        // FLAG_UPDATE_CURRENT.
        val pendingIntent = PendingIntent.getActivity(
            mContext, holder.downloadId, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Each download gets its own channel, named after the app.
        val channelId = holder.downloadId.toString()

        return createNotificationBuilder(
            channelId, holder
        )!!
            .apply {
                setContentIntent(pendingIntent)
                setTicker(fileName)
                setOngoing(true)
                setAutoCancel(false)

                // Set the notification's appearance
                setSmallIcon(android.R.drawable.stat_sys_download)

                setContentTitle(fileName)
                setContentText("0%")
                // This later call overrides the earlier setAutoCancel(false); setOngoing(true)
                // keeps the notification from being swiped away, so the cancel calls remove it.
                setAutoCancel(true)

                setProgress(100, 0, false)
            }
    }

    // Create a notification builder
    private fun createNotificationBuilder(
        channelId: String,
        holder: ViewHolder
    ): NotificationCompat.Builder? {
        // Channels exist only on Android O and later; older versions take the builder's settings
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(
                channelId, mContext.getString(R.string.app_name), importance
            )
            channel.setLightColor(Color.BLUE)
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

            val notificationManager =
                mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        // initInterface writes the receiver's companion fields, so every receiver instance calls
        // back into the adapter and holder registered last.
        NotificationActionProductDownload().initInterface(this, holder)
        // The broadcast carries the download id as the ID extra and uses it as request code, so
        // each notification's Cancel targets its own download.
        val cancel: PendingIntent = PendingIntent.getBroadcast(
            mContext, holder.downloadId,
            Intent("CANCEL_ACTION_PRODUCT").setClass(
                mContext, NotificationActionProductDownload::class.java
            ).putExtra(
                "ID",
                holder.downloadId
            ), PendingIntent.FLAG_UPDATE_CURRENT
        )


        return NotificationCompat.Builder(mContext, channelId)


            .addAction(
                R.drawable.ic_close_black_24dp, mContext.getString(R.string.cancel),
                cancel
            )

    }


    /**
     * The row that started the download with this id is reset; no other row is touched.
     */
    override fun <T> cancelDownload(notificationId: Int, holder: T) {
        // The holder argument is not used; the row is looked up in holdersById instead.
        PRDownloader.cancel(notificationId)

        holdersById[notificationId]?.let { showProgressDownload(it, false) }

        notificationManagerCompat.cancel(notificationId)
    }


    private fun goToUrl(url: String) {

        // The accent colors the toolbar and navigation bar; it must be a color string that
        // Color.parseColor accepts.
        val colorPrimaryDark =
            Prefs.getString(mContext, "COLOR_ACCENT")


        val builder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
            .setToolbarColor(Color.parseColor(colorPrimaryDark))
            .setNavigationBarColor(Color.parseColor(colorPrimaryDark))
            .setColorScheme(CustomTabsIntent.COLOR_SCHEME_DARK)


        val customTabsIntent = builder.build()
        try {
            customTabsIntent.launchUrl(mContext, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {

            ToastUtils.showToast(
                mContext, mContext.getString(R.string.this_link_is_invalid),
                isError = true,
                isLengthLong = false
            )

        }

    }


    /**
     * Property initializers run at construction in declaration order, and mContext is a
     * constructor parameter, so this is ready before any download callback runs.
     */
    val notificationManagerCompat = NotificationManagerCompat.from(mContext)


    class ViewHolder(val binding: ItemProductDownloadsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // Holds the id of the download started from this row; 0 until one starts.
        var downloadId = 0
    }

    // Handles the cancel action of the download notification
    class NotificationActionProductDownload : BroadcastReceiver() {

        /**
         * Stores into the companion, not the instance, so the values outlive the receiver object
         * that the system creates per broadcast.
         */
        fun initInterface(cancelDownload: CancelDownload, holder: ViewHolder) {
            mCancelDownload = cancelDownload
            mHolder = holder
        }

        override fun onReceive(p0: Context?, intent: Intent?) {

            // A missing ID extra yields 0; a null intent makes notificationId null, and the !!
            // below then throws.
            val notificationId = intent?.getIntExtra("ID", 0)
            // When no adapter has registered in this process, only the notification is removed and
            // no download is cancelled.
            if (!isReady()) {
                p0?.let { NotificationManagerCompat.from(it).cancel(notificationId!!) }
                return
            }

            mCancelDownload.cancelDownload(notificationId!!, mHolder)


        }

        companion object {
            /**
             * One shared listener and holder for all receivers; each call to initInterface
             * replaces both.
             */
            private lateinit var mCancelDownload: CancelDownload
            private lateinit var mHolder: ViewHolder

            private fun isReady() = ::mCancelDownload.isInitialized && ::mHolder.isInitialized
        }

    }

    companion object
}
