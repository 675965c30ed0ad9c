/*
 * Holds product query values: per_page is an Int, and the five other fields, including both price
 * bounds, are Strings.
 */
package ir.ixsanex.model.input

data class GetProductsInputs(
    val per_page : Int ,
    val category : String,
    val search : String,
    val tag : String,

    val min_price : String,
    val max_price : String,
)
