// Stand-in for PRDownloader's com.downloader.Progress (the library is not served here): bytes of the file
// written so far, of totalBytes (-1 when the server does not tell the size).
package com.downloader

class Progress(val currentBytes: Long, val totalBytes: Long) {
    override fun toString() = "Progress{currentBytes=$currentBytes, totalBytes=$totalBytes}"
}
