package ir.ixsanex.adapter

/**
 * Asked by the download adapters before a download starts. Returns true when writing to storage
 * is allowed, false when the permission has just been requested or was refused.
 */
interface CallForPermission {
    fun callPermission(): Boolean
}
