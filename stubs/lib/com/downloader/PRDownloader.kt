// Stand-in for PRDownloader (com.downloader.PRDownloader; the library is not served here). Downloads a URL
// over HTTP(S) into dirPath/fileName on a background thread, reporting start/resume, progress, pause, cancel,
// completion and errors on the main thread. Ids are handed out by start(); pause(id) keeps the part already
// written and resume(id) continues it with an HTTP Range request; cancel(id) stops and deletes the part;
// getStatus(id) tells a running download's state (UNKNOWN once it has ended).
package com.downloader

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

object PRDownloader {

    /** The application context given to initialize. */
    @Volatile
    var context: Context? = null
        private set

    internal val executor: ExecutorService = Executors.newFixedThreadPool(3) { runnable ->
        Thread(runnable, "PRDownloader").apply { isDaemon = true }
    }

    private val nextId = AtomicInteger(1)
    private val requests = ConcurrentHashMap<Int, DownloadRequest>()

    fun initialize(context: Context) {
        this.context = context.applicationContext ?: context
    }

    fun download(url: String?, dirPath: String, fileName: String): DownloadRequestBuilder =
        DownloadRequestBuilder(url, dirPath, fileName)

    fun pause(downloadId: Int) {
        requests[downloadId]?.pause()
    }

    fun resume(downloadId: Int) {
        requests[downloadId]?.resume()
    }

    fun cancel(downloadId: Int) {
        requests[downloadId]?.cancel()
    }

    fun getStatus(downloadId: Int): Status = requests[downloadId]?.status ?: Status.UNKNOWN

    internal fun add(request: DownloadRequest): Int {
        val id = nextId.getAndIncrement()
        requests[id] = request
        return id
    }

    internal fun finished(downloadId: Int) {
        requests.remove(downloadId)
    }
}
