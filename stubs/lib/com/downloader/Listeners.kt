// Stand-in for PRDownloader's listener interfaces (com.downloader.*; the library is not served here). All are
// called on the main thread.
package com.downloader

/** Called when the download starts, and again each time it resumes after a pause. */
fun interface OnStartOrResumeListener {
    fun onStartOrResume()
}

fun interface OnPauseListener {
    fun onPause()
}

fun interface OnCancelListener {
    fun onCancel()
}

fun interface OnProgressListener {
    fun onProgress(progress: Progress)
}

interface OnDownloadListener {
    fun onDownloadComplete()

    fun onError(error: Error?)
}
