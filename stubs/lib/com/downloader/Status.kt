// Stand-in for PRDownloader's com.downloader.Status (the library is not served here): the state of a download.
package com.downloader

enum class Status { QUEUED, RUNNING, PAUSED, COMPLETED, CANCELLED, FAILED, UNKNOWN }
