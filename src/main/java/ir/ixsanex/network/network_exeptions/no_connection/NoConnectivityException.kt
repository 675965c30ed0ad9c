package ir.ixsanex.network.network_exeptions.no_connection

import java.io.IOException

/**
 * Thrown for a request made while the device has no network. It is an IOException so that it
 * surfaces where Retrofit's transport failures do (`catch (e: IOException)`), where callers tell it
 * apart with `is NoConnectivityException`.
 */
class NoConnectivityException(
    message: String = "No internet connection"
) : IOException(message)
