// Stand-in for PRDownloader's com.downloader.request.DownloadRequestBuilder (the library is not served here):
// what PRDownloader.download returns; build() makes the request that listeners are set on.
package com.downloader

class DownloadRequestBuilder internal constructor(
    private val url: String?,
    private val dirPath: String,
    private val fileName: String
) {
    fun build(): DownloadRequest = DownloadRequest(url, dirPath, fileName)
}
