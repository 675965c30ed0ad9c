/*
 * States a single network request can report, with HTTP codes split out.
 */
package ir.ixsanex.network.enums_status

enum class NetworkStatus {
    LOADING,
    ERROR,
    DONE,
    SERVER_ERROR_401,
    SERVER_ERROR_400,
    SERVER_ERROR_404,
    SERVER_ERROR_500,
    SERVER_ERROR,
    INTERNET_ERROR
}
