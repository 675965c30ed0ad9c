// Stand-in for PRDownloader's com.downloader.Error (the library is not served here): why a download failed,
// either the server's answer (responseCode >= 400 with its message) or the exception of a failed connection.
package com.downloader

class Error(
    val responseCode: Int = 0,
    val serverErrorMessage: String? = null,
    val connectionException: Exception? = null
) {
    override fun toString() = "Error{responseCode=$responseCode, serverErrorMessage=$serverErrorMessage, connectionException=$connectionException}"
}
