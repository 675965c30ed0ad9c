package ir.ixsanex.adapter

/**
 * The header row of a ProductAdapter list: which icon it shows, or NO_HEADER to hide it (and the
 * add-to-cart buttons).
 */
enum class HeaderType {
    VIDEO,
    VOICE,
    PACK,
    SUGGESTED,
    NO_HEADER
}
