// Stand-in for PRDownloader's com.downloader.request.DownloadRequest (the library is not served here): one
// download of url into dirPath/fileName. start() queues it and returns its id; the body is written to
// "fileName.temp" and renamed to fileName once complete. Listeners run on the main thread.
package com.downloader

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class DownloadRequest internal constructor(
    val url: String?,
    val dirPath: String,
    val fileName: String
) {
    var downloadId = 0
        private set

    @Volatile
    var status = Status.UNKNOWN
        private set

    private var onStartOrResumeListener: OnStartOrResumeListener? = null
    private var onPauseListener: OnPauseListener? = null
    private var onCancelListener: OnCancelListener? = null
    private var onProgressListener: OnProgressListener? = null
    private var onDownloadListener: OnDownloadListener? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    private val lock = Any()
    @Volatile
    private var pauseRequested = false

    @Volatile
    private var cancelRequested = false

    @Volatile
    private var connection: HttpURLConnection? = null

    private val file get() = File(dirPath, fileName)
    private val tempFile get() = File(dirPath, "$fileName.temp")

    fun setOnStartOrResumeListener(listener: OnStartOrResumeListener): DownloadRequest {
        onStartOrResumeListener = listener
        return this
    }

    fun setOnPauseListener(listener: OnPauseListener): DownloadRequest {
        onPauseListener = listener
        return this
    }

    fun setOnCancelListener(listener: OnCancelListener): DownloadRequest {
        onCancelListener = listener
        return this
    }

    fun setOnProgressListener(listener: OnProgressListener): DownloadRequest {
        onProgressListener = listener
        return this
    }

    /** Queues the download and returns its id, for PRDownloader.pause/resume/cancel. */
    fun start(listener: OnDownloadListener): Int {
        onDownloadListener = listener
        // Ids here come from a counter, so starting the same url, dirPath and fileName twice gives
        // two different ids, unlike PRDownloader, which derives the id from those three values and
        // so gives the same id both times.
        downloadId = PRDownloader.add(this)
        status = Status.QUEUED
        PRDownloader.executor.execute { run() }
        return downloadId
    }

    internal fun pause() {
        synchronized(lock) {
            if (status == Status.QUEUED || status == Status.RUNNING) {
                pauseRequested = true
                disconnect()
            }
        }
    }

    internal fun resume() {
        synchronized(lock) {
            if (status != Status.PAUSED) return
            status = Status.QUEUED
        }
        PRDownloader.executor.execute { run() }
    }

    internal fun cancel() {
        synchronized(lock) {
            when (status) {
                Status.QUEUED, Status.RUNNING -> {
                    cancelRequested = true
                    disconnect()
                }
                // Not running: nothing else will see the request, so it is ended here.
                Status.PAUSED -> {
                    status = Status.CANCELLED
                    tempFile.delete()
                    PRDownloader.finished(downloadId)
                    post { onCancelListener?.onCancel() }
                }
                else -> Unit
            }
        }
    }

    /** Closes the connection (off the calling thread) so that a blocked read returns at once. */
    private fun disconnect() {
        val c = connection ?: return
        Thread { c.disconnect() }.start()
    }

    private fun post(action: () -> Unit) {
        mainHandler.post(action)
    }

    /** Ends the run for a pause or cancel request, if there is one; returns whether it did. */
    private fun stopIfRequested(): Boolean = synchronized(lock) {
        when {
            cancelRequested -> {
                status = Status.CANCELLED
                tempFile.delete()
                PRDownloader.finished(downloadId)
                post { onCancelListener?.onCancel() }
                true
            }
            pauseRequested -> {
                pauseRequested = false
                status = Status.PAUSED
                post { onPauseListener?.onPause() }
                true
            }
            else -> false
        }
    }

    private fun fail(error: Error) {
        synchronized(lock) { status = Status.FAILED }
        tempFile.delete()
        PRDownloader.finished(downloadId)
        post { onDownloadListener?.onError(error) }
    }

    private fun run() {
        if (stopIfRequested()) return
        synchronized(lock) { status = Status.RUNNING }
        post { onStartOrResumeListener?.onStartOrResume() }
        try {
            download()
        } catch (e: Exception) {
            connection = null
            if (!stopIfRequested()) fail(Error(connectionException = e))
        }
    }

    private fun download() {
        if (url.isNullOrEmpty()) throw IOException("No URL to download")
        File(dirPath).mkdirs()
        var written = if (tempFile.exists()) tempFile.length() else 0L

        var conn = open(written)
        if (conn.responseCode == 416 && written > 0) {
            // The part kept is not a prefix the server can continue from: start again.
            conn.disconnect()
            tempFile.delete()
            written = 0L
            conn = open(0L)
        }
        connection = conn
        val code = conn.responseCode
        if (code >= 400) {
            val message = try {
                conn.errorStream?.bufferedReader()?.use { it.readText() }
            } catch (e: IOException) {
                null
            }
            conn.disconnect()
            connection = null
            fail(Error(responseCode = code, serverErrorMessage = message ?: conn.responseMessage))
            return
        }
        // A server that ignores the Range header sends the whole file again.
        if (code != HttpURLConnection.HTTP_PARTIAL) written = 0L
        val length = conn.contentLengthLong
        val total = if (length >= 0) written + length else -1L

        var lastReport = 0L
        conn.inputStream.use { input ->
            FileOutputStream(tempFile, written > 0).use { output ->
                val buffer = ByteArray(16 * 1024)
                while (true) {
                    if (cancelRequested || pauseRequested) break
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    written += read
                    val now = System.currentTimeMillis()
                    if (now - lastReport >= 100 || written == total) {
                        lastReport = now
                        val progress = Progress(written, total)
                        post { onProgressListener?.onProgress(progress) }
                    }
                }
            }
        }
        conn.disconnect()
        connection = null
        if (stopIfRequested()) return

        file.delete()
        if (!tempFile.renameTo(file)) throw IOException("Cannot rename $tempFile to $file")
        synchronized(lock) { status = Status.COMPLETED }
        PRDownloader.finished(downloadId)
        post { onDownloadListener?.onDownloadComplete() }
    }

    private fun open(from: Long): HttpURLConnection {
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.connectTimeout = 20_000
        conn.readTimeout = 20_000
        conn.instanceFollowRedirects = true
        if (from > 0) conn.setRequestProperty("Range", "bytes=$from-")
        connection = conn
        return conn
    }
}
